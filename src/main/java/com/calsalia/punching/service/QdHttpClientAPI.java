/*
 * Sends form POST requests through the shared OkHttp layer and routes each outcome to an
 * HttpRequestCallBack. The map variant of doPostRequest stamps the parameters with the current
 * time, wraps them with a tag and hands them to getApiData, which chooses per URL between the JSON
 * cache and the network. The four-argument doPostRequest adds session headers, posts, decrypts a
 * secured reply and maps its code field to success, a login-invalid event or failure. For
 * cache-and-network URLs one request can call back twice, first with cached data.
 */
package com.calsalia.punching.service;

import android.content.Context;
import android.text.TextUtils;

import com.calsalia.fm.cache.JsonDB;
import com.calsalia.punching.cache.JsonDBProxy;
import com.calsalia.punching.cache.LongForDBContext;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.GjCommonLogFilter;
import com.selvevio.plugin.common.library.utils.HttpErrorUtils;
import com.selvevio.plugin.common.library.utils.QdLog;
import com.selvevio.sdk.base.ApplicationUtil;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.HttpClientManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.OkResultCallback;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.http.manager.OkHttpClientManager;
import com.selvevio.sdk.framework.http.request.OkHttpRequest;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.BusinessConstant;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.Date;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desciption : 网络请求的发出  封装okhttp
 */

public class QdHttpClientAPI extends HttpClientManager {

    private static final String TAG = "QdHttpClientAPI";
    private static volatile QdHttpClientAPI httpUtil;

    /**
     * Double-checked lazy singleton; the volatile field makes the constructed instance visible to
     * other threads. The lock is HttpClientManager.class rather than this class.
     */
    public static QdHttpClientAPI getInstance() {
        if (httpUtil == null) {
            synchronized (HttpClientManager.class) {
                if (httpUtil == null) {
                    httpUtil = new QdHttpClientAPI();
                }
            }
        }
        return httpUtil;
    }

    public String doPostRequest(final String url, Map<String, String> paramMap, HttpRequestCallBack callBack) {
        // 记录请求串
        QdLog.d(TAG, "url>>>>>>>>>>>>" + url + "? " + String.valueOf(paramMap));
        // 防重结果标识，作为请求的唯一区分
        String requestTag = "";
        // The millisecond time is both the tag returned for cancelTag and the timestamp field:
        // time 1234 gives tag "1234" and timestamp "1234", and two calls in the same millisecond
        // share a tag.
        Date date = new Date();
        Long time = date.getTime();
        requestTag = time + "";
        // 追加时间戳
        if (paramMap != null) {
            // The timestamp goes into the caller's map itself; a null map skips it and is still
            // passed on.
            paramMap.put("timestamp", time + "");
        }
        RequestParams entity = new RequestParams();
        entity.setParams(paramMap);
        entity.setDebugMode(BusinessConstant.DEBUG);
        entity.setTag(requestTag);
        // 调用具体的接口数据请求（含网络检测）
        getApiData(url, entity, ApplicationUtil.getContext(), callBack);
        return requestTag;
    }


    public void getApiData(final String url, final RequestParams entity, Context context, final HttpRequestCallBack httpRequestCallback) {
        // The callback must be non-null here, because onStartCallBack is called before any check
        // and precedes every outcome below.
        httpRequestCallback.onStartCallBack();
        final String key = LongForDBContext.urlGetDBKey(url);
        boolean isNetOK = NetWorkUtils.isNetOK(context);
        // 无网络时
        if (!isNetOK) {
            // Offline, a URL under either cache policy is answered from a non-empty cache entry,
            // otherwise with a failure carrying a null exception; nothing is sent in either case.
            if (LongForDBContext.isGetDataFromCacheorHttp(url)|| LongForDBContext.isGetDataFromCacheAndHttp(url)) {
                JsonDBProxy proxy = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(url));
                String result = proxy.urlGetCacheByKey(key, entity, null);
                if (result == null || TextUtils.isEmpty(result)) {
                    // 网络不好,无缓存数据,请连接网络
                    httpRequestCallback.onFailureCallBack(null, "网络不好,无缓存数据,请连接网络");
                } else {
                    // 只取缓存的数据
                    QdLog.e(TAG, "走的缓存！");
                    httpRequestCallback.onSuccessCallBack(result);
                }
            } else {
                // 网络不好,请连接网络
                httpRequestCallback.onFailureCallBack(null, "网络不好,请连接网络");
            }
            return;
        }
        // 有网络时
        if (LongForDBContext.isGetDataFromCacheorHttp(url)) {
            JsonDBProxy proxy = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(url));
            String result = proxy.urlGetCacheByKey(key, entity, null);
            // 获取缓存数据
            if (result == null || TextUtils.isEmpty(result)) {
                // 有网，无缓存，直接请求数据
                doPostRequest(url, entity, true, httpRequestCallback);
            } else {
                // 只取缓存的数据
                QdLog.e(TAG, "走的缓存！");
                httpRequestCallback.onSuccessCallBack(result);
            }
        } else if (LongForDBContext.isGetDataFromCacheAndHttp(url)) {
            // 获取缓存的数据并进行请求
            JsonDBProxy proxy = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(url));
            // Cache-and-network: a cached value is delivered first through onCacheCallBack, then
            // the request is always sent, so the caller may see cached data followed by a fresh
            // success or failure.
            String result = proxy.urlGetCacheByKey(key, entity, null);
            // 获取缓存数据
            if (result != null && !TextUtils.isEmpty(result)) {
                // 先使用缓存数据
                httpRequestCallback.onCacheCallBack(result);
            }
            doPostRequest(url, entity, true, httpRequestCallback);
        } else {
            // URLs with no cache policy go straight to the network.
            doPostRequest(url, entity, false, httpRequestCallback);
        }
    }

    public void cancelTag(Object tag) {
        OkHttpClientManager.getInstance().cancelTag(tag);
    }

    public void doPostRequest(final String path, final RequestParams paramEntity, final boolean isCache, final HttpRequestCallBack httpRequestCallback) {
        // The entity's tag becomes the OkHttp tag, so the value returned by the map variant can
        // cancel this call; the same secure transport service later decrypts the reply.
        OkHttpRequest.Builder buidler = new OkHttpRequest.Builder().url(path).params(paramEntity.getParams()).tag(paramEntity.getTag())
                .addSecureTransport(paramEntity.getSecureTransportService());
        String taiheOriginId = BusinessConstant.THIRD_APP_TAIHE_ORIGIN_ID;
        if (!TextUtils.isEmpty(taiheOriginId)) {
            buidler.addHeader(BusinessConstant.THIRD_APP_TAIHE_HEADER_ORIGIN_KEY, BusinessConstant.THIRD_APP_TAIHE_ORIGIN_ID);
        }
        String saasSessionId = UserInfoUtils.getInstance().getSaasIdOnline();
        String lzgSessionId = UserInfoUtils.getInstance().getQdAccessId();
        // Each session header is added only when its id is present, so a user with neither id
        // sends neither header.
        if (!TextUtils.isEmpty(saasSessionId)) {
            buidler.addHeader("saas_sessionId_online", saasSessionId);
        }
        if (!TextUtils.isEmpty(lzgSessionId)) {
            buidler.addHeader("qdAccessId", lzgSessionId);
        }
        buidler.post(new OkResultCallback<String>() {
            @Override
            public void inProgress(float progress) {
                super.inProgress(progress);
                if (httpRequestCallback != null) {
                    // Progress is a fraction scaled to a truncated percent: 0.457 becomes 45,
                    // reported against a total of 100.
                    long percent = (long) (progress * 100);
                    httpRequestCallback.onLoadingCallBack(100, percent, true);
                }
            }

            @Override
            public void onError(Request request, Exception exception) {
                QdLog.d(TAG, "doPostRequest.onError>>>" + exception.getMessage());
                if (httpRequestCallback != null) {
                    // Transport errors reach the caller as a failure with a null exception and a
                    // message built from the exception.
                    httpRequestCallback.onFailureCallBack(null, HttpErrorUtils.getInstance().getExceptionMsg(exception));
                }
            }

            @Override
            public void onResponse(Response response, String content) {
                if (httpRequestCallback != null) {
                    String secretKey = null;
                    String tranHeader = response.header("transport-security-token");
                    // With a transport-security-token header the derived key decrypts the body; a
                    // decryption exception is swallowed and the undecrypted content is parsed
                    // instead.
                    if (tranHeader != null) {
                        secretKey = paramEntity.getSecureTransportService().decodeSecretkey(tranHeader);
                        try {
                            content = paramEntity.getSecureTransportService().decodeContent(content, secretKey);
                        } catch (Exception e) {
                        }
                    }
                    GjCommonLogFilter.getInstance().printLog(path, paramEntity.getParams(), content);
                    QdLog.d(TAG, "doPostRequest.onResponse>>>" + path + " " + content);
                    try {
                        //解析响应
                        JSONObject jsonObj = new JSONObject(content);
                        int code = jsonObj.getInt("code");
                        String msg = "网络请求失败";
                        // When a data key exists only data.message is used, even if data is not an
                        // object or lacks message; so {code:500,data:{},message:"x"} keeps the
                        // default text instead of "x".
                        if (jsonObj.has("data")) {
                            JSONObject jsonData = jsonObj.optJSONObject("data");
                            if (jsonData != null) {
                                if (jsonData.has("message")) {
                                    msg = jsonData.getString("message");
                                }
                            }
                        } else {
                            if (jsonObj.has("message")) {
                                msg = jsonObj.getString("message");
                            }
                        }

                        // Both 200 and 0 count as success, and the whole decrypted body is passed
                        // on, not only its data part.
                        if (code == 200 || code == 0) {
                            httpRequestCallback.onSuccessCallBack(content);
                        } else {
                            // A login-invalid code posts a LOGIN_INVALID event carrying the
                            // message instead of calling this request's callback, so the caller
                            // gets no failure for it.
                            if (ApiException.isLoginInvalid(code)) {
                                EventAction<String> eventAction = new EventAction<>(EventType.LOGIN_INVALID);
                                eventAction.data1 = msg;
                                EventBusManager.getInstance().post(eventAction);
                            } else {
                                // Other codes reach the caller as an HttpException carrying the
                                // server code and message.
                                HttpException httpException = new HttpException(null);
                                httpException.setErrorCode(code);
                                httpException.setErrorMsg(msg);
                                httpRequestCallback.onFailureCallBack(httpException, msg);
                            }
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON, or that has no integer code, prints the
                        // trace and reports a failure.
                        e.printStackTrace();
                        httpRequestCallback.onFailureCallBack(null, "网络请求失败");
                    }
                }
            }
        });
    }

}
