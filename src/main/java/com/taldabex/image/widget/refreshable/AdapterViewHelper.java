/*
 * Tells whether an AbsListView rests at its top or bottom edge. A list with no items or no
 * laid-out children counts as being at both edges.
 */
package com.taldabex.image.widget.refreshable;

import android.view.View;
import android.widget.AbsListView;

/**
 * 判断列表是否滚到顶部/底部
 */
class AdapterViewHelper {

    static boolean isFirstItemVisible(AbsListView listView) {
        if (listView.getCount() == 0 || listView.getChildCount() == 0) {
            return true;
        }
        if (listView.getFirstVisiblePosition() == 0) {
            View first = listView.getChildAt(0);
            // Position 0 being first is not enough: its top must not be scrolled above the top
            // padding.
            return first != null && first.getTop() >= listView.getPaddingTop();
        }
        return false;
    }

    static boolean isLastItemVisible(AbsListView listView) {
        int count = listView.getCount();
        if (count == 0 || listView.getChildCount() == 0) {
            return true;
        }
        if (listView.getLastVisiblePosition() == count - 1) {
            View last = listView.getChildAt(listView.getChildCount() - 1);
            // Likewise, the last child's bottom must lie within the height minus the bottom
            // padding.
            return last != null && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
        }
        return false;
    }
}
