/*
 * Wraps a status code, an untyped message and a list of DataBean entries, each describing one
 * video by path, cover image, info text, type, sort position, store id, delete flag and
 * timestamps. Each setter stores its argument directly and each getter returns it. As a result,
 * the list passed to setData is the same list later returned, and edits through either reference
 * are shared.
 */
package jwy.xin.util.net.model;

import java.util.List;

public class GetstorevideolistBean {


    private int statusCode;
    /**
     * Object-typed, so it can be a string, another value or null; check its type before displaying
     * it.
     */
    private Object msg;
    /**
     * Null until setData runs, so an absent list and an empty one are different states here.
     */
    private List<DataBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Outside this class, refer to it as GetstorevideolistBean.DataBean, since other wrappers in
     * the package declare their own DataBean.
     */
    public static class DataBean {

        /**
         * videoCreatedate and videoLastDate are strings, while videoUpdatedate is Object-typed;
         * none of them is parsed, so comparing or sorting by date needs conversion by the caller.
         */
        private String videoCreatedate;
        private int videoType;
        /**
         * Defaults to false; nothing here drops entries whose videoDelete is true, so any
         * filtering is up to readers.
         */
        private boolean videoDelete;
        private Object videoUpdate;
        private String videoInfo;
        private Object videoUpdatedate;
        private String videoLastDate;
        /**
         * videoPath and videoCoverImage are stored as given, with no check that either is non-null
         * or non-empty.
         */
        private String videoPath;
        private Object videoRemarks;
        private int id;
        private String videoCoverImage;
        /**
         * Although it is an int, the list is not ordered by it here; entries stay in whatever
         * order the list already had.
         */
        private int videoSort;
        private Object videoCreate;
        /**
         * Defaults to 0 when unset, and nothing ties it to any store object.
         */
        private int videoStoreId;

        public String getVideoCreatedate() {
            return videoCreatedate;
        }

        public void setVideoCreatedate(String videoCreatedate) {
            this.videoCreatedate = videoCreatedate;
        }

        public int getVideoType() {
            return videoType;
        }

        public void setVideoType(int videoType) {
            this.videoType = videoType;
        }

        public boolean isVideoDelete() {
            return videoDelete;
        }

        public void setVideoDelete(boolean videoDelete) {
            this.videoDelete = videoDelete;
        }

        public Object getVideoUpdate() {
            return videoUpdate;
        }

        public void setVideoUpdate(Object videoUpdate) {
            this.videoUpdate = videoUpdate;
        }

        public String getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(String videoInfo) {
            this.videoInfo = videoInfo;
        }

        public Object getVideoUpdatedate() {
            return videoUpdatedate;
        }

        public void setVideoUpdatedate(Object videoUpdatedate) {
            this.videoUpdatedate = videoUpdatedate;
        }

        public String getVideoLastDate() {
            return videoLastDate;
        }

        public void setVideoLastDate(String videoLastDate) {
            this.videoLastDate = videoLastDate;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public Object getVideoRemarks() {
            return videoRemarks;
        }

        public void setVideoRemarks(Object videoRemarks) {
            this.videoRemarks = videoRemarks;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVideoCoverImage() {
            return videoCoverImage;
        }

        public void setVideoCoverImage(String videoCoverImage) {
            this.videoCoverImage = videoCoverImage;
        }

        public int getVideoSort() {
            return videoSort;
        }

        public void setVideoSort(int videoSort) {
            this.videoSort = videoSort;
        }

        public Object getVideoCreate() {
            return videoCreate;
        }

        public void setVideoCreate(Object videoCreate) {
            this.videoCreate = videoCreate;
        }

        public int getVideoStoreId() {
            return videoStoreId;
        }

        public void setVideoStoreId(int videoStoreId) {
            this.videoStoreId = videoStoreId;
        }
    }


}
