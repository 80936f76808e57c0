/*
 * Builds an elevator repair order from a chosen subsystem and failure, a target device, a
 * description and photos, then hands it to an offline job request for submission. On creation it
 * reads the launching intent's extras, logs the user into the elevator system to fill in the
 * reporter name and phone, and creates the shared mFixOrderBean; getData then seeds the device
 * from the extras. Selection screens, the photo preview and the QR scanner answer through
 * event-bus events handled in onEventBusListener, which write into mFixOrderBean and the display
 * fields. CreateJob checks the bean, copies the photos into it and wraps it in an OfflineJobBean
 * before committing. A weak-reference handler drives the direct network path: message 1 sends the
 * order and message 2 closes the screen.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.GetReasonDataManager;
import com.calsalia.property.business.offline.bean.EvOfflineJobBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.EvOfflineJobRequest;
import com.calsalia.property.business.offline.webrequest.OfflineJobService;
import com.calsalia.property.elevetor.bean.CreateJobInfo;
import com.calsalia.property.elevetor.bean.CreateLiftFixOrderBean;
import com.calsalia.property.elevetor.bean.EvLoginEntity;
import com.calsalia.property.elevetor.bean.EvSubSystemAndFailureCauseBean;
import com.calsalia.property.elevetor.bean.RegionBuildBean;
import com.calsalia.property.elevetor.cache.DaoUtils;
import com.calsalia.property.elevetor.constant.ElevCacheConstant;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.calsalia.property.elevetor.webrequest.EvCreateJobService;
import com.calsalia.property.elevetor.webrequest.EvLoginRequest;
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
import com.selvevio.plugin.common.library.user.UserEntity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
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
 * 电梯创建工单
 */

public class FmToEvCreateJobActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches before it replaces the photo list with the
     * returned "photos" extra.
     */
    private static final int REQUEST_CODE = 1;
    private TextView mTextTitle, mTextSonSystem, mTextSheShi, mTextReportName, mTextReportPhone;
    private EditText mEdittext;
    private RelativeLayout mRelativesonSystem, mRelativeSheShi,mRelativeType;
    private MyGridView mGridPhoto;
    private ImageView mImageTitle;
    private PhotoAttachBeanAdapter mPhotoAdapter;
    /**
     * Photo attachments shown in the grid. The adapter is built on this same list, so each change
     * here must be followed by notifyDataSetChanged. CreateJob and UploadImage also read it by
     * index.
     */
    private ArrayList<AttachBean> mPhotoList = new ArrayList<>();
    private TextView mTextOk,mTextType;
    /**
     * Order being built on this screen. It is filled by the login reply, getData and the selection
     * events, and CreateJob checks its fields before submission.
     */
    private CreateLiftFixOrderBean mFixOrderBean;
    private int mGroupAbnormalPosition;//电检子系统分组下标
    private int mChildAbnormalPosition;//电检子项下标
    private String installId; //安装单元id
    private String installName;//安装单元名称
    private String becommunityId;//所属小区ID
    private String beCommunityName;//所属小区名称
    private String equipIdStr, equipName;
    private int equipId; //设备ID
    private String susSysName;//子系统名称
    private int subSysId;// 故障子系统的ID
    private String failuredesName;//故障描述名称
    private int failuredesId;//故障描述的ID
    private String positionDesp;
    private ImageView mImgQrcode;
    private TextView mTextQrcode;
    private String mQrCode;
    /**
     * Device entry found by processData for the scanned code, or null when nothing matched. It is
     * reset at the start of each processData call.
     */
    RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity elevator = null;
    private int mChildPosition = -1;
    private String mElevOrderId;

    /* 上个页面传来的值 */
    private String mElevFromPage;//来自页面
    /**
     * Decides, together with mElevFromPage and mElevOrderId, whether CreateJob asks for
     * confirmation before committing.
     */
    private boolean mIsElevCheckItemAbnormal = false;
    private EvOfflineJobBean evOfflineJobBean;
    /**
     * Offline job wrapper fetched in getData. CreateJob creates a new one when the lookup gave
     * null.
     */
    private OfflineJobBean mCreateJobOrderRequest;

    private LocationTools mLocationTools;
    /**
     * Last address reported by the location callback. It stays null until the first fix, so photos
     * taken before then carry a null location.
     */
    private String mLocationAddress;
    private String userId;
    private String userPhoneNumber;
    private String userName;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_to_ev_create_job);
        // Each extra is read only when present, so a missing one leaves its field at the Java
        // default: null for strings and false for the flag.
        if (getIntent().hasExtra("equipmentId")) {
            equipIdStr = getIntent().getStringExtra("equipmentId");
        }

        if (getIntent().hasExtra("equipmentName")) {
            equipName = getIntent().getStringExtra("equipmentName");
        }

        if (getIntent().hasExtra("regionId")) {
            becommunityId = getIntent().getStringExtra("regionId");
        }

        if (getIntent().hasExtra("userId")) {
            userId = getIntent().getStringExtra("userId");
        }

        // Because of the hasExtra guard, the -1 fallback never applies. A missing position stays
        // 0, and 0 is the value later posted back in FM_CHECK_ITEM_ABNOMAL_CALLBACK.
        if (getIntent().hasExtra("mGroupPosition")) {
            mGroupAbnormalPosition = getIntent().getIntExtra("mGroupPosition", -1);
        }

        if (getIntent().hasExtra("mChildPosition")) {
            mChildAbnormalPosition = getIntent().getIntExtra("mChildPosition", -1);
        }

        if (getIntent().hasExtra("orderId")) {
            mElevOrderId = getIntent().getStringExtra("orderId");
        }
        if (getIntent().hasExtra("from")) {
            mElevFromPage = getIntent().getStringExtra("from");
        }
        if (getIntent().hasExtra("fm_check_item_abnormal")) {
            mIsElevCheckItemAbnormal = getIntent().getBooleanExtra("fm_check_item_abnormal", false);
        }
        // The success callback writes into mFixOrderBean and the reporter views. Those are
        // assigned in this method and in initView, so the callback depends on arriving after both
        // have run.
        loginElev();


        mFixOrderBean = new CreateLiftFixOrderBean();
        // The bean is created once per screen, and every order made here carries orderSource 8.
        mFixOrderBean.orderSource = 8;
        // Handler used by the upload and create callbacks to start the request (what 1) and to
        // close the screen (what 2).
        handler = new MyHandler(this);
    }

    /**
     * 登录电梯系统
     */
    private void loginElev() {
        // Logs in with the userId extra. A successful reply is checked and stored by
        // initElevUrlData.
        new EvLoginRequest().login(userId, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String response) {
                initElevUrlData(response);
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                Log.d("testLogin","=====userphone===="+ElevUserUtils.getEvUserPhone());
                // When the passed userId equals the phone already stored by ElevUserUtils, the
                // cached reason data is cleared and no toast is shown. Otherwise the server
                // message is shown.
                if(userId != null && userId.equals(ElevUserUtils.getEvUserPhone())){
                    GetReasonDataManager.clearAllData();
                }else{
                    ToastUtil.show(getBaseContext(),msg);
                }
            }

            @Override
            public void onStartCallBack() {

            }
        });
    }

    /**
     * Hides the loading dialog and closes the screen before the toast, so the toast is the only
     * thing the user sees.
     */
    private void showErrorToast() {
        dialogOff();
        finish();
        ToastUtil.show(this, "登录失败！");
    }

    /**
     * An empty reply, a non-zero code, missing data or any missing id list closes the screen with
     * a login-failed toast. The user is saved only after all of these checks pass.
     */
    private void initElevUrlData(String response) {
        EvLoginEntity evLoginEntity = JSON.parseObject(response, EvLoginEntity.class);
        if (evLoginEntity == null || evLoginEntity.code != 0) {
            showErrorToast();
            return;
        }

        UserEntity userEntity = evLoginEntity.data;
        if (userEntity == null) {
            showErrorToast();
            return;
        }
        List<String> regionIdList = userEntity.regionIdList;
        List<String> roleIdList = userEntity.roleIdList;
        List<String> supplierIdList = userEntity.supplierIdList;
        if (regionIdList == null || roleIdList == null || supplierIdList == null) {
            showErrorToast();
            return;
        }
        // Only the data part is saved. The phone and name below are read back from that saved
        // user, so this save must come first.
        ElevUserUtils.saveElevUserBean(JSON.toJSONString(evLoginEntity.data));
        userPhoneNumber = ElevUserUtils.getEvUserPhone();
        userName = ElevUserUtils.getEvUserName();
        mFixOrderBean.phoneNumber = userPhoneNumber;
        mFixOrderBean.userName = userName;
        mTextReportName.setText(userName);
        mTextReportPhone.setText(userPhoneNumber);
    }
    @Override
    protected void initView() {
        mTextTitle = findViewById(R.id.content_title);
        mImageTitle = findViewById(R.id.back_title);
        mTextTitle.setText("创建工单");
        mTextSonSystem = findViewById(R.id.select__son_system_instance);
        mTextSheShi = findViewById(R.id.select_facility_instance);
        mTextReportName = findViewById(R.id.Report_message_instance);
        mTextReportPhone = findViewById(R.id.Report_phone_instance);
        mEdittext = findViewById(R.id.add_answer_instance);
        mRelativesonSystem = findViewById(R.id.select_son_system_relative);
        mRelativeSheShi = findViewById(R.id.select_facility_relative);
        // Disabled, so touches on the facility row do not reach its click listener. The device
        // comes from the intent or from a QR scan instead.
        mRelativeSheShi.setEnabled(false);
        mTextOk = findViewById(R.id.btn_ok);
        mGridPhoto = findViewById(R.id.add_photos_instance);
        mImgQrcode = findViewById(R.id.qrcode_ev_createJob);
        mTextQrcode = findViewById(R.id.evcode_ev_createJob);
        // The adapter shares mPhotoList rather than a copy, which is why each edit to the list is
        // followed by notifyDataSetChanged.
        mPhotoAdapter = new PhotoAttachBeanAdapter(mContext, mPhotoList, 3);
        mGridPhoto.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void setListener() {
        mImageTitle.setOnClickListener(this);
        mRelativesonSystem.setOnClickListener(this);
        mRelativeSheShi.setOnClickListener(this);
        mTextOk.setOnClickListener(this);
        mImgQrcode.setOnClickListener(this);
        //文本输入后的监听
        mEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The warning fires on every edit while the length is 150 or more. The text itself
                // is not cut here.
                if (mEdittext.getText().toString().length() >= 150) {
                    showToast("你输入的字数已经超过了限制！");
                }
            }
        });

        mGridPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The first tap position past the last photo is treated as the add cell and opens
                // the camera; any other position opens the preview. With 2 photos, tapping index 2
                // opens the camera and tapping index 1 previews the second photo.
                if (CollectionUtils.isEmpty(mPhotoList) || mPhotoList.size() <= i) {
                    PhotoManager.getInstance().openCamera(FmToEvCreateJobActivity.this, new PhotoManager.IGalleryCallBack() {
                        @Override
                        public void onGalleryPhotos(List<String> pathList, boolean isTake) {
                            if (!CollectionUtils.isEmpty(pathList)) {
                                for (String path : pathList) {
                                    AttachBean attachBean = new AttachBean();
                                    // Each new photo is stamped with the current time and the last
                                    // known address, and CreateJob later copies both into the
                                    // order.
                                    attachBean.setLocationTime(TimeUtils.getTimeTamp());
                                    attachBean.setLocation(mLocationAddress);
                                    attachBean.setUrl(path);
                                    mPhotoList.add(attachBean);
                                }
                                mPhotoAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onGalleryError(int errCode, String msg) {
                            LogUtil.d("====onGalleryError===" + msg);
                        }
                    });
                } else {
                    ImagePreviewActivity2.startActivity(mContext, mPhotoList, i, true, true);
                }
            }
        });
        // Location tracking starts here so an address is ready for the first photo. onDestroy
        // stops it.
        getLocationGps();
    }

    private void getLocationGps() {
        mLocationTools = new LocationTools(this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                // Each update overwrites the address, so photos take whatever address was current
                // when they were added.
                mLocationAddress = aMapLocation.getAddress();
            }
        });
        mLocationTools.start();
    }

    @Override
    protected void getData() {
        // The building fields are reset. Only a device picked later through initElevatorData fills
        // them.
        installId = "";
        installName = "";
        mFixOrderBean.regionId = becommunityId;
        // equipIdStr is parsed only when non-empty; a non-numeric value throws here. With no
        // extra, equipId stays 0 and CreateJob rejects the order with the "select device" toast.
        if (!TextUtils.isEmpty(equipIdStr)) {
            equipId = Integer.parseInt(equipIdStr);
        }
        mFixOrderBean.targetId = equipId;
        // targetType "2" is the same value initElevatorData sets, so both ways of choosing a
        // device produce the same target type.
        mFixOrderBean.targetType = "2";
        mFixOrderBean.targetName = equipName;
        mTextSheShi.setText(equipName);
        mTextQrcode.setText("");
        // Looks up the offline job with an empty id and type 9, the same type CreateJob sets. A
        // null result is replaced in CreateJob.
        mCreateJobOrderRequest = OfflineJobService.getInstance().getOfflineJobBean("", 9);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.select_son_system_relative) {
            // Offline with no cached subsystem data, the picker would have nothing to show, so a
            // toast appears and the screen stays.
            String cache = DaoUtils.getCacheData(ElevCacheConstant.URL_GET_SUB_SYSTEM_AND_FAILURE_CAUSE, ElevCacheConstant.EvSubSystemName);
            if (!NetWorkUtils.isNetOK(this) && TextUtils.isEmpty(cache)) {
                showToast(R.string.toast_no_nosubsystem_cache_data_for_create);
                return;
            }
            startActivity(new Intent(this, EvSelectSubSystemActivity.class));
        } else if (id == R.id.select_facility_relative) {
            List<String> regionTreeCache = FileUtils.readFile(FileUtils.getOfflinePath(GlobleConstant.Elev.URL_GET_REGIONTREE));
            List<String> equipmentCache = FileUtils.readFile(FileUtils.getOfflinePath("elev/equipment"));
            // Offline, the facility picker needs both the region tree cache and the equipment
            // cache; missing either one blocks it.
            if (!NetWorkUtils.isNetOK(this) && (CollectionUtils.isEmpty(regionTreeCache) || CollectionUtils.isEmpty(equipmentCache))) {
                showToast(R.string.toast_no_noequipment_cache_data_for_create);
                return;
            }
            startActivity(new Intent(this, EvSelectCommunityActivity.class));
        } else if (id == R.id.btn_ok) {
            CreateJob();
        } else if (id == R.id.qrcode_ev_createJob) {
            startActivity(new Intent(this, QrCodeActivity.class));
        }
    }

    private void CreateJob() {
        // The button is disabled first to stop repeat submits, and each failed check below enables
        // it again. Both orderTypeId and failureSystem are set only by the EV_SELECT_SUB_SYSTEM
        // event, so before a subsystem is picked both are 0 and the first check stops.
        mTextOk.setClickable(false);
        // 判断提交条件
        if (mFixOrderBean.orderTypeId == 0 || mFixOrderBean.failureSystem == 0) {
            showToast("请选择子系统");
            mTextOk.setClickable(true);
            return;
        }

        // regionId comes from the regionId extra or from a device picked later. An empty one
        // blocks submission even when a device id is set.
        if (mFixOrderBean.targetId == 0 || TextUtils.isEmpty(mFixOrderBean.regionId) || TextUtils.isEmpty(mFixOrderBean.targetType)) {
            showToast("请选择设备信息");
            mTextOk.setClickable(true);
            return;
        }

        String inputContent = mEdittext.getText().toString();
        if (TextUtils.isEmpty(inputContent)) {
            showToast("请输入描述信息");
            mTextOk.setClickable(true);
            return;
        }

        if (!TextUtils.isEmpty(mElevOrderId)) {
            // The order id from the intent is parsed as an integer; a non-numeric value throws
            // here.
            mFixOrderBean.orderId = Integer.valueOf(mElevOrderId);
        }

        mFixOrderBean.orderContent = inputContent;
        // The attachment list is rebuilt on every submit from the local photo paths, so submitting
        // again after a failure does not duplicate photos.
        mFixOrderBean.attachCreateList = new ArrayList<>();
        for (AttachBean attachBean : mPhotoList) {
            CreateLiftFixOrderBean.AttachListEntity attachListEntity = new CreateLiftFixOrderBean.AttachListEntity();
            attachListEntity.adjunctType = 1;
            attachListEntity.adjunctUrl = attachBean.getUrl();
            attachListEntity.location = attachBean.getLocation();
            attachListEntity.locationTime = attachBean.getLocationTime();
            mFixOrderBean.attachCreateList.add(attachListEntity);
        }
        if (mCreateJobOrderRequest == null) {
            mCreateJobOrderRequest = new OfflineJobBean();
        }
        // The job id and job code are both the current time to the second, so two submits within
        // the same second produce the same id.
        String time = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis() + "");
        mCreateJobOrderRequest.setJobid(time);
        mCreateJobOrderRequest.setJobcode(time);
        mCreateJobOrderRequest.setTouserid(ElevUserUtils.getEvUserId());
        mCreateJobOrderRequest.setJobtype(9);
        EvOfflineJobBean evOfflineJobBean = new EvOfflineJobBean();
        evOfflineJobBean.setFixOrderBean(mFixOrderBean);
        mCreateJobOrderRequest.setEvOfflineJobBean(evOfflineJobBean);
        //电梯工单
        if (!TextUtils.isEmpty(mElevFromPage) && "from_inspection".equals(mElevFromPage) && !TextUtils.isEmpty(mElevOrderId) && mIsElevCheckItemAbnormal) {
            // Confirmation is asked for only when the screen came from an inspection, an order id
            // was passed and the abnormal flag is set. Confirming commits and leaves the button
            // disabled until a result event arrives; cancelling enables it again.
            DialogUtil.showConfirm(mContext, StringUtils.getString(R.string.ev_toast_has_abnomal_createjob), "确认", new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog colorDialog) {
                    new EvOfflineJobRequest(mContext, mCreateJobOrderRequest, false, 9).commit();
                }
            }, "取消", new ColorDialog.OnNegativeListener() {
                @Override
                public void onClick(ColorDialog colorDialog) {
                    mTextOk.setClickable(true);
                    colorDialog.dismiss();
                }
            });
        } else {
            // Every other case commits straight away. The submit button stays disabled until an
            // EV_CREATE_JOB or EV_CREATE_JOB_FAIL event comes back.
            new EvOfflineJobRequest(mContext, mCreateJobOrderRequest, false, 9).commit();
        }

    }
    /**
     * 创建工单
     */
    public void getCreateJobRequest() {
        // Sends mFixOrderBean directly to the create-order service. A reply with code 0 shows a
        // toast, posts EV_CREATE_JOB and then finishes the screen through handler message 2.
        EvCreateJobService.getInstance().getEvCreateJob(mFixOrderBean, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onLoadingCallBack(long current, long count, boolean isDownloading) {
                super.onLoadingCallBack(current, count, isDownloading);

            }

            @Override
            public void onSuccessCallBack(String response) {
                super.onSuccessCallBack(response);
                try {
                    JSONObject object = new JSONObject(response);
                    // getInt throws when "code" is absent or the body is not JSON. That failure is
                    // caught below and only logged.
                    if (object.getInt("code") == 0) {
                        showToast("创建成功");
                        reportdetailInfos.clear();
                        EventAction eventAction = new EventAction<>(EventType.EV_CREATE_JOB);
                        EventBusManager.getInstance().post(eventAction);
                        dialogOff();
                        // Closing goes through the handler, so the screen finishes only after the
                        // current callback has returned.
                        handler.sendEmptyMessage(2);
                    } else {
                        showToast(R.string.http_failure);
                        reportdetailInfos.clear();
                        dialogOff();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                super.onFailureCallBack(e, msg);
                dialogOff();
                reportdetailInfos.clear();
                showToast(msg);
                // A transport failure enables the submit button again so the user can retry.
                mTextOk.setClickable(true);

            }

            @Override
            public void onCacheCallBack(String content) {
                super.onCacheCallBack(content);
            }
        });
    }





    private MyHandler handler;

    /**
     * Holds the activity weakly so a pending message does not keep a closed screen alive. Messages
     * that arrive after the activity has been collected are dropped.
     */
    static class MyHandler extends Handler {

        WeakReference<FmToEvCreateJobActivity> activityWeakReference;

        MyHandler(FmToEvCreateJobActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityWeakReference.get() != null) {
                FmToEvCreateJobActivity activity = activityWeakReference.get();
                switch (msg.what) {
                    // Sent by UploadImage once the photos are uploaded, so the order goes out with
                    // the server URLs.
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

    /**
     * Cleared after every reply or failure in getCreateJobRequest.
     */
    private List<CreateJobInfo.ReportdetailInfo> reportdetailInfos = new ArrayList<>();

    private void UploadImage() {
        // Only the entries that UploadFileUtils.checkAttach returns are uploaded.
        ArrayList<String> list = UploadFileUtils.checkAttach(mPhotoList);
        LFUploadManager.getInstance().upload1MImg(list, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(List<String> imgs) {
                mFixOrderBean.attachCreateList = new ArrayList<>();
                // Each uploaded URL takes its location and time from the mPhotoList entry at the
                // same index. The upload result must therefore keep mPhotoList's order and be no
                // longer than it; for example, URL 0 gets the location of photo 0.
                for (int i = 0; i < imgs.size(); i++) {
                    CreateLiftFixOrderBean.AttachListEntity attachListEntity = new CreateLiftFixOrderBean.AttachListEntity();
                    attachListEntity.adjunctType = 1;
                    attachListEntity.adjunctUrl = imgs.get(i);
                    attachListEntity.location = mPhotoList.get(i).getLocation();
                    attachListEntity.locationTime = mPhotoList.get(i).getLocationTime();
                    mFixOrderBean.attachCreateList.add(attachListEntity);
                }
                showToast("上传图片成功");
                // The loading dialog is left on here. getCreateJobRequest turns it on again at
                // start and off when its result arrives.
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




    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            // 选择子系统和故障描述
            case EV_SELECT_SUB_SYSTEM:
                // The failure's parent id becomes failureSystem and its own id becomes
                // orderTypeId. CreateJob needs both to be non-zero.
                final EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity.FailuresEntity FailureEntityBean = (EvSubSystemAndFailureCauseBean.DataEntity.LiftSubSystemDtoListEntity.FailuresEntity) action.getData1();
                if (FailureEntityBean == null) {
                    return;
                }
                if (FailureEntityBean != null) {
                    subSysId = FailureEntityBean.parentId;
                    susSysName = FailureEntityBean.parentTypeName;
                    failuredesId = FailureEntityBean.orderTypeId;
                    failuredesName = FailureEntityBean.orderTypeName;
                    // Shows the subsystem name and the failure name joined by a hyphen.
                    mTextSonSystem.setText(susSysName + "-" + failuredesName);

                    mFixOrderBean.failureSystem = subSysId;
                    mFixOrderBean.orderTypeId = failuredesId;
                }
                break;
            // 选择设施名称
            case EV_SELECT_ELEVATOR:
                final RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity EquipmentEntityBean = (RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity) action.getData1();
                if (EquipmentEntityBean == null) {
                    return;
                }
                // A device picked by hand is shown in the facility field, and the QR field is
                // cleared.
                initElevatorData(EquipmentEntityBean, false);
                break;
            case SEND_IMG_BEANS:
                // The list coming back from the preview replaces the current photos completely; a
                // null list leaves no photos.
                List<AttachBean> photoList = (List<AttachBean>) action.data1;
                mPhotoList.clear();
                if (photoList != null) {
                    mPhotoList.addAll(photoList);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
            case QRCODE_CALLBACK://电梯扫码回调
                // With a region id the scanned code is looked up online; without one it is
                // searched in the cached equipment file.
                mQrCode = (String) action.data1;
                getElevatorData();
                break;
            // This branch re-enables the submit button, closes the screen and posts
            // FM_CHECK_ITEM_ABNOMAL_CALLBACK with the group and child positions. It does not run
            // the success branch.
            case EV_CREATE_JOB_FAIL:
                mTextOk.setEnabled(true);
                mTextOk.setClickable(true);
                this.finish();
                EventAction failEventAction = new EventAction(EventType.FM_CHECK_ITEM_ABNOMAL_CALLBACK);
                failEventAction.data1 = mGroupAbnormalPosition;
                failEventAction.data2 = mChildAbnormalPosition;
                EventBusManager.getInstance().post(failEventAction);
                break;
            case EV_CREATE_JOB://电梯创建工单成功回调
                // Sends the stored group and child positions back to the inspection screen before
                // closing, so it can mark that item.
                EventAction eventAction = new EventAction(EventType.FM_CHECK_ITEM_ABNOMAL_CALLBACK);
                eventAction.data1 = mGroupAbnormalPosition;
                eventAction.data2 = mChildAbnormalPosition;
                EventBusManager.getInstance().post(eventAction);
                this.finish();
                break;
            default:
                break;
        }
    }

    //设施详情赋值
    private void initElevatorData(RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity entity, boolean isScan) {
        // A null entity is ignored, so a failed lookup leaves the previously chosen device in
        // place.
        if (entity != null) {
            becommunityId = entity.regionId;
            beCommunityName = entity.regionName;
            installId = entity.buildingId;
            installName = entity.buildingName;
            equipId = entity.equipmentId;
            equipName = entity.equipmentName;
            positionDesp = entity.location;
            mFixOrderBean.regionId = becommunityId;
            mFixOrderBean.targetId = equipId;
            mFixOrderBean.targetType="2";
            mFixOrderBean.targetName=equipName;
            // A scanned device is shown only in the QR field and a picked one only in the facility
            // field, so at most one of the two shows the device.
            if (isScan){
                mTextQrcode.setText(equipName);
                mTextSheShi.setText("");
            }else {
                mTextSheShi.setText(equipName);
                mTextQrcode.setText("");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with a non-empty photos list changes anything; an empty list
        // keeps the current photos.
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<AttachBean> photos = data.getParcelableArrayListExtra("photos");
            if (CollectionUtils.isEmpty(photos)) {
                return;
            }
            switch (requestCode) {
                case REQUEST_CODE:
                    mPhotoList.clear();
                    mPhotoList.addAll(photos);
                    mPhotoAdapter.notifyDataSetChanged();
                    break;
                default:
            }
        }
    }

    private void getElevatorData() {
        // Without a region id no network lookup is possible, so the cached equipment file is
        // searched instead.
        if (TextUtils.isEmpty(becommunityId)) {
            loadCacheData();
            return;
        }
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_FACILITY_LIST, "电梯设施设备数据", ReportBusinessType.ELEV.name());
        // The network reply and the cached reply go through the same parser, and each one hides
        // the loading dialog afterwards.
        EvSelectCommunityService.getInstance().getElevData(becommunityId, 0, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                initElevatorResponse(response);
                dialogOff();
            }

            @Override
            public void onCacheCallBack(String content) {
                super.onCacheCallBack(content);
                initElevatorResponse(content);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                dialogOff();
                // The failure toast is the same "no cached data" message used when nothing
                // matches.
                showToast(R.string.toast_no_ev_cache_data);
            }
        });
    }

    public void loadCacheData() {
        // Each line of the cached file is read as its own RegionBuildBean JSON. Blank lines and
        // lines without a data list are skipped.
        List<String> list = FileUtils.readFile(FileUtils.getOfflinePath("elev/equipment"));
        if (CollectionUtils.isEmpty(list)) {
            showToast(R.string.toast_no_ev_cache_data);
            return;
        }
        boolean hadEvData = false;
        for (String s : list) {
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            RegionBuildBean elevatorResp = JSON.parseObject(s, RegionBuildBean.class);
            if (elevatorResp == null || elevatorResp.data == null || elevatorResp.data.list == null) {
                continue;
            }
            if (processData(elevatorResp.data.list)) {
                hadEvData = true;
                break;
            }
        }

        if (hadEvData) {
            // Uses the device that processData left in elevator for the line that matched.
            initElevatorData(elevator, true);
        } else {
            showToast(R.string.toast_no_ev_cache_data);
        }
    }

    private void initElevatorResponse(String response) {
        RegionBuildBean elevatorResp = JSON.parseObject(response, RegionBuildBean.class);
        // Unlike the cached path, a network reply must also carry code 0.
        if (elevatorResp == null || elevatorResp.code != 0 || elevatorResp.data == null || elevatorResp.data.list == null) {
            showToast(R.string.toast_no_ev_cache_data);
            return;
        }
        List<RegionBuildBean.DataEntity.ListEntity> listEntities = elevatorResp.data.list;
        // An empty group list returns without any toast.
        if (listEntities.isEmpty()) {
            return;
        }

        if (processData(listEntities)) {
            initElevatorData(elevator, true);
        } else {
            showToast(R.string.toast_no_ev_cache_data);
        }
    }

    /**
     * Walks each building group's device list and skips groups whose list is null or empty.
     * Matched entries in the passed list are modified in place. For example, with the scanned code
     * "12", "A123" matches first but is not exact; a later "B12" is exact, so the search returns
     * true with B12. With only "A123" and "C912", C912 is kept as the last match.
     */
    private boolean processData(List<RegionBuildBean.DataEntity.ListEntity> listEntities) {
        elevator = null;
        for (RegionBuildBean.DataEntity.ListEntity listEntity : listEntities) {
            List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> equipmentList = listEntity.equipmentList;
            if (equipmentList == null || equipmentList.isEmpty()) {
                continue;
            }
            for (RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity equipmentListEntity : equipmentList) {
                // Matching is by substring of the equipment code. An exact match ends the search;
                // otherwise the last matching entry across all groups wins. Region and building
                // names are copied down from the group, because initElevatorData reads them from
                // the equipment entry.
                if (equipmentListEntity.equipmentCode.contains(mQrCode)) {
                    equipmentListEntity.regionId = listEntity.regionId;
                    equipmentListEntity.regionName = listEntity.regionName;
                    equipmentListEntity.buildingId = listEntity.buildingId;
                    equipmentListEntity.buildingName = listEntity.buildingName;
                    elevator = equipmentListEntity;
                    if (equipmentListEntity.equipmentCode.equals(mQrCode)) {
                        return true;
                    }
                }
            }

        }
        // elevator is cleared at the start of each call, so this returns true only when this list
        // held a match.
        return elevator != null;
    }


    @Override
    protected void onDestroy() {
        // Location is stopped only when it was started, and the reference is cleared so the tool
        // is not reused.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }
}
