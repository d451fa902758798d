/*
 * Read-only holder for one released coupon or package. It has only getters, so callers can read
 * the values shown on a release row but cannot change them. The price and sale price are doubles,
 * and the start and end times stay strings exactly as received.
 */
package jwy.xin.activity.account.model;

/**
 * One coupon or package the merchant released (myreleasecoupon).
 */
public class CouponRelease {

    private int id;
    private String couponName;
    private String coverImg;
    private double price;
    private double salePrice;
    private int saleCount;
    private String startTime;
    private String endTime;

    public int getId() {
        return id;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public double getPrice() {
        return price;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
