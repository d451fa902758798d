/*
 * Gson target for an order's pick-up list: a status code and, for each store, the merchant's
 * contact data, the pick-up time and state, and the product lines to collect. Only the pick-up
 * time and state have setters, so the client can mark a store's entry locally after parsing.
 */
package jwy.xin.util.net.model;

import java.util.List;

/**
 * Pick-up list of an order (takegoodsinfo): one row per store of the order.
 */
public class GetGoodsInfoBean {

    private int statusCode;
    /**
     * Null when the reply has no data key; there is no msg field, so a reason sent with a failure
     * is dropped.
     */
    private List<DataBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int linkId;
        private String mchName;
        private String phone;
        private String address;
        private String pickGoodsTime;
        /**
         * The JSON key is isPickUp, the field name; the getter name isIsPickUp plays no part in
         * parsing.
         */
        private boolean isPickUp;
        private List<ProInfoBean> proInfo;

        public int getLinkId() {
            return linkId;
        }

        public String getMchName() {
            return mchName;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getPickGoodsTime() {
            return pickGoodsTime;
        }

        public void setPickGoodsTime(String pickGoodsTime) {
            this.pickGoodsTime = pickGoodsTime;
        }

        public boolean isIsPickUp() {
            return isPickUp;
        }

        public void setIsPickUp(boolean isPickUp) {
            this.isPickUp = isPickUp;
        }

        public List<ProInfoBean> getProInfo() {
            return proInfo;
        }

        public static class ProInfoBean {

            private String title;
            /**
             * Kept as the text the server sent, so a weight shows as 0.5 and a count as 2.
             */
            private String num;
            private String unit;

            public String getTitle() {
                return title;
            }

            public String getNum() {
                return num;
            }

            public String getUnit() {
                return unit;
            }
        }
    }
}
