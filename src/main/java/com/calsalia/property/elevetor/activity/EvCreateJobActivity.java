/*
 * Collects the parts of an elevator repair order and submits it as an offline job. The failure
 * subsystem arrives as an event from the subsystem picker. The equipment comes from the launch
 * bean, from the equipment picker's event, or from a scanned code matched against network or
 * file-cached equipment lists. Each of these writes into the shared mFixOrderBean. Report checks
 * that bean, wraps it in an OfflineJobBean and commits it, asking for confirmation first when
 * launched from an abnormal inspection item. Result events finish the screen and post a check-item
 * callback that carries the launch positions back.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.calsalia.property.R;
import com.calsalia.property.business.offline.bean.EvOfflineJobBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.EvOfflineJobRequest;
import com.calsalia.property.business.offline.webrequest.OfflineJobService;
import com.calsalia.property.elevetor.bean.CreateJobInfo;
import com.calsalia.property.elevetor.bean.CreateLiftFixOrderBean;
import com.calsalia.property.elevetor.bean.EvCheckItemToReportBean;
import com.calsalia.property.elevetor.bean.EvSubSystemAndFailureCauseBean;
import com.calsalia.property.elevetor.bean.RegionBuildBean;
import com.calsalia.property.elevetor.cache.DaoUtils;
import com.calsalia.property.elevetor.constant.ElevCacheConstant;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.calsalia.property.elevetor.webrequest.EvCreateJobService;
import com.calsalia.property.elevetor.webrequest.EvSelectCommunityService;
import com.calsalia.property.framwork.adapter.PhotoAttachBeanAdapter;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.global.qrcode.QrCodeActivity;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建工单界面
 */
public class EvCreateJobActivity extends QdBaseActivity implements View.OnClickListener {
    private TextView mTextTitle;
    /**
     * Display fields for the chosen subsystem-failure pair, the chosen equipment, and the
     * reporting user's name and phone.
     */
    private TextView mTextSonSystem, mTextSheShi, mTextReportName, mTextReportPhone;
    private EditText mEdittext;
    private RelativeLayout mRelativesonSystem, mRelativeSheShi, mRelativeType;
    private TextView mTextOk, mTextType, mTextQrcode;
    private MyGridView mGridPhoto;
    private PhotoAttachBeanAdapter mPhotoAdapter;

    /**
     * Request code checked in onActivityResult; only a result with this code and a non-empty
     * "photos" list replaces mPhotoList.
     */
    private static final int REQUEST_CODE = 1;//选择图片

    /**
     * Selection ids copied into mFixOrderBean; Report treats 0 in failureSystem, orderTypeId or
     * targetId as not chosen yet.
     */
    private int subSysId, failuredesId, equipId;
    private String susSysName, failuredesName, equipName;
    /**
     * becommunityId also decides how a scanned code is resolved: when empty, the file cache is
     * searched, otherwise that region's equipment list is requested.
     */
    private String becommunityId, userName, userPhoneNumber, installId, installName;
    private String positionDesp;
    /**
     * Started in setListener and stopped in onDestroy; its callback keeps mLocationAddress
     * current.
     */
    private LocationTools mLocationTools;

    private ImageView mImgQrcode;

    /**
     * Photos shown in the grid; every change below mutates this list in place and is followed by
     * notifyDataSetChanged on the adapter.
     */
    private ArrayList<AttachBean> mPhotoList = new ArrayList<>();

    /**
     * Cleared after each response handled in getCreateJobRequest.
     */
    private List<CreateJobInfo.ReportdetailInfo> reportdetailInfos = new ArrayList<>();
    private ImageView mImageTitle;
    /**
     * Handler holding only a weak reference to the screen, so queued messages do not keep it in
     * memory; a message that arrives after the screen is collected is dropped. what 1 sends the
     * create request, what 2 finishes the screen.
     */
    private static class MyHandler extends Handler {
        WeakReference<EvCreateJobActivity> activityWeakReference;
        MyHandler(EvCreateJobActivity activity){
            activityWeakReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(activityWeakReference.get()!=null){
                EvCreateJobActivity activity = activityWeakReference.get();
                switch (msg.what){
                    case 1:
                        activity.getCreateJobRequest();
                        break;
                    case 2:
                        activity.finish();
                        break;
                }
            }
        }
    }
    private MyHandler handler;
    /**
     * The order under construction, filled step by step by getData, the selection events and
     * Report, then wrapped into the offline job.
     */
    private CreateLiftFixOrderBean mFixOrderBean;
    /**
     * Last address from the location callback; null until the first fix, and stamped on each photo
     * taken through the grid.
     */
    private String mLocationAddress;
    /**
     * Optional launch bean that presets region and equipment in getData.
     */
    private EvCheckItemToReportBean mToReportBean;
    /**
     * Last scanned code, set on QRCODE_CALLBACK and matched by processData.
     */
    private String mQrCode;


    /**
     * Positions of the inspection check item that opened this screen; they stay -1 when the extras
     * are absent and are echoed back in the callbacks posted after submission.
     */
    private int mChildPosition = -1;
    private int mGroupPosition = -1;
    /**
     * When true, the group callback (group and child positions) is posted instead of the plain one
     * (child position only).
     */
    private boolean mIsGroup = false;
    /**
     * When non-empty it must be a decimal integer string, because Report passes it to
     * Integer.valueOf, which throws NumberFormatException otherwise.
     */
    private String mElevOrderId;
    private String beCommunityName;
    /**
     * Together with mElevOrderId and mIsElevCheckItemAbnormal, decides whether Report asks for
     * confirmation before committing.
     */
    private String mElevFromPage;
    private boolean mIsElevCheckItemAbnormal;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_create_job);

        // Every extra is optional; a missing one leaves the field at its default.
        if(getIntent().hasExtra("mToReportBean")){
            mToReportBean = getIntent().getParcelableExtra("mToReportBean");
        }
        if(getIntent().hasExtra("mChildPosition")){
            mChildPosition = getIntent().getIntExtra("mChildPosition",-1);
        }
        if(getIntent().hasExtra("mGroupPosition")){
            mGroupPosition = getIntent().getIntExtra("mGroupPosition",-1);
        }
        if(getIntent().hasExtra("isGroup")){
            mIsGroup = getIntent().getBooleanExtra("isGroup",false);
        }

        if(getIntent().hasExtra("orderId")){
            mElevOrderId = getIntent().getStringExtra("orderId");
        }
        if(getIntent().hasExtra("from")){
            mElevFromPage = getIntent().getStringExtra("from");
        }
        if(getIntent().hasExtra("elev_check_item_abnormal")){
            mIsElevCheckItemAbnormal=getIntent().getBooleanExtra("elev_check_item_abnormal",false);
        }

        // The bean starts with a fixed orderSource and the current user's name and phone; Report
        // never overwrites these.
        mFixOrderBean = new CreateLiftFixOrderBean();
        mFixOrderBean.orderSource = 8;
        userPhoneNumber = ElevUserUtils.getEvUserPhone();
        userName = ElevUserUtils.getEvUserName();
        mFixOrderBean.phoneNumber = userPhoneNumber;
        mFixOrderBean.userName = userName;

        // The no-argument Handler binds to the looper of the thread running onQdCreate, so
        // messages are handled on that thread.
        handler = new MyHandler(this);
    }


    @Override
    protected void initView() {
        mTextTitle = (TextView) findViewById(R.id.content_title);
        mImageTitle= (ImageView) findViewById(R.id.back_title);
        mTextTitle.setText("创建工单");
        mTextSonSystem = (TextView) findViewById(R.id.select__son_system_instance);//子系统
        mTextSheShi = (TextView) findViewById(R.id.select_facility_instance);//设施
        mTextReportName = (TextView) findViewById(R.id.Report_message_instance);//报告人
        mTextReportPhone = (TextView) findViewById(R.id.Report_phone_instance);//报告人电话
        mEdittext = (EditText) findViewById(R.id.add_answer_instance);//说明编辑框
        mRelativesonSystem = (RelativeLayout) findViewById(R.id.select_son_system_relative);
        mRelativeSheShi = (RelativeLayout) findViewById(R.id.select_facility_relative);
        mTextOk = (TextView) findViewById(R.id.btn_ok);
        mGridPhoto = (MyGridView) findViewById(R.id.add_photos_instance);
        mImgQrcode = (ImageView) findViewById(R.id.qrcode_ev_createJob);
        mTextQrcode = (TextView) findViewById(R.id.evcode_ev_createJob);


        mPhotoAdapter = new PhotoAttachBeanAdapter(mContext, mPhotoList, 3);
        mGridPhoto.setAdapter(mPhotoAdapter);

        // Shows the reporter values read from ElevUserUtils in onQdCreate.
        mTextReportName.setText(userName);
        mTextReportPhone.setText(userPhoneNumber);
    }

    @Override
    protected void setListener() {
        mImageTitle.setOnClickListener(this);
        mRelativesonSystem.setOnClickListener(this);
        mRelativeSheShi.setOnClickListener(this);
        mTextOk.setOnClickListener(this);
        mImgQrcode.setOnClickListener(this);

        //字数判断
        mEdittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns. At 150 or more characters each further edit shows the toast again,
                // and the text is not trimmed here.
                if (mEdittext.getText().toString().length() >= 150) {
                    showToast("你输入的字数已经超过了限制！");
                }
            }
        });

        mGridPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A tap past the last photo, or any tap when there are none, opens the camera; for
                // example, with 3 photos a tap at position 3 or later opens the camera, while
                // positions 0 to 2 open the preview.
                if (CollectionUtils.isEmpty(mPhotoList) ||
                    mPhotoList.size() <= position) {
                    PhotoManager.getInstance().openCamera(EvCreateJobActivity.this, new PhotoManager.IGalleryCallBack() {
                        @Override
                        public void onGalleryPhotos(List<String> list, boolean isCrop) {
                            if (!CollectionUtils.isEmpty(list)) {
                                for (String path : list) {
                                    AttachBean attachBean = new AttachBean();
                                    // Each new photo is stamped with the current time and the last
                                    // known address, which may still be null if no fix has
                                    // arrived.
                                    attachBean.setLocationTime(TimeUtils.getTimeTamp());
                                    attachBean.setLocation(mLocationAddress);
                                    attachBean.setUrl(path);
                                    mPhotoList.add(attachBean);
                                }
                                mPhotoAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onGalleryError(int i, String s) {
                            LogUtil.d("====onGalleryError===" + s);
                        }
                    });
                } else {
                    //图片大图浏览
                    ImagePreviewActivity2.startActivity(mContext, mPhotoList, position, true, true);
                }
            }
        });
        getLocationGps();
    }

    private void getLocationGps() {
        mLocationTools = new LocationTools(this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                // Overwritten on every fix, so later photos get the most recent address.
                mLocationAddress = aMapLocation.getAddress();
            }
        });
        mLocationTools.start();
    }

    @Override
    protected void getData() {
        // The launch bean presets region and equipment, with empty building values and the same
        // target type that initElevatorData uses, so Report's equipment check passes without a
        // manual pick.
        if(mToReportBean != null){
            becommunityId = mToReportBean.getRegionId(); //小区ID
            installId = "";//楼栋ID
            installName = "";//楼栋名称
            equipId = mToReportBean.getEquipmentId();//设备ID
            equipName = mToReportBean.getEquipmentName();//设备名称

            mFixOrderBean.regionId = becommunityId;
            mFixOrderBean.targetId = equipId;
            mFixOrderBean.targetType = "2";
            mFixOrderBean.targetName = equipName;

            mTextSheShi.setText(equipName);
            // Clears the QR field so only the facility field names the equipment, the same rule
            // initElevatorData follows when fromQrCode is false.
            mTextQrcode.setText("");
        }

        // Looks up a stored offline job of the same type Report uses; Report creates a new bean
        // when this is null.
        mCreateJobOrderRequest = OfflineJobService.getInstance().getOfflineJobBean("", 9);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.select_son_system_relative) {//选择子系统
            // The picker opens when the network is up or the cached subsystem list is non-empty;
            // only offline with no cache is blocked with a toast.
            String json = DaoUtils.getCacheData(ElevCacheConstant.URL_GET_SUB_SYSTEM_AND_FAILURE_CAUSE, ElevCacheConstant.EvSubSystemName);
            if (!NetWorkUtils.isNetOK(this) && TextUtils.isEmpty(json)){
                showToast(R.string.toast_no_nosubsystem_cache_data_for_create);
            }else {
                startActivity(new Intent(this, EvSelectSubSystemActivity.class));
            }
        } else if (id == R.id.select_facility_relative) {//选择设备
            // Only the region tree cache decides here: offline with an empty region tree blocks
            // the equipment picker.
            List<String> regionTreeCache = FileUtils.readFile(
                    FileUtils.getOfflinePath(GlobleConstant.Elev.URL_GET_REGIONTREE));
            FileUtils.readFile(
                    FileUtils.getOfflinePath("elev/equipment"));

            if (!NetWorkUtils.isNetOK(this)
                && CollectionUtils.isEmpty(regionTreeCache)) {
                showToast(R.string.toast_no_noequipment_cache_data_for_create);
            } else {
                startActivity(new Intent(this, EvSelectCommunityActivity.class));
            }
        } else if (id == R.id.btn_ok) {
            Report();
        } else if (id == R.id.qrcode_ev_createJob) {
            // The scan result comes back as a QRCODE_CALLBACK event.
            startActivity(new Intent(this, QrCodeActivity.class));
        }
    }

    /**
     * Offline job wrapper from getData; each Report call overwrites its id, code, user, type and
     * payload.
     */
    private OfflineJobBean mCreateJobOrderRequest;

    private void Report() {
        // The button is disabled first so a second tap cannot submit twice. Every validation exit
        // below re-enables it, while a commit leaves it disabled until a failure event or a dialog
        // cancel.
        mTextOk.setClickable(false);
        // Checks run in this order, so only the first missing item is reported: subsystem, then
        // equipment, then description.
        if (mFixOrderBean.orderTypeId == 0 || mFixOrderBean.failureSystem == 0){
            showToast("请选择子系统");
            mTextOk.setClickable(true);
            return;
        }

        if (mFixOrderBean.targetId == 0
            || TextUtils.isEmpty(mFixOrderBean.regionId)
            || TextUtils.isEmpty(mFixOrderBean.targetType)) {
            showToast("请选择设备信息");
            mTextOk.setClickable(true);
            return;
        }

        String content = mEdittext.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入描述信息");
            mTextOk.setClickable(true);
            return;
        }

        // Links the new order to the inspection order when an id was passed in.
        if(!TextUtils.isEmpty(mElevOrderId)){
            mFixOrderBean.orderId=Integer.valueOf(mElevOrderId);
        }
        mFixOrderBean.orderContent = content;
        mFixOrderBean.susSysName = susSysName;
        mFixOrderBean.failuredesName = failuredesName;
        // Rebuilt on every call from the local photo paths, so a retried submit does not duplicate
        // attachments.
        mFixOrderBean.attachCreateList = new ArrayList<>();
        for (AttachBean attachBean : mPhotoList) {
            CreateLiftFixOrderBean.AttachListEntity attachList = new CreateLiftFixOrderBean.AttachListEntity();
            attachList.adjunctType = 1; //图片
            attachList.adjunctUrl = attachBean.getUrl();
            attachList.location = attachBean.getLocation();
            attachList.locationTime = attachBean.getLocationTime();
            mFixOrderBean.attachCreateList.add(attachList);
        }

        if(mCreateJobOrderRequest == null){
            mCreateJobOrderRequest = new OfflineJobBean();
        }
        // The job id and job code are both the current time formatted down to the second.
        String timeTamp = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", "" + System.currentTimeMillis());
        mCreateJobOrderRequest.setJobid(timeTamp);
        mCreateJobOrderRequest.setJobcode(timeTamp);
        mCreateJobOrderRequest.setTouserid(ElevUserUtils.getEvUserId());
        mCreateJobOrderRequest.setJobtype(9);

        EvOfflineJobBean evOfflineJobBean = new EvOfflineJobBean();
        evOfflineJobBean.setFixOrderBean(mFixOrderBean);
        mCreateJobOrderRequest.setEvOfflineJobBean(evOfflineJobBean);

        // Commits at once unless all three hold: from is "from_inspection", an order id is
        // present, and the item was flagged abnormal. For example, from "from_inspection" with
        // orderId "12" and the flag false commits directly; with the flag true a confirm dialog
        // comes first.
        if(TextUtils.isEmpty(mElevFromPage)
           || !"from_inspection".equals(mElevFromPage)
           || TextUtils.isEmpty(mElevOrderId)
           || !mIsElevCheckItemAbnormal){
            new EvOfflineJobRequest(mContext, mCreateJobOrderRequest,false,9).commit();
        }else{
            DialogUtil.showConfirm(mContext, StringUtils.getString(R.string.ev_toast_has_abnomal_createjob), "确认", new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    new EvOfflineJobRequest(mContext, mCreateJobOrderRequest,false,9).commit();
                }
            }, "取消", new ColorDialog.OnNegativeListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    // Cancel only re-enables the button; mFixOrderBean keeps its contents for
                    // another attempt.
                    mTextOk.setClickable(true);
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Sends mFixOrderBean straight to EvCreateJobService instead of the offline job, keeping a
     * progress dialog up while it runs. MyHandler message 1 runs it after the photo upload.
     */
    public void getCreateJobRequest() {

        EvCreateJobService.getInstance().getEvCreateJob(mFixOrderBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();

                dialogOn();

            }

            @Override
            public void onLoadingCallBack(long count, long current, boolean isUpLoading) {
                super.onLoadingCallBack(count, current, isUpLoading);
            }

            @Override
            public void onSuccessCallBack(String dataMsg) {
                super.onSuccessCallBack(dataMsg);

                try {
                    JSONObject jo = new JSONObject(dataMsg);
                    int code = jo.getInt("code");
                    // Only code 0 counts as success. The body must be JSON with an int "code";
                    // otherwise the JSONException is caught and only printed.
                    if (code == 0) {
                        showToast("创建成功");
                        reportdetailInfos.clear();
                        EventAction elevCreateJobAction = new EventAction(EventType.EV_CREATE_JOB);
                        // Posts EV_CREATE_JOB so listeners learn of the new order, then closes the
                        // screen through handler message 2.
                        EventBusManager.getInstance().post(elevCreateJobAction);
                        dialogOff();
                        handler.sendEmptyMessage(2);
                    }else{
                        showToast(R.string.http_failure);
                        reportdetailInfos.clear();
                        dialogOff();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errMsg) {
                super.onFailureCallBack(exception, errMsg);
                dialogOff();
                reportdetailInfos.clear();
                showToast(errMsg);
                // A transport failure re-enables the button so the user can retry.
                mTextOk.setClickable(true);
            }

            @Override
            public void onCacheCallBack(String cacheMsg) {
                super.onCacheCallBack(cacheMsg);

            }
        });
    }

    /**
     * Uploads the photo files, rebuilds the attachment list with the returned remote URLs, then
     * hands over to getCreateJobRequest through handler message 1.
     */
    private void UploadImage() {
        ArrayList<String> filePaths = UploadFileUtils.checkAttach(mPhotoList);
        LFUploadManager.getInstance().upload1MImg(filePaths, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(List<String> list) {
                mFixOrderBean.attachCreateList = new ArrayList<>();
                // Pairs returned URL i with photo i of mPhotoList, so the returned list must
                // follow mPhotoList's order and be no longer than it; a longer list throws
                // IndexOutOfBoundsException on mPhotoList.get.
                for (int i = 0; i < list.size(); i++) {
                    CreateLiftFixOrderBean.AttachListEntity attachList = new CreateLiftFixOrderBean.AttachListEntity();
                    attachList.adjunctType = 1; //图片
                    attachList.adjunctUrl = list.get(i);
                    attachList.location = mPhotoList.get(i).getLocation();
                    attachList.locationTime = mPhotoList.get(i).getLocationTime();
                    mFixOrderBean.attachCreateList.add(attachList);
                }

                showToast("上传图片成功");
                // The progress dialog stays open here; the callbacks in getCreateJobRequest close
                // it.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailureCallBack(String msg) {
                showToast(msg);
                dialogOff();
                mTextOk.setClickable(true);
            }
        });
    }

    /**
     * EV_CREATE_JOB_FAIL is handled by the first switch only, which calls finish() once and posts
     * one check-item callback carrying the failed OfflineJobBean. EV_CREATE_JOB reaches only the
     * second switch.
     */
    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            // parentId becomes failureSystem and orderTypeId becomes orderTypeId; the label is
            // shown as parent name, a dash, then the type name.
            case EV_SELECT_SUB_SYSTEM: //选择子系统
                EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity.FailuresEntity failuresEntity = (EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity.FailuresEntity) action.getData1();
                if (failuresEntity == null) {
                    return;
                }
                if (failuresEntity != null) {
                    subSysId = failuresEntity.parentId;
                    susSysName = failuresEntity.parentTypeName;

                    failuredesId = failuresEntity.orderTypeId;
                    failuredesName = failuresEntity.orderTypeName;

                    mTextSonSystem.setText(susSysName + "-" + failuredesName);
                    mFixOrderBean.failureSystem = subSysId;
                    mFixOrderBean.orderTypeId = failuredesId;
                }
                break;
            case EV_SELECT_ELEVATOR:
                RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity dataEntity = (RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity) action.getData1();
                if(dataEntity == null)
                    return;
                // A pick from the equipment picker names the equipment in the facility field and
                // clears the QR field.
                initElevatorData(dataEntity,false);
                break;
            case SEND_IMG_BEANS:
                // Replaces the photos wholesale; a null payload leaves the list empty.
                List<AttachBean> imgBeans = (List<AttachBean>) action.data1;
                mPhotoList.clear();
                if (imgBeans != null)
                    mPhotoList.addAll(imgBeans);
                mPhotoAdapter.notifyDataSetChanged();
                break;
            case QRCODE_CALLBACK:
                mQrCode = (String) action.data1;
                // Resolves the scanned code against equipment data, by network or file cache
                // depending on becommunityId.
                getElevatorData();
                break;
            case EV_CREATE_JOB_FAIL:
                // The failure payloads differ by mode: the group callback carries the group
                // position, child position and failed job, while the plain one carries the child
                // position and failed job. Either position may be -1.
                mTextOk.setEnabled(true);
                mTextOk.setClickable(true);
                finish();
                if(mIsGroup){
                    OfflineJobBean errorJobBean = (OfflineJobBean) action.data1;
                    EventAction checkAction = new EventAction<>(EventType.EV_CHECK_ITEM_GROUP_ABNOMAL_CALLBACK);
                    checkAction.data1 = mGroupPosition;
                    checkAction.data2 = mChildPosition;
                    checkAction.data3 = errorJobBean;
                    EventBusManager.getInstance().post(checkAction);
                }else{
                    OfflineJobBean errorJobBean = (OfflineJobBean) action.data1;
                    EventAction checkAction = new EventAction<>(EventType.EV_CHECK_ITEM_ABNOMAL_CALLBACK);
                    checkAction.data1 = mChildPosition;
                    checkAction.data2 = errorJobBean;
                    EventBusManager.getInstance().post(checkAction);
                }
                return;
        }

        // Runs for success, so the check-item screen learns of the result. Failure is reported by
        // the first switch.
        switch (action.getType()){
            case EV_CREATE_JOB_FAIL:
            case EV_CREATE_JOB:
                finish();
                if(mIsGroup){
                    // The success callbacks carry positions only, without a job bean.
                    EventAction checkAction = new EventAction<>(EventType.EV_CHECK_ITEM_GROUP_ABNOMAL_CALLBACK);
                    checkAction.data1 = mGroupPosition;
                    checkAction.data2 = mChildPosition;
                    EventBusManager.getInstance().post(checkAction);
                }else{
                    EventAction checkAction = new EventAction<>(EventType.EV_CHECK_ITEM_ABNOMAL_CALLBACK);
                    checkAction.data1 = mChildPosition;
                    EventBusManager.getInstance().post(checkAction);
                }
                break;
        }
    }


    private void initElevatorData(RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity buildingItemBean,boolean fromQrCode) {
        // A null entity is ignored and the previous selection stays. Region and building come from
        // the entity itself; processData copies them in before scan results reach here.
        if(buildingItemBean != null){
            becommunityId = buildingItemBean.regionId;
            beCommunityName = buildingItemBean.regionName;
            installId = buildingItemBean.buildingId;
            installName = buildingItemBean.buildingName;
            equipId = buildingItemBean.equipmentId;
            equipName = buildingItemBean.equipmentName;
            positionDesp = buildingItemBean.location;

            mFixOrderBean.regionId = becommunityId;
            mFixOrderBean.targetId = equipId;
            mFixOrderBean.targetType = "2";
            mFixOrderBean.targetName = equipName;

            // Only one of the two fields names the equipment, depending on whether it came from a
            // scan or from the picker.
            if(fromQrCode){
                mTextQrcode.setText(equipName);
                mTextSheShi.setText("");
            }else{
                mTextSheShi.setText(equipName);
                mTextQrcode.setText("");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK && data != null){
            ArrayList<AttachBean> photoList  = data.getParcelableArrayListExtra("photos");
            // An empty or missing photo list returns before the request code is checked, leaving
            // the current photos untouched.
            if(CollectionUtils.isEmpty(photoList)){
                return;
            }
            if (requestCode == REQUEST_CODE) {
                mPhotoList.clear();
                mPhotoList.addAll(photoList);
                mPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Match found by processData; reset at the start of each call.
     */
    private RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity elevator = null;

    private void getElevatorData(){
        // With no region chosen yet, every cached equipment entry is searched; otherwise that
        // region's list is requested, and cached responses are also handled.
        if(TextUtils.isEmpty(becommunityId)){
            loadCacheData();
        }else {
            //日志
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_FACILITY_LIST, "电梯设施设备数据", ReportBusinessType.ELEV.name());
            //请求获取电梯数据
            EvSelectCommunityService.getInstance().getElevData(becommunityId, 0, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    //开启dialog
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String dataMsg) {
                    // Live and cached responses both go through initElevatorResponse.
                    initElevatorResponse(dataMsg);
                    dialogOff();
                }

                @Override
                public void onCacheCallBack(String cacheMsg) {
                    super.onCacheCallBack(cacheMsg);
                    initElevatorResponse(cacheMsg);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException exception, String errMsg) {
                    dialogOff();
                    // A failure only shows the no-data toast and does not fall back to
                    // loadCacheData.
                    showToast(R.string.toast_no_ev_cache_data);
                }
            });
        }
    }


    /**
     * Each line of the file is parsed as one equipment response, and the first line that yields a
     * match ends the scan. A partial match in an earlier line therefore wins over an exact match
     * in a later line. Blank lines and lines without data.list are skipped, and unlike
     * initElevatorResponse the code field is not checked.
     */
    public void loadCacheData(){
        String path = FileUtils.getOfflinePath("elev/equipment");
        List<String> myData = FileUtils.readFile(path);
        boolean hasElv = false;
        if(!CollectionUtils.isEmpty(myData)){
            for(String jsonString : myData){
                if(TextUtils.isEmpty(jsonString))
                    continue;

                RegionBuildBean bean = JSON.parseObject(jsonString, RegionBuildBean.class);
                if(bean == null || bean.data == null || bean.data.list == null)
                    continue;

                if(processData(bean.data.list)){
                    hasElv = true;
                    break;
                }
            }

            if(hasElv){
                // Passing true shows the match in the QR field and clears the facility field.
                initElevatorData(elevator,true);
            }else{
                showToast(R.string.toast_no_ev_cache_data);
            }
        }else{
            showToast(R.string.toast_no_ev_cache_data);
        }
    }

    //电梯返回信息
    private void initElevatorResponse(String data) {
        // A non-zero code or a missing data list shows the no-data toast.
        RegionBuildBean vo = JSON.parseObject(data, RegionBuildBean.class);
        if (vo == null || vo.code != 0 || vo.data == null || vo.data.list == null) {
            showToast(R.string.toast_no_ev_cache_data);
            return;
        }
        List<RegionBuildBean.DataEntity.ListEntity> dataList = vo.data.list;
        // An empty list returns without any toast, unlike the failures above.
        if (dataList.isEmpty()){
            return;
        }

        if(processData(dataList)){
            initElevatorData(elevator,true);
        }else{
            showToast(R.string.toast_no_ev_cache_data);
        }
    }

    //在列表中查找编码与扫描结果匹配的电梯设备
    private boolean processData(List<RegionBuildBean.DataEntity.ListEntity> dataList){
        // Clears the previous result first, so a false return always means no match in this list.
        // Codes are matched with contains(), not equals(), so a scanned value that is a substring
        // of an equipment code counts as a match. An exact match ends the search; otherwise the
        // last matching entry wins. mQrCode and every equipmentCode must be non-null here.
        elevator = null;
        for (RegionBuildBean.DataEntity.ListEntity listEntity : dataList) {
            List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> bEquipList = listEntity.equipmentList;
            if (bEquipList == null || bEquipList.isEmpty()){
                continue;
            }
            for (RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity elevatorList : bEquipList) {
                // Example: with mQrCode "A12" and codes "A123" then "A12", the search stops at
                // "A12". With "A123" then "XA12" and no exact match, "XA12" is kept because it
                // matched last.
                if (elevatorList.equipmentCode.contains(mQrCode)) {
                    // Region and building are copied from the parent entry into the equipment
                    // entity itself, so initElevatorData can read everything from one object.
                    elevatorList.regionId = listEntity.regionId;
                    elevatorList.regionName = listEntity.regionName;
                    elevatorList.buildingId = listEntity.buildingId;
                    elevatorList.buildingName = listEntity.buildingName;
                    elevator = elevatorList;
                    if (elevatorList.equipmentCode.equals(mQrCode)) {
                        return true;
                    }
                }
            }
        }
        return elevator != null;
    }

    @Override
    protected void onDestroy() {
        // Location is stopped only if it was started, and before super.onDestroy runs.
        if(mLocationTools != null && mLocationTools.isStarted()){
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }
}
