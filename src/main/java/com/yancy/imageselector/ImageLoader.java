package com.yancy.imageselector;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;

/**
 * Shows a picture of the selector in a drawee view.
 */
public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, SimpleDraweeView imageView);
}
