/*
 * Lists released packages as item_package_release_mine rows. Each row loads its cover image with
 * Glide and shows the name, period, sale price and sold count. As in the coupon release list, the
 * stop and push buttons are made visible and clickable only when the adapter's index is 0.
 */
package jwy.xin.activity.account.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import jwy.xin.R;
import jwy.xin.activity.account.model.CouponRelease;

import zuo.biao.library.util.StringUtil;

public class MinePackageReleaseAdapter extends BaseQuickAdapter<CouponRelease, BaseViewHolder> {
    public MinePackageReleaseAdapter(int index) {
        super(R.layout.item_package_release_mine);
        this.index = index;
    }

    /**
     * Fixed per adapter instance, so every row gets the same button setup.
     */
    private int index;

    @Override
    protected void convert(BaseViewHolder helper, CouponRelease item) {
        // mContext comes from BaseQuickAdapter; the view is fetched by id and cast, so R.id.image
        // must be an ImageView in this layout.
        Glide.with(mContext).load(item.getCoverImg()).into((ImageView) helper.getView(R.id.image));
        helper.setText(R.id.tv_food_coupon_name, item.getCouponName());
        helper.setText(R.id.tv_food_coupon_time, item.getStartTime() + "-" + item.getEndTime());
        helper.setText(R.id.tv_price_sale, StringUtil.getPrice(item.getSalePrice(), 2));
        // A sold count of 5 shows as 5张.
        helper.setText(R.id.tv_sale_num, item.getSaleCount() + "张");

        if (index == 0) {
            helper.setVisible(R.id.tv_coupon_stop, true);
            helper.setVisible(R.id.tv_push, true);
            helper.addOnClickListener(R.id.tv_coupon_stop);
            helper.addOnClickListener(R.id.tv_push);
        }

    }
}
