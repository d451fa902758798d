/*
 * Callback that implementers supply to handle a received goods message.
 */
package com.easemob.custommessage;

import com.hyphenate.chat.EMMessage;

/**
 * 自定义消息接收回调接口
 */
public interface OnCustomMsgReceiveListener {

    void onReceiveGoodsMsg(EMMessage message);
}
