/*
 * Opens the gallery or camera through PhotoManager and turns the paths it returns into PhotoInfo
 * for the caller's callback. Each open call builds a new PhotoManager callback that remembers the
 * request code and config. That callback drops any path in the config's filter list and reports
 * success with the rest, or failure with the message. The context handed to PhotoManager wraps the
 * application so that activities it starts get FLAG_ACTIVITY_NEW_TASK.
 */
package com.frame.photo.gallery;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.frame.photo.gallery.model.PhotoInfo;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.sdk.base.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图/拍照入口 of TakePhoto, over the app's gallery and camera (PhotoManager): the paths picked
 * come back as PhotoInfo, less those in the config's filter list.
 */
public class GalleryFinal {

    /**
     * Read from BaseApplication when the class loads, and read again in context() while it is
     * still null.
     */
    public static Application sApplication = BaseApplication.getApplication();

    private GalleryFinal() {
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    /**
     * The application context; screens started through it open in a new task, as a context
     * outside an activity requires.
     */
    private static Context context() {
        if (sApplication == null) {
            sApplication = BaseApplication.getApplication();
        }
        if (sApplication == null) {
            // A null here is passed on as the context to PhotoManager and makes getCacheFile
            // return null.
            return null;
        }
        // A new wrapper is made on every call.
        return new ContextWrapper(sApplication) {
            @Override
            public void startActivity(Intent intent) {
                // Starting an activity from a non-activity context without this flag throws
                // AndroidRuntimeException.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                super.startActivity(intent);
            }
        };
    }

    private static PhotoManager.IGalleryCallBack callBack(final int requestCode, final FunctionConfig config,
                                                          final OnHanlderResultCallback callback) {
        return new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> photoPath, boolean isFinish) {
                // With no callback, the result is dropped.
                if (callback == null) {
                    return;
                }
                List<PhotoInfo> result = new ArrayList<>();
                // A null path list still reports success, with an empty list.
                if (photoPath != null) {
                    for (String path : photoPath) {
                        // With filter [a.jpg] and picked [a.jpg, b.jpg], only b.jpg is returned;
                        // contains matches whole strings exactly.
                        if (config == null || !config.getFilterList().contains(path)) {
                            result.add(new PhotoInfo(path));
                        }
                    }
                }
                callback.onHanlderSuccess(requestCode, result);
            }

            @Override
            public void onGalleryError(int code, String message) {
                if (callback != null) {
                    callback.onHanlderFailure(requestCode, message);
                }
            }
        };
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        // No config means one photo; otherwise the config's max size is used, which defaults to 1.
        int max = config == null ? 1 : config.getMaxSize();
        PhotoManager.getInstance().openGallery(context(), max, callBack(requestCode, config, callback));
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        // A single pick ignores the max size but still applies the filter.
        PhotoManager.getInstance().openGallery(context(), 1, callBack(requestCode, config, callback));
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        PhotoManager.getInstance().openCamera(context(), callBack(requestCode, config, callback));
    }

    /**
     * 缓存目录 for edited and cropped photos, or null without storage.
     */
    public static File getCacheFile() {
        Context context = context();
        if (context == null) {
            return null;
        }
        // The external cache is null when shared storage is unavailable, and then the internal
        // cache is used instead.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (dir != null && !dir.exists()) {
            // mkdirs creates any missing parent directories too.
            dir.mkdirs();
        }
        return dir;
    }
}
