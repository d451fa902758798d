package jwy.xin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.manager.DataManager;
import jwy.xin.util.net.model.DelincomeBean;

public class UserIncomeAdapter extends BaseQuickAdapter<DelincomeBean.ItemsBean, BaseViewHolder> {

    public UserIncomeAdapter(@LayoutRes int layoutResId, @Nullable List<DelincomeBean.ItemsBean> data) {
        super(layoutResId, data);
        openLoadAnimation(1);
    }

    @Override
    protected void convert(BaseViewHolder helper, DelincomeBean.ItemsBean item) {
        helper.setText(R.id.tv_time,item.getCreateDate());
        // Only identity 2 tells income from deductions by pm. Every other identity shows each
        // entry as "+" income, whatever pm is.
        if(DataManager.getInstance().getUserIdentify()==2){
            if(item.getPm()==1){

                helper.setText(R.id.tv_title,"配送收益");
                helper.setText(R.id.tv_number,"+"+item.getNumber());
            }else {
                helper.setText(R.id.tv_title,"配送扣费");
                helper.setText(R.id.tv_number,"-"+item.getNumber());
                // Red is set only for deductions. A row bound as income never sets a color.
                helper.setTextColor(R.id.tv_number,0xffff0000);
            }
        }else {
            helper.setText(R.id.tv_title,"配送收益");
            helper.setText(R.id.tv_number,"+"+item.getNumber());
        }
    }
    /**
     * One view type per position, so a holder's color stays with its own row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
