/*
 * Lists coupons the user has released, each row showing name, period, price, sale price and sold
 * count. The index fixed at construction decides, for every row alike, whether the stop and push
 * buttons are shown and clickable; only index 0 turns them on.
 */
package jwy.xin.activity.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import jwy.xin.R;
import jwy.xin.activity.account.model.CouponRelease;

import zuo.biao.library.util.StringUtil;

public class MineCouponReleaseAdapter extends BaseQuickAdapter<CouponRelease, BaseViewHolder> {
    public MineCouponReleaseAdapter(int index) {
        super(R.layout.item_coupon_release_mine);
        this.index = index;
    }

    private int index;

    @Override
    protected void convert(BaseViewHolder helper, CouponRelease item) {
        helper.setText(R.id.tv_food_coupon_name, item.getCouponName());
        // Start and end times are joined with a hyphen exactly as the item returns them.
        helper.setText(R.id.tv_food_coupon_time, item.getStartTime() + "-" + item.getEndTime());
        helper.setText(R.id.tv_food_coupon_price, StringUtil.getPrice(item.getPrice(), 2));
        helper.setText(R.id.tv_price_sale, StringUtil.getPrice(item.getSalePrice(), 2));
        // A sold count of 5 shows as 5张.
        helper.setText(R.id.tv_num_sale, item.getSaleCount() + "张");

        // Other index values register no clicks and leave both buttons as the layout defines them.
        if (index == 0) {
            helper.setVisible(R.id.tv_coupon_stop, true);
            helper.setVisible(R.id.tv_push, true);
            helper.addOnClickListener(R.id.tv_coupon_stop);
            helper.addOnClickListener(R.id.tv_push);
        }
    }
}
