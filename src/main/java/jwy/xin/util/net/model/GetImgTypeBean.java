/*
 * Gson target for the stock-image type list: a status code and pairs of name and typeValue.
 */
package jwy.xin.util.net.model;

import java.util.List;

/**
 * Types of the stock-image library (imgtype).
 */
public class GetImgTypeBean {

    private int statusCode;
    private List<DataBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        /**
         * A String, so Gson also accepts a JSON number here and keeps it as text.
         */
        private String typeValue;

        public String getName() {
            return name;
        }

        public String getTypeValue() {
            return typeValue;
        }
    }
}
