/*
 * Full-screen confirmation popup that deletes an order on request, built on BasePopupWindow. The
 * constructor stores the order id, and the library then calls onCreatePopupView to inflate the
 * layout. initAnimaView wires the two buttons and returns the panel that the show and exit
 * animators move. One button closes the popup and sends a delete request carrying the id,
 * reporting the outcome as a toast; the other button only closes it.
 */
package com.employee.ygf.nView.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.Toast;

import com.employee.ygf.R;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.JsonUtil;
import com.employee.ygf.nView.bean.BaseDataBean;
import com.employee.ygf.nView.bean.DingDanXiangQingBean;

import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class  DeletePopup_Dialog extends BasePopupWindow{
    private Context context;
    /**
     * Order id, sent under the key "orderId" in the delete request.
     */
    long ids;
    int position;

    public DeletePopup_Dialog(Context context,long ids,int position) {
        super(context);
        this.context=context;
        this.ids=ids;
        this.position=position;
        setPopupWindowFullScreen(true);
    }

    /**
     * Show animation: the panel rises 250 px to its place over 600 ms, overshooting its resting
     * point before settling. It fades from 0.4 to full alpha in 375 ms. playTogether starts both
     * at once, so the fade ends well before the slide does.
     */
    @Override
    public Animator initShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator transAnima = ObjectAnimator.ofFloat(mAnimaView, "translationY", 250, 0).setDuration(600);
        transAnima.setInterpolator(new OvershootInterpolator());
        set.playTogether(
                transAnima,
                ObjectAnimator.ofFloat(mAnimaView, "alpha", 0.4f, 1.0f).setDuration(375)
        );
        return set;
    }

    /**
     * Exit animation: the panel drops 250 px over 600 ms. With tension -6 the interpolated value
     * dips below 0 early (about -0.2 a tenth of the way in), so the panel lifts slightly before
     * falling. The 800 ms fade outlasts the slide, so the panel is still partly visible when it
     * stops moving.
     */
    @Override
    public Animator initExitAnimator() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator transAnima = ObjectAnimator.ofFloat(mAnimaView, "translationY", 0, 250).setDuration(600);
        transAnima.setInterpolator(new OvershootInterpolator(-6));
        set.playTogether(
                transAnima,
                ObjectAnimator.ofFloat(mAnimaView, "alpha", 1.0f, 0f).setDuration(800)
        );
        return set;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    /**
     * Returns the whole popup root as the tap-to-dismiss view.
     */
    @Override
    public View getClickToDismissView() {
        return  getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return  createPopupById(R.layout.shanchu_popup_dialog);

    }

    /**
     * Looks up both buttons with findViewById, so it needs the layout from onCreatePopupView to be
     * inflated already. It returns popup_anima as the view to animate.
     */
    @Override
    public View initAnimaView() {
        Button button=(Button)findViewById(R.id.button_tuichu);
        Button button_zaixiangxiang=(Button)findViewById(R.id.button_zaixiangxiang);
        button_zaixiangxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes before the request is sent. The result can therefore only reach
                // the user through toasts on the application context, which stays valid after the
                // popup is gone.
                dismiss();
                Map<String, Object> map = new HashMap<>();
                map.put("orderId", ids);
                OkhttpHelper.doRequest(RequestUrl.DELETE_DINGDAN, map, RequestUrl.DELETE_DINGDAN, new HttpCallbackResult() {
                    @Override
                    public void onSuccess(String data, String extra) {
                        // An empty body shows nothing. Otherwise the response is parsed and its
                        // msg is shown, whether or not the code is 100.
                        if(!TextUtils.isEmpty(data)){
                            BaseDataBean dingdans= JsonUtil.parseDataObject(data, DingDanXiangQingBean.class);
                            if (dingdans.code==100 ){
                                Toast.makeText(AppUtil.getApplication(),dingdans.msg,Toast.LENGTH_SHORT).show();

                            }else {
                                Toast.makeText(AppUtil.getApplication(),dingdans.msg,Toast.LENGTH_SHORT).show();

                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e, String message) {
                        // On a request failure, a fixed message is shown instead of a server
                        // message.
                        Toast.makeText(AppUtil.getApplication(),"删除失败",Toast.LENGTH_SHORT).show();
                    }
                });


            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the popup without sending any request.
                dismiss();
            }
        });
        return findViewById(R.id.popup_anima);
    }
}
