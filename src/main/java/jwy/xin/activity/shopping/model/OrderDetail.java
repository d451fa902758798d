/*
 * The buyer's view of one order, held in a single DataBean. It holds the order number and delivery
 * contact, the product rows, the status as both a number and a ready-made string, the money
 * amounts and the refund state. Every field is read-only through getters.
 */
package jwy.xin.activity.shopping.model;

import java.util.List;

import jwy.xin.activity.shoppingcard.bean.DirectBuy;

/**
 * One order as the buyer sees it (myorderinfo).
 */
public class OrderDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String orderNo;
        private String name;
        private String phone;
        private String address;
        /**
         * Uses DirectBuy's product row type, so a change to ProInfoBean affects both the order
         * confirmation and this order view.
         */
        private List<DirectBuy.DataBean.ProInfoBean> proInfo;
        /**
         * The status comes twice: as a number and as a ready-made string.
         */
        private int orderStatus;
        private String orderStatusString;
        private String tipMsg;
        /**
         * totalPrice, deliveryFee and payPrice are each received separately. Nothing here works
         * one of them out from the others.
         */
        private double totalPrice;
        private double deliveryFee;
        private double payPrice;
        /**
         * Display text.
         */
        private String payType;
        private String feedBack;
        /**
         * The creation date. The field is spelled crateDate and so is its getter.
         */
        private String crateDate;
        private int refundStatus;
        private int refundVerify;
        private double refundPrice;
        private String refundVerifyReason;

        public String getOrderNo() {
            return orderNo;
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

        public List<DirectBuy.DataBean.ProInfoBean> getProInfo() {
            return proInfo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStatusString() {
            return orderStatusString;
        }

        public String getTipMsg() {
            return tipMsg;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public double getDeliveryFee() {
            return deliveryFee;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public String getPayType() {
            return payType;
        }

        public String getFeedBack() {
            return feedBack;
        }

        public String getCrateDate() {
            return crateDate;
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
    }
}
