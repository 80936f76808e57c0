/*
 * EditText that keeps its parent from intercepting touch events while its text can still scroll
 * vertically, so an enclosing scrolling container does not take over the gesture.
 */
package com.calsalia.property.framwork.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 内容可竖直滚动时阻止父容器拦截触摸事件的EditText
 */

public class ScrollableEditText extends EditText{
    public ScrollableEditText(Context context) {
        super(context);
    }
    public ScrollableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canVerticalScroll(this)) {
            // The parent stays blocked for the whole gesture and is released when the finger
            // lifts; content that fits needs no blocking.
            this.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * EditText竖直方向是否可以滚动
     * @param editText 需要判断的EditText
     * @return true：可以滚动  false：不可以滚动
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

        // The difference is content height minus visible height: 500 px of text in a 300 px box
        // gives 200, and scrollY 0 counts as scrollable because 0 < 199. Content shorter than the
        // box gives a negative difference and a result of false.
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
