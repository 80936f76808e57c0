/*
 * Called by RecyclerViewWithFooter when a forward scroll reaches the last item.
 */
package com.employee.ygf.nView.widget.loadmore;

/**
 * 滑到底部加载更多
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
