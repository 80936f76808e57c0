/*
 * Provides an ExpandableListView subclass with the three usual constructors and a nested adapter
 * base that routes child requests to two abstract methods. The list view adds no behaviour of its
 * own. All child views and child counts come from a subclass of the nested adapter.
 */
package com.calsalia.quality.newquality.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组列表；适配器用 getRealChildView/getRealChildrenCount 给出子项
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * getChildView and getChildrenCount are final, so subclasses cannot override them and must
     * implement getRealChildView and getRealChildrenCount instead.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Passes every argument through unchanged, so reuse of convertView is left entirely to
            // getRealChildView.
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
