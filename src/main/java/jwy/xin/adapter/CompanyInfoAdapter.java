/*
 * Shows express companies as a single-choice list. A row shows its checkmark only when its item's
 * check flag is set, and tapping a row makes it the only checked item, then redraws the list.
 */
package jwy.xin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.util.net.model.CompanyInfoBean;

public class CompanyInfoAdapter extends BaseQuickAdapter<CompanyInfoBean.DataBean, BaseViewHolder> {
    /**
     * The same list the adapter displays, so changing flags here changes what convert draws next.
     */
    private List<CompanyInfoBean.DataBean> list ;


    public CompanyInfoAdapter(@LayoutRes int layoutResId, @Nullable List<CompanyInfoBean.DataBean> data) {
        super(layoutResId, data);
        openLoadAnimation(ALPHAIN);
        list= data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyInfoBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getExpressName());
        ImageView imageView=helper.getView(R.id.image_check);

        if (item.isCheck()) {
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.GONE);
        }

        // The position is read when the click happens. Tapping row 2 of 4 leaves only index 2
        // checked, and notifyDataSetChanged redraws every row with the new flags.
        helper.itemView.setOnClickListener((v)->{
            for (int i = 0; i < list.size(); i++) {
                if (i == helper.getLayoutPosition()){
                    list.get(i).setCheck(true);
                }else {
                    list.get(i).setCheck(false);
                }
            }
            notifyDataSetChanged();
        });
    }

    /**
     * A distinct view type per position keeps row views from being reused at other positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
