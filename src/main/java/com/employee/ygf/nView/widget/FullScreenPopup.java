/*
 * Shows a full-screen app-update prompt filled from a CheckUpAppBean: the title takes the bean's
 * version and the body its remark, and each falls back to fixed text when empty. A forcible update
 * hides the dismiss button and its divider and drops the tap-to-dismiss listener on the root view.
 * The confirm button closes this prompt, opens FullScreenPopup1 and starts DownloadService with
 * action "updateMessage" and the bean's download URL. Entry and exit use Animator sets on the
 * popup_anima view.
 */
package com.employee.ygf.nView.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.employee.ygf.R;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.updateapp.DownloadService;
import com.employee.ygf.nView.bean.CheckUpAppBean;

import razerdp.basepopup.BasePopupWindow;

public class FullScreenPopup extends BasePopupWindow {
    private Activity context;
    private CheckUpAppBean mAppBean;

    public FullScreenPopup(Activity context, CheckUpAppBean mAppBean) {
        super(context);
        this.context = context;
        setPopupWindowFullScreen(true);
        this.mAppBean = mAppBean;
        // Runs after mAppBean is assigned because it reads the bean at once.
        setData();
    }

    private void setData() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        TextView tv_mashang = (TextView) findViewById(R.id.tv_mashang);
        TextView tv_shaohou = (TextView) findViewById(R.id.tv_shaohou);
        View line1_view = findViewById(R.id.line1_view);

        if (mAppBean.isforcible()) {
            line1_view.setVisibility(View.GONE);
            tv_shaohou.setVisibility(View.GONE);
            // Clearing the root view's listener removes tap-to-dismiss, so a forcible update
            // cannot be closed by tapping the popup's root view.
            getPopupWindowView().setOnClickListener(null);
        } else {
            line1_view.setVisibility(View.VISIBLE);
            tv_shaohou.setVisibility(View.VISIBLE);
        }
        tv_title.setText(StringUtils.isNotEmpty(mAppBean.appVersion)?mAppBean.appVersion:"1.5.6");
        tv_content.setText(StringUtils.isNotEmpty(mAppBean.remark)?mAppBean.remark:"新版本升级");
        tv_shaohou.setOnClickListener(v->{
            dismiss();
        });
        tv_mashang.setOnClickListener(v->{
            dismiss();
            new FullScreenPopup1(context).showPopupWindow();
            Intent it = new Intent(context, DownloadService.class);
            it.setAction("updateMessage");
            it.putExtra("url", mAppBean.downLoadUrl);
            context.startService(it);
        });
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
        // A tap anywhere on the popup's root view dismisses it, unless the update is forcible.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_fullscreen);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }
}
