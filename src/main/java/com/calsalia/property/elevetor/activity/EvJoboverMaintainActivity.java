/*
 * Lets a technician finish an elevator maintenance work order by entering a description, adding
 * photos, scanning the equipment QR code and saying whether paid parts were changed. getIntent
 * checks the launch bean, getData reads it and any offline copy of the job cached for this order,
 * and setListener wires the controls and starts location tracking. Photos come from the in-app
 * camera, the SEND_IMG_BEANS event or onActivityResult. Pressing finish runs initTimeQX, then
 * submit, then initOverJobRequest, which builds the request and commits it through
 * EvOfflineJobRequest. mIsClickOVerBtn links submission to the back and OVER_JOB handlers, which
 * post a list refresh only after a submit.
 */
package com.calsalia.property.elevetor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsalia.property.R;
import com.calsalia.property.business.offline.bean.EvOfflineJobBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.EvOfflineJobRequest;
import com.calsalia.property.business.offline.webrequest.OfflineJobService;
import com.calsalia.property.business.overjob.bean.JobdetailInfo;
import com.calsalia.property.elevetor.bean.AttachEntity;
import com.calsalia.property.elevetor.bean.EvJobIntentBean;
import com.calsalia.property.elevetor.bean.EvJobOverMaintainRequestBean;
import com.calsalia.property.elevetor.cache.DaoUtils;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.calsalia.property.framwork.adapter.PhotoAttachBeanAdapter;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.calsalia.property.global.qrcode.QrCodeActivity;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 完成工单 保养工单
 */

public class EvJoboverMaintainActivity extends QdBaseActivity implements
        View.OnClickListener {

    /**
     * Also used as the intent extra key, both when writing the bean in getIntent and when reading
     * it in getData.
     */
    public static final String TAG = "EMaintainActivity";    //

    private EditText mEditDescribe;        //问题描述
    private TextView mTextDescribeNum;        //描述文字数量
    private MyGridView mGridPhotos;        //图片文件
    private ImageView mImgQrcode;        // 二维码
    private TextView mTextEvcode;        // 电梯编码
    private LinearLayout mLayoutPartsDescribe;// 配件说明container
    private RadioGroup mRadioChangeParts;   //是否更换配件 布局
    private EditText mEditPartsDescribe;   //配件说明
    private TextView mTextOver;

    private PhotoAttachBeanAdapter mPhotoAdapter;

    private List<JobdetailInfo> mDescribeList = new ArrayList<>();                //描述列表
    private ArrayList<AttachBean> mPhotoList;        //图片列表
    private String mQrcode;        // 二维码编码

    /**
     * Defaults to 2, so a parts description is required unless the user picks "no"; the value is
     * sent unchanged as needFee.
     */
    private int mIsChangeParts = 2;        // 2=是，1=否
    /**
     * Set in initOverJobRequest; the back handlers and OVER_JOB read it to decide whether to post
     * EV_FRESH_LIST_DATA.
     */
    private boolean mIsClickOVerBtn; //是否点击完成

    private EvJobIntentBean mJobIntentBean;
    /**
     * Loaded in getData from the offline cache by order id and job type 3; created in
     * initOverJobRequest if no cached copy exists.
     */
    private OfflineJobBean mOverJobRequest;
    private EvJobOverMaintainRequestBean mEvJobOverMaintainRequest;
    private String mLocationAddress;
    private LocationTools mLocationTools;

    /**
     * Checked by both the camera callback and onActivityResult.
     */
    public static final int REQUEST_CODE_PICTURE = 0x01;

    public static Intent getIntent(Context context, EvJobIntentBean mJobIntentBean) {
        // Returns null instead of an Intent when the bean is missing or lacks a region, order
        // code, equipment code or non-zero order id, so callers must check for null before
        // starting the screen.
        if (mJobIntentBean == null || TextUtils.isEmpty(mJobIntentBean.regionId)
                || TextUtils.isEmpty(mJobIntentBean.orderCode)
                || mJobIntentBean.orderId == 0
                || TextUtils.isEmpty(mJobIntentBean.equipmentCode)) {
            return null;
        }
        Intent mIntent = new Intent(context, EvJoboverMaintainActivity.class);
        mIntent.putExtra(TAG, mJobIntentBean);
        return mIntent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Pan mode keeps the layout size fixed when the keyboard opens, and the keyboard stays
        // hidden on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_ev_jobover_maintain);
    }


    @Override
    protected void initView() {
        initTitleView("完成工单");
        mEditDescribe = (EditText) findViewById(R.id.describe_evjobover);
        mTextDescribeNum = (TextView) findViewById(R.id.describeNum_evjobover);
        mGridPhotos = (MyGridView) findViewById(R.id.photos_evoverjob);
        mImgQrcode = (ImageView) findViewById(R.id.qrcode_evjobover);
        mTextEvcode = (TextView) findViewById(R.id.evcode_evjobover);
        mLayoutPartsDescribe = (LinearLayout) findViewById(R.id.container_partsDescribe_evjobover);
        mRadioChangeParts = (RadioGroup) findViewById(R.id.changeParts_evjobover);
        mEditPartsDescribe = (EditText) findViewById(R.id.partsDescribe_evjobover);
        mTextOver = (TextView) findViewById(R.id.over_evjobover); //完成

        initPhotosView();

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventAction eventAction = new EventAction(EventType.EV_MAINTAIN_OVER_FINISH);
                EventBus.getDefault().post(eventAction);
                finish();
            }
        });
    }

    private void initPhotosView() {
        // app内拍照
        mPhotoList = new ArrayList<>();
        // The adapter is given this same list instance, so later changes to mPhotoList show up
        // once notifyDataSetChanged is called.
        mPhotoAdapter = new PhotoAttachBeanAdapter(this, mPhotoList, 3);
        mGridPhotos.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mImgQrcode.setOnClickListener(this);
        mTextOver.setOnClickListener(this);

        mGridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position at or past the photo count opens the camera, e.g. with two photos
                // position 2 takes a new one, while positions 0 and 1 open the preview.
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
                String str = mEditDescribe.getText().toString();
                // Shows the current length against 150, e.g. "42/150"; at 150 or more it only
                // warns and does not shorten the text.
                mTextDescribeNum.setText(str.length() + "/" + 150);
                if (str.length() >= 150) {
                    showToast("你输入的字数已经超过了限制！");
                }
            }
        });
        // 更换配件
        mRadioChangeParts.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // "yes" (2) shows the parts description field and "no" (1) hides it; any other id
                // leaves the state unchanged.
                if (checkedId == R.id.yes) {
                    mIsChangeParts = 2;
                    mLayoutPartsDescribe.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.no) {
                    mIsChangeParts = 1;
                    mLayoutPartsDescribe.setVisibility(View.GONE);
                }
            }
        });

        // Location starts here so photos can carry an address; until the first fix arrives,
        // mLocationAddress is null and photos are tagged with null.
        getLocationGps();
    }

    private void getLocationGps() {
        mLocationTools = new LocationTools(this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                // Each new fix overwrites the address, so a photo gets whichever address was last
                // received.
                mLocationAddress = aMapLocation.getAddress();
            }
        });
        mLocationTools.start();
    }

    private void whetherAddPhotos(int position) {
        if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position) {
            ImagePreviewActivity2.startActivity(mContext,
                    mPhotoList,
                    position, true, true);
        } else {
            takePhoto(REQUEST_CODE_PICTURE);
        }
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            // A scanned code is kept only if it equals the order's equipment code; otherwise it is
            // cleared, the code label is hidden, and submit then needs at least one photo.
            case QRCODE_CALLBACK:
                //扫描成功后返回二维码
                mQrcode = (String) event.data1;
                if (!mJobIntentBean.equipmentCode.equals(mQrcode)) {
                    mQrcode = null;
                    showToast("设备不符！");
                }
                if (!TextUtils.isEmpty(mQrcode)) {
                    mTextEvcode.setText("电梯编码：" + mQrcode);
                    mTextEvcode.setVisibility(View.VISIBLE);
                } else {
                    mTextEvcode.setVisibility(View.GONE);

                }
                break;
            case SEND_IMG_BEANS:
                // Replaces the whole photo list with the list sent in the event; a null payload
                // just empties it.
                List<AttachBean> data1 = (List<AttachBean>) event.data1;
                mPhotoList.clear();
                if (data1 != null) {
                    mPhotoList.addAll(data1);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
            // Closes the screen, and asks the list to refresh only if this screen submitted the
            // job.
            case OVER_JOB:
                // 完成工单
                if (mIsClickOVerBtn) {
                    EventAction action = new EventAction(EventType.EV_FRESH_LIST_DATA);
                    EventBus.getDefault().post(action);
                }
                finish();
                break;
            case JOB_OVER_OFFLINE_CALLBACK:
                // Turns the finish button back on after initOverJobRequest turned it off.
                mTextOver.setEnabled(true);
                break;
        }
    }

    @Override
    protected void getData() {
        // Later code reads fields from this bean without null checks, so the screen must be
        // started with the Intent from getIntent.
        mJobIntentBean = getIntent().getParcelableExtra(TAG);
        //先查询数据库缓存 是否暂存过
        mOverJobRequest = OfflineJobService.getInstance().getOfflineJobBean(String.valueOf(mJobIntentBean.orderId), 3);

    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            // app 后退按钮
            EventAction eventAction = new EventAction(EventType.EV_MAINTAIN_OVER_FINISH);
            // data1 is set to true only when the inspection items were submitted; otherwise it
            // stays unset.
            if (mJobIntentBean.inspectionItemsIsSubmit) {
                eventAction.data1 = mJobIntentBean.inspectionItemsIsSubmit;
            }
            EventBus.getDefault().post(eventAction);

            if (mIsClickOVerBtn) {
                EventAction action = new EventAction(EventType.EV_FRESH_LIST_DATA);
                EventBus.getDefault().post(action);
            }
            finish();

        } else if (v == mImgQrcode) {
            // 扫描二维码
            startActivity(new Intent(this, QrCodeActivity.class));
        } else if (v == mTextOver) {
            //判断用时及保养时间
            if (!initTimeQX()) {
                return;
            }
            submit();
        }
    }

    /**
     * 拍照
     */
    private void takePhoto(final int requestCode) {
        PhotoManager.getInstance().openCamera(this,
                new PhotoManager.IGalleryCallBack() {
                    @Override
                    public void onGalleryPhotos(List<String> photos, boolean original) {
                        if (CollectionUtils.isEmpty(photos)) {
                            return;
                        }
                        // Each returned path becomes an AttachBean stamped with the current time
                        // and last known address, and is added after the existing photos.
                        if (requestCode == REQUEST_CODE_PICTURE && !CollectionUtils.isEmpty(photos)) {
                            for (String photo : photos) {
                                AttachBean attachBean = new AttachBean();
                                attachBean.setLocationTime(TimeUtils.getTimeTamp());
                                attachBean.setLocation(mLocationAddress);
                                attachBean.setUrl(photo);

                                mPhotoList.add(attachBean);
                            }
                            mPhotoAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onGalleryError(int code, String msg) {
                        LogUtil.d("====onGalleryError===" + msg);
                    }
                });
    }

    /**
     * Returns true only when enough time has passed since handleTime. If standardTime is set, more
     * than that many minutes must pass; e.g. standardTime 30 gives 1,800,000 ms, so 25 minutes
     * used shows "30分钟" and returns false. Otherwise the planned window is used; e.g. a 60-minute
     * plan needs more than 3,600,000 ms. Equal time fails, because the comparison is strictly
     * greater. Times are treated as milliseconds, as the division by 60,000 shows.
     */
    private boolean initTimeQX() {
        // Both plan times must be set even when standardTime alone decides the result.
        if (mJobIntentBean.planBeginTime == 0
                || mJobIntentBean.planEndTime == 0) {
            showToast("参数错误！");
            return false;
        }

        long currentTimeTamp = TimeUtils.getTimeTamp();
        long orderReceiveTime = mJobIntentBean.handleTime;
        long planBeginTime = mJobIntentBean.planBeginTime;
        long planEndTime = mJobIntentBean.planEndTime;

        long usedTime = currentTimeTamp - orderReceiveTime;
        long planTime = planEndTime - planBeginTime;
        long minute = mJobIntentBean.standardTime * 60L * 1000L;
        if (minute != 0) {
            if (usedTime > minute) {
                return true;
            }
            showToast("保养时间不足(" + minute / (60 * 1000) + "分钟）,不能完成！");
            return false;
        }

        if (usedTime > planTime) {
            return true;
        } else {
            showToast("保养时间不足(" + planTime / (60 * 1000) + "分钟）,不能完成");
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A non-empty result replaces the current photos; an empty or missing list leaves them as
        // they are.
        if (resultCode == Activity.RESULT_OK && intent != null && requestCode == REQUEST_CODE_PICTURE) {
            final ArrayList<AttachBean> list = intent.getParcelableArrayListExtra("photos");
            if (CollectionUtils.isEmpty(list)) return;
            mPhotoList.clear();
            mPhotoList.addAll(list);
            mPhotoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 完成
     */
    private void submit() {
        // Checks run in order: description, then QR code or photos, then the parts description
        // when parts were changed. The first failure shows a toast and stops.
        String describe = mEditDescribe.getText().toString();
        if (TextUtils.isEmpty(describe)) {
            showToast("请先描述！");
            return;
        }
        // 未扫描二维码和拍照无法完成
        if (TextUtils.isEmpty(mQrcode) && CollectionUtils.isEmpty(mPhotoList)) {
            showToast("请扫描二维码！");
            return;
        }
        String chargePart = mEditPartsDescribe.getText().toString();
        // 是付费配件，原因说明不能为空
        if (mIsChangeParts == 2 && TextUtils.isEmpty(chargePart)) {
            showToast("请添加付费部件说明！");
            return;
        }
        initOverJobRequest();
    }

    private void initOverJobRequest() {
        // Stays disabled until a JOB_OVER_OFFLINE_CALLBACK event re-enables it.
        mTextOver.setEnabled(false);//防止快速提交
        // Clears the cached check-item data for this order before submitting.
        DaoUtils.deleteCacheData("crm/ev/check_item", mJobIntentBean.orderId + "");
        // Set before the commit, so it is true from the moment submission starts, whatever the
        // outcome.
        mIsClickOVerBtn = true;
        if (mOverJobRequest == null) {
            mOverJobRequest = new OfflineJobBean();
        }
        mOverJobRequest.setJobid(String.valueOf(mJobIntentBean.orderId));
        mOverJobRequest.setJobcode(mJobIntentBean.orderCode);
        mOverJobRequest.setTouserid(ElevUserUtils.getEvUserId());
        mOverJobRequest.setJobtype(3);

        mEvJobOverMaintainRequest = new EvJobOverMaintainRequestBean();

        mEvJobOverMaintainRequest.orderId = mJobIntentBean.orderId;
        // This 5 is replaced a few lines later by the order category from the intent bean.
        mEvJobOverMaintainRequest.orderCategory = 5;
        mEvJobOverMaintainRequest.isApp = 2;
        mEvJobOverMaintainRequest.targetId = mJobIntentBean.equipmentId;
        mEvJobOverMaintainRequest.targetType = 2;

        // 处理描述
        mEvJobOverMaintainRequest.orderReviewMemo = mEditDescribe.getText().toString();
        mEvJobOverMaintainRequest.orderCategory = mJobIntentBean.orderCategory;//工单类型
        mEvJobOverMaintainRequest.equipmentName = mJobIntentBean.equipmentName;
        //图片附件
        if (mEvJobOverMaintainRequest.attachFinishList == null) {
            mEvJobOverMaintainRequest.attachFinishList = new ArrayList<>();
        }
        // Each photo becomes an attachment of type 9 that copies its url, location and capture
        // time.
        for (int i = 0; i < mPhotoList.size(); i++) {
            AttachBean photoBean = mPhotoList.get(i);
            AttachEntity attachEntity = new AttachEntity();
            attachEntity.adjunctType = 9;
            attachEntity.adjunctUrl = photoBean.getUrl();
            attachEntity.location = photoBean.getLocation();
            attachEntity.locationTime = photoBean.getLocationTime();

            mEvJobOverMaintainRequest.attachFinishList.add(attachEntity);

        }
        mEvJobOverMaintainRequest.needFee = mIsChangeParts;
        // Sent whenever it exists, including text left in the field after it was hidden by
        // choosing "no".
        String describeParts = mEditPartsDescribe.getText().toString();

        mEvJobOverMaintainRequest.paymentPartDescription = describeParts;

        // Uses the submit time, not the capture times of the photos.
        mEvJobOverMaintainRequest.locationTime = System.currentTimeMillis();

        // Reuses the cached EvOfflineJobBean when the job was loaded from the offline store, and
        // replaces only its maintain bean.
        EvOfflineJobBean evOfflineJobBean = mOverJobRequest.getEvOfflineJobBean();
        if (evOfflineJobBean == null) {
            evOfflineJobBean = new EvOfflineJobBean();
        }
        evOfflineJobBean.setMaintainBean(mEvJobOverMaintainRequest);
        mOverJobRequest.setEvOfflineJobBean(evOfflineJobBean);
        new EvOfflineJobRequest(this, mOverJobRequest, false, 3).commit();

    }


    @Override
    protected void onDestroy() {
        // Location is stopped only if it was started; the field is then nulled so the listener is
        // not reused.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key posts the same events as the title back button, and the result
            // still comes from super.onKeyDown.
            EventAction eventAction = new EventAction(EventType.EV_MAINTAIN_OVER_FINISH);
            if (mJobIntentBean.inspectionItemsIsSubmit) {
                eventAction.data1 = mJobIntentBean.inspectionItemsIsSubmit;
            }
            EventBus.getDefault().post(eventAction);

            if (mIsClickOVerBtn) {
                EventAction action = new EventAction(EventType.EV_FRESH_LIST_DATA);
                EventBus.getDefault().post(action);
            }
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }
}
