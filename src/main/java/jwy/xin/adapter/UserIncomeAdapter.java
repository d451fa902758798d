/*
 * Binds income and deduction records, each with a signed amount and a title. The pm value decides
 * between income and deduction only when the user identity from DataManager equals 2, and for any
 * other identity every record is shown as income.
 */
package jwy.xin.adapter;

import android.content.res.ColorStateList;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import android.widget.TextView;

import java.util.List;

import jwy.xin.R;
import jwy.xin.manager.DataManager;
import jwy.xin.util.net.model.DelincomeBean;

public class UserIncomeAdapter extends BaseQuickAdapter<DelincomeBean.ItemsBean, BaseViewHolder> {

    public UserIncomeAdapter(@LayoutRes int layoutResId, @Nullable List<DelincomeBean.ItemsBean> data) {
        super(layoutResId, data);
        openLoadAnimation(ALPHAIN);
    }

    @Override
    protected void convert(BaseViewHolder helper, DelincomeBean.ItemsBean item) {
        helper.setText(R.id.tv_time,item.getCreateDate());
        TextView tvNumber = helper.getView(R.id.tv_number);
        // The first bind stores the layout's original colors on the view under its own id; later
        // binds restore them, so red set for a deduction does not stay on a reused view.
        if (tvNumber.getTag(R.id.tv_number) == null) {
            tvNumber.setTag(R.id.tv_number, tvNumber.getTextColors());
        } else {
            tvNumber.setTextColor((ColorStateList) tvNumber.getTag(R.id.tv_number));
        }
        if(DataManager.getInstance().getUserIdentify()==2){
            // pm equal to 1 is shown as income with a plus sign; any other value is shown as a
            // deduction with a minus sign.
            if(item.getPm()==1){

                helper.setText(R.id.tv_title,"配送收益");
                helper.setText(R.id.tv_number,"+"+item.getNumber());
            }else {
                helper.setText(R.id.tv_title,"配送扣费");
                helper.setText(R.id.tv_number,"-"+item.getNumber());
                // Red is set only for deductions. A row bound as income keeps the layout's own color.
                helper.setTextColor(R.id.tv_number,0xffff0000);
            }
        }else {
            helper.setText(R.id.tv_title,"配送收益");
            helper.setText(R.id.tv_number,"+"+item.getNumber());
        }
    }
    /**
     * One view type per position, so holders are not shared between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
