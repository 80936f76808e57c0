/* Stand-in for SmartRefreshLayout 2.x (com.scwang.smart:refresh-layout-kernel 2.0.x, not served): a layout hosting
   its content child; pulling down at the top starts a refresh, pulling up at the bottom (or scrolling to the end when
   auto load-more is on) starts loading more; a header / footer line shows the state until finishRefresh /
   finishLoadMore. */
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private RefreshState state = RefreshState.None;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean enableLoadMoreSet;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private View content;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private int dragDirection;
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::checkAutoLoadMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        header = stateLine(context);
        footer = stateLine(context);
    }

    private TextView stateLine(Context context) {
        TextView line = new TextView(context);
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        line.setPadding(padding, padding, padding, padding);
        line.setGravity(Gravity.CENTER);
        line.setTextColor(0xFF666666);
        line.setBackgroundColor(0xFFF2F2F2);
        line.setVisibility(GONE);
        return line;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachLines();
    }

    private void attachLines() {
        if (header.getParent() != null) return;
        if (content == null && getChildCount() > 0) content = getChildAt(0);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachLines();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    private boolean canRefresh() {
        return state == RefreshState.None && enableRefresh && refreshListener != null
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canLoadMore() {
        return state == RefreshState.None && enableLoadMore && !noMoreData && loadMoreListener != null
                && (content == null || !content.canScrollVertically(1));
    }

    private void checkAutoLoadMore() {
        if (enableAutoLoadMore && content != null && content.canScrollVertically(-1) && canLoadMore()) {
            startLoadMore();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackDrag(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        return true;
    }

    /** Follows a vertical drag; answers whether this layout has taken the gesture. */
    private boolean trackDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (dragDirection == 0) {
                    if (dy > touchSlop && canRefresh()) {
                        dragDirection = 1;
                    } else if (dy < -touchSlop && canLoadMore()) {
                        dragDirection = -1;
                    }
                }
                // The drag only changes the state and the text line here; SmartRefreshLayout also
                // slides the content and its header or footer along with the finger.
                if (dragDirection == 1) {
                    boolean release = dy >= triggerDistance;
                    setState(release ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    showLine(header, release ? "释放立即刷新" : "下拉可以刷新");
                } else if (dragDirection == -1) {
                    boolean release = -dy >= triggerDistance;
                    setState(release ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    showLine(footer, release ? "释放立即加载" : "上拉加载更多");
                }
                return dragDirection != 0;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int direction = dragDirection;
                dragDirection = 0;
                if (direction == 1) {
                    if (state == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        state = RefreshState.None;
                        startRefresh();
                    } else {
                        resetHeader();
                    }
                } else if (direction == -1) {
                    if (state == RefreshState.ReleaseToLoad && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        state = RefreshState.None;
                        startLoadMore();
                    } else {
                        resetFooter();
                    }
                }
                return direction != 0;
            }
            default:
                return dragDirection != 0;
        }
    }

    private void setState(RefreshState state) {
        this.state = state;
    }

    private void showLine(TextView line, String text) {
        line.setText(text);
        line.setVisibility(VISIBLE);
        line.bringToFront();
    }

    private void startRefresh() {
        noMoreData = false;
        footer.setVisibility(GONE);
        state = RefreshState.Refreshing;
        showLine(header, "正在刷新...");
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        state = RefreshState.Loading;
        showLine(footer, "正在加载...");
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    private void resetHeader() {
        state = RefreshState.None;
        header.setVisibility(GONE);
    }

    private void resetFooter() {
        state = RefreshState.None;
        if (noMoreData) {
            showNoMoreData();
        } else {
            footer.setVisibility(GONE);
        }
    }

    /** Tells for a moment that all pages are loaded, then frees the content's bottom again. */
    private void showNoMoreData() {
        showLine(footer, "没有更多数据了");
        removeCallbacks(hideFooter);
        // The line is hidden again after 1500 ms here, whereas SmartRefreshLayout keeps its footer
        // showing the no-more-data text below the content until that flag is reset.
        postDelayed(hideFooter, 1500);
    }

    private final Runnable hideFooter = this::hideFooterLine;

    private void hideFooterLine() {
        if (state == RefreshState.None) footer.setVisibility(GONE);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMoreSet = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!enableLoadMoreSet) enableLoadMore = listener != null;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    /** Starts a refresh on the next frame, as if the user had pulled the header down. */
    @Override
    public boolean autoRefresh() {
        // SmartRefreshLayout plays the header's pull-down animation before calling the refresh
        // listener; this stub has no animation.
        if (state != RefreshState.None || !enableRefresh) return false;
        state = RefreshState.PullDownToRefresh;
        showLine(header, "正在刷新...");
        post(() -> {
            if (state == RefreshState.PullDownToRefresh) {
                state = RefreshState.None;
                startRefresh();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(this::finishRefresh, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored and the header goes away at once; in SmartRefreshLayout a
        // false value makes the header show a failed refresh, and the header keeps its finished
        // state on screen briefly before closing.
        if (state == RefreshState.Refreshing || state == RefreshState.PullDownToRefresh) {
            resetHeader();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // The success flag is ignored here; in SmartRefreshLayout a false value makes the footer
        // show that loading failed.
        if (state == RefreshState.Loading) {
            resetFooter();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        if (state == RefreshState.Loading) {
            resetFooter();
        } else if (state == RefreshState.None) {
            showNoMoreData();
        }
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }
}
