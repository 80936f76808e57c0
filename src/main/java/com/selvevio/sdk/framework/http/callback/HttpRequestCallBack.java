/*
 * Lifecycle hooks for one HTTP request: start, success with the body text, failure with an error
 * and message, transfer progress, and cached content.
 */
package com.selvevio.sdk.framework.http.callback;

import com.selvevio.sdk.framework.http.exception.HttpException;

/**
 * Http请求回调
 */
public interface HttpRequestCallBack {

    void onStartCallBack();

    void onSuccessCallBack(String result);

    void onFailureCallBack(HttpException error, String msg);

    void onLoadingCallBack(long current, long count, boolean isUploading);

    void onCacheCallBack(String cache);
}
