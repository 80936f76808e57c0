/*
 * Reads a local image file's pixel width and height without decoding its pixels.
 */
package com.selvevio.plugin.common.library.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class ImageWithHeightUtils {

    /**
     * 获取本地图片的宽和高
     * @param filePath
     * @return
     */
    public static int[] getImageWidthHeight(String filePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills in only outWidth and outHeight and returns
        // null, so the logged bitmap is null. If the file can't be read, both sizes come back as
        // -1.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        Log.e("图片宽高",bitmap + "=Bitmap Height == " + options.outWidth + "=====" + options.outHeight);
        return new int[]{ options.outWidth, options.outHeight };
    }
}
