package jwy.xin.activity.shoppingcard.bean;

/**
 * Reply of a market checkout whose goods must be weighed first (AddOrder).
 */
public class WaitWeightResult {

    private int statusCode;
    private String msg;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }
}
