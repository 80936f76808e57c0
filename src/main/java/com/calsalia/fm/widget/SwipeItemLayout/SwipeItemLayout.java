/*
 * Reveals the menu by scrolling the whole layout horizontally instead of moving its children. The
 * menu is laid out past the right edge, and the scroll offset is the only open or closed state; it
 * is clamped between zero and the menu's measured width. The nested listener keeps state for each
 * gesture across callbacks. A down records the start point, the row under it and that row's
 * offset; a move that passes the slop test turns on dragging; later moves set the offset from the
 * finger's travel; up or cancel snaps it. One open row is remembered between gestures, so the next
 * down on another row closes it.
 */
package com.calsalia.fm.widget.SwipeItemLayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左滑露出菜单的列表项：第一个子 View 是内容（占满宽度），第二个子 View 是菜单（如“删除”），放在内容右侧。
 * 由 {@link OnSwipeItemTouchListener} 挂在 RecyclerView 上处理滑动：横向滑动打开/关闭，松手按过半自动展开或收起，
 * 同一时间只展开一项。
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View getContentView() {
        return getChildAt(0);
    }

    private View getMenuView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * This is a measured width, so it is 0 until the first measure pass and whenever there is no
     * second child; moveTo then pins the offset at 0.
     */
    int getMenuWidth() {
        View menu = getMenuView();
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        if (content == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = content.getMeasuredHeight();
        View menu = getMenuView();
        if (menu != null) {
            // The menu may be at most the row's width but must be exactly the content's height, so
            // it fills the row vertically. For example, a 1080-wide row with 120-tall content
            // gives a menu up to 1080 wide and exactly 120 tall.
            menu.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getContentView();
        if (content == null) {
            return;
        }
        int width = r - l;
        content.layout(0, 0, width, content.getMeasuredHeight());
        View menu = getMenuView();
        if (menu != null) {
            // The menu sits just past the right edge, so it shows only when the layout is
            // scrolled. With a width of 1080 and a 200 menu it spans 1080 to 1280, and a scrollX
            // of 200 brings all of it into view.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    /**
     * Clamps to the range from 0 to the menu width: with a 200 menu, -30 becomes 0 and 250 becomes
     * 200.
     */
    void moveTo(int x) {
        scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    public void open() {
        moveTo(getMenuWidth());
    }

    public void close() {
        moveTo(0);
    }

    /**
     * 挂在 RecyclerView 上：横向滑动时拦截事件并滑动手指下的那一项
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int mTouchSlop;
        private SwipeItemLayout mTouchItem;
        private SwipeItemLayout mOpenItem;
        private float mDownX;
        private float mDownY;
        private int mStartScroll;
        private boolean mDragging;

        public OnSwipeItemTouchListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDragging = false;
                    mDownX = e.getX();
                    mDownY = e.getY();
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    mTouchItem = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // Touching any other row, or empty space, while a row is open only closes that
                    // row. Returning true claims the gesture, and since mDragging stays false,
                    // onTouchEvent ignores the rest of it.
                    if (mOpenItem != null && mOpenItem != mTouchItem) {
                        mOpenItem.close();
                        mOpenItem = null;
                        return true;
                    }
                    // This is also reached when the open row itself is touched, so a drag resumes
                    // from its current offset instead of jumping.
                    mStartScroll = mTouchItem == null ? 0 : mTouchItem.getScrollX();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (mTouchItem == null) {
                        return false;
                    }
                    float dx = e.getX() - mDownX;
                    float dy = e.getY() - mDownY;
                    // Horizontal travel must pass the slop and beat vertical travel, or the list
                    // keeps scrolling. With a slop of 16, dx 20 and dy 10 start a drag, while dx
                    // 20 and dy 25 do not.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mDragging = true;
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (mTouchItem == null || !mDragging) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Leftward travel gives a negative dx and so a larger offset: starting at 0
                    // with a down at x 500, a move to 380 gives moveTo(120).
                    mTouchItem.moveTo(mStartScroll - (int) (e.getX() - mDownX));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The integer half of the menu width decides the snap: with a 200 menu, an
                    // offset of 101 opens and 100 closes.
                    if (mTouchItem.getScrollX() > mTouchItem.getMenuWidth() / 2) {
                        mTouchItem.open();
                        mOpenItem = mTouchItem;
                    } else {
                        mTouchItem.close();
                        mOpenItem = null;
                    }
                    mDragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
