/*
 * Marks an input's label red and reveals an alert layout that grows in from zero height. Some
 * overloads then scroll a ScrollView or NestedScrollView so that the label comes back into view.
 * The hide methods shrink the layout, set it GONE once the shrink ends, and return the label to
 * #333333. The red text color acts as shared state: hideAlertByView only acts on a label whose
 * current color is the #FF0000 set by the show methods. showHideAlertByNum picks between showing
 * and hiding based on whether a string is empty.
 */
package com.calsalia.property.elevetor.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calsalia.property.R;

/**
 * 显示错误提示view工具类
 */

public class AlertUtils {

    /**
     * Only turns the label red; no layout is shown and no scroll happens. showHideAlertByNum uses
     * this overload for an empty value.
     */
    public static void showAlertByView(final TextView tvAlert) {
        if (tvAlert != null) {
            tvAlert.setTextColor(Color.parseColor("#FF0000"));
        }
    }

    public static void showAlertByView(TextView tvAlert, final RelativeLayout rlAlert) {
        if (tvAlert != null) {
            tvAlert.setTextColor(Color.parseColor("#FF0000"));
        }
        if (rlAlert != null) {
            // Only a GONE layout is revealed. A layout that is already VISIBLE is not animated
            // again, and an INVISIBLE one is left as it is.
            if (rlAlert.getVisibility() == View.GONE) {
                rlAlert.setVisibility(View.VISIBLE);
                {
                    // Width stays at 1. Height scales from 0 to 1 around the default pivot at the
                    // top-left, so the layout grows downward. fillAfter keeps the final frame.
                    ScaleAnimation sa = new ScaleAnimation(1, 1, 0, 1);
                    sa.setDuration(500);
                    sa.setFillAfter(true);
                    rlAlert.setAnimation(sa);
                    sa.start();
                }
            }
        }
    }

    /**
     * 显示错误提示布局，1 秒后自动收起
     *
     * @param rlAlert
     */
    public static void showAlertByTime(final RelativeLayout rlAlert) {
        if (rlAlert != null) {
            if (rlAlert.getVisibility() == View.GONE) {
                rlAlert.setVisibility(View.VISIBLE);
                {
                    ScaleAnimation sa = new ScaleAnimation(1, 1, 0, 1);
                    sa.setDuration(500);
                    sa.setFillAfter(true);
                    rlAlert.setAnimation(sa);
                    sa.start();
                    // The delay counts from the start of the 500 ms grow, so the layout stays
                    // fully shown for about 500 ms before the 300 ms shrink begins.
                    rlAlert.postDelayed(new Runnable() {
                        public void run() {
                            ScaleAnimation sa = new ScaleAnimation(1, 1, 1, 0);
                            sa.setDuration(300);
                            sa.setFillAfter(true);
                            sa.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // GONE is set only after the shrink ends. Setting it sooner
                                    // would hide the layout at once, and the shrink would not be
                                    // seen.
                                    rlAlert.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            rlAlert.setAnimation(sa);
                            sa.start();
                        }
                    }, 1000);
                }
            }
        }
    }

    /**
     * @param tvAlert         依赖布局
     * @param rlAlert         错误提示布局
     * @param mScrollView     根布局
     * @param context
     */
    public static void showAlertByView(final TextView tvAlert, final RelativeLayout rlAlert, final ViewGroup mScrollView, final Context context) {
        if (tvAlert != null) {
            tvAlert.setTextColor(Color.parseColor("#FF0000"));
        }

        if (rlAlert != null) {
            if (rlAlert.getVisibility() == View.GONE) {
                rlAlert.setVisibility(View.VISIBLE);
                {
                    ScaleAnimation sa = new ScaleAnimation(1, 1, 0, 1);
                    sa.setDuration(300);
                    sa.setFillAfter(true);
                    rlAlert.setAnimation(sa);
                    sa.start();
                }
            }
        }

        // The runnable uses tvAlert, rlAlert and context without null checks, so all three must be
        // non-null whenever mScrollView is.
        if (mScrollView != null) {
            // The 350 ms delay lets the 300 ms show animation finish before the label position and
            // layout height are read.
            mScrollView.postDelayed(new Runnable() {
                        public void run() {
                            int[] location = new int[2];
                            tvAlert.getLocationInWindow(location);
                            // The scroll distance is the label's window y minus both heights and
                            // the dimen_50dp size. With y 900, heights 40 and 60, and 150 px for
                            // the dimension, it scrolls 650 px and the label's top lands at 250. A
                            // negative result scrolls up. NestedScrollView is not a ScrollView
                            // subclass, so both checks are needed, and any other ViewGroup is not
                            // scrolled.
                            if (mScrollView instanceof ScrollView) {
                                ((ScrollView) mScrollView).smoothScrollBy(0, location[1] - tvAlert.getHeight() - rlAlert.getHeight() - (int) context.getResources().getDimension(R.dimen.dimen_50dp));
                            } else if (mScrollView instanceof NestedScrollView) {
                                ((NestedScrollView) mScrollView).smoothScrollBy(0, location[1] - tvAlert.getHeight() - rlAlert.getHeight() - (int) context.getResources().getDimension(R.dimen.dimen_50dp));
                            }
                        }
                    }
                    , 350);
        }
    }

    /**
     * @param tvAlert         依赖布局
     * @param rlAlert         错误提示布局
     * @param mScrollView     根布局
     * @param context
     * @param isFragment      true 时滚动距离不再额外减去 50dp
     */
    public static void showAlertByView(final TextView tvAlert, final RelativeLayout rlAlert, final ViewGroup mScrollView, final Context context, final boolean isFragment) {
        if (tvAlert != null) {
            tvAlert.setTextColor(Color.parseColor("#FF0000"));
        }

        if (rlAlert != null) {
            if (rlAlert.getVisibility() == View.GONE ) {
                rlAlert.setVisibility(View.VISIBLE);
                {
                    ScaleAnimation sa = new ScaleAnimation(1, 1, 0, 1);
                    sa.setDuration(300);
                    sa.setFillAfter(true);
                    rlAlert.setAnimation(sa);
                    sa.start();
                }
            }
        }

        if (mScrollView != null) {
            mScrollView.postDelayed(new Runnable() {
                        public void run() {
                            int[] location = new int[2];
                            tvAlert.getLocationInWindow(location);
                            if (mScrollView instanceof ScrollView) {
                                // With isFragment true the dimen_50dp term is dropped and the
                                // scroll goes further. With the numbers above it scrolls 800 px
                                // instead of 650, leaving the label's top at 100 instead of 250.
                                if(isFragment) {
                                    ((ScrollView) mScrollView).smoothScrollBy(0, location[1] - tvAlert.getHeight() - rlAlert.getHeight());
                                }else {
                                    ((ScrollView) mScrollView).smoothScrollBy(0, location[1] - tvAlert.getHeight() - rlAlert.getHeight() - (int) context.getResources().getDimension(R.dimen.dimen_50dp));
                                }
                            } else if (mScrollView instanceof NestedScrollView) {
                                if(isFragment){
                                    ((NestedScrollView) mScrollView).smoothScrollBy(0, location[1] - tvAlert.getHeight() - rlAlert.getHeight());
                                }else {
                                    ((NestedScrollView) mScrollView).smoothScrollBy(0, location[1] - tvAlert.getHeight() - rlAlert.getHeight() - (int) context.getResources().getDimension(R.dimen.dimen_50dp));
                                }
                            }
                        }
                    }
                    , 350);
        }
    }

    /**
     * @param tvAlert   初始布局
     * @param rlAlert   出现的错误布局
     * @param mScrollView
     * @param context
     */
    public static void showAlertByMasterDataView(final TextView tvAlert, final RelativeLayout rlAlert, final ViewGroup mScrollView, final Context context) {
        if (tvAlert != null) {
            tvAlert.setTextColor(Color.parseColor("#FF0000"));
        }

        if (rlAlert != null) {
            if (rlAlert.getVisibility() == View.GONE) {
                rlAlert.setVisibility(View.VISIBLE);
                {
                    ScaleAnimation sa = new ScaleAnimation(1, 1, 0, 1);
                    sa.setDuration(300);
                    sa.setFillAfter(true);
                    rlAlert.setAnimation(sa);
                    sa.start();
                }
            }
        }

        if (mScrollView != null) {
            mScrollView.postDelayed(new Runnable() {
                        public void run() {
                            int[] location = new int[2];
                            tvAlert.getLocationInWindow(location);
                            // The label height is subtracted five times. With y 900, label 40,
                            // layout 60 and 150 px, the scroll is 900 - 200 - 60 - 150 = 490, so
                            // the label's top stays lower, at 410.
                            if (mScrollView instanceof ScrollView) {
                                ((ScrollView) mScrollView).smoothScrollBy(0, location[1] - tvAlert.getHeight()*5 - rlAlert.getHeight() - (int) context.getResources().getDimension(R.dimen.dimen_50dp));
                            } else if (mScrollView instanceof NestedScrollView) {
                                ((NestedScrollView) mScrollView).smoothScrollBy(0, location[1] - tvAlert.getHeight()*5 - rlAlert.getHeight() - (int) context.getResources().getDimension(R.dimen.dimen_50dp));
                            }
                        }
                    }
                    , 350);
        }
    }

    public static void hideAlertByView(final TextView tvAlert, final RelativeLayout rlAlert) {
        if (tvAlert == null) return;
        // Acts only on a label still showing the red set by a show method. A label in any other
        // color returns with the layout and the color left unchanged.
        if (tvAlert.getCurrentTextColor() == Color.parseColor("#FF0000")) {
            if (rlAlert != null) {
                if (rlAlert.getVisibility() == View.VISIBLE) {
                    // Height scales from 1 to 0, the reverse of the show animation. The layout
                    // keeps its space until onAnimationEnd sets it GONE.
                    ScaleAnimation sa = new ScaleAnimation(1, 1, 1, 0);
                    sa.setDuration(300);
                    sa.setFillAfter(true);
                    sa.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rlAlert.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    rlAlert.setAnimation(sa);
                    sa.start();
                }
            }
            // The color is reset inside the red check, so the next call on the same label does
            // nothing.
            tvAlert.setTextColor(Color.parseColor("#333333"));
        }
    }

    public static void hideMasterDataAlertByView(final TextView tvAlert, final RelativeLayout rlAlert) {
        if (tvAlert == null) return;
        // Unlike hideAlertByView, there is no color check: a VISIBLE layout is always shrunk, and
        // the label is reset whenever it is non-null.
        if (rlAlert != null) {
            if (rlAlert.getVisibility() == View.VISIBLE) {
                ScaleAnimation sa = new ScaleAnimation(1, 1, 1, 0);
                sa.setDuration(300);
                sa.setFillAfter(true);
                sa.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rlAlert.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                rlAlert.setAnimation(sa);
                sa.start();
            }
        }
        tvAlert.setTextColor(Color.parseColor("#333333"));
    }

    public static void showHideAlertByNum(final String num, final TextView tvAlert, final RelativeLayout rlAlert, boolean isShouldHide) {
        // num must be non-null. A non-empty value hides the alert. An empty value with
        // isShouldHide true only turns the label red, e.g. ("", true) gives red text and no
        // layout. ("", false) does nothing.
        if (num.length() > 0) {
            hideAlertByView(tvAlert, rlAlert);
        } else if (num.length() == 0 && isShouldHide) {
            showAlertByView(tvAlert);
        }
    }
}
