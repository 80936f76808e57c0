/*
 * Shows a full-screen popup, marked deprecated, on the shared close_popup_dialog layout, with its
 * message and both button labels replaced. Each button first dismisses the popup and then posts an
 * EventBean whose shijian tag tells subscribers which choice was made: "fanhuigongzuotai" from
 * button_zaixiangxiang, "jixutianjia" from button_tuichu. Entrance and exit use the same
 * slide-and-fade animators as the other popups in this package.
 */
package com.employee.ygf.nView.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.nView.bean.EventBean;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

@Deprecated
public class BaoXiuGongDan_Dialog extends BasePopupWindow{
    private Context context;
    public BaoXiuGongDan_Dialog(Context context) {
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
        TextView tv_kaolv=(TextView) findViewById(R.id.tv_kaolv);
        // The layout is shared with ColosePopup_Dialog, so its message and button texts are
        // overwritten here.
        tv_kaolv.setText("工单添加成功！");
        Button button_zaixiangxiang=(Button) findViewById(R.id.button_zaixiangxiang);
        button_zaixiangxiang.setText("返回工作台");
        button_tuichu.setText("继续添加");
        button_zaixiangxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal runs before the post, so subscribers act after the popup has begun
                // closing; the tag is the only field set on the event.
                dismiss();
                EventBean eventBean=new EventBean();
                eventBean.shijian="fanhuigongzuotai";
                EventBus.getDefault().post(eventBean);
            }
        });
        button_tuichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBean eventBean=new EventBean();
                eventBean.shijian="jixutianjia";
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
        // No separate inner area is used; the whole popup view is returned as the click-to-dismiss
        // area.
        return getPopupWindowView();
    }
    @Override
    public Animator initShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        // Same timings as the other popups: a 600 ms slide up from 250 px below, with alpha going
        // from 0.4 to 1 over 375 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mAnimaView, "translationY", 250, 0).setDuration(600);
        objectAnimator.setInterpolator(new OverShootInterpolator());
        set.playTogether(objectAnimator,ObjectAnimator.ofFloat(mAnimaView, "alpha", 0.4f, 1.0f).setDuration(375));
        return set;
    }

    @Override
    public Animator initExitAnimator() {
        AnimatorSet set = new AnimatorSet();
        // The 800 ms fade to 0 outlasts the 600 ms slide back down by 250 px.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mAnimaView, "translationY", 0, 250).setDuration(600);
        objectAnimator.setInterpolator(new OverShootInterpolator(-6));
        set.playTogether(objectAnimator,
                ObjectAnimator.ofFloat(mAnimaView, "alpha", 1.0f, 0).setDuration(800)
        );
        return set;
    }
}
