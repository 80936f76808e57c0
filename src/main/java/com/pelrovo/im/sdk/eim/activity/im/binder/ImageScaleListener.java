/*
 * Callback for a tapped image: row view, image view, URL.
 */
package com.pelrovo.im.sdk.eim.activity.im.binder;

import android.view.View;

public interface ImageScaleListener {
    void scale(View parentView, View view, String fileUrl);
}
