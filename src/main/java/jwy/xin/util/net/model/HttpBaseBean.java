package jwy.xin.util.net.model;

/**
 * Plain reply: status and message. The server sends the text as both msg and message.
 */
public class HttpBaseBean {

    private int statusCode;
    private String msg;
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }
}
