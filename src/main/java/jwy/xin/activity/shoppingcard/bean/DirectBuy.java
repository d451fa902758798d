package jwy.xin.activity.shoppingcard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Checkout summary of market goods (nowbuy for a market product, orderconfim type 0).
 */
public class DirectBuy implements Serializable {

    private DataBean data;

    public DirectBuy() {
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private List<ProInfoBean> proInfo;
        private boolean isHasWeigh;
        private double totalPrice;
        /**
         * Free shipping from this amount.
         */
        private double fullShipping;
        private double deliveryFee;
        /**
         * The buyer's balance.
         */
        private double balance;
        private String cartIds;
        private DefaultAddBean defaultAdd;

        public List<ProInfoBean> getProInfo() {
            return proInfo;
        }

        public boolean isIsHasWeigh() {
            return isHasWeigh;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public double getFullShipping() {
            return fullShipping;
        }

        public double getDeliveryFee() {
            return deliveryFee;
        }

        public double getBalance() {
            return balance;
        }

        public String getCartIds() {
            return cartIds;
        }

        public DefaultAddBean getDefaultAdd() {
            return defaultAdd;
        }

        public void setDefaultAdd(DefaultAddBean defaultAdd) {
            this.defaultAdd = defaultAdd;
        }

        public static class DefaultAddBean implements Serializable {

            /**
             * 200 when the buyer has a default address.
             */
            private int statusCode;
            private int id;
            private String name;
            private String phone;
            private String address;
            private boolean isDefault;

            public DefaultAddBean() {
            }

            public int getStatusCode() {
                return statusCode;
            }

            public void setStatusCode(int statusCode) {
                this.statusCode = statusCode;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public boolean isIsDefault() {
                return isDefault;
            }

            public void setIsDefault(boolean isDefault) {
                this.isDefault = isDefault;
            }
        }

        public static class ProInfoBean implements Serializable {

            /**
             * The product id.
             */
            private int id;
            private String title;
            /**
             * Kept as sent, so a weight shows as 0.5 and a count as 2.
             */
            private String num;
            private double price;
            private String picture;
            private boolean isEvaluate;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getNum() {
                return num;
            }

            public double getPrice() {
                return price;
            }

            public String getPicture() {
                return picture;
            }

            public boolean isEvaluate() {
                return isEvaluate;
            }
        }
    }
}
