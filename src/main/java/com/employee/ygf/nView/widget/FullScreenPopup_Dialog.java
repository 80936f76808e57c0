/*
 * Full-screen popup built from the popup_dialog layout, with two buttons, button_tuichu and
 * button_zaixiangxiang, that both just close it. It reports nothing about which button was
 * pressed, so callers see only the dismissal. Entry and exit use the same Animator sets as
 * FullScreenPopup: a 250 px slide with overshoot, plus a fade.
 */
package com.employee.ygf.nView.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import com.employee.ygf.R;

import razerdp.basepopup.BasePopupWindow;

public class FullScreenPopup_Dialog extends BasePopupWindow {
    private Activity context;

    public FullScreenPopup_Dialog(Activity context) {
        super(context);
        this.context = context;
        setPopupWindowFullScreen(true);
    }

    @Override
    public Animator initShowAnimator() {
        // Slides up over 600 ms and fades from 0.4 to 1 over 375 ms, with both running together.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator t1 = ObjectAnimator.ofFloat(mAnimaView, "translationY",
                250f, 0).setDuration(600);
        t1.setInterpolator(new OverShootInterpolator());

        ObjectAnimator t2= ObjectAnimator.ofFloat(mAnimaView, "alpha",
                0.4f, 1.0f).setDuration(375);

        set.playTogether(t1,t2);
        return set;

    }

    @Override
    public Animator initExitAnimator() {
        // The exit slide with factor -6 dips upward first, then falls 250 px; the 800 ms fade ends
        // after the slide.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator t1 = ObjectAnimator.ofFloat(mAnimaView, "translationY",
                0, 250).setDuration(600);
        t1.setInterpolator(new OverShootInterpolator(-6f));

        ObjectAnimator t2= ObjectAnimator.ofFloat(mAnimaView, "alpha",
                1.0f, 0f).setDuration(800);

        set.playTogether(t1,t2);
        return set;
    }

    @Override
    public View getClickToDismissView() {
        // Tapping any part of the root view closes the popup, in addition to the two buttons.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_dialog);
    }

    @Override
    public View initAnimaView() {
        Button button_tuichu = (Button) findViewById(R.id.button_tuichu);
        button_tuichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenPopup_Dialog.this.dismiss();
            }
        });
        Button  button_zaixiangxiang= (Button) findViewById(R.id.button_zaixiangxiang);
        button_zaixiangxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenPopup_Dialog.this.dismiss();
            }
        });
        // The returned view is the one the show and exit animators move.
        return findViewById(R.id.popup_anima);
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }
}
