/*
 * Stand-in for EaseUI's EaseUI (com.hyphenate.easeui), the Hyphenate chat UI module that no
 * registry serves for android.support: starts the IM client and holds the provider that tells
 * the chat views a user's nick name and avatar.
 */
package com.hyphenate.easeui;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

public class EaseUI {

    /** Gives the profile (nick name, avatar) of a user name. */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private static final EaseUI INSTANCE = new EaseUI();

    private EaseUserProfileProvider userProvider;

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /** Starts the IM client, in the app's main process only; returns whether it did. */
    public synchronized boolean init(Context context, EMOptions options) {
        if (!isMainProcess(context)) {
            return false;
        }
        EMClient.getInstance().init(context, options == null ? new EMOptions() : options);
        return true;
    }

    /** Whether this process is the app's main one (named after the package). */
    public boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return context.getApplicationInfo().packageName.equals(info.processName);
            }
        }
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
        this.userProvider = userProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }
}
