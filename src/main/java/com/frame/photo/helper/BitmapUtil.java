/*
 * Static bitmap helpers for four jobs: loading a photo upright and no larger than the screen,
 * saving a bitmap as JPEG, blurring with the RenderScript blur intrinsic, and building a cover
 * image with a white triangle cut into its lower edge. The load path reads the EXIF angle, decodes
 * in RGB_565, rotates, then shrinks to fit the screen size read through GalleryFinal.sApplication,
 * which must be set first. scaleBitmap recycles its input whenever it produces a new bitmap.
 */
package com.frame.photo.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.ExifInterface;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.frame.photo.gallery.GalleryFinal;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Scales the source so it covers maxWidth by maxHeight and keeps the top-left region of that
     * size. It then paints a white triangle at (0,height), (width,destY), (width,height). For a
     * 100x200 result with destY 150, the hidden wedge widens to 50 pixels at the right edge.
     * Returns null only for a null source, and the caller's source is recycled whenever scaling
     * made a new bitmap.
     */
    public static Bitmap creatShelterBitmap(Bitmap sourceBitmap, int destY,
                                            final int maxHeight, final int maxWidth) {
        Bitmap bitmap = null;
        if (sourceBitmap == null) {
            return null;
        } else {
            // Example: a 400x300 source with 200x200 limits gives ratios 0.667 and 0.5, so 0.667
            // wins and the scaled bitmap is about 267x200.
            float scale = calculateInSampleSize(sourceBitmap, maxWidth, maxHeight);
            bitmap = scaleBitmap(sourceBitmap, scale);

            // The overflow on the right or bottom is cut off rather than centred.
            bitmap = cropBitmap(bitmap, maxWidth, maxHeight);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap destBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(destBitmap);
            Paint sourcePaint = new Paint();

            sourcePaint.setStyle(Paint.Style.STROKE);
            sourcePaint.setAlpha(225);
            canvas.drawBitmap(bitmap, 0, 0, sourcePaint);


            Paint destPaint = new Paint();
            destPaint.setAntiAlias(true);
            destPaint.setFilterBitmap(true);
            destPaint.setStyle(Paint.Style.FILL);
            destPaint.setColor(Color.parseColor("#FFFFFF"));
            Path path = new Path();

            // destY counts from the top, so a smaller destY gives a taller triangle; destY equal
            // to height draws nothing visible.
            path.moveTo(0, height);
            path.lineTo(width, destY);
            path.lineTo(width, height);
            path.close();

            canvas.drawPath(path, destPaint);

            canvas.save();
            canvas.restore();
            return destBitmap;
        }
    }

    private static Bitmap scaleBitmap(Bitmap sourceBitmap, float scale) {
        if (sourceBitmap != null) {
            Bitmap mCorpsBmp;
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            Matrix mx = new Matrix();
            mx.preScale(scale, scale);
            mCorpsBmp = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height,
                    mx, false);
            // createBitmap may hand back the source object itself when nothing changes, and
            // recycling it then would also kill the returned bitmap.
            if (mCorpsBmp.equals(sourceBitmap))
                return mCorpsBmp;
            sourceBitmap.recycle();
            return mCorpsBmp;
        } else
            return null;
    }


    /**
     * Returns a scale factor, not a power-of-two sample size: the larger of maxHeight/height and
     * maxWidth/width. For example, 1000x500 with 200x200 limits gives 0.2 and 0.4, and 0.4 scales
     * to 400x200, covering both limits.
     */
    public static float calculateInSampleSize(Bitmap bm,
                                              final int maxWidth, final int maxHeight) {
        int bitmapWidth = bm.getWidth();
        int bitmapHeight = bm.getHeight();

        float scaleHeight = (float) maxHeight / bitmapHeight;
        float scaleWidth = (float) maxWidth / bitmapWidth;

        return scaleHeight > scaleWidth ? scaleHeight : scaleWidth;
    }


    /**
     * createBitmap throws if src is narrower than width or shorter than height.
     */
    private static Bitmap cropBitmap(Bitmap src, int width, int height) {
        return Bitmap.createBitmap(src, 0, 0, width, height,
                null, false);
    }


    /**
     * Produces a new blurred ARGB_8888 bitmap and only reads the input; any exception in the steps
     * below ends in a null return.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {

        radius = radius < 0 ? 0 : radius;

        try {
            // Together with the line above, this keeps radius within 0 to 25, the intrinsic's
            // upper limit.
            radius = radius > 25 ? 25 : radius;

            // The intrinsic is built for Element.U8_4, four bytes per pixel, so the input is
            // converted to ARGB_8888 whatever its config.
            Bitmap sourcBitmap = RGB565toARGB888(bitmap);
            Bitmap outBitmap = sourcBitmap.copy(sourcBitmap.getConfig(), true);

            RenderScript rs = RenderScript.create(context);

            Allocation overlayAlloc = Allocation.createFromBitmap(rs, outBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);

            // Typed like the input, so copyTo can write straight back into outBitmap, which is why
            // that was made as a mutable copy.
            Allocation blurOutput = Allocation.createTyped(rs, overlayAlloc.getType());

            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            blur.setRadius(radius); // radius must be 0 < r <= 25
            blur.setInput(overlayAlloc);
            blur.forEach(blurOutput);

            blurOutput.copyTo(outBitmap);

            rs.destroy();
            return outBitmap;
        }catch (Exception e){
            Log.e("Bemboy_Error", "Android版本过低");
        }
        return null;
    }

    /**
     * Copies pixels through an int array of width times height entries, so a 4000x3000 image needs
     * a 48 MB temporary array on top of both bitmaps.
     */
    private static Bitmap RGB565toARGB888(Bitmap img) {
        int numPixels = img.getWidth() * img.getHeight();
        int[] pixels = new int[numPixels];

        //Get pixels.  Each int is the color values for one pixel.
        img.getPixels(pixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

        //Create a Bitmap of the appropriate format.
        Bitmap result = Bitmap.createBitmap(img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);

        //Set RGB pixels.
        result.setPixels(pixels, 0, result.getWidth(), 0, 0, result.getWidth(), result.getHeight());
        return result;
    }

    /**
     * Returns null if any step throws; a null from decodeFile makes createRotatedBitmap throw, and
     * the catch absorbs it.
     */
    public static Bitmap getScaledAndRotatedBitmap(String path) {
        Bitmap result = null;
        try {
            DisplayMetrics displayMetrics = getScreenPix();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            int degree = readImageDegree(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            // RGB_565 uses two bytes per pixel instead of four and drops alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            result = BitmapFactory.decodeFile(path, options);
            // Rotating before scaling makes the screen fit compare the upright width and height.
            result = createRotatedBitmap(degree, result);
            result = scaleBitmapByScreenSize(result, screenWidth, screenHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static DisplayMetrics getScreenPix() {
        WindowManager windowManager = (WindowManager) GalleryFinal.sApplication.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * 读取照片旋转角度
     *
     * @param path 照片路径
     * @return 角度
     */
    public static int readImageDegree(String path) {
        // Mirrored orientations, other codes, a missing tag and an IOException all leave the
        // result at 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int result = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (result) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;

    }

    /**
     * 旋转图片
     *
     * @param angle              旋转角度
     * @param bitmap             要旋转的图片
     * @return Bitmap
     */
    public static Bitmap createRotatedBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // For 90 or 270 the result's width and height are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 把图片压缩到手机屏幕大小
     *
     * @param bitmap     原始图片
     * @param screenWidth  屏幕宽度
     * @param screenHeight 屏幕高度
     * @return 缩放后的图片
     */
    public static Bitmap scaleBitmapByScreenSize(Bitmap bitmap, int screenWidth, int screenHeight) {
        // Only shrinks: a bitmap within the screen in both directions keeps its size.
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int[] bSize = getWrapScreenSize(screenWidth, screenHeight, bitmapWidth, bitmapHeight);
        return Bitmap.createScaledBitmap(bitmap, bSize[0], bSize[1], false);
    }

    /**
     * Bitmap保存到文件中
     *
     * @param bitmap  要保存Bitmap
     * @param file 保存文件
     * @param qu      图片质量（0-100）
     */
    public static File saveBitmap(Bitmap bitmap, File file, int qu) {

        // Any existing file is removed first, and the same File is returned whether or not the
        // write worked.
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            // Only IOException is caught, so a null bitmap throws out of this method after the
            // finally block closes the stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, qu, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }

    /**
     * 获取比目标尺寸的最小压缩宽高
     *
     * @param width      目标宽
     * @param height     目标高
     * @param bitmapWidth  原图宽
     * @param bitmapHeight 原图高
     * @return 缩放后的宽高数值
     */
    private static int[] getWrapScreenSize(int width, int height, int bitmapWidth, int bitmapHeight) {
        // 不超出目标尺寸则不缩放
        if (bitmapWidth <= width && bitmapHeight <= height) {
            return new int[] { bitmapWidth, bitmapHeight };
        }

        float widthScale = width * 1.0f / (bitmapWidth * 1.0f);
        float heightScale = height * 1.0f / (1.0f * bitmapHeight);

        // 取较小的缩放比例，保证宽高都不超出目标尺寸
        int newWidth;
        int newHeight;
        // Example: a 1080x1920 screen and a 4000x3000 bitmap give widthScale 0.27 and heightScale
        // 0.64. The smaller ratio wins, giving 1080x810. The int casts truncate, so a side can
        // come out a pixel short.
        if (widthScale <= heightScale) {
            newHeight = (int) (bitmapHeight * widthScale);
            newWidth = (int) (bitmapWidth * widthScale);
        } else {
            newWidth = (int) (bitmapWidth * heightScale);
            newHeight = (int) (bitmapHeight * heightScale);
        }

        return new int[] { newWidth, newHeight };
    }


}
