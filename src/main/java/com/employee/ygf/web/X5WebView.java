/*
 * Subclasses the WebView of the smtt SDK, adding only the constructor used when inflating from a
 * layout.
 */
package com.employee.ygf.web;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 浏览器页的 WebView
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
