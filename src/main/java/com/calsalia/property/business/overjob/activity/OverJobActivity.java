/*
 * Collects everything needed to close a work order: the reason chain and its label tags, photos, a
 * text description, an optional signature, the scrap switch, the charge choice, people to remind,
 * assisting workers and work hours. It then builds an OfflineJobBean that wraps a
 * CrmJobOverRequestBean and submits it. Starting values come from the parcelable intent bean.
 * Later changes arrive through onEventBusListener, which writes into the fields that submitJob
 * reads at confirm time. initView reads mIsMustSign, mRoomIsPublic, mProcMode and isInsurance, so
 * it depends on getIntentDataFormCrmJobIntentBean having filled them first. When the device is
 * online, submission first asks the server whether the reasons call for forwarding. In that case
 * the user can open the transfer screen instead of submitting; when offline, the job is submitted
 * directly.
 */
package com.calsalia.property.business.overjob.activity;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.GetReasonDataManager;
import com.calsalia.property.business.getreasonlist.activity.GetReason1Activity;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.getreasonlist.webrequest.GetReasonService;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.calsalia.property.business.jobcharge.bean.JobChargeInfo;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.overjob.adapter.CrmJobOverLableAdapter;
import com.calsalia.property.business.overjob.bean.AssistingPeopleBean;
import com.calsalia.property.business.overjob.bean.CrmJobOverRequestBean;
import com.calsalia.property.business.overjob.bean.OverJobTransformBean;
import com.calsalia.property.business.overjob.webrequest.CrmJobOverRequest;
import com.calsalia.property.business.overjob.webrequest.OverJobService;
import com.calsalia.property.business.remindpeple.bean.CrmRemindPeopleBean;
import com.calsalia.property.business.remindpeple.bean.CrmRemindPepleParam;
import com.calsalia.property.business.sign.activity.SignActivity;
import com.calsalia.property.cache.dao.ResonDao;
import com.calsalia.property.crm.adapter.CrmPhotoAdapterNew;
import com.calsalia.property.crm.bean.CrmShowHelperBean;
import com.calsalia.property.crm.service.CrmRequest;
import com.calsalia.property.crm.service.GetallreasonRequest;
import com.calsalia.property.crm.util.IntentUtil;
import com.calsalia.property.crm.widget.SwitchView;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.calsalia.property.framwork.http.service.ApiTemplateService;
import com.calsalia.property.framwork.utils.CrmUserUtils;
import com.calsalia.property.framwork.utils.JsonUtils;
import com.calsalia.property.framwork.utils.StringUtils;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.calsalia.property.framwork.widget.apicustomview.ApiCustomManager;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity3;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the single click handler for the title back button, sign row, confirm button, reason,
 * remind-people, finish-type, scrap-switch and assisting-people views. As the location listener,
 * it supplies the address stamped on each new photo.
 */
public class OverJobActivity extends QdBaseActivity implements View.OnClickListener, LocationTools.OnLocationListener {

    /**
     * Intent extra key for the CrmJobIntentBean; onQdCreate shows a toast and finishes when the
     * extra is absent.
     */
    public static final String INTENT_DATA = "overjobdata";
    private MyGridView mGridPhotos;
    private EditText mEditDescribe;
    private TextView mTextDescribeNum;
    private TextView mTextRemindPeple, mTextReason, mTextFinishType;    //提醒人，    原因
    private TagFlowLayout mLayoutLables;                                //原因标签
    private ActionSheet mActionSheet;
    /**
     * Last non-empty address from getLocation; it stays null until the first fix arrives, and
     * every photo added later records whatever value it holds then.
     */
    private String mLocationdec;                                        //位置
    /**
     * Shared with mPhotoAdapter, so it is changed in place (add, clear, addAll) and never
     * reassigned; new photos are inserted at index 0.
     */
    private ArrayList<AccessBean> mPhotoList;
    private CrmPhotoAdapterNew mPhotoAdapter;
    /**
     * Holds only the labels whose parent is mReason2Id; the tag adapter wraps this same list, so
     * initLableListData clears and refills it instead of replacing it.
     */
    private List<GetReasonInfo.DataEntity.ReasonListEntity> mLableList;
    private CrmJobOverLableAdapter mLableAdapter;
    public static final int REQUEST_CODE_PICTURE = 1;
    private Button mBtnConfirm;
    private SwitchView mSwitchView;
    private TextView mTextYes,mTextNo;
    private List<CrmRemindPeopleBean.DataEntity.PersonsEntity> mRemindPepleList;
    private CrmJobIntentBean mCrmJobIntentBean;
    /**
     * Rebuilt on every confirm in submitJob, after validation passes; the CRM request bean is
     * attached to it just before sending.
     */
    private OfflineJobBean mOverJobRequest;
    private CrmJobOverRequestBean mCrmOverJobRequest;
    private LocationTools mLocationTools;
    private TextView mTextIsSigned;
    private LinearLayout mLayoutSign;
    /**
     * Chooses the photo source in whetherAddPhotos: "0" opens the camera directly, "1" offers
     * gallery or camera, and any other value makes tapping the empty slot do nothing.
     */
    private String finishPhoto;
    private LinearLayout mLayoutApiCustomView;
    /**
     * When 1, submitJob refuses to submit with no photos; the GET_SEASON event overwrites it from
     * the last selected reason.
     */
    private int isFinishPicture;
    private RelativeLayout mLayoutWorkHour;
    private TextView mTextReduceWorkHour, mTextAddWorkHour;
    private TextView mEditWorkHour;
    /**
     * Mirrors the number in mEditWorkHour; the steppers and the text watcher keep it within
     * 1..100, and submitJob parses the text again before sending.
     */
    private int workHours;
    private RadioButton mRadioButtonYes, mRadioButtonNo;

    /**
     * 1 while the scrap switch is open; a value of 1 hides the signature red dot and so lifts the
     * signature requirement in submitJob.
     */
    private int mScrap;         //是否报废到仓库
    private String mJobId, mJobCode;                //工单ID和编码
    private String mReason1Id;                      //一级原因
    private String mReason2Id;                      //二级原因
    private String mReason1Name;                    //一级原因名称
    private String mReason2Name;                    //二级原因名称
    private String mBeCommunityId;                  //项目ID
    private String mSignUrls;                       //签字URL
    private String mSignPath;                       //签字本地路径
    private String mCountall;                       //费用合计
    /**
     * Total returned by the signature screen; while it is empty and pay items exist,
     * updateSignedView discards an existing signature.
     */
    private String mCountallFromSign;               //从签字界面返回的费用合计
    private ArrayList<JobChargeInfo> mPaylist;      //收费项目列表
    private String mRealCountall;
    private int mChargeType;                        //收费模式
    private int mProcMode;                          //1:标准化工单    3:抢单工单    4:故障工单  7:日常报修工单
    private List<AccessBean> mDescribes = new ArrayList<>();
    /**
     * Derived in getIntentDataFormCrmJobIntentBean; it is true when pay items exist or
     * finishInsuranceNum is positive.
     */
    private boolean mIsMustSign = false;            //当前工单必签字-无费用时为否,有费用为是(true必签)
    /**
     * The flag submitJob actually checks for a missing signature; it is true only when mIsMustSign
     * holds, the room is not public and mScrap is 0.
     */
    private boolean mIsMustSignRedDot = false;      //是否显示签字侧右上角红点
    private int mIfCharge;                          //是否收费
    private LinearLayout mLlCharge;                 //是否收费父布局
    private View view_alert_red;                    //签字右侧红点
    private int mRoomIsPublic; // 是否是公区 1:是公区  0：非公区
    private int isInsurance; // 是否保险:1是;0否
    private TextView tv_insurance_warning; // 保险警告
    private int finishInsuranceNum;

    private LinearLayout mLayoutFinishType;
    /**
     * Set to 1 by default only for proc mode 7, or by the JOB_OVER_FINISH_TYPE event; in other
     * modes it keeps its int default of 0 and is sent as such.
     */
    private int closeType;// 正常关单1 非正常关单2

    private LinearLayout mLayoutAssistingPeople; // 协助人
    private TextView mTextAssistingPeople,mTextAssistingPeopleNum; // 协助人
    /**
     * Replaced wholesale by the worker-selection event; it is sent only when both the assisting
     * and work-hour sections are visible.
     */
    private List<CrmGetWorkerBean.DataEntity.ListEntity> mAssistantWorkerList = new ArrayList<CrmGetWorkerBean.DataEntity.ListEntity>();

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry and pans the window rather than resizing it when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_overjob_new);
        mCrmJobIntentBean = getIntent().getParcelableExtra(INTENT_DATA);
        // Every later step dereferences mCrmJobIntentBean, so a missing extra ends the screen
        // here.
        if (mCrmJobIntentBean == null) {
            showToast("传递数据为空");
            finish();
            return;
        }

        // Passing true skips the view refresh because the red dot and charge row are set up in
        // initView; only later refreshes from CRM_JOB_CHARGE_FINISHED update the views directly.
        getIntentDataFormCrmJobIntentBean(true);
        // Asks the server, using the reason ids just read, whether the assisting-people and
        // work-hour sections should be shown.
        verifyShowHelper();

        //启动定位
        mLocationTools = new LocationTools(mContext, this);
        mLocationTools.start();
    }

    /**
     * Copies the job fields out of mCrmJobIntentBean and derives mIsMustSign. For example, an
     * empty pay list with finishInsuranceNum 0 gives false, and the same empty list with
     * finishInsuranceNum 2 gives true.
     */
    private void getIntentDataFormCrmJobIntentBean(boolean isInit) {
        finishPhoto = mCrmJobIntentBean.getFinishPhoto();
        mJobId = mCrmJobIntentBean.getJobId();
        mJobCode = mCrmJobIntentBean.getJobCode();
        mReason1Id = mCrmJobIntentBean.getReason1Id();
        mReason1Name = mCrmJobIntentBean.getReason1Name();
        mReason2Id = mCrmJobIntentBean.getReason2Id();
        mReason2Name = mCrmJobIntentBean.getReason2Name();
        isFinishPicture = mCrmJobIntentBean.getIsFinishPicture();
        mPaylist = mCrmJobIntentBean.getPayList();
        mCountall = mCrmJobIntentBean.getCountAll();
        mRealCountall = mCrmJobIntentBean.getRealCountAll();
        mBeCommunityId = mCrmJobIntentBean.getBeCommunityId();
        mChargeType = mCrmJobIntentBean.getChargeType();
        mProcMode = mCrmJobIntentBean.getProcMode();
        isInsurance = mCrmJobIntentBean.getIsInsurance();
        finishInsuranceNum = mCrmJobIntentBean.getFinishInsuranceNum();
        mIfCharge = mCrmJobIntentBean.getChargeFlag();
        mRoomIsPublic = mCrmJobIntentBean.getRoomIsPublic();
        // 是否必签判定为是否有计费项
        if (mPaylist != null && !mPaylist.isEmpty()) {
            mIsMustSign = true;
        } else {
            mIsMustSign = false;
        }
        // Insurance items force a signature even when there are no pay items.
        if (finishInsuranceNum > 0) {
            mIsMustSign = true;
        }
        // On a refresh the views already exist, so the red dot, signed state and charge row are
        // recomputed from the new values.
        if (!isInit) {
            updateSignedView();
        }
    }

    /**
     * 是否需要显示右上角红点
     */
    private void updateSignedView() {
        // Same rule as in initView and the scrap-switch handler. For example, mIsMustSign true,
        // mRoomIsPublic 0 and mScrap 0 show the dot; turning scrap on or a public room hides it.
        if (mIsMustSign && mRoomIsPublic != 1 && mScrap == 0) {
            view_alert_red.setVisibility(View.VISIBLE);
            mIsMustSignRedDot = true;
        } else {
            mIsMustSignRedDot = false;
            view_alert_red.setVisibility(View.INVISIBLE);
        }
        // After the charges change while pay items exist and no total has come back from the
        // signature screen, a completed signature is undone. The label returns to unsigned, the
        // uploaded URL is dropped, and the local file is deleted and its path cleared when the
        // file exists.
        if (mPaylist != null && !mPaylist.isEmpty() && TextUtils.isEmpty(mCountallFromSign) && mTextIsSigned.getText().toString().equals("已签字")) {  //用户已签字,改成未签字
            mTextIsSigned.setText("未签字");
            if (!TextUtils.isEmpty(mSignUrls)) {
                mSignUrls = null;
            }
            if (!TextUtils.isEmpty(mSignPath)) {
                File file = new File(mSignPath);
                if (file.exists()) {
                    mSignPath = null;
                    file.delete();
                }
            }
        }
        // mIfCharge may have changed with the new intent bean, so the charge row is re-evaluated.
        judgeIfCharge();
    }

    /**
     * 判断是否收费
     */
    private void judgeIfCharge() {
        // The row appears only when the job is chargeable and the bean reports a non-public room.
        // Each time it is shown, "yes" is preselected through setSelected, which is the state
        // submitJob reads for isPayment. If the row stays hidden from the start, neither button is
        // selected and isPayment goes out as 0.
        if (mIfCharge == 1 && mCrmJobIntentBean.getRoomIsPublic()==0) {  //可收费
            mLlCharge.setVisibility(View.VISIBLE);
            mRadioButtonYes.setSelected(true);
            mRadioButtonNo.setSelected(false);
        } else {
            mLlCharge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        initTitleView("完成工单");
        mGridPhotos = (MyGridView) findViewById(R.id.crmOverJob_photos);
        mEditDescribe = (EditText) findViewById(R.id.crmOverJob_describe);
        mTextDescribeNum = (TextView) findViewById(R.id.crmOverJob_describeNum);
        mTextRemindPeple = (TextView) findViewById(R.id.crmOverJob_remingPeple);
        mTextReason = (TextView) findViewById(R.id.crmOverJob_reason);
        mLayoutLables = (TagFlowLayout) findViewById(R.id.crmOverJob_lables);
        mLayoutSign = (LinearLayout) findViewById(R.id.crmOverJob_sign);
        mTextIsSigned = (TextView) findViewById(R.id.crmOverJob_isSigned);
        mLayoutApiCustomView = (LinearLayout) findViewById(R.id.crmOverJob_apiCustomView);
        mBtnConfirm = (Button) findViewById(R.id.btn_overjob_confirm);
        mSwitchView = (SwitchView) findViewById(R.id.switch_overjob_switchView);
        mTextYes = (TextView) findViewById(R.id.tv_overjob_tv_yes);
        mTextNo = (TextView) findViewById(R.id.tv_overjob_tv_no);
        mLayoutFinishType = (LinearLayout) findViewById(R.id.ll_crm_overjob_finishtype);
        mTextFinishType = (TextView) findViewById(R.id.tv_crm_overjob_finishtype);

        mLlCharge = (LinearLayout) findViewById(R.id.ll_charge);
        mRadioButtonYes = (RadioButton) findViewById(R.id.radio_btn_yes);
        mRadioButtonNo = (RadioButton) findViewById(R.id.radio_btn_no);

        view_alert_red = findViewById(R.id.view_alert_red);
        // mScrap is still 0 here, so the dot depends only on mIsMustSign and the public-room flag
        // from the intent.
        if (mIsMustSign && mRoomIsPublic != 1 && mScrap == 0) {
            mIsMustSignRedDot = true;
            view_alert_red.setVisibility(View.VISIBLE);
        } else {
            mIsMustSignRedDot = false;
            view_alert_red.setVisibility(View.INVISIBLE);
        }

        // Shows both reason names separated by a space until GET_SEASON replaces the text with the
        // full chosen chain.
        mTextReason.setText(mReason1Name + " " + mReason2Name);
        mTextIsSigned.setText("未签字");
        // The adapter is given this list instance, and later events mutate it before calling
        // notifyDataSetChanged.
        mPhotoList = new ArrayList<>();
        mPhotoAdapter = new CrmPhotoAdapterNew(this, mPhotoList, 3,true);
        mGridPhotos.setAdapter(mPhotoAdapter);

        mLableList = new ArrayList<>();
        mLableAdapter = new CrmJobOverLableAdapter(mLableList);
        mLayoutLables.setAdapter(mLableAdapter);

        mSwitchView.setColor(getResources().getColor(R.color.c11), getResources().getColor(R.color.c11));

        // Only proc mode 7 lets the user choose how the order is closed, defaulting to normal
        // close (1).
        if (mProcMode == 7) { // 日常报修关单方式，默认为正常关单
            mLayoutFinishType.setVisibility(View.VISIBLE);
            closeType = 1;
        } else {
            mLayoutFinishType.setVisibility(View.GONE);
        }

        tv_insurance_warning = (TextView) findViewById(R.id.tv_insurance_warning);
        // The warning is shown only when isInsurance is 1; any other value hides it.
        if (isInsurance == 1) {
            tv_insurance_warning.setVisibility(View.VISIBLE);
        } else {
            tv_insurance_warning.setVisibility(View.GONE);
        }

        mLayoutWorkHour = (RelativeLayout) findViewById(R.id.rl_work_hour);
        mTextReduceWorkHour = (TextView) findViewById(R.id.tv_reduce_work_hour);
        mTextAddWorkHour = (TextView) findViewById(R.id.tv_add_word_hour);
        mEditWorkHour = (TextView) findViewById(R.id.ev_work_hour);

        mLayoutAssistingPeople = (LinearLayout) findViewById(R.id.ll_assisting_peple);
        mTextAssistingPeople = (TextView) findViewById(R.id.crmOverJob_assistingPeple);
        mTextAssistingPeopleNum = (TextView) findViewById(R.id.crmOverJob_assistingPeple_num);

        // setView must run after the work-hour and assisting views are bound above, because it
        // reads their text immediately.
        setView();
        judgeIfCharge();
    }

    private void setView() {
        // The assisting names text starts empty, so it is hidden until the worker-selection event
        // fills it.
        if (TextUtils.isEmpty(mTextAssistingPeople.getText().toString())){
            mTextAssistingPeople.setVisibility(View.GONE);
        }else {
            mTextAssistingPeople.setVisibility(View.VISIBLE);
        }

        // Seeds workHours from any preset text; Integer.valueOf throws if the text is not a plain
        // integer.
        if (!TextUtils.isEmpty(mEditWorkHour.getText().toString())) {
            workHours = Integer.valueOf(mEditWorkHour.getText().toString());
        }
        mTextReduceWorkHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field makes the minus button do nothing; otherwise it decrements down
                // to a floor of 1. For example, 2 becomes 1, and pressing again at 1 only shows a
                // toast.
                if (!TextUtils.isEmpty(mEditWorkHour.getText().toString())) {
                    workHours = Integer.valueOf(mEditWorkHour.getText().toString());
                    if (workHours > 1) {
                        --workHours;
                        mEditWorkHour.setText(workHours + "");
                    } else {
                        ToastUtil.show(OverJobActivity.this, "至少输入1个工时");
                    }
                }
            }
        });

        mTextAddWorkHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String s = mEditWorkHour.getText().toString();
                // The plus button increments up to 100, and an empty field starts at 1; for
                // example, 99 becomes 100, and pressing again at 100 only shows a toast.
                if (!TextUtils.isEmpty(s)) {
                    workHours = Integer.valueOf(s);
                    if (workHours < 100) {
                        ++workHours;
                        mEditWorkHour.setText(workHours + "");
                    } else {
                        ToastUtil.show(OverJobActivity.this, "最多只能输入100个工时");
                    }
                } else {
                    workHours = 1;
                    mEditWorkHour.setText(workHours + "");
                }
            }
        });

        // Clamps typed values into 1..100; for example, typing 150 becomes 100 and 0 becomes 1,
        // each with a toast. The setText inside afterTextChanged fires this watcher again, but the
        // new value is already in range, so the recursion stops after one round.
        mEditWorkHour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                if(!TextUtils.isEmpty(code)){
                    workHours = Integer.valueOf(code);
                    if (workHours > 100) {
                        workHours = 100;
                        ToastUtil.show(OverJobActivity.this, "最多只能输入100个工时");
                        mEditWorkHour.setText(workHours + "");
                    } else if (workHours < 1) {
                        workHours = 1;
                        ToastUtil.show(OverJobActivity.this, "至少输入1个工时");
                        mEditWorkHour.setText(workHours + "");
                    }
                }
            }
        });

    }

    /**
     * Receives results from the screens this activity opens; each case updates the fields and
     * views that submitJob later reads.
     */
    @Override
    public void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            case CRM_SELECT_REMINDPEPLE:
                initRemindPeple(eventAction);
                break;
            // Signature result: data1 is the uploaded URL, data2 the local file path and data3 the
            // total from the signing screen. A null item keeps the previous value, and the signed
            // label depends only on whether the local path is non-empty.
            case GET_SIGN_OVERJOB:
                if (eventAction.getData1() != null) {
                    mSignUrls = (String) eventAction.getData1();
                }
                if (eventAction.getData2() != null) {
                    mSignPath = (String) eventAction.getData2();
                }
                if (eventAction.getData3() != null) {
                    mCountallFromSign = (String) eventAction.getData3();
                }
                if (!TextUtils.isEmpty(mSignPath)) {    mTextIsSigned.setText("已签字");
                } else {                                mTextIsSigned.setText("未签字");
                }
                break;
            // The photo list is replaced wholesale with the beans sent back, and a null payload
            // simply empties it; the adapter sees the change because the same list instance is
            // reused.
            case SEND_IMG_BEANS:
                ArrayList<AccessBean> beans = (ArrayList<AccessBean>) eventAction.getData1();
                mPhotoList.clear();
                if (beans != null) {
                    mPhotoList.addAll(beans);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
            // The reason chain is ordered from coarse to fine, so its last entry supplies the
            // level-2 id, name, photo requirement and charge flag. Names are joined with spaces
            // and the trailing space is cut; for example, entries A and B give "A B". Labels, the
            // charge row and helper visibility are then refreshed for the new reason, while
            // mReason1Id is not changed here.
            case GET_SEASON:
                mReasons = (List<GetReasonInfo.DataEntity.ReasonListEntity>) eventAction.getData1();
                if (null != mReasons && !mReasons.isEmpty()) {
                    mReason2Id = mReasons.get(mReasons.size() - 1).getWoTypeId();
                    isFinishPicture = mReasons.get(mReasons.size() - 1).getIsFinishPicture();
                    mReason2Name = mReasons.get(mReasons.size() - 1).getWoTypeName();
                    mIfCharge = mReasons.get(mReasons.size() - 1).getIfCharge();
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < mReasons.size(); i++) {
                        buffer.append(mReasons.get(i).getWoTypeName() +" ");
                    }
                    mTextReason.setText(buffer.substring(0,buffer.length()-1));
                    initLableListData();
                    judgeIfCharge();
                    verifyShowHelper();
                }
                break;
            // Either completion event means the job was handled elsewhere in the flow, so this
            // screen closes.
            case CRM_OVER_JOB:
            case OVER_JOB:
                finish();
                break;
            case JOB_OVER_FINISH_TYPE:
                // "normal" maps to close type 1; any other non-empty value maps to 2.
                String type = eventAction.data1.toString();
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("normal")) {
                        mTextFinishType.setText("正常关闭");
                        closeType = 1;
                    } else {
                        mTextFinishType.setText("非正常关闭");
                        closeType = 2;
                    }
                }
                break;

            // A null payload leaves the current selection untouched, while an empty list clears
            // the names and count. Otherwise the names read like "Ann(30%),Bob(70%)", with a comma
            // between entries but none after the last, and the count shows "2人".
            case CRMJOB_SELECT_ASSISTING_WORKER_CALLBACK:
                if (eventAction.data1 != null) {
                    mAssistantWorkerList.clear();
                    mAssistantWorkerList.addAll((List<CrmGetWorkerBean.DataEntity.ListEntity>) eventAction.data1);
                    int size = mAssistantWorkerList.size();
                    if (size == 0) {
                        mTextAssistingPeopleNum.setText("");
                        mTextAssistingPeople.setText("");
                        mTextAssistingPeopleNum.setVisibility(View.GONE);
                        mTextAssistingPeople.setVisibility(View.GONE);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < mAssistantWorkerList.size(); i++) {
                            CrmGetWorkerBean.DataEntity.ListEntity bean = mAssistantWorkerList.get(i);
                            if (i == mAssistantWorkerList.size() - 1) {
                                builder.append(bean.getPersonName());
                                builder.append("(");
                                builder.append(bean.getRadio() + "%");
                                builder.append(")");
                            } else {
                                builder.append(bean.getPersonName());
                                builder.append("(");
                                builder.append(bean.getRadio() + "%");
                                builder.append(")");
                                builder.append(",");
                            }

                        }
                        mTextAssistingPeople.setVisibility(View.VISIBLE);
                        mTextAssistingPeopleNum.setVisibility(View.VISIBLE);
                        mTextAssistingPeople.setText(builder.toString());
                        mTextAssistingPeopleNum.setText(size+"人");
                    }
                }
                break;
            // A finished charge edit returns a new intent bean. Re-deriving with isInit false
            // recomputes the must-sign state, may discard the signature, and refreshes the red dot
            // and charge row.
            case CRM_JOB_CHARGE_FINISHED:
                if (eventAction.data1 != null) {
                    mCrmJobIntentBean = (CrmJobIntentBean) eventAction.getData1();
                    getIntentDataFormCrmJobIntentBean(false);
                }
                break;
        }

    }

    /**
     * 获取是否显示协助人及工时的标识
     */
    private void verifyShowHelper(){
        CrmRequest.showHelper(mReason1Id, mReason2Id, CrmUserUtils.getOrganId(), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }
            @Override
            public void onSuccessCallBack(String responseInfo) {
                super.onSuccessCallBack(responseInfo);
                dialogOff();
                CrmShowHelperBean bean = JSON.parseObject(responseInfo, CrmShowHelperBean.class);
               if (bean==null){
                   mHandler.post(new Runnable() {
                       @Override
                       public void run() {
                           try {
                               mLayoutAssistingPeople.setVisibility(View.GONE);
                               mLayoutWorkHour.setVisibility(View.GONE);
                           } catch (Exception e) {
                               e.printStackTrace();
                           }
                       }
                   });
                   return ;
               }
                if ((bean.getCode()==0 )|| bean.getCode()==200){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mLayoutAssistingPeople.setVisibility(View.VISIBLE);
                                mLayoutWorkHour.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mLayoutAssistingPeople.setVisibility(View.GONE);
                                mLayoutWorkHour.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            }

            @Override
            public void onFailureCallBack(HttpException t, String strMsg) {
                super.onFailureCallBack(t, strMsg);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mLayoutAssistingPeople.setVisibility(View.GONE);
                            mLayoutWorkHour.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialogOff();
            }
        });
    }

    /**
     * Builds a comma-separated list of names and cuts the trailing comma; for example, A and B
     * give "A,B". A non-null but empty list leaves the text as it was while still resetting
     * mRemindPepleList, which is what submitJob reads.
     */
    private void initRemindPeple(EventAction eventAction) {
        if (eventAction.data1 == null) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        mRemindPepleList = (List<CrmRemindPeopleBean.DataEntity.PersonsEntity>) eventAction.data1;
        if (mRemindPepleList == null) {
            mRemindPepleList = new ArrayList<>();
        }
        for (int i = 0; i < mRemindPepleList.size(); i++) {
            buffer.append(mRemindPepleList.get(i).getName());
            buffer.append(",");
        }

        if (buffer.length() > 1) {
            mTextRemindPeple.setText(buffer.substring(0, buffer.length() - 1));
        }

    }

    @Override
    protected void setListener() {
        // All these views route to onClick below, which dispatches on the view id.
        mLayoutFinishType.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mTextRemindPeple.setOnClickListener(this);
        mTextReason.setOnClickListener(this);
        mLayoutSign.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mSwitchView.setOnClickListener(this);
        mLayoutAssistingPeople.setOnClickListener(this);

        // Shows the running count as "n/200" and warns once the length reaches 200; this watcher
        // only displays and warns and does not cut the text.
        mEditDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = mEditDescribe.getText().toString();
                int len = content.length();
                mTextDescribeNum.setText(len + "/200");
                if (len >= 200) {
                    showToast("你输入的字数已经超过了限制！");
                }
            }
        });

        // whetherAddPhotos decides whether a tapped tile previews an existing photo or adds a new
        // one.
        mGridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                whetherAddPhotos(position);
            }
        });

        // Toggles a label's selection; when only one label exists, initLableListData preselects it
        // and makes the layout non-clickable, and submitJob takes that single label either way.
        mLayoutLables.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                mLableList.get(position).setSelect(!mLableList.get(position).isSelect());
                mLableAdapter.notifyDataChanged();
                return true;
            }
        });

        // These buttons track choice through the selected state rather than the checked state, and
        // each click sets the pair explicitly so exactly one is selected.
        mRadioButtonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRadioButtonYes.setSelected(true);
                mRadioButtonNo.setSelected(false);
            }
        });

        mRadioButtonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRadioButtonYes.setSelected(false);
                mRadioButtonNo.setSelected(true);
            }
        });


    }

    //显示拍照选取图片方式
    private void createCameraAndGalleryDialog() {
        mActionSheet = DialogUtil.showActionSheet(this, new String[]{getString(R.string.gallery), getString(R
                .string.take_photo)}, false, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int position) {
                switch (position) {
                    case 0:
                        toGalleryActivity();
                        break;
                    case 1:
                        openCamera();
                        break;
                }
            }
        }, getString(R.string.cancel), null);

    }

    private void toGalleryActivity() {
        // Requests only the remaining free slots, 3 minus the current count; for example, with 1
        // photo present up to 2 can be picked. Each path becomes a type "2" bean stamped with the
        // current time and mLocationdec, and is inserted at the front, so a batch ends up in
        // reverse pick order ahead of older photos.
        PhotoManager.getInstance().openGallery(mContext, 3 - mPhotoList.size(), new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> paths, boolean isOriginal) {
                if (!CollectionUtils.isEmpty(paths)) {
                    for (String path : paths) {
                        AccessBean accessBean = new AccessBean();
                        accessBean.setLocationTime(TimeUtils.getTimeTamp());
                        accessBean.setLocation(mLocationdec);
                        accessBean.setType("2");
                        accessBean.setPath(path);
                        mPhotoList.add(0, accessBean);
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGalleryError(int errorPicutureExt, String errorMsg) {


            }
        });

    }

    private void openCamera() {
        // Only the first returned path is used; an empty result leaves the list unchanged.
        PhotoManager.getInstance().openCamera(this, new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> paths, boolean isOriginal) {
                if (CollectionUtils.isEmpty(paths)) {
                    return;
                }
                AccessBean accessBean = new AccessBean();
                accessBean.setLocationTime(TimeUtils.getTimeTamp());
                accessBean.setLocation(mLocationdec);
                accessBean.setType("2");
                accessBean.setPath(paths.get(0));
                mPhotoList.add(0, accessBean);
                mPhotoAdapter.notifyDataSetChanged();

            }

            @Override
            public void onGalleryError(int errorPicutureExt, String errorMsg) {
                LogUtil.d("====onGalleryError===" + errorMsg);

            }
        });
    }

    /**
     * A position inside the list opens the preview for that photo; any other position is the add
     * tile, and finishPhoto picks camera-only or a choice between gallery and camera.
     */
    private void whetherAddPhotos(int position) {
        if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position) {
            ImagePreviewActivity3.startActivity(mContext, mPhotoList, position, true, true);
        } else if ("0".equals(finishPhoto)) {
            openCamera();
        } else if ("1".equals(finishPhoto)) {
            createCameraAndGalleryDialog();
        }

    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.crmOverJob_sign) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("[");
            buffer.append(mCrmJobIntentBean.getReportName());
            buffer.append("] : ");
            buffer.append(mCrmJobIntentBean.getJobCode());
            Log.d("bitmap", "路径的值======" + buffer.toString());
            Log.d("bitmap", "url的值======" + mSignUrls);
            if (UserUtils.getInstance().getCrmUserBean().getSummaryFlag() == 1) {
                startActivity(SignActivity.getIntent(this, mSignPath, buffer.toString(), mRealCountall, "overjob"));
            } else {
                startActivity(SignActivity.getIntent(this, mSignPath, buffer.toString(), mCountall, "overjob"));
            }
        } else if (id == R.id.btn_overjob_confirm) {
            // Ignores a second tap within 2000 ms so one confirmation cannot start two
            // submissions.
            if (!ButtonUtils.isFastDoubleClick(R.id.btn_overjob_confirm, 2000L)) {
                submitJob();
            }
        } else if (id == R.id.crmOverJob_reason) {
            GetReasonDataManager.mIsFirstOverOrUpdate = true ;
            mCrmJobIntentBean.setReasonType(CrmJobIntentBean.ReasonType.OVER);
            mCrmJobIntentBean.setReasonId(mCrmJobIntentBean.getReason1Id());
            mCrmJobIntentBean.setReasonName(mCrmJobIntentBean.getReason1Name());
            GetReasonDataManager.SelectReasonData.clear();
            GetReasonInfo.DataEntity.ReasonListEntity entity = new GetReasonInfo.DataEntity.ReasonListEntity();
            entity.setWoTypeId(mCrmJobIntentBean.getReason1Id());
            entity.setWoTypeName(mCrmJobIntentBean.getReason1Name());
            GetReasonDataManager.SelectReasonData.push(entity);
            GetReason1Activity.startActivity(this,mCrmJobIntentBean);
        } else if (id == R.id.crmOverJob_remingPeple) {
            IntentUtil.startRemindPeopleActivity(this, mBeCommunityId);
        } else if (id == R.id.switch_overjob_switchView) {
            // The switch state is read after it has toggled; open means scrap to warehouse (1) and
            // shows the "yes" text. The red dot is then recomputed with the same rule as
            // updateSignedView, so turning scrap on removes the signature requirement.
            if (mSwitchView.isOpened()) {
                mScrap = 1;
                mTextNo.setVisibility(View.GONE);
                mTextYes.setVisibility(View.VISIBLE);
            } else {
                mScrap = 0;
                mTextNo.setVisibility(View.VISIBLE);
                mTextYes.setVisibility(View.GONE);
            }
            //判断红点显示与否
            if (mIsMustSign && mRoomIsPublic != 1 && mScrap == 0) {
                mIsMustSignRedDot = true;
                view_alert_red.setVisibility(View.VISIBLE);
            } else {
                mIsMustSignRedDot = false;
                view_alert_red.setVisibility(View.INVISIBLE);
            }
        } else if (id == R.id.ll_crm_overjob_finishtype) {
            IntentUtil.startFinishTypeActivity(this);
        } else if (id == R.id.ll_assisting_peple) { // 选择协助人
            // Copies the current reason ids into the bean and marks it with type 5 before opening
            // worker selection. The other setters write back the values the bean already holds.
            mCrmJobIntentBean.setReason1Id(mReason1Id);
            mCrmJobIntentBean.setReason2Id(mReason2Id);
            mCrmJobIntentBean.setJobId(mCrmJobIntentBean.getJobId());
            mCrmJobIntentBean.setVersionNum(mCrmJobIntentBean.getVersionNum());
            mCrmJobIntentBean.setDoRoles(mCrmJobIntentBean.getDoRoles());
            mCrmJobIntentBean .setDicValue(mCrmJobIntentBean.getDicValue());
            mCrmJobIntentBean.setType(5);
            // Existing assistants are passed along only when names are displayed; the selection
            // comes back through CRMJOB_SELECT_ASSISTING_WORKER_CALLBACK.
            if (!TextUtils.isEmpty(mTextAssistingPeople.getText().toString())) {
                IntentUtil.startCrmSelectWorkerActivityHaveSelectedPeple(this, mCrmJobIntentBean,true, true, mAssistantWorkerList); //  有选择的协助人
            } else {
                IntentUtil.startCrmSelectWorkerActivityNoHaveSelectedPeple(this, mCrmJobIntentBean, true, false);
            }
        }

    }

    @Override
    protected void getData() {
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_TEMPLATE, "完成工单", ReportBusinessType.CRM.name());
        // Loads the server-defined custom fields into mLayoutApiCustomView; submitJob later reads
        // and validates them through ApiCustomManager.
        new ApiTemplateService().getTemplate(mContext, mLayoutApiCustomView, null, 6, null);

        // Labels come from the in-memory list in GetReasonDataManager when it is filled. Otherwise
        // they come from stored offline JSON, and only when that is empty are they fetched from
        // the network.
        if (GetReasonDataManager.AllLableInfosEntity != null && !GetReasonDataManager.AllLableInfosEntity.isEmpty()) {
            initLableListData();
        } else {
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_GET_REASONTLABLE, "完成工单-获取原因标签", ReportBusinessType.CRM.name());
            String jsonData = ResonDao.getOfflineResonDataBean();
            if (!TextUtils.isEmpty(jsonData)) {
                initLableUrlData(jsonData);
            } else {
                GetReasonService.getInstance().getReasonData(new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onCacheCallBack(String objectResult) {
                        super.onCacheCallBack(objectResult);
                        dialogOff();
                        initLableUrlData(objectResult);
                    }

                    @Override
                    public void onSuccessCallBack(String objectResult) {
                        dialogOff();
                        GetallreasonRequest.saveUpdateTime(String.valueOf(TimeUtils.getTimeTamp()));
                        GetallreasonRequest.saveReasonDataSuccessTime();
                        initLableUrlData(objectResult);
                    }

                    @Override
                    public void onFailureCallBack(HttpException t, String strMsg) {
                        dialogOff();
                        showToast(strMsg);
                    }
                });
            }
        }

    }

    /**
     * Parses the reason response and stops with a failure toast when the result is null or its
     * code is not 0. A qdpCode of 410 or 411 logs the user out and shows the server message
     * instead of loading labels.
     */
    private void initLableUrlData(String mResonDataBean) {
        GetReasonInfo mLableInfo = JSON.parseObject(mResonDataBean, GetReasonInfo.class);
        if (null == mLableInfo) {
            showToast(R.string.http_failure);
            return;
        }
        if (mLableInfo.getCode() != 0) {
            showToast(R.string.http_failure);
            return;
        }
        if (null != mLableInfo.getData() && !mLableInfo.getData().getReasonList().isEmpty()) {
            GetReasonInfo.DataEntity entity = mLableInfo.getData();
            int qdpCode = entity.getQdpCode();
            if (qdpCode == 410 || qdpCode == 411) {
                ApplicationProxy.getSingleInstance().logOut(mContext);
                String strMsg = entity.getMessage();
                if (!TextUtils.isEmpty(strMsg)) {
                    showToast(strMsg);
                }
                return;
            }

            // Rebuilds both shared lists: entries with isLeaf 1 become labels and are removed from
            // the reason list, leaving only non-leaf reasons there.
            GetReasonDataManager.AllReasonInfoEntitiy = new ArrayList<>();
            GetReasonDataManager.AllReasonInfoEntitiy.addAll(mLableInfo.getData().getReasonList());
            if (GetReasonDataManager.AllReasonInfoEntitiy.isEmpty()) {
                return;
            }

            GetReasonDataManager.AllLableInfosEntity = new ArrayList<>();
            // Walking backwards keeps remove(i) from shifting entries not yet visited. For
            // example, [R, L1, L2] leaves reasons [R] and labels [L2, L1], reversed from the
            // response order.
            for (int i = GetReasonDataManager.AllReasonInfoEntitiy.size() - 1; i >= 0; i--) {
                GetReasonInfo.DataEntity.ReasonListEntity enti = GetReasonDataManager.AllReasonInfoEntitiy.get(i);
                if (enti.getIsLeaf() == 1) {  //1标签  0其它
                    GetReasonDataManager.AllLableInfosEntity.add(enti);
                    GetReasonDataManager.AllReasonInfoEntitiy.remove(i);
                }
            }

            initLableListData();

        }
    }

    /**
     * Rebuilds mLableList from the shared labels whose parentId equals mReason2Id, clearing each
     * one's selection. With no level-2 reason set, the list stays empty.
     */
    private void initLableListData() {
        mLableList.clear();
        for (int i = 0; i < GetReasonDataManager.AllLableInfosEntity.size(); i++) {
            GetReasonInfo.DataEntity.ReasonListEntity enti = GetReasonDataManager.AllLableInfosEntity.get(i);
            if (!TextUtils.isEmpty(enti.getParentId()) && !TextUtils.isEmpty(mReason2Id)) {
                if (enti.getParentId().equals(mReason2Id)) {
                    enti.setSelect(false);
                    mLableList.add(enti);
                }
            }
        }
        // A single matching label is selected automatically and the tag layout made non-clickable,
        // so the user has nothing to choose.
        if (mLableList.size() == 1) {
            mLableList.get(0).setSelect(true);
            mLayoutLables.setClickable(false);
        } else {
            mLayoutLables.setClickable(true);
        }
        mLableAdapter.notifyDataChanged();
    }

    /**
     * Last reason chain received through GET_SEASON; its final entry supplies the level-2 reason
     * fields.
     */
    private List<GetReasonInfo.DataEntity.ReasonListEntity> mReasons = null;

    /**
     * 提交签字,key,原因细类
     */
    private void submitJob() {

        if (mIsMustSignRedDot && TextUtils.isEmpty(mSignPath)) {
            showToast("请签字！");
            return;
        }

        if (TextUtils.isEmpty(mReason2Id)) {
            showToast("请选择原因细类！");
            return;
        }
        if (isFinishPicture == 1) {
            if (mPhotoList.size() == 0) {
                showToast("请上传照片！");
                return;
            }
        }

        StringBuffer mkey = new StringBuffer();
        // The label key is a comma-terminated id list such as "12,15,". With one label it is taken
        // regardless of its selection state; otherwise only selected labels are included.
        if (mLableList.size() == 1) {
            mkey.append(mLableList.get(0).getWoTypeId() + ",");
        } else {
            for (int i = 0; i < mLableList.size(); i++) {
                GetReasonInfo.DataEntity.ReasonListEntity entity = mLableList.get(i);
                if (entity.isSelect()) {
                    mkey.append(entity.getWoTypeId() + ",");
                }
            }
        }
        if (TextUtils.isEmpty(mkey)) {
            showToast("请选择标签！");
            return;
        }

        // A custom field with required 1 blocks submission while its value list is null or empty,
        // naming that field in the toast.
        List<ApiCustomParamBean> customList = ApiCustomManager.getParams(mLayoutApiCustomView);

        for (int i = 0; i < customList.size(); i++) {
            int required = customList.get(i).getRequired();
            List<String> customizeValue = customList.get(i).getCustomizeValue();
            String customizeName = customList.get(i).getCustomizeName();
            if (required == 1) {
                if (customizeValue == null || customizeValue.isEmpty()) {
                    showToast("请填写" + customizeName);
                    return;
                }
            }
        }

        // 添加签字接口(用于离线工单提交完成工单)
        mOverJobRequest = new OfflineJobBean();
        // The offline wrapper carries the job identity and current CRM user, so the same bean
        // serves both online and offline submission.
        mOverJobRequest.setJobtype(0);
        mOverJobRequest.setTouserid(UserUtils.getInstance().getCrmUserId());// 添加userID
        mOverJobRequest.setJobid(mJobId);
        mOverJobRequest.setJobcode(mJobCode);

        mCrmOverJobRequest = new CrmJobOverRequestBean();
        mCrmOverJobRequest.setBeCommunityId(mBeCommunityId);                        //项目ID
        mCrmOverJobRequest.setProcMode(mCrmJobIntentBean.getProcMode());            //工单模式 4:故障工单
        mCrmOverJobRequest.setReason1Id(mReason1Id);                                //反馈一级原因id
        mCrmOverJobRequest.setReason1Name(mReason1Name);                            //反馈一级原因Name
        mCrmOverJobRequest.setReportName(mCrmJobIntentBean.getReportName());        //工单编号
        mCrmOverJobRequest.setReportType(mCrmJobIntentBean.getReportType());        //工单类型
        mCrmOverJobRequest.setCustomize(customList);
        mCrmOverJobRequest.setReasenid2(mReason2Id);
        mCrmOverJobRequest.setReason2Name(mReason2Name);
        mCrmOverJobRequest.setReasenid3(mkey.toString());                           //原因细类id
        mCrmOverJobRequest.setIsScrap(mScrap);      //是否报废到仓库
        mCrmOverJobRequest.setFinishInsuranceNum(mCrmJobIntentBean.getFinishInsuranceNum());  // 是否结余上保险 0 或 上结余保险上数量
        mCrmOverJobRequest.setChargeType(mChargeType);
        // Sends 1 only when the "yes" button is in the selected state.
        mCrmOverJobRequest.setIsPayment(mRadioButtonYes.isSelected()?1:0);
        mCrmOverJobRequest.setCloseType(closeType); // 关单方式
        // mDescribes is a field reused across confirm attempts, so it is cleared before refilling.
        // Photos come first, then one type "1" entry holding the description text, added even when
        // the text is empty.
        mDescribes.clear();
        if (!CollectionUtils.isEmpty(mPhotoList)) {
            mDescribes.addAll(mPhotoList);
        }
        AccessBean descrbe = new AccessBean();
        descrbe.setType("1");               //type = 1是文字描述
        descrbe.setPath(mEditDescribe.getText().toString());
        mDescribes.add(descrbe);
        mCrmOverJobRequest.setJobdetail(mDescribes);            //文字描述和照片
        // Pay items and totals are set only when present, so their fields stay unset when there
        // are no charges.
        if (mPaylist != null && !mPaylist.isEmpty()) {
            mCrmOverJobRequest.setPaylist(mPaylist);            //计费项列表
        }
        if (mCountall != null && !TextUtils.isEmpty(mCountall)) {
            mCrmOverJobRequest.setCountall(mCountall);          //totalAmount费用
        }
        if (mRealCountall != null && !TextUtils.isEmpty(mRealCountall)) {
            mCrmOverJobRequest.setRealCountAll(mRealCountall);          //合计金额（元）
        }
        mCrmOverJobRequest.setRoomIsPublic(mRoomIsPublic);
        mCrmOverJobRequest.setIfCharge(mIfCharge);
        // Flags a charge prompt when the job is chargeable, the user's pay flag is 0, the room is
        // not public and the item is not scrapped.
        if(mIfCharge == 1 && UserUtils.getInstance().getCrmUserBean().getPayFlag() == 0 && mRoomIsPublic != 1 && mScrap == 0 ){
            mCrmOverJobRequest.setIfChargeToast(1);
        }
        // Appends the intent bean's own customize entries to the request's customize list, after
        // the on-screen custom fields.
        if (mCrmJobIntentBean.getCustomize() != null) {
            mCrmOverJobRequest.getCustomize().addAll(mCrmJobIntentBean.getCustomize());
        }
        mCrmOverJobRequest.setSignalurl(mSignUrls);             //签字地址
        mCrmOverJobRequest.setSignalpath(mSignPath);             //签字本地路径
        // All reminder ids go into one list, and the isPerson value of the last entry alone
        // decides whether that list is sent as user ids or role ids.
        if (mRemindPepleList != null && mRemindPepleList.size() > 0) {
            List<String> list = new ArrayList<>();
            boolean isPepleOrRole = true;
            for (int i = 0; i < mRemindPepleList.size(); i++) {
                list.add(mRemindPepleList.get(i).getId());
                isPepleOrRole = mRemindPepleList.get(i).isPerson();
            }
            CrmRemindPepleParam param = new CrmRemindPepleParam();
            if (isPepleOrRole){
                param.setUserIds(list);
            }else {
                param.setRoleIds(list);
            }
            mCrmOverJobRequest.setProcUserLlist(param);
        }

        // Hours and assistants are sent only when verifyShowHelper made both sections visible. An
        // empty or out-of-range hour count stops the submission here with a toast, after the
        // request beans have already been built.
        if (mLayoutAssistingPeople.getVisibility() == View.VISIBLE && mLayoutWorkHour.getVisibility() == View.VISIBLE) {

            String hour = mEditWorkHour.getText().toString();
            if (TextUtils.isEmpty(hour)) {
                ToastUtil.show(this, "请输入标准工时数量");
                return;
            }
            workHours = Integer.valueOf(hour);
            if (workHours < 1 || workHours > 100) {
                ToastUtil.show(this, "请输入标准工时数量");
                return;
            }

            mCrmOverJobRequest.setWorkTimes(workHours);
            // Each assistant becomes a person id plus the radio value as its proportion, in
            // selection order.
            if (mAssistantWorkerList != null && mAssistantWorkerList.size() > 0) {
                List<AssistingPeopleBean> assistingPeopleList = new ArrayList<>(mAssistantWorkerList.size());
                for (int i = 0; i < mAssistantWorkerList.size(); i++) {
                    AssistingPeopleBean bean = new AssistingPeopleBean();
                    bean.setUserId(mAssistantWorkerList.get(i).getPersonId());
                    bean.setProportion(mAssistantWorkerList.get(i).getRadio());
                    assistingPeopleList.add(bean);
                }
                mCrmOverJobRequest.setAssistingPeopleList(assistingPeopleList);
            }
        }

        mOverJobRequest.setCrmBean(mCrmOverJobRequest);

        // Online submissions first check for forwarding; without a network, the job goes straight
        // to CrmJobOverRequest with the offline wrapper.
        if(NetworkUtil.isNetworkAvaliable(this)){
            getOberJobTransfrom();
        }else{
            new CrmJobOverRequest(this, mOverJobRequest, false).submitCrmJob();
        }

    }

    /**
     * 获取完成工单是否提供转发判断
     */
    private void getOberJobTransfrom(){
        if (StringUtils.isNull(mReason1Id) || StringUtils.isNull(mReason1Name) || StringUtils.isNull(mReason2Id) || StringUtils.isNull(mReason2Name)) {
            ToastUtil.show(mContext,"请选择原因细类");
            return;
        }
        new OverJobService().overJobTransform(mReason1Id, mReason2Id, CrmUserUtils.getOrganId(), new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String objectResult) {
                OverJobTransformBean bean = JsonUtils.parseObject(objectResult, OverJobTransformBean.class);
                if (bean != null && bean.getData() != null && "true".equals(bean.getData().getForwardIs())){

                    int codeNum;
                    try {
                        codeNum = Integer.valueOf(bean.getData().getForwardCode());
                    } catch (NumberFormatException e) {
                        new CrmJobOverRequest(OverJobActivity.this, mOverJobRequest, false).submitCrmJob();
                        return;
                    }
                    dialogTransfrom(codeNum);

                }else{
                    //提交
                    new CrmJobOverRequest(OverJobActivity.this, mOverJobRequest, false).submitCrmJob();
                }
            }

            @Override
            public void onFailureCallBack(HttpException t, String strMsg) {
                //提交
                new CrmJobOverRequest(OverJobActivity.this, mOverJobRequest, false).submitCrmJob();
            }
        });
    }

    /**
     * A forward code of 7 fills the tip with one system label, and any other code with the other.
     * Confirming builds a fresh intent bean with the reason and job identifiers, opens the
     * transfer screen and finishes without submitting. Choosing to continue submits the prepared
     * request instead.
     */
    private void dialogTransfrom(int codeNum){
            DialogUtil.showConfirm(mContext, "#ffffff", null, String.format(Util.getString(R.string.crm_overjob_transfrom_tip),codeNum==7?"电梯云":"设施设备"), "确认转发", new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    dialog.dismiss();
                    CrmJobIntentBean jobIntentBean = new CrmJobIntentBean();
                    jobIntentBean.setSourceSystem(mCrmJobIntentBean.getSourceSystem());
                    jobIntentBean.setReason1Id(mReason1Id);
                    jobIntentBean.setReason1Name(mReason1Name);
                    jobIntentBean.setReason2Id(mReason2Id);
                    jobIntentBean.setReason2Name(mReason2Name);
                    jobIntentBean.setJobId(mCrmJobIntentBean.getJobId());
                    jobIntentBean.setBeCommunityId(mCrmJobIntentBean.getBeCommunityId());
                    jobIntentBean.setVersionNum(mCrmJobIntentBean.getVersionNum());
                    jobIntentBean.setIfRework(mCrmJobIntentBean.getIfRework());
                    IntentUtil.startJobTranSmitActivity(mContext, jobIntentBean);
                    finish();
                }
            }, "继续完成", new ColorDialog.OnNegativeListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    dialog.dismiss();
                    //提交
                    new CrmJobOverRequest(OverJobActivity.this, mOverJobRequest, false).submitCrmJob();
                }
            });
    }

    /**
     * 获取地址
     *
     * @param amapLocation
     */
    @Override
    public void getLocation(AMapLocation amapLocation) {
        if ((null != amapLocation) && (!TextUtils.isEmpty(amapLocation.getAddress()))) {
            mLocationdec = amapLocation.getAddress();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationTools != null) {
            mLocationTools.stop();
            mLocationTools = null;
        }
    }


}
