/*
 * Lazily created singleton over one private preference file. Each getter reads the file again
 * through the application instance. Objects are stored as JSON text, the identity as an int and
 * the authorization as a string, and all writes go through apply.
 */
package jwy.xin.manager;

import android.content.Context;
import android.content.SharedPreferences;

import jwy.xin.activity.home.bean.MerchantInfoRes;
import jwy.xin.application.JWYApplication;
import jwy.xin.model.User;
import jwy.xin.util.JsonUtils;

/**
 * Keeps the login state (authorization, current user, user identity, merchant info) in
 * SharedPreferences.
 */
public class DataManager {

    private static final String PREFERENCES = "jwy_data";
    private static final String KEY_AUTHORIZATION = "authorization";
    private static final String KEY_CURRENT_USER = "currentUser";
    private static final String KEY_USER_IDENTIFY = "userIdentify";
    private static final String KEY_MERCHANT_INFO = "merchantInfo";

    private static DataManager instance;

    /**
     * Synchronized, so two threads calling first at once still get a single instance.
     */
    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * Looked up on every call instead of cached; it needs the application instance to exist.
     */
    private SharedPreferences preferences() {
        return JWYApplication.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getAuthorization() {
        // Returns an empty string, not null, when no token was stored.
        return preferences().getString(KEY_AUTHORIZATION, "");
    }

    public void setAuthorization(String authorization) {
        preferences().edit().putString(KEY_AUTHORIZATION, authorization).apply();
    }

    public User getCurrentUser() {
        String json = preferences().getString(KEY_CURRENT_USER, null);
        // Null when nothing was saved or after saveCurrentUser(null).
        return json == null ? null : JsonUtils.formJson(json, User.class);
    }

    public void saveCurrentUser(User user) {
        // Putting a null string removes the key in SharedPreferences, so saving null logs the user
        // out for getCurrentUser.
        preferences().edit().putString(KEY_CURRENT_USER, user == null ? null : JsonUtils.toJson(user)).apply();
    }

    /**
     * False when no user is stored; otherwise the stored id is compared with the given one.
     */
    public boolean isCurrentUser(long userId) {
        User user = getCurrentUser();
        return user != null && user.getId() == userId;
    }

    /** 0 buyer (also when no one is logged in), 1 rider, 2 merchant */
    public int getUserIdentify() {
        return preferences().getInt(KEY_USER_IDENTIFY, 0);
    }

    public void saveUserIdentify(int identify) {
        // Values follow getUserIdentify's numbering, which LoginResponse's loginIdenType also
        // uses.
        preferences().edit().putInt(KEY_USER_IDENTIFY, identify).apply();
    }

    public MerchantInfoRes getMerchantInfo() {
        String json = preferences().getString(KEY_MERCHANT_INFO, null);
        return json == null ? null : JsonUtils.formJson(json, MerchantInfoRes.class);
    }

    public void saveMerchantInfo(MerchantInfoRes merchantInfo) {
        // Same null handling as saveCurrentUser: null removes the stored merchant info.
        preferences().edit().putString(KEY_MERCHANT_INFO, merchantInfo == null ? null : JsonUtils.toJson(merchantInfo)).apply();
    }
}
