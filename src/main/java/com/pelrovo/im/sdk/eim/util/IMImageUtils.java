/*
 * Reports an image file's MIME type from its decoded header rather than its name.
 */
package com.pelrovo.im.sdk.eim.util;

import android.graphics.BitmapFactory;

import java.io.File;

public class IMImageUtils {

    /**
     * 按文件内容得出图片的 mime 类型，如 image/jpeg；不是图片时返回 null
     */
    public static String getImageType(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only bounds and type are read, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return options.outMimeType;
    }
}
