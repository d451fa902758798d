/*
 * Gson target for a page of orders shown to a merchant or deliverer. Each summary has buyer
 * contact, distance, status as code and label, order flags, and product lines. The summary and
 * line classes implement Serializable, so a summary with its lines can travel in an Intent or
 * Bundle extra.
 */
package jwy.xin.util.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * Page of orders for a merchant or deliverer (mchorderlist, deliveryorder), the data of HttpResult.
 */
public class GetOrderInfoBean {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * No serialVersionUID is declared, so one is computed from the class shape; adding or changing
     * fields makes older serialized copies unreadable.
     */
    public static class ItemsBean implements Serializable {

        private int orderId;
        private String orderNo;
        private String createDate;
        private String userName;
        private String userPhone;
        /**
         * Kilometres.
         */
        private double distance;
        private String address;
        private int orderStatus;
        /**
         * The label comes from the server alongside the code; nothing here maps one to the other.
         */
        private String orderStatusStr;
        private boolean isWeight;
        /**
         * true marks a market order, false a mall order.
         */
        private boolean isExpress;
        private int waitStatus;
        private List<ProInfoBean> proInfo;

        public ItemsBean() {
        }

        public int getOrderId() {
            return orderId;
        }

        /**
         * This and setProInfo are the only setters on a summary, so code can change the id or the
         * lines after parsing.
         */
        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public double getDistance() {
            return distance;
        }

        public String getAddress() {
            return address;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStatusStr() {
            return orderStatusStr;
        }

        public boolean isWeight() {
            return isWeight;
        }

        public boolean isIsExpress() {
            return isExpress;
        }

        public int getWaitStatus() {
            return waitStatus;
        }

        public List<ProInfoBean> getProInfo() {
            return proInfo;
        }

        public void setProInfo(List<ProInfoBean> proInfo) {
            this.proInfo = proInfo;
        }

        /**
         * Must stay Serializable: serializing a summary also serializes its lines, and a line
         * class that is not serializable would throw NotSerializableException.
         */
        public static class ProInfoBean implements Serializable {

            private String title;
            /**
             * A weight for weighed lines, so it may have decimals.
             */
            private double num;
            private double price;
            private String unit;
            /**
             * The line flag's key is isWeigh, without the t, while the order flag's is isWeight;
             * each field fills only from its own exact key.
             */
            private boolean isWeigh;

            public ProInfoBean() {
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public double getNum() {
                return num;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getUnit() {
                return unit;
            }

            public boolean isIsWeigh() {
                return isWeigh;
            }
        }
    }
}
