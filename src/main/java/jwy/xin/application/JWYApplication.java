/*
 * Application subclass that sets up process-wide services at startup and exposes them statically.
 * It stores itself for getInstance, builds a shared Gson, primes the preference helper and
 * DataManager, and hands the stored authorization to HttpManager. It then sets the default
 * pull-to-refresh header and footer and starts the IM and push-stream helpers. Login state is read
 * from DataManager's authorization, and logout clears it across the IM helper, the cached user,
 * AppCache, DataManager and HttpManager.
 */
package jwy.xin.application;

import android.text.TextUtils;

import com.easemob.qiniu_sdk.PushStreamHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.hyphenate.push.PushListener;
import com.hyphenate.util.EMLog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.im.DemoHelper;
import jwy.xin.im.utils.SharePreUtil;
import jwy.xin.manager.DataManager;
import jwy.xin.model.User;

import zuo.biao.library.base.BaseApplication;
import zuo.biao.library.manager.HttpManager;

public class JWYApplication extends BaseApplication {

    private static final String TAG = "JWYApplication";

    private static JWYApplication context;

    public static JWYApplication getInstance() {
        return context;
    }

    private static Gson gson;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance returns non-null for anything the later init steps
        // call.
        context = this;
        gson = new GsonBuilder().create();
        SharePreUtil.with(this);
        DataManager.getInstance();
        // Copies the persisted authorization into the HTTP layer so requests made after a restart
        // carry the saved login.
        HttpManager.getInstance().setAuthorization(DataManager.getInstance().getAuthorization());
        //设置全局的Header构建器
        initSmartRefreshLayout();

        //环信即时通信
        initIM();

        PushStreamHelper.getInstance().init(this);


    }


    /**
     * 设置全局的Header构建器
     */
    private void initSmartRefreshLayout() {

        // Every SmartRefreshLayout created later without its own header or footer uses these
        // factories, which is why they are set once at startup.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater((context, layout) -> {
            ClassicsHeader mClassicsHeader = new ClassicsHeader(context);
            mClassicsHeader.setPrimaryColorId(R.color.white);
            mClassicsHeader.setAccentColorId(R.color.contents_text);
            mClassicsHeader.setTextSizeTitle(15);
            return mClassicsHeader;
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater((context, layout) -> {
            ClassicsFooter f = new ClassicsFooter(context);
            f.setPrimaryColorId(R.color.white);
            f.setAccentColorId(R.color.contents_text);
            f.setTextSizeTitle(15);
            return f;
        });

    }


    /**
     * Static cache filled lazily by getCurrentUser; only clearUser resets it, so a user change in
     * DataManager is not seen until then.
     */
    private static User currentUser = null;


    /**
     * 获取当前登录用户
     */
    @Deprecated
    public User getCurrentUser() {
        if (currentUser == null) {
            currentUser = DataManager.getInstance().getCurrentUser();
        }
        return currentUser;
    }

    /**
     * 退出用户
     */
    public void logout() {
        //环信退出
        DemoHelper.getInstance().logout(false, null);
        HttpManager.getInstance().setAuthorization(DataManager.getInstance().getAuthorization());
        getInstance().clearUser();
        //清除数据缓存
        AppCache.clearUser();
        // Blanking the authorization in both stores makes isLoggedIn return false afterwards.
        DataManager.getInstance().setAuthorization("");
        HttpManager.getInstance().setAuthorization("");

    }

    public void clearUser() {
        currentUser = null;
    }

    public boolean isCurrentUser(long userId) {
        return DataManager.getInstance().isCurrentUser(userId);
    }

    /**
     * 判断是否已登陆
     */
    @Deprecated
    public boolean isLoggedIn() {
        // Logged in means only that a non-empty authorization string is stored; the token itself
        // is not checked here.
        return !TextUtils.isEmpty(DataManager.getInstance().getAuthorization());
    }

    @Deprecated
    public static Gson getGson() {
        return gson;
    }


    /**
     * 生成上传图片的名称
     */
    public String getUploadImageName() {
        // The name is the current time in milliseconds plus .jpg, so it is unique only per
        // millisecond.
        return System.currentTimeMillis() + ".jpg";
    }


    /**
     * 环信即时通信
     */
    private void initIM() {
        // init demo helper
        DemoHelper.getInstance().init(this);

        // The push listener is registered only in the main process, because an Application's
        // onCreate runs again in each extra process the app starts.
        if (EaseUI.getInstance().isMainProcess(this)) {
            EMPushHelper.getInstance().setPushListener(new PushListener() {
                @Override
                public void onError(EMPushType pushType, long errorCode) {
                    EMLog.e("PushClient", "Push client occur a error: " + pushType + " - " + errorCode);
                }
            });
        }
    }
}
