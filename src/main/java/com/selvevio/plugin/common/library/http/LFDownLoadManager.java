/*
 * Validates a download request, makes sure the target directory exists, then hands the job to the
 * SDK DownloadManager and relays its outcome to an LFDownLoadCallBack. A single instance is kept
 * and returned by getInstance.
 */
package com.selvevio.plugin.common.library.http;

import android.text.TextUtils;

import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;
import com.selvevio.sdk.updownload.DownloadManager;

import java.io.File;

/**
 * 参数验证下载~！
 */
public class LFDownLoadManager {

    private static final String ERROR_PATH = "下载文件路径错误";
    private static final String ERROR = "下载失败请重试";
    private static final String EMPTY_URL = "下载地址为空";

    private static LFDownLoadManager instance;


    /**
     * Creates the instance on the first call that finds the field null and returns the stored one
     * afterwards.
     */
    public static LFDownLoadManager getInstance() {
        if (instance == null) {
            synchronized (LFUploadManager.class) {
                instance = new LFDownLoadManager();
            }
        }
        return instance;
    }

    public void downLoad(final String url, String dirPath, String fileName, final LFDownLoadCallBack callBack) {
        // The start callback fires before any check, so a caller sees onStartCallBack followed by
        // onFailureCallBack even for an empty url or path.
        callBack.onStartCallBack();
        if (TextUtils.isEmpty(url)) {
            callBack.onFailureCallBack(EMPTY_URL);
            return;
        }
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName)) {
            callBack.onFailureCallBack(ERROR_PATH);
            return;
        }
        File destFileDir = new File(dirPath);
        // Missing parent folders are created here so the downloader can write dirPath/fileName.
        if (!destFileDir.exists()) {
            destFileDir.mkdirs();
        }
        DownloadManager.getInstance().DownloadFileTask(url, dirPath,
                fileName, new QDHttpDownLoadFileCallback() {
                    @Override
                    public void onSuccess(QDResponse<File> response) {
                        // When the response or its file is null, neither success nor failure is
                        // reported to the caller.
                        if (response != null && response.getData() != null) {
                            callBack.onSuccessCallBack(response.getData().getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(QDResponseError error, String message) {
                        callBack.onFailureCallBack(message);
                    }
                });

    }

    public interface LFDownLoadCallBack {
        void onStartCallBack();

        void onSuccessCallBack(String absolutePath);

        void onFailureCallBack(String errorMsg);
    }

}
