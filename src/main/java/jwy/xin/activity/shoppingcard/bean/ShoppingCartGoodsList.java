package jwy.xin.activity.shoppingcard.bean;

import java.util.List;

/**
 * Market cart rows (cartlist types=0).
 */
public class ShoppingCartGoodsList {

    private DataBean data;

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
            private double productPrice;
            private int num;
            /**
             * Selection mark kept on the client.
             */
            private boolean isSelect;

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

            public void setNum(int num) {
                this.num = num;
            }

            public boolean getIsSelect() {
                return isSelect;
            }

            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }
        }
    }
}
