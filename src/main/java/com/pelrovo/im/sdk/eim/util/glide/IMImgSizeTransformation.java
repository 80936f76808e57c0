/*
 * Glide bitmap transformation that rescales an image to a bounded size and draws it with rounded
 * corners. calculateSize writes the target width and height into instance fields from the source
 * aspect ratio, clamped between 9:16 and 16:9 and capped at a width of 90 dp or 160 dp. transform
 * scales the source to that size, draws it through a BitmapShader into a bitmap taken from Glide's
 * pool or newly created, and returns it as a pooled resource. The two calls share those fields, so
 * one instance should not transform two images at once.
 */
package com.pelrovo.im.sdk.eim.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.pelrovo.im.sdk.eim.activity.ImSdk;
import com.pelrovo.im.sdk.eim.util.IMCommonUtils;

public class IMImgSizeTransformation implements Transformation<Bitmap> {

    /**
     * Both limits are converted to pixels once, at class load, using the SDK's context.
     */
    public static final int imgWidth = IMCommonUtils.dip2px(ImSdk.get(), 90);

    public static final int imgHeight = IMCommonUtils.dip2px(ImSdk.get(), 160);

    private int mDiameter;

    private Context context;
    private BitmapPool mBitmapPool;

    private int srcWidth;//传入的Bitmap符合转换后的宽高

    private int srcHeight;

    public IMImgSizeTransformation(Context context) {
        this.context = context;
        this.mBitmapPool = Glide.get(context).getBitmapPool();
        // Corner radius passed to drawRoundRect, 6 dp.
        mDiameter = IMCommonUtils.dip2px(context,6);
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // Must run first: it fills srcWidth and srcHeight, which the scaling below relies on.
        calculateSize(source);

        //开始转化
        int mWidth = source.getWidth();//原图宽

        int mYWidth = source.getHeight();//原图高

        float scaleWidth = ((float) srcWidth) / mWidth;//缩放比例
        float scaleHeight = ((float) srcHeight) / mYWidth;

        //getWidth()是原图宽度，getHeight()为原图高度
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Scaling by these ratios yields a bitmap of about srcWidth by srcHeight, give or take
        // rounding.
        source = Bitmap.createBitmap(source, 0, 0, mWidth, mYWidth, matrix, true);


        // Reuses a pooled ARGB_8888 bitmap of exactly the target size when one is available.
        Bitmap result = mBitmapPool.get(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP repeats the edge pixels if the scaled source comes out a pixel short of the
        // target.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        RectF rectF = new RectF(0f, 0f, srcWidth, srcHeight);
        canvas.drawRoundRect(rectF, mDiameter, mDiameter, paint);
        // The outWidth and outHeight Glide asks for are not used; the result size comes only from
        // calculateSize.
        return BitmapResource.obtain(result, mBitmapPool);
    }

    private void calculateSize(Bitmap source) {
        srcWidth = source.getWidth();
        srcHeight = 0;
        float bitLook = (float)source.getWidth()/(float)source.getHeight();
        // Portrait or square case: a 300x1200 source has ratio 0.25, clamped to 0.5625; if
        // imgWidth is 270 px, the width becomes 270 and the height 270/0.5625 = 480.
        if(bitLook <= 1) {  //宽小于高 [竖着传进来的长图]
            srcWidth = source.getWidth();
            if(bitLook < 0.5625) {
                bitLook = 0.5625f;
            }
            if(srcWidth > imgWidth) {
                srcWidth = imgWidth;
                srcHeight = (int) (srcWidth / bitLook);
            }else {
                // A narrow image keeps its own size, so the ratio clamp has no effect here.
                srcHeight = source.getHeight();
            }
        }
        // Reached only for a ratio above 1, since the clamp in the portrait branch only raises
        // values up to 0.5625.
        if(bitLook > 1) {
            if(bitLook > 1.7778) {
                bitLook = 1.7778f;
            }
            // Wide images take imgHeight (160 dp) as their width cap: 1600x400 gives ratio 4,
            // clamped to 1.7778; with imgHeight at 480 px, the width is 480 and the height
            // (int)(480/1.7778) = 269.
            if(srcWidth > imgHeight) {
                srcWidth = imgHeight;
                srcHeight = (int)(srcWidth / bitLook);
            }else {
                srcHeight = source.getHeight();
            }
        }
    }

    @Override
    public String getId() {
        // The cache key is the class name alone, so cached results do not tell instances apart.
        return getClass().getName();
    }
}
