/*
 * A month's ledger response. The status code and the month's outgoing and incoming totals sit at
 * the top level, and the rows sit in a nested page. getEmpty gives a placeholder page, so a screen
 * can hold a page object before any response arrives.
 */
package jwy.xin.activity.account.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The caller's ledger of a month (mybill).
 */
public class PayingBillListRes {

    private int statusCode;
    private double outTotal;
    private double inTotal;
    private PayingBillList data;

    public int getStatusCode() {
        return statusCode;
    }

    public double getOutTotal() {
        return outTotal;
    }

    public double getInTotal() {
        return inTotal;
    }

    public PayingBillList getData() {
        return data;
    }

    /**
     * A first page with nothing loaded, 20 rows a page.
     */
    public static PayingBillList getEmpty() {
        // Each call builds a new page. currentPage keeps its default of 0 and items is an empty
        // ArrayList, so callers can add rows to it.
        PayingBillList list = new PayingBillList();
        // Assigns the nested class's private field directly. The enclosing class is allowed to do
        // this in Java.
        list.itemsPerPage = 20;
        list.items = new ArrayList<>();
        return list;
    }

    public static class PayingBillList {

        private int currentPage;
        private long itemsPerPage;
        private List<PayingBill> items;

        public int getCurrentPage() {
            return currentPage;
        }

        public long getItemsPerPage() {
            return itemsPerPage;
        }

        public List<PayingBill> getItems() {
            return items;
        }

        public static class PayingBill {

            private String title;
            private String createDate;
            /**
             * "1" income, "0" expense.
             */
            private String pm;
            /**
             * The amount of the row. Read it together with pm to tell income from expense.
             */
            private double number;

            public String getTitle() {
                return title;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getPm() {
                return pm;
            }

            public double getNumber() {
                return number;
            }
        }
    }
}
