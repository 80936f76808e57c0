/*
 * Wraps OkHttpRequest.Builder so subclasses can send GET and POST requests built from a
 * RequestParams: parameters, tag and, for POST, a secure transport service. The outcome reaches
 * either a caller-supplied OkResultCallback or an HttpRequestCallBack. The OkResultCallback
 * overloads pass every event straight through. The HttpRequestCallBack overloads skip a null
 * callback, scale progress to 0–100, route errors through onErrorCallBackHandle and, for POST,
 * decrypt the body when the response carries a transport-security-token header. The cached POST
 * also keys responses by an MD5 of the request, replays a stored result before the request starts,
 * falls back to it on failure and stores changed results.
 */
package com.selvevio.sdk.framework.http;

import android.content.Context;
import android.text.TextUtils;

import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.callback.OkResultCallback;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.http.manager.OkHttpClientManager;
import com.selvevio.sdk.framework.http.manager.QdHttpCodeManager;
import com.selvevio.sdk.framework.http.request.OkHttpRequest;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.Md5Util;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 封装【Http请求处理】Http框架管理类
 * OkHttp
 */
public class HttpClientManager {

    /**
     * Http请求回调闭环
     *
     * @param url
     * @param paramEntity
     */
    protected void doGetRequest(String url,
                                RequestParams paramEntity,
                                final OkResultCallback okResultCallback) {
        // Each event is forwarded to okResultCallback without a null check, so a null callback
        // fails at the first event; successful bodies are logged after the caller has handled
        // them.
        new OkHttpRequest.Builder()
                .url(url)
                .params(paramEntity.getParams())
                .tag(paramEntity.getTag())
                .get(new OkResultCallback<String>() {

                    @Override
                    public void onStartCallBack(Request request) {
                        super.onStartCallBack(request);
                        okResultCallback.onStartCallBack(request);
                    }

                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                        okResultCallback.inProgress(progress);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Unlike start and progress, the superclass onError is not called; only
                        // the caller sees the failure.
                        okResultCallback.onError(request, e);
                    }

                    @Override
                    public void onResponse(Response response, String httpResult) {
                        okResultCallback.onResponse(response, httpResult);
                        LogUtil.json(httpResult);
                    }
                });
    }

    /**
     * Http请求回调闭环
     *
     * @param url
     * @param paramEntity
     */
    protected void doPostRequest(String url,
                                 RequestParams paramEntity,
                                 final OkResultCallback okResultCallback) {

        // The body is forwarded undecoded even when a transport-security-token header is present;
        // only the HttpRequestCallBack POST overloads decrypt.
        new OkHttpRequest.Builder()
                .url(url)
                .params(paramEntity.getParams())
                .tag(paramEntity.getTag())
                .addSecureTransport(paramEntity.getSecureTransportService())
                .post(new OkResultCallback<String>() {

                    @Override
                    public void onStartCallBack(Request request) {
                        super.onStartCallBack(request);
                        okResultCallback.onStartCallBack(request);
                    }

                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                        okResultCallback.inProgress(progress);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        okResultCallback.onError(request, e);
                    }

                    @Override
                    public void onResponse(Response response, String httpResult) {
                        // Logging follows the caller's handler, so an exception thrown by that
                        // handler skips the log.
                        okResultCallback.onResponse(response, httpResult);
                        LogUtil.json(httpResult);
                    }
                });

    }

    /**
     * Http请求回调闭环
     *
     * @param url
     * @param paramEntity
     */
    protected void doGetRequest(String url,
                                RequestParams paramEntity,
                                final HttpRequestCallBack httpRequestCallback) {
        // A null httpRequestCallback still sends the request; every event is then dropped,
        // including logging of the result.
        new OkHttpRequest.Builder()
                .url(url)
                .params(paramEntity.getParams())
                .tag(paramEntity.getTag())
                .get(new OkResultCallback<String>() {

                    @Override
                    public void onStartCallBack(Request request) {
                        super.onStartCallBack(request);
                        if (httpRequestCallback != null) {
                            httpRequestCallback.onStartCallBack();
                        }
                    }

                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                        if (httpRequestCallback != null) {
                            // The fraction is turned into a percentage against a total of 100 and
                            // truncated: progress 0.456 gives 45.6, reported as 45.
                            httpRequestCallback.onLoadingCallBack(100, (long) (100 * progress), true);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        if (httpRequestCallback != null) {
                            onErrorCallBackHandle(e, httpRequestCallback);
                        }
                    }

                    @Override
                    public void onResponse(Response response, String httpResult) {
                        if (httpRequestCallback != null) {
                            // GET bodies are delivered as received; this path never decrypts.
                            httpRequestCallback.onSuccessCallBack(httpResult);
                            LogUtil.json(httpResult);
                        }
                    }

                });
    }

    /**
     * Http请求回调闭环
     *
     * @param url
     * @param paramEntity
     */
    protected void doPostRequest(String url,
                                 final RequestParams paramEntity,
                                 final HttpRequestCallBack httpRequestCallback) {
        // Logs the parameters and the secure transport service before the request is built.
        LogUtil.d("paramEntity  :  " + paramEntity.getParams() + "=getSecureTransportService==" + paramEntity.getSecureTransportService());
        new OkHttpRequest.Builder()
                .url(url)
                .params(paramEntity.getParams())
                .tag(paramEntity.getTag())
                .addSecureTransport(paramEntity.getSecureTransportService())
                .post(new OkResultCallback<String>() {

                    @Override
                    public void onStartCallBack(Request request) {
                        super.onStartCallBack(request);
                        if (httpRequestCallback != null) {
                            httpRequestCallback.onStartCallBack();
                        }
                    }

                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                        if (httpRequestCallback != null) {
                            httpRequestCallback.onLoadingCallBack(100, (long) (100 * progress), true);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        if (httpRequestCallback != null) {
                            onErrorCallBackHandle(e, httpRequestCallback);
                        }
                    }

                    @Override
                    public void onResponse(Response response, String httpResult) {
                        if (httpRequestCallback != null) {
                            // The header decides the path: if present, the body is decrypted with
                            // a key derived from it; if absent, the raw body is delivered as is.
                            String secretkey = response.header("transport-security-token");
                            if (secretkey != null) {
                                // delivered is set just before onSuccessCallBack, so an exception
                                // thrown inside the caller's success handler is printed but not
                                // turned into a second, failure callback; only failures while
                                // decoding the key or content reach onErrorCallBackHandle.
                                boolean delivered = false;
                                try {
                                    // The key from the header is decoded first and then used to
                                    // decode the body; a null secure transport service throws here
                                    // and ends in the error path.
                                    secretkey = paramEntity.getSecureTransportService().decodeSecretkey(secretkey);
                                    httpResult = paramEntity.getSecureTransportService().decodeContent(httpResult, secretkey);
                                    LogUtil.d("request result  :  " + httpResult);
                                    delivered = true;
                                    httpRequestCallback.onSuccessCallBack(httpResult);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (!delivered) {
                                        onErrorCallBackHandle(e, httpRequestCallback);
                                    }
                                }
                            } else {
                                httpRequestCallback.onSuccessCallBack(httpResult);
                            }
                        }
                    }
                });
    }

    /**
     * 缓存Post请求
     *
     * @param url
     * @param paramEntity
     * @param context
     * @param httpRequestCallback
     */
    protected void doCachePostRequest(final String url,
                                      final RequestParams paramEntity,
                                      final Context context,
                                      final HttpRequestCallBack httpRequestCallback) {

        // The cache key is the MD5 of the URL written out with its parameters by getHttpUrlForGet,
        // so repeated POSTs with the same URL and parameters share one entry.
        final String httpKey = Md5Util.md5(OkHttpClientManager.getInstance().getHttpUrlForGet(paramEntity.getParams(), url));
        // Read once, before sending; null and an empty string both count as no cached value below.
        final String requestString = OkHttpClientManager.getInstance().getRequestCache(context).getAsString(httpKey);
        new OkHttpRequest.Builder()
                .url(url)
                .tag(paramEntity.getTag())
                .params(paramEntity.getParams())
                .addSecureTransport(paramEntity.getSecureTransportService())
                .post(new OkResultCallback<String>() {

                    @Override
                    public void onStartCallBack(Request request) {
                        super.onStartCallBack(request);
                        // A cached value is handed over through onCacheCallBack before
                        // onStartCallBack, so the caller can show stored data while the request
                        // runs.
                        if (httpRequestCallback != null && !TextUtils.isEmpty(requestString)) {
                            httpRequestCallback.onCacheCallBack(requestString);
                        }
                        if (httpRequestCallback != null) {
                            // onStartCallBack is sent whether or not a cached value was delivered,
                            // so one request can produce both callbacks.
                            httpRequestCallback.onStartCallBack();
                        }
                    }

                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                        if (httpRequestCallback != null) {
                            httpRequestCallback.onLoadingCallBack(100, (long) (100 * progress), true);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {

                        // With a cached value, a network error is reported as success with that
                        // stored data; onErrorCallBackHandle runs only when nothing is cached.
                        if (httpRequestCallback != null && !TextUtils.isEmpty(requestString)) {
                            httpRequestCallback.onSuccessCallBack(requestString);
                        } else if (httpRequestCallback != null) {
                            onErrorCallBackHandle(e, httpRequestCallback);
                        }
                    }

                    @Override
                    public void onResponse(Response response, String httpResult) {
                        if (httpRequestCallback != null) {
                            // The logged body is the one received, before any decryption.
                            LogUtil.json(httpResult);
                            String secretkey = response.header("transport-security-token");
                            if (secretkey != null) {
                                boolean delivered = false;
                                try {
                                    secretkey = paramEntity.getSecureTransportService().decodeSecretkey(secretkey);
                                    String decodeStr = paramEntity.getSecureTransportService().decodeContent(httpResult, secretkey);
                                    delivered = true;
                                    httpRequestCallback.onSuccessCallBack(decodeStr);

                                    // The cache is written only when it was empty or the new
                                    // result differs, so an unchanged response causes no write.
                                    if (TextUtils.isEmpty(requestString)
                                            || !requestString.equals(decodeStr)) {
                                        // A cacheTime of -1 stores the entry through the put
                                        // overload without a time; any other value, such as 300,
                                        // is passed on as the third argument.
                                        if (paramEntity.getCacheTime() == -1) {
                                            OkHttpClientManager.getInstance().getRequestCache(context).put(httpKey, decodeStr);
                                        } else {
                                            OkHttpClientManager.getInstance().getRequestCache(context).put(httpKey, decodeStr, paramEntity.getCacheTime());
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Once the result has been delivered, a later exception, from
                                    // the success handler or the cache write, ends here without a
                                    // fallback or failure callback.
                                    if (delivered) {
                                        return;
                                    }
                                    // If decoding failed, stored data is preferred over an error,
                                    // as in onError.
                                    if (!TextUtils.isEmpty(requestString)) {
                                        httpRequestCallback.onSuccessCallBack(requestString);
                                    } else if (httpRequestCallback != null) {
                                        onErrorCallBackHandle(e, httpRequestCallback);
                                    }
                                }
                            } else {
                                // Without the header, the raw body is delivered and cached by the
                                // same rules; exceptions in this branch are not caught here.
                                httpRequestCallback.onSuccessCallBack(httpResult);

                                if (TextUtils.isEmpty(requestString)
                                        || !requestString.equals(httpResult)) {
                                    if (paramEntity.getCacheTime() == -1) {
                                        OkHttpClientManager.getInstance().getRequestCache(context).put(httpKey, httpResult);
                                    } else {
                                        OkHttpClientManager.getInstance().getRequestCache(context).put(httpKey, httpResult, paramEntity.getCacheTime());
                                    }
                                }
                            }
                        }
                    }
                });

    }

    /**
     * 统一错误处理
     *
     * @param e
     * @param httpRequestCallback
     */
    protected void onErrorCallBackHandle(Exception e,
                                         HttpRequestCallBack httpRequestCallback) {
        // Any exception is mapped by QdHttpCodeManager into an HttpException, whose message is
        // passed alongside it; the callers in this class check that httpRequestCallback is
        // non-null first.
        HttpException httpErrorExcepton = QdHttpCodeManager.getInstance().getHttpErrorExcepton(e);
        httpRequestCallback.onFailureCallBack(httpErrorExcepton, httpErrorExcepton.getErrorMsg());
    }
}
