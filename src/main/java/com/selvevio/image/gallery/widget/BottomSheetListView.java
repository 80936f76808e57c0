/*
 * A ListView that takes every touch for itself and, while scrolled away from its top, asks its
 * ancestors not to intercept the gesture. The ancestors can claim a drag only once the list is
 * back at its top.
 */
package com.selvevio.image.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class BottomSheetListView extends ListView {
    public BottomSheetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (canScrollVertically(this)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.onTouchEvent(event);
    }

    public boolean canScrollVertically(AbsListView absListView) {

        // A null or empty list reports that it cannot scroll, so the parent stays free to
        // intercept.
        if (absListView == null || absListView.getChildCount() <= 0) {
            return false;
        }
        // True when the first visible item is not position 0, or is offset from the top. The check
        // below only adds cases where this is already true, so the returned value equals this one.
        boolean original = absListView.getFirstVisiblePosition() != 0 || absListView.getChildAt(0).getTop() != 0;
        boolean hasMiniScrollY = true;
        if (original && absListView.getLastVisiblePosition() == absListView.getChildCount()) {
            hasMiniScrollY = true;
        } else {
            hasMiniScrollY = false;
        }
        return original || hasMiniScrollY;
    }

    @Override
    public  boolean onInterceptTouchEvent(MotionEvent ev) {

        // Returning true routes every event to this list's own onTouchEvent instead of to its
        // rows.
        return true;
    }

}
