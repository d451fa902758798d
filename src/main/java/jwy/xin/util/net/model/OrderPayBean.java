package jwy.xin.util.net.model;

/**
 * Reply of the mall checkout (SubmitOrder). The screen turns it back into JSON and reads statusCode, msg and orderInfo, so it has no getters.
 */
public class OrderPayBean {

    private int statusCode;
    private String msg;
    /**
     * Alipay order string, or the WeChat pay parameters as JSON text.
     */
    private String orderInfo;
}
