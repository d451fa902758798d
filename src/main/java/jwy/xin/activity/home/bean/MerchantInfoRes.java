/*
 * Carries one merchant's profile and order figures as plain fields. Each field has a getter and
 * setter that store and return the value unchanged, with no checks or conversions. Nothing here
 * links one field to another, so callers must keep related values consistent themselves.
 */
package jwy.xin.activity.home.bean;

public class MerchantInfoRes {

    /**
     * The record's own id, separate from storeId; the two are never checked against each other.
     */
    private int id;
    private String code;
    private int storeId;
    private String name;
    private String memberTel;
    private String headImg;
    private String signInfo;
    /**
     * Money is held as a double, so totals and comparisons carry binary floating-point rounding,
     * for example 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double orderMoney;
    private int orderCount;
    /**
     * Stored as given; nothing here computes it from orderMoney and orderCount, so a caller that
     * changes either must set this too.
     */
    private double avgOrderPrice;
    private int recCount;
    private int waitDisCount;
    private int disingCount;
    /**
     * Any int is accepted; no range of valid states is enforced here.
     */
    private int state;
    private int newNoticeCount;
    private String pHeadImg;
    private String mHeadImg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemberTel() {
        return memberTel;
    }

    public void setMemberTel(String memberTel) {
        this.memberTel = memberTel;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(String signInfo) {
        this.signInfo = signInfo;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public double getAvgOrderPrice() {
        return avgOrderPrice;
    }

    public void setAvgOrderPrice(double avgOrderPrice) {
        this.avgOrderPrice = avgOrderPrice;
    }

    public int getRecCount() {
        return recCount;
    }

    public void setRecCount(int recCount) {
        this.recCount = recCount;
    }

    public int getWaitDisCount() {
        return waitDisCount;
    }

    public void setWaitDisCount(int waitDisCount) {
        this.waitDisCount = waitDisCount;
    }

    public int getDisingCount() {
        return disingCount;
    }

    public void setDisingCount(int disingCount) {
        this.disingCount = disingCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getNewNoticeCount() {
        return newNoticeCount;
    }

    public void setNewNoticeCount(int newNoticeCount) {
        this.newNoticeCount = newNoticeCount;
    }

    /**
     * The accessor keeps the field's lowercase first letter, so callers must use exactly
     * getpHeadImg and setpHeadImg; the same holds for getmHeadImg and setmHeadImg.
     */
    public String getpHeadImg() {
        return pHeadImg;
    }

    public void setpHeadImg(String pHeadImg) {
        this.pHeadImg = pHeadImg;
    }

    public String getmHeadImg() {
        return mHeadImg;
    }

    public void setmHeadImg(String mHeadImg) {
        this.mHeadImg = mHeadImg;
    }
}
