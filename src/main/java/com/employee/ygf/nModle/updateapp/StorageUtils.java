/*
 * Returns the app's external cache directory, falls back to the internal one when that is null,
 * and creates the directory if it is missing.
 */
package com.employee.ygf.nModle.updateapp;

import android.content.Context;

import java.io.File;

/**
 * 下载缓存目录：优先外部缓存目录，没有时用内部缓存目录
 */
public class StorageUtils {

    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
