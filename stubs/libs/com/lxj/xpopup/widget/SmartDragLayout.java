/* Stand-in for XPopup (com.lxj:xpopup 1.8.x, not served): the bottom sheet container of a BottomPopupView; it holds
   the content, caps its height and keeps the sheet's drag and outside-touch switches. */
package com.lxj.xpopup.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class SmartDragLayout extends FrameLayout {

    private boolean enableDrag = true;
    private boolean dismissOnTouchOutside = true;
    private int maxHeight;

    public SmartDragLayout(Context context) {
        super(context);
    }

    public void enableDrag(boolean enableDrag) {
        this.enableDrag = enableDrag;
    }

    public void dismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    public boolean isDismissOnTouchOutside() {
        return dismissOnTouchOutside;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    Math.min(MeasureSpec.getSize(heightMeasureSpec), maxHeight), MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
