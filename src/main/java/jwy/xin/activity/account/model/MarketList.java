/*
 * One market's display data and map position, read-only through getters. The class is
 * Serializable, so a whole instance can be put into an Intent or a Bundle. Every field is a
 * primitive or a String, which serialize as they are. A field added later must also be
 * serializable, or writing the object will throw.
 */
package jwy.xin.activity.account.model;

import java.io.Serializable;

/**
 * One market (defaultdata data3, getmarketlist).
 */
public class MarketList implements Serializable {

    private int id;
    private String marketName;
    private String marketHeadImg;
    private int marketStoreCount;
    private int marketProductCount;
    private String communityId;
    private double marketLat;
    private double marketLng;

    public int getId() {
        return id;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getMarketHeadImg() {
        return marketHeadImg;
    }

    public int getMarketStoreCount() {
        return marketStoreCount;
    }

    public int getMarketProductCount() {
        return marketProductCount;
    }

    public String getCommunityId() {
        return communityId;
    }

    public double getMarketLat() {
        return marketLat;
    }

    public double getMarketLng() {
        return marketLng;
    }
}
