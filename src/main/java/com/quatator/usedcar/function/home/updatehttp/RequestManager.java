/*
 * Process-wide OkHttp helper: one lazily created instance owns a client with 10-second connect,
 * read and write timeouts and a main-looper Handler. requestAsyn and requestGetAsynOtherUrl build
 * GET requests and pass them to enqueue. Its OkHttp callback runs off the main thread and forwards
 * either the body text or a fixed error message through successCallBack or failedCallBack, which
 * post to the main thread. requestPostByAsynOtherUrl only builds a Call, leaving sending and
 * reading to the caller.
 */
package com.quatator.usedcar.function.home.updatehttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.quatator.usedcar.api.AppClientSetting;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Small OkHttp helper for requests outside the protocol packets (version file, outside services).
 * Relative paths are resolved against the market list server.
 */
public class RequestManager {
    /**
     * Content type of the JSON body built by requestPostByAsynOtherUrl.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile RequestManager mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler okHttpHandler;

    private RequestManager(Context context) {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // Bound to the main looper so every callback posted through it runs on the UI thread,
        // whichever OkHttp thread finished the call.
        okHttpHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The outer check avoids taking the lock once the instance exists; the inner check stops two
     * racing threads from each building one. The instance is created with the application context,
     * not the caller's.
     */
    public static RequestManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (RequestManager.class) {
                if (mInstance == null) {
                    mInstance = new RequestManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * GET of actionUrl (relative to the market list server) with paramsMap as query. Callers
     * only send GETs (requestType 0).
     */
    public <T> Call requestAsyn(String actionUrl, int requestType, HashMap<String, String> paramsMap, ReqCallBack<T> callBack) {
        // The path is appended to the base url as plain text, so actionUrl must match the base's
        // trailing separator; parse returns null for a string that is not a valid http or https
        // url.
        HttpUrl httpUrl = HttpUrl.parse(AppClientSetting.getMarketListBaseUrl() + actionUrl);
        // An invalid url is reported through the callback on the main thread and no Call is
        // returned, so callers must accept a null result.
        if (httpUrl == null) {
            failedCallBack("请求地址错误", callBack);
            return null;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        // paramsMap must not be null; each entry becomes one encoded query parameter, e.g.
        // {page=1} adds ?page=1.
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return enqueue(new Request.Builder().url(urlBuilder.build()).get().build(), callBack);
    }

    /**
     * GET of a full url; the body is handed back as a string.
     */
    public <T> Call requestGetAsynOtherUrl(String url, ReqCallBack<T> callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            failedCallBack("请求地址错误", callBack);
            return null;
        }
        return enqueue(new Request.Builder().url(httpUrl).get().build(), callBack);
    }

    /**
     * Builds (but does not send) a JSON POST of {"scene": param} to a full url; the caller
     * enqueues it and reads the raw bytes.
     */
    public Call requestPostByAsynOtherUrl(String url, String param) {
        JsonObject json = new JsonObject();
        json.addProperty("scene", param);
        String body = json.toString();
        // The url goes straight to the builder, which throws IllegalArgumentException for a
        // malformed url instead of reporting through a callback. The returned Call is unsent.
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MEDIA_TYPE_JSON, body)).build();
        return mOkHttpClient.newCall(request);
    }

    private <T> Call enqueue(Request request, final ReqCallBack<T> callBack) {
        Call call = mOkHttpClient.newCall(request);
        // OkHttp runs these callbacks on a worker thread, so results reach the caller only through
        // the Handler posts below.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failedCallBack("访问失败", callBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only 2xx responses are read. The body is passed on as a String under an
                    // unchecked cast to T, so callers should declare ReqCallBack<String>.
                    if (response.isSuccessful()) {
                        String string = response.body().string();
                        successCallBack((T) string, callBack);
                    } else {
                        failedCallBack("服务器错误", callBack);
                    }
                } catch (IOException e) {
                    // Reading the body can fail partway; that is reported the same way as a
                    // network failure.
                    failedCallBack("访问失败", callBack);
                } finally {
                    // Closing in finally releases the connection on every path, whether the
                    // response was read, rejected or failed.
                    response.close();
                }
            }
        });
        return call;
    }

    /**
     * A null callBack is allowed; the post still happens and the result is simply dropped.
     */
    private <T> void successCallBack(final T result, final ReqCallBack<T> callBack) {
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onReqSuccess(result);
                }
            }
        });
    }

    private <T> void failedCallBack(final String errorMsg, final ReqCallBack<T> callBack) {
        okHttpHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onReqFailed(errorMsg);
                }
            }
        });
    }
}
