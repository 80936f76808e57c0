/*
 * Sums sizes in bytes with a recursive walk, then divides by 1024 raised to the unit's power.
 */
package com.yancy.imageselector.utils;

import java.io.File;

/**
 * 文件大小: of a file or, for a directory, everything in it, in the given unit
 * (1 B, 2 KB, 3 MB, 4 GB).
 */
public class FileSizeUtil {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    private FileSizeUtil() {
    }

    /**
     * Any sizeType other than 2, 3 or 4 falls to the default and returns plain bytes; for example,
     * 3145728 bytes asked for in MB gives 3.0.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long size = getSize(new File(filePath));
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024d;
            case SIZETYPE_MB:
                return size / 1048576d;
            case SIZETYPE_GB:
                return size / 1073741824d;
            default:
                return size;
        }
    }

    /**
     * A missing path counts as 0, and a directory whose listFiles returns null adds nothing.
     */
    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getSize(f);
            }
        }
        return size;
    }
}
