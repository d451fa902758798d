/*
 * One shape serves two replies: a month's withdrawals and a month's ledger. The top level carries
 * the status and the totals, and data.items carries the entries. Totals that the given reply does
 * not send stay 0.0, so a reader must know which reply it holds before trusting totalMoney, or
 * outTotal and inTotal.
 */
package jwy.xin.util.net.model;

import java.util.List;

/**
 * Withdrawals of a month (mycashout, with totalMoney) or the ledger of a month (mybill, with outTotal and inTotal).
 */
public class MycashoutBean {

    private int statusCode;
    private double totalMoney;
    private double outTotal;
    private double inTotal;
    private DataBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public double getOutTotal() {
        return outTotal;
    }

    public double getInTotal() {
        return inTotal;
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

            private String title;
            private double money;
            /**
             * number is a double like money; when absent, both read 0.0.
             */
            private double number;
            private String createDate;
            /**
             * "1" income, "0" expense.
             */
            private String pm;
            /**
             * 0 pending, 1 approved, 2 rejected.
             */
            private int verifyState;
            private String verifyMarks;

            public String getTitle() {
                return title;
            }

            public double getMoney() {
                return money;
            }

            public double getNumber() {
                return number;
            }

            public String getCreateDate() {
                return createDate;
            }

            /**
             * pm is a String, so test it with "1".equals(pm), which also copes with null; == would
             * compare references.
             */
            public String getPm() {
                return pm;
            }

            public int getVerifyState() {
                return verifyState;
            }

            public String getVerifyMarks() {
                return verifyMarks;
            }
        }
    }
}
