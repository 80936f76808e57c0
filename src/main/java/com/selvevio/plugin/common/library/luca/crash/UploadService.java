/*
 * Uploads crash logs on IntentService's worker thread: each intent reads the files under
 * LucaConstant.crashLogFolder into one string and passes it to LuacUtils.postCrashRequest.
 * Whichever callback runs, the logs are deleted and the service stops, so a failed upload is not
 * retried later.
 */
package com.selvevio.plugin.common.library.luca.crash;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;

/**
 * <p>
 * Description:
 * </p>
 * Luca日志上传服务
 */
public class UploadService extends IntentService {

    public static final String TAG = "UploadService";

    public UploadService() {
        // IntentService uses this name for the worker thread it creates.
        super("UploadService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //上传前先进行文件读取操作,如果文件不存在就直接返回
        String crashLog = FileUtils.findFileToString(LucaConstant.crashLogFolder);
        // With no log text there is nothing to send, so no request is made and no files are
        // touched.
        if (TextUtils.isEmpty(crashLog)) {
            LogUtil.d(TAG, "不存在崩溃日志，所以不上传");
            return;
        }

        LuacUtils.ins().postCrashRequest(crashLog, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                LogUtil.d("日志发送成功！！");
                FileUtils.deleteFile(LucaConstant.crashLogFolder);
                UploadService.this.stopSelf();
            }

            @Override
            public void onFailureCallBack(HttpException e, String errMsg) {
                super.onFailureCallBack(e, errMsg);
                LogUtil.d("日志发送失败：  = " + e);
                FileUtils.deleteFile(LucaConstant.crashLogFolder);
                UploadService.this.stopSelf();
            }
        });
    }
}
