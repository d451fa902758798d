/*
 * Wraps a status code, a message and a list of nested DataBean entries, each describing one
 * product type by name, id, parent, sort order, status, depth and a local check flag. Callers read
 * statusCode and msg alongside data. Neither class checks anything: data stays null until set, and
 * the list passed to setData is the same list getData later returns, so edits through either
 * reference are shared.
 */
package jwy.xin.util.net.model;

import java.util.List;

public class GetfirstproducttypelistBean {

    /**
     * Defaults to 0 until set; nothing here compares it with any particular value, so deciding
     * what counts as success is left to the caller.
     */
    private int statusCode;
    private String msg;
    /**
     * Stays null until setData runs, so callers iterating it must guard against null as well as
     * against an empty list.
     */
    private List<DataBean> data;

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
     * Static nested type, so it can be created without an outer instance; other classes in this
     * package declare their own DataBean, so code elsewhere must qualify it as
     * GetfirstproducttypelistBean.DataBean.
     */
    public static class DataBean {

        /**
         * The date, delete, image, create and update fields are typed Object, so they accept any
         * value or null, and readers must check the runtime type before casting one.
         */
        private Object producttypeCreatedate;
        private Object producttypeDelete;
        private Object producttypeImage;
        private Object producttypeLastDate;
        private String producttypeName;
        /**
         * id, producttypeparentId, producttypeSort, producttypeStatus and producttypedepth are
         * primitives, so an unset value reads as 0 and cannot be told apart from a real 0.
         */
        private int id;
        private int producttypeparentId;
        private Object producttypeCreate;
        private String producttypeRemark;
        private int producttypeSort;
        private Object producttypeUpdatedate;
        private Object producttypeUpdate;
        private int producttypeStatus;
        private int producttypedepth;
        /**
         * Stored separately from producttypeparentId; setting one never updates the other, so the
         * two can disagree if only one is assigned.
         */
        private String producttypeparentName;

        /**
         * Not tied to any other field; it starts false and changes only through setCheck, so its
         * value reflects whatever the last caller set.
         */
        private boolean isCheck;

        /**
         * Named after the boolean property "check" under the JavaBeans is/set convention, so tools
         * that derive property names from these accessors see "check", not "isCheck".
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public Object getProducttypeCreatedate() {
            return producttypeCreatedate;
        }

        public void setProducttypeCreatedate(Object producttypeCreatedate) {
            this.producttypeCreatedate = producttypeCreatedate;
        }

        /**
         * The accessor pairs below follow a different order from the field declarations; order has
         * no effect, and each pair reads or writes only its own field.
         */
        public int getProducttypeStatus() {
            return producttypeStatus;
        }

        public void setProducttypeStatus(int producttypeStatus) {
            this.producttypeStatus = producttypeStatus;
        }

        public Object getProducttypeDelete() {
            return producttypeDelete;
        }

        public void setProducttypeDelete(Object producttypeDelete) {
            this.producttypeDelete = producttypeDelete;
        }

        public Object getProducttypeUpdate() {
            return producttypeUpdate;
        }

        public void setProducttypeUpdate(Object producttypeUpdate) {
            this.producttypeUpdate = producttypeUpdate;
        }

        public int getProducttypedepth() {
            return producttypedepth;
        }

        public void setProducttypedepth(int producttypedepth) {
            this.producttypedepth = producttypedepth;
        }

        public Object getProducttypeUpdatedate() {
            return producttypeUpdatedate;
        }

        public void setProducttypeUpdatedate(Object producttypeUpdatedate) {
            this.producttypeUpdatedate = producttypeUpdatedate;
        }

        public Object getProducttypeImage() {
            return producttypeImage;
        }

        public void setProducttypeImage(Object producttypeImage) {
            this.producttypeImage = producttypeImage;
        }

        public Object getProducttypeLastDate() {
            return producttypeLastDate;
        }

        public void setProducttypeLastDate(Object producttypeLastDate) {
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

        public Object getProducttypeCreate() {
            return producttypeCreate;
        }

        public void setProducttypeCreate(Object producttypeCreate) {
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
