/*
 * Provides one shared UploadManager subclass for sending image files. UploadImagesFileTask fills
 * in the image upload URL from UpLoadConstant and the default body parameters from a
 * GJBaseWebRequest. It then delegates to the inherited four-argument UploadImagesFileTask. Results
 * arrive through the callback as a list of strings, and the returned String is whatever the
 * inherited call returns.
 */
package com.taldabex.guanjia.global.business.webview;

import com.taldabex.guanjia.global.business.webview.http.GJBaseWebRequest;
import com.selvevio.plugin.common.library.application.UpLoadConstant;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.updownload.UploadManager;

import java.io.File;
import java.util.List;

/**
 * 图片上传类
 */
public class GJUploadManager extends UploadManager {
    /**
     * volatile makes the double-checked lock in getInstance work: other threads see either null or
     * the fully constructed instance.
     */
    private static volatile GJUploadManager uploadManager;


    public static GJUploadManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (uploadManager == null) {
            synchronized (GJUploadManager.class) {
                if (uploadManager == null) {
                    uploadManager = new GJUploadManager();
                }
            }
        }
        return uploadManager;
    }

    public String UploadImagesFileTask(File[] files,
                                       QDHttpUpLoadFileCallback<List<String>> callback) {

        // A new request object is made for each upload to supply the default body parameters.
        GJBaseWebRequest request = new GJBaseWebRequest();

        return UploadImagesFileTask(UpLoadConstant.Upload.URL_UPLOAD_IMG, request.getDefaultAssemblyBodyParam(), files, callback);
    }

}
