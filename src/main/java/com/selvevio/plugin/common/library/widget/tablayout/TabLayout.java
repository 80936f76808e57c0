package com.selvevio.plugin.common.library.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the plugin screens: the design library's TabLayout (Tab,
 * OnTabSelectedListener, setupWithViewPager ...) under the library's own name.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
