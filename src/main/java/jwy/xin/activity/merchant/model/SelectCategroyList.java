/*
 * Holds one category-lookup response made of an integer status code, a message string and a list
 * of category records, each record being a Serializable nested bean. Every member is a plain
 * getter or setter, so values come back exactly as they were set, with no parsing, defaults or
 * checks. Field names match the keys in the sample response in the class comment. A name-based
 * JSON mapper can therefore fill them with no extra mapping.
 */
package jwy.xin.activity.merchant.model;

import java.io.Serializable;
import java.util.List;

public class SelectCategroyList {

    /**
     * data : {"producttypeName":"水果","producttypeSort":0,"producttypeImage":"Storage/Upload/Kind/20180907201344_50019.png","producttypedepth":1,"producttypeparentName":"","producttypeparentId":0,"producttypeUpdate":"","producttypeDelete":"","producttypeCreate":"admin","producttypeCreatedate":"2018-09-07 20:13:44","producttypeUpdatedate":"2018-09-07 20:13:44","producttypeRemark":"","producttypeLastDate":"","producttypeStatus":0,"id":28}
     * msg :
     * statusCode : 200
     */

    /**
     * 查询商品分类详情
     */

    private int statusCode;
    /**
     * Kept as text. In the sample response it is empty while the status code is 200.
     */
    private String msg;
    /**
     * Held as a list, so a response can carry zero or more category records. It stays null until
     * setData is called, and getData returns that same reference, so callers must check for null
     * before iterating.
     */
    private List<DataBean> data;

    /**
     * Returns the status field unchanged. It is 0 on a fresh instance, so a value of 0 means
     * nothing was set, while the sample carries 200.
     */
    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, so a record can be written into a Bundle or Intent extra. Every field is a
     * String or an int, which keeps that working. A new field of a non-serializable type would
     * make serialization fail at runtime.
     */
    public static class DataBean implements Serializable {
        /**
         * producttypeName : 水果
         * producttypeSort : 0
         * producttypeImage : Storage/Upload/Kind/20180907201344_50019.png
         * producttypedepth : 1
         * producttypeparentName :
         * producttypeparentId : 0
         * producttypeUpdate :
         * producttypeDelete :
         * producttypeCreate : admin
         * producttypeCreatedate : 2018-09-07 20:13:44
         * producttypeUpdatedate : 2018-09-07 20:13:44
         * producttypeRemark :
         * producttypeLastDate :
         * producttypeStatus : 0
         * id : 28
         */

        private String producttypeName;
        private int producttypeSort;
        private String producttypeImage;
        /**
         * Integer depth. In the sample, a depth of 1 comes with parent id 0 and an empty parent
         * name.
         */
        private int producttypedepth;
        private String producttypeparentName;
        /**
         * Integer parent id, kept beside the parent name in the previous field. The two are stored
         * independently, so nothing keeps them consistent.
         */
        private int producttypeparentId;
        private String producttypeUpdate;
        private String producttypeDelete;
        private String producttypeCreate;
        /**
         * Creation and update times are kept as the text received. Nothing here parses or compares
         * them.
         */
        private String producttypeCreatedate;
        private String producttypeUpdatedate;
        private String producttypeRemark;
        private String producttypeLastDate;
        /**
         * Primitive ints such as this status default to 0 when never set, while the String fields
         * default to null. An absent key and a real 0 therefore look the same.
         */
        private int producttypeStatus;
        private int id;

        /**
         * Accessors follow no particular field order. Each getter returns its field as stored, and
         * each setter overwrites it with no validation, so null or empty strings pass straight
         * through.
         */
        public String getProducttypeCreatedate() {
            return producttypeCreatedate;
        }

        public void setProducttypeCreatedate(String producttypeCreatedate) {
            this.producttypeCreatedate = producttypeCreatedate;
        }

        public int getProducttypeStatus() {
            return producttypeStatus;
        }

        public void setProducttypeStatus(int producttypeStatus) {
            this.producttypeStatus = producttypeStatus;
        }

        public String getProducttypeDelete() {
            return producttypeDelete;
        }

        public void setProducttypeDelete(String producttypeDelete) {
            this.producttypeDelete = producttypeDelete;
        }

        public String getProducttypeUpdate() {
            return producttypeUpdate;
        }

        public void setProducttypeUpdate(String producttypeUpdate) {
            this.producttypeUpdate = producttypeUpdate;
        }

        public int getProducttypedepth() {
            return producttypedepth;
        }

        public void setProducttypedepth(int producttypedepth) {
            this.producttypedepth = producttypedepth;
        }

        public String getProducttypeUpdatedate() {
            return producttypeUpdatedate;
        }

        public void setProducttypeUpdatedate(String producttypeUpdatedate) {
            this.producttypeUpdatedate = producttypeUpdatedate;
        }

        public String getProducttypeImage() {
            return producttypeImage;
        }

        public void setProducttypeImage(String producttypeImage) {
            this.producttypeImage = producttypeImage;
        }

        public String getProducttypeLastDate() {
            return producttypeLastDate;
        }

        public void setProducttypeLastDate(String producttypeLastDate) {
            this.producttypeLastDate = producttypeLastDate;
        }

        public String getProducttypeName() {
            return producttypeName;
        }

        public void setProducttypeName(String producttypeName) {
            this.producttypeName = producttypeName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getProducttypeparentId() {
            return producttypeparentId;
        }

        public void setProducttypeparentId(int producttypeparentId) {
            this.producttypeparentId = producttypeparentId;
        }

        public String getProducttypeCreate() {
            return producttypeCreate;
        }

        public void setProducttypeCreate(String producttypeCreate) {
            this.producttypeCreate = producttypeCreate;
        }

        public String getProducttypeRemark() {
            return producttypeRemark;
        }

        public void setProducttypeRemark(String producttypeRemark) {
            this.producttypeRemark = producttypeRemark;
        }

        public int getProducttypeSort() {
            return producttypeSort;
        }

        public void setProducttypeSort(int producttypeSort) {
            this.producttypeSort = producttypeSort;
        }

        public String getProducttypeparentName() {
            return producttypeparentName;
        }

        public void setProducttypeparentName(String producttypeparentName) {
            this.producttypeparentName = producttypeparentName;
        }
    }
}
