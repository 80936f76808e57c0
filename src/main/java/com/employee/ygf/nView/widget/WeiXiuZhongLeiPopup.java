/*
 * Shows a full-screen popup that holds an AddressSelector, lets the user pick a path through its
 * levels, and posts the joined names through EventBus when confirmed. The constructor fills the
 * layout's content container through initData. The selector's listener writes the shared dizhi
 * field, and the confirm button reads it. Entrance and exit are Animator sets on the view that
 * initAnimaView returns.
 */
package com.employee.ygf.nView.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.employee.ygf.R;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.selectoraddress.bean.AdressBean;
import com.employee.ygf.nModle.selectoraddress.bean.City;
import com.employee.ygf.nModle.selectoraddress.bean.County;
import com.employee.ygf.nModle.selectoraddress.bean.Province;
import com.employee.ygf.nModle.selectoraddress.bean.Street;
import com.employee.ygf.nModle.selectoraddress.db.manager.AddressDictManager;
import com.employee.ygf.nModle.selectoraddress.widget.AddressSelector;
import com.employee.ygf.nModle.selectoraddress.widget.OnAddressSelectedListener;
import com.employee.ygf.nView.bean.EventBean;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class WeiXiuZhongLeiPopup  extends BasePopupWindow {

    /**
     * Dash-joined level names of the latest selection, written by the selector listener and read
     * by the confirm button; null or empty means nothing has been chosen.
     */
    public  String dizhi  ;
    private RelativeLayout rll_dissmiss ;
    private Activity context ;

    public WeiXiuZhongLeiPopup(Activity context, String  titlexinxi ) {
        super(context) ;
        this.context = context ;   initData() ;
        setPopupWindowFullScreen(true);
    }
    @Override
    public Animator initShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator yAnimator = ObjectAnimator
                .ofFloat(mAnimaView, "translationY", 250, 0)
                .setDuration(600);
        yAnimator.setInterpolator(new OverShootInterpolator());
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView, "alpha", 0.4f, 1f)
                .setDuration(375);
        set.playTogether(yAnimator, alphaAnimator);
        return set;
    }

    @Override
    public Animator initExitAnimator() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator yAnimator = ObjectAnimator
                .ofFloat(mAnimaView, "translationY", 0, 250)
                .setDuration(600);
        yAnimator.setInterpolator(new OverShootInterpolator(-6));
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAnimaView, "alpha", 1f, 0f)
                .setDuration(800);
        set.playTogether(yAnimator, alphaAnimator);
        return set;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return rll_dissmiss!=null?rll_dissmiss:getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return  createPopupById(R.layout.popup_address_selector);
    }

    @Override
    public View initAnimaView() {
         // Clears any earlier selection so that confirming needs a fresh pick.
         dizhi = null;
        Button button = (Button) findViewById(R.id.button_next);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty selection is posted; otherwise a toast appears and the popup
                // stays open.
                if (!TextUtils.isEmpty(dizhi)) {

                    // Subscribers recognise this event by shijian "weixiuzhonglei" and read the
                    // chosen text from weixiudizhi.
                    EventBean  bean = new EventBean()  ;
                    bean.shijian = "weixiuzhonglei" ;
                    bean.weixiudizhi = dizhi ;
                    EventBus.getDefault().post(bean);
                    dismiss();
                }else {
                    Toast.makeText(AppUtil.getApplication(),"请选择维修种类",Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return findViewById(R.id.popup_anima);
    }


    /**
     * Looks up the content container in the popup layout, so it runs from the constructor after
     * super(context).
     */
    private  void initData (){

        LinearLayout layout = (LinearLayout)findViewById(R.id.content);

        AddressSelector selector = new AddressSelector(context);
        selector.setTextSize(14);
        selector.setIndicatorBackgroundColor(R.color.T004da1);
        selector.setTextSelectedColor(R.color.T004da1);
        selector.setTextUnSelectedColor(R.color.T001631) ;
        AddressDictManager addressDictManager = selector.getAddressDictManager();

        // Adds one fixed dictionary record; parentId 0 places it at the top level.
        AdressBean.ChangeRecordsBean  changeRecordsBean1 = new AdressBean.ChangeRecordsBean() ;
        changeRecordsBean1.parentId = 0 ;
        changeRecordsBean1.name ="测试省";
        changeRecordsBean1.id = 35 ;
        addressDictManager.inserddress( changeRecordsBean1) ;


        selector.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county, Street street) {
                // Joins names with '-': province A, city B, county C and no street give "A-B-C"; a
                // street D makes it "A-B-C-D".
                if (street == null){
                    dizhi = province.name  + "-" +   city.name  +  "-" + county.name;
                }else {
                    dizhi = province.name  + "-" +   city.name  +  "-"  + county.name + "-" + street.name;
                }
            }
        });
        layout.addView(selector.getView());
    }


}
