/*
 * Recursively deletes a directory tree, or a single file, returning whether the top entry itself
 * was removed.
 */
package com.pelrovo.im.sdk.eim.util;

import java.io.File;

public class IMFileUtil {

    /**
     * 删除目录及其中全部文件
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because File.delete fails on a non-empty directory; their
                // results are ignored, but any leftover makes the final delete return false.
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }
}
