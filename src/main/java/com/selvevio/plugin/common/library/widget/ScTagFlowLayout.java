package com.selvevio.plugin.common.library.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tag layout of the patrol screens. A tap does not select here: the screens' tag click
 * listeners select and unselect the tag themselves.
 */
public class ScTagFlowLayout extends TagFlowLayout {

    public ScTagFlowLayout(Context context) {
        super(context);
        setMaxSelectCount(0);
    }

    public ScTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxSelectCount(0);
    }

    public ScTagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setMaxSelectCount(0);
    }
}
