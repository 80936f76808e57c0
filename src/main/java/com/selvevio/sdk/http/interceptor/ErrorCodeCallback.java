package com.selvevio.sdk.http.interceptor;

/**
 * 网关返回码回调：每个返回的 code 与 message 都会交给它
 */
public interface ErrorCodeCallback {
    void onFailure(int code, String errorMsg);
}
