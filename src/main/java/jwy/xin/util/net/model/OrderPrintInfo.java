/*
 * Holds the ticket data of one order for printing: consignee, nickname, order number, address,
 * buyer feedback and the total, plus one goods line per item with name, count, unit and price.
 */
package jwy.xin.util.net.model;

import java.util.List;

/**
 * Ticket for the Bluetooth printer (orderprintinfo), the data of HttpResult.
 */
public class OrderPrintInfo {

    private String consignee;
    private String nickName;
    private String orderNo;
    private String address;
    private String feedBack;
    /**
     * The spelling totalPirce is shared by the field and its getter, so callers must use
     * getTotalPirce.
     */
    private double totalPirce;
    private List<GoodsInfo> info;

    public String getConsignee() {
        return consignee;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getAddress() {
        return address;
    }

    public String getFeedBack() {
        return feedBack;
    }

    public double getTotalPirce() {
        return totalPirce;
    }

    public List<GoodsInfo> getInfo() {
        return info;
    }

    public static class GoodsInfo {

        private String goodsName;
        /**
         * Kept as sent, so a weight prints as 0.5 and a count as 2.
         */
        private String count;
        private String unit;
        /**
         * price is a double while count is text, so a line total needs count parsed first, e.g.
         * "0.5" times 12.0 gives 6.0.
         */
        private double price;

        public String getGoodsName() {
            return goodsName;
        }

        public String getCount() {
            return count;
        }

        public String getUnit() {
            return unit;
        }

        public double getPrice() {
            return price;
        }
    }
}
