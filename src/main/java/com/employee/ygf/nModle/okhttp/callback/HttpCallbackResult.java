/*
 * Receives either the raw response body or the failure, each paired with the request's tag.
 */
package com.employee.ygf.nModle.okhttp.callback;

/**
 * 网络请求结果回调，tag 为请求的 tag（默认即 url）
 */
public interface HttpCallbackResult {

    void onSuccess(String response, String tag);

    void onFail(Exception e, String tag);
}
