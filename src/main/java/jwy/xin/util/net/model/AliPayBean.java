package jwy.xin.util.net.model;

/**
 * One alipay account of the user (minealipay: data is a bare array of these).
 */
public class AliPayBean {

    private Integer id;
    private String cardNo;
    private String master;

    public Integer getId() {
        return id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getMaster() {
        return master;
    }
}
