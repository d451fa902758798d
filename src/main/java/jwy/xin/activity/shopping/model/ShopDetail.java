/*
 * One store's profile, shared by the store page, the product-store list and search. isFollow is
 * the only field with a setter, so only the follow state can be changed in place without reloading
 * the store.
 */
package jwy.xin.activity.shopping.model;

/**
 * One store (getstoreinfo, getproductstorelist, search).
 */
public class ShopDetail {

    private int id;
    private String storeName;
    private String storeHeadImg;
    /**
     * 1 market store, 2 mall store.
     */
    private int type;
    private int marketId;
    /**
     * The owner's phone, also the chat id.
     */
    private String storeTel;
    private String address;
    private int isFollow;
    private int isLive;
    private int isAuth;
    /**
     * A boolean. Its getter is isBond() rather than getIsBond(), unlike the int flags around it.
     */
    private boolean isBond;
    /**
     * The opening time, as a string. The field is spelled stratTime and so is its getter.
     */
    private String stratTime;
    private String endTime;
    /**
     * 0 to 1.
     */
    private double reputation;
    private int orderCount;
    private int productCount;
    private String categoryName;
    private String infos;

    public int getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreHeadImg() {
        return storeHeadImg;
    }

    public int getType() {
        return type;
    }

    public int getMarketId() {
        return marketId;
    }

    public String getStoreTel() {
        return storeTel;
    }

    public String getAddress() {
        return address;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsLive() {
        return isLive;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public boolean isBond() {
        return isBond;
    }

    public String getStratTime() {
        return stratTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returned as stored, in the range 0 to 1. A percentage display multiplies it by 100, so 0.985
     * becomes 98.5%.
     */
    public double getReputation() {
        return reputation;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public int getProductCount() {
        return productCount;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getInfos() {
        return infos;
    }
}
