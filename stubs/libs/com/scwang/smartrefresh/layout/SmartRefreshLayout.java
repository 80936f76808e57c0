/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout 1.1.x, not served): a layout
   hosting its content child; pulling down at the top (or autoRefresh) shows the refresh header above the content and
   calls the refresh listener; finishRefresh lets the header finish and hides it after the delay it asks for. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private RefreshState state = RefreshState.None;
    /**
     * Stays null until setRefreshHeader is called, so no header appears here; SmartRefreshLayout
     * 1.x builds a default header when none was set.
     */
    private RefreshHeader header;
    private OnRefreshListener refreshListener;
    private boolean enableLoadMore = true;
    private View content;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is taken, as content; SmartRefreshLayout also picks up
        // RefreshHeader and RefreshFooter children declared in XML around the content.
        if (getChildCount() > 0) content = getChildAt(0);
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) removeView(this.header.getView());
        this.header = header;
        View view = header.getView();
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        header.onInitialized(() -> SmartRefreshLayout.this, triggerDistance, triggerDistance * 2);
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        // The flag is stored but never read, as this stub has no pull-up loading; in
        // SmartRefreshLayout 1.x it switches loading more on or off.
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    private void moveTo(RefreshState newState) {
        RefreshState oldState = state;
        state = newState;
        if (header != null && oldState != newState) header.onStateChanged(this, oldState, newState);
    }

    private boolean canRefresh() {
        return state == RefreshState.None && (content == null || !content.canScrollVertically(-1));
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

    private boolean trackDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (!dragging && dy > touchSlop && canRefresh()) dragging = true;
                // The header is only shown and told the offset here; SmartRefreshLayout also moves
                // the content down with the finger.
                if (dragging) {
                    showHeader();
                    int offset = (int) Math.max(0, dy);
                    if (header != null) {
                        header.onMoving(true, offset / (float) triggerDistance, offset, triggerDistance, triggerDistance * 2);
                    }
                    moveTo(dy >= triggerDistance ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
                return dragging;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean wasDragging = dragging;
                dragging = false;
                if (wasDragging) {
                    if (state == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (header != null) header.onReleased(this, triggerDistance, triggerDistance * 2);
                        startRefresh();
                    } else {
                        moveTo(RefreshState.None);
                        hideHeader();
                    }
                }
                return wasDragging;
            }
            default:
                return dragging;
        }
    }

    private void showHeader() {
        if (header != null) {
            header.getView().setVisibility(VISIBLE);
            header.getView().bringToFront();
        }
    }

    private void hideHeader() {
        if (header != null) header.getView().setVisibility(GONE);
    }

    private void startRefresh() {
        showHeader();
        moveTo(RefreshState.Refreshing);
        if (header != null) header.onStartAnimator(this, triggerDistance, triggerDistance * 2);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    /** Starts a refresh on the next frame, as if the user had pulled the header down. */
    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None) return false;
        moveTo(RefreshState.PullDownToRefresh);
        showHeader();
        post(() -> {
            if (state == RefreshState.PullDownToRefresh) startRefresh();
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state != RefreshState.Refreshing && state != RefreshState.PullDownToRefresh) return this;
        moveTo(RefreshState.RefreshFinish);
        int delay = header != null ? header.onFinish(this, true) : 0;
        postDelayed(() -> {
            if (state == RefreshState.RefreshFinish) {
                moveTo(RefreshState.None);
                hideHeader();
            }
        }, Math.max(0, delay));
        return this;
    }
}
