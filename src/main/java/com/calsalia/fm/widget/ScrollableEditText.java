/*
 * Lets a multi-line EditText scroll its own text inside a scrolling parent. While its content is
 * taller than the visible area, each touch asks the parent not to intercept, and the parent is
 * allowed again on ACTION_UP. canVerticalScroll compares the height of the text layout with the
 * height left inside the compound padding.
 */
package com.calsalia.fm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ScrollableEditText extends EditText {

    public ScrollableEditText(Context context) {
        super(context);
    }

    public ScrollableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the text fits, touches fall through with the parent still free to intercept.
        if (canVerticalScroll(this)) {
            // requestDisallowInterceptTouchEvent true父布局不能拦截
            this.getParent().requestDisallowInterceptTouchEvent(true);

            // Releasing on ACTION_UP gives the parent back its scrolling once the finger lifts.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // requestDisallowInterceptTouchEvent false父布局能拦截
                this.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 判断ScrollableEditText是否可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        // Content exactly as tall as the visible area cannot scroll. Shorter content gives a
        // negative difference and reaches the check below.
        if (scrollDifference == 0) {
            return false;
        }

        // Example: a layout height of 300 and a view height of 200 with padding of 10 + 10 give an
        // extent of 180 and a difference of 120, so the result is true for any scrollY above 0 or
        // below 119. A negative difference is true only when scrollY is above 0.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
