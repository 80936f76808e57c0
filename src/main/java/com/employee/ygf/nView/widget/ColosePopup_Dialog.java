/*
 * Shows a full-screen popup on the close_popup_dialog layout and keeps that layout's own texts.
 * button_zaixiangxiang only dismisses it. button_tuichu dismisses it and then posts an EventBean
 * tagged "close_tianxiegongdan" on the default EventBus for any subscriber.
 */
package com.employee.ygf.nView.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import com.employee.ygf.R;
import com.employee.ygf.nView.bean.EventBean;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class ColosePopup_Dialog extends BasePopupWindow {

    private Context context;
    public ColosePopup_Dialog(Context context) {
        super(context);
        this.context=context;
        setPopupWindowFullScreen(true);
    }
    @Override
    protected Animation initShowAnimation() {
        return null;
    }
    @Override
    public View initAnimaView() {
        Button button_tuichu=(Button) findViewById(R.id.button_tuichu);
        Button button_zaixiangxiang=(Button) findViewById(R.id.button_zaixiangxiang);
        button_zaixiangxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This choice posts nothing, so subscribers see no event for it.
                dismiss();
            }
        });
        button_tuichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before posting; the tag is the only field set on the event.
                dismiss();
                EventBean eventBean=new EventBean();
                eventBean.shijian="close_tianxiegongdan";
                EventBus.getDefault().post(eventBean);
            }
        });
        return findViewById(R.id.popup_anima);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.close_popup_dialog);
    }
    @Override
    public View getClickToDismissView() {
        // The whole popup view serves as the click-to-dismiss area.
        return getPopupWindowView();
    }
    @Override
    public Animator initShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        // Slides up 250 px over 600 ms with overshoot while fading in from 0.4 over 375 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mAnimaView, "translationY", 250, 0).setDuration(600);
        objectAnimator.setInterpolator(new OverShootInterpolator());
        set.playTogether(objectAnimator,ObjectAnimator.ofFloat(mAnimaView, "alpha", 0.4f, 1.0f).setDuration(375));
        return set;
    }
    @Override
    public Animator initExitAnimator() {
        AnimatorSet set = new AnimatorSet();
        // Slides back down 250 px in 600 ms; the 800 ms fade continues after the slide stops.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mAnimaView, "translationY", 0, 250).setDuration(600);
        objectAnimator.setInterpolator(new OverShootInterpolator(-6));
        set.playTogether(objectAnimator,
                ObjectAnimator.ofFloat(mAnimaView, "alpha", 1.0f, 0).setDuration(800)
        );
        return set;
    }
}
