/*
 * Short coupon row holding the face price and the sale price as doubles, read-only. It has fewer
 * fields than CouponData: no cover image and no use description.
 */
package jwy.xin.activity.home.bean;

/**
 * One coupon of a store (couponList).
 */
public class CouponBean {

    private int id;
    private String couponName;
    private double price;
    private double salePrice;

    public int getId() {
        return id;
    }

    public String getCouponName() {
        return couponName;
    }

    public double getPrice() {
        return price;
    }

    public double getSalePrice() {
        return salePrice;
    }
}
