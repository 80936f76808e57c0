/*
 * Serves quality requests in two stages. getApiData chooses, per url and from the LongForDBContext
 * flags and the network state, whether to answer from the local JSON cache, the server, or both.
 * doPostRequest sends the POST and turns the server's reply into a callback. Both look up the
 * cache store by url, so a url's cache read and cache write go to the same store. The caller's
 * HttpRequestCallBack can receive onStartCallBack, then onCacheCallBack, then a success or a
 * failure, in that order.
 */
package com.calsalia.quality.framwork.http;

import android.content.Context;
import android.text.TextUtils;

import com.calsalia.fm.cache.JsonDB;
import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.quality.cache.beans.LongForDBContext;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.GjCommonLogFilter;
import com.selvevio.plugin.common.library.utils.HttpErrorUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.HttpClientManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.OkResultCallback;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.http.request.OkHttpRequest;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.BusinessConstant;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 质量模块的接口请求：按 url 从本地 JSON 缓存、网络或两者取数据（缓存 dao 见 quality 的 LongForDBContext），
 * 再拆开服务端的 code/data/message 外层交给回调。发请求与取消沿用 fm 的；缓存 dao 与成功时交回整个返回体不同，故这两步在此重写。
 */
public class QdHttpClientAPI extends com.calsalia.fm.service.QdHttpClientAPI {

    private static final String TAG = "QdHttpClientAPI";

    /**
     * volatile lets a thread that skips the lock see a fully built instance that another thread
     * set.
     */
    private static volatile QdHttpClientAPI httpUtil;

    // 单例原则
    public static QdHttpClientAPI getInstance() {
        if (null == httpUtil) {
            // The lock is taken on HttpClientManager.class, not on this class. The second null
            // check stops two threads that both saw null from each building an instance.
            synchronized (HttpClientManager.class) {
                if (null == httpUtil) {
                    httpUtil = new QdHttpClientAPI();
                }
            }
        }
        return httpUtil;
    }

    /**
     * 在页面调用入口,数据库比对,网络比对放到底层实现
     */
    public void getApiData(String paramsUrl, final RequestParams paramEntity, Context context, final HttpRequestCallBack httpRequestCallBack) {
        // onStartCallBack is called before any branch, so every call starts with it, even one that
        // ends at once while offline.
        httpRequestCallBack.onStartCallBack();
        final String dbKey = LongForDBContext.urlGetDBKey(paramsUrl);
        //检查网络是否可用
        if (!NetWorkUtils.isNetOK(context)) {
            // Offline, a cached answer goes through onSuccessCallBack rather than onCacheCallBack,
            // so the page treats it as the final result. An empty string counts as no cache.
            if (LongForDBContext.isGetDataFromCacheorHttp(paramsUrl) || LongForDBContext.isGetDataFromCacheAndHttp(paramsUrl)) {//从数据库获取数据
                JsonDBProxy jsons = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(paramsUrl));
                String dbData = jsons.urlGetCacheByKey(dbKey, paramEntity, null);
                if (null != dbData && !TextUtils.isEmpty(dbData)) {
                    httpRequestCallBack.onSuccessCallBack(dbData);
                } else {
                    httpRequestCallBack.onFailureCallBack(null, "网络不好,无缓存数据,请连接网络");
                }
            } else {//不能从缓存获取数据,提示用户无网络
                httpRequestCallBack.onFailureCallBack(null, "网络不好,请连接网络");
            }
        } else {

            // With the cache-or-http flag, a cache hit ends the call here unless the url also
            // carries the cache-and-http flag. For example, a url with only this flag and a stored
            // answer gets onCacheCallBack and no request. With no stored answer it gets a request,
            // and the answer to that request is then stored.
            if (LongForDBContext.isGetDataFromCacheorHttp(paramsUrl)) {//优先从缓存获取,缓存中没有的话再从网络获取
                JsonDBProxy jsons = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(paramsUrl));
                String dbData = jsons.urlGetCacheByKey(dbKey, paramEntity, null);
                if (null != dbData && !TextUtils.isEmpty(dbData)) {
                    httpRequestCallBack.onCacheCallBack(dbData);
                    if (LongForDBContext.isGetDataFromCacheAndHttp(paramsUrl)) {
                        doPostRequest(paramsUrl, paramEntity, true, httpRequestCallBack);
                    }
                } else {
                    doPostRequest(paramsUrl, paramEntity, true, httpRequestCallBack);
                }
            } else if (LongForDBContext.isGetDataFromCacheAndHttp(paramsUrl)) {//先从缓存获取数据再从网络获取数据
                JsonDBProxy jsons = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(paramsUrl));
                String dbData = jsons.urlGetCacheByKey(dbKey, paramEntity, null);
                if (null != dbData && !TextUtils.isEmpty(dbData)) {
                    httpRequestCallBack.onCacheCallBack(dbData);
                }
                doPostRequest(paramsUrl, paramEntity, true, httpRequestCallBack);
            } else {//直接从网络获取数据
                // false here means the server's answer is not written to the cache.
                doPostRequest(paramsUrl, paramEntity, false, httpRequestCallBack);
            }
        }
    }

    /**
     * 从网络获取数据
     */
    public void doPostRequest(final String path, final RequestParams paramEntity, final boolean isHaveCache, final HttpRequestCallBack httpRequestCallback) {

        // A snapshot of the caller's params, taken at send time and copied with putAll. Keys added
        // to or removed from the caller's map while the request runs do not change what is stored
        // with the cached answer.
        final RequestParams paramEntityClone = new RequestParams();
        paramEntityClone.setCacheTime(paramEntity.getCacheTime());
        HashMap hashMap = new HashMap();
        hashMap.putAll(paramEntity.getParams());
        paramEntityClone.setParams(hashMap);
        paramEntityClone.setDebugMode(paramEntity.isDebugMode());
        paramEntityClone.setTag(paramEntity.getTag());
        // The request itself is built from the caller's own params map, not from the copy.
        OkHttpRequest.Builder getData = new OkHttpRequest.Builder().url(path).params(paramEntity.getParams()).tag(paramEntity.getTag());
        getData.addSecureTransport(paramEntity.getSecureTransportService());

        // Each of these headers is sent only when its value is non-empty.
        if (!TextUtils.isEmpty(BusinessConstant.THIRD_APP_TAIHE_ORIGIN_ID)) {
            getData.addHeader(BusinessConstant.THIRD_APP_TAIHE_HEADER_ORIGIN_KEY, BusinessConstant.THIRD_APP_TAIHE_ORIGIN_ID);
        }
        String sass_onLine = UserInfoUtils.getInstance().getSaasIdOnline();
        String qdAccessId = UserInfoUtils.getInstance().getQdAccessId();
        if (!TextUtils.isEmpty(sass_onLine)) {
            getData.addHeader("saas_sessionId_online", sass_onLine);
        }
        if (!TextUtils.isEmpty(qdAccessId)) {
            getData.addHeader("qdAccessId", qdAccessId);
        }
        getData.post(new OkResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                if (null != httpRequestCallback) {
                    httpRequestCallback.onFailureCallBack(null, HttpErrorUtils.getInstance().getExceptionMsg(e));
                }
            }

            @Override
            public void onResponse(Response response, String responseBody) {
                if (null != httpRequestCallback) {

                    // A response with this header has an encoded body. If decodeContent throws,
                    // result keeps the raw body and parsing goes on with it.
                    String token = response.header("transport-security-token");
                    String secretkey = null;
                    String result = responseBody;
                    //返回数据带有传输令牌时,解密返回内容
                    if (token != null) {
                        secretkey = paramEntity.getSecureTransportService().decodeSecretkey(token);
                        try {
                            result = paramEntity.getSecureTransportService().decodeContent(responseBody, secretkey);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    // 接口日志打印
                    GjCommonLogFilter.getInstance().printLog(path, paramEntity.getParams(), result);

                    try {
                        // The message comes from data.message when the reply has a "data" key, and
                        // from the top-level message only when it has none. For example,
                        // {"code":500,"data":null,"message":"x"} has "data", but optJSONObject
                        // gives null, so the message stays "网络请求失败".
                        String message = "网络请求失败";
                        JSONObject jsonObj = new JSONObject(result);
                        // getInt throws JSONException when "code" is missing or not a number, and
                        // that lands in the catch below as a failure.
                        int code = jsonObj.getInt("code");
                        if (jsonObj.has("data")) {
                            JSONObject data = jsonObj.optJSONObject("data");
                            if (data != null && data.has("message")) {
                                message = data.getString("message");
                            }
                        } else if (jsonObj.has("message")) {
                            message = jsonObj.getString("message");
                        }
                        // 200 和 0 都算成功，整个返回体交给回调（质量的 bean 自己读 code 和 data），有缓存的接口同时存下
                        if (code == 200 || code == 0) {
                            if (isHaveCache) {//如果存在缓存的话,从网络获取的数据更新本地的数据
                                // The cache store is written before onSuccessCallBack runs.
                                JsonDBProxy jsons = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(path));
                                if (null != jsons) {
                                    jsons.urlUpdataAndSaveCacheByKey(LongForDBContext.urlGetDBKey(path), paramEntityClone, result);
                                }
                            }
                            httpRequestCallback.onSuccessCallBack(result);
                        } else if (ApiException.isLoginInvalid(code)) {
                            // 登录失效时，通知登出
                            EventAction<String> event = new EventAction<String>(EventType.LOGIN_INVALID);
                            event.data1 = message;
                            EventBusManager.getInstance().post(event);
                        } else {
                            // Any other code reaches the caller as an HttpException carrying the
                            // code and the message chosen above.
                            HttpException exception = new HttpException(null);
                            exception.setErrorCode(code);
                            exception.setErrorMsg(message);
                            httpRequestCallback.onFailureCallBack(exception, message);
                        }
                    } catch (JSONException e) {
                        httpRequestCallback.onFailureCallBack(null, HttpErrorUtils.getInstance().getExceptionMsg(e));
                    }
                }
            }

            @Override
            public void inProgress(float progress) {
                super.inProgress(progress);
                if (null != httpRequestCallback) {
                    // Progress is reported against a total of 100; for example, a progress of
                    // 0.375 becomes (long) 37.5, which is 37.
                    httpRequestCallback.onLoadingCallBack(100, (long) (progress * 100), true);
                }
            }
        });
    }

}
