/*
 * Anchors a dialog to the bottom of the screen, slides its content view up from below on show, and
 * slides it back down before the window really closes. The view passed to setContentView(View) is
 * kept in mView and is the one animated, so it must be set before show or dismiss runs. Each call
 * builds a fresh 400 ms TranslateAnimation whose listener sets and clears isStarted. While that
 * flag is set, both show and dismiss return at once, so a call during a running slide is ignored.
 */
package com.calsalia.property.crm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.calsalia.property.R;

public class BaseTransDialog extends Dialog{


    private View mView;


    TranslateAnimation translateAnimation;
    /**
     * True from an animation's start callback until its end callback.
     */
    private boolean isStarted =  false;

    public BaseTransDialog(Context context) {
        super(context, R.style.CustomNormalDialog);
    }

    @Override
    public void setContentView(View view) {
        mView = view;
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {

    }

    @Override
    public void setContentView(int layoutResID) {

    }

    @Override
    public void dismiss() {
       if(isStarted){
           return;
       }
        mView.clearAnimation();
        // Y goes from 0 to 1 times the view's own height, so the view slides down out of sight.
        translateAnimation = new TranslateAnimation(

                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(400);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isStarted = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls Dialog.dismiss directly, skipping this override, so the window closes only
                // once the slide has finished.
                BaseTransDialog.super.dismiss();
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
       if(isStarted){
           return;
       }
       // The window attributes are changed after super.show(). They pin the window to the bottom
       // at full width and content height, and the cleared decor padding lets the view sit flush
       // with the screen edges.
       super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //按控件本身的高度显示
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);


        mView.clearAnimation();
        // Y goes from 1 to 0 of the view's height, so the view enters from just below its final
        // place.
        translateAnimation = new TranslateAnimation(

                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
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
