/*
 * Screen for forwarding a work order: the user picks one forward label loaded from the server,
 * then a reason and a receiver through separate picker screens, and adds a description, photos and
 * server-defined custom fields before submitting everything as one CrmTransmitJobParamBean through
 * CrmJobTransService. Results from the picker and photo-preview screens come back as EventBus
 * events handled in onEventBusListener. Reason state is kept in three sets: the current values,
 * the Store copies of the reasons the job arrived with (restored for label "-1"), and the
 * LastNomal copies of the latest picks (restored when switching to any other ordinary label). The
 * confirm button is disabled on each tap and re-enabled by a TRANSMIT_CALLBACK event when
 * validation fails.
 */
package com.calsalia.property.business.jobtransmit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.GetReasonDataManager;
import com.calsalia.property.business.getreasonlist.activity.GetReason1Activity;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.jobtransmit.adapter.CrmJobTransmitLableAdapter;
import com.calsalia.property.business.jobtransmit.bean.CrmTransmitJobParamBean;
import com.calsalia.property.business.jobtransmit.bean.CrmTransmitJobTabBean;
import com.calsalia.property.business.jobtransmit.webrequest.CrmJobTransService;
import com.calsalia.property.business.jobtransmit.webrequest.JobTransmitRequest;
import com.calsalia.property.crm.adapter.CrmPhotoAdapterNew;
import com.calsalia.property.crm.util.IntentUtil;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.calsalia.property.framwork.http.service.ApiTemplateService;
import com.calsalia.property.framwork.utils.StringUtils;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.calsalia.property.framwork.widget.apicustomview.ApiCustomManager;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity3;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 工单转发
 */

public class JobTranSmitActivity extends QdBaseActivity implements View.OnClickListener, LocationTools.OnLocationListener {

    /**
     * Extra key under which the caller puts the parcelable CrmJobIntentBean describing the job
     * being forwarded.
     */
    public static final String INTENT_DATA = "data";
    private TagFlowLayout mLayoutLables;
    private CrmJobTransmitLableAdapter mLableAdapter;
    /**
     * Labels returned by getTransmitTab; lableItemClick marks exactly one of them selected.
     */
    private List<CrmTransmitJobTabBean.DataEntity.DicListEntity> mLableList;
    private TextView mTextReason;
    private CrmJobIntentBean mCrmJobIntentBean;
    private List<GetReasonInfo.DataEntity.ReasonListEntity> mGetReasonInfos;
    private MyGridView mGridPhotos;
    private EditText mEditDescribe;
    private TextView mTextDescribeNum, mTextReceivePeple;
    private LinearLayout mLayoutApiCustomView;
    private CrmPhotoAdapterNew mPhotoAdapter;
    /**
     * Photos shown in the grid, newest first; tranSmit appends them after the text entry in the
     * submitted detail list.
     */
    private ArrayList<AccessBean> mPhotoList;
    private String reason1ID;
    /**
     * reason2ID is kept alongside the bean's reason2 id, but tranSmit sends the bean's value, so
     * both must be updated together.
     */
    private String reason2ID;
    private int mType;
    /**
     * Last non-empty address from the location callback, stamped on each new photo; stays null
     * until a fix with an address arrives.
     */
    private String mLocationdec;
    /**
     * Receiver picked in the worker screen; null or with blank id and name means no receiver is
     * sent.
     */
    private CrmGetWorkerBean.DataEntity.ListEntity mWorkerBean;
    /**
     * Currently selected label, or null before the first tap; the reason and receiver containers
     * and tranSmit all require it.
     */
    private CrmTransmitJobTabBean.DataEntity.DicListEntity mClickLable;
    private Button mBtnConfirm;
    private String mReason1Name;
    private String mReasonInfo;
    private String mWorkerName;
    /**
     * Store copies hold the reasons the job arrived with and are never overwritten after creation,
     * so label "-1" can always restore them.
     */
    private String mReason1IDStore;
    private String mReason2IDStore;
    private String mReason1NameStore;
    private String mReasonInfoStore;
    /**
     * True when the tab response reports 0; it changes how the reason picker is launched and how
     * its result is split into reason1 and reason2.
     */
    private boolean isNotChoiceForComplain;

    /**
     * LastNomal copies are refreshed after every reason or worker pick and are restored when
     * switching to a label other than "6", "7" or "-1"; mLastNomalReason12D holds the reason2 id.
     */
    private String mLastNomalReason1ID;
    private String mLastNomalReason12D;
    private String mLastNomalName;
    private String mLastNomalID;
    private String mLastNomalReasonInfo;
    private String mLastNomalReason1Name;
    private LinearLayout mReasonContainer, mReceiverPeopleContainer;
    private RelativeLayout mReceiveLayoutView;
    private ImageView mReasonArrow;
    /**
     * Set on the first label tap and not reset, so later reason picks can enable the confirm
     * button.
     */
    private boolean isChoiceLabel = false; //是否选中标签

    private String mReason2Name;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Pans rather than resizes the layout for the keyboard and keeps the keyboard hidden on
        // entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_job_tran_smit_new);
        Intent intent = getIntent();
        if (intent != null) {
            mCrmJobIntentBean = intent.getParcelableExtra(INTENT_DATA);
            reason1ID = mCrmJobIntentBean.getReason1Id();//app保存id
            reason2ID = mCrmJobIntentBean.getReason2Id();//app保存id
            mReason1Name = mCrmJobIntentBean.getReason1Name();
            // Snapshot of the incoming reasons; lableItemClick copies these back when label "-1"
            // is chosen.
            mReason1IDStore = reason1ID;
            mReason2IDStore = reason2ID;
            mReason1NameStore = mReason1Name;
            mType = mCrmJobIntentBean.getSourceSystem();


            // Seeds the LastNomal set with the incoming reasons so an ordinary label tapped first
            // shows the job's existing reason.
            mLastNomalReason1ID = reason1ID;
            mLastNomalReason12D = reason2ID;
            // Display text joins the two reason names with one space, e.g. "Leak Kitchen".
            mLastNomalReasonInfo = mReason1Name + " " + mCrmJobIntentBean.getReason2Name();
            mLastNomalReason1Name = mReason1Name;

        }

        // Location starts at creation so photos taken later can already carry an address.
        startGps();

    }

    private void startGps() {
        mLocationTools = new LocationTools(mContext, this);
        mLocationTools.start();
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.crm_transmit_trans));
        mLayoutLables = findViewById(R.id.crmTransmitJob_lables);
        mTextReason = findViewById(R.id.crmTransmitJob_reason);
        mTextReceivePeple = findViewById(R.id.crmTransmitJob_receivePeple);
        mGridPhotos = findViewById(R.id.crmTransmitJob_photos);
        mEditDescribe = findViewById(R.id.crmTransmitJob_describe);
        mTextDescribeNum = findViewById(R.id.crmTransmitJob_describeNum);
        mLayoutApiCustomView = findViewById(R.id.crmTransmitJob_apiCustomView);
        mBtnConfirm = findViewById(R.id.btn_job_transmit_confirm);
        // Stays disabled until a label is selected and a first-level reason id is present.
        mBtnConfirm.setEnabled(false);

        mLableList = new ArrayList<>();
        mLableAdapter = new CrmJobTransmitLableAdapter(mLableList);
        mLayoutLables.setAdapter(mLableAdapter);

        mPhotoList = new ArrayList<>();
        mPhotoAdapter = new CrmPhotoAdapterNew(mContext, mPhotoList, 3, true);
        mGridPhotos.setAdapter(mPhotoAdapter);
        // Same joined text as mLastNomalReasonInfo; kept in mReasonInfoStore for the label "-1"
        // restore.
        mReasonInfo = mReason1Name + " " + mCrmJobIntentBean.getReason2Name();
        mReasonInfoStore = mReasonInfo;
        mTextReason.setText(mReasonInfo);

        mReasonContainer = findViewById(R.id.ll_reason_container);
        mReceiverPeopleContainer = findViewById(R.id.ll_receive_people_container);
        mReasonArrow = findViewById(R.id.iv_activity_job_tran_smit_new_reasonarrow);
        mReceiveLayoutView = findViewById(R.id.rl_receive_people_container);

    }

    @Override
    protected void setListener() {
        // mBtnBack comes from the base activity and is routed through onClick to onBackPressed.
        mBtnBack.setOnClickListener(this);
        mReasonContainer.setOnClickListener(this);
        mReceiverPeopleContainer.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mEditDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter shows the current length against 200, e.g. "201/200"; past 200 a toast
                // is shown on each further edit, and the text itself is not cut.
                String text = mEditDescribe.getText().toString();
                mTextDescribeNum.setText(text.length() + "/200");
                if (text.length() > 200) {
                    showToast(getString(R.string.fm_et_content_over_limit));

                }
            }
        });

        mGridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                whetherAddPhotos(position);
            }
        });

        mLayoutLables.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                lableItemClick(position);
                // Returning true consumes the tap so the layout does no further handling of its
                // own.
                return true;
            }
        });
    }

    /**
     * 判断图片是否存在，不存在就添加
     */
    private void whetherAddPhotos(int position) {

        // Positions inside the photo list open the preview; any other position is the add cell.
        // With 2 photos, positions 0 and 1 preview and position 2 opens the camera.
        if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position) {
            ImagePreviewActivity3.startActivity(mContext, mPhotoList, position, true, true);
        } else {
            PhotoManager.getInstance().openCamera(this, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> imagePath, boolean isCompress) {
                    // Only the first returned path is used; an empty result adds nothing.
                    if (!CollectionUtils.isEmpty(imagePath)) {
                        AccessBean bean = new AccessBean();
                        bean.setLocationTime(TimeUtils.getTimeTamp());
                        bean.setLocation(mLocationdec);
                        // Type "2" marks an image entry; tranSmit uses "1" for the text entry in
                        // the same list.
                        bean.setType("2");
                        bean.setPath(imagePath.get(0));
                        // Inserted at index 0 so the newest photo is first and the add cell stays
                        // last.
                        mPhotoList.add(0, bean);
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onGalleryError(int i, String msg) {
                    LogUtil.d("====onGalleryError===" + msg);
                }
            });
        }

    }

    private void lableItemClick(int position) {
        // Tapping the already selected label is ignored, so none of the reason state below is
        // touched.
        if (mLableList.get(position).isSelect()) {
            return;
        }
        // Reason and receiver pickers are enabled by default; only the "-1" branches below disable
        // and hide them.
        mReasonContainer.setClickable(true);
        mReceiverPeopleContainer.setClickable(true);
        mReasonArrow.setVisibility(View.VISIBLE);
        mReceiveLayoutView.setVisibility(View.VISIBLE);


        String DicValue = mLableList.get(position).getDicValue();
        // Branching depends on both the previous label and the new one. Previous "6": reasons are
        // cleared, and "-1" then restores the Store set. Previous "7": "-1" restores the Store set
        // and blanks the receiver, anything else clears. Otherwise: "6" or "7" clears, "-1"
        // restores, and any other value restores the LastNomal set.
        if (mClickLable != null && (mClickLable.getDicValue().equals("7") || mClickLable.getDicValue().equals("6"))) {

            if (mClickLable.getDicValue().equals("6")) {//如果上个标签是全投诉
                clearChooseData();
                if ("-1".equals(DicValue)) {
                    mReasonContainer.setClickable(false);
                    mReceiverPeopleContainer.setClickable(false);
                    mReasonArrow.setVisibility(View.GONE);
                    mReceiveLayoutView.setVisibility(View.GONE);

                    // Restores the reasons the job arrived with and shows them; the receiver text
                    // is blanked because label "-1" does not offer a receiver.
                    reason1ID = mReason1IDStore;
                    reason2ID = mReason2IDStore;
                    mCrmJobIntentBean.setReason2Id(mReason2IDStore);
                    mReason1Name = mReason1NameStore;
                    mReasonInfo = mReasonInfoStore;
                    mTextReason.setText(mReasonInfo);
                    mTextReceivePeple.setText("");

                }
            } else {//如果上个标签是投诉加推标签
                if ("-1".equals(DicValue)) {

                    mReasonContainer.setClickable(false);
                    mReceiverPeopleContainer.setClickable(false);
                    mReasonArrow.setVisibility(View.GONE);
                    mReceiveLayoutView.setVisibility(View.GONE);

                    reason1ID = mReason1IDStore;
                    reason2ID = mReason2IDStore;
                    mCrmJobIntentBean.setReason2Id(mReason2IDStore);
                    mReason1Name = mReason1NameStore;
                    mReasonInfo = mReasonInfoStore;
                    mTextReason.setText(mReasonInfo);
                    mTextReceivePeple.setText("");

                    // The worker object is kept but its id and name are blanked, so tranSmit omits
                    // the receiver.
                    if (mWorkerBean != null) {
                        mWorkerBean.setPersonId("");
                        mWorkerBean.setPersonName("");
                    }
                } else {
                    // Moving from "7" to any label other than "-1" starts with no reason and no
                    // receiver; the LastNomal set is not restored in this case.
                    clearChooseData();
                }
            }


        } else {
            if (DicValue.equals("6") || DicValue.equals("7")) {
                clearChooseData();
            } else if ("-1".equals(DicValue)) {

                mReasonContainer.setClickable(false);
                mReceiverPeopleContainer.setClickable(false);
                mReasonArrow.setVisibility(View.GONE);
                mReceiveLayoutView.setVisibility(View.GONE);

                reason1ID = mReason1IDStore;
                reason2ID = mReason2IDStore;
                mCrmJobIntentBean.setReason2Id(mReason2IDStore);
                mReason1Name = mReason1NameStore;
                mReasonInfo = mReasonInfoStore;
                mTextReason.setText(mReasonInfo);
                mTextReceivePeple.setText("");
                if (mWorkerBean != null) {
                    mWorkerBean.setPersonId("");
                    mWorkerBean.setPersonName("");
                }

            } else {
                // mLastNomalReason1ID is null only when the job arrived without a reason1 and none
                // has been picked since; then nothing is restored.
                if (mLastNomalReason1ID != null) {

                    if (!StringUtils.isNull(mLastNomalReason1Name)) {
                        mReason1Name = mLastNomalReason1Name;
                    }
                    mReasonInfo = mLastNomalReasonInfo;
                    mTextReason.setText(mReasonInfo);

                    // The saved ids are copied back when the saved text is empty or the saved
                    // reason1 id is non-empty.
                    if (StringUtils.isNull(mReasonInfo) || !StringUtils.isNull(mLastNomalReason1ID)) {
                        reason1ID = mLastNomalReason1ID;
                        reason2ID = mLastNomalReason12D;
                    }

                    mTextReceivePeple.setText(mLastNomalName);
                    // A receiver is rebuilt only if one was picked earlier; otherwise mWorkerBean
                    // keeps its current value.
                    if (!StringUtils.isNull(mLastNomalName)) {
                        if (mWorkerBean == null) {
                            mWorkerBean = new CrmGetWorkerBean.DataEntity.ListEntity();
                        }
                        mWorkerBean.setPersonId(mLastNomalID);
                        mWorkerBean.setPersonName(mLastNomalName);
                    }
                }
            }
        }


        // Clears every label, then selects the tapped one, so exactly one label is selected after
        // this loop.
        for (int i = 0; i < mLableList.size(); i++) {
            mLableList.get(i).setSelect(false);
        }
        mLableList.get(position).setSelect(true);
        mLableAdapter.notifyDataChanged();
        mClickLable = mLableList.get(position);
        isChoiceLabel = true;
        //选中标签 原因输入框中没有值不允许提交
        if (TextUtils.isEmpty(reason1ID)) {
            mBtnConfirm.setEnabled(false);
        } else {
            mBtnConfirm.setEnabled(true);
        }
    }

    /**
     * Empties the current reason ids on both the fields and the shared intent bean and drops the
     * receiver; the Store and LastNomal copies are left intact for later restores.
     */
    private void clearChooseData() {
        reason2ID = "";
        reason1ID = "";
        mCrmJobIntentBean.setReason2Id("");
        mCrmJobIntentBean.setReason2Name("");
        mTextReason.setText("");
        mTextReceivePeple.setText("");
        mWorkerBean = null;
    }

    @Override
    protected void getData() {
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_TEMPLATE, getString(R.string.crm_transmit_trans), ReportBusinessType.CRM.name());
        // Builds the server-defined custom input fields into mLayoutApiCustomView; tranSmit later
        // reads their values back from that container.
        new ApiTemplateService().getTemplate(mContext, mLayoutApiCustomView, null, 4, null);
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_GET_TIMEREMIND, "转发-获取原因标签", ReportBusinessType.CRM.name());
        // Loads the labels for this job; a loading dialog is shown from request start until
        // success or failure.
        new JobTransmitRequest().getTransmitTab(mCrmJobIntentBean.getJobId(), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                initTabData(result);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String message) {
                super.onFailureCallBack(e, message);
                showToast(message);
                dialogOff();
            }
        });
    }

    /**
     * 初始化应答标签数据
     */
    private void initTabData(String result) {
        CrmTransmitJobTabBean crmTransmitJobTabBean = JSON.parseObject(result, CrmTransmitJobTabBean.class);
        // Any missing part or a non-zero code is treated as a failure and leaves the current label
        // list unchanged.
        if (crmTransmitJobTabBean == null || crmTransmitJobTabBean.getCode() != 0 || crmTransmitJobTabBean.getData() == null || crmTransmitJobTabBean.getData().getDicList() == null) {
            showToast(R.string.http_failure);
            return;
        }
        CrmTransmitJobTabBean.DataEntity data = crmTransmitJobTabBean.getData();
        if (data == null) {
            return;
        }
        new BeanUtils(this).handleQdpCode(data);
        List<CrmTransmitJobTabBean.DataEntity.DicListEntity> lableList = data.getDicList();

        // A value of 0 from the server sets the flag to true; any other value sets it to false.
        isNotChoiceForComplain = data.getIsNotChoiceForComplain() == 0;

        // Replaces the list in place because the adapter was built on this same list object.
        mLableList.clear();
        mLableList.addAll(lableList);
        mLableAdapter.notifyDataChanged();


    }

    @Override
    public void onClick(View v) {

        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back_title) {
            onBackPressed();
        } else if (id == R.id.ll_reason_container) {//选择原因
            // A label must be chosen first because its value is passed to the picker.
            if (mClickLable == null || StringUtils.isNull(mClickLable.getDicValue())) {
                showToast(getString(R.string.crm_transmit_choose_transtag));
                return;
            }
            // The flags are written onto the shared intent bean that the reason picker receives.
            mCrmJobIntentBean.setIsreasonListEntityList(isNotChoiceForComplain);
            mCrmJobIntentBean.setReasonType(CrmJobIntentBean.ReasonType.JOB_TRANSLATE);
            mCrmJobIntentBean.setDicValue(mClickLable.getDicValue());
            if (isNotChoiceForComplain) {
                mCrmJobIntentBean.setReason1Id("");
            }
            // Resets the shared static picker state before each launch; the picked reasons come
            // back as a GET_SEASON event.
            GetReasonDataManager.mIsFirstOverOrUpdate = true;
            GetReasonDataManager.SelectReasonData.clear();
            GetReason1Activity.startActivity(this, mCrmJobIntentBean);
        } else if (id == R.id.ll_receive_people_container) {//接收人
            if (mClickLable == null || StringUtils.isNull(mClickLable.getDicValue())) {
                showToast(getString(R.string.crm_transmit_choose_transtag));
                return;
            }

            //接收人必须选择原因之后才能选择
            if (TextUtils.isEmpty(reason1ID) && TextUtils.isEmpty(reason2ID)) {
                showToast(getString(R.string.crm_transmit_select_reason));
                return;
            }
            mCrmJobIntentBean.setReasonType(CrmJobIntentBean.ReasonType.JOB_TRANSLATE);
            mCrmJobIntentBean.setType(2);
            mCrmJobIntentBean.setDicValue(mClickLable.getDicValue());
            // Sends the current reason1 with the request; the chosen worker returns as a
            // SELECT_WORKER event.
            mCrmJobIntentBean.setReason1Id(reason1ID);
            Log.d("testValue", "点击选择的原因ID====" + reason1ID);
            IntentUtil.startGetWorkerActivity(mContext, mCrmJobIntentBean, false);
        } else if (id == R.id.btn_job_transmit_confirm) {//提交
            // Disabled before validation so repeated taps cannot submit twice; each validation
            // failure in tranSmit re-enables it through TRANSMIT_CALLBACK.
            mBtnConfirm.setEnabled(false);
            tranSmit();
        }
    }


    /**
     * Validates label, reasons, description and required custom fields, stopping at the first
     * failure with a toast and a TRANSMIT_CALLBACK event, then builds and submits the request.
     */
    private void tranSmit() {
        if (mClickLable == null || StringUtils.isNull(mClickLable.getDicValue())) {
            showToast(getString(R.string.crm_transmit_choose_transtag));
            EventAction eventAction = new EventAction(EventType.TRANSMIT_CALLBACK);
            EventBus.getDefault().post(eventAction);
            return;
        }

        // Labels "6" and "7" need both reason levels, with the reason2 taken from the bean; every
        // other label needs only reason1.
        if ("6".equals(mClickLable.getDicValue()) || "7".equals(mClickLable.getDicValue())) {
            if (StringUtils.isNull(reason1ID) || StringUtils.isNull(mCrmJobIntentBean.getReason2Id())) {
                showToast(getString(R.string.crm_transmit_cant_choose));
                EventAction eventAction = new EventAction(EventType.TRANSMIT_CALLBACK);
                EventBus.getDefault().post(eventAction);
                return;
            }
        } else {
            if (StringUtils.isNull(reason1ID)) {
                showToast(getString(R.string.crm_transmit_select_reason));
                EventAction eventAction = new EventAction(EventType.TRANSMIT_CALLBACK);
                EventBus.getDefault().post(eventAction);
                return;
            }
        }

        // Label "-1" additionally needs a non-blank description.
        if ("-1".equals(mClickLable.getDicValue())) {
            if (StringUtils.isNull(mEditDescribe.getText().toString().trim())) {
                showToast(getString(R.string.crm_transmit_need_describe_chargeback));
                EventAction eventAction = new EventAction(EventType.TRANSMIT_CALLBACK);
                EventBus.getDefault().post(eventAction);
                return;
            }
        }

        List<ApiCustomParamBean> apiCustomParamBeanList = ApiCustomManager.getParams(mLayoutApiCustomView);

        for (int i = 0; i < apiCustomParamBeanList.size(); i++) {
            int required = apiCustomParamBeanList.get(i).getRequired();
            List<String> paramValue = apiCustomParamBeanList.get(i).getCustomizeValue();
            String paramName = apiCustomParamBeanList.get(i).getCustomizeName();
            // A field with required == 1 and no values stops submission; the toast names the
            // field, e.g. the prompt text followed by the field's name.
            if (required == 1) {
                if (paramValue == null || paramValue.isEmpty()) {
                    showToast(getString(R.string.crm_transmit_typing) + paramName);
                    EventAction eventAction = new EventAction(EventType.TRANSMIT_CALLBACK);
                    EventBus.getDefault().post(eventAction);
                    return;
                }
            }
        }

        List<AccessBean> jobdetails = new ArrayList<>();

        //添加文本描述
        String text = mEditDescribe.getText().toString().trim();
        // The description, if any, goes first as a type "1" entry, followed by the photos.
        if (!TextUtils.isEmpty(text)) {
            AccessBean beanDesc = new AccessBean();
            beanDesc.setType("1");
            beanDesc.setPath(text);
            jobdetails.add(beanDesc);
        }

        //添加图片
        if (!CollectionUtils.isEmpty(mPhotoList)) {
            jobdetails.addAll(mPhotoList);
        }

        CrmTransmitJobParamBean paramBean = new CrmTransmitJobParamBean();
        paramBean.setJobid(mCrmJobIntentBean.getJobId());
        paramBean.setBecommunityid(mCrmJobIntentBean.getBeCommunityId());
        paramBean.setCustomize(apiCustomParamBeanList);    //动态生成的参数列表
        paramBean.setDiccode(mClickLable.getDicValue());    //应答标签value
        paramBean.setDicname(mClickLable.getDicName());    //应答标签name

        paramBean.setJobdetails(jobdetails);//文字描述,图片列表
        paramBean.setRecodeversion(mCrmJobIntentBean.getVersionNum());

        paramBean.setReasenid1(reason1ID);
        paramBean.setReasename(mReason1Name);
        // Reason2 is read from the bean, which every branch that changes reason2 keeps current.
        paramBean.setReasenid2(mCrmJobIntentBean.getReason2Id());
        // The receiver is sent only when both id and name are non-empty, so a receiver blanked by
        // label "-1" is omitted.
        if (mWorkerBean != null && !StringUtils.isNull(mWorkerBean.getPersonId())
                && !StringUtils.isNull(mWorkerBean.getPersonName())) {
            paramBean.setTransmitpid(mWorkerBean.getPersonId());
            paramBean.setTransmitpname(mWorkerBean.getPersonName());
        }
        CrmJobTransService service = new CrmJobTransService(mContext, paramBean);
        service.submit();

    }

    /**
     * 定义post事件处理数据
     */
    @Override
    public void onEventBusListener(EventAction eventAction) {
        EventType type = eventAction.getType();
        switch (type) {
            case GET_SEASON:
                // The shared reason cache is cleared on every GET_SEASON event, even ones this
                // screen ignores.
                GetReasonDataManager.AllReasonInfoEntitiy.clear();
                if (eventAction.data2 == null) {
                    return;
                }
                CrmJobIntentBean.ReasonType reasonType = null;
                try {
                    // A data2 that is not a ReasonType leaves reasonType null, so the event is
                    // ignored below.
                    reasonType = (CrmJobIntentBean.ReasonType) eventAction.data2;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (CrmJobIntentBean.ReasonType.JOB_TRANSLATE == reasonType) {//获取原因
                    // data1 holds the picked reason levels from first to last.
                    mGetReasonInfos = (List<GetReasonInfo.DataEntity.ReasonListEntity>) eventAction.getData1();
                    // With a single entry and the flag set, that entry becomes reason1 and reason2
                    // is cleared; without the flag it becomes reason2 under the job's existing
                    // reason1. The reason2ID field is not changed in this case.
                    if (mGetReasonInfos.size() == 1) {
                        if (isNotChoiceForComplain) {
                            reason1ID = mGetReasonInfos.get(0).getWoTypeId();
                            mReason1Name = mGetReasonInfos.get(0).getWoTypeName();
                            mReasonInfo = mGetReasonInfos.get(0).getWoTypeName();
                            mCrmJobIntentBean.setReason2Id("");
                            mCrmJobIntentBean.setReason2Name("");
                        } else {
                            mReasonInfo = mReason1Name + "  " + mGetReasonInfos.get(0).getWoTypeName();
                            reason1ID = mCrmJobIntentBean.getReason1Id();
                            mCrmJobIntentBean.setReason2Id(mGetReasonInfos.get(0).getWoTypeId());
                            mCrmJobIntentBean.setReason2Name(mGetReasonInfos.get(0).getWoTypeName());
                        }
                        mLastNomalReason1ID = reason1ID;
                        mCrmJobIntentBean.setReason1Id(reason1ID);
                    } else if (mGetReasonInfos.size() > 1) {
                        // With several entries, the last one is always reason2; the first becomes
                        // reason1 only when the flag is set. Example with the flag: picks A(10),
                        // B(20), C(30) give reason1ID 10, reason2ID 30 and the text "A  C" with
                        // two spaces.
                        if (isNotChoiceForComplain) {
                            reason1ID = mGetReasonInfos.get(0).getWoTypeId();
                            mReason1Name = mGetReasonInfos.get(0).getWoTypeName();
                            mReasonInfo = mGetReasonInfos.get(0).getWoTypeName() + "  " + mGetReasonInfos.get(mGetReasonInfos.size() - 1).getWoTypeName();
                        } else {
                            mReasonInfo = mReason1Name + "  " + mGetReasonInfos.get(mGetReasonInfos.size() - 1).getWoTypeName();
                            reason1ID = mCrmJobIntentBean.getReason1Id();
                        }
                        reason2ID = mGetReasonInfos.get(mGetReasonInfos.size() - 1).getWoTypeId();
                        mCrmJobIntentBean.setReason1Id(reason1ID);
                        mCrmJobIntentBean.setReason2Id(reason2ID);
                        mReason2Name = mGetReasonInfos.get(mGetReasonInfos.size() - 1).getWoTypeName();
                        mCrmJobIntentBean.setReason2Name(mReason2Name);
                        mLastNomalReason1ID = reason1ID;
                        mLastNomalReason12D = reason2ID;
                    }
                    // The LastNomal copies are refreshed whatever label is selected, so a later
                    // switch to an ordinary label shows this pick.
                    mTextReason.setText(mReasonInfo);
                    mLastNomalReasonInfo = mReasonInfo;
                    mLastNomalReason1Name = mReason1Name;
                    //如果选中标签,选择原因后提交按钮变亮
                    if (isChoiceLabel){
                        mBtnConfirm.setEnabled(true);
                    }
                    // Any new reason drops the previously chosen receiver, which must then be
                    // picked again.
                    mTextReceivePeple.setText("");
                    mWorkerBean = null;
                }
                break;

            case SELECT_WORKER://回调到该页面
                if (eventAction.data1 == null) {
                    return;
                }
                // The receiver is also saved to the LastNomal set so an ordinary label can restore
                // it after a "-1", "6" or "7" detour.
                mWorkerBean = (CrmGetWorkerBean.DataEntity.ListEntity) eventAction.data1;
                mWorkerName = mWorkerBean.getPersonName();
                mTextReceivePeple.setText(mWorkerName);


                mLastNomalName = mWorkerName;
                mLastNomalID = mWorkerBean.getPersonId();
                break;
            case SEND_IMG_BEANS:
                ArrayList<AccessBean> imageList =
                        (ArrayList<AccessBean>) eventAction.getData1();
                // Replaces the grid with the list sent back from the preview screen, so removals
                // there take effect here; a null list empties the grid.
                mPhotoList.clear();
                if (null != imageList) {
                    mPhotoList.addAll(imageList);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;

            case TRANSMIT_DELECT_JOBDETAIL:
                finish();
                break;

            case TRANSMIT_CALLBACK://提交失败，将按钮重新设置为可以点击状态。
                // Undoes the disable done in onClick after a failed validation.
                mBtnConfirm.setEnabled(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Tells the job detail screen that the user left without submitting, before the activity
        // finishes.
        EventAction eventAction = new EventAction(EventType.TRANSMIT_BACKTO_JOBDETAIL);
        EventBus.getDefault().post(eventAction);
        super.onBackPressed();
    }

    private LocationTools mLocationTools;

    @Override
    public void getLocation(AMapLocation aMapLocation) {
        // Callbacks with no address are ignored, so the last known address is kept.
        if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getAddress())) {
            mLocationdec = aMapLocation.getAddress();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates and drops the reference so later callbacks do not reach a
        // destroyed activity.
        if (mLocationTools != null) {
            mLocationTools.stop();
            mLocationTools = null;
        }
    }
}
