package jwy.xin.activity.account.model;

import java.util.List;

/**
 * Page of released coupons (myreleasecoupon).
 */
public class CouponReleaseList {

    private List<CouponRelease> items;

    public List<CouponRelease> getItems() {
        return items;
    }
}
