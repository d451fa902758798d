package jwy.xin.im;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * 环信即时通信帮助类: starts the IM client, logs out of it, and keeps the logged-in user's profile.
 */
public class DemoHelper {

    private static DemoHelper instance;

    private UserProfileManager userProfileManager;

    private DemoHelper() {
    }

    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * Starts the IM client (auto login of the last user) and tells EaseUI where user profiles
     * come from: the logged-in user's from the profile manager, any other user by name only.
     */
    public void init(Context context) {
        userProfileManager = new UserProfileManager(context);
        EMOptions options = new EMOptions();
        options.setAutoLogin(true);
        if (EaseUI.getInstance().init(context, options)) {
            EaseUI.getInstance().setUserProfileProvider(username -> {
                EaseUser user = new EaseUser(username);
                if (username != null && username.equals(EMClient.getInstance().getCurrentUser())) {
                    user.setNickname(userProfileManager.getCurrentUserNick());
                    user.setAvatar(userProfileManager.getCurrentUserAvatar());
                }
                return user;
            });
        }
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /**
     * 退出登录: logs out of the IM client and forgets the user's profile.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        if (userProfileManager != null) {
            userProfileManager.reset();
        }
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
