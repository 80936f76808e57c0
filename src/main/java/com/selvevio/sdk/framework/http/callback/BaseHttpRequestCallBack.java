/*
 * Gives no-op loading and cache callbacks, so subclasses implement only the other
 * HttpRequestCallBack methods.
 */
package com.selvevio.sdk.framework.http.callback;

public abstract class BaseHttpRequestCallBack implements HttpRequestCallBack {
    @Override
    public void onLoadingCallBack(long current, long count, boolean isUploading) {

    }

    @Override
    public void onCacheCallBack(String cache) {

    }

}
