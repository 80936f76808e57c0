/*
 * Adapts RequestCall's StringCallback to HttpCallbackResult. It drops the Call and id and attaches
 * the tag fixed at construction, so one HttpCallbackResult can tell several requests apart.
 */
package com.employee.ygf.nModle.okhttp.callback;

import okhttp3.Call;

/**
 * 把 StringCallback 转给 HttpCallbackResult，并带回请求的 tag
 */
public class MyStringCallback extends StringCallback {
    private final String tag;
    private final HttpCallbackResult callback;

    public MyStringCallback(String tag, HttpCallbackResult callback) {
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // With a null callback, both events do nothing.
        if (callback != null) {
            callback.onFail(e, tag);
        }
    }

    @Override
    public void onResponse(String response, int id) {
        if (callback != null) {
            callback.onSuccess(response, tag);
        }
    }
}
