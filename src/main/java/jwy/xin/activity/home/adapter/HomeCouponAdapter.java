/*
 * Binds CouponBean items into item_home_coupon rows, showing the face value as a whole number
 * after a yuan sign, the coupon name and the formatted sale price. The list starts empty.
 */
package jwy.xin.activity.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import jwy.xin.R;
import jwy.xin.activity.home.bean.CouponBean;

import zuo.biao.library.util.StringUtil;

public class HomeCouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    public HomeCouponAdapter() {
        super(R.layout.item_home_coupon, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        // The int cast drops any fractional part toward zero, so a face value of 9.9 shows as ￥9.
        helper.setText(R.id.tv_home_coupon_num, "￥" + (int)item.getPrice());
        helper.setText(R.id.tv_home_coupon_name, item.getCouponName());
        helper.setText(R.id.tv_home_coupon_price, StringUtil.getPrice(item.getSalePrice(),1));
    }
}
