/*
 * setFilename must be called before compressImage, which reads the image bounds, picks a
 * power-of-two sample size, re-encodes as JPEG at falling quality and returns the source path
 * instead when decoding or writing fails.
 */
package com.pelrovo.im.sdk.eim.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/**
 * 图片压缩：先按尺寸采样，再降低质量到 500KB 以内，写入 setFilename 指定的文件
 */
public class IMImageCompressUtils {
    private static final int MAX_SIDE = 1280;
    private static final int MAX_BYTES = 500 * 1024;
    private String filename;

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * @return 压缩后的文件路径；失败时返回原路径
     */
    public String compressImage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Example: a 4000x3000 image gives 4000, then 2000, then 1000 at sample 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps of 10 stop at 10, so a very detailed image can still exceed 500 KB.
        while (baos.size() > MAX_BYTES && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // Output is always JPEG, whatever the source format.
        try (FileOutputStream out = new FileOutputStream(filename)) {
            baos.writeTo(out);
        } catch (Exception e) {
            e.printStackTrace();
            return srcPath;
        }
        return filename;
    }
}
