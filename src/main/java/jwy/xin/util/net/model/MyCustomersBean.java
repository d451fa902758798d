package jwy.xin.util.net.model;

import java.util.List;

/**
 * Buyers of the merchant's store (mycustomers), the data of HttpResult.
 */
public class MyCustomersBean {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private String memberName;
        /**
         * 11 digits; the list masks the middle four.
         */
        private String phone;
        private String headImg;
        private int count;
        private double money;

        public String getMemberName() {
            return memberName;
        }

        public String getPhone() {
            return phone;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getCount() {
            return count;
        }

        public double getMoney() {
            return money;
        }
    }
}
