package com.selvevio.sdk.http.callback;

import com.selvevio.sdk.http.exception.ApiException;

/**
 * 网关请求回调（主线程）。T 为返回 data 解析后的类型；T 有 getCode() 时（返回体包装类）解析整个返回体；
 * T 为 CacheResult&lt;X&gt; 时同时给出是否来自缓存
 */
public abstract class CallBack<T> {

    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
