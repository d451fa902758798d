/*
 * Gson target for one order's detail: identity and status, payment flags and amounts, receiver
 * contact, milestone dates as text, refund state, and the product lines. Top-level fields are
 * read-only. The product lines have a public no-argument constructor and setters, so code can
 * build or edit lines itself.
 */
package jwy.xin.util.net.model;

import java.util.List;

/**
 * One order as the merchant or deliverer sees it (mchorderinfo, deliveryorderinfo), the data of HttpResult.
 * Dates that have not happened yet, the logistics number and the refund reason are null.
 */
public class GetOrderDetailsBean {

    private int id;
    private String orderNo;
    private int orderStatus;
    /**
     * The JSON key is isPay, the field name; the getter isIsPay repeats the prefix without
     * affecting parsing.
     */
    private boolean isPay;
    /**
     * Read through isWeight(), which drops the prefix, unlike isIsPay().
     */
    private boolean isWeight;
    /**
     * The three amounts are taken as sent; nothing here checks them or recomputes one from the
     * others.
     */
    private double payPrice;
    private double totalPrice;
    private double deliveryFee;
    private String name;
    private String phone;
    private String address;
    /**
     * The JSON key must be exactly crateDate; renaming the field would leave it null after
     * parsing.
     */
    private String crateDate;
    private String payType;
    private String feedBack;
    /**
     * Dates stay as the text the server sends; nothing here parses or compares them.
     */
    private String deliveryDate;
    private String finishDeliveryDate;
    private String confirmGoodsDate;
    private String logisticsNo;
    private int refundStatus;
    private int refundVerify;
    private double refundPrice;
    private String refundVerifyReason;
    private List<ProInfoBean> proInfo;

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public boolean isIsPay() {
        return isPay;
    }

    public boolean isWeight() {
        return isWeight;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getDeliveryFee() {
        return deliveryFee;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCrateDate() {
        return crateDate;
    }

    public String getPayType() {
        return payType;
    }

    public String getFeedBack() {
        return feedBack;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getFinishDeliveryDate() {
        return finishDeliveryDate;
    }

    public String getConfirmGoodsDate() {
        return confirmGoodsDate;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public int getRefundVerify() {
        return refundVerify;
    }

    public double getRefundPrice() {
        return refundPrice;
    }

    public String getRefundVerifyReason() {
        return refundVerifyReason;
    }

    public List<ProInfoBean> getProInfo() {
        return proInfo;
    }

    public static class ProInfoBean {

        private String title;
        private double price;
        /**
         * A double, so a fractional quantity such as 0.5 parses; an int field would make Gson fail
         * on it.
         */
        private double num;
        private String picture;

        /**
         * Lets code create lines and fill them through the setters.
         */
        public ProInfoBean() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getNum() {
            return num;
        }

        public void setNum(double num) {
            this.num = num;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
