/*
 * Stand-in for the Hyphenate IM SDK's EMChatManager (com.hyphenate.chat). There is no chat server:
 * the stand-in keeps every user's conversations in this process. A sent message is kept in the
 * sender's conversation with the receiver and, as an unread copy, in the receiver's conversation
 * with the sender (command messages are not kept). A chat room message is kept once, in the room's
 * conversation, and reaches every listener; while the room's members are all muted, one from a
 * member other than the owner is refused and reaches no one. The registered listeners hear what concerns
 * the logged-in user: messages it receives, and the delivery of messages it sends.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** owner user name -> (peer user name -> conversation) */
    private final Map<String, LinkedHashMap<String, EMConversation>> store = new HashMap<>();
    /** room id -> the room's conversation */
    private final Map<String, EMConversation> rooms = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Sends the message: delivers it to its receiver and tells the listeners. */
    public void sendMessage(EMMessage message) {
        String from = message.getFrom() != null ? message.getFrom() : client.getCurrentUser();
        message.setFrom(from);
        String to = message.getTo();
        EMMessage received = message.receivedCopy();
        boolean cmd = message.getType() == EMMessage.Type.CMD;
        if (message.getChatType() == EMMessage.ChatType.ChatRoom) {
            sendRoomMessage(message, received, cmd);
            return;
        }
        synchronized (this) {
            if (!cmd) {
                conversation(from, to).appendMessage(message);
                conversation(to, from).appendMessage(received);
            }
        }
        String me = client.getCurrentUser();
        List<EMMessage> sent = Collections.singletonList(message);
        List<EMMessage> got = Collections.singletonList(received);
        for (EMMessageListener listener : listeners) {
            if (me != null && me.equals(to)) {
                if (cmd) {
                    listener.onCmdMessageReceived(got);
                } else {
                    listener.onMessageReceived(got);
                }
            }
            if (me != null && me.equals(from) && !cmd) {
                listener.onMessageDelivered(sent);
            }
        }
    }

    private void sendRoomMessage(EMMessage message, EMMessage received, boolean cmd) {
        String room = message.getTo();
        EMChatRoom chatRoom = client.chatroomManager().getChatRoom(room);
        if (chatRoom != null && chatRoom.isAllMemberMuted() && !message.getFrom().equals(chatRoom.getOwner())) {
            return;
        }
        synchronized (this) {
            if (!cmd) {
                EMConversation conversation = rooms.get(room);
                if (conversation == null) {
                    conversation = new EMConversation(room);
                    rooms.put(room, conversation);
                }
                conversation.appendMessage(message);
            }
        }
        boolean mine = message.getFrom() != null && message.getFrom().equals(client.getCurrentUser());
        List<EMMessage> list = Collections.singletonList(mine ? message : received);
        for (EMMessageListener listener : listeners) {
            if (cmd) {
                listener.onCmdMessageReceived(list);
            } else if (mine) {
                listener.onMessageDelivered(list);
            } else {
                listener.onMessageReceived(list);
            }
        }
    }

    /**
     * The logged-in user's conversation with {@code username}, or the chat room's conversation
     * when {@code username} is a room id; null if nothing was exchanged.
     */
    public synchronized EMConversation getConversation(String username) {
        Map<String, EMConversation> mine = store.get(client.getCurrentUser());
        EMConversation conversation = mine == null ? null : mine.get(username);
        return conversation != null ? conversation : rooms.get(username);
    }

    synchronized void removeRoomConversation(String roomId) {
        rooms.remove(roomId);
    }

    /** The logged-in user's conversations, by peer user name. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> mine = store.get(client.getCurrentUser());
        return mine == null ? new LinkedHashMap<>() : new LinkedHashMap<>(mine);
    }

    /** Unread messages in all the logged-in user's conversations. */
    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    synchronized void clear() {
        store.clear();
        rooms.clear();
    }

    private EMConversation conversation(String owner, String peer) {
        LinkedHashMap<String, EMConversation> conversations = store.get(owner);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            store.put(owner, conversations);
        }
        EMConversation conversation = conversations.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            conversations.put(peer, conversation);
        }
        return conversation;
    }
}
