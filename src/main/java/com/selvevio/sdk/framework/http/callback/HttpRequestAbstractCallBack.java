/*
 * Supplies empty bodies for the start, success, failure, loading and cache callbacks, so a
 * subclass overrides only the events it needs.
 */
package com.selvevio.sdk.framework.http.callback;

import com.selvevio.sdk.framework.http.exception.HttpException;

public abstract class HttpRequestAbstractCallBack implements HttpRequestCallBack {

    @Override
    public void onStartCallBack() {

    }

    @Override
    public void onSuccessCallBack(String result) {

    }

    @Override
    public void onFailureCallBack(HttpException error, String msg) {

    }

    @Override
    public void onLoadingCallBack(long current, long count, boolean isUploading) {

    }

    @Override
    public void onCacheCallBack(String cache) {

    }
}
