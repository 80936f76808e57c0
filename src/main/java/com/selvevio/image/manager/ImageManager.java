/*
 * Wraps Glide loads in static helpers that set placeholders, error drawables, caching, disabled
 * animation and optional rounded-corner or circle transforms. Most overloads only fill in defaults
 * and delegate to a fuller overload. Loads that take a LoadImageListener go through getTarget,
 * whose ViewTarget sets each drawable on the ImageView and forwards start, failure and success to
 * the listener. The two nested BitmapTransformation classes redraw the decoded bitmap, reusing a
 * pooled bitmap of matching size when the pool has one.
 */
package com.selvevio.image.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.selvevio.image.utils.ImageUtil;
import com.selvevio.sdk.R;

import java.io.File;

public class ImageManager {

    /**
     * Log tag for the IllegalArgumentException messages caught around Glide calls.
     */
    private static final String TAG = "QDImageManager";

    /**
     * 圆角图片
     */
    public static class GlideRoundTransform extends BitmapTransformation {
        /**
         * Corner radius in pixels, converted from dp in the constructor.
         */
        private float radius = 0f;

        /**
         * Defaults to a 4 dp corner radius.
         */
        public GlideRoundTransform(Context context) {
            this(context, 4);
        }

        public GlideRoundTransform(Context context, int dp) {
            super(context);
            // Converts dp to pixels using the system display density, not the passed context. For
            // example, density 2.0 and 4 dp gives an 8 px radius.
            this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        /**
         * outWidth and outHeight are ignored, so the result keeps the source bitmap's own size.
         */
        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return roundCrop(pool, toTransform);
        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {

            if (source == null) {
                return null;
            }
            // Reuses a pooled ARGB_8888 bitmap of the same size when one is available, and
            // allocates a new one otherwise.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP tiling is harmless here because the rectangle drawn below exactly covers the
            // source.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            // Draws the whole source through the shader with equal x and y corner radii, leaving
            // the corners outside the curve transparent.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Adds the rounded radius to the cache id, so transforms with different radii are
            // cached apart. A radius of 8.0 appends "8".
            return getClass().getName() + Math.round(radius);
        }
    }

    /**
     * 圆形图片
     */
    public static class GlideCircleTransform extends BitmapTransformation {
        public GlideCircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // Crops the centre square. For example, a 300x200 source gives size 200, x = 50 and y
            // = 0.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            // The square crop is a fresh bitmap and is not taken from the pool.
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // A radius of half the side makes the circle touch all four edges of the square
            // result.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }


        @Override
        public String getId() {
            // The id has no parameters because this transform has none, so every instance shares
            // one cache id.
            return getClass().getName();
        }
    }

    /**
     * 1.根据url获取图片
     */
    public static void displayImageOnly(final Context context, String url, ImageView imgV) {
        // With a null context nothing is loaded and the view is left unchanged. There is no
        // placeholder, error image or try block here.
        if (context != null)
            Glide.with(context)
                    .load(url)
                    .into(imgV);
    }

    /**
     * 2.根据url获取图片,包含默认图
     */
    public static void displayImageWithPlaceHolder(final Context context, String url, ImageView imgV, int defaultIcon) {
        if (context != null)
            Glide.with(context)
                    .load(url)
                    .placeholder(defaultIcon)
                    .into(imgV);
    }

    /**
     * 3.根据url获取图片,加载默认图片
     */
    public static void displayImage(final Context context, String url, final ImageView img) {
        // Uses the same default drawable as both the placeholder and the error image.
        displayImage(context, url, img, R.drawable.common_img_imageloder_default, R.drawable.common_img_imageloder_default);
    }

    public static void displayImage(final Context context, String url, final ImageView img, LoadImageListener loadImageListener) {
        displayImage(context, url, img, R.drawable.common_img_imageloder_default, R.drawable.common_img_imageloder_default, loadImageListener);
    }

    /**
     * 4.根据url获取图片,加载默认图片
     */
    public static void displayImageNoAnim(final Context context, String url, final ImageView img) {
        // Delegates to displayImageDontAnimation with the default drawable as both the placeholder
        // and the error image.
        displayImageDontAnimation(context, url, img, R.drawable.common_img_imageloder_default, R.drawable.common_img_imageloder_default);
    }

    /**
     * 5.根据url获取图片,不加载默认图片
     */
    public static void displayImageNoRes(final Context context, String url, final ImageView img) {
        // Passes no listener; no placeholder or error drawable is set on this path.
        displayImageNoRes(context, url, img, null);
    }

    public static void displayImageNoRes(final Context context, String url, final ImageView img, LoadImageListener imageListener) {
        try {
            // ALL caches both the source data and the transformed result, while the other URL
            // helpers ask for SOURCE only.
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) // 缓存资源，以便快速检索相同的图像
                    .dontAnimate()// 禁止fade转出
                    .into(getTarget(img, imageListener));
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException raised while starting the load is only logged, so the
            // view is left untouched.
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 6.根据url获取图片,加载默认图片
     */
    public static void displayImage(final Context context, String url, final ImageView img, int res, int errorRes) {
        displayImage(context, url, img, res, errorRes, null);
    }

    /**
     * 7.根据url获取图片,加载默认图片
     */
    public static void displayImage(final Context context, String url, final ImageView img, int res) {
        // The single resource serves as both the placeholder and the error drawable.
        displayImage(context, url, img, res, res, null);
    }

    public static void displayImage(final Context context, String url, final ImageView img, final int res, LoadImageListener imageListener) {
        displayImage(context, url, img, res, res, imageListener);
    }

    /**
     * 8.根据url获取图片,加载默认图片
     * 移除淡入淡出动画
     */
    public static void displayImage(final Context context, String url, final ImageView img, int res, int errorRes, LoadImageListener imageListener) {
        try {
            // The full form that the plain-URL displayImage overloads with placeholder and error
            // arguments end up calling. The listener may be null.
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)       // 只采用SOURCE缓存策略
                    .dontAnimate()    //不要淡入
                    .placeholder(res)
                    .error(errorRes)
                    .into(getTarget(img, imageListener));
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 9.根据url获取图片,加载默认图片
     */
    public static void displayImageDontAnimation(final Context context, String url, final ImageView img, int res, int errorRes) {
        displayImageDontAnimation(context, url, img, res, errorRes, null);
    }

    /**
     * Same request as the six-argument displayImage; only the order of builder calls differs,
     * which does not change the result.
     */
    public static void displayImageDontAnimation(final Context context, String url, final ImageView img, int res, int errorRes, LoadImageListener imageListener) {
        try {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE) // 只采用SOURCE缓存策略
                    .placeholder(res)
                    .error(errorRes)
                    .dontAnimate()    //不要淡入
                    .into(getTarget(img, imageListener));
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 10.根据url获取圆角图片,加载默认图片
     */
    public static void displayImage(final Context context, int radius, String url, final ImageView img) {
        // radius is in dp and is converted by GlideRoundTransform; the shop default drawable is
        // used for both the placeholder and the error image.
        displayImage(context, url, img, R.drawable.common_img_shop_default, R.drawable.common_img_shop_default, radius);
    }

    /**
     * 11.根据url获取圆角图片,加载默认图片
     */
    public static void displayImage(final Context context, String url, final ImageView img, int res, int errorRes, int radius) {
        displayImage(context, url, img, res, errorRes, radius, null);
    }

    public static void displayImage(final Context context, String url, final ImageView img, int res, int errorRes, int radius, LoadImageListener imageListener) {
        try {
            // No diskCacheStrategy is set, so Glide's default caching applies to rounded loads. A
            // new transform is built on each call, but its id keeps cache keys equal for equal
            // radii.
            Glide.with(context)
                    .load(url)
                    .placeholder(res)
                    .error(errorRes)
                    .transform(new GlideRoundTransform(context, radius))
                    .dontAnimate()    //不要淡入
                    .into(getTarget(img, imageListener));
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 12.根据本地资源id加载图片
     */
    public static void displayImage(final Context context, int id, final ImageView img) {
        // Loads through the application context, so the request is not tied to an activity's
        // lifecycle. With no try block, any exception reaches the caller.
        Glide.with(context.getApplicationContext())
                .load(id)
                .into(img);
    }

    /**
     * 13.根据本地资源id加载GIF图片
     */
    public static void displayGif(final Context context, int id, final ImageView img, int w, int h) {
        // Decodes the resource as a GIF, resized to w by h and centre-cropped.
        Glide.with(context.getApplicationContext())
                .load(id)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(w, h)
                .dontAnimate()
                .centerCrop()
                .into(img);
    }

    /**
     * 14.加载圆形图片,加载默认图片
     */
    public static void displayCircleImage(final Context context, String url, final ImageView imgV) {
        displayCircleImage(context, url, imgV, R.drawable.common_img_shop_default, R.drawable.common_img_shop_default);
    }

    /**
     * 15.加载圆形图片
     */
    public static void displayCircleImage(final Context context, String url, final ImageView imgV, int defaultRes, int errorRes) {
        displayCircleImage(context, url, imgV, defaultRes, errorRes, null);
    }

    public static void displayCircleImage(final Context context, String url, final ImageView imgV, int defaultRes, int errorRes, LoadImageListener imageListener) {
        try {
            // The circle transform crops to a centred square, so non-square images lose their
            // longer edges.
            Glide.with(context)
                    .load(url)
                    .dontAnimate()    //不要淡入
                    .placeholder(defaultRes)
                    .error(errorRes)
                    .transform(new GlideCircleTransform(context))
                    .into(getTarget(imgV, imageListener));
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Builds the target used by every listener-aware load. ViewTarget does not set drawables
     * itself, so each callback does it explicitly. Each callback checks the listener for null.
     */
    private static ViewTarget<ImageView, GlideDrawable> getTarget(final ImageView imgV, final LoadImageListener loadImageListener) {
        return new ViewTarget<ImageView, GlideDrawable>(imgV) {

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // The placeholder is null when none was configured, which clears the view while
                // loading.
                imgV.setImageDrawable(placeholder);
                if (loadImageListener != null) loadImageListener.onLoadStart();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // errorDrawable is null when no error resource was set, so a failed load leaves
                // the view empty.
                imgV.setImageDrawable(errorDrawable);
                if (loadImageListener != null) loadImageListener.onLoadFail();
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                imgV.setImageDrawable(resource);
                if (loadImageListener != null) {
                    // The drawable is converted to a Bitmap only when a listener is present to
                    // receive it.
                    Bitmap bitmap = ImageUtil.getBitmapByDrawable(resource);
                    loadImageListener.onLoadSuccess(bitmap);
                }
            }
        };
    }


    /**
     * 16.加载本地照片
     */
    public static void displayLocalImage(final Context context, File file, final ImageView imgV) {
        try {
            // A plain file load with no placeholder, error image or listener.
            Glide.with(context)
                    .load(file)
                    .into(imgV);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 17.加载图片并返回Bitmap
     */
    public static void loadImage(Context context, String url, final LoadImageListener loadImageListener) {

        try {

            // asBitmap with a SimpleTarget built without a size requests the image at its original
            // size, and no view is involved.
            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            if (loadImageListener != null) loadImageListener.onLoadStart();
                        }


                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The decoded Bitmap is passed straight to the listener with no
                            // conversion.
                            if (loadImageListener != null)
                                loadImageListener.onLoadSuccess(resource);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // The error drawable is ignored; the listener only learns that the
                            // load failed.
                            if (loadImageListener != null) loadImageListener.onLoadFail();
                        }
                    });
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
