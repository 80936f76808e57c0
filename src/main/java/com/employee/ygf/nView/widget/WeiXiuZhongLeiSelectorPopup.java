/*
 * Shows a full-screen popup for choosing a repair category from a caller-supplied list of
 * WeiXiuZhongLeiBean items. initData turns the flat list into parent-linked dictionary records,
 * reloads a WeiXiuSelector from them, and listens for selections. Each selection updates the
 * shared dizhi text and zhongleiID. The confirm button posts both as an EventBus event and
 * dismisses, or shows a toast when nothing has been chosen. Entrance and exit are Animator sets on
 * the popup_anima view.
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
import android.widget.TextView;
import android.widget.Toast;

import com.employee.ygf.R;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.selectoraddress.bean.AdressBean;
import com.employee.ygf.nModle.selectoraddress.bean.City;
import com.employee.ygf.nModle.selectoraddress.bean.County;
import com.employee.ygf.nModle.selectoraddress.bean.Province;
import com.employee.ygf.nModle.selectoraddress.bean.Street;
import com.employee.ygf.nModle.selectoraddress.db.manager.WeiXiuZhongLieDictManager;
import com.employee.ygf.nModle.selectoraddress.widget.OnAddressSelectedListener;
import com.employee.ygf.nModle.selectoraddress.widget.WeiXiuSelector;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.WeiXiuZhongLeiBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class WeiXiuZhongLeiSelectorPopup extends BasePopupWindow {

    /**
     * Dash-joined names of the selected path; initAnimaView resets it to null.
     */
    public  String dizhi  ;
    /**
     * Id of the deepest level chosen; it is sent as text with the confirm event.
     */
    public  long  zhongleiID  ;
    private RelativeLayout rll_dissmiss ;
    private Activity context ;
    /**
     * Category items from the caller. They must be non-null when initData runs, because initData
     * iterates them with a for-each loop.
     */
    private List<WeiXiuZhongLeiBean> wxqy ;
    public WeiXiuZhongLeiSelectorPopup(Activity context, String  titlexinxi , List<WeiXiuZhongLeiBean>  weiXiuQuYvBean ) {
        super(context) ;
        // Assigned before initData is called, because initData reads it.
        wxqy = weiXiuQuYvBean ;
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
        dizhi  =null ;
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        Button button = (Button) findViewById(R.id.button_next);
        // Relabels the button and title of the shared selector layout for choosing a category.
        button.setText("保存维修种类");
        tv_title.setText("维修种类");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty dizhi means no selection; the toast is shown and the popup stays
                // open.
                if (!TextUtils.isEmpty(dizhi)) {
                    EventBean  bean = new EventBean()  ;
                    bean.shijian = "weixiuzhonglei" ;
                    bean.weixiudizhi = dizhi ;
                    // weixiuID holds text, so the numeric id is turned into a string by
                    // concatenation; for example 42 becomes "42".
                    bean.weixiuID = zhongleiID+"" ;
                    EventBus.getDefault().post(bean);

                    dismiss();
                }else {
                    Toast.makeText(AppUtil.getApplication(),"维修类型信息不完整",Toast.LENGTH_SHORT).show();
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


    private  void initData (){

        LinearLayout layout = (LinearLayout)findViewById(R.id.content);

        WeiXiuSelector selector = new WeiXiuSelector(context);
        selector.setTextSize(14);
        selector.setIndicatorBackgroundColor(R.color.T004da1);
        selector.setTextSelectedColor(R.color.T004da1);
        selector.setTextUnSelectedColor(R.color.T001631) ;

        WeiXiuZhongLieDictManager addressDictManager = selector.getAddressDictManager();
        // Removes earlier dictionary contents so that only this list's items appear.
        addressDictManager.clearAllData();
        List<AdressBean.ChangeRecordsBean>  changeRecordsBeans = new ArrayList<>() ;
        for (WeiXiuZhongLeiBean wf : wxqy) {

            AdressBean.ChangeRecordsBean changeRecordsBean1 = new AdressBean.ChangeRecordsBean() ;
             // Items with isParent == 1 become top-level records (parentId 0); every other item
             // hangs under its pid. For example, an item with isParent 0 and pid 5 is listed under
             // the record whose id is 5.
             if (wf.isParent ==1){
                 changeRecordsBean1.parentId = 0 ;
             }else {
                 changeRecordsBean1.parentId = wf.pid ;
             }
            changeRecordsBean1.name = wf.itemName ;
            changeRecordsBean1.id = wf.id ;
            changeRecordsBeans.add(changeRecordsBean1) ;
        }
        // All converted records are inserted in one batch after the loop.
        addressDictManager.insertAddress(changeRecordsBeans);

        // Called after the insert, so the top level it loads comes from the records just added.
        selector.retrieveProvinces();

        selector.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county, Street street) {
                // The deepest non-null level decides both outputs. Province X (id 3) plus city Y
                // (id 7) with no county give dizhi "X-Y" and zhongleiID 7; with all four levels
                // chosen, the street's id is used.
                if (city == null){
                    dizhi = province.name ;
                    zhongleiID = province.id ;
                }else if (county == null){
                    dizhi = province.name  + "-" +   city.name   ;
                    zhongleiID = city.id ;
                }
                else if (street == null){
                    dizhi = province.name  + "-" +   city.name  +  "-" + county.name;
                    zhongleiID = county.id ;
                }else {
                    zhongleiID = street.id ;
                    dizhi = province.name  + "-" +   city.name  +  "-"  + county.name + "-" + street.name;
                }
            }
        });
        layout.addView(selector.getView());

    }



}
