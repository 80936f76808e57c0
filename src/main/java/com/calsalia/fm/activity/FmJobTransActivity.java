/*
 * Lets the user forward a work order to another handler, with a reason label, a remark of up to
 * 200 characters, optional photos and, on lift orders, an optional hand-off into elevator job
 * creation. onQdCreate reads the intent flags, initView builds the label list and creates
 * fmForwardRequestBean, and getData fills in the order details, writing the order id into that
 * bean, so the bean has to exist by then. Choices made on other screens (receiver, sub-system,
 * edited photo list) come back through onEventBusListener. On confirm, forward validates the input
 * and fills the bean, uploadImage replaces local photo paths with uploaded URLs, and forwardCommit
 * sends the request. On success, forwardCommit clears the offline cache, posts FmJOB_TRANS, and
 * then either finishes or starts elevator job creation.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmJobFinishedTagAdapter;
import com.calsalia.fm.adapter.PhotoAdapterNew;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.calsalia.fm.bean.fmbean.FmForwardRequestBean;
import com.calsalia.fm.bean.fmbean.FmSelectReasonBean;
import com.calsalia.fm.business.offline.FmOfflineJobService;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.service.FmApi;
import com.calsalia.fm.utils.AlertUtils;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.IntentUtil;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.FmOrderIntentBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FmJobTransActivity extends QdBaseActivity implements View.OnClickListener {


    /**
     * Intent extra keys. When the IS_LIFT boolean is true, an extra elevator label is offered.
     * SUPPLIED_ID is only passed on to the elevator worker picker. INTENT_DATA carries the
     * FmOrderIntentBean read in getData.
     */
    public static final String IS_LIFT = "isLift";
    public static final String INTENT_DATA = "data";
    public static final String SUPPLIED_ID = "Supplied_id";
    public static final String IMAGE_LIST = "image_list";
    /**
     * Compared against the request code in onActivityResult before returned photos are accepted.
     */
    private static final int REQUEST_CODE = 0x01;

    private ScrollView mScrollView;
    private ImageView mImageBack;
    private TextView mTextTitle;
    private EditText sta_content_et;
    private TextView sta_tv;
    private TextView person_tv;
    private TextView mTextAlertReason;
    private TextView mTextAlertRemark;
    private RelativeLayout mLayoutAlert;
    private RelativeLayout receivePerson_rl;
    /**
     * Photos in display order. The adapter is built on this same list, so it is changed in place
     * and each change is followed by notifyDataSetChanged. Its order must match the URL list
     * returned by the upload, which initUploadImgsResponse pairs with it by index.
     */
    private ArrayList<AttachBean> mPhotoList = new ArrayList<>();
    private MyGridView mGridPhoto;
    private PhotoAdapterNew mPhotoAdapter;
    private TextView mTextOk;
    private TextView reason_tv;
    private LocationTools mLocationTools;
    private String mLocationAddress;
    private LinearLayout mLayoutReason;
    private View mVLine;
    private FmOrderIntentBean mIntentBean;
    /**
     * Request body, filled step by step: order id in getData, the label in the tag click handler,
     * and receiver, remark and attachments in forward.
     */
    private FmForwardRequestBean fmForwardRequestBean;
    /**
     * Reason labels. Selection is stored on each bean, and the click handler keeps at most one of
     * them selected.
     */
    private List<FmSelectReasonBean.OrderTypeInfoBean.LabelListBean> mLableList;
    private TagFlowLayout transmitJob_label_tfl;
    private FmJobFinishedTagAdapter mLabelAdapter;
    private String content;
    private RelativeLayout rlSubSystem;
    private TextView tvSubSystem;
    private TextView tvChoiceSubSystem;
    /**
     * Sub-system and failure description, set only by the EV_SELECT_SUB_SYSTEM event. When the
     * elevator label is chosen, forward requires both names to be non-empty.
     */
    private int subSysId;
    private String susSysName;
    private int failuredesId;
    private String failuredesName;

    /**
     * True while the appended elevator label is the selected one. Switching between elevator and
     * non-elevator labels clears the receiver, because each mode uses a different worker picker.
     */
    private boolean isChoiceTransEV;
    private boolean isLift;
    private String suppliedId;
    /**
     * Chosen receiver. It stays null until a picker event arrives, and forward does not require
     * it.
     */
    private FmAssignerListBean.UserListBean userListBean;
    /**
     * The order type detail id, or the order type id when the detail id is 0 (worked out in
     * getData).
     */
    private int orderTypeDetailId;
    /**
     * Stays false until the first confirm press. It is passed on each text change, so whether the
     * remark alert reacts to typing depends on whether the user has already tried to submit.
     */
    private boolean isShowAlert = false;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Pans the window instead of resizing it, and keeps the keyboard hidden when the screen
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_fm_job_trans);
        // initView reads isLift to decide on the extra label, so both extras are read here before
        // the views are built.
        isLift = getIntent().getBooleanExtra(IS_LIFT, false);
        suppliedId = getIntent().getStringExtra(SUPPLIED_ID);
    }


    @Override
    protected void initView() {

        mTextTitle = (TextView) findViewById(R.id.content_title);
        mTextTitle.setText("工单转发");
        mImageBack = (ImageView) findViewById(R.id.back_title);
        reason_tv = (TextView) findViewById(R.id.reason_tv);
        sta_tv = (TextView) findViewById(R.id.sta_tv);
        sta_content_et = (EditText) findViewById(R.id.sta_content_et);
        person_tv = (TextView) findViewById(R.id.person_tv);
        receivePerson_rl = (RelativeLayout) findViewById(R.id.receivePerson_rl);
        mTextAlertReason = (TextView) findViewById(R.id.tv_job_trans_alert_tvreason);
        mTextAlertRemark = (TextView) findViewById(R.id.tv_job_trans_alert_tvremark);
        mLayoutAlert = (RelativeLayout) findViewById(R.id.rl_job_trans_alert);
        mScrollView = (ScrollView) findViewById(R.id.scroll_job_trans);
        mLayoutReason = (LinearLayout) findViewById(R.id.ll_job_trans_reason);
        mVLine = (View) findViewById(R.id.view_job_trans_vline);
        rlSubSystem = findViewById(R.id.rl_sub_system);
        tvSubSystem = findViewById(R.id.tv_sub_system);
        tvChoiceSubSystem = findViewById(R.id.tv_choice_sub_system);

        mLableList = new ArrayList<>();
        // Labels come from a string array resource. Their order matters, because the forward label
        // sent is the index plus one.
        String[] stringArray = Util.getStringArray(R.array.fm_forward_reason_label_list);
        for (int i = 0; i < stringArray.length; i++) {
            FmSelectReasonBean.OrderTypeInfoBean.LabelListBean labelListBean = new FmSelectReasonBean.OrderTypeInfoBean.LabelListBean();
            labelListBean.setOrderTypeName(stringArray[i]);
            mLableList.add(labelListBean);
        }

        // The elevator label is appended last, so its index is always mLableList.size() - 1, which
        // is the index the click handler tests.
        if (isLift) {
            FmSelectReasonBean.OrderTypeInfoBean.LabelListBean labelListBean = new FmSelectReasonBean.OrderTypeInfoBean.LabelListBean();
            labelListBean.setOrderTypeName("转电梯");
            mLableList.add(labelListBean);
        }

        transmitJob_label_tfl = this.findViewById(R.id.transmitJob_label_tfl);
        mLabelAdapter = new FmJobFinishedTagAdapter(mLableList);
        transmitJob_label_tfl.setAdapter(mLabelAdapter);
        transmitJob_label_tfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Single selection: every label is cleared first, then the tapped one is set and
                // the adapter redrawn.
                for (int i = 0; i < mLableList.size(); i++) {
                    mLableList.get(i).setSelected(false);
                }
                mLableList.get(position).setSelected(true);
                mLabelAdapter.notifyDataChanged();
                //转发原因
                fmForwardRequestBean.setForwardLabel(position + 1);
                AlertUtils.hideAlertByView(mTextAlertReason, mLayoutAlert);

                // Entering elevator mode from a normal label clears the receiver and shows the
                // sub-system row. Leaving it clears the receiver and the sub-system text and hides
                // the row. Tapping again within the same mode keeps the receiver.
                if (isLift && position == mLableList.size() - 1) {
                    rlSubSystem.setVisibility(View.VISIBLE);
                    if (!isChoiceTransEV) {
                        if (userListBean != null) {
                            userListBean = null;
                            person_tv.setText("");
                        }
                    }
                    isChoiceTransEV = true;
                } else {
                    tvSubSystem.setText("");
                    rlSubSystem.setVisibility(View.GONE);
                    if (isChoiceTransEV){
                        if (userListBean != null) {
                            userListBean = null;
                            person_tv.setText("");
                        }
                    }
                    isChoiceTransEV = false;
                }
                return true;
            }
        });
        mLabelAdapter.notifyDataChanged();

        mGridPhoto = (MyGridView) findViewById(R.id.add_photos_instance);
        mTextOk = (TextView) findViewById(R.id.btn_ok);

        mPhotoAdapter = new PhotoAdapterNew(mContext, mPhotoList, 3, true);
        mGridPhoto.setAdapter(mPhotoAdapter);

        // Created here because getData and the tag click handler write into this bean.
        fmForwardRequestBean = new FmForwardRequestBean();
        fmForwardRequestBean.setIsApp(2);

    }

    @Override
    protected void setListener() {
        receivePerson_rl.setOnClickListener(this);
        mImageBack.setOnClickListener(this);
        mTextOk.setOnClickListener(this);
        rlSubSystem.setOnClickListener(this);
        mGridPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                initPhoto(position);
            }
        });

        //输入的EditText数量监听
        sta_content_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        sta_content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int num = s.length();
                sta_tv.setText(num + "/200");
                AlertUtils.showHideAlertByNum(sta_content_et.getText().toString().trim(),
                        mTextAlertRemark,
                        mLayoutAlert,
                        isShowAlert);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        // Location starts as soon as the listeners are set. mLocationAddress stays null until the
        // first callback, so photos added before that carry a null location.
        setLocatonGps();
    }

    /**
     * 定位
     */

    private void setLocatonGps() {
        mLocationTools = new LocationTools(mContext, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                // Each callback overwrites the address, so photos get the most recent one.
                mLocationAddress = aMapLocation.getAddress();
            }
        });
        mLocationTools.start();
    }


    /**
     * Chooses between preview and capture by position. A tap on an existing photo opens the
     * preview, and a tap past the last photo opens the camera: with 2 photos, position 2 opens the
     * camera.
     */
    private void initPhoto(int position) {
        if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position) {
            ImagePreviewActivity2.startActivity(mContext,mPhotoList, position, true ,true);
        } else {
            PhotoManager.getInstance().openCamera(this, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> photos, boolean isMulti) {
                    if (!CollectionUtils.isEmpty(photos)) {
                        for (String url : photos) {
                            AttachBean attachBean = new AttachBean();
                            // Each captured photo is stamped with the current time, attach type 1
                            // and the latest known address, all of which are copied into the
                            // request later.
                            attachBean.setLocationTime(TimeUtils.getTimeTamp());
                            attachBean.setAttachType(1);
                            attachBean.setLocation(mLocationAddress);
                            attachBean.setUrl(url);
                            mPhotoList.add(attachBean);
                        }
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onGalleryError(int requestCode, String msg) {
                    LogUtil.d("====onGalleryError===" + msg);
                }

            });
        }
    }


    /**
     * Reads the order bean and fills the reason text. Type "A" with no detail shows "A", detail
     * "B" with no type shows "B", both show "A B", and neither hides the text.
     */
    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mIntentBean = intent.getParcelableExtra(INTENT_DATA);
            if (mIntentBean != null) {
                if (TextUtils.isEmpty(mIntentBean.getOrderTypeName()) && TextUtils.isEmpty(mIntentBean.getOrderTypeDetailName())) {
                    reason_tv.setVisibility(View.INVISIBLE);
                } else if (TextUtils.isEmpty(mIntentBean.getOrderTypeName()) && !TextUtils.isEmpty(mIntentBean.getOrderTypeDetailName())) {
                    reason_tv.setText(mIntentBean.getOrderTypeDetailName());
                } else if (!TextUtils.isEmpty(mIntentBean.getOrderTypeName()) && TextUtils.isEmpty(mIntentBean.getOrderTypeDetailName())) {
                    reason_tv.setText(mIntentBean.getOrderTypeName());
                } else {
                    reason_tv.setText(mIntentBean.getOrderTypeName() + " " + mIntentBean.getOrderTypeDetailName());
                }
                // Same fallback as the worker picker call in onClick: a detail id of 0 falls back
                // to the order type id.
                orderTypeDetailId = mIntentBean.getOrderTypeDetailId();
                if (orderTypeDetailId == 0) {
                    orderTypeDetailId = mIntentBean.getOrderTypeId();
                }
                // The order id arrives as a string and must parse as an int, otherwise parseInt
                // throws.
                fmForwardRequestBean.setOrderId(Integer.parseInt(mIntentBean.getOrderId()));
            }
        }
        // The reason row and its divider are hidden whenever no reason text was set, including
        // when the intent or bean is missing.
        if (TextUtils.isEmpty(reason_tv.getText().toString().trim())) {
            mLayoutReason.setVisibility(View.GONE);
            mVLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.btn_ok) {
            // Ignores rapid repeated taps so one press sends one request.
            if (ButtonUtils.isFastDoubleClick()) {
                return;
            }
            // From this press on, the remark alert follows the text live.
            isShowAlert = true;
            forward();
        } else if (id == R.id.receivePerson_rl) {
            // In elevator mode the worker picker is opened through an implicit action with the
            // order's supplied id, type and region. Otherwise the FM picker gets the detail id,
            // falling back to the type id. Both paths need mIntentBean to be non-null, and the
            // choice returns through onEventBusListener.
            if (isLift && isChoiceTransEV) {
                Intent intent = new Intent("com.calsalia.property.plugin.action_select_ev_worker");
                intent.putExtra("order_supplied_id",suppliedId);
                intent.putExtra("order_type_id", mIntentBean.getOrderTypeId());
                intent.putExtra("regionId", mIntentBean.getRegionId());
                intent.putExtra("userId", FmUserUtils.getLoginPhone());
                intent.putExtra("isLift" ,true);
                mContext.startActivity(intent);
            } else {
                IntentUtil.startFmSelectWorkerActivity(mContext, mIntentBean.getOrderId(), mIntentBean.getOrderTypeDetailId() != 0 ? mIntentBean.getOrderTypeDetailId() : mIntentBean.getOrderTypeId(), mIntentBean.getRegionId(), false, false);
            }
        } else if (id == R.id.rl_sub_system) {
            // Opens the sub-system picker. The sub-system fields are filled only when
            // EV_SELECT_SUB_SYSTEM arrives.
            Intent intent = new Intent("com.calsalia.property.plugin.action_select_sub_system");
            intent.putExtra("isFromFm", true);
            intent.putExtra("userId", FmUserUtils.getLoginPhone());
            mContext.startActivity(intent);
        }
    }

    /**
     * Checks run in a fixed order: a label is selected, the remark is non-empty, and (in elevator
     * mode) a sub-system and failure description are chosen. The first failing check shows its
     * alert, scrolls to it and stops.
     */
    private void forward() {

        //判断必输项
        boolean isCheckSucess = false;
        for (int i = 0; i < mLableList.size(); i++) {
            if (mLableList.get(i).isSelected()) {
                isCheckSucess = true;
            }
        }
        if (!isCheckSucess) {
            AlertUtils.showAlertByView(mTextAlertReason, mLayoutAlert, mScrollView, this);
            return;
        }
        // The untrimmed text is checked, so a remark of only spaces passes this test.
        content = sta_content_et.getText().toString();
        if (TextUtils.isEmpty(content)) {
            AlertUtils.showAlertByView(mTextAlertRemark, mLayoutAlert, mScrollView, this);
            return;
        }

        if (isLift && isChoiceTransEV) {
            //选择了转电梯但是没有选则子系统 或者通知用户 故障描述
            if (TextUtils.isEmpty(susSysName) || TextUtils.isEmpty(failuredesName)) {
                AlertUtils.showAlertByView(tvChoiceSubSystem, mLayoutAlert, mScrollView, this);
                return;
            }
        }

        // The receiver is optional. Without one, the handler fields keep whatever they held
        // before.
        if (userListBean != null) {
            fmForwardRequestBean.setHandlerName(userListBean.getName());
            fmForwardRequestBean.setHandlerId(userListBean.getUserId());
            fmForwardRequestBean.setHandlerPhone(userListBean.getTelphone());
        }
        if (FmUserUtils.getFmOrderUserBean() != null) {
            fmForwardRequestBean.setPhoneNumber(FmUserUtils.getFmOrderUserBean().getPhone());
        }
        fmForwardRequestBean.setOrderReviewMemo(content);
        //图片
        List<FmForwardRequestBean.AttachForwardListBean> list = new ArrayList<>();
        if (mPhotoList != null && !mPhotoList.isEmpty()) {
            for (AttachBean attachBean : mPhotoList) {
                FmForwardRequestBean.AttachForwardListBean mAttachFinishListBean = new FmForwardRequestBean.AttachForwardListBean();
                mAttachFinishListBean.setAdjunctType(1);
                mAttachFinishListBean.setAdjunctUrl(attachBean.getUrl());
                mAttachFinishListBean.setLocation(attachBean.getLocation());
                mAttachFinishListBean.setLocationTime(attachBean.getLocationTime());
                list.add(mAttachFinishListBean);
            }
        }

        fmForwardRequestBean.setAttachForwardList(list);

        // With photos, the request waits for the upload. Without photos, it is sent at once.
        if (mPhotoList.size() > 0) {
            uploadImage(UploadFileUtils.checkAttach(mPhotoList));
        } else {
            forwardCommit();
        }
    }

    /**
     * Runs only after a successful forward in elevator mode. It hands the receiver, the remark
     * (stored into mIntentBean), the sub-system choice and the local photo list to elevator job
     * creation. This screen stays open until EV_CREATE_JOB arrives.
     */
    private void transToEv() {
        Intent intent = new Intent("com.calsalia.property.plugin.action_elevetor_createjob_no_view");
        if (userListBean != null) {
            intent.putExtra("handlePersonName", userListBean.getName());
            intent.putExtra("handlePersonId", userListBean.getUserId());
        }
        mIntentBean.setContent(content);
        intent.putExtra("data", mIntentBean);
        intent.putExtra("subSysId", subSysId);
        intent.putExtra("susSysName", susSysName);
        intent.putExtra("failuredesId", failuredesId);
        intent.putExtra("failuredesName", failuredesName);
        if (mPhotoList != null && mPhotoList.size() > 0) {
            intent.putExtra("imageList", mPhotoList);
        }
        mContext.startActivity(intent);
    }

    private void forwardCommit() {
        // Stamps the request with the time of sending, not the time of the photos.
        fmForwardRequestBean.setLocationTime(TimeUtils.getTimeTamp());
        //打点
        LuacUtils.ins().doBuryPointRequest(FmApi.URL_FORWARD_FM_ORDER, "工单详情-转发", ReportBusinessType.NewFM.name());
        FmRequest.forwardFmOrder(fmForwardRequestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String response) {
                // Removes the offline cache entry for this order and user. This needs
                // getFmOrderUserBean() to be non-null.
                OfflineJobBean jobBean = new OfflineJobBean();
                jobBean.setJobid(mIntentBean.getOrderId());
                jobBean.setTouserid(FmUserUtils.getFmOrderUserBean().getUserId());
                //删除已完成离线缓存数据
                FmOfflineJobService.getInstance().deleteNewFmOverJobData(jobBean);
                // Tells other screens that the order was forwarded, before this screen closes or
                // moves on.
                EventAction mEvent = new EventAction<>(EventType.FmJOB_TRANS);
                EventBusManager.getInstance().post(mEvent);
                // Closes the progress dialog that uploadImage opened on upload start.
                dialogOff();
                if (isLift && isChoiceTransEV) {
                    transToEv();
                } else {
                    showToast("转发成功");
                    finish();
                }
            }

            @Override
            public void onFailureCallBack(HttpException errorBean, String message) {
                // On failure the screen stays open. Pressing confirm again rebuilds the attachment
                // list in forward and re-uploads the photos.
                showToast(message);
                dialogOff();

            }
        });
    }

    /**
     * Uploads the paths that UploadFileUtils.checkAttach returns for the current photos. The
     * progress dialog opens on start and closes on failure, and on success the flow continues into
     * the request.
     */
    private void uploadImage(List<String> list) {
        LFUploadManager.getInstance().upload1MImg(list, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(List<String> urlList) {
                initUploadImgsResponse(urlList);
            }

            @Override
            public void onFailureCallBack(String desc) {
                showToast(desc);
                dialogOff();
            }
        });

    }

    /**
     * 上传图片回调处理
     *
     * @param url
     */
    private void initUploadImgsResponse(List<String> url) {

        // Rebuilds the attachments by index, using the uploaded URLs with each photo's own
        // location and time. With 3 photos and 3 URLs, entry i gets URL i. If the counts differ,
        // the list is left empty. Either way the request is then sent.
        List<FmForwardRequestBean.AttachForwardListBean> mAttaFinisList = fmForwardRequestBean.getAttachForwardList();
        if (!CollectionUtils.isEmpty(mAttaFinisList)) {
            mAttaFinisList.clear();
            if (url != null && !url.isEmpty() && mPhotoList.size() == url.size()) {
                for (int i = 0; i < mPhotoList.size(); i++) {
                    FmForwardRequestBean.AttachForwardListBean mAttachFinishListBean = new FmForwardRequestBean.AttachForwardListBean();
                    mAttachFinishListBean.setAdjunctType(1);
                    mAttachFinishListBean.setAdjunctUrl(url.get(i));
                    mAttachFinishListBean.setLocation(mPhotoList.get(i).getLocation());
                    mAttachFinishListBean.setLocationTime(mPhotoList.get(i).getLocationTime());
                    mAttaFinisList.add(mAttachFinishListBean);
                }
            }
            fmForwardRequestBean.setAttachForwardList(mAttaFinisList);
        }
        forwardCommit();

    }


    @Override
    protected void onEventBusListener(EventAction event) {
        // Receives the results of the picker screens and the photo preview.
        switch (event.getType()) {
            case FMJOB_WORKER_CALLBACK:
                // The FM picker sends a whole UserListBean, which includes the phone number that
                // forward copies into the request.
                userListBean = (FmAssignerListBean.UserListBean) event.data1;
                if (userListBean != null) {
                    person_tv.setText(userListBean.getName());
                }
                break;
            case EV_SELECT_WORKER:
                // The elevator picker sends only an id and a name, so the handler phone stays
                // unset for this receiver.
                userListBean = new FmAssignerListBean.UserListBean();
                userListBean.setUserId((String) event.data1);
                userListBean.setName((String) event.data2);
                if (userListBean != null) {
                    person_tv.setText(userListBean.getName());
                }
                break;
            case EV_SELECT_SUB_SYSTEM:
                // The ids are unboxed from Integer, so a null would throw here.
                subSysId = (Integer) event.data1;
                susSysName = (String) event.data2;
                failuredesId = (Integer) event.data3;
                failuredesName = (String) event.data4;
                tvSubSystem.setText(susSysName + "-" + failuredesName);
                tvChoiceSubSystem.setTextColor(getResources().getColor(R.color.c4));
                break;
            case SEND_IMG_BEANS:
                // Replaces the photo list in place, because the adapter holds this same list, for
                // example after photos are deleted in the preview.
                List<AttachBean> mList = (List<AttachBean>) event.data1;
                mPhotoList.clear();
                if (mList != null) {
                    mPhotoList.addAll(mList);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
            case EV_CREATE_JOB:
                // Elevator job creation has finished, so this screen closes behind it.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Appends returned photos only for this request code and a successful result, and only
        // when the list is non-empty.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            ArrayList photos = data.getParcelableArrayListExtra("photos");
            if (photos != null && !photos.isEmpty()) {
                mPhotoList.addAll(photos);
                mPhotoAdapter.notifyDataSetChanged();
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
        // Stops location updates so no callback writes to this screen after it is destroyed.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }

        super.onDestroy();
    }


}
