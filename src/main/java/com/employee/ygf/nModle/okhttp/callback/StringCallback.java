/*
 * Receiver for a RequestCall result; RequestCall always passes 0 as the id.
 */
package com.employee.ygf.nModle.okhttp.callback;

import okhttp3.Call;

/**
 * 以字符串返回响应体，回调在主线程
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
