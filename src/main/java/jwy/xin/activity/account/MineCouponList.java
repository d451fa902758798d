package jwy.xin.activity.account;

import java.util.List;

/**
 * Page of the user's coupons (mycouponlist).
 */
public class MineCouponList {

    private List<MineCoupon> items;

    public List<MineCoupon> getItems() {
        return items;
    }
}
