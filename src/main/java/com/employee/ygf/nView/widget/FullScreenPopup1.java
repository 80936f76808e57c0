/*
 * Full-screen popup showing a horizontal progress view, opened by FullScreenPopup when an update
 * starts. While its view is set up it publishes itself in the static mFullScreenPopup1 and its
 * progress view in the public shuiping_pro, so other code can reach them. Tapping the title closes
 * it and clears shuiping_pro. Its show and exit animations match FullScreenPopup's.
 */
package com.employee.ygf.nView.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.employee.ygf.R;

import razerdp.basepopup.BasePopupWindow;

public class FullScreenPopup1 extends BasePopupWindow {
    /**
     * Last instance whose view was set up; nothing here resets it, so it can outlive a dismissed
     * popup.
     */
    public static FullScreenPopup1 mFullScreenPopup1;
    public CustomHorizontalProgresWithNum shuiping_pro;
    public FullScreenPopup1(Activity context) {
        super(context);
        setPopupWindowFullScreen(true);
    }

    @Override
    public Animator initShowAnimator() {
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
        // The whole root view dismisses on tap, so the popup can also be closed without touching
        // the title.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_fullscreen1);
    }

    @Override
    public View initAnimaView() {
        mFullScreenPopup1 = this;
        shuiping_pro = null;
        shuiping_pro = (CustomHorizontalProgresWithNum) findViewById(R.id.shuiping_pro);
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setOnClickListener(v->{
            this.dismiss();
            // Cleared after dismiss so code reading shuiping_pro through mFullScreenPopup1 finds
            // null rather than the closed popup's view.
            shuiping_pro = null;
        });
        return findViewById(R.id.popup_anima);
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }
}
