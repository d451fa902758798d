/*
 * Response wrapper holding a statusCode, a msg text and a list of CouponData rows. The list stays
 * null if it was never filled in.
 */
package jwy.xin.activity.home.bean;

import java.util.List;

import jwy.xin.activity.food.bean.CouponData;

/**
 * Coupon products near the buyer (couponData).
 */
public class Coupon1Bean {

    private int statusCode;
    private String msg;
    private List<CouponData> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public List<CouponData> getData() {
        return data;
    }
}
