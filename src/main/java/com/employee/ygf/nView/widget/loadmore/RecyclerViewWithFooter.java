/*
 * A RecyclerView that calls its load-more listener when a forward scroll shows the last adapter
 * item. The scroll listener added in the constructor does the check. isEnd, set by setEnd and
 * cleared by setLoading, switches the check off, and mLoadMoreCount allows one call per item
 * count. Only LinearLayoutManager and its subclasses are checked.
 */
package com.employee.ygf.nView.widget.loadmore;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 滑到最后一项时回调加载更多；setEnd() 后不再回调，直到 setLoading()
 */
public class RecyclerViewWithFooter extends RecyclerView {
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isEnd;
    /**
     * The item count at the last load-more call, or -1 when none is pending; further scrolls at
     * the same count do not call again.
     */
    private int mLoadMoreCount = -1;

    public RecyclerViewWithFooter(Context context) {
        this(context, null);
    }

    public RecyclerViewWithFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A dy of zero or below is a backward scroll or a layout pass, and it never
                // triggers loading.
                if (dy <= 0 || isEnd || mOnLoadMoreListener == null) {
                    return;
                }
                LayoutManager lm = getLayoutManager();
                if (lm instanceof LinearLayoutManager && getAdapter() != null) {
                    int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                    int count = getAdapter().getItemCount();
                    // Scrolling back above the end clears the mark. For example, with count 20,
                    // last 19 calls once and stores 20; last 15 resets it to -1; last 19 again
                    // calls again.
                    if (last < count - 1) {
                        mLoadMoreCount = -1;
                    } else if (count != mLoadMoreCount) {
                        mLoadMoreCount = count;
                        mOnLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setEnd() {
        isEnd = true;
    }

    public void setLoading() {
        isEnd = false;
        mLoadMoreCount = -1;
    }
}
