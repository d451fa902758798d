/*
 * Stand-in for the Hyphenate IM SDK's EMClient (com.hyphenate.chat). The served SDK needs
 * Android-only native libraries and a chat server; this one works in memory in the app's process.
 * Login accepts the user name and password the app passes (those the backend issued) when
 * both are given, and the last logged-in user is remembered for the next start.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {

    /** Error codes passed to EMCallBack.onError. */
    public static final int ERROR_INVALID_USER_NAME = 101;
    public static final int ERROR_INVALID_PASSWORD = 102;

    private static final String PREFS = "hyphenate_stand_in";
    private static final String KEY_USER = "current_user";

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatRoomManager chatRoomManager = new EMChatRoomManager(this);
    private SharedPreferences prefs;
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Starts the client for a new app process: no conversations yet, the last user logged back in if the options ask. */
    public synchronized void init(Context context, EMOptions options) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        chatManager.clear();
        chatRoomManager.clear();
        String saved = prefs.getString(KEY_USER, null);
        currentUser = options != null && options.getAutoLogin() && !TextUtils.isEmpty(saved) ? saved : null;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            if (callback != null) callback.onError(ERROR_INVALID_USER_NAME, "用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            if (callback != null) callback.onError(ERROR_INVALID_PASSWORD, "密码不能为空");
            return;
        }
        synchronized (this) {
            currentUser = username;
            if (prefs != null) prefs.edit().putString(KEY_USER, username).apply();
        }
        if (callback != null) callback.onSuccess();
    }

    public void logout(boolean unbindToken) {
        logout(unbindToken, null);
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
            if (prefs != null) prefs.edit().remove(KEY_USER).apply();
        }
        if (callback != null) callback.onSuccess();
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The logged-in user's name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatRoomManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
