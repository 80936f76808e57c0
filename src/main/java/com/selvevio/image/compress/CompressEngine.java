/*
 * Compresses a list of image files off the main thread. A builder chain sets the gear, the limits
 * and the input files. launch then compresses each file in order on a new thread and posts either
 * the list of outputs or the first exception to the main thread. Each image is downsampled, scaled
 * to fit, encoded as JPEG at falling quality, and written to the cache directory.
 */
package com.selvevio.image.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 图片压缩：按最大宽高缩小尺寸，再降低 jpeg 质量直到不超过最大体积（KB），结果写到缓存目录
 */
public class CompressEngine {
    /**
     * 压缩档位：数字越大起始质量越高
     */
    public static final int THIRD_GEAR = 3;
    /**
     * Only the test gear >= CUSTOM_GEAR matters: such a gear starts at quality 90, and any lower
     * gear starts at 70.
     */
    public static final int CUSTOM_GEAR = 4;

    private final File mCacheDir;
    private int mGear = THIRD_GEAR;
    /**
     * These limits are zero until set, and zero or a negative value turns that limit off.
     */
    private int mMaxSize;
    private int mMaxWidth;
    private int mMaxHeight;
    /**
     * Defaults to an empty list, so calling launch without load reports success with an empty
     * result.
     */
    private List<File> mFiles = new ArrayList<>();

    private CompressEngine(Context context) {
        mCacheDir = new File(context.getCacheDir(), "compress");
    }

    public static CompressEngine get(Context context) {
        // Prefers the application context so the engine does not hold on to an Activity.
        return new CompressEngine(context.getApplicationContext() == null ? context : context.getApplicationContext());
    }

    public CompressEngine putGear(int gear) {
        mGear = gear;
        return this;
    }

    public CompressEngine setMaxSize(int maxSizeKb) {
        mMaxSize = maxSizeKb;
        return this;
    }

    public CompressEngine setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        return this;
    }

    public CompressEngine setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        return this;
    }

    public CompressEngine load(List<File> files) {
        mFiles = files;
        return this;
    }

    /**
     * 在后台线程压缩，主线程回调
     */
    public void launch(final OnMultiCompressListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // onStart runs on the calling thread before the work starts, while onSuccess and onError
        // always run on the main thread.
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<File> result = new ArrayList<>();
                    // One failure stops the loop; outputs already written stay in the cache and
                    // are not reported.
                    for (File file : mFiles) {
                        result.add(compress(file));
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private File compress(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("不是图片: " + file.getAbsolutePath());
        }
        int sampleSize = 1;
        // Doubles the sample size while halving once more would still stay at or above a limit.
        // For width 4000 with max 1000: 4000/2 = 2000 gives 2, 4000/4 = 1000 gives 4, then 4000/8
        // = 500 falls below 1000, so it stops.
        while ((mMaxWidth > 0 && options.outWidth / (sampleSize * 2) >= mMaxWidth)
                || (mMaxHeight > 0 && options.outHeight / (sampleSize * 2) >= mMaxHeight)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("图片解码失败: " + file.getAbsolutePath());
        }
        float scale = 1f;
        // Exact scaling then uses the tighter of the two ratios. The new sizes are truncated but
        // kept at least 1 pixel.
        if (mMaxWidth > 0 && bitmap.getWidth() > mMaxWidth) {
            scale = Math.min(scale, (float) mMaxWidth / bitmap.getWidth());
        }
        if (mMaxHeight > 0 && bitmap.getHeight() > mMaxHeight) {
            scale = Math.min(scale, (float) mMaxHeight / bitmap.getHeight());
        }
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        int quality = mGear >= CUSTOM_GEAR ? 90 : 70;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // Integer division means 10240 to 11263 bytes all count as 10 KB. Quality drops by 10 per
        // pass and stops at 10 even if the size is still too large.
        while (mMaxSize > 0 && bos.size() / 1024 > mMaxSize && quality > 10) {
            quality -= 10;
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        // Random UUID names keep repeated or concurrent runs from overwriting each other's output.
        File out = new File(mCacheDir, UUID.randomUUID().toString() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            fos.write(bos.toByteArray());
        } finally {
            fos.close();
        }
        return out;
    }
}
