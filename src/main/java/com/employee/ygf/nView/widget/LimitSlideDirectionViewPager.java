/*
 * A ViewPager that ignores drags in a blocked direction. Both touch handlers ask isSwipeAllowed
 * first and pass the event on only when it agrees. That method keeps the x of the last down event
 * and compares each move against it. The direction starts as ALL and is changed with
 * setAllowedSwipeDirection.
 */
package com.employee.ygf.nView.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可限制滑动方向的 ViewPager（LEFT：只能向左滑到下一页）
 */
public class LimitSlideDirectionViewPager extends ViewPager {
    /**
     * Holds the x of the most recent ACTION_DOWN; every move is measured from it.
     */
    private float initialXValue;
    private SwipeDirection direction = SwipeDirection.ALL;

    public LimitSlideDirectionViewPager(Context context) {
        super(context);
    }

    public LimitSlideDirectionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A blocked move returns false before ViewPager sees it, so the page does not scroll
        // toward that side.
        return isSwipeAllowed(event) && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    private boolean isSwipeAllowed(MotionEvent event) {
        if (direction == SwipeDirection.ALL) {
            return true;
        }
        if (direction == SwipeDirection.NONE) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialXValue = event.getX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // With LEFT, a down at 200 and a move to 300 give diffX 100, a rightward drag, which
            // is refused; a move to 150 gives -50 and passes. A diffX of 0 passes for both
            // directions.
            float diffX = event.getX() - initialXValue;
            if (diffX > 0 && direction == SwipeDirection.LEFT) {
                // 手指右移即回到上一页，不允许
                return false;
            } else if (diffX < 0 && direction == SwipeDirection.RIGHT) {
                return false;
            }
        }
        // Up, cancel and any other action pass through unchanged.
        return true;
    }
}
