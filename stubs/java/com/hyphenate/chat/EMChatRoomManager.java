/*
 * Stand-in for the Hyphenate IM SDK's EMChatRoomManager (com.hyphenate.chat): the chat rooms of
 * the live rooms, kept in this process. The first user to join a room opens it and owns it; a
 * user joins and leaves; all members but the owner are muted and unmuted at once; the owner
 * destroys the room when the live ends.
 */
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMChatRoomManager {

    public static final int ERROR_NOT_LOGGED_IN = 201;

    private final EMClient client;
    private final Map<String, EMChatRoom> rooms = new HashMap<>();

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        String me = client.getCurrentUser();
        if (me == null) {
            if (callback != null) callback.onError(ERROR_NOT_LOGGED_IN, "未登录");
            return;
        }
        EMChatRoom room;
        synchronized (this) {
            room = rooms.get(roomId);
            if (room == null) {
                room = new EMChatRoom(roomId, me);
                rooms.put(roomId, room);
            }
            room.add(me);
        }
        if (callback != null) callback.onSuccess(room);
    }

    public void leaveChatRoom(String roomId) {
        EMChatRoom room = getChatRoom(roomId);
        if (room != null) room.remove(client.getCurrentUser());
    }

    public void muteAllMembers(String roomId, EMValueCallBack<EMChatRoom> callback) {
        setAllMuted(roomId, true, callback);
    }

    public void unmuteAllMembers(String roomId, EMValueCallBack<EMChatRoom> callback) {
        setAllMuted(roomId, false, callback);
    }

    private void setAllMuted(String roomId, boolean muted, EMValueCallBack<EMChatRoom> callback) {
        EMChatRoom room = getChatRoom(roomId);
        if (room != null) room.setAllMuted(muted);
        if (callback != null) callback.onSuccess(room);
    }

    /** Closes the room: its members and messages are gone. */
    public synchronized void destroyChatRoom(String roomId) {
        rooms.remove(roomId);
        client.chatManager().removeRoomConversation(roomId);
    }

    /** The room, or null if nobody opened it. */
    public synchronized EMChatRoom getChatRoom(String roomId) {
        return rooms.get(roomId);
    }

    synchronized void clear() {
        rooms.clear();
    }
}
