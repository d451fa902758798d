/*
 * Stand-in for the Hyphenate IM SDK's EMMessage (com.hyphenate.chat): one chat or command message,
 * with sender, receiver, body and string attributes.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT, CMD
    }

    public enum Direct {
        SEND, RECEIVE
    }

    /** One to one, or to everyone in a chat room. */
    public enum ChatType {
        Chat, ChatRoom
    }

    private String msgId = UUID.randomUUID().toString();
    private long msgTime = System.currentTimeMillis();
    private final Type type;
    private Direct direct;
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private EMMessageBody body;
    private boolean unread;
    private final Map<String, String> attributes = new HashMap<>();

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    /** A message to send, from the logged-in user; set its receiver and add its body. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    /** A text message from the logged-in user to {@code username}. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = createSendMessage(Type.TXT);
        message.to = username;
        message.addBody(new EMTextMessageBody(content));
        return message;
    }

    /** The copy the receiver keeps: same id, time, body and attributes, unread. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(type, Direct.RECEIVE);
        copy.msgId = msgId;
        copy.msgTime = msgTime;
        copy.from = from;
        copy.to = to;
        copy.body = body;
        copy.chatType = chatType;
        copy.unread = true;
        copy.attributes.putAll(attributes);
        return copy;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    /** The other side of the conversation this message belongs to (the room, for a room message). */
    public String conversationId() {
        return chatType == ChatType.ChatRoom || direct == Direct.SEND ? to : from;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value != null ? value : defaultValue;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
