package jwy.xin.util.net.model;

import java.util.List;

/**
 * Weighed lines of an order for the caller's store (weighorderinfo).
 */
public class Weighorderinfo {

    private int statusCode;
    private List<DataBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The order line id.
         */
        private int id;
        private String title;
        /**
         * Unit price.
         */
        private double price;
        /**
         * Amount typed on the weighing screen; the server does not send it.
         */
        private double number;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getPrice() {
            return price;
        }

        public double getNumber() {
            return number;
        }

        public void setNumber(double number) {
            this.number = number;
        }
    }
}
