package jwy.xin.activity.shoppingcard.bean;

/**
 * Payment replies.
 */
public class PayResult {

    /**
     * Reply of a balance payment, or of any payment call that failed.
     */
    public static class YuEPayResult {

        private int statusCode;
        private String msg;

        public int getStatusCode() {
            return statusCode;
        }

        public String getMsg() {
            return msg;
        }
    }
}
