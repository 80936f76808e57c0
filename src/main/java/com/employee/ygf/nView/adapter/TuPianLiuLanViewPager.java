/*
 * A ViewPager that catches IllegalArgumentException and ArrayIndexOutOfBoundsException thrown by
 * the base touch interception and returns false instead, so the event is not intercepted and goes
 * on to the child views.
 */
package com.employee.ygf.nView.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TuPianLiuLanViewPager extends ViewPager {


    public TuPianLiuLanViewPager(Context context) {
        super(context);
    }


    public TuPianLiuLanViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

}
