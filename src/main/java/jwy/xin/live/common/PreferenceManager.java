/*
 * Keeps per-user settings in a SharedPreferences file named by the string passed to init, and the
 * can-register flag in a shared file named "demo". The per-user instance is a lazy singleton: when
 * init was not called, getInstance builds it from the current EMClient user, and throws if there
 * is no user. All fields are static, so the first init fixes which file every later instance call
 * reads and writes.
 */
package jwy.xin.live.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;

import jwy.xin.application.JWYApplication;

public class PreferenceManager {
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;

    private static SharedPreferences mDefaultSp;

    private static SharedPreferences.Editor mDefaultEditor;
    private static PreferenceManager mPreferencemManager;
    private static final String KEY_LIVING_ID = "key_living_id";
    private static final String KEY_LIKE_NUM = "key_like_num";
    private static final String KEY_USER_ID = "key_user_id";

    private static final String KEY_CAN_REGISTER = "key_can_register";

    /**
     * Opens the shared file once; later calls keep the first file and editor, whatever context is
     * passed.
     */
    private static void getDefaultSp(Context context) {
        if (mDefaultSp == null) {
            mDefaultSp = context.getSharedPreferences("demo", Context.MODE_PRIVATE);
            mDefaultEditor = mDefaultSp.edit();
        }
    }

    /**
     * Stores the file and its editor in static fields, so a construction would replace what
     * earlier instances used; init guards against a second construction.
     */
    @SuppressLint("CommitPrefEdits")
    private PreferenceManager(Context context, String str) {
        mSharedPreferences = context.getSharedPreferences(str, context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    // 初始化
    public synchronized static void init(Context context, String str) {
        // A later init with a different name is ignored, so the first user's file stays in use.
        if (mPreferencemManager == null) {
            mPreferencemManager = new PreferenceManager(context, str);
        }
    }

    public synchronized static PreferenceManager getInstance() {
        if (mPreferencemManager == null) {
            String curUser = EMClient.getInstance().getCurrentUser();
            // An empty current user skips init, which leaves the instance null and reaches the
            // exception below.
            if(!TextUtils.isEmpty(curUser)) {
                PreferenceManager.init(JWYApplication.getInstance(), curUser);
            }
            if(mPreferencemManager == null){
                throw new RuntimeException("please init first!");
            }
        }

        return mPreferencemManager;
    }

    public void saveLivingId(String livingId){
        editor.putString(KEY_LIVING_ID,livingId);
        // apply writes asynchronously and returns nothing, so callers get no success flag here.
        editor.apply();
    }

    public String getLivingId(){
        // Returns null when no living id was saved.
        return mSharedPreferences.getString(KEY_LIVING_ID,null);
    }

    public static void setCanRegister(boolean canRegister) {
        getDefaultSp(JWYApplication.getInstance());
        mDefaultEditor.putBoolean(KEY_CAN_REGISTER, canRegister);
        mDefaultEditor.apply();
    }

    public static boolean isCanRegister() {
        getDefaultSp(JWYApplication.getInstance());

        // Defaults to false until setCanRegister stores a value.
        return mDefaultSp.getBoolean(KEY_CAN_REGISTER, false);
    }
    public String getUserId(){
        // Returns null when the key is absent from the per-user file.
        return mSharedPreferences.getString(KEY_USER_ID,null);
    }
}
