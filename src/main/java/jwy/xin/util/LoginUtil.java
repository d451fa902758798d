/*
 * Decides login state solely from whether DataManager holds a non-empty authorization string. It
 * can optionally open LoginActivity when that string is missing, and it can launch the main tab
 * screen.
 */
package jwy.xin.util;

import android.content.Context;
import android.text.TextUtils;

import jwy.xin.activity.MainTabActivity;
import jwy.xin.activity.account.LoginActivity;
import jwy.xin.manager.DataManager;

/**
 * 登录工具类
 */
public class LoginUtil {
    /**
     * Only checks the state, and never opens the login screen.
     */
    public static boolean isLogin(Context context){
        return isLogin(context,false);
    }

    public static boolean isLogin(Context context,boolean startLogin){
        if(TextUtils.isEmpty(DataManager.getInstance().getAuthorization())){
            // Even after LoginActivity is started, the result is still false, so callers should
            // stop their current action.
            if(startLogin){
                LoginActivity.actionStart(context);
            }
            return false;
        }
        return true;
    }

    /**
     * Starts MainTabActivity with the intent built by its own createIntent, using the given
     * context.
     */
    public static void startMain(Context context){
        context.startActivity(MainTabActivity.createIntent(context));
    }

}
