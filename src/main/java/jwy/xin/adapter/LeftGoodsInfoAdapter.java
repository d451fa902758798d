/*
 * Shows first-level product categories as a sidebar list. The checked category gets a visible
 * marker, green text and a white background, and the others get black text on grey. Tapping a row
 * makes it the only checked item, redraws the list and reports the category id to the listener
 * given at construction.
 */
package jwy.xin.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.util.net.model.GetfirstproducttypelistBean;

public class LeftGoodsInfoAdapter extends BaseQuickAdapter<GetfirstproducttypelistBean.DataBean, BaseViewHolder> {
    private List<GetfirstproducttypelistBean.DataBean> list ;

    /**
     * Called on every row tap, so it must not be null.
     */
    private OnItemClickListener onItemClickListener;

    public LeftGoodsInfoAdapter(@LayoutRes int layoutResId, @Nullable List<GetfirstproducttypelistBean.DataBean> data, OnItemClickListener onItemClickListener) {
        super(layoutResId, data);
        openLoadAnimation(ALPHAIN);
        list= data;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetfirstproducttypelistBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getProducttypeName());

        if (item.isCheck()) {
            helper.setVisible(R.id.view_current,true);
            helper.setTextColor(R.id.tv_name, Color.parseColor("#33cc66"));
            helper.itemView.setBackgroundColor(Color.WHITE);
        }else {
            helper.setVisible(R.id.view_current,false);
            helper.setTextColor(R.id.tv_name, Color.BLACK);
            helper.itemView.setBackgroundColor(Color.parseColor("#f2f2f2"));
        }


        // Each item's flag is reset from the tapped position, so exactly one item ends up checked.
        // The list is redrawn before the host is told the chosen id.
        helper.itemView.setOnClickListener((v)->{

            for (int i = 0; i < list.size(); i++) {
                if (i == helper.getLayoutPosition()){
                    list.get(i).setCheck(true);
                }else {
                    list.get(i).setCheck(false);
                }
            }
            notifyDataSetChanged();
            onItemClickListener.onItemClick(item.getId());
        });
    }

    /**
     * Unique view types per position keep row views from being recycled across positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Receives the id of the category the user tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int typeId);
    }
}
