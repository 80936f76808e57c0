/*
 * Opens a voice recording from a URL, downloading it first only when DownLoadFileUtils reports no
 * local path for that URL. A new download goes to the base file directory, named from the current
 * time with an .mp3 extension. On success, the downloaded path is opened together with the
 * original URL.
 */
package com.calsalia.fm.service;

import android.content.Context;
import android.text.TextUtils;

import com.calsalia.fm.utils.DownLoadFileUtils;
import com.selvevio.plugin.common.library.http.LFDownLoadManager;
import com.selvevio.plugin.common.library.service.QdBaseService;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;

/**
 * 语音打开
 *
 */

public class OpenRecordService extends QdBaseService {
    public OpenRecordService(Context context) {
        super(context);
    }

    public void openRecord(final String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // An empty result means no local copy, which leads to the download branch.
        String downLoadedPath = DownLoadFileUtils.getInstance().getDownLoadedPath(mContext, url);

        if (TextUtils.isEmpty(downLoadedPath)) {

            String localPath = FileUtils.getBaseFile().getAbsolutePath();
            // The name has one-second resolution, so two downloads started in the same second get
            // the same name.
            String fileName = TimeUtils.getDate("yyyyMMddHHmmss") + ".mp3";

            LFDownLoadManager.getInstance().downLoad(url, localPath, fileName, new LFDownLoadManager.LFDownLoadCallBack() {

                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String path) {
                    DownLoadFileUtils.getInstance().openRecordFile(mContext, url, path);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(String showMsg) {
                    dialogOff();
                    showToast(showMsg);
                }
            });
        } else {

            DownLoadFileUtils.getInstance().openRecordFile(mContext, url, downLoadedPath);
        }
    }
}
