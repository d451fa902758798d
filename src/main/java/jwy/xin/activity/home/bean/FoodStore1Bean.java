/*
 * Response wrapper holding a statusCode, a msg and a list of FoodStoreBean rows. Each row carries
 * its own distance from the buyer.
 */
package jwy.xin.activity.home.bean;

import java.util.List;

/**
 * Food stores near the buyer (getnearbyfoodstore).
 */
public class FoodStore1Bean {

    private int statusCode;
    private String msg;
    private List<FoodStoreBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public List<FoodStoreBean> getData() {
        return data;
    }
}
