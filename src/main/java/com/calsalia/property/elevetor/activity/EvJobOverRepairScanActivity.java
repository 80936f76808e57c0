/*
 * Finishes an elevator repair job by photographing the equipment's QR code and queuing a
 * completion request. getData loads the job and scan-code extras and any stored offline record for
 * the order. Tapping the photo button opens the camera. A returned photo is stamped with the time
 * and the latest location fix, and initOverJobRequest then fills an OfflineJobBean wrapping an
 * EvJobOverRepairRequestBean and commits it through EvOfflineJobRequest. Location tracking runs
 * from setListener until onDestroy. The page closes on back or on an EV_OVER_JOB or OVER_JOB
 * event.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsalia.property.R;
import com.calsalia.property.business.offline.bean.EvOfflineJobBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.EvOfflineJobRequest;
import com.calsalia.property.business.offline.webrequest.OfflineJobService;
import com.calsalia.property.elevetor.bean.AttachEntity;
import com.calsalia.property.elevetor.bean.EvJobIntentBean;
import com.calsalia.property.elevetor.bean.EvJobIntentScanCodeBean;
import com.calsalia.property.elevetor.bean.EvJobOverRepairRequestBean;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.calsalia.property.framwork.adapter.PhotoAttachBeanAdapter;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class EvJobOverRepairScanActivity extends QdBaseActivity implements View.OnClickListener {
    public static final String TAG = "EvJobOverRepairScanActivity";
    private EvJobIntentBean mJobIntentBean;
    private EvJobIntentScanCodeBean mEvJobIntentScanCodeBean;
    //故障解决方案
    private TextView mTextSolution, mTextTakePhotoOver;
    private RelativeLayout mLayoutSolution;

    //完工扫码拍照requestCode
    public static final int REQUEST_CODE_PICTURE_OVER = 3;

    /**
     * Stored record for this order with job type 3, loaded in getData. When none is stored it
     * stays null until initOverJobRequest creates one.
     */
    private OfflineJobBean mOverJobRequest;
    private EvJobOverRepairRequestBean mEvJobOverRequest;

    private LocationTools mLocationTools;
    /**
     * Address from the most recent location fix. It is null until the first callback, and it is
     * stamped on the QR photo.
     */
    private String mLocationAddress;
    private int mIsSelectOldPhoto = 1;

    private String mQrPhotoPath;
    private AttachBean mQrPhotoAttachBean;
    private ArrayList<AttachBean> mOldPhotoList;
    private ArrayList<AttachBean> mNewPhotoList;

    private PhotoAttachBeanAdapter mNewPhotoAdapter;
    private PhotoAttachBeanAdapter mOldPhotoAdapter;

    /**
     * A value of 1 attaches the old-part and new-part photo lists to the request; any other value
     * sends neither list.
     */
    private int mSolutionType = 0;
    private String mQrcode;

    /**
     * Applies the same rules as the QR page's getIntent and returns null for a null bean, an empty
     * orderCode, an orderId of 0 or no fault parts.
     */
    public static Intent getIntent(Context context, EvJobIntentBean intentBean, EvJobIntentScanCodeBean evJobIntentScanCodeBean) {
        if (intentBean == null) {
            return null;
        } else if (TextUtils.isEmpty(intentBean.orderCode)) {
            return null;
        } else if (0 == intentBean.orderId) {
            return null;
        } else if (intentBean.faultPartss == null || intentBean.faultPartss.isEmpty()) {
            return null;
        } else if (TextUtils.isEmpty(intentBean.orderCode)) {
            return null;
        }
        Intent intent = new Intent(context, EvJobOverRepairScanActivity.class);
        intent.putExtra(TAG, intentBean);
        intent.putExtra("EvJobIntentScanCodeBean", evJobIntentScanCodeBean);
        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // The keyboard stays hidden on entry, and the window pans instead of resizing when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_ev_jobver_repair_scan_over);
    }

    @Override
    protected void initView() {
        initTitleView("完成工单");

        mLayoutSolution = (RelativeLayout) findViewById(R.id.container_solution_evjobover);
        mTextSolution = (TextView) findViewById(R.id.solution_evjobover);

        mTextTakePhotoOver = (TextView) findViewById(R.id.over_evjobover_take_photo);
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mTextTakePhotoOver.setOnClickListener(this);
        // Tracking starts here so that an address is usually known before the photo is taken;
        // onDestroy stops it.
        setLocatonGps();
    }

    private void setLocatonGps() {
        mLocationTools = new LocationTools(mContext,
                new LocationTools.OnLocationListener() {
                    @Override
                    public void getLocation(AMapLocation aMapLocation) {
                        mLocationAddress = aMapLocation.getAddress();
                    }
                });
        mLocationTools.start();
    }

    @Override
    protected void getData() {
        mJobIntentBean = getIntent().getParcelableExtra(TAG);
        mEvJobIntentScanCodeBean = getIntent().getParcelableExtra("EvJobIntentScanCodeBean");
        // The scan-code extra is used directly here and below, so this page needs it to be
        // non-null even though getIntent accepts null.
        mOldPhotoList = mEvJobIntentScanCodeBean.getOldPhotoList();
        mNewPhotoList = mEvJobIntentScanCodeBean.getNewPhotoList();
        mSolutionType = mEvJobIntentScanCodeBean.getSolutionType();
        // Uses job type 3, the same type set in initOverJobRequest, so an existing record for this
        // order is reused and updated instead of a second one being created.
        mOverJobRequest = OfflineJobService.getInstance().getOfflineJobBean(String.valueOf(mJobIntentBean.orderId), 3);

        mTextSolution.setText(mEvJobIntentScanCodeBean.getmFaultSolutionBean().solutionName);
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            // Either completion event closes this page.
            case EV_OVER_JOB:
            case OVER_JOB:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View view) {
        if (view == mBtnBack) {
            finish();
        }  else if (view == mTextTakePhotoOver) {
            // The request is built only after the camera returns a photo, not at the moment of the
            // tap.
            submit();
        }
    }

    private void takePhoto(final int requestCode) {
        PhotoManager.getInstance().openCamera(this, new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> result, boolean isLatestPhoto) {
                // A cancelled or empty capture returns here without building a request, so the
                // button stays enabled.
                if (CollectionUtils.isEmpty(result)) {
                    return;
                }
                if (requestCode == REQUEST_CODE_PICTURE_OVER) {
                    // Only the first returned path is used. Its location may be null if no fix has
                    // arrived yet.
                    mQrPhotoPath = result.get(0);
                    mQrPhotoAttachBean = new AttachBean();
                    mQrPhotoAttachBean.setLocationTime(TimeUtils.getTimeTamp());
                    mQrPhotoAttachBean.setLocation(mLocationAddress);
                    mQrPhotoAttachBean.setUrl(mQrPhotoPath);
                    initOverJobRequest(1);
                }
            }

            @Override
            public void onGalleryError(int errorCode, String msg) {
                LogUtil.d("====onGalleryError===" + msg);
            }
        });
    }

    private void submit() {
        takePhoto(REQUEST_CODE_PICTURE_OVER);
    }

    private void initOverJobRequest(int isQr) {
        // Disabled before the commit so a second tap cannot queue the job twice; nothing on this
        // page enables it again.
        mTextTakePhotoOver.setEnabled(false);
        if (mOverJobRequest == null) {
            mOverJobRequest = new OfflineJobBean();
        }
        // These values overwrite whatever a reused record held before.
        mOverJobRequest.setJobid(String.valueOf(mJobIntentBean.orderId));
        mOverJobRequest.setJobcode(mJobIntentBean.orderCode);
        mOverJobRequest.setTouserid(ElevUserUtils.getEvUserId());
        mOverJobRequest.setJobtype(3);
        mEvJobOverRequest = new EvJobOverRepairRequestBean();
        mEvJobOverRequest.orderId = Integer.valueOf(mJobIntentBean.orderId);
        mEvJobOverRequest.orderCategory = 4;
        mEvJobOverRequest.solution = mEvJobIntentScanCodeBean.getmFaultSolutionBean().solutionId;
        String faultPartsDes = mEvJobIntentScanCodeBean.getFaultPartsDes();
        mEvJobOverRequest.partDescription = faultPartsDes;
        // The same fault-part description is sent as both the part description and the review
        // memo.
        mEvJobOverRequest.orderReviewMemo = faultPartsDes;

        String cost = mEvJobIntentScanCodeBean.getCost();
        // TextUtils.isEmpty treats null and "" alike. A cost of "150" sends totalFee "150" with
        // needFee 2, while null or "" sends "0" with needFee 1.
        if (!TextUtils.isEmpty(cost)) {
            mEvJobOverRequest.totalFee = cost;
            mEvJobOverRequest.needFee = 2;
        } else {
            mEvJobOverRequest.totalFee = "0";
            mEvJobOverRequest.needFee = 1;
        }

        // The fault-part list from the intent bean is sent as-is.
        mEvJobOverRequest.orderLiftFixChangeVoList = mJobIntentBean.faultPartss;


        // For solution type 1, each AttachBean is copied into an AttachEntity with its url,
        // location and time. Both photo lists must be non-null here.
        if (mSolutionType == 1) {
            List<AttachEntity> oldPhotoList = new ArrayList<AttachEntity>();

            for (int i = 0; i < this.mOldPhotoList.size(); i++) {
                AttachBean attachBean = this.mOldPhotoList.get(i);
                AttachEntity oldAttachEntity = new AttachEntity();

                oldAttachEntity.adjunctUrl = attachBean.getUrl();
                oldAttachEntity.location = attachBean.getLocation();
                oldAttachEntity.locationTime = (attachBean.getLocationTime());
                oldPhotoList.add(oldAttachEntity);
            }

            mEvJobOverRequest.oldPartPicList = oldPhotoList;

            List<AttachEntity> newPhotoList = new ArrayList<AttachEntity>();

            for (int i = 0; i < this.mNewPhotoList.size(); i++) {
                AttachBean attachBean = this.mNewPhotoList.get(i);
                AttachEntity newAttachEntity = new AttachEntity();
                newAttachEntity.adjunctUrl = attachBean.getUrl();
                newAttachEntity.location = attachBean.getLocation();
                newAttachEntity.locationTime = (attachBean.getLocationTime());
                newPhotoList.add(newAttachEntity);
            }

            mEvJobOverRequest.newPartPicList = newPhotoList;


        }
        // takePhoto always passes 1, so the QR photo is attached as equipPicList and targetId is
        // set to the equipment id.
        if (isQr == 1) {
            List<AttachEntity> qrPhotoList = new ArrayList<AttachEntity>();
            AttachEntity qrAttachEntity = new AttachEntity();

            qrAttachEntity.adjunctUrl = this.mQrPhotoAttachBean.getUrl();
            qrAttachEntity.location = mQrPhotoAttachBean.getLocation();
            qrAttachEntity.locationTime = (mQrPhotoAttachBean.getLocationTime());
            qrPhotoList.add(qrAttachEntity);
            mEvJobOverRequest.equipPicList = qrPhotoList;
            mEvJobOverRequest.targetId = mJobIntentBean.equipmentId;

        }

        // The request time is the commit moment in milliseconds, separate from the photo's own
        // location time.
        mEvJobOverRequest.locationTime = System.currentTimeMillis();

        // A repair bean already held by the record is replaced, and its wrapper is reused when
        // present.
        EvOfflineJobBean evOfflineJobBean = mOverJobRequest.getEvOfflineJobBean();
        if (evOfflineJobBean == null) {
            evOfflineJobBean = new EvOfflineJobBean();
        }
        evOfflineJobBean.setRepairBean(mEvJobOverRequest);
        mOverJobRequest.setEvOfflineJobBean(evOfflineJobBean);

        // Commits the filled record with job type 3. This page does not finish here; it waits for
        // back or a completion event.
        EvOfflineJobRequest request =  new EvOfflineJobRequest(this, mOverJobRequest, false, 3);
        request.commit();
    }


    @Override
    protected void onDestroy() {
        // Stops tracking only if it was started and drops the reference, so the listener no longer
        // updates mLocationAddress.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }
}
