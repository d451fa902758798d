package jwy.xin.activity.account;

/**
 * One bought coupon or package of the user (mycouponlist).
 */
public class MineCoupon {

    /**
     * The coupon product id.
     */
    private int id;
    /**
     * The user's own coupon id.
     */
    private int resId;
    private String couponName;
    private double price;
    private String endTime;
    /**
     * URL of the QR code image.
     */
    private String qrCode;

    public int getId() {
        return id;
    }

    public int getResId() {
        return resId;
    }

    public String getCouponName() {
        return couponName;
    }

    public double getPrice() {
        return price;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getQrCode() {
        return qrCode;
    }
}
