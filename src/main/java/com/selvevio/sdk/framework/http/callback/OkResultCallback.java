/*
 * Defines a typed OkHttp result callback whose subclasses must handle errors and responses, while
 * the start, end and progress hooks do nothing by default.
 */
package com.selvevio.sdk.framework.http.callback;

import okhttp3.Request;
import okhttp3.Response;

public abstract class OkResultCallback<T> {

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(Response response, T t);

    public void onStartCallBack(Request request) {

    }

    public void onEndCallBack() {

    }

    /**
     * 一般用来更新上传与下载进度
     */
    public void inProgress(float progress, float total) {
    }

    public void inProgress(float progress) {
    }

    /**
     * Shared String-typed instance whose handlers discard their input, usable where a callback is
     * required but the result is unused.
     */
    static public final OkResultCallback<String> DEFAULT_RESULT_CALLBACK = new OkResultCallback<String>() {
        @Override public void onError(Request request, Exception e) {

        }

        @Override public void onResponse(Response response, String t) {
        }

    };

}
