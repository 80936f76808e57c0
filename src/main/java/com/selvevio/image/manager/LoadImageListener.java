/*
 * Callback for loading one image: a start, then either the Bitmap or a failure.
 */
package com.selvevio.image.manager;

import android.graphics.Bitmap;

/**
 * 图片加载回调
 */
public interface LoadImageListener {
    void onLoadStart();

    void onLoadSuccess(Bitmap bitmap);

    void onLoadFail();
}
