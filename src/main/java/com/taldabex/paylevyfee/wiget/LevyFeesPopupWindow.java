package com.taldabex.paylevyfee.wiget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow shown below the title bar. From Android 7 a full-height window shown as a drop down
 * covers the anchor, so it is cut to the space under the anchor.
 */
public class LevyFeesPopupWindow extends PopupWindow {

    public LevyFeesPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
