package jwy.xin.util.net.model;

/**
 * Reply whose data is a string (checkapply: "0" none, "1" under review, "2" approved, "3" rejected).
 */
public class HttpBaseBean2 {

    private int statusCode;
    private String data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getData() {
        return data;
    }
}
