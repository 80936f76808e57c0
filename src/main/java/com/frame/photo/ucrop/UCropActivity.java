/*
 * Performs the crop that UCrop launches, with no visible UI. onCreate reads the input and output
 * uris, the aspect ratio and the size limit from the intent. It then runs crop() synchronously,
 * sets the result and finishes, all in the same call. crop() reads the source twice through the
 * content resolver: once for its bounds, then again to decode it downsampled, before it cuts,
 * scales and writes the JPEG.
 */
package com.frame.photo.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the centre of the source to the aspect ratio, writes it as JPEG to the output uri and
 * finishes with RESULT_OK (the output uri in the result), or RESULT_CANCELED when it cannot.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // A missing ratio reads as 0, which crop() treats as keeping the whole decoded image.
        float x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int maxSize = intent.getIntExtra(UCrop.EXTRA_MAX_BITMAP_SIZE, 0);
        // The short-circuit keeps crop() from running when either uri is missing.
        if (input != null && output != null && crop(input, output, x, y, maxSize)) {
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private boolean crop(Uri input, Uri output, float x, float y, int maxSize) {
        InputStream in = null;
        OutputStream out = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight without allocating pixels, which
            // is why the stream is opened again for the real decode.
            bounds.inJustDecodeBounds = true;
            in = getContentResolver().openInputStream(input);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            int longest = Math.max(bounds.outWidth, bounds.outHeight);
            // Example: with a longest side of 4000 and maxSize 1000, sample 1 gives 4000 > 2000,
            // so it doubles to 2; then 4000/2 = 2000 is not > 2000, so it stops, and the later
            // scale brings about 2000 px down to 1000.
            while (maxSize > 0 && longest / options.inSampleSize > maxSize * 2) {
                options.inSampleSize *= 2;
            }
            in = getContentResolver().openInputStream(input);
            Bitmap source = BitmapFactory.decodeStream(in, null, options);
            if (source == null) {
                return false;
            }
            int width = source.getWidth();
            int height = source.getHeight();
            // Trims the wider dimension to match x/y. For a 2000×1500 decode with x = y, 2000/1500
            // > 1, so width becomes 1500 and height stays 1500.
            if (x > 0 && y > 0) {
                float ratio = x / y;
                if ((float) width / height > ratio) {
                    width = Math.round(height * ratio);
                } else {
                    height = Math.round(width / ratio);
                }
            }
            // The offsets centre the cut: in that example (2000 - 1500) / 2 = 250 px is dropped
            // from each side.
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                    (source.getHeight() - height) / 2, width, height);
            // Only shrinks. A 1500×1500 crop with maxSize 1000 scales by about 0.667 to 1000×1000,
            // while a crop already within maxSize is written at its decoded size.
            if (maxSize > 0 && Math.max(width, height) > maxSize) {
                float scale = (float) maxSize / Math.max(width, height);
                cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * scale), Math.round(height * scale), true);
            }
            out = getContentResolver().openOutputStream(output);
            // Returns compress()'s own result, so a failed write ends as RESULT_CANCELED; 90 is
            // the JPEG quality out of 100.
            return cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes whichever streams are open on every path, including the early return when
            // decoding gives null.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
