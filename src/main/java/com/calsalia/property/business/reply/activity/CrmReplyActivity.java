/*
 * Screen for replying to a work order: it collects a required reply text, up to three photos
 * stamped with time and location, an optional signature, people or roles to remind,
 * template-driven custom fields, and, when procMode is 7, two extra complaint fields. onQdCreate
 * reads the job from the launching Intent and starts location tracking, whose address is later
 * copied into each new photo. Results from other screens (photo preview edits, remind-people
 * picks, signature) come back through onEventBusListener and are held in fields until submit
 * builds a CrmReplyParams and commits a CrmReplyRequest. Voice input shows a press-and-hold popup
 * whose recognized text is appended to whichever of the three text fields ivindex names.
 */
package com.calsalia.property.business.reply.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.calsalia.property.R;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.remindpeple.bean.CrmRemindPeopleBean;
import com.calsalia.property.business.remindpeple.bean.CrmRemindPepleParam;
import com.calsalia.property.business.reply.bean.CrmReplyParams;
import com.calsalia.property.business.reply.webrequest.CrmReplyRequest;
import com.calsalia.property.business.sign.activity.SignActivity;
import com.calsalia.property.crm.adapter.CrmPhotoAdapterNew;
import com.calsalia.property.crm.util.IntentUtil;
import com.calsalia.property.crm.widget.ExpandableLayout;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.calsalia.property.framwork.http.service.ApiTemplateService;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.calsalia.property.framwork.widget.apicustomview.ApiCustomManager;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity3;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.bean.VoiceBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.WaveView;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.permission.MaterialPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回复
 */
public class CrmReplyActivity extends QdBaseActivity implements View.OnClickListener, LocationTools.OnLocationListener {

    /**
     * Intent extra key under which the launching screen passes the CrmJobIntentBean; onQdCreate
     * reads it back with this key.
     */
    public static final String INTENT_DATA = "data";
    private TextView mTextRemindPeple;
    private MyGridView mGridPhoto;
    private EditText mEditText;
    private TextView mBtnConfirm;
    private LinearLayout mLayoutSign;
    private TextView mTextIsSigned;
    private ImageButton mIbExpand;
    private LinearLayout mLayoutApiCustomView;
    private ExpandableLayout mExpandDetailLayout;
    //收起
    private ImageButton mIbCollapse;
    //本地数据
    private CrmJobIntentBean mCrmJobIntentBean;
    //回复数据
    private String jobid, reason1id, beCommunityId;
    /**
     * Work-order processing mode taken from the intent bean; the value 7 shows the complaint
     * section and makes submit send the two complaint fields.
     */
    private int procMode;
    /**
     * Photos in display order, newest at index 0; the adapter is built on this same list, so every
     * change must be followed by notifyDataSetChanged.
     */
    private ArrayList<AccessBean> mPhotoList;
    //提醒人列表
    private List<CrmRemindPeopleBean.DataEntity.PersonsEntity> mRemindPepleList;
    private CrmPhotoAdapterNew mPhotoAdapter;
    /**
     * Set when a grid cell is tapped, so that only a SEND_IMG_BEANS event following a tap on this
     * screen replaces the photo list; the handler clears it again.
     */
    private boolean mIsClickPhoto = false;
    private TextView mTextEtNum;
    //定位
    private LocationTools mLocationTools;
    //语音
    SpeechRecognizer hearer;


    private ImageView mIvIcon1,mIvIcon2,mIvIcon3;
    private PopupWindow popupWindow;
    /**
     * Finger position at ACTION_DOWN on the record button, used to measure an upward drag that
     * cancels recognition.
     */
    private PointF startPoint = new PointF();
    private TextView mTextDismiss;
    private View popView;
    private TextView mTextSpeech;
    private WaveView waveView;
    private LinearLayout mLayoutSpeech;
    /**
     * Recognized text for the current press only; cleared on every ACTION_DOWN and appended to by
     * each onResult.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * Target of the voice text: 1 is the main reply box, 2 the complaint field, 3 the
     * handling-measures field.
     */
    private int ivindex;
    private String reportName;//汇报人
    private String phone;
    private String mSignPath;//从签字页面回来，拿到签字路径
    /**
     * Holds the last non-empty address; it stays null until the first such fix, so photos taken
     * earlier carry no location.
     */
    private String mLocationdec;//定位
    private String mSignUrls;//上传图片成功后，返回的签字图片路径

    private String speechWord;
    /**
     * Last parsed recognition segment, kept only until it is appended to stringBuffer.
     */
    String result;
    private ActionSheet mActionSheet;
    private String beuserid,isfirst;
    private LinearLayout mLayoutReply;//投诉回复
    private EditText mEtComplaint;//投诉还原
    private EditText mEtDeal;//处理措施
    private TextView mTextDeal,mTextComplaint;//投诉还原  处理措施字数统计
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the screen opens and pans the window instead of resizing
        // it when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_crm_reply);
        // One recognizer per activity, reused by every voice popup and released in onDestroy.
        hearer=SpeechRecognizer.createRecognizer(this,null);
        Intent intent = getIntent();
        if (intent != null) {
            mCrmJobIntentBean = intent.getParcelableExtra(INTENT_DATA);
            // Job id, mode, reason, community and reporter are copied out once here; the click
            // handlers check the string values for emptiness before using them.
            jobid = mCrmJobIntentBean.getJobId();
            procMode = mCrmJobIntentBean.getProcMode();
            reason1id = mCrmJobIntentBean.getReason1Id();
            beCommunityId = mCrmJobIntentBean.getBeCommunityId();
            reportName = mCrmJobIntentBean.getReportName();
            //开启定位
            mLocationTools = new LocationTools(mContext, this);
            // Location fixes arrive through getLocation from here on; tracking is stopped in
            // onDestroy.
            mLocationTools.start();

        }
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.crm_reply_title));
        // The title-bar menu text is the entry to the outbound callback screen handled in onClick.
        mTextMenu.setVisibility(View.VISIBLE);
        mTextMenu.setText(getResources().getString(R.string.outcall));
        mTextRemindPeple = (TextView) findViewById(R.id.crmReply_remingPeple);
        mGridPhoto = (MyGridView) findViewById(R.id.crmReply_photo);
        mEditText = (EditText) findViewById(R.id.crmReply_edit);
        mLayoutApiCustomView = (LinearLayout) findViewById(R.id.ll_customer_detail_layout);
        mBtnConfirm = (Button) findViewById(R.id.btn_reply_confirm);
        mLayoutSign = (LinearLayout) findViewById(R.id.crmOverJob_sign);
        mTextIsSigned = (TextView) findViewById(R.id.crmOverJob_isSigned);
        mExpandDetailLayout = (ExpandableLayout) findViewById(R.id.expand_detail_layout);
        mIbExpand = (ImageButton) findViewById(R.id.ib_expand);
        mIbCollapse = (ImageButton) findViewById(R.id.ib_collapse);
        mTextEtNum = (TextView) findViewById(R.id.tv_et_textnum);
        mIvIcon1 = (ImageView) findViewById(R.id.iv_speech_icon1);
        mIvIcon2 = (ImageView) findViewById(R.id.iv_speech_icon2);
        mIvIcon3 = (ImageView) findViewById(R.id.iv_speech_icon3);
        mLayoutReply =(LinearLayout) findViewById(R.id.ll_tousu_huifu);
        mEtComplaint =(EditText) findViewById(R.id.crmReply_edit_tousuhuanyuan);
        mEtDeal =(EditText) findViewById(R.id.crmReply_edit_chulicuoshi);
        mTextComplaint =(TextView) findViewById(R.id.tv_reply_complaint_count);
        mTextDeal =(TextView) findViewById(R.id.tv_reply_deal_count);
        Log.d("videoTest", "procMode的值======" + procMode);
        // Reads procMode, so it relies on onQdCreate having run first; for other modes the section
        // keeps its layout visibility.
        if(procMode == 7){
            mLayoutReply.setVisibility(View.VISIBLE);
        }
        initPhotoView();
    }

    /**
     * 回显示图片列表
     */
    private void initPhotoView() {
        mPhotoList = new ArrayList();
        // The adapter gets the limit of 3 photos and shares mPhotoList by reference.
        mPhotoAdapter = new CrmPhotoAdapterNew(this, mPhotoList, 3, true);
        mGridPhoto.setAdapter(mPhotoAdapter);

    }

    @Override
    protected void setListener() {
        mTextMenu.setOnClickListener(this);
        //选择提醒人
        mTextRemindPeple.setOnClickListener(this);
        //返回
        mBtnBack.setOnClickListener(this);
        //提交
        mBtnConfirm.setOnClickListener(this);
        //签字
        mLayoutSign.setOnClickListener(this);
        //展开
        mIbExpand.setOnClickListener(this);
        //收起
        mIbCollapse.setOnClickListener(this);
        //照片点击事件
        mGridPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                photoItemClick(position);
            }
        });
        //语音三个按钮点击事件
        mIvIcon1.setOnClickListener(this);
        mIvIcon2.setOnClickListener(this);
        mIvIcon3.setOnClickListener(this);
        //输入框监听输入字，显示字数
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length; the toast fires only when the length is exactly 500,
                // for example on typing the 500th character.
                mTextEtNum.setText(s.length() + "");
                if (s.length() == 500) {
                    showToast(getString(R.string.crm_reply_num_limit500));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //输入框监听输入字，显示字数
        mEtComplaint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same counter and 500-character notice as the main reply box, for the complaint
                // field.
                mTextComplaint.setText(s.length() + "");
                if (s.length() == 500) {
                    showToast(getString(R.string.crm_reply_num_limit500));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //输入框监听输入字，显示字数
        mEtDeal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same counter and 500-character notice, for the handling-measures field.
                mTextDeal.setText(s.length() + "");
                if (s.length() == 500) {
                    showToast(getString(R.string.crm_reply_num_limit500));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 照片点击事件
     *
     * @param position
     */
    private void photoItemClick(int position) {
        mIsClickPhoto = true;
        // A position inside the list opens the preview; any position at or past the list size,
        // such as position 2 when two photos are held, opens the gallery-or-camera choice.
        if (!CollectionUtils.isEmpty(mPhotoList)
                && mPhotoList.size() > position) {
            // Edits made in the preview come back as a SEND_IMG_BEANS event, which mIsClickPhoto
            // (set just above) lets through.
            ImagePreviewActivity3.startActivity(mContext, mPhotoList, position, true, true);
        } else {
            createCameraAndGalleryDialog();
        }
    }

    /**
     * 到图库
     */
    private void toGalleryActivity() {
        // Asks only for the free slots: with one photo held, the gallery allows picking two.
        PhotoManager.getInstance().openGallery(mContext, 3 - mPhotoList.size(), new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> paths, boolean isOriginal) {
                if (!CollectionUtils.isEmpty(paths)) {
                    for (String path : paths) {
                        // Each pick is inserted at index 0, so the picked order is reversed: picks
                        // [a, b] added to [x] give [b, a, x].
                        mPhotoList.add(0, getAccessBean(path));
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGalleryError(int code, String msg) {
            }
        });
    }

    /**
     * 打开照相
     */
    private void openCamera() {
        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> paths, boolean isOriginal) {
                if (!CollectionUtils.isEmpty(paths)) {
                    // Only the first returned path is used for a camera shot.
                    AccessBean accessBean = getAccessBean(paths.get(0));
                    mPhotoList.add(0, accessBean);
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
     * 生成图片对象
     *
     * @param path
     * @return
     */
    private AccessBean getAccessBean(String path) {
        AccessBean accessBean = new AccessBean();
        // Stamps the current time and the latest known address, which is null before the first
        // location fix.
        accessBean.setLocationTime(TimeUtils.getTimeTamp());
        accessBean.setLocation(mLocationdec);
        // Type "2" marks a photo entry; submit adds the reply text as a type "1" entry ahead of
        // the photos.
        accessBean.setType("2");
        accessBean.setPath(path);
        return accessBean;
    }

    /**
     * 创建照相和图库选择dialog
     */
    private void createCameraAndGalleryDialog() {
        // Item 0 opens the gallery and item 1 the camera; the last arguments supply the cancel
        // button label.
        mActionSheet = DialogUtil.showActionSheet(this,
                new String[]{getString(R.string.gallery), getString(R.string.take_photo)},
                false, new ActionSheet.ItemClikListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                //图库
                                toGalleryActivity();
                                break;
                            case 1:
                                //拍照
                                openCamera();
                                break;
                            default:
                        }
                    }
                }, getString(R.string.cancel), null);
    }


    @Override
    protected void getData() {
        Map<String, Object> mapPara = new HashMap<>();
        // The template request is keyed by this job id.
        mapPara.put("jobId", jobid);
        // Records an analytics point for this reply screen before loading the template.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_TEMPLATE, getString(R.string.crm_charge_order_reply), ReportBusinessType.CRM.name());
        // Fills mLayoutApiCustomView with the custom fields; submit later reads them back from
        // that same layout.
        new ApiTemplateService().getTemplate(mContext, mLayoutApiCustomView, mIbExpand, 2, mapPara);
    }

    @Override
    public void onClick(View view) {
        // Guard against a null view before reading its id.
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.crmOverJob_sign) {
            // Signing needs the reporter name because it is shown in the signature header.
            if (TextUtils.isEmpty(reportName)) {
                showToast(getString(R.string.crm_reply_cant_getinfo_reporter));
                return;
            }
            // Builds the header as "[reporter] : job code", for example "[reporter] : J001".
            String str = new StringBuffer().append("[").append(mCrmJobIntentBean.getReportName()).append("] : ").append(mCrmJobIntentBean.getJobCode()).toString();
            // Passes the current signature path so an existing signature can be carried over; the
            // result comes back as GET_SIGN_REPLY.
            startActivity(SignActivity.getIntent(this, mSignPath, str, "", "reply"));
        } else if (id == R.id.menu_text_title) {
            // The outbound callback needs the first-level reason id, so it is blocked with a toast
            // when that id is empty.
            if (TextUtils.isEmpty(reason1id)) {
                showToast(getString(R.string.crm_reply_cant_getreason));
                return;
            }
            //去呼出回访
            IntentUtil.startOutCallBackActivity(mContext, jobid, reason1id);
        } else if (id == R.id.crmReply_remingPeple) {
            // Picking remind people needs the community id; the selection comes back as
            // CRM_SELECT_REMINDPEPLE.
            if (TextUtils.isEmpty(beCommunityId)) {
                showToast(getString(R.string.crm_reply_cant_getcommunity));
                return;
            }
            //选择提醒人
            IntentUtil.startRemindPeopleActivity(mContext, beCommunityId);
        } else if (id == R.id.ib_expand) {//展开
            // The expand button is hidden while the detail is shown, and the collapse branch shows
            // it again.
            mExpandDetailLayout.show();
            mIbExpand.setVisibility(View.GONE);
        } else if (id == R.id.ib_collapse) {//收起
            mExpandDetailLayout.hide();
            mIbExpand.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_reply_confirm) {// 确定
            // Ignores rapid repeat taps so one tap sends one reply request.
            if (!ButtonUtils.isFastDoubleClick())
                submit();
        }else if(id==R.id.iv_speech_icon1){
            // The icon number becomes ivindex and selects which field receives the voice text.
            initPop(1);
        }else if(id==R.id.iv_speech_icon2){
            initPop(2);
        }else if(id==R.id.iv_speech_icon3){
            initPop(3);
        }

    }


    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            case SEND_IMG_BEANS://发送图片
                // Only photo events that follow a tap on this screen are applied.
                if (mIsClickPhoto) {
                    mIsClickPhoto = false;
                    ArrayList<AccessBean> accessBeans = (ArrayList<AccessBean>) event.getData1();
                    // Replaces the whole list with the returned one; a null payload leaves it
                    // empty.
                    mPhotoList.clear();
                    if (accessBeans != null) {
                        mPhotoList.addAll(accessBeans);
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
                break;
            case CRM_SELECT_REMINDPEPLE://从提醒人页面回来
                initRemindPeople(event);
                break;
            case CRM_REPLY_SUCCESS://操作成功
                // The reply has been accepted, so the screen closes.
                finish();
                break;
            case GET_SIGN_REPLY://从签字页面回来
                // Each value is updated only when present, so a null part keeps the earlier value;
                // the signed label then follows the path alone.
                if (event.getData1() != null) {
                    mSignUrls = (String) event.getData1();
                }
                if (event.getData2() != null) {
                    mSignPath = (String) event.getData2();
                }
                if (!TextUtils.isEmpty(mSignPath)) {
                    mTextIsSigned.setText("已签字");
                } else {
                    mTextIsSigned.setText("未签字");
                }
                break;
        }
    }

    /**
     * 初始化提醒人列表回到本页面
     *
     * @param event
     */
    private void initRemindPeople(EventAction event) {
        // A null payload keeps the previous selection and text unchanged.
        if (event.data1 == null) return;
        StringBuffer stringBuffer = new StringBuffer();
        // Replaces the previous selection entirely.
        mRemindPepleList = (List) event.data1;
        if (mRemindPepleList == null) {
            mRemindPepleList = new ArrayList<>();
        }
        for (int i = 0; i < mRemindPepleList.size(); i++) {
            stringBuffer.append(mRemindPepleList.get(i).getName()).append(",");
        }
        // Drops the trailing comma: names A and B build "A,B," and show "A,B"; an empty list
        // leaves the label as it was.
        if (stringBuffer.length() > 1) {
            mTextRemindPeple.setText(stringBuffer.substring(0, stringBuffer.length() - 1));
        }
    }

    /**
     * 提交录入数据
     */
    private void submit() {
        AccessBean accessTextBean = new AccessBean();
        String path = mEditText.getText().toString();
        // The reply text is required; an empty box stops the submit with a toast.
        if (TextUtils.isEmpty(path)) {
            showToast(getString(R.string.crm_reply_typing_content));
            return;
        }
        // The text travels as the first entry of the backcall list, with type "1" and the text
        // itself as its path.
        accessTextBean.setType("1");
        accessTextBean.setPath(path);
        List<AccessBean> accessList = new ArrayList<>();
        accessList.add(accessTextBean);
        if (mPhotoList != null && !mPhotoList.isEmpty()) {
            // Photos follow the text entry in their display order.
            accessList.addAll(mPhotoList);
        }
        //自定义模块
        List<ApiCustomParamBean> listParam = ApiCustomManager.getParams(mLayoutApiCustomView);
        // Stops at the first required field with no value and names it in the toast; nothing is
        // sent.
        for (int i = 0; i < listParam.size(); i++) {
            int required = listParam.get(i).getRequired();
            List<String> value = listParam.get(i).getCustomizeValue();
            String name = listParam.get(i).getCustomizeName();
            if (required == 1 && (value == null || value.isEmpty())) {
                showToast(getString(R.string.crm_transmit_typing) + name);
                return;
            }
        }
        //提交回复
        CrmReplyParams params = new CrmReplyParams();
        params.setJobId(jobid);
        params.setOption(2);
        params.setBackcall(accessList);
        params.setCustomize(listParam);
        // Both signature values stay null if the user never signed.
        params.setSignUrl(mSignUrls);
        params.setSignPath(mSignPath);
        //提醒人列表
        if (mRemindPepleList != null && mRemindPepleList.size() > 0) {
            List<String> peopleIds = new ArrayList<>();
            List<String> roleIds = new ArrayList<>();
            // Each entry's id goes into userIds if it is a person and into roleIds otherwise.
            for (int i = 0; i < mRemindPepleList.size(); i++) {
                if (mRemindPepleList.get(i).isPerson()) {
                    peopleIds.add(mRemindPepleList.get(i).getId());
                } else {
                    roleIds.add(mRemindPepleList.get(i).getId());
                }
            }
            CrmRemindPepleParam crmRemindPepleParam = new CrmRemindPepleParam();
            // An empty id list is not set, so only the kind that has entries goes into the
            // request.
            if (!peopleIds.isEmpty()) {
                crmRemindPepleParam.setUserIds(peopleIds);
            }
            if (!roleIds.isEmpty()) {
                crmRemindPepleParam.setRoleIds(roleIds);
            }
            params.setProcUserLlist(crmRemindPepleParam);
        }
        //投诉回复
        if(procMode == 7){
            if(!TextUtils.isEmpty(mEtComplaint.getText().toString()))
            params.setComplaintsFeedback(mEtComplaint.getText().toString());
            if(!TextUtils.isEmpty(mEtDeal.getText().toString()))
            params.setComplaintsAction(mEtDeal.getText().toString());
        }
        // Sends the reply; the screen closes once a CRM_REPLY_SUCCESS event arrives.
        CrmReplyRequest request = new CrmReplyRequest(mContext, params, "工单回复-提交回复数据");
        request.commit();
    }





    /**
     * Builds a new popup and listeners on every call; the shared recognizer and stringBuffer carry
     * over between calls.
     */
    private void initPop(int i) {
        ivindex=i;
        popView=View.inflate(this,R.layout.pc_speech_window,null);
        waveView=(WaveView)popView.findViewById(R.id.dialog_reply_waveview);
        initWaveView();
        mLayoutSpeech=(LinearLayout) popView.findViewById(R.id.ll_dialog_reply_record);
        mTextDismiss=(TextView) popView.findViewById(R.id.tv_move_dismiss);
        mTextSpeech=(TextView) popView.findViewById(R.id.tv_dialog_reply_microphone);

        // Full width, 1000 pixels tall, focusable so it takes touch and back presses.
        popupWindow=new PopupWindow(popView, WindowManager.LayoutParams.FILL_PARENT, 1000, true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //点击其他地方消失

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // With the background set above, a touch outside closes the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation((View) findViewById(R.id.ll_crmreply_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //白色显示区的控件id
        // Dims the screen behind the popup; the dismiss listener restores full opacity.
        BackgroudAlpha(0.5f);
        popupWindow.setOnDismissListener(new popupwindowdismisslistener());

        // Dictation in Mandarin Chinese; speech_timeout and vad_eos are millisecond values.
        hearer.setParameter("domain", "iat");
        hearer.setParameter("language", "zh_cn");
        hearer.setParameter("accent", "mandarin");
        hearer.setParameter("speech_timeout", "60000");
        hearer.setParameter("asr_ptt", "0");
        hearer.setParameter("vad_eos", "1000");
        // Press and hold to speak, drag up to cancel, release to finish.
        mLayoutSpeech.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN://按下
                        // Without the record-audio permission (request code 161) nothing starts on
                        // this press.
                        if (MaterialPermissions.checkDangerousPermissions(mContext,
                                161, Manifest.permission.RECORD_AUDIO)) {
                            mTextSpeech.setText(getString(R.string.crm_reply_release));
                            waveView.start();
                            startPoint.set(event.getX(),event.getY());
                            // Clears text left from the previous press so only this press is
                            // inserted.
                            stringBuffer.delete(0,stringBuffer.length());
                            //识别的东西
                            hearer.startListening(recognizerListener);
                        }
                       break;
                    case MotionEvent.ACTION_MOVE://移动
                        // Screen y grows downward, so a finger moving up gives a positive
                        // difference: down at 400 and moved to 370 gives 30, more than 20, which
                        // cancels.
                        if (startPoint.y - event.getY() > 20) {
                            //dismiss
                            mTextDismiss.setText(R.string.create_crm_dismiss);
                            waveView.stop();
                            hearer.cancel();
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL://被系统或父布局取消时，按抬起处理
                    case MotionEvent.ACTION_UP://抬起
                        // Release and system cancel end the same way: the popup closes and
                        // recognition stops, which delivers the final result to the listener.
                        waveView.stop();
                        popupWindow.dismiss();
                        //还原
                        mTextSpeech.setText(R.string.createrepore_pleasepudh_andspeech);
                        hearer.stopListening();
                        break;
                }


                // Consuming every event keeps move and up events coming to this view after the
                // down.
                return true;
            }
        });

    }
    /**
     * Collects segments into stringBuffer and, on the last one, writes the text into the field
     * chosen by ivindex.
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
            if (recognizerResult != null && !TextUtils.isEmpty(recognizerResult.getResultString())) {
                result = parseVoice(recognizerResult.getResultString());
                stringBuffer.append(result);
            }
            //是否是最后一条
            if (b) {

                // The new text is appended to what the field already holds and cut to 500
                // characters: 480 held plus 30 spoken gives 510, so a toast shows and the first
                // 500 are kept.
                if(ivindex==1){
                    speechWord = mEditText.getText().toString() + stringBuffer.toString();
                    if (speechWord.length() >= 500) {
                        showToast(R.string.search_overtext500);
                        mEditText.setText(speechWord.substring(0, 500));
                    } else {
                        mEditText.setText(speechWord);
                    }
                    // Focus and cursor move to the end of the updated text.
                    mEditText.requestFocus();
                    mEditText.setSelection(mEditText.getText().toString().length());
                }else if(ivindex==2){
                    speechWord = mEtComplaint.getText().toString() + stringBuffer.toString();
                    if (speechWord.length() >= 500) {
                        showToast(R.string.search_overtext500);
                        mEtComplaint.setText(speechWord.substring(0, 500));
                    } else {
                        mEtComplaint.setText(speechWord);
                    }
                    mEtComplaint.requestFocus();
                    mEtComplaint.setSelection(mEtComplaint.getText().toString().length());
                }else if(ivindex==3){
                    // Same append, cut and cursor handling for the handling-measures field.
                    speechWord = mEtDeal.getText().toString() + stringBuffer.toString();
                    if (speechWord.length() >= 500) {
                        showToast(R.string.search_overtext500);
                        mEtDeal.setText(speechWord.substring(0, 500));
                    } else {
                        mEtDeal.setText(speechWord);
                    }
                    mEtDeal.requestFocus();
                    mEtDeal.setSelection(mEtDeal.getText().toString().length());
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Errors are only logged; the target field is left unchanged.
            Log.e("tag", "错误信息"+speechError.getPlainDescription(true));
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };

    private void initWaveView() {
        // Ripple animation shown while recording, started on press and stopped on drag-cancel or
        // release.
        waveView.setDuration(4500);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(Color.parseColor("#0084FF"));
        waveView.setInterpolator(new LinearOutSlowInInterpolator());
    }

    /**
     * Runs on every dismiss, including an outside touch, so the dim is always undone.
     */
    class popupwindowdismisslistener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            BackgroudAlpha(1f);
        }
    }

    @SuppressWarnings("deprecation")
    //设置添加屏幕的背景透明度
    private void BackgroudAlpha(float bgAlpha) {
        // Changing the activity window's alpha dims the whole screen behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    //语音解析方法，取每个词的第一个候选结果拼接
    public String parseVoice(String resu) {
        // For example, ws entries whose first candidates are "你" and "好" give "你好".
        VoiceBean voiceBean = JSON.parseObject(resu, VoiceBean.class);
        StringBuffer sb = new StringBuffer();
        List<VoiceBean.WsBean> ws = voiceBean.getWs();
        for (VoiceBean.WsBean wsBean : ws) {
            String word = ((VoiceBean.WsBean.CwBean) wsBean.getCw().get(0)).getW();
            sb.append(word);
        }
        return sb.toString();
    }

    @Override
    public void getLocation(AMapLocation aMapLocation) {
        // A fix without an address keeps the previous one.
        if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getAddress())) {
            mLocationdec = aMapLocation.getAddress();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止定位
        if (mLocationTools != null) {
            // Stops the tracking started in onQdCreate and drops the reference.
            mLocationTools.stop();
            mLocationTools = null;
        }
        //关闭照片选择弹窗
        if (mActionSheet != null && mActionSheet.isShown())
            mActionSheet.dismiss();
        //释放语音识别
        if (hearer != null) {
            // Cancels any recognition still running before releasing the recognizer.
            hearer.cancel();
            hearer.destroy();
        }
    }
}
