/*
 * Shows the user's coupons in item_coupon_mine rows. Two values are fixed at construction and
 * steer every row. type decides whether the price is shown. index selects the tab, which decides
 * whether the use and quit buttons appear and how the end time is worded.
 */
package jwy.xin.activity.account.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import jwy.xin.R;
import jwy.xin.activity.account.MineCoupon;

import zuo.biao.library.util.StringUtil;

public class MineCouponAdapter extends BaseQuickAdapter<MineCoupon, BaseViewHolder> {
    public MineCouponAdapter(int type, int index) {
        super(R.layout.item_coupon_mine);
        this.type = type;
        this.index = index;
    }

    /**
     * Both values are set only in the constructor, so all rows of one adapter share the same
     * layout choices.
     */
    private int type, index;

    @Override
    protected void convert(BaseViewHolder helper, MineCoupon item) {
        // Both buttons are registered as child clicks even on tabs where they are hidden; the
        // owner tells them apart by view id.
        helper.addOnClickListener(R.id.tv_home_coupon_quit, R.id.tv_home_coupon_use);

        helper.setVisible(R.id.tv_home_coupon_use, index == 0);
        helper.setVisible(R.id.tv_home_coupon_quit, index == 0);
        // The price appears only for type 0. Tab 2 (已失效) marks the end time as expired, and the
        // other tabs as the due time.
        helper.setVisible(R.id.tv_food_coupon_price, type == 0);

        helper.setText(R.id.tv_food_coupon_name, item.getCouponName());
        helper.setText(R.id.tv_food_coupon_time, index == 2 ? item.getEndTime() + "已过期" : item.getEndTime() + "到期");
        if (type == 0) helper.setText(R.id.tv_food_coupon_price, StringUtil.getPrice(item.getPrice(), 1));
    }
}
