/*
 * Builds the launch of UCropActivity. of() stores the source and destination uris in an options
 * bundle, and withAspectRatio() and withOptions() add to that same bundle. start() copies the
 * bundle into an intent and starts it for a result from the given fragment. After the crop,
 * getOutput() reads the destination uri back from the result intent, under the same key
 * UCropActivity puts it under.
 */
package com.frame.photo.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 裁剪: crops the source image to the aspect ratio into the destination file (UCropActivity) and
 * hands the destination uri back as the result of REQUEST_CROP.
 */
public class UCrop {

    /**
     * Request code a caller can pass to start() and match in onActivityResult; start() itself uses
     * whatever code it is given.
     */
    public static final int REQUEST_CROP = 69;

    static final String EXTRA_INPUT_URI = "com.frame.photo.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.frame.photo.ucrop.OutputUri";
    static final String EXTRA_ASPECT_RATIO_X = "com.frame.photo.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.frame.photo.ucrop.AspectRatioY";
    static final String EXTRA_MAX_BITMAP_SIZE = "com.frame.photo.ucrop.MaxBitmapSize";

    private final Intent mCropIntent = new Intent();
    private final Bundle mCropOptionsBundle = new Bundle();

    private UCrop(Uri source, Uri destination) {
        mCropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        mCropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
        mCropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        // Keys already in the bundle with the same name are overwritten by the options' values.
        mCropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        // setClass takes the package from this context, so it must belong to the app that declares
        // UCropActivity.
        mCropIntent.setClass(context, UCropActivity.class);
        mCropIntent.putExtras(mCropOptionsBundle);
        fragment.startActivityForResult(mCropIntent, requestCode);
    }

    /**
     * Only a RESULT_OK result carries this extra; a canceled crop sets no result intent.
     */
    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {
        private final Bundle mOptionBundle = new Bundle();

        public Bundle getOptionBundle() {
            return mOptionBundle;
        }

        public void setHideBottomControls(boolean hide) {
        }

        /**
         * The longest side, in px, the source is decoded at.
         */
        public void setMaxBitmapSize(int maxBitmapSize) {
            // UCropActivity keeps doubling the decode sample size until the longest side is within
            // twice this value, then scales the crop down to it; 0 or unset means no limit.
            mOptionBundle.putInt(EXTRA_MAX_BITMAP_SIZE, maxBitmapSize);
        }

        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
        }
    }
}
