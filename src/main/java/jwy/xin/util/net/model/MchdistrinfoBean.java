package jwy.xin.util.net.model;

/**
 * Delivery choice window of an order (mchdistrinfo).
 */
public class MchdistrinfoBean {

    private int statusCode;
    private DataBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Minutes the merchant has to choose.
         */
        private int time;
        /**
         * 0 undecided, 1 merchant delivers, 2 others deliver.
         */
        private int disType;
        /**
         * yyyy-MM-dd HH:mm:ss
         */
        private String endDate;

        public int getTime() {
            return time;
        }

        public int getDisType() {
            return disType;
        }

        public String getEndDate() {
            return endDate;
        }
    }
}
