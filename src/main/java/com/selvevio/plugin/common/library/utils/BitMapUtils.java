/*
 * Works on photo files in two folders under FilePublicUtils.getPublicFile(): move copies a picked
 * photo into photo, and compress writes a size-limited JPEG into compress. Both create the folder
 * on demand and name the new file by the current milliseconds plus the source file name. compress
 * decodes with a power-of-two sample size and turns the bitmap upright from its EXIF orientation.
 * It then lowers JPEG quality and finally halves the dimensions until the bytes fit.
 * bmpToByteArray is separate and turns a bitmap into PNG bytes.
 */
package com.selvevio.plugin.common.library.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件工具: copies picked photos into the app's own folder, compresses photos for upload.
 */
public class BitMapUtils {

    private static final String PHOTO_DIR = "photo";
    private static final String COMPRESS_DIR = "compress";

    private BitMapUtils() {
    }

    private static File dir(String name) {
        File dir = new File(FilePublicUtils.getPublicFile(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Copies the photo into the app's photo folder; the copy's path, or "" when it cannot be
     * copied.
     */
    public static String move(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return "";
        }
        File source = new File(path);
        // Example: IMG_1.jpg copied at 5000 ms becomes 5000_IMG_1.jpg in the photo folder.
        File target = new File(dir(PHOTO_DIR), System.currentTimeMillis() + "_" + source.getName());
        return FileUtils.copy(source, target) ? target.getAbsolutePath() : "";
    }

    /**
     * A JPEG copy of the photo, upright, at most maxSize bytes (quality lowered, then size halved
     * as needed); its path, or "" when the photo cannot be read.
     */
    public static String compress(String path, int maxSize) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass only fills outWidth and outHeight, without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side is at most 2048 px. For example, 4000x3000
        // gives 4000/2 = 2000, so inSampleSize is 2.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        // Rotating before encoding makes the saved pixels upright, since the JPEG written below
        // carries no orientation tag.
        bitmap = rotate(bitmap, readDegree(path));
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // Quality steps down from 90 by 10 to at least 10. For example, 600 KB at 90 with maxSize
        // 300 KB is retried at 80, 70 and so on until it fits or quality reaches 10.
        while (bos.size() > maxSize && quality > 10) {
            quality -= 10;
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        // Runs only if the lowest quality is still too large: width and height are halved each
        // round at the last quality, and the > 1 checks stop the loop before a side could reach 0.
        while (bos.size() > maxSize && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        File target = new File(dir(COMPRESS_DIR), System.currentTimeMillis() + "_" + new File(path).getName());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            // Only the bytes of the last attempt are written; a failed write returns "".
            bos.writeTo(out);
            return target.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Mirrored and other orientations count as 0, as does a file whose EXIF cannot
                    // be read.
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect. With needRecycle true the
        // bitmap is freed after encoding and must not be used again by the caller.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
