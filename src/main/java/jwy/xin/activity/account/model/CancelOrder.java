/*
 * Status code and message from the cancelorder reply, readable through its two getters.
 */
package jwy.xin.activity.account.model;

/**
 * Reply of cancelorder.
 */
public class CancelOrder {

    private int statusCode;
    private String msg;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }
}
