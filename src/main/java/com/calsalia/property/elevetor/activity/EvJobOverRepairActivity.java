/*
 * Collects the data needed to close an elevator repair order and submits it as an offline job
 * request. The caller builds the launch intent with getIntent, getData reads it back and loads any
 * stored offline job for the order, and location updates keep the latest address to stamp onto
 * each photo. A chosen solution arrives as an event and resets the form; submit validates it, then
 * an action sheet either hands the form to a scan screen or takes an equipment photo.
 * initOverJobRequest turns the form into the request and commits it, disabling the finish button
 * until an offline-callback event re-enables it or a finish event closes the screen.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.calsalia.property.elevetor.bean.SolutionEntity;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.calsalia.property.framwork.adapter.PhotoAttachBeanAdapter;
import com.calsalia.property.framwork.widget.MyInputFilter;
import com.calsalia.property.global.qrcode.QrCodeActivity;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 完成维修工单页面
 */
public class EvJobOverRepairActivity extends QdBaseActivity implements View.OnClickListener{

    /**电梯完工维修单TAG*/
    public static final String TAG = "EvJobverRepairActivity";
    /**旧件图新增REQUEST CODE*/
    public static final int REQUEST_CODE_PICTURE_OLD = 1;
    /**新件图新增REQUEST CODE*/
    public static final int REQUEST_CODE_PICTURE_NEW = 2;
    /**照片扫码REQUEST CODE*/
    public static final int REQUEST_CODE_PICTURE_OVER = 3;
    /**视图*/
    private LinearLayout mLayoutFaultDescribe;
    private EditText mEditFaultDeviceDescribe, mEditCost ;
    private RelativeLayout mLayoutSolution;
    private TextView mTextSolution,mTextOver,mTvSolutionOld,mTvSolutionNew;
    private MyGridView mGridOldFault,mGridNewFault;
    /**变量*/
    /**当前操作的是否为旧件照片(1旧件,0新件)*/
    private int mIsSelectOldPhoto = 1;
    /**
     * Old-part and new-part photo lists that back the two grid adapters; later code only clears
     * and refills these same instances, so each adapter keeps seeing its list after
     * notifyDataSetChanged.
     */
    private ArrayList<AttachBean> mOldPhotoList;
    private ArrayList<AttachBean> mNewPhotoList;
    private PhotoAttachBeanAdapter mOldPhotoAdapter;
    private PhotoAttachBeanAdapter mNewPhotoAdapter;
    /**
     * Equipment photo from the action sheet's photo option; it is sent as equipPicList only when
     * initOverJobRequest runs with type 1.
     */
    private String mQrPhotoPath;
    private AttachBean mQrPhotoAttachBean;
    /**Bean*/
    //完工维修离线请求
    private OfflineJobBean mOverJobRequest;
    //上个界面传过来的电梯相关的维修信息
    private EvJobIntentBean mJobIntentBean;
    //电梯维修请求参数
    private EvJobOverRepairRequestBean mEvJobOverRequest;
    //解决方案接口返回数据
    private SolutionEntity.DataEntity.SolutionVoListEntity mFaultSolutionBean;
    //二维码字符串
    private String mQrcode;
    /**定位及定位地址*/
    private LocationTools mLocationTools;
    /**
     * Address from the most recent location callback; it stays null until the first fix, so photos
     * taken before that carry a null location.
     */
    private String mLocationAddress;
    /**解决方案类型：1-更换(需填写描述、费用及旧件照片)，0-其他*/
    private int mSolutionType = 0;

    /**
     * Returns null instead of an intent when the bean is missing or has an empty order code, a
     * zero order id or no fault parts, so callers must check the result before starting the
     * activity.
     */
    public static Intent getIntent(Context context, EvJobIntentBean evJobIntentBean){
        if(evJobIntentBean == null || TextUtils.isEmpty(evJobIntentBean.orderCode) || evJobIntentBean.orderId == 0 || evJobIntentBean.faultPartss == null || evJobIntentBean.faultPartss.isEmpty() || TextUtils.isEmpty(evJobIntentBean.orderCode)){
            return null;
        }
        Intent intent = new Intent(context, EvJobOverRepairActivity.class);
        // The bean is stored under TAG, and getData reads it back with the same key.
        intent.putExtra(TAG, evJobIntentBean);
        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry and pans the window rather than resizing it when an
        // input gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_ev_jobver_repair);
    }

    @Override
    protected void initView() {
        initTitleView("完成工单");
        //解决方案
        mLayoutSolution = (RelativeLayout) findViewById(R.id.container_solution_evjobover);
        mTextSolution = (TextView) findViewById(R.id.solution_evjobover);
        //故障部位描述
        mLayoutFaultDescribe = (LinearLayout) findViewById(R.id.container_faultDeviceDescribe_evjobover);
        mEditFaultDeviceDescribe = (EditText) findViewById(R.id.faultDeviceDescribe_evjobover);
        mEditCost = (EditText) findViewById(R.id.cost_evjobover);
        // Input to the cost field goes through MyInputFilter; submit still parses the text and
        // rejects values that do not parse.
        mEditCost.setFilters(new InputFilter[]{new MyInputFilter()});
        mTvSolutionOld = (TextView) findViewById(R.id.tv_solution_old);
        mTvSolutionNew = (TextView) findViewById(R.id.tv_solution_new);
        mGridOldFault = (MyGridView) findViewById(R.id.photos_oldFaultDevice_evjobover);
        mGridNewFault = (MyGridView) findViewById(R.id.photos_newFaultDevice_evjobover);
        //完工
        mTextOver = (TextView) findViewById(R.id.over_evjobover);
        initPhotoView();
    }

    /**
     * 初始化照片控件
     */
    private void initPhotoView() {
        mOldPhotoList = new ArrayList<>();
        // Each adapter receives the list object itself, which is why the lists must be mutated in
        // place rather than replaced.
        mOldPhotoAdapter = new PhotoAttachBeanAdapter(this, mOldPhotoList, 9);
        mGridOldFault.setAdapter(mOldPhotoAdapter);
        mNewPhotoList = new ArrayList<>();
        mNewPhotoAdapter = new PhotoAttachBeanAdapter(this, mNewPhotoList, 9);
        mGridNewFault.setAdapter(mNewPhotoAdapter);
    }

    /**
     * 初始化故障选项列表
     */
    private void initFaultDescribeLayout() {
        if(mFaultSolutionBean == null){
            return;
        }
        //解决方案-ID
        final int faultSolutionId = mFaultSolutionBean.solutionId;
        //解决方案-名称
        final String faultSolutionName = mFaultSolutionBean.solutionName;
        // A solution with an empty name or a zero id is ignored, leaving the current form and
        // solution type untouched.
        if(!TextUtils.isEmpty(faultSolutionName) && faultSolutionId != 0){
            mTextSolution.setText(faultSolutionName);
            mLayoutFaultDescribe.setVisibility(View.VISIBLE);
            // Picking any valid solution, even the same one again, discards all taken photos and
            // the entered cost and description.
            mOldPhotoList.clear();
            mOldPhotoAdapter.notifyDataSetChanged();
            mNewPhotoList.clear();
            mNewPhotoAdapter.notifyDataSetChanged();
            mEditCost.setText("");
            mEditFaultDeviceDescribe.setText("");
            // Solution id 2 is the only one that sets type 1, which makes submit require a
            // description, a cost and at least one old-part photo; every other id gets the
            // alternate photo labels and type 0.
            if(2 == faultSolutionId){
                mSolutionType = 1;
                mTvSolutionOld.setText(Util.getString(R.string.add_photo_old_fault));
                mTvSolutionNew.setText(Util.getString(R.string.add_photo_new_fault));
            } else {
                mTvSolutionOld.setText(Util.getString(R.string.add_photo_old_fault_tech));
                mTvSolutionNew.setText(Util.getString(R.string.add_photo_new_fault_tech));
                mSolutionType = 0;
            }
        }
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mLayoutSolution.setOnClickListener(this);
        mTextOver.setOnClickListener(this);
        mGridOldFault.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag 1 marks the old-part grid and 0 the new-part grid, matching the values
                // whetherAddOrDeletePhotos and deletePhotpCallBack test.
                whetherAddOrDeletePhotos(1, position);
            }
        });
        mGridNewFault.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                whetherAddOrDeletePhotos(0, position);
            }
        });
        //定位监听
        setLocatonGps();
    }

    /**
     * 定位监听
     */
    private void setLocatonGps() {

        // Tracking starts as soon as listeners are set; each callback overwrites mLocationAddress
        // so later photos use the newest address.
        mLocationTools = new LocationTools(mContext, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                mLocationAddress = aMapLocation.getAddress();
            }
        });
        mLocationTools.start();
    }

    @Override
    protected void getData() {
        //电梯相关的维修信息对象
        mJobIntentBean = getIntent().getParcelableExtra(TAG);
        //创建完工维修离线请求数据类
        mOverJobRequest = OfflineJobService.getInstance().getOfflineJobBean(String.valueOf(mJobIntentBean.orderId), 3);
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case SEND_IMG_BEANS:
                // Sent back after image preview; the returned list replaces whichever photo list
                // mIsSelectOldPhoto points to.
                deletePhotpCallBack(event.data1);
                break;
            case QRCODE_CALLBACK:
                mQrcode = (String) event.data1;
                // The scanned text must equal the order's equipment code; a match submits with
                // type 2, which attaches no equipment photo, and a mismatch clears the stored code
                // and only shows a toast.
                if (mJobIntentBean.equipmentCode.equals(mQrcode)) {
                    initOverJobRequest(2);
                } else {
                    mQrcode = null;
                    showToast("设备不符！");
                }
                break;
            case EV_SELECT_FAULT_SOLUTION:
                //获取故障解决方案
                mFaultSolutionBean = (SolutionEntity.DataEntity.SolutionVoListEntity) event.data1;
                initFaultDescribeLayout();
                break;
            case OVER_JOB:
            case EV_OVER_JOB:
                // Either finish event closes this screen.
                finish();
                break;
            case JOB_OVER_OFFLINE_CALLBACK:
                // Undoes the disabling done at the start of initOverJobRequest so the user can
                // submit again.
                mTextOver.setEnabled(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        }else if (v == mLayoutSolution) {
            // The solution screen reports its choice back through the EV_SELECT_FAULT_SOLUTION
            // event rather than an activity result.
            startActivity(new Intent(this,EvFaultSolutionActivity.class));
        } else if (v == mTextOver) {
            submit();
        }
    }

    /**
     * 新旧件照片处理
     *
     * @param isSelectOldPhoto 是否操作旧件照片(0:新件,1:旧件)
     * @param photoPosition
     */
    private void whetherAddOrDeletePhotos(int isSelectOldPhoto,int photoPosition) {
        // Remembering which grid was tapped lets the later SEND_IMG_BEANS event update the right
        // list.
        mIsSelectOldPhoto = isSelectOldPhoto;
        if(mIsSelectOldPhoto == 1){
            // A position at or past the end of the list opens the camera; for example with 3
            // photos, position 3 adds a photo while positions 0 to 2 open the preview at that
            // photo.
            if(CollectionUtils.isEmpty(mOldPhotoList) || mOldPhotoList.size() <= photoPosition){
                takePhoto(REQUEST_CODE_PICTURE_OLD);
            }else{
                ImagePreviewActivity2.startActivity(mContext,mOldPhotoList,photoPosition,true, true);
            }
        }else{
            if(CollectionUtils.isEmpty(mNewPhotoList) || mNewPhotoList.size() <= photoPosition){
                takePhoto(REQUEST_CODE_PICTURE_NEW);
            }else{
                ImagePreviewActivity2.startActivity(mContext,mNewPhotoList,photoPosition,true, true);
            }
        }
    }

    /**图片预览返回后，用返回的图片集合刷新当前照片列表*/
    private void deletePhotpCallBack(Object data) {
        // If the event data is not a List, the cast fails and returnedPhotos stays null. The
        // current list is then emptied.
        List<AttachBean> returnedPhotos = null;
        try {
            returnedPhotos = (List<AttachBean>) data;
        } catch (Exception e) {
        }
        // Clearing and then adding into the same list keeps the adapter bound to it; a null result
        // leaves the list empty.
        if (mIsSelectOldPhoto == 1) {
            mOldPhotoList.clear();
            if (returnedPhotos != null) {
                mOldPhotoList.addAll(returnedPhotos);
            }
            mOldPhotoAdapter.notifyDataSetChanged();
        } else {
            mNewPhotoList.clear();
            if (returnedPhotos != null) {
                mNewPhotoList.addAll(returnedPhotos);
            }
            mNewPhotoAdapter.notifyDataSetChanged();
        }
    }

    /**扫码&拍照弹框*/
    private void showQrCodeDialog_1(){
        String[] stringArray = new String[]{"扫码","拍照"};
        // Same sheet as showQrCodeDialog, except that scanning opens QrCodeActivity directly
        // instead of passing the form to the scan screen.
        DialogUtil.showActionSheet(this, stringArray, false, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet sheet, int index) {
                switch (index) {
                    //扫码
                    case 0:
                        // The scan result is handled by the QRCODE_CALLBACK event, which submits
                        // with type 2 when the code matches.
                        startActivity(new Intent(EvJobOverRepairActivity.this, QrCodeActivity.class));
                        break;
                    //拍照
                    case 1:
                        // A taken photo is stored as the equipment photo and submitted at once
                        // with type 1.
                        takePhoto(REQUEST_CODE_PICTURE_OVER);
                        break;
                }
            }
        }, "取消", null);
    }

    /**扫码&拍照弹框*/
    private void showQrCodeDialog(){
        String[] stringArray = new String[]{"扫码","拍照"};
        DialogUtil.showActionSheet(this, stringArray, false, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet sheet, int index) {
                switch (index) {
                    //扫码
                    case 0:
                        // The scan screen receives a snapshot of the form, including both photo
                        // lists, so the order can be finished there.
                        String faultDescribe = mEditFaultDeviceDescribe.getText().toString();
                        String cost = mEditCost.getText().toString();

                        EvJobIntentScanCodeBean intentScanCodeBean = new EvJobIntentScanCodeBean();
                        intentScanCodeBean.setCost(cost);
                        intentScanCodeBean.setFaultPartsDes(faultDescribe);
                        intentScanCodeBean.setOldPhotoList(mOldPhotoList);
                        intentScanCodeBean.setNewPhotoList(mNewPhotoList);
                        intentScanCodeBean.setSolutionType(mSolutionType);

                        // The selected solution is copied field by field into the scan bean's own
                        // nested type; submit has already ensured mFaultSolutionBean is not null.
                        EvJobIntentScanCodeBean.SolutionVoListEntity scanCodeSolutionVoListEntity = new EvJobIntentScanCodeBean.SolutionVoListEntity();
                        scanCodeSolutionVoListEntity.isSelected = mFaultSolutionBean.isSelected;
                        scanCodeSolutionVoListEntity.solutionId = mFaultSolutionBean.solutionId;
                        scanCodeSolutionVoListEntity.solutionName = mFaultSolutionBean.solutionName;

                        intentScanCodeBean.setmFaultSolutionBean(scanCodeSolutionVoListEntity);
                        startActivity(EvJobOverRepairQrCodeActivity.getIntent(mContext,mJobIntentBean,intentScanCodeBean));
                        break;
                    //拍照
                    case 1:
                        // Choosing the photo instead finishes from this screen: takePhoto calls
                        // initOverJobRequest(1) with the captured image.
                        takePhoto(REQUEST_CODE_PICTURE_OVER);
                        break;
                }
            }
        }, "取消", null);
    }

    /**摄像头*/
    private void takePhoto(final int requestCode){
        PhotoManager.getInstance().openCamera(EvJobOverRepairActivity.this, new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> photos, boolean isFolderMode) {
                // An empty or null result does nothing, so no request is built and the finish
                // button stays enabled.
                if (CollectionUtils.isEmpty(photos)) {
                    return;
                }
                //新件
                if (requestCode == REQUEST_CODE_PICTURE_NEW) {
                    if (!CollectionUtils.isEmpty(photos)) {
                        for (String url : photos) {
                            AttachBean attachBean = new AttachBean();
                            // Each photo gets the current timestamp and the last known address at
                            // the moment the camera returns.
                            attachBean.setLocationTime(TimeUtils.getTimeTamp());
                            attachBean.setLocation(mLocationAddress);
                            attachBean.setUrl(url);
                            mNewPhotoList.add(attachBean);
                        }
                        mNewPhotoAdapter.notifyDataSetChanged();
                    }
                } else if (requestCode == REQUEST_CODE_PICTURE_OLD){//旧件
                    if (!CollectionUtils.isEmpty(photos)) {
                        for (String url : photos) {
                            AttachBean attachBean = new AttachBean();
                            attachBean.setLocationTime(TimeUtils.getTimeTamp());
                            attachBean.setLocation(mLocationAddress);
                            attachBean.setUrl(url);
                            mOldPhotoList.add(attachBean);
                        }
                        mOldPhotoAdapter.notifyDataSetChanged();
                    }
                } else if(requestCode == REQUEST_CODE_PICTURE_OVER){//照片扫码
                    // Only the first returned path is used as the equipment photo; this submits
                    // immediately.
                    mQrPhotoPath = photos.get(0);
                    mQrPhotoAttachBean = new AttachBean();
                    mQrPhotoAttachBean.setLocationTime(TimeUtils.getTimeTamp());
                    mQrPhotoAttachBean.setLocation(mLocationAddress);
                    mQrPhotoAttachBean.setUrl(mQrPhotoPath);
                    initOverJobRequest(1);
                }
            }

            @Override
            public void onGalleryError(int errorCode, String errorMessage) {
                // Errors are only logged; the user sees nothing and can tap again.
                LogUtil.d("====onGalleryError===" + errorMessage);
            }
        });
    }

    /**
     * 提交维修信息
     */
    private void submit() {
        // A solution must be chosen first, since every later step reads mFaultSolutionBean.
        if(mFaultSolutionBean == null || mFaultSolutionBean.solutionId == 0){
            showToast("请选择解决方案");
            return;
        }
        // Only type 1 validates the form, in this order: description, cost present, cost parseable
        // and below 1000000, then at least one old-part photo.
        if(mSolutionType == 1){
            String faultDescribe = mEditFaultDeviceDescribe.getText().toString();
            String cost = mEditCost.getText().toString();
            if(TextUtils.isEmpty(faultDescribe)){
                showToast("请输入故障件描述");
                return;
            }
            if(TextUtils.isEmpty(cost)){
                showToast("请输入费用");
                return;
            }
            try{
                // For example "999999.99" passes, "1000000" is rejected as too large, and text
                // that Double cannot parse shows the format toast.
                double costDouble = Double.valueOf(cost);
                if(costDouble >= 1000000){
                    showToast("费用不能超过100W");
                    return;
                }
            }catch(NumberFormatException e){
                showToast("请正确输入费用");
                return;
            }
            if(mOldPhotoList.isEmpty()){
                showToast("请拍摄旧故障");
                return;
            }
        }

        // Type 0 solutions skip all of the checks above; the order is then finished by scanning
        // the elevator's code or taking a photo.
        showQrCodeDialog();
    }


    /**初始化完工维修请求类*/
    private void initOverJobRequest(int type){
        // The button stays disabled until JOB_OVER_OFFLINE_CALLBACK re-enables it or a finish
        // event closes the screen, which keeps a second tap from committing twice.
        mTextOver.setEnabled(false);
        // A stored offline job for this order is reused when getData found one, otherwise a fresh
        // bean is created and filled.
        if(mOverJobRequest == null){
            mOverJobRequest = new OfflineJobBean();
        }
        mOverJobRequest.setJobid(String.valueOf(mJobIntentBean.orderId));
        mOverJobRequest.setJobcode(mJobIntentBean.orderCode);
        mOverJobRequest.setTouserid(ElevUserUtils.getEvUserId());
        mOverJobRequest.setJobtype(3);

        mEvJobOverRequest = new EvJobOverRepairRequestBean();
        mEvJobOverRequest.orderId = mJobIntentBean.orderId;
        mEvJobOverRequest.orderCategory = 4;
        // Type 1 and type 2 paths both come after a solution check in submit or the scan match, so
        // mFaultSolutionBean is read without a null check.
        mEvJobOverRequest.solution =  mFaultSolutionBean.solutionId;
        //故障部位描述
        final String promarkEdit = mEditFaultDeviceDescribe.getText().toString();
        // The same text is sent both as part description and as review memo.
        mEvJobOverRequest.partDescription = promarkEdit;
        mEvJobOverRequest.orderReviewMemo = promarkEdit;
        //费用
        final String costEdit = mEditCost.getText().toString();
        // A cost entry sets needFee 2 with that amount; an empty field sends "0" with needFee 1,
        // which is the case for type 0 solutions left blank.
        if(!TextUtils.isEmpty(costEdit)){
            mEvJobOverRequest.totalFee = costEdit;
            mEvJobOverRequest.needFee = 2;
        }else{
            mEvJobOverRequest.totalFee = "0";
            mEvJobOverRequest.needFee = 1;
        }


        // Fault parts come unchanged from the launch bean, which getIntent required to be
        // non-empty.
        mEvJobOverRequest.orderLiftFixChangeVoList = mJobIntentBean.faultPartss;

        //旧件图
        List<AttachEntity> oldAttachEntities = new ArrayList<>();
        // Each photo becomes an AttachEntity carrying its path, address and capture time; the
        // new-part loop below does the same.
        for(int i = 0; i < mOldPhotoList.size(); i++){
            final AttachBean attachBean = mOldPhotoList.get(i);
            final AttachEntity attachEntity = new AttachEntity();
            attachEntity.adjunctUrl = attachBean.getUrl();
            attachEntity.location = attachBean.getLocation();
            attachEntity.locationTime = attachBean.getLocationTime();
            oldAttachEntities.add(attachEntity);
        }
        mEvJobOverRequest.oldPartPicList = oldAttachEntities;

        //新件图
        List<AttachEntity> newAttachEntities = new ArrayList<>();
        for(int i = 0; i < mNewPhotoList.size(); i++){
            final AttachBean attachBean = mNewPhotoList.get(i);
            final AttachEntity attachEntity = new AttachEntity();
            attachEntity.adjunctUrl = attachBean.getUrl();
            attachEntity.location = attachBean.getLocation();
            attachEntity.locationTime = attachBean.getLocationTime();
            newAttachEntities.add(attachEntity);
        }
        mEvJobOverRequest.newPartPicList = newAttachEntities;

        //故障设备ID
        mEvJobOverRequest.targetId = mJobIntentBean.equipmentId;
        //拍照完工的照片
        if (type == 1) {
            AttachEntity qrAttachEntity = new AttachEntity();
            qrAttachEntity.adjunctUrl = mQrPhotoAttachBean.getUrl();
            qrAttachEntity.location = mQrPhotoAttachBean.getLocation();
            qrAttachEntity.locationTime = mQrPhotoAttachBean.getLocationTime();
            mEvJobOverRequest.equipPicList = new ArrayList<>();
            mEvJobOverRequest.equipPicList.add(qrAttachEntity);
        }

        // Unlike the photos, the request's own location time is the submission moment in
        // milliseconds.
        mEvJobOverRequest.locationTime = System.currentTimeMillis();
        // The category from the launch bean replaces the 4 set earlier, so the earlier value never
        // reaches the request.
        mEvJobOverRequest.orderCategory = mJobIntentBean.orderCategory;
        mEvJobOverRequest.equipmentName = mJobIntentBean.equipmentName;
        mEvJobOverRequest.failureSystemName = mJobIntentBean.failureSystemName;
        mEvJobOverRequest.orderTypeName = mJobIntentBean.orderTypeName;

        // Any repair data already wrapped in the stored offline job is overwritten by the newly
        // built request.
        EvOfflineJobBean evOfflineJobBean = mOverJobRequest.getEvOfflineJobBean();
        if(evOfflineJobBean == null){
            evOfflineJobBean = new EvOfflineJobBean();
        }
        evOfflineJobBean.setRepairBean(mEvJobOverRequest);
        mOverJobRequest.setEvOfflineJobBean(evOfflineJobBean);
        // Commits with job type 3, matching the type used to load the stored job in getData.
        new EvOfflineJobRequest(this, mOverJobRequest, false, 3).commit();
    }

    @Override
    protected void onDestroy() {
        // Location updates run from setListener until here; they are stopped before the base class
        // tears down.
        if(mLocationTools != null && mLocationTools.isStarted()){
            mLocationTools.stop();
            mLocationTools = null;
        }

        super.onDestroy();
    }
}
