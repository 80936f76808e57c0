/*
 * Makes a vertical LinearLayout that starts hidden and switches between VISIBLE and GONE, tracking
 * the state in a flag and reporting each change to an optional listener. show and hide notify the
 * listener every time, even when the state did not change.
 */
package com.calsalia.quality.newquality.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可展开/收起的布局：初始收起，show() 展开、hide() 收起，并通知 LayoutExpandListener
 */
public class ExpandableLayout extends LinearLayout {

    private boolean mOpened = false;
    private LayoutExpandListener mListener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Starting as GONE means the layout takes no space until show() is called; the
        // one-argument constructor reaches this too.
        setVisibility(View.GONE);
    }

    public void setLayoutExpandListener(LayoutExpandListener listener) {
        mListener = listener;
    }

    public void show() {
        mOpened = true;
        setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.expand();
        }
    }

    public void hide() {
        mOpened = false;
        setVisibility(View.GONE);
        if (mListener != null) {
            mListener.collapse();
        }
    }

    public boolean isOpened() {
        return mOpened;
    }

    public interface LayoutExpandListener {
        void expand();

        void collapse();
    }
}
