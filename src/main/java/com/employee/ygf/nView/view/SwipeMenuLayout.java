/*
 * Row layout that slides sideways to reveal a menu hidden past its right edge. onMeasure gives the
 * first child whatever width the middle children leave, and onLayout parks the last child just off
 * the right. The view's own scrollX, clamped between 0 and the menu width, decides how much of the
 * menu shows. Touch handling takes horizontal drags from the children once they pass the touch
 * slop and follows the finger. On release it snaps open or shut with the Scroller, which
 * computeScroll advances frame by frame.
 */
package com.employee.ygf.nView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 左滑出删除按钮的行：最后一个子 View 是菜单，放在行的右侧之外；其余子 View 横向排成一行，第一个占满剩余宽度
 */
public class SwipeMenuLayout extends ViewGroup {
    private final Scroller mScroller;
    private final int mTouchSlop;
    /**
     * When false, touches go to the default handlers and the row stays closed.
     */
    private boolean mSwipeEnable = true;
    private float mDownX;
    private float mLastX;
    /**
     * Set once a move counts as a swipe, and only then does a release snap the row.
     */
    private boolean mDragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
        if (!swipeEnable) {
            scrollTo(0, 0);
        }
    }

    public void smoothClose() {
        // Animates scrollX back to 0 over 200 ms, and invalidate starts the computeScroll calls
        // that drive it.
        mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 200);
        invalidate();
    }

    private void smoothOpen() {
        mScroller.startScroll(getScrollX(), 0, menuWidth() - getScrollX(), 0, 200);
        invalidate();
    }

    private int menuWidth() {
        // Width of the last child. A single child has no menu, so the result is zero.
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int used = 0;
        int height = 0;
        // Starts at 1 because the first child is measured afterwards from the leftover width.
        for (int i = 1; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The menu's width is left out because the menu lies outside the row. Example: width
            // 1080, no padding, one middle child of 200 and a menu of 300 give the first child
            // 880.
            if (i < count - 1) {
                used += child.getMeasuredWidth();
            }
            height = Math.max(height, child.getMeasuredHeight());
        }
        if (count > 0) {
            View first = getChildAt(0);
            int firstWidth = Math.max(0, width - used - getPaddingLeft() - getPaddingRight());
            first.measure(MeasureSpec.makeMeasureSpec(firstWidth, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), first.getLayoutParams().height));
            height = Math.max(height, first.getMeasuredHeight());
        }
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int count = getChildCount();
        int h = getMeasuredHeight();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // The menu starts at the right edge, so scrolling by menuWidth brings it fully into
            // view.
            if (count > 1 && i == count - 1) {
                x = getMeasuredWidth();
            }
            // Centres each child vertically in the full measured height, padding included.
            int top = (h - child.getMeasuredHeight()) / 2;
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the horizontal distance from the down point passes the slop, this view
                // takes the gesture from its children.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = mLastX - ev.getX();
                mLastX = ev.getX();
                // Example: with a 300 px menu and scrollX 100, a finger moving 50 px left gives dx
                // 50 and target 150; targets outside 0 to 300 are clamped.
                int target = (int) Math.max(0, Math.min(menuWidth(), getScrollX() + dx));
                scrollTo(target, 0);
                mDragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Opens past half the menu width, so with a 300 px menu a scrollX of 151 opens
                    // and 150 closes.
                    if (getScrollX() > menuWidth() / 2) {
                        smoothOpen();
                    } else {
                        smoothClose();
                    }
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current position and asks for another frame until the
        // animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
