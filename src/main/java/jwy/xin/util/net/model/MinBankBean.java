/*
 * Holds the reply listing the caller's bank cards. Each row has an id, bank name, card number and
 * icon, plus a check flag the server need not send.
 */
package jwy.xin.util.net.model;

import java.util.List;

/**
 * The caller's bank cards (minebank).
 */
public class MinBankBean {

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
         * Integer, so a missing id is null; unbox it only after checking.
         */
        private Integer id;
        /**
         * Bank name.
         */
        private String name;
        private String cardNo;
        private String icon;
        /**
         * Selection mark kept on the client.
         */
        private boolean check;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * This is the row's only setter, and nothing here unmarks other rows, so several cards can
         * be checked at once unless the caller clears them.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
