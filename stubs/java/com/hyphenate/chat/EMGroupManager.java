/*
 * Stand-in for the Hyphenate IM SDK's EMGroupManager (com.hyphenate.chat). The app chats one to
 * one only and creates no groups, so there are none to load.
 */
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    /** Loads the logged-in user's groups into memory: the stand-in keeps no groups. */
    public void loadAllGroups() {
    }
}
