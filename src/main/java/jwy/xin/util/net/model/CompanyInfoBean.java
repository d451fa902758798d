/*
 * Gson target for the courier list reply: a status code, a message, and for each company its name
 * plus a selection flag.
 */
package jwy.xin.util.net.model;

import java.util.List;

/**
 * Courier companies (expresslist).
 */
public class CompanyInfoBean {

    private int statusCode;
    private String msg;
    private List<DataBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String expressName;
        /**
         * Selection mark kept on the client; the server does not send it.
         */
        private boolean check;

        public String getExpressName() {
            return expressName;
        }

        public boolean isCheck() {
            return check;
        }

        /**
         * Changes the flag on this object only; nothing in this class sends it anywhere.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
