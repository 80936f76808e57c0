/*
 * Marks form fields as invalid and shows or hides an alert row beneath them. Showing turns a
 * TextView's text red and, if the RelativeLayout is GONE, makes it VISIBLE with an animation that
 * grows it vertically. Hiding runs the reverse shrink, sets GONE when the shrink ends, and
 * restores the text to #333333. The red colour doubles as the "alert shown" state that
 * hideAlertByView checks. Some variants also scroll a ScrollView or NestedScrollView after a delay
 * to bring the field into view.
 */
package com.calsalia.fm.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calsalia.fm.R;

/**
 *用于为EditText文本框改变字体颜色为红色和隐藏
 */
public class AlertUtils {

    /**
     * 用于为EditText文本框改变字体颜色为红色
     */
    public static void showAlertByView(TextView view) {
        // A null view is ignored.
        if (null != view) {
            view.setTextColor(Color.parseColor("#FF0000"));
        }
    }

    /**
     * 用于为EditText文本框改变字体颜色为红色同时显示底部提示(默认隐藏)
     */
    public static void showAlertByView(TextView view, final RelativeLayout rlAlert) {
        if (null != view) {
            view.setTextColor(Color.parseColor("#FF0000"));
        }
        // Acts only when the row is GONE, so repeated calls do not restart the animation, and an
        // INVISIBLE row is not shown.
        if (null != rlAlert && rlAlert.getVisibility() == View.GONE) {
            rlAlert.setVisibility(View.VISIBLE);
            // X scale stays at 1 while Y scale goes from 0 to 1 around the default top-left pivot,
            // so the row grows downward; fillAfter keeps the final frame.
            ScaleAnimation sa = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
            sa.setDuration(500);
            sa.setFillAfter(true);
            rlAlert.setAnimation(sa);
            sa.start();
        }
    }

    /**
     * 显示底部提示,然后1秒后底部隐藏
     */
    public static void showAlertByTime(final RelativeLayout rlAlert) {
        // If the row is already visible nothing happens, and no hide is scheduled either.
        if (null != rlAlert && rlAlert.getVisibility() == View.GONE) {
            rlAlert.setVisibility(View.VISIBLE);
            ScaleAnimation sa = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
            sa.setDuration(500);
            sa.setFillAfter(true);
            rlAlert.setAnimation(sa);
            sa.start();

            // 1秒后隐藏
            rlAlert.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Runs 1000 ms after being posted, which is about 500 ms after the 500 ms show
                    // animation ends; this is the mirror shrink, from full height to 0.
                    ScaleAnimation sa = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
                    sa.setDuration(300);
                    sa.setFillAfter(true);
                    sa.setAnimationListener(new AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            // GONE is set only once the shrink ends, so the shrink stays visible.
                            rlAlert.setVisibility(View.GONE);
                        }
                    });
                    rlAlert.setAnimation(sa);
                    sa.start();
                }
            }, 1000l);
        }
    }

    /**
     * 用于为EditText文本框改变字体颜色为红色同时显示底部提示,然后自动滚动到该位置(默认隐藏)
     */
    public static void showAlertByView(final TextView tvAlert, final RelativeLayout rlAlert, final ViewGroup mScrollView, final Context context) {
        if (null != tvAlert) {
            tvAlert.setTextColor(Color.parseColor("#FF0000"));
        }
        if (null != rlAlert && rlAlert.getVisibility() == View.GONE) {
            rlAlert.setVisibility(View.VISIBLE);
            ScaleAnimation sa = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
            sa.setDuration(300);
            sa.setFillAfter(true);
            rlAlert.setAnimation(sa);
            sa.start();
        }

        // The scroll is delayed 350 ms so that it starts after the 300 ms show animation. Both
        // tvAlert and rlAlert are read inside the runnable without null checks, so they must be
        // non-null whenever mScrollView is given.
        if (null != mScrollView) {
            mScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The scroll distance is the field's window Y minus its height, minus the
                    // alert height, minus 50dp. For example, Y 900, field 60, alert 40 and 50dp at
                    // 150 px give a scroll of 650. Container types other than the two handled are
                    // not scrolled.
                    int[] location = new int[2];
                    tvAlert.getLocationInWindow(location);
                    if (mScrollView instanceof ScrollView) {
                        ((ScrollView) mScrollView).smoothScrollBy(0, location[1] - tvAlert.getHeight() - rlAlert.getHeight() - (int) context.getResources().getDimension(R.dimen.dimen_50dp));
                    } else if (mScrollView instanceof NestedScrollView) {
                        ((NestedScrollView) mScrollView).smoothScrollBy(0, location[1] - tvAlert.getHeight() - rlAlert.getHeight() - (int) context.getResources().getDimension(R.dimen.dimen_50dp));
                    }
                }
            }, 350);

        }
    }

    /**
     * 用于为EditText文本框改变字体颜色为红色同时显示底部提示,然后自动滚动到该位置(默认隐藏)
     * 滚动到指定的Y轴的位置
     *
     * @param isFragment 是否在Fragment
     */
    public static void showAlertByView(final TextView tvAlert, final RelativeLayout rlAlert, final ViewGroup mScrollView, final Context context, final boolean isFragment) {
        if (null != tvAlert) {
            tvAlert.setTextColor(Color.parseColor("#FF0000"));
        }
        if (null != rlAlert && rlAlert.getVisibility() == View.GONE) {
            rlAlert.setVisibility(View.VISIBLE);
            ScaleAnimation sa = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
            sa.setDuration(300);
            sa.setFillAfter(true);
            rlAlert.setAnimation(sa);
            sa.start();
        }

        if (null != mScrollView) {
            mScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    tvAlert.getLocationInWindow(location);
                    if (mScrollView instanceof ScrollView) {
                        // In a Fragment the 50dp term is dropped, so the content scrolls 50dp
                        // further than in the activity case.
                        if (isFragment) {
                            ((ScrollView) mScrollView).smoothScrollBy(0, location[1] - tvAlert.getHeight() - rlAlert.getHeight());
                        } else {
                            ((ScrollView) mScrollView).smoothScrollBy(0, location[1] - tvAlert.getHeight() - rlAlert.getHeight() - (int) context.getResources().getDimension(R.dimen.dimen_50dp));
                        }
                    } else if (mScrollView instanceof NestedScrollView) {
                        if (isFragment) {
                            ((NestedScrollView) mScrollView).smoothScrollBy(0, location[1] - tvAlert.getHeight() - rlAlert.getHeight());
                        } else {
                            ((NestedScrollView) mScrollView).smoothScrollBy(0, location[1] - tvAlert.getHeight() - rlAlert.getHeight() - (int) context.getResources().getDimension(R.dimen.dimen_50dp));
                        }
                    }

                }
            }, 350);
        }
    }

    /**
     * 用于为EditText文本框改变字体颜色为红色同时显示底部提示,然后自动滚动到该位置(默认隐藏)
     */
    public static void showAlertByMasterDataView(final TextView tvAlert, final RelativeLayout rlAlert, final ViewGroup mScrollView, final Context context) {
        if (null != tvAlert) {
            tvAlert.setTextColor(Color.parseColor("#FF0000"));
        }
        if (null != rlAlert && rlAlert.getVisibility() == View.GONE) {
            rlAlert.setVisibility(View.VISIBLE);
            ScaleAnimation sa = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
            sa.setDuration(300);
            sa.setFillAfter(true);
            rlAlert.setAnimation(sa);
            sa.start();
        }

        if (null != mScrollView) {
            mScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    tvAlert.getLocationInWindow(location);
                    // This variant subtracts five field heights instead of one. For example, Y
                    // 900, field 60, alert 40 and 150 px give 900 - 300 - 40 - 150 = 410, leaving
                    // the field lower on screen.
                    if (mScrollView instanceof ScrollView) {
                        ((ScrollView) mScrollView).smoothScrollBy(0, location[1] - tvAlert.getHeight() * 5 - rlAlert.getHeight() - (int) context.getResources().getDimension(R.dimen.dimen_50dp));
                    } else if (mScrollView instanceof NestedScrollView) {
                        ((NestedScrollView) mScrollView).smoothScrollBy(0, location[1] - tvAlert.getHeight() * 5 - rlAlert.getHeight() - (int) context.getResources().getDimension(R.dimen.dimen_50dp));
                    }
                }
            }, 350);
        }
    }

    /**
     * 用于为EditText文本框改变字体颜色为默认颜色隐藏提示框
     */
    public static void hideAlertByView(TextView view, final RelativeLayout rlAlert) {
        if (null == view) {
            return;
        }
        // The exact #FF0000 comparison means a field never marked red keeps both its colour and
        // its alert row.
        if (view.getCurrentTextColor() == Color.parseColor("#FF0000")) { // 只有为红色的时候才进行隐藏
            if (null != rlAlert && rlAlert.getVisibility() == View.VISIBLE) {
                ScaleAnimation sa = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
                sa.setDuration(300);
                sa.setFillAfter(true);
                sa.setAnimationListener(new AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        rlAlert.setVisibility(View.GONE);
                    }
                });
                rlAlert.setAnimation(sa);
                sa.start();
            }
            view.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * 用于为EditText文本框改变字体颜色为默认颜色隐藏提示框
     */
    public static void hideMasterDataAlertByView(TextView view, final RelativeLayout rlAlert) {
        if (null == view) {
            return;
        }
        // Unlike hideAlertByView, this has no red check: any non-null view is reset to #333333,
        // and a visible row is hidden.
        if (null != rlAlert && rlAlert.getVisibility() == View.VISIBLE) {
            ScaleAnimation sa = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
            sa.setDuration(300);
            sa.setFillAfter(true);
            sa.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    rlAlert.setVisibility(View.GONE);
                }
            });
            rlAlert.setAnimation(sa);
            sa.start();
        }
        view.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * 根据输入内容显示或隐藏警告语
     */
    public static void showHideAlertByNum(String str, TextView tVAmount, final RelativeLayout rlAmountAlert, boolean isShow) {
        // str must be non-null. Non-empty input clears the alert; empty input only turns the text
        // red, and only when isShow is set. The alert row is not shown here.
        if (str.length() > 0) {
            hideAlertByView(tVAmount, rlAmountAlert);
        } else if (str.length() == 0 && isShow) {
            showAlertByView(tVAmount);
        }
    }
}
