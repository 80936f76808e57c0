/*
 * Gesture listener that forwards the vertical velocity of a detected fling to the wheel view's
 * scrollBy and consumes the event. Horizontal velocity is ignored.
 */
package com.jalvilin.wheelview.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalvilin.wheelview.view.ZyfWheelView;

/**
 * 手势监听器
 */
public final class ZyfLoopViewGestureListener extends GestureDetector.SimpleOnGestureListener
{

    /**
     * 自定义滚轮视图的实例
     */
    private final ZyfWheelView wheelView;

    public ZyfLoopViewGestureListener(ZyfWheelView wheelView)
    {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        wheelView.scrollBy(velocityY);
        return true;
    }
}
