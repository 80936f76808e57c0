package com.selvevio.plugin.common.library.utils.photoedit;

import android.graphics.Bitmap;

/**
 * Events of GraffitiView.
 */
public interface GraffitiListener {

    /**
     * The view is laid out and ready to draw on.
     */
    void onReady();

    /**
     * save(): the picture with the strokes, and the eraser picture (null when none).
     */
    void onSaved(Bitmap bitmap, Bitmap bitmapEraser);

    void onError(int i, String msg);

    void onCreateSelectableItem(GraffitiView.Pen pen, float x, float y);

    void onSelectedItem(GraffitiSelectableItem selectableItem, boolean selected);
}
