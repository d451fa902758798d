package jwy.xin.util.net.model;

/**
 * Reply of the delivery choice (mchsetdistri).
 */
public class MerchantDistributionBean {

    private int statusCode;
    private String msg;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }
}
