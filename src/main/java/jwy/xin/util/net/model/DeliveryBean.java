package jwy.xin.util.net.model;

/**
 * Reply of the express shipping call (delivery).
 */
public class DeliveryBean {

    private int statusCode;
    private String msg;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }
}
