/*
 * Rotates a bitmap by a fixed angle as a Glide transformation. The result is a new bitmap sized to
 * the bounding box of the rotated image.
 */
package com.employee.ygf.aliyunrct;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 图片旋转指定角度
 */
public class RotateTransformation extends BitmapTransformation {
    private final float rotateRotationAngle;

    public RotateTransformation(Context context, float rotateRotationAngle) {
        super(context);
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateRotationAngle);
        // outWidth and outHeight are ignored. Filtering is on, which smooths angles that are not
        // multiples of 90.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public String getId() {
        // The cache key includes the angle, so different rotations are cached apart; 90 gives
        // rotate90.0.
        return "rotate" + rotateRotationAngle;
    }
}
