/*
 * Builds and submits a self-check report: a reason chain, a report location, a description that
 * can be typed or dictated, up to three photos, and the template's custom fields, plus a
 * processing worker when one is required. The owner should call setParams and
 * setCopyAndCreateReportBean before initView runs, because initView reads both to prefill the
 * form. Picks made in other screens come back through onEventBusListener and replace the shared
 * fields mGetReasonInfos, mReportPBean, mLocImgList and mProcessingWorkerId, which submit reads. A
 * change of reason or location clears the chosen worker. Location fixes stamp new photos, and a
 * press-and-hold popup drives the speech recognizer.
 */
package com.calsalia.property.business.createreport.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.calsalia.property.R;
import com.calsalia.property.business.createreport.activity.SelectProcessingWorkerActivity;
import com.calsalia.property.business.createreport.bean.CheckGongquBean;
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
import com.calsalia.property.crm.service.CrmRequest;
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
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.RegionCommitySpUtils;
import com.selvevio.plugin.common.library.widget.WaveView;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles its own clicks and location fixes by implementing both listener interfaces, so one
 * onClick method routes every button by comparing the view reference.
 */
public class SelfReportFragment extends QdBaseFragment implements View.OnClickListener, LocationTools.OnLocationListener {
    private ImageView iv_choose_reason;
    private LinearLayout ll_reason_container;
    private View et_description_bottom;
    private EditText et_description;
    private ImageView iv_speech_report;
    /**
     * Created once in onQdCreated, given its parameters each time initPop opens the popup, and
     * cancelled then destroyed in onDestroyView.
     */
    SpeechRecognizer hearer;
    private TextView mTextReason;
    private TextView mTextBeReportPName;
    private LinearLayout mBtnSelectBeReportP;
    private boolean mIsSelectReportP = true;
    private ReportPBean mReportPBean;
    private TextView mBtnOk;
    private ActionSheet mActionSheet;
    private MyGridView mGridPhoto;
    private CrmPhotoAdapterNew mPhotoAdapter;
    /**
     * The photo list the grid adapter was built on; every change is made in place on this same
     * list, then notifyDataSetChanged redraws the grid. Each entry has type "2".
     */
    private ArrayList<AccessBean> mLocImgList;
    /**
     * The selected reason chain: index 0 is the top category and the last element is the most
     * specific one, which decides permissions, roles and whether a worker is required.
     */
    private List<GetReasonInfo.DataEntity.ReasonListEntity> mGetReasonInfos = new ArrayList<GetReasonInfo.DataEntity.ReasonListEntity>();
    /**
     * A copy of mGetReasonInfos taken just before the reason picker opens, compared with the new
     * pick to decide whether the chosen worker is still valid.
     */
    private List<GetReasonInfo.DataEntity.ReasonListEntity> mLastReasonInfos = new ArrayList<GetReasonInfo.DataEntity.ReasonListEntity>();
    private CrmCreateReportParamBean mReportBean;
    private LinearLayout mLayoutApiCustomView;
    /**
     * Set on any grid tap and reset when SEND_IMG_BEANS arrives, so only a preview that this
     * fragment opened can replace the photo list.
     */
    private boolean mIsClickPhoto = false;
    private TextView tv_move_dismiss;
    private WaveView waveView;
    private LinearLayout ll_dialog_speech;
    private ImageView iv_dialog_reply_shadow;
    private TextView tv_speech;
    private PopupWindow popupWindow;
    private View popView;
    private LocationTools mLocationTools;
    private CrmParamBean crmParamBean;
    private CheckGongquBean gongquBean;
    /**
     * True when loadRoomName found a room id for the user. Together with a non-null gongquBean and
     * no explicit location pick, this selects the user's own room as the default report location.
     */
    private boolean isOnly = true;
    /**
     * The latest non-empty address from the location fix. It stays null until the first fix and is
     * copied into each photo bean at the moment the bean is created.
     */
    private String mLocationdec;
    private CopyAndCreateReportBean mCopyAndCreateReportBean;
    private SharedPreferences msp;
    private String isfirst, speechWord;
    /**
     * Collects every parsed chunk of one press-and-hold dictation; it is emptied on each new press
     * so that earlier presses are not repeated.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * Public flag set by the owner; the reason, location and worker events are applied only while
     * it is true.
     */
    public boolean isSelfReport;
    /**
     * Source-system code passed through setParams; submit parses it with Integer.parseInt, so when
     * it is not empty it must be a decimal integer string.
     */
    private String paramSource;
    /**
     * The location that was selected before the location picker reopened, used by
     * compareLastReportPBean to detect a change of place.
     */
    private ReportPBean mLastReportPBean;

    private TextView mProcessingText;
    /**
     * Id of the worker chosen in SelectProcessingWorkerActivity; it is sent as the end user only
     * when it is not empty.
     */
    private String mProcessingWorkerId;
    private LinearLayout mProcessingLayout;
    /**
     * Its visibility doubles as the rule that a worker is mandatory: submit refuses to continue
     * while it is visible and no worker name is shown.
     */
    private TextView mRequiredLable;
    private String beuserid;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_self_report;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        //创建语音识别对象
        hearer = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
        startGps();
    }

    private void startGps(){
        // This fragment is the callback, so fixes arrive in getLocation; onDestroyView stops the
        // tools and drops the reference.
        mLocationTools = new LocationTools(mContext, this);
        mLocationTools.start();
    }

    @Override
    protected void initView() {
        iv_choose_reason = (ImageView) findViewById(R.id.iv_choose_reason);
        ll_reason_container = (LinearLayout) findViewById(R.id.ll_reason_container);
        et_description_bottom = findViewById(R.id.et_description_bottom);
        et_description = (EditText) findViewById(R.id.et_description);
        iv_speech_report = (ImageView) findViewById(R.id.iv_speech_report);
        mTextReason = (TextView) findViewById(R.id.crmCreateReport_reason);
        mTextBeReportPName = (TextView) findViewById(R.id.crmCreateReport_beReportPName);
        mBtnSelectBeReportP = (LinearLayout) findViewById(R.id.crmCreateReport_selectBeReportP);
        mGridPhoto = (MyGridView) findViewById(R.id.crmCreateReport_photo);
        mLayoutApiCustomView = (LinearLayout) findViewById(R.id.crmCreateReport_apiCustomView);
        mBtnOk = (TextView) findViewById(R.id.bottomBtns_button1);
        // With a copied report that carries a be-room sign, the label is filled from the copy and
        // no request is made; otherwise the user's own room is fetched asynchronously and fills
        // the label later.
        if (mCopyAndCreateReportBean == null || mCopyAndCreateReportBean.getBeRoomSign() == null) {
            loadRoomName();
        } else {
            mTextBeReportPName.setText(mCopyAndCreateReportBean.getRoomSign());
        }
        mBtnOk.setText(getResources().getString(R.string.createreporte_commit));
        // The list must exist before the prefilled photo, initDescreption and initPhotoView add to
        // it or hand it to the adapter.
        mLocImgList = new ArrayList<AccessBean>();

        if (crmParamBean != null) {
            if (!TextUtils.isEmpty(crmParamBean.getReportContent())) {
                et_description.setText(crmParamBean.getReportContent());
                et_description.setSelection(crmParamBean.getReportContent().length());
            }

            // A prefilled photo path becomes the first grid entry, stamped with whatever address
            // is known at this point, which may still be null.
            if (!TextUtils.isEmpty(crmParamBean.getReportPhoto())) {
                mLocImgList.add(getAccessBean(crmParamBean.getReportPhoto()));
            }
        }
        // Runs after the crmParamBean text is set, so a copied report's text replaces it when the
        // copy has any text entries.
        initDescreption();
        initPhotoView();
        mProcessingText = (TextView) findViewById(R.id.crmCreateReport_processing_person);
        mProcessingLayout = (LinearLayout) findViewById(R.id.ll_fragment_self_report_processLayout);
        mRequiredLable = (TextView) findViewById(R.id.tv_fragment_self_report_required);
        // Must come after mProcessingText and mRequiredLable are found, because the copied reason
        // data sets the required label's visibility.
        initCopyAndCreateReportView();
    }

    /**
     * Wraps a photo path as a detail entry of type "2", stamped with the current time and the last
     * known address; in submit the description entry uses type "1" instead.
     */
    private AccessBean getAccessBean(String photo) {
        AccessBean accessBean = new AccessBean();
        accessBean.setLocationTime(TimeUtils.getTimeTamp());
        accessBean.setLocation(mLocationdec);
        accessBean.setType("2");
        accessBean.setPath(photo);
        return accessBean;
    }

    /**
     * A non-zero init code means the recognizer did not start, and the user sees a toast that
     * shows the code.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d("QdBaseFragment", "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                showToast("初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };
    /**
     * Holds the most recently parsed chunk; the text the user sees is built from stringBuffer, not
     * from this field.
     */
    String result;

    /**
     * Receives recognition output for one listening session; onResult may fire several times, and
     * its boolean marks the last call.
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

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
            // Every non-empty partial result is parsed and appended, so the whole utterance builds
            // up in stringBuffer before the field changes.
            if (recognizerResult != null) {
                if (!TextUtils.isEmpty(recognizerResult.getResultString())) {
                    // 解析识别结果
                    result = parseVoice(recognizerResult.getResultString());
                    stringBuffer.append(result);
                }
            }
            Log.d("RecognizerResult", "RecognizerResult===" + recognizerResult.getResultString() + "==b==" + b + "==" + result);

            // Only on the last result is the field rewritten as its existing text followed by the
            // dictated text. For example, 30 existing characters plus 130 dictated make 160, which
            // is at least 150, so a toast shows and the first 149 characters are kept.
            if (b) {
                // 获取输入框之前的文本
                speechWord =  et_description.getText().toString() + stringBuffer.toString();
                //限制长度
                if (speechWord.length() >= 150) {
                    showToast(R.string.createreport_overtext);
                    et_description.setText(speechWord.substring(0, 149));
                    et_description.setSelection(et_description.getText().length());
                } else {
                    // 将获取的文本和结果集进行拼接
                    et_description.setText(speechWord);
                    // 将光标移动到拼接后的文本最后
                    if (!TextUtils.isEmpty(speechWord)) {
                        et_description.setSelection(speechWord.length());
                    }
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            Log.e("tag", "错误信息" + speechError.getPlainDescription(true));
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };


    private void initDescreption() {
        // Only a copied report has detail entries to restore; without one the description and
        // photos keep what initView set.
        if (mCopyAndCreateReportBean == null) {
            return;
        }
        if (mCopyAndCreateReportBean == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        List<CopyAndCreateReportBean.ReportDetailBean> reportDetail = mCopyAndCreateReportBean.getReportDetail();

        // Entries of type "1" and "3" are text and are joined with commas, and type "2" entries
        // are photos added to the grid; other types are ignored. For example, [1:"A", 2:p.jpg,
        // 3:"B"] gives the text "A,B" and one photo.
        for (int i = 0; i < reportDetail.size(); i++) {
            CopyAndCreateReportBean.ReportDetailBean reportDetailBean = reportDetail.get(i);

            if ("1".equals(reportDetailBean.getType())) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(reportDetailBean.getPath());
            } else if ("2".equals(reportDetailBean.getType())) {
                mLocImgList.add(getAccessBean(reportDetailBean.getPath()));
            }else if ("3".equals(reportDetailBean.getType())) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(reportDetailBean.getPath());
            }

        }
        // If no text entry was found, the field keeps its current content instead of being
        // cleared.
        if (!TextUtils.isEmpty(sb)) {
            et_description.setText(sb.toString());
            et_description.setSelection(sb.toString().length());
        }
    }


    /**
     * 获取非公区房间名
     */
    private void loadRoomName() {
        // On success, an empty room id sets isOnly to false; otherwise the label shows the room
        // sign. A failed request changes nothing, so gongquBean stays null and the default-room
        // branches in onClick and submit are skipped.
        CrmRequest.getCrmGongqu(new HttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                gongquBean = JSON.parseObject(result, CheckGongquBean.class);
                if (TextUtils.isEmpty(gongquBean.getData().getRoomId()) || gongquBean.getData().getRoomId() == null || gongquBean.getData().getRoomId().equals("")) {
                    isOnly = false;
                } else {
                    isOnly = true;
                    mTextBeReportPName.setText(gongquBean.getData().getRoomSign());
                }
            }

            @Override
            public void onCacheCallBack(String result) {

            }

            @Override
            public void onLoadingCallBack(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {

            }
        });

    }


    private void initPhotoView() {
        // The limit of 3 photos matches the 3 - mLocImgList.size() that toGalleryActivity requests
        // from the gallery.
        mPhotoAdapter = new CrmPhotoAdapterNew(mContext, mLocImgList, 3, true);
        mGridPhoto.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void setListener() {
        iv_choose_reason.setOnClickListener(this);
        ll_reason_container.setOnClickListener(this);
        iv_speech_report.setOnClickListener(this);
        mBtnSelectBeReportP.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);

        //选择图片或者拍照
        mGridPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mIsClickPhoto = true;
                if (!CollectionUtils.isEmpty(mLocImgList) && mLocImgList.size() > position) {
                    //预览
                    ImagePreviewActivity3.startActivity(mContext, mLocImgList, position, true, true);
                } else {
                    //上传、选择
                    createCameraAndGalleryDialog();
                }
            }
        });

        mProcessingLayout.setOnClickListener(this);
    }

    /**
     * 去指定图库
     */
    private void toGalleryActivity() {
        // Requests only the remaining room under the 3-photo limit: with one photo already
        // present, at most two can be picked. Each picked photo is inserted at index 0, so the
        // newest appear first.
        PhotoManager.getInstance().openGallery(mContext, 3 - mLocImgList.size(), new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryError(int errorCode, String errorMsg) {
            }

            @Override
            public void onGalleryPhotos(List<String> photos, boolean isFinish) {
                if (!CollectionUtils.isEmpty(photos)) {
                    for (String photo : photos) {
                        AccessBean accessBean = getAccessBean(photo);
                        mLocImgList.add(0, accessBean);
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void openCamera() {
        // Only the first returned path is used, and it is inserted at the front of the grid like
        // gallery picks.
        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryError(int errorCode, String errorMsg) {
                LogUtil.d("====onGalleryError===" + errorMsg);
            }

            @Override
            public void onGalleryPhotos(List<String> photos, boolean isFinish) {
                if (!CollectionUtils.isEmpty(photos)) {

                    AccessBean accessBean = getAccessBean(photos.get(0));
                    mLocImgList.add(0, accessBean);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    private void createCameraAndGalleryDialog() {
        // The position in this array is the switch key below: 0 opens the gallery and 1 opens the
        // camera.
        final String strings[] = {"图库", "拍照"};

        mActionSheet = DialogUtil.showActionSheet(getActivity(), strings, false, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int position) {
                switch (position) {
                    case 0: {
                        //打开图库
                        toGalleryActivity();
                        break;
                    }
                    case 1: {
                        //打开照相机
                        openCamera();
                        break;
                    }
                }
            }
        }, "取消", null);
    }

    @Override
    protected void getData() {
        //埋点
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_TEMPLATE, "创建报事", ReportBusinessType.CRM.name());
        ApiTemplateService apiTemplateService = new ApiTemplateService();
        // Fills mLayoutApiCustomView with the template's custom fields; submit later reads their
        // values back from the same layout through ApiCustomManager.getParams.
        apiTemplateService.getTemplate(mContext, mLayoutApiCustomView, null, 1, null);
    }

    @Override
    public void onClick(View v) {
        // Takes the snapshot first and clears the shared picker selection so that the picker
        // starts empty; its result returns as a GET_SEASON event.
        if (v == ll_reason_container) {
            //保存上次信息
            setLastReasonInfos();
            CrmJobIntentBean intentBean = new CrmJobIntentBean();
            intentBean.setReasonType(CrmJobIntentBean.ReasonType.CREATE_REPORT_SELT);
            GetReasonDataManager.SelectReasonData.clear();
            GetReason1Activity.startActivity(getActivity(), intentBean);

        } else if (v == mBtnSelectBeReportP) {
            mIsSelectReportP = false;
            if (mReportPBean != null && !StringUtils.isNull(mReportPBean.getCommunityid())) {
                mLastReportPBean = mReportPBean;
            }
            showDialog();

        } else if (v == mBtnOk) {
            // Taps that come too quickly after one another on the same button id are dropped;
            // submit also disables the button while the request runs.
            if (!ButtonUtils.isFastDoubleClick(R.id.bottomBtns_button1)) {
                submit();
            }

        } else if (v == iv_speech_report) {
            // The popup opens only when audio permission is already granted; otherwise this tap
            // just requests it with request code 1.
            if (getActivity() != null && android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                //申请RECORD_AUDIO权限
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.RECORD_AUDIO}, 1);
            } else {
                initPop();
            }
        } else if (v == mProcessingLayout) {
            // While the label still shows the prompt text, no reason has been picked, so this
            // check must come before mGetReasonInfos.get(0).
            if (mTextReason.getText().toString().equals(getString(R.string.customerreport_select_reason_type2))) {
                showToast("请先选择原因类别");
                return;
            }

            // 判断是否返修，如果返修的话就要选择大类和细类
            if ("1".equals(mGetReasonInfos.get(0).getIfRework()) && mGetReasonInfos.size() < 2) {
                showToast("返修类工单原因细类必填");
                return;
            }
            // Assignment rights are checked against the most specific reason only.
            if (!isPro(mGetReasonInfos.get(mGetReasonInfos.size() - 1))) {
                showToast("您没有分派权限，不能直接分派工单");
                return;
            }
            if (StringUtils.isNull(mTextBeReportPName.getText().toString())) {
                showToast("请您选择报事位置");
                return;
            }
            Intent intent = new Intent(getActivity(), SelectProcessingWorkerActivity.class);
            String Communityid;
            String communityname;
            String buildingId;
            // 判断是否是非公工单
            if (isOnly && gongquBean != null && mReportPBean == null) {
                Communityid = gongquBean.getData().getRegionId();
                communityname = gongquBean.getData().getRoomSign();
                buildingId = gongquBean.getData().getBuildingId();
            } else {
                Communityid = mReportPBean.getCommunityid();
                communityname = mReportPBean.getCommunityname();
                buildingId = mReportPBean.getBuildid();
            }
            // The worker picker receives the community, building, reason and role filters, and the
            // chosen worker comes back as a GET_PROCESSING_WORKER event.
            intent.putExtra("Communityid", Communityid);
            intent.putExtra("communityname", communityname);
            intent.putExtra("exeRoleIds", mGetReasonInfos.get(mGetReasonInfos.size() - 1).getExeRoleIds());
            intent.putExtra("ifRework", mGetReasonInfos.get(0).getIfRework());
            intent.putExtra("reasonId", mGetReasonInfos.get(mGetReasonInfos.size() - 1).getWoTypeId());
            intent.putExtra("buildingId", buildingId);
            startActivity(intent);
        }

    }

    /**
     * Splits the user's comma-separated role string and returns true as soon as any user role ends
     * with any of the reason's assign role ids. For example, roles "r1,ab12" with assign ids
     * ["12"] match, because "ab12" ends with "12". The break leaves only the inner loop, but the
     * result stays true.
     */
    private boolean isPro(GetReasonInfo.DataEntity.ReasonListEntity reasonListEntity) {
        List<String> roles = Arrays.asList(UserUtils.getInstance().getmUserBean().getCrmUserBean().getLFUserRoles().split(","));
        String[] roleIds = reasonListEntity.getAssignRoleIds();
        //判断大厅工单是否有权限分派
        boolean has = false;
        for (String roleId : roleIds) {
            for (String role : roles) {
                if (role.endsWith(roleId)) {
                    has = true;
                    break;
                }
            }
        }
        return has;
    }

    /**
     * 切换公区 非公区
     */
    private void showDialog() {
        // Index 0 is the non-common area and 1 the common area. Both choices make the same call;
        // the index reaches the next screen as "isPublic", with "type" 2.
        final String plret[] = {"非公区", "公区"};
        DialogUtil.showActionSheet(mContext, plret, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("isPublic", position);
                bundle.putInt("type", 2);
                switch (position) {
                    case 0:
                        startSelectCommunityActivity(bundle);
                        break;
                    case 1:
                        startSelectCommunityActivity(bundle);
                        break;
                }
            }
        }, "取消", null);
    }

    /**
     * 开始房间选择
     *
     * @param bundle
     */
    private void startSelectCommunityActivity(Bundle bundle) {
        // When a community was saved earlier, community selection is skipped and building
        // selection opens with that community prefilled; otherwise the community picker opens
        // first.
        String regioncommity = RegionCommitySpUtils.getRegionCommityData(mContext, "");
        RegionBean regionBean = JSON.parseObject(regioncommity, RegionBean.class);
        if (regionBean != null && !TextUtils.isEmpty(regionBean.getCommunityId())) {
            ReportPBean reportbean = new ReportPBean();
            reportbean.setCommunityid(regionBean.getCommunityId());
            reportbean.setCommunityname(regionBean.getCommunityName());
            startActivity(SelectBuildActivity.newIntent(getActivity(), reportbean, bundle));
        } else {
            startActivity(SelectCommunityActivity.newIntent(getActivity(), bundle, 2));
        }

    }

    private void submit() {
        //验证
        if (mGetReasonInfos == null || mGetReasonInfos.isEmpty()) {
            showToast("请选择原因");
            return;
        } else if (TextUtils.isEmpty(mTextBeReportPName.getText().toString())) {
            showToast("请选择报事位置");
            return;
        } else if (TextUtils.isEmpty(et_description.getText().toString())) {
            showToast("描述内容不能为空");
            return;
        } else if (mRequiredLable.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mProcessingText.getText())) {
            showToast("请选择处理人");
            return;
        }

        // A custom field with required == 1 and a null or empty value list blocks submission, and
        // the toast names the field.
        final List<ApiCustomParamBean> customize = ApiCustomManager.getParams(mLayoutApiCustomView);
        for (int i = 0; i < customize.size(); i++) {
            int required = customize.get(i).getRequired();
            List<String> customizeValue = customize.get(i).getCustomizeValue();
            String customizeName = customize.get(i).getCustomizeName();
            if (required == 1 && (customizeValue == null || customizeValue.isEmpty())) {
                showToast("请填写" + customizeName);
                return;
            }
        }

        // 判断是否返修，如果返修的话就要选择大类和细类
        if ("1".equals(mGetReasonInfos.get(0).getIfRework()) && mGetReasonInfos.size() < 2) {
            showToast("返修类工单原因细类必填");
            return;
        }
        //设置报事内容参数
        CrmCreateReportParamBean.ReportInfoParam reportInfo = new CrmCreateReportParamBean.ReportInfoParam();
        // The location comes from one of three sources in priority order: the copied report, the
        // user's own room, or the picked location. With none of them, the location fields stay
        // unset. The copied report's room id fills both the reporter room and the be-reported
        // room.
        if (null != mCopyAndCreateReportBean) {
            reportInfo.setReportRoomId(mCopyAndCreateReportBean.getRoomId());
            reportInfo.setBeReportRoomId(mCopyAndCreateReportBean.getRoomId());
            reportInfo.setCommunityId(mCopyAndCreateReportBean.getBeCommunityId());
            reportInfo.setBeCommunityId(mCopyAndCreateReportBean.getBeCommunityId());
            reportInfo.setBuildId(mCopyAndCreateReportBean.getBuildId());
            reportInfo.setBeBuildId(mCopyAndCreateReportBean.getBuildId());
            reportInfo.setLinkType(mCopyAndCreateReportBean.getLinkType());
            reportInfo.setReportUserName(UserUtils.getInstance().getCrmUserBean().getLFUserName());
            reportInfo.setReportUserId(UserUtils.getInstance().getCrmUserBean().getLFUserId());

        } else {
            // 判断是否是非公区
            if (isOnly && gongquBean != null && mReportPBean == null) {
                //获取非公区房间id
                reportInfo.setBeReportRoomId(gongquBean.getData().getRoomId());
                reportInfo.setBuildId(gongquBean.getData().getBuildingId());
                reportInfo.setCommunityId(gongquBean.getData().getRegionId());
                reportInfo.setReportRoomId(gongquBean.getData().getRoomId());
                reportInfo.setBeBuildId(gongquBean.getData().getBuildingId());
                reportInfo.setReportUserName(UserUtils.getInstance().getCrmUserBean().getLFUserName());
                reportInfo.setBeReportUserName(gongquBean.getData().getRoomName());
                reportInfo.setReportUserId(UserUtils.getInstance().getCrmUserBean().getLFUserId());
                reportInfo.setBeReportUserId(UserUtils.getInstance().getCrmUserBean().getLFUserId());
                reportInfo.setBeCommunityId(gongquBean.getData().getRegionId());
                reportInfo.setLinkType("0");
            } else if (mReportPBean != null) {
                reportInfo.setBeReportUserName(mReportPBean.getMastername());
                reportInfo.setBeReportUserId(mReportPBean.getMasterid());
                reportInfo.setReportRoomId(mReportPBean.getRoomid());
                reportInfo.setBeReportRoomId(mReportPBean.getRoomid());
                reportInfo.setCommunityId(mReportPBean.getCommunityid());
                reportInfo.setBeCommunityId(mReportPBean.getCommunityid());
                reportInfo.setBuildId(mReportPBean.getBuildid());
                reportInfo.setBeBuildId(mReportPBean.getBuildid());
                reportInfo.setLinkType(mReportPBean.getLinkType());
                reportInfo.setReportUserName(UserUtils.getInstance().getCrmUserBean().getLFUserName());
                reportInfo.setReportUserId(UserUtils.getInstance().getCrmUserBean().getLFUserId());
            }
        }
        if (!StringUtils.isNull(mProcessingWorkerId)) {
            reportInfo.setEndUserId(mProcessingWorkerId);
        }
        reportInfo.setPhone(UserUtils.getInstance().getCrmUserBean().getLFUserPhone1());
        // 设置原因
        if (mGetReasonInfos.size() == 1) {
            reportInfo.setReason1Id(mGetReasonInfos.get(0).getWoTypeId());
            reportInfo.setReason1Name(mGetReasonInfos.get(0).getWoTypeName());

        } else {
            reportInfo.setReason1Id(mGetReasonInfos.get(0).getWoTypeId());
            reportInfo.setReason2Id(mGetReasonInfos.get(mGetReasonInfos.size() - 1).getWoTypeId());

            reportInfo.setReason1Name(mGetReasonInfos.get(0).getWoTypeName());
            reportInfo.setReason2Name(mGetReasonInfos.get(mGetReasonInfos.size() - 1).getWoTypeName());
        }
        // 设置来源
        if (mCopyAndCreateReportBean !=null){
            reportInfo.setSourceSystem(mCopyAndCreateReportBean.getSourceSystem());
        }else {
            if (!TextUtils.isEmpty(paramSource)) {
                reportInfo.setSourceSystem(Integer.parseInt(paramSource));
            } else {
                //设置手动来源id
                reportInfo.setSourceSystem(8);
            }
        }

        // A copied order with isCopyOrder == 1 is linked to the job it was copied from.
        if (mCopyAndCreateReportBean != null && mCopyAndCreateReportBean.getIsCopyOrder() == 1) {
            reportInfo.setReleationOrderId(mCopyAndCreateReportBean.getJobId());
        }
        //提交所需参数
        mReportBean = new CrmCreateReportParamBean();
        mReportBean.setOutlineId("");
        mReportBean.setReportType("2");
        mReportBean.setSubmitTime(TimeUtils.getTimeTampString());
        mReportBean.setCustomize(customize);
        mReportBean.setReportInfo(reportInfo);
        if (mCopyAndCreateReportBean != null) {
            mReportBean.setIsCopyOrder(Integer.valueOf(mCopyAndCreateReportBean.getIsCopyOrder()));
        }
        // The detail list always starts with the description as a type "1" entry, followed by the
        // photos in grid order.
        List<AccessBean> report_detail = new ArrayList<>();

        AccessBean accessBean = new AccessBean();
        accessBean.setType("1");
        accessBean.setPath(et_description.getText().toString());
        report_detail.add(accessBean);
        if (mLocImgList.size() > 0) {
            report_detail.addAll(mLocImgList);
        }
        mReportBean.setReportDetail(report_detail);
        // The button stays disabled until a result event arrives. Success finishes the activity,
        // CRM_CREATE_REPORT_FAIL re-enables it and finishes, and CRM_CREATE_REPORT_FAIL_GUISHU
        // only re-enables it so the user can try again.
        mBtnOk.setEnabled(false);
        new CrmCreateReportRequest(mContext, mReportBean, false, "创建报事-自查报事").commit();
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {

            case GET_SEASON://接收创建工单原因
                // The isSelfReport check keeps the reason, location and worker events from
                // applying unless the owner has set the flag.
                if (isSelfReport) {
                    initReasonData(action);
                }

                break;
            case CHECK_SELF:  //接收创建工单报事人
                if (isSelfReport) {
                    initSelfReportPData(action);
                }
                break;
            // The list returned by the preview replaces the grid's list completely, so deletions
            // made there take effect here; a null list leaves the grid empty.
            case SEND_IMG_BEANS:
                if (mIsClickPhoto) {
                    mIsClickPhoto = false;
                    ArrayList<AccessBean> accessBeans = (ArrayList<AccessBean>) action.getData1();
                    mLocImgList.clear();
                    if (accessBeans != null) {
                        mLocImgList.addAll(accessBeans);
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
                break;
            case CRM_CREATE_REPORT_SUCCESS:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case CRM_CREATE_REPORT_FAIL:
                mBtnOk.setEnabled(true);
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case CRM_CREATE_REPORT_FAIL_GUISHU:
                mBtnOk.setEnabled(true);
                break;
            case GET_PROCESSING_WORKER://处理人
                if(isSelfReport) {
                    mProcessingWorkerId = (String) action.data1;
                    mProcessingText.setText((String) action.data2);
                }
                break;
        }
    }

    private void initCopyAndCreateReportView() {
        // For a copied report, the reasons are restored first, then the location label, then the
        // fields of mReportPBean.
        if (mCopyAndCreateReportBean == null) {
            return;
        }
        initReasonData();
        initSelfReportPData();
        initData();
    }

    private void initData() {
        if (mCopyAndCreateReportBean == null) {
            return;
        }
        // Fills only the empty fields of mReportPBean from the copy, creating the bean if needed;
        // a location picked later through the event then replaces the whole bean.
        if (mReportPBean == null) {
            mReportPBean = new ReportPBean();
        }

        if (TextUtils.isEmpty(mReportPBean.getCommunityid())) {
            mReportPBean.setCommunityid(mCopyAndCreateReportBean.getBeCommunityId());
        }
        if (TextUtils.isEmpty(mReportPBean.getBuildid())) {
            mReportPBean.setBuildid(mCopyAndCreateReportBean.getBuildId());
        }
        if (TextUtils.isEmpty(mReportPBean.getLinkType())) {
            mReportPBean.setLinkType(mCopyAndCreateReportBean.getLinkType());
        }
        if (TextUtils.isEmpty(mReportPBean.getRoomid())) {
            mReportPBean.setRoomid(mCopyAndCreateReportBean.getRoomId());
        }
        if (TextUtils.isEmpty(mReportPBean.getRoomname())) {
            mReportPBean.setRoomname(mCopyAndCreateReportBean.getRoomName());
        }
        if (TextUtils.isEmpty(mReportPBean.getPhone())) {
            mReportPBean.setPhone(mCopyAndCreateReportBean.getPhoneNumber());
        }
    }

    /**
     * 报事人
     */
    private void initSelfReportPData() {
        if (mCopyAndCreateReportBean == null) {
            return;
        }
        if (!isSelfReport) {
            return;
        }
        // Shows the be-room sign, or the be-room name when the sign is empty.
        String beRoomSign = !TextUtils.isEmpty(mCopyAndCreateReportBean.getBeRoomSign()) ? mCopyAndCreateReportBean.getBeRoomSign() : mCopyAndCreateReportBean.getBeRoomName();
        mTextBeReportPName.setText(beRoomSign);
    }

    private void initSelfReportPData(EventAction action) {
        // Events without a customer bean are ignored. Otherwise the bean becomes the report
        // location that submit and the worker picker read.
        if (action.customerBean == null) {
            return;
        }
        if (!isSelfReport) {
            return;
        }
        mReportPBean = action.customerBean;
        if (mReportPBean.isGongqu()) {
            mTextBeReportPName.setText(mReportPBean.getRoomname());
        } else {
            // A non-common-area location shows the room followed by the owner's name in full-width
            // parentheses; when getConcealName() is 1, the name passes through
            // BuinessUtil.replaceMaseterMiddle first.
            if (UserUtils.getInstance().getCrmUserBean().getConcealName() == 1) {
                mTextBeReportPName.setText(mReportPBean.getRoomname() + "（" + BuinessUtil.replaceMaseterMiddle(mReportPBean.getMastername()) + "）");
            } else {
                mTextBeReportPName.setText(mReportPBean.getRoomname() + "（" + mReportPBean.getMastername() + "）");
            }
        }
        // If the new place differs from the one remembered before the picker opened, the chosen
        // worker no longer applies and is cleared.
        if (mLastReportPBean != null) {
            if (!compareLastReportPBean()) {
                mProcessingWorkerId = null;
                mProcessingText.setText("");
            }
        }
    }

    /**
     * Compares community, building, room and master id in turn; a null field on the new bean
     * counts as a match. For example, community "c1" against an earlier "c2" returns false at the
     * first check.
     */
    private boolean compareLastReportPBean() {
        if (mReportPBean.getCommunityid() != null && !mReportPBean.getCommunityid().equals(mLastReportPBean.getCommunityid())) {
            return false;
        }
        if (mReportPBean.getBuildid() != null && !mReportPBean.getBuildid().equals(mLastReportPBean.getBuildid())) {
            return false;
        }
        if (mReportPBean.getRoomid() != null && !mReportPBean.getRoomid().equals(mLastReportPBean.getRoomid())) {
            return false;
        }
        if (mReportPBean.getMasterid() != null && !mReportPBean.getMasterid().equals(mLastReportPBean.getMasterid())) {
            return false;
        }
        return true;
    }

    private void initReasonData() {
        if (mCopyAndCreateReportBean == null) {
            return;
        }
        if (mGetReasonInfos != null) {
            mGetReasonInfos.clear();
        }

        // A null reason1 id leaves the list empty. Only the second entry receives the proc mode
        // and the role arrays, which the permission and required-worker checks read from the last
        // element.
        if (mCopyAndCreateReportBean.getReason1Id() != null && mCopyAndCreateReportBean.getReason2Id() == null) {
            GetReasonInfo.DataEntity.ReasonListEntity reasonListEntity = new GetReasonInfo.DataEntity.ReasonListEntity();
            reasonListEntity.setWoTypeId(mCopyAndCreateReportBean.getReason1Id());
            reasonListEntity.setWoTypeName(mCopyAndCreateReportBean.getReason1Name());
            reasonListEntity.setIfRework(mCopyAndCreateReportBean.getIfWork());
            mGetReasonInfos.add(0, reasonListEntity);

        } else if (mCopyAndCreateReportBean.getReason1Id() != null && mCopyAndCreateReportBean.getReason2Id() != null) {
            GetReasonInfo.DataEntity.ReasonListEntity reasonListEntity = new GetReasonInfo.DataEntity.ReasonListEntity();
            reasonListEntity.setWoTypeId(mCopyAndCreateReportBean.getReason1Id());
            reasonListEntity.setWoTypeName(mCopyAndCreateReportBean.getReason1Name());
            reasonListEntity.setIfRework(mCopyAndCreateReportBean.getIfWork());
            mGetReasonInfos.add(0, reasonListEntity);

            GetReasonInfo.DataEntity.ReasonListEntity reasonListEntity1 = new GetReasonInfo.DataEntity.ReasonListEntity();
            reasonListEntity1.setWoTypeId(mCopyAndCreateReportBean.getReason2Id());
            reasonListEntity1.setWoTypeName(mCopyAndCreateReportBean.getReason2Name());
            reasonListEntity1.setIfRework(mCopyAndCreateReportBean.getIfWork());
            reasonListEntity1.setProcMode(mCopyAndCreateReportBean.getProcMode());
            if (!StringUtils.isNull(mCopyAndCreateReportBean.getAssignToRoles())) {
                reasonListEntity1.setAssignRoleIds(mCopyAndCreateReportBean.getAssignToRoles().split(","));
            }
            if (!StringUtils.isNull(mCopyAndCreateReportBean.getDoRoles())) {
                reasonListEntity1.setExeRoleIds(mCopyAndCreateReportBean.getDoRoles().split(","));
            }
            mGetReasonInfos.add(1, reasonListEntity1);
        }
        // Joins the names with "-" and removes the trailing dash: ["Plumbing","Leak"] gives
        // "Plumbing-Leak".
        StringBuilder sbStr = new StringBuilder();
        for (int i = 0; i < mGetReasonInfos.size(); i++) {
            sbStr.append(mGetReasonInfos.get(i).getWoTypeName() + "-");
        }
        mTextReason.setText(sbStr.substring(0, sbStr.length() - 1));
        // A worker is required only when the last reason's proc mode is "4" and the user's
        // getExeUserConf() is 1.
        if ("4".equals(mGetReasonInfos.get(mGetReasonInfos.size() - 1).getProcMode()) && UserUtils.getInstance().getCrmUserBean().getExeUserConf() == 1) {
            mRequiredLable.setVisibility(View.VISIBLE);
        } else {
            mRequiredLable.setVisibility(View.GONE);
        }
    }

    private void initReasonData(EventAction action) {
        // Both payloads must be present, and data2 must cast to a ReasonType; a failed cast is
        // logged, and the current reasons are kept.
        if (action.data1 == null || action.data2 == null) {
            return;
        }
        CrmJobIntentBean.ReasonType reasonType = null;
        try {
            reasonType = (CrmJobIntentBean.ReasonType) action.data2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (reasonType == null) {
            return;
        }
        if (mGetReasonInfos != null) {
            mGetReasonInfos.clear();
        }
        List<GetReasonInfo.DataEntity.ReasonListEntity> reasonListEntity = (List<GetReasonInfo.DataEntity.ReasonListEntity>) action.data1;
        mGetReasonInfos.addAll(reasonListEntity);
        StringBuilder sbStr = new StringBuilder();
        for (int i = 0; i < mGetReasonInfos.size(); i++) {
            sbStr.append(mGetReasonInfos.get(i).getWoTypeName() + "-");
        }
        mTextReason.setText(sbStr.substring(0, sbStr.length() - 1));
        if ("4".equals(mGetReasonInfos.get(mGetReasonInfos.size() - 1).getProcMode()) && UserUtils.getInstance().getCrmUserBean().getExeUserConf() == 1) {
            mRequiredLable.setVisibility(View.VISIBLE);
        } else {
            mRequiredLable.setVisibility(View.GONE);
        }
        // The snapshot taken before the picker opened decides whether the worker still fits the
        // new reasons.
        if (!compareReasonInfos()) {
            mProcessingWorkerId = null;
            mProcessingText.setText("");
        }
    }


    /**
     * An empty snapshot counts as unchanged, so the first pick never clears a worker. A different
     * length, or any different woTypeId at the same index, counts as changed; for example [A,B]
     * against [A,C] returns false.
     */
    private boolean compareReasonInfos() {
        if (mLastReasonInfos.size() == 0) {
            return true;
        }
        if (mLastReasonInfos.size() != mGetReasonInfos.size()) {
            return false;
        }
        for (int i = 0; i < mLastReasonInfos.size(); i++) {
            if (!mLastReasonInfos.get(i).getWoTypeId().equals(mGetReasonInfos.get(i).getWoTypeId())) {
                return false;
            }
            if (mLastReasonInfos.get(i).getWoTypeId() == null && !StringUtils.isNull(mGetReasonInfos.get(i).getWoTypeId())) {
                return false;
            }
        }
        return true;
    }

    //赋值给上次原因数史
    private void setLastReasonInfos() {
        // Builds new entity objects instead of keeping the same references, so the snapshot stays
        // intact while mGetReasonInfos is cleared and refilled. Only woTypeId is read back by
        // compareReasonInfos.
        mLastReasonInfos.clear();
        if (mGetReasonInfos.size() > 0) {
            for (GetReasonInfo.DataEntity.ReasonListEntity reasonInfo : mGetReasonInfos) {
                GetReasonInfo.DataEntity.ReasonListEntity lastReasonInfo = new GetReasonInfo.DataEntity.ReasonListEntity();
                lastReasonInfo.setIfRework(reasonInfo.getIfRework());
                lastReasonInfo.setAssignRoleIds(reasonInfo.getAssignRoleIds());
                lastReasonInfo.setExeRoleIds(reasonInfo.getExeRoleIds());
                lastReasonInfo.setHaveLeaf(reasonInfo.isHaveLeaf());
                lastReasonInfo.setWoTypeId(reasonInfo.getWoTypeId());
                lastReasonInfo.setWoTypeName(reasonInfo.getWoTypeName());
                mLastReasonInfos.add(lastReasonInfo);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Once a location label is shown, the description field takes focus and its underline
        // changes colour to lead the user on to the next input.
        if (!TextUtils.isEmpty(mTextBeReportPName.getText()) && mTextBeReportPName.getText().toString().length() > 0) {
            et_description.setFocusable(true);
            et_description.setFocusableInTouchMode(true);
            et_description.requestFocus();
            et_description_bottom.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg_indicator));
        }
    }


    //处理报事弹窗
    private void initPop() {
        // A new popup is built on every tap of the microphone; its height is 1000 pixels, and the
        // activity stays dimmed to 0.5 until PopupDismissListener restores full opacity.
        popView = View.inflate(getActivity(), R.layout.pc_speech_window, null);
        waveView = (WaveView) popView.findViewById(R.id.dialog_reply_waveview);
        initWaveView();
        ll_dialog_speech = (LinearLayout) popView.findViewById(R.id.ll_dialog_reply_record);
        iv_dialog_reply_shadow = (ImageView) popView.findViewById(R.id.iv_dialog_reply_shadow);

        tv_move_dismiss = (TextView) popView.findViewById(R.id.tv_move_dismiss);
        tv_speech = (TextView) popView.findViewById(R.id.tv_dialog_reply_microphone);
        popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT,
                1000, true);

        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        if (getActivity() != null) {
            popupWindow.showAtLocation((View) getActivity().findViewById(R.id.ll_createreport), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        // 设置背景透明度
        BackgroudAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupDismissListener());

        // Set before every session; speech_timeout and vad_eos are given in milliseconds.
        hearer.setParameter("domain", "iat");
        hearer.setParameter("language", "zh_cn");
        hearer.setParameter("accent", "mandarin");
        hearer.setParameter("speech_timeout", "60000");
        hearer.setParameter("asr_ptt", "0");
        hearer.setParameter("vad_eos", "1000");
        ll_dialog_speech.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        tv_speech.setText("松开即发送");
                        iv_dialog_reply_shadow.setVisibility(View.VISIBLE);
                        waveView.start();
                        startPoint.set(event.getX(), event.getY());
                        // The buffer is emptied before listening starts, so one press yields only
                        // its own words, which are appended to the text already in the field.
                        stringBuffer.delete(0, stringBuffer.length());
                        hearer.startListening(recognizerListener);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Sliding more than 20 pixels above the press point cancels recognition,
                        // so no result reaches the field; the popup remains until the finger is
                        // lifted.
                        if ((startPoint.y - event.getY()) > 20) {
                            tv_move_dismiss.setText(R.string.create_crm_dismiss);
                            waveView.stop();
                            iv_dialog_reply_shadow.setVisibility(View.GONE);
                            hearer.cancel();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL://被系统或父布局取消时，按抬起处理
                    // Lifting the finger stops listening, which lets the recognizer deliver its
                    // final result to onResult, and closes the popup.
                    case MotionEvent.ACTION_UP:
                        waveView.stop();
                        iv_dialog_reply_shadow.setVisibility(View.GONE);
                        popupWindow.dismiss();
                        tv_speech.setText(R.string.createrepore_pleasepudh_andspeech);
                        hearer.stopListening();
                        break;
                }
                // Returning true keeps the move and up events coming to this listener after the
                // initial down.
                return true;
            }
        });


    }

    /**
     * The press position, against which the upward slide distance is measured.
     */
    private PointF startPoint = new PointF();

    /**
     * 初始化WaveView的属性
     */
    private void initWaveView() {

        waveView.setDuration(4500);

        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(Color.parseColor("#0084FF"));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void BackgroudAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window; 0.5 dims it while the speech popup is
        // shown and 1 restores it.
        if (getActivity() != null) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = bgAlpha; //0.0-1.0
            getActivity().getWindow().setAttributes(lp);
        }

    }

    /**
     * 添加popupWindow关闭监听事件
     *
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        // 在dismiss中恢复透明度
        public void onDismiss() {
            // Restores full opacity however the popup closes, whether by release or by touching
            // outside it.
            BackgroudAlpha(1f);
        }
    }


    // 解析服务器返回的语音识别结果
    public String parseVoice(String resultString) {
        // Each "ws" item holds a candidate list "cw", and the first candidate's word is taken. For
        // example, ws [{cw:[{w:"水"}]},{cw:[{w:"管"}]}] gives "水管".
        List<VoiceBean.WsBean> ws = JSON.parseObject(resultString, VoiceBean.class).getWs();
        // 取每个ws中第一个cw的词拼接成结果
        StringBuffer text = new StringBuffer();
        for (VoiceBean.WsBean ws1 : ws) {
            text.append(ws1.getCw().get(0).getW());
        }
        return text.toString();
    }

    public void setParams(CrmParamBean crmParamBean, String paramSource) {
        // Both values are read only in initView and submit, so they should be set before the view
        // is built.
        this.crmParamBean = crmParamBean;
        this.paramSource = paramSource;
    }

    public void setCopyAndCreateReportBean(CopyAndCreateReportBean copyAndCreateReportBean) {
        mCopyAndCreateReportBean = copyAndCreateReportBean;
    }

    @Override
    public void getLocation(AMapLocation aMapLocation) {
        // A missing fix or an empty address keeps the previous address instead of clearing it.
        if (aMapLocation == null || TextUtils.isEmpty(aMapLocation.getAddress())) { //没有获取到定位
        } else {
            mLocationdec = aMapLocation.getAddress();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops location updates, releases the recognizer and closes any open action sheet, so
        // that no callbacks or dialogs outlive the view.
        if (mLocationTools != null) {
            mLocationTools.stop();
            mLocationTools = null;
        }

        if (hearer != null) {
            hearer.cancel();
            hearer.destroy();
        }

        if (mActionSheet != null) {
            if (mActionSheet.isShown()) {
                mActionSheet.dismiss();
            }
        }
    }
}
