/*
 * Holds one reply with four per-state product counts under data, next to the status code.
 */
package jwy.xin.util.net.model;

/**
 * Product counts per shelf state of a store (getproductstratcount).
 */
public class GetproductstratcountBean {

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
         * All four are int, so a count the reply leaves out reads as 0 rather than null.
         */
        private int saling;
        private int saled;
        private int salestore;
        private int sale;

        public int getSaling() {
            return saling;
        }

        public int getSaled() {
            return saled;
        }

        public int getSalestore() {
            return salestore;
        }

        public int getSale() {
            return sale;
        }
    }
}
