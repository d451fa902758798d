/*
 * Holds the reply listing live-room admins: a status code and one row per admin with member id,
 * name, head image and creation date.
 */
package jwy.xin.util.net.model;

import java.util.List;

/**
 * Live-room admins of the caller's store (mineliveadmin).
 */
public class GetmineliveadminBean {

    private int statusCode;
    private List<DataBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * createDate stays the text as sent, not a date object, and memberId reads 0 when absent.
     */
    public static class DataBean {

        private int memberId;
        private String memberName;
        private String headImg;
        private String createDate;

        public int getMemberId() {
            return memberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
