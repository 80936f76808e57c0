/*
 * ViewPager whose swiping is switched by setScroll; isScroll starts false, so a new pager ignores
 * swipes until setScroll(true).
 */
package com.employee.ygf.nView.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 无滑动的ViewPager
 *
 */
public class NoScrollViewPager extends ViewPager {

    private boolean isScroll;//是否滑动

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(isScroll){
            return super.onInterceptTouchEvent(ev);
        }else{
            // Not intercepting leaves touches to the page's children while swiping is off.
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(isScroll){
            return super.onTouchEvent(ev);
        }else{
            // Returning true consumes the touch without passing it to ViewPager, so the pager
            // takes it but never moves.
            return true;
        }

    }

    public void setScroll(boolean isScroll){
        this.isScroll = isScroll;

    }


}
