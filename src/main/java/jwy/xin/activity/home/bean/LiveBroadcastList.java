package jwy.xin.activity.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One store with an open live session (getlivelist).
 */
public class LiveBroadcastList implements MultiItemEntity {

    /**
     * The store id.
     */
    private int id;
    private String storeName;
    private String infos;
    private String storeImg;
    /**
     * Row layout kind, set on the client.
     */
    private int itemType;

    public LiveBroadcastList() {
    }

    public int getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getInfos() {
        return infos;
    }

    public String getStoreImg() {
        return storeImg;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
