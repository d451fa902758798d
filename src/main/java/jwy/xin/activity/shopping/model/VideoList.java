/*
 * Plain data holder for one video record: path, cover image, info text, type, sort order, store
 * id, delete flag and several date fields kept as raw Strings. Getters and setters only read and
 * write fields, with no checks. Unlike GoodsDetail it does not implement Serializable, so as it
 * stands it cannot be passed as a Serializable Intent extra.
 */
package jwy.xin.activity.shopping.model;

public class VideoList {

    /**
     * The date fields are unparsed Strings, so comparing or ordering by date needs parsing by the
     * caller; String order matches time order only for fixed-width formats.
     */
    private String videoCreatedate;
    private int videoType;
    /**
     * Defaults to false when never set, so an object that was never filled in reads as not
     * deleted.
     */
    private boolean videoDelete;
    private String videoUpdate;
    private String videoInfo;
    private String videoUpdatedate;
    private String videoLastDate;
    private String videoPath;
    private String videoRemarks;
    private int id;
    /**
     * No ordering is applied here; sorting a list of videos by videoSort is up to the caller.
     */
    private int videoSort;
    private String videoCreate;
    /**
     * The store id is an int here but a String (storeid) in GoodsDetail, so matching the two needs
     * a conversion.
     */
    private int videoStoreId;
    private String videoCoverImage;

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

    public void setVideoUpdate(String videoUpdate) {
        this.videoUpdate = videoUpdate;
    }

    public String getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(String videoInfo) {
        this.videoInfo = videoInfo;
    }

    public String getVideoUpdatedate() {
        return videoUpdatedate;
    }

    public void setVideoUpdatedate(String videoUpdatedate) {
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

    public void setVideoRemarks(String videoRemarks) {
        this.videoRemarks = videoRemarks;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVideoSort() {
        return videoSort;
    }

    public void setVideoSort(int videoSort) {
        this.videoSort = videoSort;
    }

    public String getVideoCreate() {
        return videoCreate;
    }

    public void setVideoCreate(String videoCreate) {
        this.videoCreate = videoCreate;
    }

    public int getVideoStoreId() {
        return videoStoreId;
    }

    public void setVideoStoreId(int videoStoreId) {
        this.videoStoreId = videoStoreId;
    }

    public String getVideoCoverImage() {
        return videoCoverImage;
    }

    public void setVideoCoverImage(String videoCoverImage) {
        this.videoCoverImage = videoCoverImage;
    }
}
