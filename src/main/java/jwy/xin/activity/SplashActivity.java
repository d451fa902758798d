/*
 * Launch screen that fetches the app's default data, caches it and sends the user on to the next
 * screen. onCreate calls request. On success, request stores the response and fills AppCache with
 * the market, the community and a location built from the market's coordinates, then passes the
 * policy URL to showDialog. showDialog asks for agreement only while the "first" preference is
 * unset or true, and start picks the next screen from the login state and the user's identity. On
 * a failed request only a toast appears and the splash stays open.
 */
package jwy.xin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baidu.location.BDLocation;

import java.util.HashMap;
import java.util.Map;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.activity.account.model.MarketList;
import jwy.xin.im.utils.SharePreUtil;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.DataManager;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.model.AppBaseInfo;
import jwy.xin.util.HttpRequest;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.LoginUtil;
import jwy.xin.view.MyDialog;

import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.ToastUtil;

public class SplashActivity extends AppCompatActivity {

    /**
     * Kept so the anonymous callbacks below can pass this activity as a Context.
     */
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_splash);
        request();

    }

    private void request() {
        Map<String, Object> request = new HashMap<>();
        // The parameter map is empty and the request code is 0; the listener is wrapped in
        // OnHttpResponseListenerImpl before HttpManager gets it.
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/defaultdata", 0, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                // The raw JSON goes to SharePreUtil under "app_info" before it is parsed.
                SharePreUtil.string("app_info", resultData);
                AppBaseInfo appBaseInfo = JsonUtils.formJson(resultData, AppBaseInfo.class);
                AppCache.setMarket(appBaseInfo.getData3());
                AppCache.setSelectCommunity(appBaseInfo.getData2());
                // The BDLocation is built from the market's latitude and longitude rather than
                // from a location fix, so AppCache holds the market's position as the current
                // location.
                BDLocation tempBDLocation = new BDLocation();
                MarketList data3 = appBaseInfo.getData3();
                tempBDLocation.setLatitude(data3.getMarketLat());
                tempBDLocation.setLongitude(data3.getMarketLng());
                AppCache.setLocation(tempBDLocation);
                // data4 is passed on as the URL of the terms page.
                showDialog(appBaseInfo.getData4());
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                // Nothing navigates from here, so after a failure the user stays on the splash
                // screen.
                ToastUtil.makeText(mActivity, e.getMessage());
            }
        }));
    }

    public void showDialog(String url) {
        // The URL is saved whether or not the dialog is shown.
        SharePreUtil.getPreferencesConstant().edit().putString("url", url).apply();
        // "first" defaults to true, so a fresh install sees the dialog; it turns false only when
        // the user taps the agree button.
        if (SharePreUtil.getPreferencesConstant().getBoolean("first", true)) {
            String s = "为了更好地为您提供服务，请您仔细阅读《家唯一服务条款和隐私政策》（以下简称“本协议”）。在您开始使用家唯一软件及相关服务之前，请您务必认真阅读并充分理解本协议，特别是涉及免除或者限制责任的条款、权利许可和信息使用的条款、同意开通和使用特殊单项服务的条款、法律适用和争议解决条款等";
            SpannableString spannableString = new SpannableString(s);
            int start = s.indexOf("《");
            int end = s.indexOf("》");
            // The clickable range runs from the opening title bracket to the closing one,
            // inclusive; setSpan's end index is exclusive, hence end + 1.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Opens the URL passed to showDialog in the library's web view, titled as the
                    // agreement page.
                    Intent intent = WebViewActivity.createIntent(mActivity, "服务协议和隐私政策", url);
                    startActivity(intent);
                }
            }, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            MyDialog myDialog = new MyDialog(this).builder();
            // Cancelling finishes the splash without calling start, so no further screen opens.
            myDialog.setGone().setTitle("服务协议和隐私政策").setMsg(spannableString).setNegativeButton("取消", v -> finish()).setPositiveButton("同意", v -> {
                SharePreUtil.getPreferencesConstant().edit().putBoolean("first", false).apply();
                start();
            }).show();
        } else {
            start();
        }
    }

    /**
     * A logged-out user, or any identity other than 1 or 2, gets the main tabs; identity 1 opens
     * the delivery screen and 2 the merchant tabs. The final finish closes the splash in every
     * branch.
     */
    private void start() {
        if (!LoginUtil.isLogin(mActivity)) {
            startActivity(MainTabActivity.createIntent(mActivity));
        } else {
            int userIdentify = DataManager.getInstance().getUserIdentify();
            switch (userIdentify) {
                case 1:
                    startActivity(new Intent(mActivity, UserDistributionActivity.class));
                    finish();
                    break;
                case 2:
                    startActivity(MerchantMainTabActivity.createIntent(mActivity));
                    finish();
                    break;
                default:
                    startActivity(MainTabActivity.createIntent(mActivity));
                    break;
            }
        }
        finish();
    }

    /**
     * Every finish, including the one from the cancel button, plays the fade/hold transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }
}
