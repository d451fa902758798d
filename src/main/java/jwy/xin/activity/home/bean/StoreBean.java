package jwy.xin.activity.home.bean;

/**
 * A store that has coupons (couponStore).
 */
public class StoreBean {

    private int id;
    private String storeName;

    public int getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }
}
