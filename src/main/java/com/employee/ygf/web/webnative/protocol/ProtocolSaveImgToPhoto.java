/*
 * Downloads the image named by the 'imageUrl' query parameter with Glide and saves it to the
 * device gallery through CommonUtils.saveBmp2Gallery.
 */
package com.employee.ygf.web.webnative.protocol;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nView.utils.CommonUtils;
import com.tencent.smtt.sdk.WebView;

import java.util.Set;

/**
 * @Description: 保存图片到相册
 */
public class ProtocolSaveImgToPhoto extends NativeProtocol {
    @Override
    public void handleUrl(final FragmentActivity activity, WebView webView, Uri uri) {
        Set<String> paramList = uri.getQueryParameterNames();
        for (String key : paramList) {
            String value = uri.getQueryParameter(key);
            // Only the first 'imageUrl' key, in any letter case, is used; the loop breaks after it
            // even when its value is empty.
            if (key.equalsIgnoreCase("imageUrl")) {
                if (StringUtils.isNotEmpty(value)) {
                    // Loading is asynchronous and tied to the activity's lifecycle. handleUrl
                    // returns before the image is saved, and onResourceReady runs later on the
                    // main thread.
                    Glide.with(activity)
                            .load(value)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    if (resource != null) {
                                        // The helper gets the same fixed name 'img_from_network'
                                        // for every image saved.
                                        CommonUtils.saveBmp2Gallery(activity, resource, "img_from_network");
                                    }
                                }
                            });
                }
                break;
            }
        }
    }

    @Override
    public String host() {
        return "saveImageToPhoto";
    }
}
