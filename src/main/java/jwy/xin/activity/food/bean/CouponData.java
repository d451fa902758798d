/*
 * One coupon product, read-only through getters. Its prices are doubles, so a screen has to format
 * them itself. Coupon1Bean in the home package uses this class as its row type.
 */
package jwy.xin.activity.food.bean;

/**
 * One coupon product for sale (couponData, foodinfocoupon).
 */
public class CouponData {

    private int id;
    private String couponName;
    private String coverImg;
    /**
     * Face value.
     */
    private double price;
    private double salePrice;
    private String useDesc;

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

    public String getUseDesc() {
        return useDesc;
    }
}
