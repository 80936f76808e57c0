/*
 * Shows a full-screen popup for choosing a location from a WeiXiuDiDianBean, drilling from
 * building to unit to floor to room. initData flattens the bean's four lists into parent-linked
 * dictionary records, reloads the AddressSelector with them, and registers a listener. The
 * listener keeps the shared dizhi text and roomID in step with the deepest level picked. The
 * confirm button posts both in an EventBean with shijian "zhuzhi" and dismisses, or shows a toast
 * when nothing is chosen. Entrance and exit are Animator sets on the popup_anima view.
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
import com.employee.ygf.nModle.selectoraddress.db.manager.AddressDictManager;
import com.employee.ygf.nModle.selectoraddress.widget.AddressSelector;
import com.employee.ygf.nModle.selectoraddress.widget.OnAddressSelectedListener;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.WeiXiuDiDianBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

 public class dizhiAddressSelectorPopup extends BasePopupWindow {

     /**
      * Dash-joined names of the chosen building, unit, floor and room, as far as the user went;
      * null means no usable selection.
      */
     public  String dizhi  ;
     /**
      * Id of the deepest level picked; despite its name, it holds a building, unit or floor id
      * when the pick stops early.
      */
     public  long  roomID  ;
     private RelativeLayout rll_dissmiss ;
     /**
      * Source of every record the selector shows; may be null, in which case nothing is inserted.
      */
     private WeiXiuDiDianBean  weiXiuDiDianBean ;
     private Activity context ;
     private  String titlexinxi ;
     /**
      * The fields are assigned before initData runs, because initData reads weiXiuDiDianBean.
      */
     public dizhiAddressSelectorPopup(Activity context, String  titlexinxi , WeiXiuDiDianBean  weiXiuDiDianBean ) {
        super(context) ;
         this.context = context ;
         this.weiXiuDiDianBean = weiXiuDiDianBean ;
         this.titlexinxi = titlexinxi ;
         initData() ;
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
         // Starts with no selection, so confirming requires a pick.
         dizhi  =null ;
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("住址");
        Button button = (Button) findViewById(R.id.button_next);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection shows a toast and keeps the popup open.
                if (!TextUtils.isEmpty(dizhi)) {
                    EventBean  bean = new EventBean()  ;
                    bean.shijian = "zhuzhi" ;
                    bean.weixiudizhi = dizhi ;
                    // The id travels as a number here, unlike the text id sent by the category
                    // popup.
                    bean.roomID = roomID ;
                    EventBus.getDefault().post(bean);

                    dismiss();
                }else {
                    Toast.makeText(AppUtil.getApplication(),"请选择完整地址",Toast.LENGTH_SHORT).show();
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

        AddressSelector selector = new AddressSelector(context);
        selector.setTextSize(14);
        selector.setIndicatorBackgroundColor(R.color.T004da1);
        selector.setTextSelectedColor(R.color.T004da1);
        selector.setTextUnSelectedColor(R.color.T001631) ;
        AddressDictManager addressDictManager = selector.getAddressDictManager();
        // Emptied first, so when no bean is given the selector is left without records.
        addressDictManager.clearAllData();

        List<AdressBean.ChangeRecordsBean>  changeRecordsBeans = new ArrayList<>() ;

        // When the bean is present, all four lists must be non-null, because each one is iterated
        // directly.
        if (weiXiuDiDianBean !=null) {
            List<WeiXiuDiDianBean.BuildingInfoList> buildingInfoList = weiXiuDiDianBean.buildingInfoList;
            List<WeiXiuDiDianBean.FlooInfoList> flooInfoList = weiXiuDiDianBean.flooInfoList;
            List<WeiXiuDiDianBean.UnitInfoList> unitInfoList = weiXiuDiDianBean.unitInfoList;
            List<WeiXiuDiDianBean.RoomInfoList> roomInfoList = weiXiuDiDianBean.roomInfoList;

            // Buildings become top-level records (parentId 0), the first column the selector
            // offers.
            for (WeiXiuDiDianBean.BuildingInfoList bi :  buildingInfoList){
                AdressBean.ChangeRecordsBean changeRecordsBean = new AdressBean.ChangeRecordsBean() ;
                changeRecordsBean.parentId = 0 ;
                changeRecordsBean.name = bi.budingName ;
                changeRecordsBean.id = bi.id ;
                changeRecordsBeans.add(changeRecordsBean) ;
            }

            // Units link to their building through budingId and form the second level.
            for (WeiXiuDiDianBean.UnitInfoList bi :  unitInfoList){
                AdressBean.ChangeRecordsBean changeRecordsBean = new AdressBean.ChangeRecordsBean() ;
                changeRecordsBean.parentId = bi.budingId ;
                changeRecordsBean.name = bi.unitName ;
                changeRecordsBean.id = bi.id ;
                changeRecordsBeans.add(changeRecordsBean) ;
            }

            // Floors link to units through unitId; for example, a floor with unitId 12 is listed
            // under the unit whose id is 12.
            for (WeiXiuDiDianBean.FlooInfoList bi :  flooInfoList){
                AdressBean.ChangeRecordsBean changeRecordsBean = new AdressBean.ChangeRecordsBean() ;
                changeRecordsBean.parentId = bi.unitId ;
                changeRecordsBean.name = bi.floorName ;
                changeRecordsBean.id = bi.id ;
                changeRecordsBeans.add(changeRecordsBean) ;
            }

            // Rooms link to floors through floorId and form the fourth, deepest level.
            for (WeiXiuDiDianBean.RoomInfoList bi :  roomInfoList){
                AdressBean.ChangeRecordsBean changeRecordsBean = new AdressBean.ChangeRecordsBean() ;
                changeRecordsBean.parentId = bi.floorId ;
                changeRecordsBean.name = bi.roomName ;
                changeRecordsBean.id = bi.id ;
                changeRecordsBeans.add(changeRecordsBean) ;
            }
            // Inserted as one batch: buildings first, then units, floors and rooms.
            addressDictManager.insertAddress(changeRecordsBeans);

        }
        // Runs even without a bean; it loads whatever top-level records the dictionary then holds.
        selector.retrieveProvinces();




        selector.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, County county, Street street) {
                // A null building clears dizhi, so the confirm button refuses until a building is
                // picked again.
                if (province == null){
                    dizhi = null ;
                }else if (city == null){
                   // With only a building chosen, roomID is the building's id.
                   dizhi = province.name  ;
                   roomID = province.id ;
                }else if (county == null){
                    dizhi = province.name  + "-" +   city.name   ;
                    roomID = city.id ;
                }
                else if (street == null){
                    dizhi = province.name  + "-" +   city.name  +  "-" + county.name;
                    roomID = county.id ;
                }else {
                    dizhi = province.name  + "-" +   city.name  +  "-"  + county.name + "-" + street.name;
                    roomID = street.id ;
                }
            }
        });
        // Places the selector's view inside the popup's content container.
        layout.addView(selector.getView());

    }

}
