package jwy.xin.activity.home.bean;

import java.util.List;

import jwy.xin.activity.account.model.MarketList;

/**
 * Markets of a community (getmarketlist), with the area name in station.
 */
public class MarketListRes {

    private String station;
    private List<MarketList> data;

    public String getStation() {
        return station;
    }

    public List<MarketList> getData() {
        return data;
    }
}
