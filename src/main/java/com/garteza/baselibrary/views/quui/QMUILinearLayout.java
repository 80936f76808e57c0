/*
 * A plain LinearLayout subclass with the three standard view constructors, so it can be created in
 * code or inflated from XML, with or without a default style attribute.
 */
package com.garteza.baselibrary.views.quui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The LinearLayout of the card layouts.
 */
public class QMUILinearLayout extends LinearLayout {

    public QMUILinearLayout(Context context) {
        super(context);
    }

    public QMUILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUILinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
