/*
 * Shows and hides inline alerts: a TextView turned red, plus a RelativeLayout banner that unrolls
 * from its top edge. Some variants also scroll a ScrollView or NestedScrollView toward the marked
 * label. Red text (#FF0000) doubles as state: hideAlertByView collapses the banner only when the
 * label is still that red, and then resets it to #333333. Showing acts only on a banner that is
 * GONE and hiding only on one that is VISIBLE, so repeated calls do not restart the animations.
 */
package com.calsalia.sc.utils;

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

import com.calsalia.sc.R;

public class AlertUtils {

    /**
     * Only recolors the label; no banner is shown or animated.
     */
    public static void showAlertByView(TextView tvAlert) {
        if (tvAlert == null) return;

        tvAlert.setTextColor(Color.parseColor("#FF0000"));
    }


    /**
     * 查看任务详情展示告警
     * @param tvAlert
     */
    public static void showAlertByView(TextView tvAlert, RelativeLayout rlAlert) {
        if (tvAlert != null)
            tvAlert.setTextColor(Color.parseColor("#FF0000"));

        // Only a GONE banner is expanded; an INVISIBLE or already VISIBLE one is left untouched.
        if (rlAlert != null && rlAlert.getVisibility() == View.GONE) {
            rlAlert.setVisibility(View.VISIBLE);

            // Scale X stays 1 while Y grows from 0 to 1 around a pivot at the view's top-left, so
            // the banner unrolls downward over 500 ms. Fill-after keeps it at full height once
            // done.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            scaleAnimation.setDuration(500);
            scaleAnimation.setFillAfter(true);
            rlAlert.setAnimation(scaleAnimation);
            scaleAnimation.start();
        }
    }

    /**
     * 展示时告警弹启后一秒自动消失
     * @param rlAlert
     */
    public static void showAlertByTime(RelativeLayout rlAlert){
        // Timeline: the banner expands over 500 ms. The posted task fires 1000 ms after posting
        // and collapses it over 300 ms, setting it GONE at about 1300 ms, so it stays at full
        // height for roughly 500 ms.
        if (rlAlert != null && rlAlert.getVisibility() == View.GONE) {
            rlAlert.setVisibility(View.VISIBLE);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            scaleAnimation.setDuration(500);
            scaleAnimation.setFillAfter(true);
            rlAlert.setAnimation(scaleAnimation);
            scaleAnimation.start();
            rlAlert.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                    scaleAnimation.setDuration(300);
                    scaleAnimation.setFillAfter(true);
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Setting GONE only after the collapse ends lets the shrink be seen,
                            // since fill-after holds the zero height until then. It also lets the
                            // next call's GONE check pass again.
                            rlAlert.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    rlAlert.setAnimation(scaleAnimation);
                    scaleAnimation.start();
                }
            },1000);
        }
    }


    /**
     * 在ScrollView滚动
     * @param tvAlert
     * @param rlAlert
     */
    public static void showAlertByView(final TextView tvAlert, final RelativeLayout rlAlert, final ViewGroup mScrollView, final Context context) {
        if (tvAlert != null)
            tvAlert.setTextColor(Color.parseColor("#FF0000"));

        // This expand lasts 300 ms, and the scroll below waits 350 ms, so the scroll runs after
        // the expand animation has ended.
        if (rlAlert != null && rlAlert.getVisibility() == View.GONE) {
            rlAlert.setVisibility(View.VISIBLE);

            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            scaleAnimation.setDuration(300);
            scaleAnimation.setFillAfter(true);
            rlAlert.setAnimation(scaleAnimation);
            scaleAnimation.start();
        }

        if (mScrollView != null) {
            // The scroll is scheduled whether or not the banner was just shown, as long as a
            // scroll view is given.
            mScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The scroll distance is relative: the label's window Y minus its height, the
                    // banner's height and the dimen_50dp size. Example: Y 900, label 40, banner 60
                    // and dimension 100 px give smoothScrollBy(0, 700), which moves the label from
                    // window Y 900 to 200.
                    int[] position = new int[2];
                    tvAlert.getLocationInWindow(position);
                    // Only ScrollView and NestedScrollView are scrolled; any other ViewGroup gets
                    // the banner but no scroll.
                    if (mScrollView instanceof ScrollView) {
                        ((ScrollView) mScrollView).smoothScrollBy(0,
                                position[1] - tvAlert.getHeight() - rlAlert.getHeight() - (int)context.getResources().getDimension(R.dimen.dimen_50dp));
                    } else if (mScrollView instanceof NestedScrollView) {
                        ((NestedScrollView) mScrollView).smoothScrollBy(0,
                                position[1] - tvAlert.getHeight() - rlAlert.getHeight() - (int)context.getResources().getDimension(R.dimen.dimen_50dp));
                    }
                }
            }, 350);
        }
    }

    /**
     * 在ScrollView滚动
     * @param tvAlert
     * @param rlAlert
     * @param mScrollView
     * @param context
     * @param isFragment
     */
    public static void showAlertByView(final TextView tvAlert, final RelativeLayout rlAlert, final ViewGroup mScrollView, final Context context, final boolean isFragment) {
        // Uses the same expand as the four-argument overload; the isFragment flag only changes the
        // scroll offset below.
        if (tvAlert != null)
            tvAlert.setTextColor(Color.parseColor("#FF0000"));

        if (rlAlert != null && rlAlert.getVisibility() == View.GONE) {
            rlAlert.setVisibility(View.VISIBLE);

            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            scaleAnimation.setDuration(300);
            scaleAnimation.setFillAfter(true);
            rlAlert.setAnimation(scaleAnimation);
            scaleAnimation.start();
        }

        if (mScrollView != null) {
            mScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] position = new int[2];
                    tvAlert.getLocationInWindow(position);
                    if (mScrollView instanceof ScrollView) {
                        // With isFragment the dimen_50dp term is dropped. The same example (Y 900,
                        // label 40, banner 60) then scrolls by 800 instead of 700, leaving the
                        // label at window Y 100.
                        if (isFragment){
                            ((ScrollView) mScrollView).smoothScrollBy(0,
                                    position[1] - tvAlert.getHeight() - rlAlert.getHeight() );
                        }else{
                            ((ScrollView) mScrollView).smoothScrollBy(0,
                                    position[1] - tvAlert.getHeight() - rlAlert.getHeight() - (int)context.getResources().getDimension(R.dimen.dimen_50dp));
                        }
                    } else if (mScrollView instanceof NestedScrollView) {
                        if (isFragment){
                            ((NestedScrollView) mScrollView).smoothScrollBy(0,
                                    position[1] - tvAlert.getHeight() - rlAlert.getHeight() );
                        }else{
                            ((NestedScrollView) mScrollView).smoothScrollBy(0,
                                    position[1] - tvAlert.getHeight() - rlAlert.getHeight() - (int)context.getResources().getDimension(R.dimen.dimen_50dp));
                        }
                    }
                }
            }, 350);
        }
    }


    /**
     * 主数据任务展示滚动时展示告警
     * @param tvAlert
     * @param rlAlert
     * @param mScrollView
     * @param context
     */
    public static void showAlertByMasterDataView(final TextView tvAlert, final RelativeLayout rlAlert, final ViewGroup mScrollView, final Context context) {
        if (tvAlert != null)
            tvAlert.setTextColor(Color.parseColor("#FF0000"));

        if (rlAlert != null && rlAlert.getVisibility() == View.GONE) {
            rlAlert.setVisibility(View.VISIBLE);

            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            scaleAnimation.setDuration(300);
            scaleAnimation.setFillAfter(true);
            rlAlert.setAnimation(scaleAnimation);
            scaleAnimation.start();
        }

        if (mScrollView != null) {
            mScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] position = new int[2];
                    // Subtracts five label heights instead of one, which stops the scroll earlier
                    // and leaves more room above the label. Example: Y 900, label 40, banner 60
                    // and dimension 100 px give 900 - 200 - 60 - 100 = 540.
                    tvAlert.getLocationInWindow(position);
                    if (mScrollView instanceof ScrollView) {
                        ((ScrollView) mScrollView).smoothScrollBy(0,
                                position[1] - 5 * tvAlert.getHeight() - rlAlert.getHeight() - (int)context.getResources().getDimension(R.dimen.dimen_50dp));
                    } else if (mScrollView instanceof NestedScrollView) {
                        ((NestedScrollView) mScrollView).smoothScrollBy(0,
                                position[1] - 5 * tvAlert.getHeight() - rlAlert.getHeight() - (int)context.getResources().getDimension(R.dimen.dimen_50dp));
                    }
                }
            }, 350);
        }
    }


    /**
     * 隐藏查看任务详情不展示告警
     * @param tvAlert
     */
    public static void hideAlertByView(TextView tvAlert, RelativeLayout rlAlert) {
        if (tvAlert == null) return;

        // Red text is the only sign that this label raised an alert. A label in any other color is
        // left alone, banner included.
        if (tvAlert.getCurrentTextColor() == Color.parseColor("#FF0000")) {
            if (rlAlert != null && rlAlert.getVisibility() == View.VISIBLE) {
                // Reverses the show animation: Y shrinks from 1 to 0 toward the top edge over 300
                // ms, and the banner goes GONE only when that ends.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                scaleAnimation.setDuration(300);
                scaleAnimation.setFillAfter(true);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                rlAlert.setAnimation(scaleAnimation);
                scaleAnimation.start();
            }
            // Resets the label to the normal dark color even when no banner was given or the
            // banner was already hidden.
            tvAlert.setTextColor(Color.parseColor("#333333"));
        }
    }


    /**
     * 隐藏主数据详情不展示告警
     * @param tvAlert
     */
    public static void hideMasterDataAlertByView(TextView tvAlert, RelativeLayout rlAlert) {
        if (tvAlert == null) return;

            // Unlike hideAlertByView, there is no red-color check: the banner collapses whenever
            // it is VISIBLE, and the label is always reset to #333333.
            if (rlAlert != null && rlAlert.getVisibility() == View.VISIBLE) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                scaleAnimation.setDuration(300);
                scaleAnimation.setFillAfter(true);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                rlAlert.setAnimation(scaleAnimation);
                scaleAnimation.start();
            }
            tvAlert.setTextColor(Color.parseColor("#333333"));

    }



    /** 告警隐藏根据输入框是否有内容，有则隐藏，无则展示
     *
     * @param text
     * @param tvAlert
     */
    public static void showHideAlertByNum(final String text, final TextView tvAlert, RelativeLayout rlAlert, boolean signing) {
        // Non-empty text hides the alert. Empty text shows only the red label, and only when
        // signing is true, so empty input with signing false changes nothing.
        if (text.length() > 0) {
           hideAlertByView(tvAlert, rlAlert);
        } else if (text.length() == 0 && signing) {
            showAlertByView(tvAlert);
        }
    }

}
