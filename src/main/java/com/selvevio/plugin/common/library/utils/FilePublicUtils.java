/*
 * Finds and creates the shared public folder lazily, on the first getPublicFile call, and clears
 * the folder's contents on request.
 */
package com.selvevio.plugin.common.library.utils;

import com.selvevio.plugin.common.library.application.ApplicationProxy;

import java.io.File;

/**
 * 公共文件目录: <external files>/public, shared by every module and user (pictures and
 * recordings kept for later upload).
 */
public class FilePublicUtils {

    private static File mPublicFile;

    private FilePublicUtils() {
    }

    public static void init() {
        // Without a context, init leaves mPublicFile null, so getPublicFile returns null and tries
        // init again on the next call.
        if (ApplicationProxy.getSingleInstance().getContext() == null) {
            return;
        }
        mPublicFile = ApplicationProxy.getSingleInstance().getContext().getExternalFilesDir("public");
        // getExternalFilesDir returns null when shared storage is unavailable; the folder then
        // falls back to "public" under the internal files directory.
        if (mPublicFile == null) {
            mPublicFile = new File(ApplicationProxy.getSingleInstance().getContext().getFilesDir(), "public");
        }
        if (!mPublicFile.exists()) {
            mPublicFile.mkdirs();
        }
    }

    public static File getPublicFile() {
        if (mPublicFile == null) {
            init();
        }
        return mPublicFile;
    }

    /**
     * 清除公共目录下的所有文件
     */
    public static void clearAllCache() {
        File dir = getPublicFile();
        if (dir == null) {
            return;
        }
        // Only the folder's direct entries are passed to FileUtils.deleteFile, and the folder
        // itself stays. listFiles gives null when the folder cannot be read.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                FileUtils.deleteFile(f.getAbsolutePath());
            }
        }
    }
}
