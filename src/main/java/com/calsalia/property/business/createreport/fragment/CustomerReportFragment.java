/*
 * Builds the owner-report form for creating a work report: reason category, reporting owner and
 * accepted location, a typed or dictated description, up to three photos, an optional appointment
 * time, template-driven custom fields, and optional processor, respondent and associated-order
 * choices. Each selection screen is opened with startActivity, and its result comes back through
 * onEventBusListener as an EventAction that updates the bean fields and labels; most of those
 * handlers act only while isCustomerReport is true. Choosing a different reason, reporter or
 * location clears the processor, respondent and associated order, by comparing against snapshots
 * taken just before the picker opened. setParams and setCopyAndCreateReportBean must be called
 * before initView runs, because initView pre-fills the form from them. submit checks the inputs in
 * a fixed order, builds a CrmCreateReportParamBean and sends it, and the button stays disabled
 * until a success or failure event arrives.
 */
package com.calsalia.property.business.createreport.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.bigkoo.pickerview.TimePickerView;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.calsalia.property.R;
import com.calsalia.property.business.createreport.activity.AssociatedWorkOrderActivity;
import com.calsalia.property.business.createreport.activity.SelectComplaintRoleActivity;
import com.calsalia.property.business.createreport.activity.SelectProcessingWorkerActivity;
import com.calsalia.property.business.createreport.bean.CrmCreateReportParamBean;
import com.calsalia.property.business.createreport.bean.CrmParamBean;
import com.calsalia.property.business.createreport.bean.RegionBean;
import com.calsalia.property.business.createreport.utils.BuinessUtil;
import com.calsalia.property.business.createreport.webrequest.CrmCreateReportRequest;
import com.calsalia.property.business.getreasonlist.GetReasonDataManager;
import com.calsalia.property.business.getreasonlist.activity.GetReason1Activity;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.selectbuild.activity.SelectBuildActivity;
import com.calsalia.property.business.selectcommunity.activity.SelectCommunityActivity;
import com.calsalia.property.crm.adapter.CrmPhotoAdapterNew;
import com.calsalia.property.crm.bean.CopyAndCreateReportBean;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.calsalia.property.framwork.http.service.ApiTemplateService;
import com.calsalia.property.framwork.utils.StringUtils;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.calsalia.property.framwork.widget.apicustomview.ApiCustomManager;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity3;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.bean.VoiceBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.RegionCommitySpUtils;
import com.selvevio.plugin.common.library.widget.WaveView;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Description:创建报事-业主报事
 */
public class CustomerReportFragment extends QdBaseFragment implements View.OnClickListener, LocationTools.OnLocationListener {
    // 选择原因
    private ImageView iv_choose_reason;
    private LinearLayout ll_reason_container;
    private View et_description_bottom;
    private EditText et_description;
    /**
     * Current reason chain: index 0 is the top-level reason and the last entry is the most
     * specific one. It is filled by a reason event or, for a copied report, by initReasonData, and
     * it holds one or two entries on that copy path.
     */
    private List<GetReasonInfo.DataEntity.ReasonListEntity> mGetReasonInfos = new ArrayList<>();
    /**
     * Snapshot copy of mGetReasonInfos, taken when the reason picker opens, so compareReasonInfos
     * can tell whether the returned reason differs from the one shown before.
     */
    private List<GetReasonInfo.DataEntity.ReasonListEntity> mLastReasonInfos = new ArrayList<>();

    // 语音录入按钮
    private ImageView iv_speech_report;
    /**
     * Set from outside the fragment; while false, the reason, customer, processor, respondent and
     * associated-order events are ignored here.
     */
    public boolean isCustomerReport;
    /**
     * Accepted location; null means the accepted fields follow the reporter, because submit
     * overwrites the reporter defaults only when this bean is non-null.
     */
    private ReportPBean mBeReportPBean;
    /**
     * Baseline for the accepted location, captured before the location picker opens and compared
     * in compareLastBeReportBean.
     */
    private ReportPBean mLastBeReportPBean;
    private LinearLayout mBtnSelectReportP;
    private TextView mTextReportPName;
    private EditText mEditReportPPhone;
    private LinearLayout mPhoneLayout;
    private LinearLayout mPhoneLayoutText;
    private View mViewLine;
    private LinearLayout mBtnSelectBeReportP;
    private TextView mTextBeReportPName;
    private MyGridView mGridPhoto;
    private TextView mTextReportTime;
    private LinearLayout mLayoutApiCustomView;
    private TextView mBtnOk;
    /**
     * Built anew on each submit call and handed to the request, so nothing from an earlier attempt
     * carries over.
     */
    private CrmCreateReportParamBean mReportBean;
    private CrmPhotoAdapterNew mPhotoAdapter;
    /**
     * The same list instance is wrapped by mPhotoAdapter, so any change to it followed by
     * notifyDataSetChanged redraws the grid; it holds at most 3 photos.
     */
    private ArrayList<AccessBean> mLocImgList;
    private TextView mTextReason;
    private LinearLayout ll_customer_report_layout;
    /**
     * Last non-empty address from the location callback. It is stamped onto each photo bean when
     * that bean is created and stays null until the first fix arrives.
     */
    private String mLocationdec;
    private LocationTools mLocationTools;
    private TextView mProcessText;
    private TextView mRespondentText;
    private TextView mAssociatedOrderText;
    private TextView mProcessLable;
    private LinearLayout mProcessingLayout;
    private LinearLayout mRespondentLayout;
    private LinearLayout mAssociateClickLayout;
    private LinearLayout mRespondentClickLayout;
    private LinearLayout mAssociateLayout;
    /**
     * Tells initReportPData which picker the KEHU event answers: true for the reporter, false for
     * the accepted location.
     */
    private boolean mIsSelectReportP;
    private CopyAndCreateReportBean mCopyAndCreateReportBean;
    private String mRespondentId;
    private String mAssociatedOrderId;
    private String phone;
    /**
     * Processor chosen on the worker screen and sent as the end user id; it is reset to null
     * whenever the reason or the location changes.
     */
    private String mProcessingWorkerId = null;
    private ReportPBean mReportPBean;
    /**
     * Reporter as it was before the reporter picker opened, compared in compareLastReportPBean.
     */
    private ReportPBean mLastReportPBean;
    /**
     * Set by a tap on the photo grid, so that only the SEND_IMG_BEANS event that follows this
     * fragment's preview replaces the photo list; it is cleared once consumed.
     */
    private boolean mIsClickPhoto = false;
    private LinearLayout ll_createport_time_before;
    // 录音相关
    SpeechRecognizer hearer;
    /**
     * Collects the partial recognition results for one press of the record button and is emptied
     * on each ACTION_DOWN.
     */
    private StringBuffer stringBuffer = new StringBuffer();

    private PopupWindow popupWindow;
    private View popView;
    private LinearLayout ll_dialog_speech;
    private WaveView waveView;
    private ImageView iv_dialog_reply_shadow;
    /**
     * Touch-down coordinates, used to measure an upward swipe that cancels recording.
     */
    private PointF startPoint = new PointF();
    private TextView tv_move_dismiss;
    private TextView tv_speech;
    private String speechWord;
    String result;
    /**
     * Receives dictation results from the recognizer started in initPop's touch handler.
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {


        @Override
        public void onBeginOfSpeech() {
            Log.e("tag", "开始说话");
        }

        @Override
        public void onEndOfSpeech() {
            Log.e("tag", "结束说话");
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            if (recognizerResult != null && !TextUtils.isEmpty(recognizerResult.getResultString())) {
                result = parseVoice(recognizerResult.getResultString());
                stringBuffer.append(result);
            }
            if (b) {
                speechWord = et_description.getText().toString() + stringBuffer.toString();
                if (speechWord.length() >= 150) {
                    showToast(R.string.createreport_overtext);
                    // Cursor moves to the end so that further typing continues after the inserted
                    // text.
                    et_description.setText(speechWord.substring(0, 150 - 1));
                    et_description.setSelection(et_description.getText().length());
                } else {
                    et_description.setText(speechWord);
                    if (!TextUtils.isEmpty(speechWord))
                        et_description.setSelection(speechWord.length());
                }
            }
        }


        @Override
        public void onError(SpeechError speechError) {
            // Recognition errors are only logged; the description field is left as it was.
            Log.e("tag", "错误信息" + speechError.getPlainDescription(true));
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }
    };
    private CrmParamBean crmParamBean;

    private String paramSource;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_customer_report;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // 概要录音
        hearer = SpeechRecognizer.createRecognizer(getActivity(), null);
        // 初始化
        mReportPBean = new ReportPBean();
        mBeReportPBean = new ReportPBean();
        //获取定位信息
        startGps();
    }

    @Override
    protected void initView() {
        // 原因
        iv_choose_reason = (ImageView) findViewById(R.id.iv_choose_reason);
        ll_reason_container = (LinearLayout) findViewById(R.id.ll_reason_container);
        // 描述
        et_description_bottom = findViewById(R.id.et_description_bottom);
        et_description = (EditText) findViewById(R.id.et_description);
        // 语音录入
        iv_speech_report = (ImageView) findViewById(R.id.iv_speech_report);

        mTextReason = (TextView ) findViewById(R.id.crmCreateReport_reason);
        mTextReportPName = (TextView) findViewById(R.id.crmCreateReport_reportPName);
        mBtnSelectReportP = (LinearLayout) findViewById(R.id.crmCreateReport_selectReportP);
        mEditReportPPhone = (EditText) findViewById(R.id.crmCreateReport_reportPPhone);
        mTextBeReportPName = (TextView) findViewById(R.id.crmCreateReport_beReportPName);
        mBtnSelectBeReportP = (LinearLayout) findViewById(R.id.crmCreateReport_selectBeReportP);
        mGridPhoto = (MyGridView) findViewById(R.id.crmCreateReport_photo);
        mTextReportTime = (TextView) findViewById(R.id.crmCreateReport_reportTime);
        mLayoutApiCustomView = (LinearLayout) findViewById(R.id.crmCreateReport_apiCustomView);

        mBtnOk = (TextView) findViewById(R.id.bottomBtns_button1);
        ll_createport_time_before = (LinearLayout) findViewById(R.id.ll_createport_time_before);
        ll_customer_report_layout = (LinearLayout) findViewById(R.id.ll_customer_report_layout);
        mPhoneLayout = (LinearLayout) findViewById(R.id.ll_fragment_customer_report_phone);
        mPhoneLayoutText = (LinearLayout) findViewById(R.id.ll_fragment_customer_report_phoneText);
        mViewLine = findViewById(R.id.v_fragment_customer_report_phoneLine);
        mBtnOk.setText(getResources().getString(R.string.createreporte_commit));
        // When concealTel is 1 the phone rows are hidden; submit still reads the phone field and
        // falls back to the reporter's stored phone when the field holds no valid number.
        if (UserUtils.getInstance().getCrmUserBean().getConcealTel() == 1) {
            mPhoneLayout.setVisibility(View.GONE);
            mPhoneLayoutText.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        }
        // 初始化图片集合
        mLocImgList = new ArrayList<>();
        // Pre-fill from setParams: report content goes into the description and a single photo
        // path becomes the first photo.
        if (crmParamBean != null) {
            if (!TextUtils.isEmpty(crmParamBean.getReportContent())) {
                et_description.setText(crmParamBean.getReportContent());
            }
            if (!TextUtils.isEmpty(crmParamBean.getReportPhoto())) {
                mLocImgList.add(getAccessBean(crmParamBean.getReportPhoto()));
            }
        }
        // Runs before initPhotoView so that copied images are already in the list when the adapter
        // is built; a non-empty copied description replaces any text set from crmParamBean just
        // above.
        initDescreption();
        //初始化图片视图
        initPhotoView();

        mProcessLable = (TextView) findViewById(R.id.tv_fragment_customer_report_required);
        mProcessText = (TextView) findViewById(R.id.customer_crmCreateReport_processing_person);
        mProcessingLayout = (LinearLayout) findViewById(R.id.ll_fragment_customer_report_processLayout);
        mAssociateLayout = (LinearLayout) findViewById(R.id.ll_customer_parent_associatedWorkOrderLayout);
        mRespondentLayout = (LinearLayout) findViewById(R.id.ll_customer_parent_respondentLayout);
        mAssociateClickLayout = (LinearLayout) findViewById(R.id.ll_fragment_customer_report_associatedWorkOrderLayout);
        mRespondentClickLayout = (LinearLayout) findViewById(R.id.ll_fragment_customer_report_respondentLayout);
        mRespondentText = (TextView) findViewById(R.id.customer_crmCreateReport_respondent_person);
        mAssociatedOrderText = (TextView) findViewById(R.id.customer_crmCreateReport_associatedWorkOrder);


        // Runs last because initReasonData changes the visibility of the processor label and the
        // respondent and associated-order rows, which are only looked up just above.
        initCopyAndCreateReportView();
    }

    /**
     * 初始化gps定位
     */
    private void startGps() {
        // This fragment is the listener, so each fix arrives in getLocation.
        mLocationTools = new LocationTools(mContext, this);
        mLocationTools.start();
    }

    private void initPhotoView() {
        // The 3 is the photo limit, matching the 3 - mLocImgList.size() remaining-slot count used
        // when the gallery opens.
        mPhotoAdapter = new CrmPhotoAdapterNew(mContext, mLocImgList, 3, true);
        mGridPhoto.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void setListener() {

        iv_choose_reason.setOnClickListener(this);
        ll_reason_container.setOnClickListener(this);
        //语音录入
        mEditReportPPhone.setOnClickListener(this);
        iv_speech_report.setOnClickListener(this);

        mBtnSelectReportP.setOnClickListener(this);
        mBtnSelectBeReportP.setOnClickListener(this);
        mTextReportTime.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        mProcessingLayout.setOnClickListener(this);

        // Positions inside the list open the preview of that photo; any later position, such as
        // the add cell, opens the gallery-or-camera choice. mIsClickPhoto is set in both cases.
        mGridPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mIsClickPhoto = true;
                if ( !CollectionUtils.isEmpty(mLocImgList) && mLocImgList.size() > position ) {
                    ImagePreviewActivity3.startActivity(mContext, mLocImgList , position, true, true);
                } else {
                    createCameraAndGalleryDialog();
                }
            }
        });
        mAssociateClickLayout.setOnClickListener(this);
        mRespondentClickLayout.setOnClickListener(this);


    }

    /**
     * 跳转到手机相册
     */
    private void toGalleryActivity() {
        // Asks only for the remaining slots; with 1 photo already present, at most 2 can be
        // picked. Each path is inserted at index 0, so picking [a, b] gives [b, a, ...].
        PhotoManager.getInstance().openGallery(mContext, 3 - mLocImgList.size(),new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> galleryImgPaths, boolean isBackPress) {
                if (!CollectionUtils.isEmpty(galleryImgPaths)) {
                    for (String imgPath:galleryImgPaths){
                        mLocImgList.add(0, getAccessBean(imgPath));
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGalleryError(int requestCode, String errorMsg) {

            }
        });
    }

    /**
     * 打开照相机
     */
    private void openCamera() {
        // Only the first returned path is used, and it goes to the front of the list like gallery
        // picks.
        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> galleryImgPaths, boolean isBackPress) {
                if (!CollectionUtils.isEmpty(galleryImgPaths)) {
                    AccessBean accessBean = getAccessBean(galleryImgPaths.get(0));
                    mLocImgList.add(0,accessBean);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGalleryError(int requestCode, String errorMsg) {
                LogUtil.d("====onGalleryError==="+errorMsg);
            }
        });
    }

    /**
     * Wraps a file path as an image entry: type "2" marks an image, while submit uses type "1" for
     * the text entry. The location is the address known at this moment and may be null.
     */
    private AccessBean getAccessBean(String galleryImgPath) {
        AccessBean accessBean = new AccessBean();
        accessBean.setLocationTime(TimeUtils.getTimeTamp());
        accessBean.setLocation(mLocationdec);
        accessBean.setType("2");
        accessBean.setPath(galleryImgPath);
        return accessBean;
    }


    /**
     * 打开相册或者照相机的dialog
     */
    private void createCameraAndGalleryDialog() {
        // Index 0 opens the gallery and index 1 the camera; any other index does nothing.
        DialogUtil.showActionSheet(getActivity(), new String[]{"图库", "拍照"},
                false, new ActionSheet.ItemClikListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                toGalleryActivity();
                                break;
                            case 1:
                                openCamera();
                                break;
                        }
                    }
                }, "取消", null);
    }

    @Override
    protected void getData() {
        // Records a usage event, then loads the template's custom fields into
        // mLayoutApiCustomView; submit reads them back through ApiCustomManager.getParams.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_TEMPLATE, "创建报事", ReportBusinessType.CRM.name());
        new ApiTemplateService().getTemplate(mContext, mLayoutApiCustomView, null, 1, null);
    }

    /**
     * 启动选择园区-楼栋页面
     *
     * @param bundle
     */
    private void startSelectCommunityActivity(Bundle bundle) {
        // When a region/community is stored, community selection is skipped and the building
        // screen opens directly for that community; otherwise the community screen opens. In both
        // cases the caller's bundle is passed through.
        RegionBean regionBean = JSON.parseObject(RegionCommitySpUtils.getRegionCommityData(mContext, ""), RegionBean.class);
        if (regionBean != null) {
            ReportPBean reportPBean = new ReportPBean();
            reportPBean.setCommunityid(regionBean.getCommunityId());
            reportPBean.setCommunityname(regionBean.getCommunityName());
            startActivity(SelectBuildActivity.newIntent(getActivity(), reportPBean, bundle));
        } else {
            startActivity(SelectCommunityActivity.newIntent(getActivity(), bundle, 2));
        }
    }


    @Override
    public void onClick(View v) {
        // Snapshots the current reasons before the picker opens, so that
        // initReasonData(EventAction) can clear the processor, respondent and associated order if
        // the choice changes; the shared selection data is cleared so the picker starts empty.
        if (v == ll_reason_container) {
            // 原因选择
            setLastReasonInfos();
            CrmJobIntentBean bean = new CrmJobIntentBean();
            bean.setReasonType(CrmJobIntentBean.ReasonType.CREATE_REPORT_CUSTOM);
            GetReasonDataManager.SelectReasonData.clear();
            GetReason1Activity.startActivity(getActivity(), bean);
        } else if (v == mEditReportPPhone) {
            //联系电话获得焦点
            mEditReportPPhone.setFocusable(true);
            mEditReportPPhone.setFocusableInTouchMode(true);
            mEditReportPPhone.requestFocus();
        } else if (v == mBtnSelectReportP) {
            //选择报事业务
            if (mReportPBean != null && !StringUtils.isNull(mReportPBean.getCommunityid())) {
                mLastReportPBean = mReportPBean;
            }
            mIsSelectReportP = true;
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            startSelectCommunityActivity(bundle);
        } else if (v == mBtnSelectBeReportP) {
            //选择受理业务
            mIsSelectReportP = false;
            if (mBeReportPBean != null && !StringUtils.isNull(mBeReportPBean.getCommunityid())) {
                mLastBeReportPBean = mBeReportPBean;
            } else if (mBeReportPBean == null && !StringUtils.isNull(mReportPBean.getCommunityid())) {
                mLastBeReportPBean = mReportPBean;
            }
            showDialog();
        } else if (v == mTextReportTime) {
            showTime();
        } else if (v == mBtnOk) {
            // Fast repeat taps on the submit button are dropped, so one tap sends one request.
            if (!ButtonUtils.isFastDoubleClick(R.id.bottomBtns_button1)) {
                submit();
            }
        } else if (v == iv_speech_report) {
            // 权限处理
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        1);
            } else {
                initPop();
            }
        }else if(v == mProcessingLayout){
            clickProcessLayout();
        }else if(v == mAssociateClickLayout){
            // Associated orders are looked up by the reporter's room, so a reporter must be chosen
            // first, judged by the label text.
            if(StringUtils.isNull(mTextReportPName.getText().toString())){
                showToast("请先选择报事业主");
                return;
            }
            if(getActivity() != null){
                Intent intent = new Intent(getActivity(), AssociatedWorkOrderActivity.class);
                intent.putExtra("roomid",mReportPBean.getRoomid());
                startActivity(intent);
            }
        }else if(v == mRespondentClickLayout){
            // The respondent list is filtered by the reporter's community id.
            if(StringUtils.isNull(mTextReportPName.getText().toString())){
                showToast("请先选择报事业主");
                return;
            }
            if(getActivity() != null){
                Intent intent = new Intent(getActivity(), SelectComplaintRoleActivity.class);
                intent.putExtra("regionId",mReportPBean.getCommunityid());
                startActivity(intent);
            }
        }
    }
    /**
     * Checks, in order, that a reason is chosen (the label no longer shows the placeholder), that
     * a rework reason has two levels, that the user may assign for the most specific reason, and
     * that a location and a reporter are set. It then opens the worker screen with the community,
     * building, execute roles and reason id.
     */
    private void clickProcessLayout(){
        //选择处理人
        if(mTextReason.getText().toString().equals(getString(R.string.customerreport_select_reason_type2))){
            showToast("请先选择原因类别");
            return;
        }
        //返修单 选最一级
        if ("1".equals(mGetReasonInfos.get(0).getIfRework()) && mGetReasonInfos.size()<2) {
            showToast("返修类工单原因细类必填");
            return;
        }
        if(!isPro(mGetReasonInfos.get(mGetReasonInfos.size()-1))){       //是否有权限分派流程
            showToast("您没有分派权限，不能直接分派工单");
            return;
        }
        if(StringUtils.isNull(mTextBeReportPName.getText().toString())){
            showToast("请您选择报事业主");
            return;
        }
        Intent intent = new Intent(getActivity(),SelectProcessingWorkerActivity.class);
        if(mReportPBean == null){
            showToast("请您选择报事业主");
            return;
        }
        intent.putExtra("Communityid",mReportPBean.getCommunityid());
        intent.putExtra("exeRoleIds",mGetReasonInfos.get(mGetReasonInfos.size()-1).getExeRoleIds());
        intent.putExtra("ifRework",mGetReasonInfos.get(0).getIfRework());
        intent.putExtra("reasonId",mGetReasonInfos.get(mGetReasonInfos.size()-1).getWoTypeId());
        intent.putExtra("buildingId",mReportPBean.getBuildid());
        intent.putExtra("communityname",mReportPBean.getCommunityname());
        startActivity(intent);
    }
    /**
     * Splits the user's comma-separated roles and returns true as soon as any of them ends with
     * any assign role id. For example, user roles "r12,r7" with assign ids ["7"] match because
     * "r7" ends with "7"; with no match, or no assign ids, the result is false.
     */
    private boolean isPro(GetReasonInfo.DataEntity.ReasonListEntity bean){
        List<String> mData = Arrays.asList(UserUtils.getInstance().getmUserBean().getCrmUserBean().getLFUserRoles().split(","));
        for (String selectRole : bean.getAssignRoleIds()) {
            for (String role : mData) {
                if (role.endsWith(selectRole)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 选择受理业务弹窗
     */
    private void showDialog() {
        // Index 0 (non-public area) and index 1 (public area) navigate the same way and differ
        // only in the "isPublic" flag in the bundle. If the reporter has both a community id and
        // name, the building screen opens for that community; otherwise community selection runs.
        DialogUtil.showActionSheet(mContext, new String[]{"非公区", "公区"}, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int index) {
                Bundle bundle = new Bundle();
                bundle.putInt("isPublic", index);
                bundle.putInt("type", 1);
                switch (index) {
                    case 0:  //非公区
                        if (mReportPBean != null && !TextUtils.isEmpty(mReportPBean.getCommunityid()) &&
                                !TextUtils.isEmpty(mReportPBean.getCommunityname())) {
                            ReportPBean reportPBean = new ReportPBean();
                            reportPBean.setCommunityid(mReportPBean.getCommunityid());
                            reportPBean.setCommunityname(mReportPBean.getCommunityname());
                            startActivity(SelectBuildActivity.newIntent(getActivity(), reportPBean, bundle));
                        } else {
                            startSelectCommunityActivity(bundle);
                        }
                        break;
                    case 1:  //公区
                        if (mReportPBean != null && !TextUtils.isEmpty(mReportPBean.getCommunityid()) &&
                                !TextUtils.isEmpty(mReportPBean.getCommunityname())) {
                            ReportPBean reportPBean = new ReportPBean();
                            reportPBean.setCommunityid(mReportPBean.getCommunityid());
                            reportPBean.setCommunityname(mReportPBean.getCommunityname());
                            startActivity(SelectBuildActivity.newIntent(getActivity(), reportPBean, bundle));
                        } else {
                            startSelectCommunityActivity(bundle);
                        }
                        break;
                }
            }
        }, "取消", null);
    }

    /**
     * 时间选择器
     */
    private void showTime() {
        // The chosen date is shown as "yyyy-MM-dd HH:mm"; submit compares this text with the
        // current time as strings.
        TimePickerView pvTime = new TimePickerView(mContext, TimePickerView.Type.ALL);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                long tamp = date.getTime();
                mTextReportTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm", String.valueOf(tamp)));
            }
        });
        pvTime.show();
    }

    /**
     * Checks run in this order, and the first failure shows a toast and stops: reason, location
     * label, description, reporter, phone, appointment time, processor, required custom fields,
     * rework level.
     */
    private void submit() {
        //提交处理数据
        if (mGetReasonInfos == null || mGetReasonInfos.isEmpty()) {
            showToast("请选择原因");
            return;
        }
        if(TextUtils.isEmpty(mTextBeReportPName.getText().toString())){
            showToast("请选择报事位置");
            return;
        }

        if (TextUtils.isEmpty(et_description.getText().toString())) {
            showToast("描述内容不能为空");
            return;
        }
        // Reporter must carry a room id and a master id; both come from the customer picker or
        // from initData on the copy path.
        if (mReportPBean == null || mReportPBean.getRoomid() == null || TextUtils.isEmpty(mReportPBean.getMasterid())) {
            showToast("请选择报事人");
            return;
        }
        // Typed phone is used if it passes the mobile or fixed-line check, otherwise the
        // reporter's stored phone; either way its trimmed length must be 7 to 15.
        if (CallPhoneUtils.isMobile(mEditReportPPhone.getText().toString()) || CallPhoneUtils.isFixedPhone(mEditReportPPhone.getText().toString())) {
            phone = mEditReportPPhone.getText().toString();
        } else {
            phone = mReportPBean.getPhone();
        }
        if (phone.trim().length() < 7 || phone.trim().length() > 15) {
            showToast("请正确填写联系方式");
            return;
        }

        CrmCreateReportParamBean.ReportInfoParam paramObj;
        String yuyueTime = mTextReportTime.getText().toString();
        String nowTime = TimeUtils.getDate("yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(yuyueTime.trim())) {
            // Both strings use the same zero-padded field order, so text order matches time order.
            // The picked value lacks seconds, so picking the current minute, "…10:30" against
            // "…10:30:15", sorts first as a prefix and is rejected.
            if (yuyueTime.compareTo(nowTime) < 0) {
                showToast("预约时间不能小于当前时间!");
                return;
            }
        }

        // 处理人必填
        if (mProcessLable.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(mProcessText.getText())) {
                showToast("请选择处理人");
                return;
            }
        }

        //收集自定义组件的参数
        List<ApiCustomParamBean> customizes = ApiCustomManager.getParams(mLayoutApiCustomView);

        // Any custom field with required == 1 and no value stops submission with a toast naming
        // that field.
        for (int i = 0; i < customizes.size(); i++) {
            int isRequired = customizes.get(i).getRequired();
            List<String> customizeValue = customizes.get(i).getCustomizeValue();
            String customizeName = customizes.get(i).getCustomizeName();
            if(isRequired == 1 && (customizeValue==null || customizeValue.isEmpty())){
                showToast("请填写"+customizeName);
                return;
            }
        }

        // 返修类工单 原因细类必填
        List<GetReasonInfo.DataEntity.ReasonListEntity> reasonInfos = mGetReasonInfos;
        if ("1".equals(reasonInfos.get(0).getIfRework()) && reasonInfos.size() < 2) {
            showToast("返修类工单原因细类必填");
            return;
        }

        paramObj = new CrmCreateReportParamBean.ReportInfoParam();

        // Same phone choice as above, applied to the request.
        if (CallPhoneUtils.isMobile(mEditReportPPhone.getText().toString()) || CallPhoneUtils.isFixedPhone(mEditReportPPhone.getText().toString())) {
            paramObj.setPhone(mEditReportPPhone.getText().toString());
        } else {
            paramObj.setPhone(mReportPBean.getPhone());
        }
        //报事房间资料
        paramObj.setReportRoomId(mReportPBean.getRoomid());
        paramObj.setCommunityId(mReportPBean.getCommunityid());
        paramObj.setBuildId(mReportPBean.getBuildid());
        paramObj.setLinkType(mReportPBean.getLinkType());
        paramObj.setReportUserName(mReportPBean.getMastername());
        paramObj.setReportUserId(mReportPBean.getMasterid());

        //受理信息默认与报事人一致
        paramObj.setBeReportUserName(mReportPBean.getMastername());
        paramObj.setBeReportUserId(mReportPBean.getMasterid());
        paramObj.setBeReportRoomId(mReportPBean.getRoomid());
        paramObj.setBeBuildId(mReportPBean.getBuildid());
        paramObj.setBeCommunityId(mReportPBean.getCommunityid());
        if (mBeReportPBean != null) {
            paramObj.setBeReportUserName(mBeReportPBean.getMastername());
            paramObj.setBeReportUserId(mBeReportPBean.getMasterid());
            paramObj.setBeReportRoomId(mBeReportPBean.getRoomid());
            paramObj.setBeBuildId(mBeReportPBean.getBuildid());
            paramObj.setBeCommunityId(mBeReportPBean.getCommunityid());
        }

        //原因赋值
        if (mGetReasonInfos.size() == 1) { //二级分类
            paramObj.setReason1Id(reasonInfos.get(0).getWoTypeId());
            paramObj.setReason1Name(reasonInfos.get(0).getWoTypeName());
        } else {  //三级分类
            paramObj.setReason1Id(reasonInfos.get(0).getWoTypeId());
            paramObj.setReason2Id(reasonInfos.get(reasonInfos.size() - 1).getWoTypeId());

            paramObj.setReason1Name(reasonInfos.get(0).getWoTypeName());
            paramObj.setReason2Name(reasonInfos.get(reasonInfos.size() - 1).getWoTypeName());

        }

        //处理人ID
        if (!StringUtils.isNull(mProcessingWorkerId)) {
            paramObj.setEndUserId(mProcessingWorkerId);
        }
        //判断是否为关联工单
        if (mCopyAndCreateReportBean != null && mCopyAndCreateReportBean.getIsCopyOrder() == 1) {
            if (!StringUtils.isNull(mAssociatedOrderId)) {
                paramObj.setReleationOrderId(mAssociatedOrderId);
            } else {
                paramObj.setReleationOrderId(mCopyAndCreateReportBean.getJobId());
            }
        } else {
            if (!StringUtils.isNull(mAssociatedOrderId)) {
                paramObj.setReleationOrderId(mAssociatedOrderId);
            }
        }
        if (!StringUtils.isNull(mRespondentId)) {
            paramObj.setComplaintor(mRespondentId);
        }

        //来源系统
        if(mCopyAndCreateReportBean!=null){
            paramObj.setSourceSystem(mCopyAndCreateReportBean.getSourceSystem());
        }else {
            if(!TextUtils.isEmpty(paramSource)){
                paramObj.setSourceSystem(Integer.parseInt(paramSource));
            }else {
                paramObj.setSourceSystem(8);
            }
        }

        //设置报事参数
        mReportBean = new CrmCreateReportParamBean();
        mReportBean.setOrderTime(yuyueTime);
        mReportBean.setOutlineId("");
        // Report type "1" with an empty outline id; the submit time is the current timestamp.
        mReportBean.setReportType("1");
        mReportBean.setSubmitTime(TimeUtils.getTimeTampString());
        mReportBean.setCustomize(customizes);
        mReportBean.setReportInfo(paramObj);
        if(mCopyAndCreateReportBean!=null){
            mReportBean.setIsCopyOrder(mCopyAndCreateReportBean.getIsCopyOrder());
        }

        // Report detail starts with the description as a type "1" text entry, followed by the
        // photo entries of type "2".
        List<AccessBean> reportDetail = new ArrayList<>();
        AccessBean bean = new AccessBean();
        bean.setType("1");   //1代表文字
        bean.setPath(et_description.getText().toString());  //文字内容
        reportDetail.add(bean);
        //图片
        if (mLocImgList.size() > 0) {
            reportDetail.addAll(mLocImgList);
        }
        //提交参数添加报事内容
        mReportBean.setReportDetail(reportDetail);

        //禁用按钮
        mBtnOk.setEnabled(false);

        //执行网络请求
        CrmCreateReportRequest request = new CrmCreateReportRequest(mContext, mReportBean, false,"创建报事-业主报事");
        request.commit();
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        // Results from the selection screens and the submit request all arrive here; every branch
        // that sets a selection checks isCustomerReport first.
        switch (eventAction.getType()) {
            case GET_SEASON:   // 获取选择报事原因类型
                if (isCustomerReport) {
                    initReasonData(eventAction);
                }
                break;

            case KEHU:  //业主搜索
                if (isCustomerReport) {
                    initReportPData(eventAction);
                }
                break;

            // The preview's returned list replaces all current photos, and a null list leaves
            // none; the event is handled only if this fragment opened the preview.
            case SEND_IMG_BEANS:
                if (mIsClickPhoto) {
                    mIsClickPhoto = false;
                    ArrayList<AccessBean> imgBeans = (ArrayList<AccessBean>) eventAction.getData1();
                    mLocImgList.clear();
                    if (imgBeans != null) {
                        mLocImgList.addAll(imgBeans);
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
                break;
            case CRM_CREATE_REPORT_SUCCESS:  //创建报事成功
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            // A general failure re-enables the button and still closes the activity, while
            // FAIL_GUISHU below only re-enables it so the form can be changed and sent again.
            case CRM_CREATE_REPORT_FAIL: //创建报事失败
                mBtnOk.setEnabled(true);
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case CRM_CREATE_REPORT_FAIL_GUISHU: //创建报事失败
                mBtnOk.setEnabled(true);
                break;
            // data1 holds the worker id and data2 the display name.
            case GET_PROCESSING_WORKER://处理人
                if (isCustomerReport) {
                    mProcessingWorkerId = (String) eventAction.data1;
                    mProcessText.setText((String) eventAction.data2);
                }
                break;
            case GET_RESPONDENT://被投诉人
                if (isCustomerReport) {
                    mRespondentText.setText((String) eventAction.getData2());
                    mRespondentId = (String) eventAction.getData1();
                }
                break;
            case GET_ASSOCIATED_ORDER://关联工单
                if (isCustomerReport) {
                    mAssociatedOrderText.setText((String) eventAction.getData2());
                    mAssociatedOrderId = (String) eventAction.getData1();
                }
                break;
        }
    }
    /**
     * Copy path: shows the copied room and reporter on the labels and sets the phone.
     * mBeReportPBean is set to null so that submit sends the reporter's values as the accepted
     * ones. The label uses room sign, then room code, then room name, whichever is first
     * non-empty.
     */
    private void initReportPData(){
        if(mCopyAndCreateReportBean ==null) return;

        mReportPBean.setRoomname(mCopyAndCreateReportBean.getRoomName());
        mReportPBean.setPhone(mCopyAndCreateReportBean.getPhoneNumber());
        mBeReportPBean = null;
        String roomSign;
        if (!TextUtils.isEmpty(mCopyAndCreateReportBean.getRoomSign())) {
            roomSign = mCopyAndCreateReportBean.getRoomSign();
        } else if (!TextUtils.isEmpty(mCopyAndCreateReportBean.getRoomCode())) {
            roomSign = mCopyAndCreateReportBean.getRoomCode();
        } else {
            roomSign = mCopyAndCreateReportBean.getRoomName();
        }
        //需要加密：报事业务
        if (UserUtils.getInstance().getCrmUserBean().getConcealName() == 1) {
            mTextReportPName.setText(roomSign + "（" + BuinessUtil.replaceMaseterMiddle(mCopyAndCreateReportBean.getReportName()) + "）");
        } else {
            mTextReportPName.setText(roomSign + "（" + mCopyAndCreateReportBean.getReportName() + "）");
        }
        mEditReportPPhone.setText(mCopyAndCreateReportBean.getPhoneNumber());
        //受理业务
        mTextBeReportPName.setText(mCopyAndCreateReportBean.getBeRoomSign());
    }

    /**
     * Customer picker result. A reporter choice replaces the reporter, drops any separate accepted
     * location and mirrors the reporter on both labels; an accepted-location choice updates only
     * that side. Either way, a change from the saved baseline clears the processor, respondent and
     * associated order.
     */
    private void initReportPData(EventAction eventAction) {
        if (eventAction.customerBean == null) {
            return;
        }
        if (mIsSelectReportP) { //报事人
            mReportPBean = eventAction.customerBean;
            mBeReportPBean = null;

            //需要加密：报事业务
            if (UserUtils.getInstance().getCrmUserBean().getConcealName() == 1) {
                mTextReportPName.setText(mReportPBean.getRoomname() + "（" + BuinessUtil.replaceMaseterMiddle(mReportPBean.getMastername()) + "）");
            } else {
                mTextReportPName.setText(mReportPBean.getRoomname() + "（" + mReportPBean.getMastername() + "）");
            }
            mEditReportPPhone.setText(mReportPBean.getPhone());

            //需要加密：受理业务
            if (UserUtils.getInstance().getCrmUserBean().getConcealName() == 1) {
                mTextBeReportPName.setText(mReportPBean.getRoomname() + "（" + BuinessUtil.replaceMaseterMiddle(mReportPBean.getMastername()) + "）");
            } else {
                mTextBeReportPName.setText(mReportPBean.getRoomname() + "（" + mReportPBean.getMastername() + "）");
            }

            if(mLastReportPBean!=null && !compareLastReportPBean()){
                mProcessingWorkerId = null;
                mProcessText.setText("");
                mRespondentId = null;
                mRespondentText.setText("");
                mAssociatedOrderId = null;
                mAssociatedOrderText.setText("");
            }

        } else {
            mBeReportPBean = eventAction.customerBean;
            //公区 取园区名称
            if (mBeReportPBean.isGongqu()) {
                mTextBeReportPName.setText(mBeReportPBean.getRoomname());
            } else {
                //需要加密：受理业务
                if (UserUtils.getInstance().getCrmUserBean().getConcealName() == 1) {
                    mTextBeReportPName.setText(mBeReportPBean.getRoomname() + "（" + BuinessUtil.replaceMaseterMiddle(mBeReportPBean.getMastername()) + "）");
                } else {
                    mTextBeReportPName.setText(mBeReportPBean.getRoomname() + "（" + mBeReportPBean.getMastername() + "）");
                }
            }

            if(mLastBeReportPBean!=null && !compareLastBeReportBean()){
                mProcessingWorkerId = null;
                mProcessText.setText("");
                mRespondentId = null;
                mRespondentText.setText("");
                mAssociatedOrderId = null;
                mAssociatedOrderText.setText("");
            }


        }

    }

    /**
     * Compares the new accepted location with its baseline field by field. A field counts as
     * changed only when the new value is non-null and differs, so a new null room id against an
     * old "r1" still counts as the same.
     */
    private boolean compareLastBeReportBean(){
        if(mBeReportPBean.getMasterid()!=null && !mBeReportPBean.getMasterid().equals(mLastBeReportPBean.getMasterid())){
            return false;
        }
        if(mBeReportPBean.getRoomid()!=null && !mBeReportPBean.getRoomid().equals(mLastBeReportPBean.getRoomid())){
            return false;
        }
        if(mBeReportPBean.getBuildid()!=null && !mBeReportPBean.getBuildid().equals(mLastBeReportPBean.getBuildid())){
            return false;
        }
        if(mBeReportPBean.getCommunityid()!=null && !mBeReportPBean.getCommunityid().equals(mLastBeReportPBean.getCommunityid())){
            return false;
        }
        return true;
    }
    /**
     * Same rule as compareLastBeReportBean, applied to the reporter and its baseline.
     */
    private boolean compareLastReportPBean(){
        if(mReportPBean.getCommunityid()!=null && !mReportPBean.getCommunityid().equals(mLastReportPBean.getCommunityid())){
            return false;
        }
        if(mReportPBean.getBuildid()!=null && !mReportPBean.getBuildid().equals(mLastReportPBean.getBuildid())){
            return false;
        }
        if(mReportPBean.getRoomid()!=null && !mReportPBean.getRoomid().equals(mLastReportPBean.getRoomid())){
            return false;
        }
        if(mReportPBean.getMasterid()!=null && !mReportPBean.getMasterid().equals(mLastReportPBean.getMasterid())){
            return false;
        }
        return true;
    }

    /**
     * Runs only for a copied report, in this order: reasons, then labels and phone, then initData
     * fills the remaining reporter fields that submit needs.
     */
    private void initCopyAndCreateReportView() {
        if (mCopyAndCreateReportBean == null) return;

        initReasonData();
        initReportPData();
        initData();
    }

    /**
     * Fills only fields of the reporter bean that are still empty, so values already set, such as
     * the room name from initReportPData, are kept.
     */
    private void initData(){
        if(mCopyAndCreateReportBean ==null) return;
        if(TextUtils.isEmpty(mReportPBean.getCommunityid())){
            mReportPBean.setCommunityid(mCopyAndCreateReportBean.getBeCommunityId());
        }
        if(TextUtils.isEmpty(mReportPBean.getBuildid())){
            mReportPBean.setBuildid(mCopyAndCreateReportBean.getBuildId());
        }
        if(TextUtils.isEmpty(mReportPBean.getLinkType())){
            mReportPBean.setLinkType(mCopyAndCreateReportBean.getLinkType());
        }
        if(TextUtils.isEmpty(mReportPBean.getRoomid())){
            mReportPBean.setRoomid(mCopyAndCreateReportBean.getRoomId());
        }
        if(TextUtils.isEmpty(mReportPBean.getRoomname())){
            mReportPBean.setRoomname(mCopyAndCreateReportBean.getRoomName());
        }
        if(TextUtils.isEmpty(mReportPBean.getMasterid())){
            mReportPBean.setMasterid(mCopyAndCreateReportBean.getReportPId());
        }
        if(TextUtils.isEmpty(mReportPBean.getMastername())){
            mReportPBean.setMastername(mCopyAndCreateReportBean.getReportName());
        }
    }
    /**
     * Text entries of types "1" and "3" are joined with commas into the description, and type "2"
     * entries become photos. For example, [1:"leak", 2:img, 3:"urgent"] gives "leak,urgent" and
     * one photo.
     */
    private void initDescreption(){
        if(mCopyAndCreateReportBean == null) return;
        if(mCopyAndCreateReportBean!=null){
            StringBuilder builder = new StringBuilder();
            List<CopyAndCreateReportBean.ReportDetailBean> reportDetail = mCopyAndCreateReportBean.getReportDetail();
            for (int i = 0; i < reportDetail.size(); i++) {
                CopyAndCreateReportBean.ReportDetailBean reportDetailBean = reportDetail.get(i);
                if("1".equals(reportDetailBean.getType())){
                    if(builder.length()>0){
                        builder.append(",");
                    }
                    builder.append(reportDetailBean.getPath());
                }else if("2".equals(reportDetailBean.getType())){
                    mLocImgList.add(getAccessBean(reportDetailBean.getPath()));
                }else if("3".equals(reportDetailBean.getType())){
                    if(builder.length()>0){
                        builder.append(",");
                    }
                    builder.append(reportDetailBean.getPath());
                }
            }

            if(!TextUtils.isEmpty(builder)){
                et_description.setText(builder.toString());
            }
        }
    }

    /**
     * Rebuilds the reason chain of a copied report: with reason 2 absent, one entry carries the
     * rework flag; with both present, a second entry carries the rework flag, procMode and
     * comma-split assign and execute roles.
     */
    private void initReasonData(){
        if(mCopyAndCreateReportBean ==null) return;

        if(mGetReasonInfos!=null){
            mGetReasonInfos.clear();
        }

        if(mCopyAndCreateReportBean.getReason1Id()!=null && mCopyAndCreateReportBean.getReason2Id() == null){  //2级
            GetReasonInfo.DataEntity.ReasonListEntity bean = new GetReasonInfo.DataEntity.ReasonListEntity();
            bean.setWoTypeId(mCopyAndCreateReportBean.getReason1Id());
            bean.setWoTypeName(mCopyAndCreateReportBean.getReason1Name());
            bean.setIfRework(mCopyAndCreateReportBean.getIfWork());
            mGetReasonInfos.add(0,bean);
        }else if(mCopyAndCreateReportBean.getReason1Id()!=null && mCopyAndCreateReportBean.getReason2Id() !=null){          //3级
            //一级原因
            GetReasonInfo.DataEntity.ReasonListEntity bean = new GetReasonInfo.DataEntity.ReasonListEntity();
            bean.setWoTypeId(mCopyAndCreateReportBean.getReason1Id());
            bean.setWoTypeName(mCopyAndCreateReportBean.getReason1Name());
            mGetReasonInfos.add(0,bean);
            //三级原因
            GetReasonInfo.DataEntity.ReasonListEntity bean3 = new GetReasonInfo.DataEntity.ReasonListEntity();
            bean3.setWoTypeId(mCopyAndCreateReportBean.getReason2Id());
            bean3.setWoTypeName(mCopyAndCreateReportBean.getReason2Name());
            bean3.setIfRework(mCopyAndCreateReportBean.getIfWork());
            bean3.setProcMode(mCopyAndCreateReportBean.getProcMode());
            if(!StringUtils.isNull(mCopyAndCreateReportBean.getAssignToRoles())) bean3.setAssignRoleIds(mCopyAndCreateReportBean.getAssignToRoles().split(","));
            if(!StringUtils.isNull(mCopyAndCreateReportBean.getDoRoles())) bean3.setExeRoleIds(mCopyAndCreateReportBean.getDoRoles().split(","));
            mGetReasonInfos.add(1,bean3);
        }

        // Names are joined with "-" and the trailing dash is cut, so ["Water", "Leak"] is shown as
        // "Water-Leak".
        StringBuffer sb =new StringBuffer();
        for (int i =0;i<mGetReasonInfos.size();i++){
            sb.append(mGetReasonInfos.get(i).getWoTypeName()+"-");
        }
        mTextReason.setText(sb.substring(0,sb.length()-1));
        //处理人role
        if ("4".equals(mGetReasonInfos.get(mGetReasonInfos.size() - 1).getProcMode()) && UserUtils.getInstance().getCrmUserBean().getExeUserConf() == 1) {
            mProcessLable.setVisibility(View.VISIBLE);
        } else {
            mProcessLable.setVisibility(View.GONE);
        }
        if ("7".equals(mGetReasonInfos.get(mGetReasonInfos.size() - 1).getProcMode())) {
            mRespondentLayout.setVisibility(View.VISIBLE);
            mAssociateLayout.setVisibility(View.VISIBLE);
        } else {
            mRespondentLayout.setVisibility(View.GONE);
            mAssociateLayout.setVisibility(View.GONE);
        }
    }
    /*
     * 原因结果处理
     * */
    private void initReasonData(EventAction eventAction) {
        // data1 carries the chosen reason list and data2 the reason type; if either is missing or
        // data2 is not a ReasonType, the current reasons stay unchanged.
        if (eventAction.data1 == null || eventAction.data2 == null) return;

        CrmJobIntentBean.ReasonType reasonType = null;
        try {
            reasonType = (CrmJobIntentBean.ReasonType) eventAction.data2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (reasonType == null) return;

        if(mGetReasonInfos!=null){
            mGetReasonInfos.clear();
        }
        mGetReasonInfos.addAll((List<GetReasonInfo.DataEntity.ReasonListEntity>) eventAction.data1);
        StringBuffer sb =new StringBuffer();
        for (int i =0;i<mGetReasonInfos.size();i++){
            sb.append(mGetReasonInfos.get(i).getWoTypeName()+"-");
        }
        mTextReason.setText(sb.substring(0,sb.length()-1));
        //处理人role
        if ("4".equals(mGetReasonInfos.get(mGetReasonInfos.size() - 1).getProcMode()) && UserUtils.getInstance().getCrmUserBean().getExeUserConf() == 1) {
            mProcessLable.setVisibility(View.VISIBLE);
        } else {
            mProcessLable.setVisibility(View.GONE);
        }
        if ("7".equals(mGetReasonInfos.get(mGetReasonInfos.size() - 1).getProcMode())) {
            mRespondentLayout.setVisibility(View.VISIBLE);
            mAssociateLayout.setVisibility(View.VISIBLE);
        } else {
            mRespondentLayout.setVisibility(View.GONE);
            mAssociateLayout.setVisibility(View.GONE);
        }
        // A reason that differs from the snapshot taken in onClick clears the processor,
        // respondent and associated order, since they were chosen for the earlier reason.
        if(!compareReasonInfos()) {
            mProcessingWorkerId = null;
            mProcessText.setText("");
            mRespondentId = null;
            mRespondentText.setText("");
            mAssociatedOrderId = null;
            mAssociatedOrderText.setText("");
        }
    }
    /**
     * An empty snapshot counts as unchanged, so a first choice clears nothing; a different length,
     * or any differing id at the same position, counts as a change.
     */
    private boolean compareReasonInfos(){
        if(mLastReasonInfos.size()==0){
            return true;
        }
        if(mLastReasonInfos.size()!=mGetReasonInfos.size()) return false;
        for(int i=0;i<mLastReasonInfos.size();i++){
            if(mLastReasonInfos.get(i).getWoTypeId()!=null && !mLastReasonInfos.get(i).getWoTypeId().equals(mGetReasonInfos.get(i).getWoTypeId())){
                return false;
            }
            if(mLastReasonInfos.get(i).getWoTypeId()==null && !StringUtils.isNull(mGetReasonInfos.get(i).getWoTypeId())){
                return false;
            }
        }
        return true;
    }
    /**
     * Copies each entry into a new object, so the snapshot keeps its own entries when
     * mGetReasonInfos is cleared and refilled.
     */
    private void setLastReasonInfos(){
        mLastReasonInfos.clear();
        if(mGetReasonInfos.size()>0){
            for(GetReasonInfo.DataEntity.ReasonListEntity bean:mGetReasonInfos){
                GetReasonInfo.DataEntity.ReasonListEntity cloneBean = new GetReasonInfo.DataEntity.ReasonListEntity();
                cloneBean.setIfRework(bean.getIfRework());
                cloneBean.setAssignRoleIds(bean.getAssignRoleIds());
                cloneBean.setExeRoleIds(bean.getExeRoleIds());
                cloneBean.setHaveLeaf(bean.isHaveLeaf());
                cloneBean.setWoTypeId(bean.getWoTypeId());
                cloneBean.setWoTypeName(bean.getWoTypeName());
                mLastReasonInfos.add(cloneBean);
            }
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Once a location label is filled, the description gets focus and its underline switches
        // to the indicator color.
        if( !TextUtils.isEmpty(mTextBeReportPName.getText())&&mTextBeReportPName.getText().toString().length()>0){
            et_description.setFocusable(true);
            et_description.setFocusableInTouchMode(true);
            et_description.requestFocus();
            et_description_bottom.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg_indicator));
        }
    }
    //转换录音
    public String parseVoice(String resultString) {
        // Joins the first candidate word of each segment: ws [{cw:[{w:"A"}]}, {cw:[{w:"B"}]}]
        // gives "AB".
        List<VoiceBean.WsBean> ws = JSON.parseObject(resultString, VoiceBean.class).getWs();
        StringBuffer sb = new StringBuffer();
        for (VoiceBean.WsBean wsBean : ws) {
            String word = ((VoiceBean.WsBean.CwBean) wsBean.getCw().get(0)).getW();
            sb.append(word);
        }
        return sb.toString();
    }

    /**
     * Builds a new recording pop-up on each tap: full width, 1000 px high and focusable, shown at
     * the bottom of the activity's ll_createreport view. The window is dimmed to 0.5 while it is
     * open, and the dismiss listener sets it back to 1.
     */
    private void initPop() {
        //录音pop
        popView = View.inflate(getActivity(), R.layout.pc_speech_window, null);
        waveView = (WaveView) popView.findViewById(R.id.dialog_reply_waveview);
        initWaveView();
        ll_dialog_speech = (LinearLayout) popView.findViewById(R.id.ll_dialog_reply_record);
        iv_dialog_reply_shadow = (ImageView) popView.findViewById(R.id.iv_dialog_reply_shadow);
        tv_move_dismiss = (TextView) popView.findViewById(R.id.tv_move_dismiss);
        tv_speech = (TextView) popView.findViewById(R.id.tv_dialog_reply_microphone);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, 1000, true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id.ll_createreport), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //设置背景灰度
        BackgroudAlpha(0.5f);
        //设置窗口销毁监听
        popupWindow.setOnDismissListener(new popupwindowdismisslistener());

        // Dictation in Mandarin Chinese: up to 60000 ms of speech per session, no punctuation, and
        // the session ends after 1000 ms of silence.
        hearer.setParameter("domain", "iat");
        hearer.setParameter("language", "zh_cn");
        hearer.setParameter("accent", "mandarin");
        hearer.setParameter("speech_timeout", "60000");//设置单笔最长语音
        hearer.setParameter("asr_ptt", "0");//设置不带标点符号
        hearer.setParameter("vad_eos", "1000"); //静默时长

        ll_dialog_speech.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    // Pressing starts the wave animation and a new session, with text left from an
                    // earlier press cleared first.
                    case MotionEvent.ACTION_DOWN:
                        tv_speech.setText("松开即发送");
                        iv_dialog_reply_shadow.setVisibility(View.VISIBLE);
                        waveView.start();
                        //记录手指按下的xy坐标值
                        startPoint.set(event.getX(), event.getY());
                        stringBuffer.delete(0, stringBuffer.length());
                        hearer.startListening(recognizerListener);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Positive distance means the finger moved up: down at y=500 and move to
                        // y=470 gives 30, which is above 20, so recording is cancelled.
                        float distance = startPoint.y - event.getY();
                        if (distance <= 20)
                            break;
                        if (distance > 20) {
                            tv_move_dismiss.setText(R.string.create_crm_dismiss);
                            waveView.stop();
                            iv_dialog_reply_shadow.setVisibility(View.GONE);
                            hearer.cancel();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL://被系统或父布局取消时，按抬起处理
                    // Lifting, or a system cancel, stops listening and dismisses the pop-up; the
                    // final text then arrives in onResult.
                    case MotionEvent.ACTION_UP:
                        waveView.stop();
                        iv_dialog_reply_shadow.setVisibility(View.GONE);
                        popupWindow.dismiss();
                        tv_speech.setText(R.string.createrepore_pleasepudh_andspeech);
                        hearer.stopListening();
                        break;
                }
                // Returning true keeps the move and up events coming to this view after the down.
                return true;
            }
        });
    }

    private void initWaveView() {
        // Each wave pulse lasts 4500 ms and is drawn filled in the given color.
        waveView.setDuration(4500);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(Color.parseColor("#0084FF"));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());
    }

    /**
     * 设置背景灰度
     */
    private void BackgroudAlpha(float alpha) {
        // Changes the alpha of the whole activity window; it is skipped when the fragment is
        // detached.
        if (getActivity() != null) {
            WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
            layoutParams.alpha = alpha;
            getActivity().getWindow().setAttributes(layoutParams);
        }

    }

    /**
     * Must be called before initView, which reads crmParamBean for the pre-fill; paramSource is
     * read at submit as the source-system number.
     */
    public void setParams(CrmParamBean bean,String paramSource){
        this.crmParamBean = bean;
        this.paramSource = paramSource;
    }


    /**
     * Must be set before initView so that initCopyAndCreateReportView and initDescreption can
     * pre-fill the form.
     */
    public void setCopyAndCreateReportBean(CopyAndCreateReportBean copyAndCreateReportBean) {
        mCopyAndCreateReportBean = copyAndCreateReportBean;
    }
    @Override
    public void getLocation(AMapLocation amapLocation) {
        // Fixes with no address are ignored, so the last known address stays in use for new
        // photos.
        if (amapLocation == null || TextUtils.isEmpty(amapLocation.getAddress())) {
            return;
        }
        mLocationdec = amapLocation.getAddress();
    }
    @Override
    public void onDestroyView() {
        // Stops location updates and releases the recognizer when the view is torn down; both are
        // set to null so they are not used afterwards.
        super.onDestroyView();
        if (mLocationTools != null) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        if (hearer != null) {
            hearer.destroy();
            hearer = null;
        }
    }

    //popwindow消失监听
    class popupwindowdismisslistener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            BackgroudAlpha(1f);
        }
    }
}
