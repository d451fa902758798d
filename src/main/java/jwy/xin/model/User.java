/*
 * Holds the logged-in member's profile, per-state order counters and role codes. Each field has
 * one getter and one setter, and these only read or write it, with no checks or derived values.
 * The JSON keys are these field names. Renaming a field stops it from being filled from a reply or
 * from previously stored JSON. A key missing from the JSON leaves numbers at 0 and text at null.
 */
package jwy.xin.model;

/**
 * The logged-in member, as memberlogin's info and mine send it. It is also stored and reloaded as JSON.
 */
public class User {

    /**
     * A long, unlike the int storeID, so ids beyond the int range still parse.
     */
    private long id;
    private String name;
    private String memberTel;
    /**
     * Only in the login reply; the IM password.
     */
    private String password;
    private String headImg;
    /**
     * The JSON key is pHeadImg, the field name; the names getpHeadImg and setpHeadImg play no part
     * in parsing.
     */
    private String pHeadImg;
    private String signInfo;
    /**
     * Money as a double, so a value such as 0.1 is held only approximately; round it when showing
     * it.
     */
    private double balance;
    private int collCount;
    private int followCount;
    /**
     * The counters from here down to newNoticeCount are badge numbers as sent; nothing in this
     * class updates them when orders change, so they are only as fresh as the last reply.
     */
    private int waitPayCount;
    private int waitDeliverCount;
    private int waitReceiptCount;
    private int waitEvaluateCount;
    private int refundCount;
    private int newNoticeCount;
    /**
     * Merchant's store kind: 1 market, 2 mall, 3 live only; 0 for others.
     */
    private int type;
    /**
     * Store id as an int; it is 0 when the reply has no such key.
     */
    private int storeID;
    /**
     * 0 user, 1 rider, 2 merchant.
     */
    private int identityType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getpHeadImg() {
        return pHeadImg;
    }

    public void setpHeadImg(String pHeadImg) {
        this.pHeadImg = pHeadImg;
    }

    public String getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(String signInfo) {
        this.signInfo = signInfo;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getCollCount() {
        return collCount;
    }

    public void setCollCount(int collCount) {
        this.collCount = collCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getWaitPayCount() {
        return waitPayCount;
    }

    public void setWaitPayCount(int waitPayCount) {
        this.waitPayCount = waitPayCount;
    }

    public int getWaitDeliverCount() {
        return waitDeliverCount;
    }

    public void setWaitDeliverCount(int waitDeliverCount) {
        this.waitDeliverCount = waitDeliverCount;
    }

    public int getWaitReceiptCount() {
        return waitReceiptCount;
    }

    public void setWaitReceiptCount(int waitReceiptCount) {
        this.waitReceiptCount = waitReceiptCount;
    }

    public int getWaitEvaluateCount() {
        return waitEvaluateCount;
    }

    public void setWaitEvaluateCount(int waitEvaluateCount) {
        this.waitEvaluateCount = waitEvaluateCount;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public int getNewNoticeCount() {
        return newNoticeCount;
    }

    public void setNewNoticeCount(int newNoticeCount) {
        this.newNoticeCount = newNoticeCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStoreID() {
        return storeID;
    }

    public void setStoreID(int storeID) {
        this.storeID = storeID;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }
}
