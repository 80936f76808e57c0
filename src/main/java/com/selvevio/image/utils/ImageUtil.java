/*
 * Static helpers that render a Drawable or a View into an ARGB_8888 Bitmap and encode a Bitmap or
 * an image file as JPEG text in Base64 without line breaks. Each method returns null when its
 * input is null or cannot be decoded, except getBitmapByView, which needs a non-null view.
 */
package com.selvevio.image.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * 图片转换：Drawable/View 转 Bitmap，Bitmap/图片文件转 Base64
 */
public class ImageUtil {

    public static Bitmap getBitmapByDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // Returns the drawable's own Bitmap rather than a copy, so recycling the result also
        // breaks the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, so each side is clamped to 1 to keep
        // createBitmap from throwing; a color drawable therefore comes back as a 1×1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds stays on the drawable after this call, which can change how it draws
        // elsewhere.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 把 View 当前显示的内容画成 Bitmap（截图）
     */
    public static Bitmap getBitmapByView(View view) {
        // A view that has not been laid out has width and height 0 and yields a blank 1×1 bitmap.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        // Uses quality 100, the highest JPEG setting.
        return bitmapToBase64(bitmap, 100);
    }

    /**
     * @param quality jpeg 压缩质量 0-100
     */
    public static String imgToBase64(String path, int quality) {
        // Decodes the file at full size with no sampling; an unreadable or non-image file gives
        // null, which is passed back as null.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        return bitmapToBase64(bitmap, quality);
    }

    private static String bitmapToBase64(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparent pixels do not survive this encoding.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // NO_WRAP keeps the whole result on one line; no data-URI prefix is added.
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }
}
