/*
 * Read-only store row for a nearby list. The distance juli is a raw double, so a screen must
 * format it itself; for example, 1.234 becomes "1.23" with two decimals.
 */
package jwy.xin.activity.home.bean;

/**
 * One food store near the buyer (getnearbyfoodstore).
 */
public class FoodStoreBean {

    private int id;
    private String storeName;
    private String infos;
    private String storeHeadImg;
    /**
     * Distance in kilometres.
     */
    private double juli;

    public int getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getInfos() {
        return infos;
    }

    public String getStoreHeadImg() {
        return storeHeadImg;
    }

    public double getJuli() {
        return juli;
    }
}
