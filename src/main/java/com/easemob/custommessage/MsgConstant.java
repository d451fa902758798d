/*
 * Shared string keys for custom message fields; the gift count and praise count keys both have the
 * value "num".
 */
package com.easemob.custommessage;

public interface MsgConstant {

    String CUSTOM_GIFT_KEY_NUM = "num";
    String CUSTOM_GIFT_KEY_ID = "id";
    String CUSTOM_PRAISE_KEY_NUM = "num";
    String CUSTOM_BARRAGE_KEY_TXT = "txt";
    String CUSTOM_GOODS = "goods";
}
