/*
 * Shows and hides a full-size ViewPager over a chat image. startZoomAnim makes the pager visible,
 * brings it to the front, and scales it in from 30% around its centre while fading it in.
 * closeZoomAnim fades it out and hides it. A listener, if one is set, hears onExpanded when
 * opening starts, and onStartThumbed then onThumbed around closing. The first view passed to
 * startZoomAnim is remembered so that closing can make it visible again.
 */
package com.pelrovo.im.sdk.eim.util;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

/**
 * 聊天图片的放大查看：从缩略图放大显示大图 ViewPager，点击后缩回
 */
public class IMZoomTutorial {

    public interface OnZoomListener {
        void onExpanded();

        void onThumbed();

        void onStartThumbed();
    }

    private static final int DURATION = 250;
    private final RelativeLayout parentLayout;
    private final ViewPager viewPager;
    /**
     * Optional; each callback is skipped while this is null.
     */
    private OnZoomListener onZoomListener;
    /**
     * Set by startZoomAnim and shown again by closeZoomAnim; stays null if closing is called
     * first.
     */
    private View thumbView;

    public IMZoomTutorial(RelativeLayout parentLayout, ViewPager viewPager) {
        this.parentLayout = parentLayout;
        this.viewPager = viewPager;
    }

    public void setOnZoomListener(OnZoomListener listener) {
        onZoomListener = listener;
    }

    public void startZoomAnim(View imageView, View thumb) {
        thumbView = imageView;
        viewPager.setVisibility(View.VISIBLE);
        viewPager.bringToFront();
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(0.3f, 1f, 0.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(DURATION);
        viewPager.startAnimation(set);
        if (onZoomListener != null) {
            onZoomListener.onExpanded();
        }
    }

    public void closeZoomAnim(View primaryItem) {
        if (onZoomListener != null) {
            onZoomListener.onStartThumbed();
        }
        AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
        alpha.setDuration(DURATION);
        viewPager.startAnimation(alpha);
        viewPager.setVisibility(View.GONE);
        if (thumbView != null) {
            thumbView.setVisibility(View.VISIBLE);
        }
        if (onZoomListener != null) {
            onZoomListener.onThumbed();
        }
    }
}
