/*
 * Gson target for one page of delivery ledger rows, each with a date as text, an amount and an
 * income/deduction flag.
 */
package jwy.xin.util.net.model;

import java.util.List;

/**
 * Delivery ledger page (delincome), the data of HttpResult.
 */
public class DelincomeBean {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {

        private String createDate;
        /**
         * Amount of the row as a double; pm tells income from deduction.
         */
        private double number;
        /**
         * 1 income, 0 deduction.
         */
        private int pm;

        public String getCreateDate() {
            return createDate;
        }

        public double getNumber() {
            return number;
        }

        public int getPm() {
            return pm;
        }
    }
}
