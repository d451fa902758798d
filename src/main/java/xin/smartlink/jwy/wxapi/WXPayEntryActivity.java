/*
 * Receives the WeChat SDK's pay result and forwards it to the LiveDataBus channel recorded by the
 * delegate's last pay call, then closes. onCreate and onNewIntent both pass the current intent to
 * the shared IWXAPI, which calls back onReq or onResp on this activity.
 */
package xin.smartlink.jwy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import jwy.xin.live.common.LiveDataBus;

import xin.smartlink.jwy.WeChatPayDelegate;

/**
 * @file WXPayEntryActivity.java
 * @brief 微信支付回调Activity
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI mApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate: ");
        mApi = WeChatPayDelegate.getInstant(this).getApi();
        if (mApi != null)
            mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.d(TAG, "onNewIntent: ");
        // setIntent comes first so getIntent() below returns the new intent, not the one that
        // started the activity.
        setIntent(intent);
        if (mApi != null)
            mApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

        Log.d(TAG, "onReq: ");
    }

    @Override
    public void onResp(BaseResp baseResp) {

        Log.d(TAG, "onResp: ");
        Log.e(TAG, "充值回调: "+baseResp.errCode );

        // Maps the result code to one string: 0 posts "true", -2 posts the fixed cancel text, and
        // any other code posts the code plus errStr, e.g. -1 with errStr "x" gives "-1 x".
        switch (baseResp.errCode){
            case 0:
                LiveDataBus.get().with(WeChatPayDelegate.getInstant(this).getCall(), String.class).postValue("true");
                break;
            case -2:
                LiveDataBus.get().with(WeChatPayDelegate.getInstant(this).getCall(), String.class).postValue("支付取消");
                break;
            default:
                LiveDataBus.get().with(WeChatPayDelegate.getInstant(this).getCall(), String.class).postValue(baseResp.errCode+" "+baseResp.errStr);
                break;
        }
        // Finishes after every response, since the activity sets no content view and exists only
        // to relay the result.
        finish();
    }
}
