package com.selvevio.sdk.http.callback;

/**
 * 只需实现 onSuccess 与 onError 的回调
 */
public abstract class SimpleCallBack<T> extends CallBack<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
