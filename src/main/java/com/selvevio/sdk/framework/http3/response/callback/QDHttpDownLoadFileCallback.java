/*
 * Receiver of one download's outcome; DownLoadRequest posts every call to the main thread.
 */
package com.selvevio.sdk.framework.http3.response.callback;

import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;

import java.io.File;

/**
 * 下载回调（主线程）；成功时 data 为下载好的文件
 */
public abstract class QDHttpDownLoadFileCallback {

    /**
     * Code is 200 and data is the written file.
     */
    public abstract void onSuccess(QDResponse<File> response);

    public abstract void onError(QDResponseError error, String message);

    /**
     * 下载进度
     */
    public void onProgress(long current, long total) {
    }
}
