package jwy.xin.util.net.model;

/**
 * Member found by phone (searchuser), the data of HttpResult; null when nobody matches.
 */
public class GetsearchuserBean {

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
