/*
 * Runs the screen for creating a maintenance work order. The user picks a reason, picks one device
 * or facility, writes a description and adds photos. The reason and equipment choices arrive
 * through onEventBusListener from other screens. Equipment can also be found in the offline cache,
 * either from a scanned QR code or from an equipmentId passed in the intent; getData and the
 * lookups read that cache through checkSyncEquipFacilityList. submit checks the shared selection
 * fields, builds an FmCreateOrderRequestBean, and then either saves it to the local DAO when
 * offline or commits it through FmCreateOrderService.
 */
package com.calsalia.fm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.PhotoAdapterNew;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.bean.fmbean.FmSelectReasonBean;
import com.calsalia.fm.utils.AlertUtils;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.IntentUtil;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.AttachList;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.offline.upload.FmCreateOrderService;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建工单页
 */

public class FmJobCreateActivity extends QdBaseActivity implements View.OnClickListener {
    private LinearLayout mLayoutReason;
    private TextView mTextReason;
    private ImageView mImgQrcode;
    private ImageView mImgEquip;
    private TextView mTextEquip;
    private TextView mTextReportName;
    private TextView mTextPhone;
    private EditText mEditDescribe;
    private MyGridView mGridPhotos;
    private PhotoAdapterNew mPhotoAdapter;
    /**
     * Backs the photo grid. The adapter holds this same list instance, so every add, clear or
     * replace must be followed by notifyDataSetChanged for the grid to change.
     */
    private ArrayList<AttachBean> mPhotoList;
    private TextView mTextCreateJob;
    private LinearLayout mLayoutEquipment;
    /**
     * 是否显示提示文字
     */
    private boolean isShowAlert = false;
    private RelativeLayout mLayoutAlert;
    private TextView mTextAlertReason;
    private TextView mTextAlertEquip;
    private TextView mTextAlertDesc;
    private ScrollView mScrollView;
    /**
     * The parent reason. submit requires it, and it always supplies the reason-1 name.
     */
    private FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean mSuperReasonBean;
    /**
     * An optional child reason. When it is set, its id replaces the parent's as the order type id.
     * It is reset whenever a new parent reason arrives.
     */
    private FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean mReasonBean;
    /**
     * This and mFacilityBean are kept mutually exclusive: every code path that sets one sets the
     * other to null. submit sends whichever is non-null, checking the device first.
     */
    private FmEquipFacilityBean.EquipmentListBean mDeviceBean;
    private FacilityListBean mFacilityBean;
    /**
     * Raw lines from the offline equipment cache, each parsed as JSON into an FmEquipFacilityBean.
     * It is filled only as a side effect of checkSyncEquipFacilityList.
     */
    private List<String> equipFacilityList;
    /**
     * Holds the text from the last QR scan, which getEquipDataFromScan matches against each cached
     * qrCodeRelation.
     */
    private String mQrCode;
    /**
     * Compared against the requestCode in onActivityResult; results carrying any other code are
     * ignored.
     */
    private int REQUEST_CODE_PICTURE = 1;
    /**
     * The latest address from the location callback. It stays null until the first fix, so photos
     * taken before then carry a null location.
     */
    private String mLocationAddress;
    private LocationTools mLocationTools;
    /**
     * Set only from the intent's orderId extra. When it is non-empty it is copied into the request
     * and is one of the conditions for the inspection confirm dialog.
     */
    private String fmPlanOrderId;
    private String mFromPage;
    /**
     * Read from the intent and posted back unchanged when creation ends. If the extra is absent,
     * the field stays at the int default of 0, not the -1 fallback.
     */
    private int mGroupAbnormalPosition;
    private int mChildAbnormalPosition;
    /**
     * When true, together with the from_inspection origin and a plan order id, it makes submit ask
     * for confirmation before saving or committing.
     */
    private boolean mIsElevCheckItemAbnormal;

    /**
     * Hides the soft keyboard when the screen opens. The pan mode shifts the window instead of
     * resizing it, so the focused field stays visible.
     */
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        //隐藏软键盘
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_fm_job_create_new);
    }

    @Override
    protected void initView() {
        initTitleView(getResources().getString(R.string.create_job));
        mLayoutReason = (LinearLayout) findViewById(R.id.ll_fm_create_reason);
        mTextReason = (TextView) findViewById(R.id.tv_fm_create_reason);
        mImgQrcode = (ImageView) findViewById(R.id.iv_fm_create_qrcode);
        mImgEquip = (ImageView) findViewById(R.id.iv_fm_create_equip);
        mTextEquip = (TextView) findViewById(R.id.tv_fm_create_equipName);
        mTextReportName = (TextView) findViewById(R.id.tv_fm_create_reportName);
        mTextPhone = (TextView) findViewById(R.id.tv_fm_create_phone);
        mEditDescribe = (EditText) findViewById(R.id.et_fm_create_describe);
        mGridPhotos = (MyGridView) findViewById(R.id.photos_fm_createjob);
        mTextCreateJob = (TextView) findViewById(R.id.tv_fm_create_confirm);
        mLayoutEquipment = (LinearLayout) findViewById(R.id.ll_fm_create_equipName);

        mLayoutAlert = (RelativeLayout) findViewById(R.id.rl_fm_create_alert);
        mTextAlertReason = (TextView) findViewById(R.id.tv_fm_create_alertReason);
        mTextAlertEquip = (TextView) findViewById(R.id.tv_fm_create_alertEquip);
        mTextAlertDesc = (TextView) findViewById(R.id.tv_fm_create_alertDesc);
        mScrollView = (ScrollView) findViewById(R.id.sc_fm_create_scrollView);
        // The title-bar menu text works as an offline button: tapping it always submits in offline
        // mode, whatever the network state.
        TextView textView2 = (TextView) findViewById(R.id.menu_text_title);
        textView2.setText("离线");
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores a second tap on the same view in quick succession, so one order is not
                // built or saved twice.
                if (!ButtonUtils.isFastDoubleClick(R.id.menu_text_title)) {
                    // Disables the confirm button before submitting. submit turns it back on when
                    // validation fails and on the offline paths.
                    mTextCreateJob.setEnabled(false);
                    isShowAlert = true;
                    submit(true);
                }
            }
        });
        FmOrderUserBean user = FmUserUtils.getFmOrderUserBean();
        mTextReportName.setText(user.getName());
        mTextPhone.setText(user.getPhone());
        initPhotosView();
    }

    private void initPhotosView() {
        mPhotoList = new ArrayList<>();
        // Passes the shared mPhotoList, so later changes to the list appear through this adapter.
        mPhotoAdapter = new PhotoAdapterNew(this, mPhotoList, 3, true);
        mGridPhotos.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(FmJobCreateActivity.this);
        mLayoutReason.setOnClickListener(FmJobCreateActivity.this);
        mImgQrcode.setOnClickListener(FmJobCreateActivity.this);
        mImgEquip.setOnClickListener(FmJobCreateActivity.this);
        mTextCreateJob.setOnClickListener(FmJobCreateActivity.this);
        // Each grid tap goes to whetherAddPhotos, which decides by position between previewing a
        // photo and taking a new one.
        mGridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //添加照片
                whetherAddPhotos(position);
            }
        });
        mEditDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the trimmed text on every edit. Whether the alert is actually toggled
                // also depends on isShowAlert, so before the first submit this does nothing
                // visible.
                AlertUtils.showHideAlertByNum(mEditDescribe.getText().toString().trim(), mTextAlertDesc, mLayoutAlert, isShowAlert);
            }
        });

        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //触摸外部屏幕，获取焦点
                v.requestFocusFromTouch();
                // Returns false so the touch is not consumed and the ScrollView still scrolls
                // normally.
                return false;
            }
        });
    }

    /**
     * 是否添加图片
     */
    private void whetherAddPhotos(int position) {
        if ((!CollectionUtils.isEmpty(mPhotoList)) && mPhotoList.size() > position) {
            ImagePreviewActivity2.startActivity(mContext, mPhotoList, position, true, true);
        } else {
            //添加照片
            PhotoManager.getInstance().openCamera(this, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> arrPhotos, boolean isCompress) {
                    if (!CollectionUtils.isEmpty(arrPhotos)) {
                        // Builds the attachment from the first returned path only. It is stamped
                        // with the current time, attach type 1 and the last known address, then
                        // appended to the grid.
                        AttachBean attachBean = new AttachBean();
                        attachBean.setLocationTime(TimeUtils.getTimeTamp());
                        attachBean.setAttachType(1);
                        attachBean.setLocation(mLocationAddress);
                        attachBean.setUrl(arrPhotos.get(0));
                        mPhotoList.add(attachBean);
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onGalleryError(int requestCode, String message) {
                    // A gallery error is only logged; the list and grid stay unchanged.
                    LogUtil.d("====onGalleryError===" + message);
                }
            });
        }
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        // A null action is ignored. Otherwise the event type decides which selection field or list
        // the payload updates.
        if (eventAction == null) {
            return;
        }
        EventType type = eventAction.getType();
        switch (type) {
            case QRCODE_CALLBACK:
                // The scan result arrives as a String in data1 and must be stored before
                // getEquipDataFromScan runs, because that method reads it.
                mQrCode = (String) eventAction.data1;
                //二维码扫描回调
                getEquipDataFromScan();

                break;
            case FMJOB_DEVICE_CALLBACK:
                //创建工单设备选择回调
                mDeviceBean = (FmEquipFacilityBean.EquipmentListBean) eventAction.data1;
                // Clears the facility so that only the newly chosen device is active.
                // initEquipText then shows it.
                mFacilityBean = null;
                initEquipText();
                break;
            case FMJOB_FACILITY_CALLBACK:
                //创建工单设施选择回调
                mFacilityBean = (FacilityListBean) eventAction.data1;
                mDeviceBean = null;
                initEquipText();
                break;
            case FMJOB_SUPERIOR_REASON_CALLBACK:
                // Drops any child reason first, so a child picked under a previous parent is never
                // submitted with the new parent.
                mReasonBean = null;
                //上级原因节点回调
                mSuperReasonBean = (FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean) eventAction.data1;
                if (mSuperReasonBean != null) {
                    mTextReason.setText(mSuperReasonBean.getOrderTypeName());
                    AlertUtils.hideAlertByView(mTextAlertReason, mLayoutAlert);
                }
                break;
            case FMJOB_REASON_CALLBACK:
                //选择原因回调
                mReasonBean = null;
                // The child reason comes in data2. The label joins the parent and child names with
                // three spaces, for example "Leak   Pipe burst", or shows the child alone when no
                // parent is set.
                mReasonBean = (FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean) eventAction.data2;
                if (mReasonBean != null) {
                    if (mSuperReasonBean != null) {
                        mTextReason.setText(mSuperReasonBean.getOrderTypeName() + "   " + mReasonBean.getOrderTypeName());
                    } else {
                        mTextReason.setText(mReasonBean.getOrderTypeName());
                    }
                    AlertUtils.hideAlertByView(mTextAlertReason, mLayoutAlert);
                }
                break;
            case FMJOB_CREATE_CALLBACK:
            // Success and failure are handled the same way. Both post the stored inspection
            // positions back, so the inspection page can update that abnormal item, and both close
            // this screen.
            case FMJOB_CREATE_FAILURE_CALLBACK:
                // 巡检完成后显示的异常选述，点击创建新工单时携带对应的groupPosition和childPosition位置信息，
                // 创建结束后再回传给巡检页，进行对应异常项的UI显示更新
                EventAction<Integer> eventAction1 = new EventAction<>(EventType.FM_CHECK_ITEM_ABNOMAL_CALLBACK);
                eventAction1.data1 = mGroupAbnormalPosition;
                eventAction1.data2 = mChildAbnormalPosition;
                EventBusManager.getInstance().post(eventAction1);
                finish();
                break;
            case SEND_IMG_BEANS:
                ArrayList<AttachBean> attachBeans = (ArrayList<AttachBean>) eventAction.getData1();
                // Replaces the whole photo list instead of appending to it. A null payload leaves
                // the grid empty.
                mPhotoList.clear();
                if (attachBeans != null) {
                    mPhotoList.addAll(attachBeans);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * A device takes precedence over a facility, and the label reads "name:code". With neither
     * selected, the equipment row is hidden.
     */
    private void initEquipText() {
        mTextEquip.setVisibility(View.VISIBLE);
        mLayoutEquipment.setVisibility(View.VISIBLE);
        if (mDeviceBean != null) {
            mTextEquip.setText(mDeviceBean.getEquipmentName() + ":" + mDeviceBean.getEquipmentCode());
            AlertUtils.hideAlertByView(mTextAlertEquip, mLayoutAlert);
        } else if (mFacilityBean != null) {
            mTextEquip.setText(mFacilityBean.getFacilityName() + ":" + mFacilityBean.getFacilityCode());
            AlertUtils.hideAlertByView(mTextAlertEquip, mLayoutAlert);
        } else {
            mTextEquip.setVisibility(View.GONE);
            mLayoutEquipment.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getData() {
        // Starts location updates that only record the latest address. They are stopped in
        // onDestroy.
        mLocationTools = new LocationTools(this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                mLocationAddress = aMapLocation.getAddress();
            }
        });
        mLocationTools.start();

        if (getIntent() != null) {
            String equipmentId = getIntent().getStringExtra("equipmentId");
            if (getIntent().hasExtra("mGroupPosition")) {
                mGroupAbnormalPosition = getIntent().getIntExtra("mGroupPosition", -1);
            }
            if (getIntent().hasExtra("mChildPosition")) {
                mChildAbnormalPosition = getIntent().getIntExtra("mChildPosition", -1);
            }
            if (getIntent().hasExtra("orderId")) {
                fmPlanOrderId = getIntent().getStringExtra("orderId");
            }
            if (getIntent().hasExtra("from")) {
                mFromPage = getIntent().getStringExtra("from");
            }
            if (getIntent().hasExtra("fm_check_item_abnormal")) {
                mIsElevCheckItemAbnormal = getIntent().getBooleanExtra("fm_check_item_abnormal", false);
            }

            // With an equipmentId extra, the offline cache must exist before the lookup runs. If
            // it is missing, a toast is shown and the screen stays open with no equipment chosen.
            if (!TextUtils.isEmpty(equipmentId)) {
                //检验离线缓存数据是否存在
                boolean cacheEquipFacility = checkSyncEquipFacilityList();
                if (!cacheEquipFacility) {
                    showToast(R.string.toast_no_equip_cache_data_for_create);
                    return;
                }
                getEquipDataFromId(equipmentId);
            }
        }
    }

    /**
     * 读取同步得到的离线设备数据
     */
    private boolean checkSyncEquipFacilityList() {
        equipFacilityList = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/equipment")});
        if (CollectionUtils.isEmpty(equipFacilityList)) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.ll_fm_create_reason) {
            // Without a network, the reason picker needs the cached reasoncategory entry. If that
            // entry is empty, the picker is not opened.
            if (!NetWorkUtils.isNetOK(this)) {
                String readFile = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/fixordertype")}, "reasoncategory");
                if (TextUtils.isEmpty(readFile)) {
                    showToast(R.string.toast_no_reasontype_cache_data_for_create);
                    return;
                }
            }
            //选择原因
            IntentUtil.startFmSelectReasonActivity(mContext, null);

        } else if (id == R.id.iv_fm_create_qrcode) {
            //扫描二维码
            Intent intent = new Intent(FmJobCreateActivity.this, QrCodeActivity.class);
            startActivity(intent);

        } else if (id == R.id.iv_fm_create_equip) {
            // The equipment picker checks for cached equipment data only when offline. Online, it
            // opens without any check.
            if (!NetWorkUtils.isNetOK(this)) {
                //校验本地离线缓存数据是否存在
                boolean cacheEquipFacility = checkSyncEquipFacilityList();
                if (!cacheEquipFacility) {
                    showToast(R.string.toast_no_noequipment_cache_data_for_create);
                    return;
                }
            }

            //选择设施
            IntentUtil.startFmCommunityActivity(FmJobCreateActivity.this, null);

        } else if (id == R.id.tv_fm_create_confirm) {
            //创建工单
            mTextCreateJob.setEnabled(false);
            isShowAlert = true;
            // The network check reports availability through a callback, so submit runs from there
            // and is offline exactly when no network is reported.
            NetworkUtil.interfaceJudgment(new NetworkUtil.OnNetStatus() {
                @Override
                public void netStatus(boolean isNetworkAvailable) {
                    submit(!isNetworkAvailable);
                }
            });

        }
    }

    /**
     * @param isOffline 是否离线创建工单
     */
    private void submit(boolean isOffline) {
        if (mSuperReasonBean == null) {
            AlertUtils.showAlertByView(mTextAlertReason, mLayoutAlert, mScrollView, this);
            mTextCreateJob.setEnabled(true);
            return;
        }
        if ((mDeviceBean == null) && (mFacilityBean == null)) {
            AlertUtils.showAlertByView(mTextAlertEquip, mLayoutAlert, mScrollView, this);
            mTextCreateJob.setEnabled(true);
            return;
        }
        String strDescribe = mEditDescribe.getText().toString().trim();
        if (TextUtils.isEmpty(strDescribe)) {
            AlertUtils.showAlertByView(mTextAlertDesc, mLayoutAlert, mScrollView, this);
            mTextCreateJob.setEnabled(true);
            return;
        }

        //工单中包含的所有信息
        final FmCreateOrderRequestBean requestBeanFinal = new FmCreateOrderRequestBean();

        //设置创建人信息
        FmOrderUserBean user = FmUserUtils.getFmOrderUserBean();
        // A null user leaves the creator fields unset on the request instead of stopping the
        // submit.
        if (user != null) {
            requestBeanFinal.setUserId(user.getUserId());
            requestBeanFinal.setOrganId(user.getOrganId());
            requestBeanFinal.setUserName(user.getName());
        }

        if (!TextUtils.isEmpty(fmPlanOrderId)) {
            requestBeanFinal.setFmPlanOrderId("" + fmPlanOrderId);
        }
        //设置工单类型信息
        requestBeanFinal.setJobCode(Util.getString(R.string.fm_repair_order));
        // Job type 8 and the fm_repair_order job code are fixed for every order created here.
        requestBeanFinal.setJobType(8);//运维工单

        //设置原因
        if (mReasonBean != null) {
            requestBeanFinal.setOrderTypeId(Long.valueOf(mReasonBean.getOrderTypeId()));
            requestBeanFinal.setReason2Name(mReasonBean.getOrderTypeName());
        } else {
            requestBeanFinal.setOrderTypeId(Long.valueOf(mSuperReasonBean.getOrderTypeId()));
        }
        // the offline list titles the order by its reasons
        requestBeanFinal.setReason1Name(mSuperReasonBean.getOrderTypeName());

        //设置设备信息
        if (mDeviceBean != null) {
            requestBeanFinal.setGroupId(Long.valueOf(mDeviceBean.getGroupId()));
            requestBeanFinal.setRegionId(mDeviceBean.getRegionId());
            requestBeanFinal.setEquipmentType(2);//设备
            requestBeanFinal.setEquipmentCode(mDeviceBean.getEquipmentCode());

        } else {
            requestBeanFinal.setGroupId(Long.valueOf(mFacilityBean.getGroupId()));
            requestBeanFinal.setRegionId(mFacilityBean.getRegionId());
            requestBeanFinal.setEquipmentCode(mFacilityBean.getFacilityCode());
            requestBeanFinal.setEquipmentType(1);//设施
        }
        requestBeanFinal.setOrderType(3); // 新工单orderType为3
        requestBeanFinal.setOrderContent(strDescribe);

        //设置图片信息
        ArrayList<AttachList> fmAttachList = new ArrayList<>();
        // Each photo becomes an attachment of type 1 carrying its URL, location and location time.
        // With no photos, an empty list is still set.
        if ((mPhotoList != null) && (!mPhotoList.isEmpty())) {
            for (AttachBean photoBean : mPhotoList) {
                AttachList fmAttachBean = new AttachList();
                fmAttachBean.setAdjunctType(1); //1图片
                fmAttachBean.setAdjunctUrl(photoBean.getUrl());
                fmAttachBean.setLocation(photoBean.getLocation());
                fmAttachBean.setLocationTime(photoBean.getLocationTime());
                fmAttachList.add(fmAttachBean);
            }
        }
        requestBeanFinal.setAttachCreateList(fmAttachList);
        requestBeanFinal.setSubmitTime(TimeUtils.getTimeTampString());

        // This path applies only when the screen was opened from inspection with a plan order id
        // and an abnormal check item. The user must then confirm before anything is saved or sent.
        if (!TextUtils.isEmpty(mFromPage) && "from_inspection".equals(mFromPage)
                && !TextUtils.isEmpty(fmPlanOrderId) && mIsElevCheckItemAbnormal) {
            DialogUtil.showConfirm(mContext, StringUtils.getString(R.string.fm_toast_has_abnomal_createjob), "确认", new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    // Offline: the order is saved to the local DAO, and the toast appears only if
                    // the save succeeds. A failure callback carrying the request is then posted in
                    // every case, and onEventBusListener handles that type by returning the
                    // positions and finishing.
                    if (isOffline) {
                        FmJobCreateActivity.this.mTextCreateJob.setEnabled(true);
                        if (FmCreateOrderDao.getInstance().saveFmCreateJob(requestBeanFinal)) {
                            ToastUtil.show(FmJobCreateActivity.this.mContext, "离线工单保存成功");
                        }
                        EventAction action = new EventAction(EventType.FMJOB_CREATE_FAILURE_CALLBACK);
                        action.data1 = requestBeanFinal;
                        EventBus.getDefault().post(action);
                    } else {
                        // Online: the request is committed through FmCreateOrderService, and the
                        // button stays disabled on this path.
                        FmCreateOrderService fmCreateOrderService = new FmCreateOrderService(FmJobCreateActivity.this.mContext, requestBeanFinal, false, "1");
                        fmCreateOrderService.commit();
                    }
                }
            }, "取消", new ColorDialog.OnNegativeListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    // Cancelling re-enables the button and closes the dialog, so the user can edit
                    // and submit again.
                    FmJobCreateActivity.this.mTextCreateJob.setEnabled(true);
                    dialog.dismiss();
                }
            });
        } else {
            // Outside the inspection flow, an offline submit saves locally and re-enables the
            // button, but the screen stays open. An online submit commits the request directly.
            if (isOffline) {
                mTextCreateJob.setEnabled(true);
                if (FmCreateOrderDao.getInstance().saveFmCreateJob(requestBeanFinal)) {
                    ToastUtil.show(mContext, "离线工单保存成功");
                }
            } else {
                FmCreateOrderService fmCreateOrderService = new FmCreateOrderService(mContext, requestBeanFinal, false, "1");
                fmCreateOrderService.commit();
            }
        }
    }

    /**
     * 扫码回调后查找设备设施逻辑处理
     */
    private void getEquipDataFromScan() {
        // Reloads the cache on every scan, so the search uses the current file contents.
        boolean cacheEquipFacility = checkSyncEquipFacilityList();
        if (cacheEquipFacility && !CollectionUtils.isEmpty(equipFacilityList)) {
            // Neither selection is cleared before this search, and matches in later cache lines
            // overwrite earlier ones. If the scanned code matches nothing, any earlier device or
            // facility stays selected and the toast below is shown.
            boolean found = false;
            for (String equipFacility : equipFacilityList) {
                FmEquipFacilityBean equipFacilityBean = JSON.parseObject(equipFacility, FmEquipFacilityBean.class);
                if (equipFacilityBean == null) {
                    continue;
                }
                ArrayList<FmEquipFacilityBean.EquipmentListBean> deviceList = equipFacilityBean.getEquipmentList();
                ArrayList<FacilityListBean> facilityList = equipFacilityBean.getFacilityList();
                if (CollectionUtils.isEmpty(facilityList) && CollectionUtils.isEmpty(deviceList)) {
                    continue;
                }
                // Within one cache line, facilities are checked before devices, so a device with
                // the same code in that line replaces the facility match.
                if (!CollectionUtils.isEmpty(facilityList)) {
                    for (FacilityListBean facility : facilityList) {
                        if ((facility != null) && (!TextUtils.isEmpty(facility.getQrCodeRelation())) &&
                                mQrCode.equals(facility.getQrCodeRelation())) {
                            found = true;
                            mFacilityBean = facility;
                            mDeviceBean = null;
                            break;
                        }
                    }
                }
                if (!CollectionUtils.isEmpty(deviceList)) {
                    for (FmEquipFacilityBean.EquipmentListBean device : deviceList) {
                        if ((device != null) && (!TextUtils.isEmpty(device.getQrCodeRelation())) &&
                                mQrCode.equals(device.getQrCodeRelation())) {
                            found = true;
                            mFacilityBean = null;
                            mDeviceBean = device;
                            break;
                        }

                    }
                }
            }
            // Uses the found flag instead of the selection fields, because an earlier selection
            // may still be set.
            if (!found) {
                showToast(R.string.toast_no_equip_cache_data);
                return;
            }
            initEquipText();
        } else {
            showToast(R.string.toast_no_equip_cache_data);
        }
    }

    /**
     * 巡检设备跳转到创建工单逻辑处理
     */
    private void getEquipDataFromId(String equipmentId) {
        if (CollectionUtils.isEmpty(equipFacilityList)) {
            showToast(R.string.toast_no_equip_cache_data_for_create);
            return;
        }
        for (String equipFacility : equipFacilityList) {
            FmEquipFacilityBean equipFacilityBean = JSON.parseObject(equipFacility, FmEquipFacilityBean.class);
            if (equipFacilityBean == null) {
                continue;
            }
            ArrayList<FmEquipFacilityBean.EquipmentListBean> deviceList = equipFacilityBean.getEquipmentList();
            ArrayList<FacilityListBean> facilityList = equipFacilityBean.getFacilityList();
            if (CollectionUtils.isEmpty(facilityList) && CollectionUtils.isEmpty(deviceList)) {
                continue;
            }
            if (!CollectionUtils.isEmpty(facilityList)) {
                for (FacilityListBean facility : facilityList) {
                    if ((facility != null) && (!TextUtils.isEmpty(facility.getFacilityId())) &&
                            equipmentId.equals(facility.getFacilityId())) {
                        mFacilityBean = facility;
                        mDeviceBean = null;
                        break;
                    }
                }
            }
            if (!CollectionUtils.isEmpty(deviceList)) {
                for (FmEquipFacilityBean.EquipmentListBean device : deviceList) {
                    if ((device != null) && (!TextUtils.isEmpty(device.getEquipmentId())) &&
                            equipmentId.equals(device.getEquipmentId())) {
                        mFacilityBean = null;
                        mDeviceBean = device;
                        break;
                    }
                }
            }
        }
        if ((mDeviceBean == null) && (mFacilityBean == null)) {
            showToast(R.string.toast_no_equip_cache_data);
            return;
        }
        initEquipText();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results that carry data and match REQUEST_CODE_PICTURE add photos. They
        // are appended to the photos already shown.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_PICTURE) {
                ArrayList<AttachBean> photos = data.getParcelableArrayListExtra("photos");
                if (photos != null && !photos.isEmpty()) {
                    mPhotoList.addAll(photos);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates if they were started, so the callback no longer writes to this
        // destroyed screen.
        if ((mLocationTools != null) && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }
}
