package jwy.xin.util.net.model;

/**
 * Reply whose data is a string, e.g. the URL of an uploaded video.
 */
public class NewHttpBaseBean {

    private int statusCode;
    private String msg;
    private String data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
