/*
 * Parses a JSON payment order into WechatPayParams, builds a PayReq from it and hands it to the
 * WeChat SDK. The last call key and app id are kept on one shared instance. WXPayEntryActivity
 * later reads getCall() from that same instance to pick the LiveDataBus channel for the result. So
 * pay must run before the result arrives, and a newer pay overwrites the key.
 */
package xin.smartlink.jwy;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import jwy.xin.util.JsonUtils;

public class WeChatPayDelegate {

    private  final String TAG = "WeChatPayDelegate";

    private IWXAPI mApi;

    private static WeChatPayDelegate sWeChatPayDelegate;

    private String appId;
    private String call;

    public WeChatPayDelegate(Context context) {
         mApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    /**
     * Creates the instance lazily on the first call; later calls return it and ignore their
     * context argument.
     */
    public static WeChatPayDelegate getInstant(Context context) {
        if (sWeChatPayDelegate == null) {
            sWeChatPayDelegate = new WeChatPayDelegate(context);
        }
        return sWeChatPayDelegate;
    }

    public String getAppId() {
        return appId;
    }

    public IWXAPI getApi() {
        return mApi;
    }

    public String getCall() {
        return call;
    }

    /**
     * Stores the call key before sending so the result callback can address it; appId keeps the
     * value parsed from the JSON.
     */
    public void pay(String jsonStr,String call) {
        this.call = call;
        WechatPayParams wechatPayParams = JsonUtils.formJson(jsonStr,WechatPayParams.class);
        appId = wechatPayParams.getAppId();
        pay(wechatPayParams.getAppId(),wechatPayParams.getPartnerId(),wechatPayParams.getPrepayid(),
                wechatPayParams.getTimestamp(),wechatPayParams.getPackageX(),
                wechatPayParams.getNoncestr(),wechatPayParams.getSign());
    }


    /**
     * Copies each value unchanged into PayReq and registers the payload's appId, rather than the
     * one given at construction, before sending.
     */
    private void pay(String appId, String partnerId, String prepayId, String timeStamp,
                     String packageValue, String nonceStr, String sign) {
        PayReq payReq = new PayReq();
        payReq.appId =appId;;//appId
        payReq.partnerId = partnerId;
        //预付款ID
        payReq.prepayId = prepayId;
        payReq.packageValue = packageValue;
        // 随机串，防重发
        payReq.nonceStr = nonceStr;
        // 时间戳
        payReq.timeStamp = timeStamp;
        //商家签名串
        payReq.sign = sign;

        //将app注册到微信
        mApi.registerApp(appId);
        mApi.sendReq(payReq);
    }
}
