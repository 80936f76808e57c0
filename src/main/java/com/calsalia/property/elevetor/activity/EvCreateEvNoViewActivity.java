/*
 * Creates an elevator repair order with no visible screen. initView hides the root layout and
 * reads every input from intent extras: the system and failure ids and names, the handler, a
 * FmOrderIntentBean and a photo list. CreateJob copies these into a CreateLiftFixOrderBean, wraps
 * it in an EvOfflineJobBean inside an OfflineJobBean and commits an EvOfflineJobRequest. A
 * location listener, started in setListener, supplies the address used for the order bean's
 * images. The activity closes when an EV_CREATE_JOB event arrives.
 */
package com.calsalia.property.elevetor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.location.AMapLocation;
import com.calsalia.property.R;
import com.calsalia.property.business.offline.bean.EvOfflineJobBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.EvOfflineJobRequest;
import com.calsalia.property.elevetor.bean.CreateLiftFixOrderBean;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.FmOrderIntentBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.TimeUtils;

import java.util.ArrayList;

/**
 * 无界面创建电梯工单
 */
public class EvCreateEvNoViewActivity extends QdBaseActivity
    implements View.OnClickListener {


    //电梯系统id
    private int subSysId;
    //故障描述id
    private int failuredesId;

    private String susSysName,failuredesName;

    /**
     * Optional handler; both values are needed for the order to name a handler, but the id alone
     * decides the request's target user.
     */
    private String handlePersonName, handlePersonId;

    /**
     * Started in getLocationGps and stopped in onDestroy so that location updates do not continue
     * after the activity is gone.
     */
    private LocationTools mLocationTools;


    /**
     * Written only by the location callback, so it stays null until the first fix arrives;
     * attachments built before then carry a null location.
     */
    private String mLocationAddress;

    private OfflineJobBean mCreateJobOrderRequest;
    private CreateLiftFixOrderBean mFixOrderBean;
    private FmOrderIntentBean fmOrderIntentBean;
    private RelativeLayout mRoot;

    /**
     * Replaced in initView by the "imageList" extra, which is null when that extra is absent;
     * CreateJob checks for that.
     */
    private ArrayList<AttachBean> mPhotoList = new ArrayList<>();

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_create_job);
        mFixOrderBean = new CreateLiftFixOrderBean();
    }

    @Override
    protected void initView() {
        mRoot = (RelativeLayout) findViewById(R.id.rl_root);
        // The layout is inflated but never shown; the activity exists only to build and submit the
        // order.
        mRoot.setVisibility(View.GONE);

        //工单
        subSysId = getIntent().getIntExtra("subSysId",0);
        failuredesId = getIntent().getIntExtra("failuredesId",0);

        susSysName = getIntent().getStringExtra("susSysName");
        failuredesName = getIntent().getStringExtra("failuredesName");

        handlePersonName = getIntent().getStringExtra("handlePersonName");
        handlePersonId = getIntent().getStringExtra("handlePersonId");

        // Required: CreateJob reads the order id, content, region, lift id and images from this
        // bean without a null check.
        fmOrderIntentBean = getIntent().getParcelableExtra("data");

        mPhotoList = getIntent().getParcelableArrayListExtra("imageList");
    }

    @Override
    protected void setListener() {
        getLocationGps();
    }

    private void getLocationGps() {
        mLocationTools = new LocationTools(this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation location) {
                mLocationAddress = location.getAddress();
            }
        });
        mLocationTools.start();
    }

    @Override
    protected void getData() {
        CreateJob();
    }

    private void CreateJob() {
        // A new bean is built on each call, so nothing from the instance made in onQdCreate
        // carries over.
        mFixOrderBean = new CreateLiftFixOrderBean();

        //报障来源
        mFixOrderBean.orderSource = 13;
        //报障类型
        mFixOrderBean.orderTypeId = failuredesId;
        //故障部位
        mFixOrderBean.failureSystem = subSysId;
        //电梯系统
        mFixOrderBean.susSysName = susSysName;

        // 报障内容名字
        mFixOrderBean.failureSystemName = mFixOrderBean.failuredesName = failuredesName;



        //物业工单号
        mFixOrderBean.fmOrderId = String.valueOf(fmOrderIntentBean.getOrderId());

        //报障内容
        mFixOrderBean.orderContent = fmOrderIntentBean.getContent();


        //工单所属区域
        mFixOrderBean.regionId = fmOrderIntentBean.getRegionId();
        //电梯工单电梯id
        mFixOrderBean.targetId = Long.valueOf(fmOrderIntentBean.getRelateEquipmentLiftId());
        //来源类型
        mFixOrderBean.targetType = String.valueOf(fmOrderIntentBean.getTargetType());
        // The target fields come straight from the property order, so the elevator order points at
        // the same lift.
        mFixOrderBean.targetName = fmOrderIntentBean.getTargetName();

        //报障人姓名
        mFixOrderBean.userName = ElevUserUtils.getEvUserName();

        //报障人id
        mFixOrderBean.userId = ElevUserUtils.getEvUserId();

        // The handler is set only when both the id and the name are non-empty; otherwise the
        // bean's default values stay.
        if (!TextUtils.isEmpty(handlePersonId) && !TextUtils.isEmpty(handlePersonName)) {
            mFixOrderBean.handlerId = handlePersonId;
            mFixOrderBean.handlerName = handlePersonName;
        }


        // Attachments come from two sources. The photos passed in extras keep their own location
        // and time, while the order bean's image URLs get the current address and the current
        // timestamp.
        mFixOrderBean.attachCreateList = new ArrayList<CreateLiftFixOrderBean.AttachListEntity>();

        if (mPhotoList != null && mPhotoList.size() > 0){
            for (AttachBean bean:mPhotoList){
                CreateLiftFixOrderBean.AttachListEntity attachListEntity=new CreateLiftFixOrderBean.AttachListEntity();
                //附件类型 1:图片
                attachListEntity.adjunctType = 1;
                attachListEntity.adjunctUrl = bean.getUrl();
                attachListEntity.location =bean.getLocation();
                attachListEntity.locationTime = bean.getLocationTime();
                mFixOrderBean.attachCreateList.add(attachListEntity);
            }

        }

        // The current time formatted to the second becomes both the job id and the job code below.
        String jobCode = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis() + "");
        for (String imageUrl:fmOrderIntentBean.getImageList()){
            CreateLiftFixOrderBean.AttachListEntity attachListEntity=new CreateLiftFixOrderBean.AttachListEntity();
            //附件类型 1:图片
            attachListEntity.adjunctType = 1;
            attachListEntity.adjunctUrl = imageUrl;
            attachListEntity.location = mLocationAddress;
            attachListEntity.locationTime = TimeUtils.getTimeTamp();
            mFixOrderBean.attachCreateList.add(attachListEntity);
        }

        // An existing request bean is reused and its id, code, target user and type are
        // overwritten.
        if (mCreateJobOrderRequest == null) {
            mCreateJobOrderRequest = new OfflineJobBean();
        }
        mCreateJobOrderRequest.setJobid(jobCode);
        mCreateJobOrderRequest.setJobcode(jobCode);

        // With no handler id, the request goes to the current elevator user's id. Otherwise it
        // goes to the handler id.
        if (TextUtils.isEmpty(handlePersonId)) {
            mCreateJobOrderRequest.setTouserid(ElevUserUtils.getEvUserId());
        } else {
            mCreateJobOrderRequest.setTouserid(handlePersonId);
        }
        // The same job type is passed to EvOfflineJobRequest below.
        mCreateJobOrderRequest.setJobtype(9);

        EvOfflineJobBean evOfflineJobBean = new EvOfflineJobBean();
        evOfflineJobBean.setFixOrderBean(mFixOrderBean);
        mCreateJobOrderRequest.setEvOfflineJobBean(evOfflineJobBean);

        EvOfflineJobRequest request = new EvOfflineJobRequest(mContext, mCreateJobOrderRequest, false, 9);
        // The activity is not finished here; it waits for the EV_CREATE_JOB event handled in
        // onEventBusListener.
        request.commit();
    }

    @Override
    protected void onDestroy() {
        // Stops the location tool only if it was started, then drops the reference before the base
        // class tears down.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            case EV_CREATE_JOB:
                finish();
                break;
            default:
                break;
        }

    }
}
