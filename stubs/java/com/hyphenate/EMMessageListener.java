/*
 * Stand-in for the Hyphenate IM SDK's EMMessageListener (com.hyphenate): told by the local
 * EMChatManager about messages that reach the logged-in user.
 */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    /** Chat (non-command) messages received by the current user. */
    void onMessageReceived(List<EMMessage> messages);

    /** Command messages received by the current user. */
    default void onCmdMessageReceived(List<EMMessage> messages) {
    }

    /** Messages the peer has read. */
    default void onMessageRead(List<EMMessage> messages) {
    }

    /** Messages sent by the current user that reached the peer. */
    default void onMessageDelivered(List<EMMessage> messages) {
    }

    default void onMessageRecalled(List<EMMessage> messages) {
    }

    default void onMessageChanged(EMMessage message, Object change) {
    }
}
