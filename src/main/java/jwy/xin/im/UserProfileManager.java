/*
 * Keeps the current IM user's nick and avatar in a private preferences file, "im_user_profile", so
 * they outlast restarts; setters write without waiting (apply), and getters return null until a
 * value is set.
 */
package jwy.xin.im;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 当前用户资料: the logged-in IM user's nick name and avatar, kept in preferences.
 */
public class UserProfileManager {

    private static final String KEY_NICK = "current_user_nick";
    private static final String KEY_AVATAR = "current_user_avatar";

    private final SharedPreferences preferences;

    public UserProfileManager(Context context) {
        preferences = context.getSharedPreferences("im_user_profile", Context.MODE_PRIVATE);
    }

    public void setCurrentUserNick(String nick) {
        preferences.edit().putString(KEY_NICK, nick).apply();
    }

    public void setCurrentUserAvatar(String avatar) {
        preferences.edit().putString(KEY_AVATAR, avatar).apply();
    }

    public String getCurrentUserNick() {
        return preferences.getString(KEY_NICK, null);
    }

    public String getCurrentUserAvatar() {
        return preferences.getString(KEY_AVATAR, null);
    }

    /**
     * Removes every key in the file, so both getters return null afterwards.
     */
    public void reset() {
        preferences.edit().clear().apply();
    }
}
