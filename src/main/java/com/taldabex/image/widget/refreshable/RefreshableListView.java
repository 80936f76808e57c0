/*
 * PullToRefreshBase over a ListView, passing adapter, empty view and item-click setters through to
 * the inner list.
 */
package com.taldabex.image.widget.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView
 */
public class RefreshableListView extends PullToRefreshBase<ListView> {

    public RefreshableListView(Context context) {
        super(context);
    }

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The framework list id lets lookups by android.R.id.list find this inner list.
        listView.setId(android.R.id.list);
        // 列表头部占一行（同下拉刷新头），数据行的 position 从 1 开始
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        // Once an adapter is set, getCount includes the blank header. An empty adapter still gives
        // a count of one, so both edge tests inspect the header row.
        return AdapterViewHelper.isFirstItemVisible(getRefreshableView());
    }

    @Override
    protected boolean isReadyForPullUp() {
        return AdapterViewHelper.isLastItemVisible(getRefreshableView());
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }

    /**
     * Positions reaching this listener count the blank header, so adapter data starts at position
     * 1.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
