/*
 * Watches every global layout of the view's tree and compares the window's visible height with the
 * height at the previous layout.
 */
package com.pelrovo.im.sdk.eim.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出监听：根据可见区域高度的变化得出键盘高度
 */
public class IMSoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);
    }

    public static void setListener(final View view, final OnSoftKeyBoardChangeListener listener) {
        // The layout listener is never removed, so it stays registered with the tree observer.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int visibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getRootView().getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // The first layout only records a starting height.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                // 可见高度缩小超过 200px 视为键盘弹出
                if (visibleHeight - height > 200) {
                    // Reports the drop itself: visible height falling from 1800 to 1000 reports
                    // 800.
                    listener.keyBoardShow(visibleHeight - height);
                }
                // Updated on every layout, so growth when the keyboard hides resets the height
                // without a callback and the next drop is measured from it.
                visibleHeight = height;
            }
        });
    }
}
