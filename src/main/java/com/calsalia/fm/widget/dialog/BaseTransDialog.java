/*
 * Dialog pinned to the bottom of the screen whose content slides up on show and slides down before
 * it really dismisses. Content must come through setContentView(View), which records the view that
 * both animations move; the other two overloads do nothing. The isStarted flag is shared by both
 * slides: it is set when either animation starts and cleared when it ends. While it is set, show
 * and dismiss both return early, so a second call during a running 400 ms slide is ignored.
 */
package com.calsalia.fm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.calsalia.fm.R;

public class BaseTransDialog extends Dialog {
    private View mView;
    TranslateAnimation translateAnimation;
    private boolean isStarted = false;

    public BaseTransDialog(Context context) {
        super(context, R.style.CustomNormalDialog);
    }

    @Override
    public void setContentView(View view) {
        // show and dismiss both animate mView, so this setter has to be called before either of
        // them.
        this.mView = view;
        super.setContentView(view);

    }

    @Override
    public void setContentView(int layoutResID) {
        // 内容只能通过 setContentView(View) 设置
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // 内容只能通过 setContentView(View) 设置
    }

    @Override
    public void dismiss() {
        if (isStarted) {
            return;
        }
        mView.clearAnimation();
        // The Y offset runs from 0 to 1 of the view's own height, so a 600 px tall panel ends 600
        // px lower, off the bottom edge.
        translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,

                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1
        );
        translateAnimation.setDuration(400);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isStarted = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The real dismiss runs only when the slide-out ends, so the window stays up
                // during the animation.
                BaseTransDialog.super.dismiss();

                // Cleared after the real dismiss so that a later show is not blocked.
                isStarted = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mView.startAnimation(translateAnimation);
    }

    @Override
    public void show() {
        if (isStarted) {
            return;
        }
        // super.show() runs first so the window exists before its attributes and decor padding are
        // changed.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Removing the decor padding lets the match-parent width reach both screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        mView.clearAnimation();
        // Starts one full own height below its resting place and moves up to 0, the reverse of the
        // dismiss slide.
        translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,


                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0
        );
        translateAnimation.setDuration(400);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isStarted = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                isStarted = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mView.startAnimation(translateAnimation);
    }
}
