/*
 * Read-only bean for one notice: title, creation date and picture strings plus a viewUrl, with
 * getters and no setters.
 */
package jwy.xin.model;

/**
 * One notice (noticelist).
 */
public class Notify {

    private String title;
    private String createDate;
    private String picture;
    private String viewUrl;

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getPicture() {
        return picture;
    }

    public String getViewUrl() {
        return viewUrl;
    }
}
