/*
 * Vertical LinearLayout holding a header label, the view built by the subclass, and a footer
 * label. A drag past the touch slop at the view's top or bottom is intercepted and shown by
 * growing the matching label. Releasing past the threshold starts a refresh. mRefreshing then
 * blocks all touch handling until onRefreshComplete clears it and collapses the labels. Subclasses
 * supply the view and the two edge tests, while the mode and the no-more flag decide which
 * directions are allowed.
 */
package com.taldabex.image.widget.refreshable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的容器：在可刷新的视图（列表）顶部下拉或底部上拉超过阈值后松手，回调刷新监听，
 * 调用 onRefreshComplete 结束
 *
 * @param <T> 被包裹的可刷新视图
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Allowed pull directions. canPullDown and canPullUp also choose which labels get a loading
     * drawable.
     */
    public enum Mode {
        /**
         * 不能刷新
         */
        DISABLED,
        /**
         * 只能下拉刷新
         */
        PULL_DOWN_TO_REFRESH,
        /**
         * 只能上拉加载
         */
        PULL_UP_TO_REFRESH,
        /**
         * 两者都可以
         */
        BOTH;

        boolean canPullDown() {
            return this == PULL_DOWN_TO_REFRESH || this == BOTH;
        }

        boolean canPullUp() {
            return this == PULL_UP_TO_REFRESH || this == BOTH;
        }
    }

    /**
     * Single-callback listener. When set it takes precedence over OnRefreshListener2 and gets both
     * directions alike.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Direction-aware listener, used only when no OnRefreshListener is set.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Finger travel is divided by this, so a 240 px drag grows a label by 120 px.
     */
    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final TextView mHeaderView;
    private final TextView mFooterView;
    private final int mTouchSlop;
    /**
     * Pull distance needed to refresh, and the label height while loading. It is 60 dp, which is
     * 120 px at density 2 and takes 240 px of finger travel.
     */
    private final int mThreshold;
    private Mode mMode = Mode.PULL_DOWN_TO_REFRESH;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    /**
     * Set by startRefreshing and cleared only by onRefreshComplete. While it is true, both touch
     * methods return false and setRefreshing does nothing.
     */
    private boolean mRefreshing;
    /**
     * Blocks pulling up and keeps the footer open, because hideIndicators leaves the footer alone
     * while this is set.
     */
    private boolean mNoMore;
    /**
     * Y of the latest ACTION_DOWN. Both the drag direction and the pull distance are measured from
     * it.
     */
    private float mInitialY;
    private float mLastY;
    private boolean mIsBeingDragged;
    /**
     * Direction fixed when the drag began. It picks header or footer and which listener callback
     * runs.
     */
    private boolean mPullingDown;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);

        mHeaderView = createIndicator(context, "下拉刷新");
        // Header first and footer last place them above and below the view. The view takes the
        // remaining height through height 0 and weight 1.
        addView(mHeaderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mThreshold));
        // This abstract call runs inside the superclass constructor, so fields declared in the
        // subclass are not yet initialised when it runs.
        mRefreshableView = createRefreshableView(context, attrs);
        // 可见性由外层容器决定
        mRefreshableView.setVisibility(View.VISIBLE);
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mFooterView = createIndicator(context, "上拉加载更多");
        addView(mFooterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mThreshold));
        // Both labels start collapsed to height 0. This works here because addView has already
        // given them layout params.
        hideIndicators();
    }

    private static TextView createIndicator(Context context, String text) {
        TextView indicator = new TextView(context);
        indicator.setText(text);
        indicator.setTextColor(Color.parseColor("#999999"));
        indicator.setTextSize(13);
        indicator.setGravity(Gravity.CENTER);
        indicator.setCompoundDrawablePadding((int) (8 * context.getResources().getDisplayMetrics().density));
        return indicator;
    }

    /**
     * 创建被包裹的可刷新视图
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 可刷新视图是否已滚到顶部
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * 可刷新视图是否已滚到底部
     */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * 显示刷新中并回调下拉刷新
     */
    public void setRefreshing() {
        // Outside a refresh, this always starts one in the pull-down direction, whatever the
        // current mode.
        if (mRefreshing) {
            return;
        }
        startRefreshing(true);
    }

    /**
     * 刷新/加载结束，收起提示
     */
    public void onRefreshComplete() {
        // Clearing the flag re-enables touch handling. A no-more footer stays shown.
        mRefreshing = false;
        hideIndicators();
    }

    /**
     * 没有更多数据时不再上拉加载，底部显示“没有更多了”
     */
    public void setNoMore() {
        setNoMore(true);
    }

    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
        // The no-more footer is pinned open at threshold height, and clearing the flag collapses
        // it.
        if (noMore) {
            mFooterView.setText("没有更多了");
            mFooterView.getLayoutParams().height = mThreshold;
            mFooterView.requestLayout();
        } else {
            mFooterView.setText("上拉加载更多");
            mFooterView.getLayoutParams().height = 0;
            mFooterView.requestLayout();
        }
    }

    /**
     * 设置刷新提示的图标
     */
    public void setLoadingDrawable(Drawable drawable, Mode mode) {
        // BOTH sets the drawable on both labels, and DISABLED sets it on neither.
        if (mode.canPullDown()) {
            mHeaderView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        if (mode.canPullUp()) {
            mFooterView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture resets the drag flag. The direction is decided only once the move
                // passes the slop.
                mInitialY = mLastY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float diff = event.getY() - mInitialY;
                // Example: with a 16 px slop, a 20 px downward move at the top in pull-down mode
                // starts a drag. A 20 px upward move with no-more set does not.
                if (Math.abs(diff) > mTouchSlop) {
                    if (diff > 0 && mMode.canPullDown() && isReadyForPullDown()) {
                        mIsBeingDragged = true;
                        mPullingDown = true;
                    } else if (diff < 0 && mMode.canPullUp() && !mNoMore && isReadyForPullUp()) {
                        mIsBeingDragged = true;
                        mPullingDown = false;
                    }
                }
                break;
            default:
                break;
        }
        // Returning true takes the gesture from the child, so onTouchEvent receives the rest of
        // it.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastY = event.getY();
                    // Example: with a 120 px threshold, moving 300 px down gives distance 150. The
                    // header becomes 150 px high and shows the release prompt.
                    int distance = (int) (Math.abs(mLastY - mInitialY) / FRICTION);
                    showIndicator(mPullingDown, distance, distance >= mThreshold ? "松开刷新" : null);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    int distance = (int) (Math.abs(mLastY - mInitialY) / FRICTION);
                    // A release at or past the threshold starts the refresh, and shorter pulls
                    // just collapse the labels.
                    if (distance >= mThreshold) {
                        startRefreshing(mPullingDown);
                    } else {
                        hideIndicators();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startRefreshing(boolean pullDown) {
        mRefreshing = true;
        showIndicator(pullDown, mThreshold, pullDown ? "正在刷新..." : "正在加载...");
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (pullDown) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void showIndicator(boolean header, int height, String text) {
        TextView indicator = header ? mHeaderView : mFooterView;
        if (text != null) {
            indicator.setText(text);
        } else {
            indicator.setText(header ? "下拉刷新" : "上拉加载更多");
        }
        // Heights are capped at twice the threshold. With a 120 px threshold, a distance of 300
        // shows a 240 px label.
        indicator.getLayoutParams().height = Math.min(height, mThreshold * 2);
        indicator.requestLayout();
    }

    private void hideIndicators() {
        mHeaderView.setText("下拉刷新");
        mHeaderView.getLayoutParams().height = 0;
        mHeaderView.requestLayout();
        // The footer keeps its no-more text and height while the flag is set.
        if (!mNoMore) {
            mFooterView.setText("上拉加载更多");
            mFooterView.getLayoutParams().height = 0;
            mFooterView.requestLayout();
        }
    }
}
