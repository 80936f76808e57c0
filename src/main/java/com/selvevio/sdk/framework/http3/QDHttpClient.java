/*
 * Process-wide holder for the upload and download requests. It keeps one OkHttpClient with a 30 s
 * connect timeout and 60 s read and write timeouts, common headers merged into every request, and
 * a main-looper Handler for callbacks. The application Context is stored separately by init, and
 * cancelTag stops queued or running calls by tag.
 */
package com.selvevio.sdk.framework.http3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selvevio.sdk.framework.http3.request.bean.HttpHeaders;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 上传/下载客户端：公共请求头、OkHttp 实例、主线程回调、按 tag 取消
 */
public class QDHttpClient {
    private static volatile QDHttpClient instance;
    /**
     * Stays null until init is called; getInstance does not need init.
     */
    private static Context sContext;
    private final OkHttpClient okHttpClient;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private QDHttpClient() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static void init(Context context) {
        // Keeps the application context when there is one, so the static field does not hold a
        // shorter-lived context.
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static QDHttpClient getInstance() {
        if (instance == null) {
            synchronized (QDHttpClient.class) {
                if (instance == null) {
                    instance = new QDHttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * 添加公共请求头，同名的覆盖
     */
    public QDHttpClient addCommonHeaders(HttpHeaders headers) {
        // commonHeaders is guarded by its own monitor; a null argument adds nothing.
        synchronized (commonHeaders) {
            commonHeaders.put(headers);
        }
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        // Returns a snapshot so callers such as BaseRequest can iterate without the lock while
        // other threads add headers.
        HttpHeaders copy = new HttpHeaders();
        synchronized (commonHeaders) {
            copy.put(commonHeaders);
        }
        return copy;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
