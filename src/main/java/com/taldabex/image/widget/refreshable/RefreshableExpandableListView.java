/*
 * PullToRefreshBase over an ExpandableListView, with the edge tests taken from AdapterViewHelper.
 */
package com.taldabex.image.widget.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 可下拉刷新、上拉加载的 ExpandableListView
 */
public class RefreshableExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public RefreshableExpandableListView(Context context) {
        super(context);
    }

    public RefreshableExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        // The container's own attrs are passed on, so XML attributes set on the container also
        // apply to the inner list.
        ExpandableListView listView = new ExpandableListView(context, attrs);
        // The framework list id lets lookups by android.R.id.list find this inner list.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return AdapterViewHelper.isFirstItemVisible(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullUp() {
        return AdapterViewHelper.isLastItemVisible(getRefreshableView());
    }

    /**
     * The empty view toggles the inner list's visibility, not the container's, so the labels are
     * unaffected.
     */
    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }
}
