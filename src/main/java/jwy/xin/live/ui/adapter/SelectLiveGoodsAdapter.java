/*
 * Lists products with name, unit, price, picture and a check mark, and lets at most one row be
 * marked. setSelectId stores the chosen product id and the tapped position. convert compares each
 * row's id with the stored id to pick the check icon, and getPosition lets the host screen read
 * back the last tapped row.
 */
package jwy.xin.live.ui.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jwy.xin.R;
import jwy.xin.util.StringUtils;
import jwy.xin.util.net.model.GetmerchantproductlistBean;

public class SelectLiveGoodsAdapter extends BaseQuickAdapter<GetmerchantproductlistBean.DataBean, BaseViewHolder> {
    /**
     * Id of the marked product, matched against each bean's id in convert; a tap that clears the
     * mark sets it to -1.
     */
    private int selectId;
    /**
     * Adapter position of the last tapped row, -1 until the first tap; it is updated on every tap,
     * including one that clears the mark.
     */
    private int position = -1;

    private List<GetmerchantproductlistBean.DataBean> list;

    public SelectLiveGoodsAdapter(@LayoutRes int layoutResId, @Nullable List<GetmerchantproductlistBean.DataBean> list) {
        super(layoutResId, list);
        this.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        this.list = list;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(BaseViewHolder helper, GetmerchantproductlistBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getProductName());
        helper.setText(R.id.tv_unit, "/" + item.getUnit());
        helper.setText(R.id.tv_money, "￥" + StringUtils.getPrice(item.getSalePrice()));
        Glide.with(helper.itemView.getContext()).load(item.getProductPicture()).into((ImageView) helper.getView(R.id.image_info));
        helper.setImageResource(R.id.image_check, selectId == item.getId() ? R.drawable.ic_succeed : R.drawable.ic_unchecked);
    }

    public void setSelectId(int position, int selectId) {
        // Tapping a new product marks it, and tapping the marked one again clears it; for example,
        // taps on ids 5, 7, 7 leave selectId at 5, then 7, then -1.
        if (this.selectId != selectId) {
            this.selectId = selectId;
        } else {
            this.selectId = -1;
        }
        // Both the newly tapped row and the previously tapped row are redrawn, so the old check
        // mark clears without a full refresh.
        notifyItemChanged(position);
        if (this.position >= 0) {
            notifyItemChanged(this.position);
        }
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView does not reuse one row's view at
        // another position.
        return position;
    }
}
