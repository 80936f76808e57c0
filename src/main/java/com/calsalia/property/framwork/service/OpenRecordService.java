/*
 * Opens an audio recording from its URL: an already downloaded copy is opened straight away,
 * otherwise the file is downloaded first. A loading dialog shows from the start of the download
 * until it succeeds or fails, and a failure shows its error message as a toast.
 */
package com.calsalia.property.framwork.service;

import android.content.Context;
import android.text.TextUtils;

import com.calsalia.property.framwork.http.LFDownLoadManager;
import com.calsalia.property.framwork.utils.DownLoadFileUtils;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;

public class OpenRecordService extends QdBaseService {
    public OpenRecordService(Context ctx) {
        super(ctx);
    }

    public void openRecord(final String recordUrl) {

        if (TextUtils.isEmpty(recordUrl)) {
            return;
        }

        String recordPath = DownLoadFileUtils.getInstance().getDownLoadedPath(mContext, recordUrl);
        if (TextUtils.isEmpty(recordPath)) {
            String storePath = FileUtils.getBaseFile().getAbsolutePath();
            // The file name is the current time to the second plus .mp3, so the name does not
            // depend on the URL.
            String recordName = TimeUtils.getDate("yyyyMMddHHmmss") + ".mp3";
            LFDownLoadManager.getInstance().downLoad(recordUrl, storePath, recordName, new LFDownLoadManager.LFDownLoadCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String savePath) {
                    // The URL is passed together with the saved path, and the dialog is closed
                    // only after the open call returns.
                    DownLoadFileUtils.getInstance().openRecordFile(mContext, recordUrl, savePath);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(String errorMsg) {
                    dialogOff();
                    showToast(errorMsg);
                }
            });
        } else {
            DownLoadFileUtils.getInstance().openRecordFile(mContext, recordUrl, recordPath);
        }
    }
}
