/*
 * Holds one process-wide OkHttpClient, created lazily on first use, and hands out fresh GET and
 * form-POST builders.
 */
package com.employee.ygf.nModle.okhttp;

import com.employee.ygf.nModle.okhttp.builder.GetBuilder;
import com.employee.ygf.nModle.okhttp.builder.PostFormBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口（okhttputils 的精简版），所有请求共用一个 OkHttpClient
 */
public class OkHttpUtils {

    public static final long DEFAULT_MILLISECONDS = 10_000L;

    private static volatile OkHttpClient mOkHttpClient;

    /**
     * Double-checked locking on a volatile field: only the first call sets the client. A client
     * passed in later is ignored, and the existing one is returned. Passing null first builds a
     * client with 10-second connect, read and write timeouts.
     */
    public static OkHttpClient initClient(OkHttpClient okHttpClient) {
        if (mOkHttpClient == null) {
            synchronized (OkHttpUtils.class) {
                if (mOkHttpClient == null) {
                    mOkHttpClient = okHttpClient != null ? okHttpClient : new OkHttpClient.Builder()
                            .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                            .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                            .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                            .build();
                }
            }
        }
        return mOkHttpClient;
    }

    public static OkHttpClient getOkHttpClient() {
        return initClient(null);
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
