/*
 * Vertical LinearLayout that starts hidden and is shown or collapsed by show() and hide(), with
 * mOpened recording which of those two ran last.
 */
package com.calsalia.property.crm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可展开/收起的布局：初始为收起状态，show() 展开显示其中的内容，hide() 收起
 */
public class ExpandableLayout extends LinearLayout {

    /**
     * Updated only by show() and hide(); calling setVisibility directly changes what is drawn
     * without touching this flag, so isOpened() can then differ from the real visibility.
     */
    private boolean mOpened = false;

    public ExpandableLayout(Context context) {
        super(context);
        init();
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor calls this after super has applied XML attributes, so the vertical
     * orientation set here replaces any orientation given in layout XML.
     */
    private void init() {
        setOrientation(VERTICAL);
        // GONE rather than INVISIBLE, so the collapsed layout takes no space in its parent.
        setVisibility(View.GONE);
    }

    public void show() {
        mOpened = true;
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        mOpened = false;
        setVisibility(View.GONE);
    }

    public boolean isOpened() {
        return mOpened;
    }
}
