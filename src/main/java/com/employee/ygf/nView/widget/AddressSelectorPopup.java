/*
 * Shows a full-screen popup in which the user picks a location from a cascading four-level
 * selector, and hands the chosen text to other screens through EventBus. The constructor stores
 * the caller's activity and location data, then runs initData. initData flattens buildings, units,
 * floors and rooms into one parent-linked record list, reloads the selector's dictionary with it,
 * and keeps the public dizhi field in step with each selection. The next button set up in
 * initAnimaView reads dizhi, posts it in an EventBean tagged "weixiudizhi" and closes the popup;
 * the close icon only closes it.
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
import android.widget.ImageView;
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
import com.employee.ygf.nModle.selectoraddress.db.manager.AddressDictManager;
import com.employee.ygf.nModle.selectoraddress.widget.AddressSelector;
import com.employee.ygf.nModle.selectoraddress.widget.OnAddressSelectedListener;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.WeiXiuDiDianBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class AddressSelectorPopup extends BasePopupWindow{
    private Activity context;
    /**
     * Text of the current selection, with its levels joined by "-". It is null until something is
     * chosen and is reset to null when the animated view is set up.
     */
    public String dizhi;
    private RelativeLayout rll_dissmiss;
    private WeiXiuDiDianBean weiXiuDiDianBean;
    private String titlexinxi;
    public AddressSelectorPopup(Activity context,String titlexinxi,WeiXiuDiDianBean weiXiuDiDianBean) {
        super(context);
        this.context=context;
        this.weiXiuDiDianBean=weiXiuDiDianBean;
        this.titlexinxi=titlexinxi;
        // initData reads weiXiuDiDianBean and context, so it must run after both fields are
        // assigned.
        initData();
        setPopupWindowFullScreen(true);
    }
    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public Animator initShowAnimator() {
        AnimatorSet set = new AnimatorSet();
        // Entrance: the view slides up from 250 px below to 0 over 600 ms while alpha rises from
        // 0.4 to 1 in the first 375 ms, so it is fully opaque before the slide ends.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mAnimaView, "translationY", 250, 0).setDuration(600);
        objectAnimator.setInterpolator(new OverShootInterpolator());
        set.playTogether(objectAnimator,ObjectAnimator.ofFloat(mAnimaView, "alpha", 0.4f, 1.0f).setDuration(375));
        return set;
    }

    @Override
    public Animator initExitAnimator() {
        AnimatorSet set = new AnimatorSet();
        // Exit reverses the 250 px slide over 600 ms, but the fade to 0 takes 800 ms, so the view
        // keeps fading for 200 ms after it stops moving.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mAnimaView, "translationY", 0, 250).setDuration(600);
        objectAnimator.setInterpolator(new OverShootInterpolator(-6));
        set.playTogether(objectAnimator,
                ObjectAnimator.ofFloat(mAnimaView, "alpha", 1.0f, 0).setDuration(800)
        );
        return set;
    }

    @Override
    public View getClickToDismissView() {
        // Returns rll_dissmiss as the click-to-dismiss area when it is set, otherwise the root
        // popup view.
        return rll_dissmiss!=null?rll_dissmiss:getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_address_selector);
    }

    @Override
    public View initAnimaView() {
        // Clears any address left from before, so the next button cannot post a stale value.
        dizhi=null;
        TextView tv_title=(TextView) findViewById(R.id.tv_title);
        tv_title.setText("维修地点");
        Button button_next=(Button) findViewById(R.id.button_next);
        button_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-empty text passes, so a selection that stops at the first level is still
                // posted.
                if(!TextUtils.isEmpty(dizhi)){
                    EventBean eventBean=new EventBean();
                    eventBean.shijian="weixiudizhi";
                    eventBean.weixiudizhi=dizhi;
                    EventBus.getDefault().post(eventBean);
                    dismiss();
                }else {
                    // Uses the application context from AppUtil rather than the activity.
                    Toast.makeText(AppUtil.getApplication(), "请选择完整地址", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ImageView image_close=(ImageView)findViewById(R.id.image_close);
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The returned view becomes the mAnimaView that the show and exit animators move.
        return findViewById(R.id.popup_anima);
    }

    /**
     * Fills the selector's dictionary from weiXiuDiDianBean and attaches the selector view. It
     * must run after the popup layout exists, because it looks up R.id.content.
     */
    private void initData() {
        LinearLayout ll_main = (LinearLayout) findViewById(R.id.content);
        AddressSelector addressSelector = new AddressSelector(context);
        addressSelector.setTextSize(14);
        addressSelector.setIndicatorBackgroundColor(R.color.T004da1);
        addressSelector.setTextSelectedColor(R.color.T004da1);
        addressSelector.setTextUnSelectedColor(R.color.T001631);

        final AddressDictManager manager = addressSelector.getAddressDictManager();
        // The dictionary is emptied first so records from a previous popup do not mix with this
        // list; if weiXiuDiDianBean is null, nothing is inserted afterwards.
        manager.clearAllData();
        List<AdressBean.ChangeRecordsBean> addressbean=new ArrayList<>();
        if(weiXiuDiDianBean!=null){
            List<WeiXiuDiDianBean.BuildingInfoList> buildingInfoLists=weiXiuDiDianBean.buildingInfoList;
            List<WeiXiuDiDianBean.FlooInfoList> flooInfoLists=weiXiuDiDianBean.flooInfoList;
            List<WeiXiuDiDianBean.UnitInfoList> unitInfoLists=weiXiuDiDianBean.unitInfoList;
            List<WeiXiuDiDianBean.RoomInfoList> roomInfoLists=weiXiuDiDianBean.roomInfoList;
            // Buildings are roots with parentId 0. Each later level points at the id of the level
            // above: a unit at budingId, a floor at unitId, a room at floorId. For example, a room
            // with floorId 12 becomes a child of the floor record whose id is 12.
            for (WeiXiuDiDianBean.BuildingInfoList buildingInfoList:buildingInfoLists){
                AdressBean.ChangeRecordsBean changeRecordsBean=new AdressBean.ChangeRecordsBean();
                changeRecordsBean.parentId=0l;
                changeRecordsBean.name=buildingInfoList.budingName;
                changeRecordsBean.id=buildingInfoList.id;
                addressbean.add(changeRecordsBean);
            }
            for (WeiXiuDiDianBean.UnitInfoList unitInfoList:unitInfoLists){
                AdressBean.ChangeRecordsBean changeRecordsBean=new AdressBean.ChangeRecordsBean();
                changeRecordsBean.parentId=unitInfoList.budingId;
                changeRecordsBean.name=unitInfoList.unitName;
                changeRecordsBean.id=unitInfoList.id;
                addressbean.add(changeRecordsBean);
            }
            for (WeiXiuDiDianBean.FlooInfoList flooInfoList:flooInfoLists){
                AdressBean.ChangeRecordsBean changeRecordsBean=new AdressBean.ChangeRecordsBean();
                changeRecordsBean.parentId=flooInfoList.unitId;
                changeRecordsBean.name=flooInfoList.floorName;
                changeRecordsBean.id=flooInfoList.id;
                addressbean.add(changeRecordsBean);
            }
            for (WeiXiuDiDianBean.RoomInfoList roomInfoList:roomInfoLists){
                AdressBean.ChangeRecordsBean changeRecordsBean=new AdressBean.ChangeRecordsBean();
                changeRecordsBean.parentId=roomInfoList.floorId;
                changeRecordsBean.name=roomInfoList.roomName;
                changeRecordsBean.id=roomInfoList.id;
                addressbean.add(changeRecordsBean);
            }
            // All four levels are written with a single insertAddress call.
            manager.insertAddress(addressbean);
        }
        // Loads the top level from the dictionary just filled, so it has to follow the insert to
        // see these records.
        addressSelector.retrieveProvinces();
        addressSelector.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county, Street street) {
                // Builds dizhi from the levels chosen so far and stops at the first null one. With
                // province "A", city "B" and county null, the result is "A-B"; a null province
                // clears it.
                if(province==null){
                    dizhi=null;
                }else if(city==null) {
                    dizhi=province.name;
                }else if (county==null){
                    dizhi=province.name+"-"+city.name;
                }
                else if (street==null){
                    dizhi=province.name+"-"+city.name+"-"+county.name;
                }else {
                    dizhi=province.name+"-"+city.name+"-"+county.name+"-"+street.name;
                }
            }
        });
        // The selector's view goes into the content container of the inflated layout.
        ll_main.addView(addressSelector.getView());
    }
}
