/*
 * Sends the app's HTTP requests on top of HttpClientManager. Each entry point stamps the parameter
 * map with the current time and uses that same string as the request tag, which it returns so
 * callers can later pass it to cancelTag. The post entry points go through getApiData, which
 * checks connectivity and the per-URL cache policy from LongForDBContext to answer from the JsonDB
 * cache, call the network, or report failure. The four-argument doPostRequest adds credential
 * headers and sends through OkHttp. It decrypts the reply when a transport token header is
 * present, then reads the code/message/data envelope to signal success, a login-invalid event or
 * failure, refreshing the cache when asked.
 */
package com.calsalia.property.framwork.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.cache.JsonDB;
import com.calsalia.fm.cache.JsonDBProxy;
import com.calsalia.property.cache.beans.LongForDBContext;
import com.calsalia.property.framwork.utils.CrmUserUtils;
import com.calsalia.property.framwork.utils.HttpErrorUtils;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.GjCommonLogFilter;
import com.selvevio.plugin.common.library.utils.QdLog;
import com.selvevio.sdk.base.BaseApplication;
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
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton whose request methods share one callback contract: onStartCallBack comes
 * first, then one success, cache or failure callback, except when the server reports an invalid
 * login.
 */
public class QdHttpClientAPI extends HttpClientManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-constructed instance.
     */
    private static volatile QdHttpClientAPI httpUtil;
    private static final String TAG = "QdHttpClientAPI";
    private static final String USERTOKEN = "userToken";

    /**
     * Creates the instance lazily on first call; the second null check inside the lock stops two
     * racing threads from each creating one.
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


    /**
     * get请求
     */
    public String doGetRequest(String url, Map<String, String> fastMap, HttpRequestCallBack callBack) {
        // The millisecond string is both the timestamp parameter and the request tag, so the value
        // returned here is what cancelTag needs to abort this request.
        String currentTimeMillis = "" + System.currentTimeMillis();
        if (null != fastMap) {
            fastMap.put("timestamp", currentTimeMillis);
        }
        RequestParams requestParams = new RequestParams();
        requestParams.setParams(fastMap);
        requestParams.setDebugMode(BusinessConstant.DEBUG);
        requestParams.setTag(currentTimeMillis);
        // GET requests go straight to the superclass and skip getApiData, so the connectivity
        // check and cache rules below never apply to them.
        super.doGetRequest(url, requestParams, callBack);
        return currentTimeMillis;
    }


    /**
     * post请求
     */
    public String doPostRequest(String url, final Map<String, String> fastMap, final HttpRequestCallBack callBack) {
        if (url.contains("lift/getEquipmentUpdateList")) {
            Log.d(TAG, "url>>>getEquipmentUpdateList>>>>>>>>>" + url + "? " + fastMap.toString());
        }
        // 请求体中必须带有userid或userId
        Map<String, Object> bodyMap = (Map<String, Object>) JSON.parse(fastMap.get("body"));
        String lowercaseUserId = (String) bodyMap.get("userid");
        String userId = (String) bodyMap.get("userId");
        boolean lowercaseUserIdEmpty = TextUtils.isEmpty(lowercaseUserId) || null == lowercaseUserId;
        boolean userIdEmpty = TextUtils.isEmpty(userId) || null == userId;
        // With neither id present, the user bean is reloaded and the caller gets a start callback
        // followed by a failure, so its loading state still closes. The null return means no tag
        // exists to cancel.
        if (lowercaseUserIdEmpty && userIdEmpty) {
            UserUtils.getInstance().initUserBean();
            callBack.onStartCallBack();
            callBack.onFailureCallBack(null, "请求失败,请重试");
            return null;
        }
        // The timestamp is added only after the user-id check, so a rejected request leaves the
        // caller's map unchanged.
        String currentTimeMillis = "" + System.currentTimeMillis();
        if (null != fastMap) {
            fastMap.put("timestamp", currentTimeMillis);
        }
        RequestParams requestParams = new RequestParams();
        requestParams.setParams(fastMap);
        requestParams.setDebugMode(BusinessConstant.DEBUG);
        requestParams.setTag(currentTimeMillis);
        getApiData(url, requestParams, BaseApplication.getApplication(), callBack);
        return currentTimeMillis;
    }

    /**
     * post请求，附带userToken
     */
    public String doScPostRequest(String url, final Map<String, String> fastMap, final HttpRequestCallBack callBack) {
        QdLog.d(TAG, "url>>>>>>>>>>>>" + url + "? " + fastMap.toString());
        Map<String, Object> bodyMap = (Map<String, Object>) JSON.parse(fastMap.get("body"));
        String currentTimeMillis = "" + System.currentTimeMillis();
        if (null != fastMap) {
            fastMap.put("timestamp", currentTimeMillis);
        }
        // Adds the current app user token under "userToken", replacing any value the caller
        // already put under that key.
        fastMap.put(USERTOKEN, CrmUserUtils.getAppUserToken());
        QdLog.d(TAG, "url>>>>>>>>>>>>" + url + "? " + fastMap.toString());
        RequestParams requestParams = new RequestParams();
        requestParams.setParams(fastMap);
        requestParams.setDebugMode(BusinessConstant.DEBUG);
        requestParams.setTag(currentTimeMillis);
        getApiData(url, requestParams, BaseApplication.getApplication(), callBack);
        return currentTimeMillis;
    }

    /**
     * 品质
     */
    public String doNewQualityPostRequest(String url, final Map<String, String> fastMap, final HttpRequestCallBack callBack) {
        // Same flow as doScPostRequest but with no user-id check and no token added.
        QdLog.d(TAG, "url>>>>>>>>>>>>" + url + "? " + fastMap.toString());
        String currentTimeMillis = "" + System.currentTimeMillis();
        if (null != fastMap) {
            fastMap.put("timestamp", currentTimeMillis);
        }
        RequestParams requestParams = new RequestParams();
        requestParams.setParams(fastMap);
        requestParams.setDebugMode(BusinessConstant.DEBUG);
        requestParams.setTag(currentTimeMillis);
        getApiData(url, requestParams, BaseApplication.getApplication(), callBack);
        return currentTimeMillis;
    }



    /**
     * onStartCallBack is called before any branch, so every outcome below, whether network, cache
     * or offline failure, follows a start callback.
     */
    public void getApiData(final String url, final RequestParams params, Context context, final HttpRequestCallBack callBack) {
        callBack.onStartCallBack();
        // The cache key depends only on the URL; the params are passed separately to the cache
        // lookup.
        String urlGetDBKey = LongForDBContext.urlGetDBKey(url);

        /**
         * 1、先判断网络是否连接
         */
        if (NetWorkUtils.isNetOK(context)) {
            /**
             *   2.判断请求是否从缓存请求，是：先从缓存拿数据，否：直接doPostRequest
             *
             */
            if (LongForDBContext.isGetDataFromCacheorHttp(url)) {
                // Cache-or-network policy: a non-empty cached result is returned without a network
                // call, unless the URL also has the cache-and-network policy.
                JsonDBProxy dao = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(url));
                String result = dao.urlGetCacheByKey(urlGetDBKey, params, null);
                if (result != null && !TextUtils.isEmpty(result)) {
                    //缓存不为空
                    if (LongForDBContext.isGetDataFromCacheAndHttp(url)) {
                        // Under the cache-and-network policy the network is called even on a cache
                        // hit, and updateCache=true lets the reply refresh the stored entry.
                        doPostRequest(url, params, true, callBack);
                    } else {
                        //走缓存
                        QdLog.e(TAG, "网络好的情况下走的缓存！");
                        // A cache hit while online is delivered through onSuccessCallBack, so the
                        // caller cannot tell it apart from a fresh reply.
                        callBack.onSuccessCallBack(result);
                    }

                } else {
                    //缓存为空，请求网络
                    doPostRequest(url, params, true, callBack);
                }

            } else {
                /**
                 * 直接去请求网络
                 */
                if (LongForDBContext.isGetDataFromCacheAndHttp(url)) {
                    doPostRequest(url, params, true, callBack);
                } else {
                    // URLs with neither cache policy are fetched without writing the reply to the
                    // cache.
                    doPostRequest(url, params, false, callBack);
                }

            }

        } else {
            /**
             * 离线模式，判断是否有缓存数据
             */
            if (LongForDBContext.isGetDataFromCacheorHttp(url) || LongForDBContext.isGetDataFromCacheAndHttp(url)) {
                JsonDBProxy dao = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(url));
                String result = dao.urlGetCacheByKey(urlGetDBKey, params, null);
                if (result != null && !TextUtils.isEmpty(result)) {
                    QdLog.e(TAG, "网络差的情况下走的缓存！");
                    // Offline cache hits use onCacheCallBack rather than onSuccessCallBack,
                    // letting callers show the data as possibly stale.
                    callBack.onCacheCallBack(result);
                } else {
                    callBack.onFailureCallBack(null, "网络不好,无缓存数据,请连接网络");
                }
            } else {
                callBack.onFailureCallBack(null, "网络不好,请连接网络");
            }
        }
    }

    /**
     * Expects the timestamp string returned by the do*Request methods, since that is the tag given
     * to each request.
     */
    public void cancelTag(Object tag) {
        OkHttpClientManager.getInstance().cancelTag(tag);
    }


    /* http post请求 */
    public void doPostRequest(final String path, final RequestParams paramEntity, final boolean updateCache, final HttpRequestCallBack httpRequestCallback) {
        OkHttpRequest.Builder okHttpBuilder = new OkHttpRequest.Builder();
        //初始化设置请求路径和参数
        okHttpBuilder
                .url(path)
                .params(paramEntity.getParams())
                .tag(paramEntity.getTag())
                .addSecureTransport(paramEntity.getSecureTransportService());

        // 判断是否添加添加泰禾访问凭证
        if (!TextUtils.isEmpty(BusinessConstant.THIRD_APP_TAIHE_ORIGIN_ID)) {
            okHttpBuilder.addHeader(BusinessConstant.THIRD_APP_TAIHE_HEADER_ORIGIN_KEY, BusinessConstant.THIRD_APP_TAIHE_ORIGIN_ID);

        }
        // 添加sessionId
        String saas_sessionId_online = UserInfoUtils.getInstance().getSaasIdOnline();
        String qdAccessId = UserInfoUtils.getInstance().getQdAccessId();
        // Session and access headers are sent only when non-empty, so a logged-out user's requests
        // carry neither.
        if (!TextUtils.isEmpty(saas_sessionId_online)) {
            okHttpBuilder.addHeader("saas_sessionId_online", saas_sessionId_online);
        }
        if (!TextUtils.isEmpty(qdAccessId)) {
            okHttpBuilder.addHeader("qdAccessId", qdAccessId);
        }
        //添加当前版本号
        okHttpBuilder.addHeader("qdVersion", PackageUtil.getAArVersionName());
        //发出请求
        okHttpBuilder.post(new OkResultCallback<String>() {

            @Override
            public void inProgress(float progress) {
                super.inProgress(progress);
                if (httpRequestCallback != null) {
                    // Reports progress against a total of 100, for example a progress of 0.42
                    // becomes 42.
                    httpRequestCallback.onLoadingCallBack(100, (long) (progress * 100), true);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                QdLog.d(TAG, "doPostRequest.onError>>>" + e.getMessage());

                if (httpRequestCallback != null) {
                    // Transport errors reach the caller with a null exception and a message built
                    // by HttpErrorUtils from the thrown exception.
                    httpRequestCallback.onFailureCallBack(null, HttpErrorUtils.getInstance().getExceptionMsg(e));
                }

            }

            @Override
            public void onResponse(Response response, String data) {
                if (httpRequestCallback != null) {
                    // When this header is present, the body is decrypted with a key derived from
                    // the token. If decryption throws, data keeps the body as received and is
                    // parsed as is.
                    String token = response.header("transport-security-token");
                    if (token != null) {
                        String secretKey = paramEntity.getSecureTransportService().decodeSecretkey(token);
                        try {
                            data = paramEntity.getSecureTransportService().decodeContent(data, secretKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    GjCommonLogFilter.getInstance().printLog(path, paramEntity.getParams(), data);
                    int code;
                    JSONObject all = null;
                    String message = "网络请求失败";
                    try {
                        JSONObject root = new JSONObject(data);
                        // get throws JSONException when "code" is absent, so a reply without a
                        // code falls into the catch branch below.
                        root.get("code");
                        code = root.getInt("code");
                        // The default message stays when the reply has no "message", and a
                        // "message" inside data overrides the top-level one.
                        if (root.has("message")) {
                            message = root.getString("message");
                        }
                        if (root.has("data")) {
                            // optJSONObject returns null when data is missing or is not an object,
                            // for example an array. That null steers fmBaseData replies to the
                            // else branch below.
                            all = root.optJSONObject("data");
                        }
                        //当data中包含message时，取它的message
                        if (null != all && all.has("message")) {
                            message = all.getString("message");
                        }

                        // Both 200 and 0 count as success; any other code is either a
                        // login-invalid code or a failure.
                        if (code == 200 || code == 0) {
                            String urlGetDBKey;
                            // An answer whose data says the session ended (qdpCode 410/411) is
                            // not cached: read back later, it would log the next session out.
                            boolean sessionEnded = all != null && (all.optInt("qdpCode") == 410 || all.optInt("qdpCode") == 411);
                            // For fmBaseData URLs only the inner data object is cached and given
                            // to the caller. Other URLs cache and deliver the whole decrypted
                            // body.
                            if (path.contains("fmBaseData") && null != all) {
                                if (updateCache && !sessionEnded) {
                                    JsonDBProxy dao = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(path));
                                    if (dao != null) {
                                        urlGetDBKey = LongForDBContext.urlGetDBKey(path);
                                        if (path.contains("baseData/getRegionTree")) {
                                            Log.d("baseData/getRegionTree", "baseData/getRegionTree=1==" + all.toString());
                                        }
                                        dao.urlUpdataAndSaveCacheByKey(urlGetDBKey, paramEntity, all.toString());
                                    }
                                }
                                // The caller is notified after the cache write, so a reply to the
                                // same URL that is read from the cache afterwards sees the new
                                // value.
                                httpRequestCallback.onSuccessCallBack(all.toString());

                            } else {
                                if (updateCache && !sessionEnded) {
                                    JsonDBProxy dao = (JsonDBProxy) JsonDB.getInstance().newProxy(LongForDBContext.getDao(path));
                                    if (dao != null) {

                                        urlGetDBKey = LongForDBContext.urlGetDBKey(path);
                                        if (path.contains("baseData/getRegionTree")) {
                                            Log.d("baseData/getRegionTree", "baseData/getRegionTree=2==" + String.valueOf(all));
                                        }
                                        dao.urlUpdataAndSaveCacheByKey(urlGetDBKey, paramEntity, data);
                                    }
                                }
                                if (path.contains("lift/getEquipmentUpdateList")) {
                                    Log.d("getEquipmentUpdateList", "getEquipmentUpdateList=2==" + String.valueOf(all));
                                }
                                httpRequestCallback.onSuccessCallBack(data);
                            }


                        } else {
                            if (path.contains("lift/getEquipmentUpdateList")) {
                                Log.d("getEquipmentUpdateList", "getEquipmentUpdateList=3==" + String.valueOf(all));
                            }
                            // An invalid login posts a LOGIN_INVALID event carrying the server
                            // message and calls neither success nor failure, so the caller's
                            // callback is not completed here.
                            if (ApiException.isLoginInvalid(code)) {
                                EventAction eventAction = new EventAction(EventType.LOGIN_INVALID);
                                eventAction.data1 = message;
                                EventBusManager.getInstance().post(eventAction);
                            } else {
                                // 请求失败
                                HttpException httpException = new HttpException(null);
                                httpException.setErrorCode(code);
                                httpException.setErrorMsg(message);
                                httpRequestCallback.onFailureCallBack(httpException, message);
                            }

                        }
                    } catch (JSONException e1) {
                        if (path.contains("lift/getEquipmentUpdateList")) {
                            Log.d("getEquipmentUpdateList", "getEquipmentUpdateList=4==" + String.valueOf(all));
                        }
                        // Malformed JSON, or a missing or non-integer code, is reported as a
                        // failure with a null exception.
                        httpRequestCallback.onFailureCallBack(null, HttpErrorUtils.getInstance().getExceptionMsg(e1));
                    }
                }


            }
        });
    }

    /*拼接get请求参数到url*/
    private String getHttpUrlForGet(Map<String, String> map, String url) {
        if (map != null) {
            String key;
            String value;
            StringBuffer sb = null;
            for (Map.Entry<String, String> stringStringEntry : map.entrySet()) {
                key = stringStringEntry.getKey();
                if ("timestamp".equals(key) || "pageNo".equals(key)) {
                    continue;
                }
                value = map.get(key);
                // The first kept entry opens the query with "?" and every later one is joined with
                // "&".
                if (sb == null) {
                    sb = new StringBuffer();
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append(key).append("=").append(value);
            }
            url += sb.toString();
        }
        return url;
    }

}
