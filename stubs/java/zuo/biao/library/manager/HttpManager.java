/*
 * Stand-in for ZBLibrary's HttpManager (zuo.biao.library), which no registry serves: real HTTP
 * requests over OkHttp (GET with query parameters, form POST, JSON POST, multipart upload), sending
 * the saved authorization and calling the listener back on the main thread with the body text.
 */
package zuo.biao.library.manager;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import zuo.biao.library.interfaces.OnHttpResponseListener;

public class HttpManager {

    private static HttpManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String authorization;

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /** The instance, sending the given authorization from now on. */
    public static HttpManager getInstance(String authorization) {
        HttpManager manager = getInstance();
        manager.setAuthorization(authorization);
        return manager;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void get(Map<String, Object> params, String url, int requestCode, OnHttpResponseListener listener) {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()).trim());
            }
        }
        send(new Request.Builder().url(builder.build()).get(), requestCode, listener);
    }

    public void post(Map<String, Object> params, String url, int requestCode, OnHttpResponseListener listener) {
        post(params, url, false, requestCode, listener);
    }

    /** @param isJson true sends the parameters as a JSON body, false as a form */
    public void post(Map<String, Object> params, String url, boolean isJson, int requestCode, OnHttpResponseListener listener) {
        RequestBody body;
        if (isJson) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        form.add(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            body = form.build();
        }
        send(new Request.Builder().url(url).post(body), requestCode, listener);
    }

    public void upload(String url, String filePath, String fileName, OnHttpResponseListener listener) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), new File(filePath)))
                .build();
        send(new Request.Builder().url(url).post(body), 0, listener);
    }

    private void send(Request.Builder request, int requestCode, OnHttpResponseListener listener) {
        if (authorization != null && !authorization.isEmpty()) {
            request.header("Authorization", authorization);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> listener.onHttpResponse(requestCode, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? null : response.body().string();
                if (response.isSuccessful()) {
                    handler.post(() -> listener.onHttpResponse(requestCode, body, null));
                } else {
                    IOException e = new IOException("HTTP " + response.code());
                    handler.post(() -> listener.onHttpResponse(requestCode, null, e));
                }
            }
        });
    }
}
