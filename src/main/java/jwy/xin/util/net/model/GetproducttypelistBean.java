/*
 * Holds a reply listing the categories of one kind, each with an id and a name. Unlike the
 * read-only rows elsewhere, a row has a public no-argument constructor and setters, so the app can
 * build or edit rows as well as read them.
 */
package jwy.xin.util.net.model;

import java.util.List;

/**
 * Categories of one kind (getproducttypelist).
 */
public class GetproducttypelistBean {

    private int statusCode;
    private List<DataBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        /**
         * Selection mark kept on the client.
         */
        private boolean APPChecked;

        public DataBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Starts false for every row, whether it was received or built with the no-argument
         * constructor; only setAPPChecked changes it.
         */
        public boolean isAPPChecked() {
            return APPChecked;
        }

        public void setAPPChecked(boolean APPChecked) {
            this.APPChecked = APPChecked;
        }
    }
}
