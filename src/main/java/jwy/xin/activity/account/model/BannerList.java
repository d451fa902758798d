/*
 * Holds a response envelope of an integer status code, a message string and a list of banner
 * records, each record a plain bean of getters and setters with no logic or validation. Nothing
 * sets defaults, so object fields stay null, ints zero and the boolean false until a setter runs.
 */
package jwy.xin.activity.account.model;

import java.util.List;

public class BannerList {

    /**
     * Plain int, so it reads 0 when never set; nothing here decides which codes mean success.
     */
    private int statusCode;
    private String msg;
    /**
     * Kept by reference: getData returns the very list passed to setData, so changes through
     * either side are shared, and it is null until set.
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
     * Static nested class, so records can be built without an enclosing BannerList; every date
     * field is a raw string with no parsing or format check.
     */
    public static class DataBean {

        private int bannerID;
        private String bannerInfo;
        private String bannerPath;
        private String bannerUrl;
        /**
         * Being a boolean, its getter takes the is-prefix form, isBannerDelete, not
         * getBannerDelete.
         */
        private boolean bannerDelete;
        private String bannerCreate;
        private String bannerCreatedate;
        private String bannerUpdate;
        private String bannerUpdatedate;
        private String bannerLastDate;
        private String bannerRemarks;
        /**
         * Only stored; this class never sorts the data list by it, so any ordering must happen
         * where the list is used.
         */
        private int bannerSort;

        public int getBannerID() {
            return bannerID;
        }

        public void setBannerID(int bannerID) {
            this.bannerID = bannerID;
        }

        public String getBannerInfo() {
            return bannerInfo;
        }

        public void setBannerInfo(String bannerInfo) {
            this.bannerInfo = bannerInfo;
        }

        public String getBannerPath() {
            return bannerPath;
        }

        public void setBannerPath(String bannerPath) {
            this.bannerPath = bannerPath;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public boolean isBannerDelete() {
            return bannerDelete;
        }

        public void setBannerDelete(boolean bannerDelete) {
            this.bannerDelete = bannerDelete;
        }

        public String getBannerCreate() {
            return bannerCreate;
        }

        public void setBannerCreate(String bannerCreate) {
            this.bannerCreate = bannerCreate;
        }

        public String getBannerCreatedate() {
            return bannerCreatedate;
        }

        public void setBannerCreatedate(String bannerCreatedate) {
            this.bannerCreatedate = bannerCreatedate;
        }

        public String getBannerUpdate() {
            return bannerUpdate;
        }

        public void setBannerUpdate(String bannerUpdate) {
            this.bannerUpdate = bannerUpdate;
        }

        public String getBannerUpdatedate() {
            return bannerUpdatedate;
        }

        public void setBannerUpdatedate(String bannerUpdatedate) {
            this.bannerUpdatedate = bannerUpdatedate;
        }

        public String getBannerLastDate() {
            return bannerLastDate;
        }

        public void setBannerLastDate(String bannerLastDate) {
            this.bannerLastDate = bannerLastDate;
        }

        public String getBannerRemarks() {
            return bannerRemarks;
        }

        public void setBannerRemarks(String bannerRemarks) {
            this.bannerRemarks = bannerRemarks;
        }

        public int getBannerSort() {
            return bannerSort;
        }

        public void setBannerSort(int bannerSort) {
            this.bannerSort = bannerSort;
        }
    }
}
