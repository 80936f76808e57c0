/*
 * Sends OkHttp requests and delivers each outcome to an OkResultCallback, picking the threading
 * model from the caller's thread. A call made on the main thread is enqueued, and its outcome is
 * posted to a main-looper Handler. A call made on any other thread runs synchronously, and its
 * callbacks run inline before execute returns. One shared OkHttpClient backs every request, so
 * cancelTag reaches calls from either path. It also builds GET urls with query parameters and
 * lazily opens a named ACache.
 */
package com.selvevio.sdk.framework.http.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selvevio.sdk.framework.cache.ACache;
import com.selvevio.sdk.framework.http.callback.OkResultCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 客户端管理：发送请求（主线程上在主线程回调，后台线程上同步、在调用线程回调）、按 tag 取消、请求缓存
 */
public class OkHttpClientManager {
    private static final String REQUEST_CACHE_NAME = "QdRequestCache";
    private static OkHttpClientManager instance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;
    /**
     * Created on the first getRequestCache call with the Context given then; contexts passed in
     * later calls are ignored.
     */
    private ACache mRequestCache;

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static synchronized OkHttpClientManager getInstance() {
        if (instance == null) {
            instance = new OkHttpClientManager();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public synchronized ACache getRequestCache(Context context) {
        if (mRequestCache == null) {
            mRequestCache = ACache.get(context, REQUEST_CACHE_NAME);
        }
        return mRequestCache;
    }

    /**
     * 拼接get请求参数到url
     */
    public String getHttpUrlForGet(Map<String, String> params, String url) {
        // HttpUrl.parse gives null for anything but an absolute http or https url; then, as with
        // null or empty params, the url comes back unchanged and no params are added.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null || params == null || params.isEmpty()) {
            return url;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        // The existing query is kept and each entry is appended in map order, so a url ending in
        // ?x=1 with params {y=2} becomes ...?x=1&y=2.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /**
     * 发出请求：在主线程上排队发出，结果在主线程回调；在后台线程上同步发出，结果在调用线程回调
     */
    public void execute(final Request request, final OkResultCallback<String> callback) {
        // A null callback is swapped for the shared default so later steps need no null check;
        // onStartCallBack runs on the caller's thread before any network work.
        final OkResultCallback<String> resultCallback = callback == null ? OkResultCallback.DEFAULT_RESULT_CALLBACK : callback;
        resultCallback.onStartCallBack(request);
        final boolean onMainThread = Looper.myLooper() == Looper.getMainLooper();
        // On the main thread, results are posted through the main Handler, because enqueue runs
        // the callback on an OkHttp worker; elsewhere they run inline on the current thread.
        final Executor delivery = onMainThread ? mDelivery::post : Runnable::run;
        Callback okCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailedCallback(request, e, resultCallback, delivery);
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    // A non-2xx status goes down the failure path as an IOException carrying the
                    // code and reason.
                    if (!response.isSuccessful()) {
                        sendFailedCallback(request, new IOException("HTTP " + response.code() + " " + response.message()), resultCallback, delivery);
                        return;
                    }
                    // The body is read here because the finally block closes the response before a
                    // posted Runnable may run.
                    final String body = response.body() == null ? "" : response.body().string();
                    delivery.execute(new Runnable() {
                        @Override
                        public void run() {
                            resultCallback.onResponse(response, body);
                            resultCallback.onEndCallBack();
                        }
                    });
                } catch (IOException e) {
                    sendFailedCallback(request, e, resultCallback, delivery);
                } finally {
                    response.close();
                }
            }
        };
        Call call = mOkHttpClient.newCall(request);
        // enqueue keeps the main thread free; the branch below blocks the calling thread until the
        // response and its callbacks are done, reusing the same Callback.
        if (onMainThread) {
            call.enqueue(okCallback);
            return;
        }
        try {
            okCallback.onResponse(call, call.execute());
        } catch (IOException e) {
            okCallback.onFailure(call, e);
        }
    }

    /**
     * Every failure ends with onError followed by onEndCallBack, on the same thread chosen for
     * success.
     */
    private void sendFailedCallback(final Request request, final Exception e, final OkResultCallback<String> callback, Executor delivery) {
        delivery.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
                callback.onEndCallBack();
            }
        });
    }

    /**
     * 取消tag相同的请求
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        // Both queued and running calls are checked; the dispatcher's running list also holds
        // synchronous calls, so blocking requests from background threads can be cancelled. Tags
        // match by equals.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
