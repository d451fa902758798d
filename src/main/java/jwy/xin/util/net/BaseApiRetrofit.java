package jwy.xin.util.net;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import jwy.xin.manager.DataManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Builds the OkHttp client of the Retrofit calls. Each request carries the saved authorization
 * (the login token) the way HttpManager sends it; it is read when the request goes out, so a login
 * or logout after the client was built takes effect at once.
 */
public class BaseApiRetrofit {

    private final OkHttpClient mClient;

    public BaseApiRetrofit(Context context) {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    String authorization = DataManager.getInstance().getAuthorization();
                    if (!TextUtils.isEmpty(authorization)) {
                        builder.header("Authorization", authorization);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
    }

    public OkHttpClient getClient() {
        return mClient;
    }
}
