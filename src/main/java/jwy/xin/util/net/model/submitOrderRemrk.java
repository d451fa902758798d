package jwy.xin.util.net.model;

/**
 * Buyer's remark for one store, sent with the mall checkout as storeRemark[i].
 */
public class submitOrderRemrk {

    private int storeId;
    private String feedBack;

    public submitOrderRemrk() {
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getFeedBack() {
        return feedBack;
    }

    public void setFeedBack(String feedBack) {
        this.feedBack = feedBack;
    }
}
