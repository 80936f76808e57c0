/*
 * Loads a local path or a web address into a SimpleDraweeView through Fresco, turning bare local
 * paths into file URIs first.
 */
package com.employee.ygf.nModle.projectUtils;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * @description: 使用fresco加载
 */

public class FrescoUtils {
    public static void setImg(String revelString, SimpleDraweeView imageView) {
        // Null or empty strings and a null view return without touching the view, so it keeps
        // whatever image it already showed.
        if (TextUtils.isEmpty(revelString))
            return;

        if (imageView == null)
            return;

        if (!revelString.contains("http")) {
            imageView.setImageURI(Uri.parse("file://" + revelString));
        } else {
            imageView.setImageURI(Uri.parse(revelString));
        }
    }
}
