/*
 * Lists which drags LimitSlideDirectionViewPager lets through: all, left only, right only, or
 * none.
 */
package com.employee.ygf.nView.widget;

/**
 * ViewPager 允许滑动的方向
 */
public enum SwipeDirection {
    ALL, LEFT, RIGHT, NONE
}
