/* Stand-in for XPopup (com.lxj:xpopup 1.8.x, not served): a popup whose content sits at the bottom of the screen,
   full width, no higher than getMaxHeight() when that is set. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.lxj.xpopup.widget.SmartDragLayout;

public class BottomPopupView extends BasePopupView {

    protected SmartDragLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
        bottomPopupContainer = new SmartDragLayout(context);
        bottomPopupContainer.setClickable(true);
        addView(bottomPopupContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    ViewGroup getImplParent() {
        bottomPopupContainer.setMaxHeight(getMaxHeight());
        return bottomPopupContainer;
    }

    @Override
    boolean canDismissOnTouchOutside() {
        return bottomPopupContainer.isDismissOnTouchOutside();
    }
}
