/*
 * Store page data, all strings and read-only. Opening hours arrive as two separate strings. The
 * address is kept in two fields, an area part and a street part.
 */
package jwy.xin.activity.food.bean;

/**
 * A food store (foodstoreinfo).
 */
public class FoodStoreInfo {

    private String img;
    private String storeName;
    private String infos;
    /**
     * The opening time. The field is spelled stratTime and so is its getter, getStratTime.
     */
    private String stratTime;
    private String endTime;
    private String areaAddress;
    private String address;
    private String storeTel;

    public String getImg() {
        return img;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getInfos() {
        return infos;
    }

    public String getStratTime() {
        return stratTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAreaAddress() {
        return areaAddress;
    }

    public String getAddress() {
        return address;
    }

    public String getStoreTel() {
        return storeTel;
    }
}
