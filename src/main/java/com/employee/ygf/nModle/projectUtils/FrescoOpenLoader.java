/*
 * Bridges the image selector's ImageLoader callback to Fresco: each requested path and
 * SimpleDraweeView go straight to FrescoUtils.setImg, which picks the URI scheme.
 */
package com.employee.ygf.nModle.projectUtils;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.yancy.imageselector.ImageLoader;

/**
 * @description: 图片选择器所用的fresco加载类
 */

public class FrescoOpenLoader implements ImageLoader {
    @Override
    public void displayImage(Context context, String path, SimpleDraweeView imageView) {
        FrescoUtils.setImg(path, imageView);
    }
}
