/*
 * A plain holder for a combined response with four independent slots: a ServerBean, a
 * CommunityList, a MarketList and a String. Each slot has only a getter and a setter, and nothing
 * here links or checks the slots against each other.
 */
package jwy.xin.model;

import jwy.xin.activity.account.model.MarketList;
import jwy.xin.activity.market.bean.CommunityList;

/**
 * 基本信息
 */
public class AppBaseInfo {
    private ServerBean data1;
    private CommunityList data2;
    private MarketList data3;
    private String data4;

    public ServerBean getData1() {
        return data1;
    }

    public void setData1(ServerBean data1) {
        this.data1 = data1;
    }

    public CommunityList getData2() {
        return data2;
    }

    public void setData2(CommunityList data2) {
        this.data2 = data2;
    }

    public MarketList getData3() {
        return data3;
    }

    public void setData3(MarketList data3) {
        this.data3 = data3;
    }

    public String getData4() {
        return data4;
    }

    public void setData4(String data4) {
        this.data4 = data4;
    }
}
