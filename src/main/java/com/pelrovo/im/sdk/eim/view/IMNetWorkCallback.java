/*
 * Callbacks keyed by a name string: start, progress with a total string, success with the
 * response, failure, and cancellation.
 */
package com.pelrovo.im.sdk.eim.view;

/**
 * 网络请求的回调
 */
public interface IMNetWorkCallback {

    void onStart(String strName);

    void onLoading(float progress, String total);

    void onSuccess(String response, String strname);

    void onFailure(String errorMsg, String strname);

    void onCancelled(String strname);
}
