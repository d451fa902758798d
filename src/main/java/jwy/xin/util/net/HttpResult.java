package jwy.xin.util.net;

/**
 * Reply of the Retrofit calls whose payload is typed: {statusCode, msg, data}. statusCode 200 means
 * success; any other value carries the reason in msg.
 */
public class HttpResult<T> {

    private int statusCode;
    private String msg;
    private T data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
