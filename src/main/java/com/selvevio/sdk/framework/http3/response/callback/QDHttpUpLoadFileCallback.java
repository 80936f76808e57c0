/*
 * Receiver of one upload's outcome, called on the main thread; subclass it with a concrete T so
 * that UpLoadRequest can read the data type.
 */
package com.selvevio.sdk.framework.http3.response.callback;

import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;

/**
 * 上传回调（主线程）；T 为返回 data 的类型
 */
public abstract class QDHttpUpLoadFileCallback<T> {

    public abstract void onSuccess(QDResponse<T> response);

    public abstract void onError(QDResponseError error, String message);

    /**
     * 上传进度
     */
    public void onProgress(long current, long total) {
    }
}
