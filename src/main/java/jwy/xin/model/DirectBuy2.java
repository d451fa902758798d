/*
 * Bean for the checkout reply: a status code and message wrapping a DataBean with per-store blocks
 * of products, the summed prices, the balance, cart ids and the default address. Every nested
 * class implements Serializable too, since Java serialization of the outer object also writes its
 * fields. The only setters are for the default address, its fields and a product's remark.
 */
package jwy.xin.model;

import java.io.Serializable;
import java.util.List;

/**
 * Checkout summary of mall goods (nowbuy for a mall product, orderconfim type 1): one block per store.
 */
public class DirectBuy2 implements Serializable {

    /**
     * Envelope status of the whole reply, kept apart from DefaultAddBean's own statusCode.
     */
    private int statusCode;
    private String msg;
    private DataBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Holds the checkout body; apart from the default address it is read-only once filled.
     */
    public static class DataBean implements Serializable {

        /**
         * One entry per store, each with its own products, postage and total.
         */
        private List<StoreInfoBean> storeInfo;
        private double allPrice;
        /**
         * The buyer's balance.
         */
        private double balance;
        /**
         * Kept as one string, passed through as it came.
         */
        private String cartIds;
        private DefaultAddBean defaultAdd;

        public List<StoreInfoBean> getStoreInfo() {
            return storeInfo;
        }

        public double getAllPrice() {
            return allPrice;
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

        /**
         * The only DataBean setter, so a different address object can replace the one the server
         * sent.
         */
        public void setDefaultAdd(DefaultAddBean defaultAdd) {
            this.defaultAdd = defaultAdd;
        }

        /**
         * Its statusCode tells whether the other fields carry a real address.
         */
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

            /**
             * Explicit no-argument constructor, so an address can be built in code and filled
             * through the setters.
             */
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

            /**
             * Accessor names keep the field's "is" prefix, giving isIsDefault and setIsDefault.
             */
            public boolean isIsDefault() {
                return isDefault;
            }

            public void setIsDefault(boolean isDefault) {
                this.isDefault = isDefault;
            }
        }

        /**
         * A store block: postage and totalPrice are its own, and proInfo lists the goods bought
         * from it.
         */
        public static class StoreInfoBean implements Serializable {

            private int storeId;
            private String storeName;
            private double postage;
            private double totalPrice;
            private List<ProInfoBean> proInfo;

            public int getStoreId() {
                return storeId;
            }

            public String getStoreName() {
                return storeName;
            }

            public double getPostage() {
                return postage;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public List<ProInfoBean> getProInfo() {
                return proInfo;
            }

            /**
             * One product line of a store; only the remark can be changed after loading.
             */
            public static class ProInfoBean implements Serializable {

                private String title;
                private int num;
                private double price;
                private String picture;
                /**
                 * Buyer's remark, typed on the confirm screen.
                 */
                private String remark;

                public String getTitle() {
                    return title;
                }

                public int getNum() {
                    return num;
                }

                public double getPrice() {
                    return price;
                }

                public String getPicture() {
                    return picture;
                }

                public String getRemark() {
                    return remark;
                }

                /**
                 * Lets the confirm screen store the buyer's text on the product line it belongs
                 * to.
                 */
                public void setRemark(String remark) {
                    this.remark = remark;
                }
            }
        }
    }
}
