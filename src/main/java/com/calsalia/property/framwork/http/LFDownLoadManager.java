/*
 * Wraps the SDK DownloadManager with argument checks and a three-method callback. downLoad always
 * calls onStartCallBack first, then reports a fixed message through onFailureCallBack for an empty
 * URL, directory or file name. It creates the target directory when needed, hands the download to
 * DownloadManager, and relays the result. getInstance creates one shared instance the first time
 * it is called.
 */
package com.calsalia.property.framwork.http;

import android.text.TextUtils;

import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;
import com.selvevio.sdk.updownload.DownloadManager;

import java.io.File;

public class LFDownLoadManager {


    private static final String ERROR_PATH = "下载文件路径错误";
    private static final String EMPTY_URL = "下载地址为空";
    private static final String ERROR = "下载失败请重试";

    private static LFDownLoadManager instance = null;

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static LFDownLoadManager getInstance() {
        if (instance == null) {
            synchronized (LFUploadManager.class) {
                instance = new LFDownLoadManager();
            }
        }
        return instance;
    }


    /**
     * 下载一个文件
     *
     * @param url      下载地址
     * @param filePath 下载文件的保存路径
     * @param filename 下载文件保存的名字
     * @param callBack 回调
     */
    public void downLoad(String url, String filePath, String filename, final LFDownLoadCallBack callBack) {

        // Runs before validation, so callers see a start even when the call fails at once with
        // EMPTY_URL or ERROR_PATH.
        callBack.onStartCallBack();
        if (TextUtils.isEmpty(url)) {
            callBack.onFailureCallBack(EMPTY_URL);
            return;
        }

        // Both the directory and the file name must be non-empty; for example, a null filename
        // gives ERROR_PATH.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(filename)) {
            callBack.onFailureCallBack(ERROR_PATH);
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            // Creates the directory along with any missing parent directories so the download has
            // somewhere to be saved.
            file.mkdirs();
        }

        DownloadManager.getInstance().DownloadFileTask(url, filePath, filename, new QDHttpDownLoadFileCallback() {
            @Override
            public void onSuccess(QDResponse<File> response) {
                // Reports the saved file's absolute path; when the response or its file is null,
                // neither success nor failure is called.
                if (response != null && response.getData() != null) {
                    callBack.onSuccessCallBack(response.getData().getAbsolutePath());
                }
            }

            @Override
            public void onError(QDResponseError error, String exception) {
                // The failure message is the exception text given by DownloadManager.
                callBack.onFailureCallBack(exception);
            }
        });

    }

    /**
     * Implemented by callers; for a valid request onStartCallBack comes first, followed by either
     * a success or a failure.
     */
    public interface LFDownLoadCallBack {

        void onStartCallBack();

        void onSuccessCallBack(String absolutePath);

        void onFailureCallBack(String message);
    }
}
