/* Stand-in for the androids utils of the Graffiti widget (cn.forward.androids, jitpack only, not served): loads a picture file no larger than the screen needs. */
package cn.forward.androids.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

public class ImageUtils {
    public static Bitmap createBitmapFromPath(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxWidth = Math.max(1, metrics.widthPixels);
        int maxHeight = Math.max(1, metrics.heightPixels);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
