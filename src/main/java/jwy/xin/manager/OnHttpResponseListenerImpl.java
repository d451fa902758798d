/*
 * Turns one raw HTTP reply into exactly one call on the wrapped app listener. It checks, in order,
 * for a transport failure, an unparseable body and a non-200 status, then picks the text passed on
 * as the result.
 */
package jwy.xin.manager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jwy.xin.interfaces.OnHttpResponseListener;

/**
 * Reads the server's envelope {statusCode, msg, data} and hands it on to an
 * {@link OnHttpResponseListener}: statusCode 200 reaches onHttpSuccess, anything else onHttpError
 * with the server's msg.
 */
public class OnHttpResponseListenerImpl implements zuo.biao.library.interfaces.OnHttpResponseListener {

    private final boolean wholeResponse;
    private final OnHttpResponseListener listener;

    public OnHttpResponseListenerImpl(OnHttpResponseListener listener) {
        this(false, listener);
    }

    /**
     * @param wholeResponse true hands the whole response JSON to onHttpSuccess, false only its data
     */
    public OnHttpResponseListenerImpl(boolean wholeResponse, OnHttpResponseListener listener) {
        this.wholeResponse = wholeResponse;
        this.listener = listener;
    }

    @Override
    public void onHttpResponse(int requestCode, String resultJson, Exception e) {
        if (e != null || resultJson == null) {
            // Failures without a server status are reported with code 0.
            listener.onHttpError(requestCode, 0, e != null ? e : new Exception("网络异常"));
            return;
        }
        JsonObject response;
        try {
            // Catches both malformed JSON and a body that is valid JSON but not an object, since
            // getAsJsonObject throws for anything else.
            response = new JsonParser().parse(resultJson).getAsJsonObject();
        } catch (RuntimeException parseError) {
            listener.onHttpError(requestCode, 0, parseError);
            return;
        }
        // A reply with no statusCode counts as 0 and so goes to onHttpError.
        int statusCode = response.has("statusCode") ? response.get("statusCode").getAsInt() : 0;
        if (statusCode != 200) {
            JsonElement msg = response.get("msg");
            listener.onHttpError(requestCode, statusCode, new Exception(msg == null || msg.isJsonNull() ? "请求失败" : msg.getAsString()));
            return;
        }
        JsonElement data = response.get("data");
        String resultData;
        // Traces: with wholeResponse the raw text is passed on; otherwise data "ok" gives ok
        // without quotes, data 5 gives 5, an object gives its JSON text, and a missing or null
        // data gives an empty string.
        if (wholeResponse) {
            resultData = resultJson;
        } else if (data == null || data.isJsonNull()) {
            resultData = "";
        } else if (data.isJsonPrimitive()) {
            resultData = data.getAsString();
        } else {
            resultData = data.toString();
        }
        listener.onHttpSuccess(requestCode, statusCode, resultData);
    }
}
