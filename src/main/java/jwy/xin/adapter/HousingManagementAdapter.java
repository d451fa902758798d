/*
 * Lists members: each row shows a head image loaded with Glide, the member name and the creation
 * date. Taps on the row's delete icon are reported to the host through the adapter's child-click
 * listener.
 */
package jwy.xin.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.util.net.model.GetmineliveadminBean;

public class HousingManagementAdapter extends BaseQuickAdapter<GetmineliveadminBean.DataBean, BaseViewHolder> {
    private List<GetmineliveadminBean.DataBean> list ;


    public HousingManagementAdapter(@LayoutRes int layoutResId, @Nullable List<GetmineliveadminBean.DataBean> data) {
        super(layoutResId, data);
        openLoadAnimation(ALPHAIN);
        list= data;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetmineliveadminBean.DataBean item) {
        // Registers the delete icon so its taps reach the item-child click listener instead of
        // being handled here.
        helper.addOnClickListener(R.id.image_delete);
        Glide.with(helper.itemView.getContext())
                .load(item.getHeadImg())
                .into((ImageView) helper.getView(R.id.image_head));
        // The name and creation date fill the two generic text slots, tv_infoA and tv_infoB.
        helper.setText(R.id.tv_infoA, item.getMemberName());
        helper.setText(R.id.tv_infoB, item.getCreateDate());
    }

    /**
     * Each position gets its own view type, so row views are not shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
