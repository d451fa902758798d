/*
 * A full coupon product: the store it belongs to, display fields, an HTML detail body and a menu
 * of MenuItem dishes. Every field is read-only through getters. storeId links the coupon back to
 * its store.
 */
package jwy.xin.activity.food.bean;

import java.util.List;

/**
 * A coupon product in full (couponinfo).
 */
public class CouponInfo {

    private int storeId;
    private String couponName;
    private String coverImg;
    /**
     * HTML.
     */
    private String detail;
    /**
     * The package's dishes. Each MenuItem holds its price as a double. The list stays null if it
     * was never filled in.
     */
    private List<MenuItem> menuDetail;
    /**
     * Face value.
     */
    private double price;
    private double salePrice;
    private int saleCount;
    private String useDesc;

    public int getStoreId() {
        return storeId;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getDetail() {
        return detail;
    }

    public List<MenuItem> getMenuDetail() {
        return menuDetail;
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

    public String getUseDesc() {
        return useDesc;
    }
}
