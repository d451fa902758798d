/*
 * Write-off view of a scanned coupon. Here id is a String, unlike the int ids of the other coupon
 * beans, so it is kept and passed on as text. The other fields are read-only display values.
 */
package jwy.xin.activity.food.bean;

/**
 * A scanned coupon to write off (checkCoupon).
 */
public class CouponInfo2 {

    /**
     * The user's coupon id.
     */
    private String id;
    private String storeName;
    private String couponName;
    private double price;
    private String useDesc;

    public String getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getCouponName() {
        return couponName;
    }

    public double getPrice() {
        return price;
    }

    public String getUseDesc() {
        return useDesc;
    }
}
