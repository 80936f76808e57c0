/*
 * Holds process-wide HTTP settings in one lazily created singleton and hands out GET and POST
 * request builders that read those settings when they execute. Settings that shape the OkHttp
 * client (interceptors, hostname verifier, trust setup) clear the cached client, so the next
 * getOkHttpClient call rebuilds it. Headers, base URL and cache settings are read per request.
 * init must run before any cache directory is resolved, since getCacheDirectory dereferences the
 * stored Application. Network results reach the main thread through the shared main-looper
 * Handler.
 */
package com.selvevio.sdk.http;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selvevio.sdk.http.cache.converter.GsonDiskConverter;
import com.selvevio.sdk.http.model.HttpHeaders;
import com.selvevio.sdk.http.request.GetRequest;
import com.selvevio.sdk.http.request.PostRequest;
import com.selvevio.sdk.http.utils.HttpLog;

import java.io.File;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 网关请求入口：全局配置（基础地址、公共请求头、拦截器、缓存）与 post/get 请求
 */
public final class EasyHttp {
    /**
     * Seconds, used for the connect, read and write timeouts alike.
     */
    private static final long DEFAULT_TIMEOUT = 30;
    /**
     * Static rather than per instance, so it is available before getInstance is first called;
     * stays null until init.
     */
    private static Application sContext;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile EasyHttp instance;

    private String baseUrl;
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private HostnameVerifier hostnameVerifier;
    private SSLSocketFactory sslSocketFactory;
    private X509TrustManager trustManager;
    private boolean secureTransport;
    private GsonDiskConverter diskConverter = new GsonDiskConverter();
    /**
     * Byte limit for everything under the cache directory: 50 * 1024 * 1024 = 52,428,800 bytes.
     * BaseRequest deletes the oldest files once the total goes over it.
     */
    private long cacheMaxSize = 50 * 1024 * 1024;
    /**
     * Becomes part of the cache folder name, so raising it makes requests read from a fresh, empty
     * folder; old folders stay on disk.
     */
    private int cacheVersion = 1;
    /**
     * null means stale; it is rebuilt lazily under the instance lock.
     */
    private OkHttpClient okHttpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EasyHttp() {
    }

    public static EasyHttp getInstance() {
        if (instance == null) {
            synchronized (EasyHttp.class) {
                if (instance == null) {
                    instance = new EasyHttp();
                }
            }
        }
        return instance;
    }

    /**
     * Must be called before a request whose cache mode is not NO_CACHE, otherwise
     * getCacheDirectory fails on the null context.
     */
    public static void init(Application app) {
        sContext = app;
    }

    public static Context getContext() {
        return sContext;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public EasyHttp debug(String tag, boolean isPrintException) {
        HttpLog.debug(tag, isPrintException);
        return this;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public EasyHttp setCacheDiskConverter(GsonDiskConverter converter) {
        this.diskConverter = converter;
        return this;
    }

    public GsonDiskConverter getDiskConverter() {
        return diskConverter;
    }

    public EasyHttp setCacheMaxSize(long maxSize) {
        this.cacheMaxSize = maxSize;
        return this;
    }

    public long getCacheMaxSize() {
        return cacheMaxSize;
    }

    public EasyHttp setCacheVersion(int cacheVersion) {
        this.cacheVersion = cacheVersion;
        return this;
    }

    /**
     * 缓存根目录，缓存版本变化后使用新目录
     */
    public File getCacheDirectory() {
        // With version 1 the folder is "easyhttp-cache-v1" inside the app cache directory.
        return new File(sContext.getCacheDir(), "easyhttp-cache-v" + cacheVersion);
    }

    public synchronized EasyHttp setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
        // Dropping the built client makes the next request pick up the new verifier.
        okHttpClient = null;
        return this;
    }

    public EasyHttp setSecureTransport(boolean secureTransport) {
        this.secureTransport = secureTransport;
        return this;
    }

    public boolean isSecureTransport() {
        return secureTransport;
    }

    /**
     * 使用系统默认证书校验（不做证书锁定）
     */
    public synchronized EasyHttp setCertificates() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust anchors; the
            // first manager it returns is taken as the X509 one.
            tmf.init((KeyStore) null);
            trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            HttpLog.e(e.getMessage());
        }
        okHttpClient = null;
        return this;
    }

    /**
     * 添加公共请求头，同名的覆盖
     */
    public EasyHttp addCommonHeaders(HttpHeaders headers) {
        // Locks on the header holder itself, so adds and the copy in getCommonHeaders don't
        // interleave.
        synchronized (commonHeaders) {
            commonHeaders.put(headers);
        }
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        // Callers get a snapshot they can iterate while other threads add headers.
        HttpHeaders copy = new HttpHeaders();
        synchronized (commonHeaders) {
            copy.put(commonHeaders);
        }
        return copy;
    }

    public synchronized EasyHttp addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        okHttpClient = null;
        return this;
    }

    /**
     * Synchronized together with the setters, so a rebuild never sees a half-updated interceptor
     * list.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            // Interceptors are added as application interceptors in registration order.
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            if (hostnameVerifier != null) {
                builder.hostnameVerifier(hostnameVerifier);
            }
            if (sslSocketFactory != null && trustManager != null) {
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 拼接基础地址与相对路径，中间只留一个 /；已是完整地址的直接使用
     */
    public String getFullUrl(String url) {
        // null is treated as an empty path, so with base "api" the result is "api/".
        if (url == null) {
            url = "";
        }
        // Absolute URLs, and any URL when no base is set, bypass joining.
        if (url.startsWith("http://") || url.startsWith("https://") || baseUrl == null) {
            return url;
        }
        // Trims one trailing slash from the base and one leading slash from the path; for example
        // "api/" and "/user" give "api/user".
        String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        String path = url.startsWith("/") ? url.substring(1) : url;
        return base + "/" + path;
    }
}
