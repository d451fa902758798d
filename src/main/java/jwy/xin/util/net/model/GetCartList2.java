/*
 * Gson target for the market cart reply: a flat list of cart rows, without the store grouping of
 * the mall cart. The row fields match a mall cart line, except that the cart row id arrives under
 * the key id instead of cartId. Code that handles both reads getId here and getCartId there.
 */
package jwy.xin.util.net.model;

import java.util.List;

/**
 * Market cart page (cartlist types=0), one row per cart entry.
 */
public class GetCartList2 {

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

    public static class DataBean {

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            /**
             * The cart row id.
             */
            private int id;
            private int productId;
            private String productName;
            private String productImg;
            /**
             * A double, so its printed form can show binary noise; format it before showing it as
             * money.
             */
            private double productPrice;
            private int num;
            /**
             * Selection mark kept on the client.
             */
            private boolean check;

            public int getId() {
                return id;
            }

            public int getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductImg() {
                return productImg;
            }

            public double getProductPrice() {
                return productPrice;
            }

            public int getNum() {
                return num;
            }

            /**
             * Both setters change only this parsed object and send nothing.
             */
            public void setNum(int num) {
                this.num = num;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
