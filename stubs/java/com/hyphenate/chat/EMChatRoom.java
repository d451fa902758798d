/*
 * Stand-in for the Hyphenate IM SDK's EMChatRoom (com.hyphenate.chat): a live room's chat room,
 * its owner (the user who opened it), the users in it and whether all but the owner are muted.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatRoom {

    private final String id;
    private final String owner;
    private final List<String> members = new ArrayList<>();
    private volatile boolean allMuted;

    EMChatRoom(String id, String owner) {
        this.id = id;
        this.owner = owner;
    }

    public String getId() {
        return id;
    }

    public String getOwner() {
        return owner;
    }

    /** The users in the room, owner included. */
    public synchronized List<String> getMemberList() {
        return new ArrayList<>(members);
    }

    public synchronized int getMemberCount() {
        return members.size();
    }

    public boolean isAllMemberMuted() {
        return allMuted;
    }

    void setAllMuted(boolean allMuted) {
        this.allMuted = allMuted;
    }

    synchronized void add(String username) {
        if (username != null && !members.contains(username)) members.add(username);
    }

    synchronized void remove(String username) {
        members.remove(username);
    }
}
