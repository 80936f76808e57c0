/*
 * Wraps ViewPager touch handling so that an IllegalArgumentException returns false, marking the
 * event as unhandled instead of letting the exception escape.
 */
package com.pelrovo.im.sdk.eim.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 查看大图的 ViewPager：忽略缩放手势引起的越界异常
 */
public class IMViewPagerFixed extends ViewPager {

    public IMViewPagerFixed(Context context) {
        super(context);
    }

    public IMViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false drops only the failing event; later events go through super again.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Same handling for interception: on failure the pager does not take the gesture from its
        // child.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }
}
