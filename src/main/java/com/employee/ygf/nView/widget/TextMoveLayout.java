/*
 * A container that does not place its children. onLayout is empty, so each child keeps the bounds
 * the caller gives it through that child's own layout() call.
 */
package com.employee.ygf.nView.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 子 View 的位置由调用方 layout() 决定的容器（跟随 SeekBar 移动的文字）
 */
public class TextMoveLayout extends ViewGroup {

    public TextMoveLayout(Context context) {
        super(context);
    }

    public TextMoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
