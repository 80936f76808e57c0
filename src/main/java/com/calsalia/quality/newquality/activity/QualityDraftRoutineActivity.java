/*
 * Shows a saved quality-problem draft so it can be edited, saved back to the offline draft store,
 * or submitted as a problem either online or offline. getData copies the DraftRecodeBean from the
 * "dataBean" extra into the views and fields, then queries the CRM config. That flag, or the
 * locally saved flag when the request fails, decides whether the treat-type switch is shown and
 * which treat type is active. The treat type ("1" or "2") chosen through selectJobOrTask decides
 * which fields submit requires and whether the executor is cleared. recodeBean is the shared
 * state: the pickers in onActivityResult, the switches and the time popup write to it, and both
 * save and submit read it. Photos live in mPhotoList, which is shared with the grid adapter, and
 * the address from LocationTools is stamped on new photos and on the request.
 */
package com.calsalia.quality.newquality.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.iflytek.cloud.SpeechRecognizer;
import com.calsalia.quality.R;
import com.calsalia.quality.cache.dao.QualityRecentResponsiblePersonDao;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.newquality.adapter.QualityPhotoMoreAdapter;
import com.calsalia.quality.newquality.adapter.QualityProblemLableAdapter;
import com.calsalia.quality.newquality.adapter.QualityRecordTimePopup;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.calsalia.quality.newquality.bean.PersonBean;
import com.calsalia.quality.newquality.bean.ProblemLableBean;
import com.calsalia.quality.newquality.bean.ProblemTagBean;
import com.calsalia.quality.newquality.bean.QualityProblemSecondTagBean;
import com.calsalia.quality.newquality.bean.QualitySelectStandardBean;
import com.calsalia.quality.newquality.dao.CacheManagerDao;
import com.calsalia.quality.newquality.dao.NewQualityDraftOfflineDao;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.calsalia.quality.newquality.utils.QmUserUtils;
import com.calsalia.quality.newquality.widget.OnPopupCallbackListener;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
import com.selvevio.plugin.common.library.offline.upload.NewQualityProblemOfflineUpload;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.SpeechPopupwindow;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新版质量 - 草稿箱-详情
 */

public class QualityDraftRoutineActivity extends QdBaseActivity implements View.OnClickListener, LocationTools.OnLocationListener {

    /**
     * Request code for the responsible-person picker, matched in onActivityResult. The literal
     * codes 1000, 1001 and 1002 used there have different values, so the branches never overlap.
     */
    public static final int                             REQUEST_CODE_EXECUTOR           = 0x0001;
    /**
     * Request code for the first-level problem tag picker. Its result loads that tag's
     * second-level tags.
     */
    public static final int                             REQUEST_CODE_PROBLEM_TAG        = 0x0003;
    private             TextView                        mTvExecPerson;
    private             TextView                        mTvLimitTime;
    private             TextView                        mTvProblemTag;
    private             RelativeLayout                  mRlProblemTag;
    private             RelativeLayout                  mRlLimitTime;
    private             RelativeLayout                  mRlExecPerson;
    private             MyGridView                      mGvAddPhoto;
    private             RelativeLayout                  mRlTakePhoto;
    private             RelativeLayout                  mRlCreateOrder;
    private             ImageView                       mIvCreateOrder;
    private             ImageView                       mIvImmediateImprovement;
    private             LinearLayout                    mLlSearchVoice;
    private             EditText                        mEtProblemContent;
    private             TextView                        mTvContentCount;
    private             Button                          mBtnSecond;
    private             Button                          mBtnThird;
    /**
     * Backing list shared with mPhotoAdapter, so it is mutated in place and never reassigned.
     * Camera shots are inserted at index 0, while results for code 1001 and the SEND_IMG_BEANS
     * event replace its whole content.
     */
    private             ArrayList<AttachBean>           mPhotoList;
    private             QualityPhotoMoreAdapter         mPhotoAdapter;
    /**
     * Changed only through selectJobOrTask, which also copies the value into recodeBean so a saved
     * draft keeps the mode.
     */
    private             String                          treatType                       = "1";//处理方式 1:线上处理（生成任务） 2:现场整改
    private             String                          taskTypeCode;
    private             String                          mTaskQualityItemId;
    private             String                          mQualityItemMemo;
    private             String                          personRoleNames;
    private             RelativeLayout                  mRlStandardAssociation;
    private             TextView                        mTvStandardAssociation;
    private             TagFlowLayout                   mTflLayout;
    private             TextView                        mTvTagTitle;
    private             QualityProblemLableAdapter      mRecordTagAdapter;
    private             Button                          mBtnFirst;
    private             RelativeLayout                  mRlProblemRoot;
    /**
     * Second-level tags of the current first-level tag. The same instance is handed to
     * mRecordTagAdapter, and the isSelect flag on each item is what submit turns into label ids.
     */
    private             ArrayList<ProblemTagBean>       secondTagList;
    private             LinearLayout                    mRlBottomBtn;
    /**
     * Draft received through the intent. Save writes it back, and submit reads task, region and
     * executor data from it.
     */
    private             DraftRecodeBean                 recodeBean;
    //整改人信息
    private             String                          defaultExeUserId;
    /**
     * The executor id and name as loaded from the draft. selectJobOrTask("2") restores them,
     * because mode "1" blanks the executor on the draft.
     */
    private             String                          defaultResponsiblePerson;
    /**
     * The id and name of the first-level tag must both be set for any submit, and also for opening
     * the person picker in mode "1".
     */
    private             String                          problemFirstTagId;
    private             String                          problemFirstTagName;
    private             SpeechRecognizer                recognizer;
    private             LocationTools                   mLocationTools;
    /**
     * Latest address from getLocation. It stays null until an address arrives, and is then used as
     * it is for new photos, saving and submit.
     */
    private             String         mTasklocationdec;
    /**
     * Current first-level tag. It is passed to the tag picker, and a new pick replaces it.
     */
    private             ProblemTagBean tagBean;
    /**
     * Tag title with a colored star, built in initView. It is shown in mode "2", where at least
     * one second-level tag must be selected.
     */
    private SpannableStringBuilder problemTagTip;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // The layout has to be set before initView looks up its views with findViewById.
        setContentView(R.layout.qm_activity_draft_record_routine);
        //初始化语音识别对象
        recognizer = SpeechRecognizer.createRecognizer(this, null);
    }

    @Override
    protected void initView() {
        // getData may later replace this title with the draft's own page title when that title is
        // non-empty.
        initTitleView(StringUtils.getString(R.string.qm_draft_recode));
        mRlProblemRoot = findViewById(R.id.rl_problem_root);
        mRlStandardAssociation = findViewById(R.id.rl_standard_association);
        mTvStandardAssociation = findViewById(R.id.tv_standard_association);
        mRlTakePhoto = findViewById(R.id.rl_take_photo);

        mRlProblemTag = findViewById(R.id.rl_problem_tag);
        mTvProblemTag = findViewById(R.id.tv_problem_tag);
        mEtProblemContent = findViewById(R.id.et_problem_content);
        mTvContentCount = findViewById(R.id.tv_content_count);
        mTvTagTitle = findViewById(R.id.tv_tag_title);
        mTflLayout = findViewById(R.id.tfl_layout);
        mGvAddPhoto = findViewById(R.id.gv_add_photo);
        mRlCreateOrder = findViewById(R.id.rl_create_order);
        mIvCreateOrder = findViewById(R.id.iv_create_order);
        mIvImmediateImprovement = findViewById(R.id.iv_immediate_improvement);

        mTvLimitTime = findViewById(R.id.tv_limit_time);
        mTvExecPerson = findViewById(R.id.tv_exec_person);
        mBtnFirst = findViewById(R.id.btn_first);
        mBtnSecond = findViewById(R.id.btn_second);
        mBtnThird = findViewById(R.id.btn_third);
        mRlLimitTime = findViewById(R.id.rl_limit_time);
        mRlExecPerson = findViewById(R.id.rl_exec_person);
        mLlSearchVoice = findViewById(R.id.ll_search_voice);
        mRlBottomBtn = findViewById(R.id.rl_bottom_btn);

        // Default limit of "24". getData overwrites it with the draft's limit, and submit falls
        // back to "24" again when the field is empty.
        mTvLimitTime.setText("24");
        mBtnThird.setText(getString(R.string.qm_generate_offline));
        mBtnSecond.setText(getString(R.string.qm_online_commit));
        mBtnFirst.setText(StringUtils.getString(R.string.qm_save));
        mBtnThird.setVisibility(View.VISIBLE);
        mTflLayout = findViewById(R.id.tfl_layout);
        //不能为空，标红
        String textOption = Util.getString(R.string.qm_standard_association);
        SpannableString spannableString = new SpannableString(textOption);
        // Only the last character gets the qm_c1 color. For example, a 5-character label gets the
        // span [4,5).
        spannableString.setSpan(new ForegroundColorSpan(Util.getColor(R.color.qm_c1)), textOption.length() - 1, textOption.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvStandardAssociation.setText(spannableString);
        // The photo list and adapter must exist before getData adds the draft's attachments to
        // them.
        initPhotoView();
        // The tag area stays hidden until processSecondTagData receives a non-empty list.
        setTagVisible(false);
        // Location starts early so that mTasklocationdec can hold an address before photos are
        // taken.
        startGps();
        // Created once and given to the adapter. processSecondTagData clears and refills this same
        // list.
        secondTagList = new ArrayList<>();
        mRecordTagAdapter = new QualityProblemLableAdapter(secondTagList);
        mTflLayout.setAdapter(mRecordTagAdapter);
        mTflLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                ProblemTagBean dataBean = mRecordTagAdapter.getItem(position);
                // Each tap toggles selection. Selecting appends the tag name and a space to the
                // description, while deselecting leaves the description text as it is.
                dataBean.setSelect(!dataBean.isSelect());
                if (dataBean.isSelect()) {
                    String content = mRecordTagAdapter.getItem(position).getName();
                    mEtProblemContent.append(content + " ");
                }
                mRecordTagAdapter.notifyDataChanged();
                return true;
            }
        });

        String tip = Util.getString(R.string.qm_new_task_select_problem_tag);
        problemTagTip = new SpannableStringBuilder(tip);
        problemTagTip.append(Util.getString(R.string.qm_new_seperate_star));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Util.getColor(R.color.qm_c1));
        // The span starts at tip.length(), so only the appended star is colored. For example, a
        // 6-character tip plus a 1-character star gets the span [6,7).
        problemTagTip.setSpan(colorSpan, tip.length(), problemTagTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * The activity is both the context and the listener, so addresses arrive in getLocation.
     * onDestroy stops the tools.
     */
    private void startGps() {
        //启动定位
        mLocationTools = new LocationTools(this, this);
        mLocationTools.start();
    }

    private void setTagVisible(boolean isVisible) {

        if (isVisible) {
            mTvTagTitle.setVisibility(View.VISIBLE);
            mTflLayout.setVisibility(View.VISIBLE);
        } else {
            mTvTagTitle.setVisibility(View.GONE);
            mTflLayout.setVisibility(View.GONE);
        }

    }

    private void initPhotoView() {
        mPhotoList = new ArrayList<>();
        mPhotoAdapter = new QualityPhotoMoreAdapter(this, mPhotoList, 5);
        mPhotoAdapter.setShowCameraBtn(true);
        mPhotoAdapter.setShowDeleteIcon(true);
        mGvAddPhoto.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void setListener() {
        mIvCreateOrder.setOnClickListener(this);
        mIvImmediateImprovement.setOnClickListener(this);
        mRlTakePhoto.setOnClickListener(this);
        mBtnThird.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
        mBtnFirst.setOnClickListener(this);
        mRlStandardAssociation.setOnClickListener(this);
        mRlProblemTag.setOnClickListener(this);
        mRlLimitTime.setOnClickListener(this);
        mRlExecPerson.setOnClickListener(this);
        mLlSearchVoice.setOnClickListener(this);
        mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // whetherAddPhotos decides by position whether to preview an existing photo or
                // open the camera.
                whetherAddPhotos(position);
            }
        });
        mGvAddPhoto.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (mPhotoAdapter != null) {
                    // Returning true consumes the long press, so no item click follows it.
                    mPhotoAdapter.setShowDeleteIcon(true);
                }
                return true;
            }
        });
        mEtProblemContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = mEtProblemContent.getText().toString();
                // The counter shows the current length over 200; for example, 215 characters show
                // "215/200". Going past 200 only shows a toast on each change; the text is not
                // shortened here.
                mTvContentCount.setText(content.length() + "/200");
                if (content.length() > 200) {
                    showToast(StringUtils.getString(R.string.qm_new_task_et_content_over_limit));
                }
            }
        });
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // While the keyboard is up, the bottom buttons hide and the voice entry shows.
                // Hiding the keyboard reverses this.
                mRlBottomBtn.setVisibility(View.GONE);
                mLlSearchVoice.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                mLlSearchVoice.setVisibility(View.GONE);
                mRlBottomBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, recodeBean stays null and none of the draft fields are
            // restored.
            recodeBean = intent.getParcelableExtra("dataBean");
            if (recodeBean != null) {

                // The draft's title is shown only when it is non-empty; otherwise the
                // qm_draft_recode title from initView stays.
                if (!TextUtils.isEmpty(recodeBean.getPageTitle())) {
                    mTextTitle.setText(recodeBean.getPageTitle());
                }

                // The executor is captured as the default before processCrmState can call
                // selectJobOrTask("1"), which blanks it on the draft.
                defaultExeUserId = recodeBean.getExeUserId();
                defaultResponsiblePerson = recodeBean.getTaskResponsiblePerson();
                mTaskQualityItemId = recodeBean.getQualityItemId();
                taskTypeCode = recodeBean.getTaskTypeCode();

                //附件
                ArrayList<AttachBean> attachList = recodeBean.getAttachList();
                // Attachments are added to the list that initPhotoView created, so the grid shows
                // them at once.
                if (!CollectionUtils.isEmpty(attachList)) {
                    mPhotoList.addAll(attachList);
                    mPhotoAdapter.notifyDataSetChanged();
                }

                //不能为空，标红
                mTaskQualityItemId = recodeBean.getQualityItemId();
                // An empty memo shows the marked placeholder. Otherwise the name of the previously
                // chosen standard is shown.
                String qualityItemMemo = recodeBean.getQualityItemMemo();
                if (TextUtils.isEmpty(qualityItemMemo)) {
                    setDefaultQualityMemo();
                } else {
                    mTvStandardAssociation.setText(qualityItemMemo);
                }

                mEtProblemContent.setText(recodeBean.getProblemMemo());
                // Replaces the "24" default with the draft's limit. An empty value here makes
                // submit fall back to "24".
                mTvLimitTime.setText(recodeBean.getLimitTime());

                tagBean = recodeBean.getProblemTagBean();
                // Restoring the first-level tag lets submit and the person picker see a selected
                // type without reopening the tag picker.
                if (tagBean != null) {
                    problemFirstTagId = tagBean.getId();
                    problemFirstTagName = tagBean.getName();
                    mTvProblemTag.setText(tagBean.getName());
                }

                // The draft's saved second-level list is shown, and the tag area becomes visible
                // only if that list is non-empty.
                processSecondTagData(recodeBean.getProblemTagList());
            }
        } else {
            // With no intent there is no draft to read, so only the placeholder standard text is
            // set.
            setDefaultQualityMemo();
        }
        // Runs after the draft is loaded because processCrmState reads recodeBean.getTreatType().
        getBuyCrmState();
    }

    /**
     * Same marking as initView: the last character of the label gets the qm_c1 color.
     */
    private void setDefaultQualityMemo() {
        //不能为空，标红
        String textOption = Util.getString(R.string.qm_standard_association);
        SpannableString spannableString = new SpannableString(textOption);
        spannableString.setSpan(new ForegroundColorSpan(Util.getColor(R.color.qm_c1)), textOption.length() - 1, textOption.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvStandardAssociation.setText(spannableString);
    }

    /**
     * 获取商家是否购买crm产品
     */
    private void getBuyCrmState() {
        //埋点
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_QUERY_CRM_CONFIG, StringUtils.getString(R.string.qm_new_task_detail_point_question_record), ReportBusinessType.NewQM.name());
        // Shows the progress dialog while the request is running. Each callback path hides it
        // again.
        QualityRequest.queryCrmConfig(QmUserUtils.getOrganId(), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                try {
                    // Expects a body of the form {"data":{"flag":...}}. If either key is missing,
                    // processCrmState is not called, so treatType keeps its current value and the
                    // switch is left as it is.
                    JSONObject jsonObject = JSON.parseObject(result);
                    if (jsonObject.containsKey("data")) {
                        jsonObject = jsonObject.getJSONObject("data");
                        if (jsonObject != null && jsonObject.containsKey("flag")) {
                            boolean flag = jsonObject.getBoolean("flag");
                            //crm配置状态保存本地
                            QmUserUtils.saveCrmState(flag);
                            processCrmState(flag);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException ex, String msg) {
                // On a network failure, the last flag saved by a successful call is used instead.
                dialogOff();
                //请求失败时使用本地保存的crm配置状态
                processCrmState(QmUserUtils.getCrmState());
            }
        });
    }

    /**
     * @param flag true:显示选套按钮，false，隐藏选套按钮
     */
    private void processCrmState(boolean flag) {
        // With the flag set, the draft's mode is restored, and any value other than "1", including
        // null, becomes "2". Without the flag, the switch row is hidden, the mode is forced to
        // "2", and the improvement switch is disabled so it cannot be flipped back.
        if (flag) {
            if ("1".equals(recodeBean.getTreatType())) {
                selectJobOrTask("1");
            } else {
                selectJobOrTask("2");
            }
            mRlCreateOrder.setVisibility(View.VISIBLE);
        } else {
            mRlCreateOrder.setVisibility(View.GONE);
            selectJobOrTask("2");
            mIvImmediateImprovement.setEnabled(false);
        }
    }

    /**
     * 是否添加照片
     */
    private void whetherAddPhotos(int position) {
        //已添加照片
        if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position) {
            // Positions inside the list open the preview, and a position past the last photo opens
            // the camera. For example, with 3 photos, positions 0 to 2 preview and position 3
            // takes a photo.
            ImagePreviewActivity2.startActivity(mContext, mPhotoList, position, true, true);
        } else {
            //拍照，最多为30张
            if (mPhotoList.size() >= 30) {
                // The 30-photo limit is checked here, before the camera opens.
                ToastUtil.show(mContext, Util.getString(R.string.qm_take_photo_limit));
                return;
            }
            PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> list, boolean isOrigin) {
                    if (!CollectionUtils.isEmpty(list)) {
                        // Only the first returned path is used. The new attachment gets the
                        // current time, type 1 and the current address (possibly null), and goes
                        // to the front of the list.
                        AttachBean attachBean = new AttachBean();
                        attachBean.setLocationTime(TimeUtils.getTimeTamp());
                        attachBean.setAttachType(1);
                        attachBean.setLocation(mTasklocationdec);
                        attachBean.setUrl(list.get(0));
                        mPhotoList.add(0, attachBean);
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onGalleryError(int i, String s) {
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Each click is dispatched on the view id. The picker branches return through
        // onActivityResult, and the time popup returns through its callback.
        int i = view.getId();
        if (i == R.id.rl_take_photo) {
            //拍照
            IntentUtil.startQualityPhotoMoreActivityForResult(mContext, mPhotoList, true, true);
        } else if (i == R.id.rl_standard_association) {
            //选择质量标准
            IntentUtil.startSelectStandardActivity(mContext, recodeBean.getTaskId(), recodeBean.getQualityItemTreeVoList(), 1002);
        } else if (i == R.id.rl_problem_tag) {
            Intent intentTag = new Intent(mContext, QualityProblemTagActivity.class);
            // The current tag is passed along so the picker can start from it. Without one, the
            // picker gets no tag extra.
            if (tagBean != null) {
                intentTag.putExtra(QualityProblemTagActivity.INTENT_PROBLEM_TAG_DATA, tagBean);
            }
            startActivityForResult(intentTag, REQUEST_CODE_PROBLEM_TAG);
        } else if (i == R.id.iv_create_order) {
            //生成线上任务
            if ("1".equals(treatType)) {
                // Both switches run the same flip, so tapping either one moves between "1" and "2"
                // and the other switch follows.
                selectJobOrTask("2");
            } else {
                selectJobOrTask("1");
            }
        } else if (i == R.id.iv_immediate_improvement) {
            //立即整改
            if ("1".equals(treatType)) {
                selectJobOrTask("2");
            } else {
                selectJobOrTask("1");
            }
        } else if (i == R.id.rl_limit_time) {
            //选择限制时间
            showSelectTimeDialog();
        } else if (i == R.id.rl_exec_person) {
            // In mode "1", the person picker needs the network and the first-level tag, whose id
            // is passed as PROBLEM_LABEL_ID. In mode "2", an empty label id is sent and no checks
            // are made.
            String taskLabelId = problemFirstTagId;
            if ("1".equals(treatType)) {
                if (!NetWorkUtils.isNetOK(mContext)) {
                    ToastUtil.show(mContext, Util.getString(R.string.qm_select_exec_person_net_none));
                    return;
                }
                if (TextUtils.isEmpty(problemFirstTagId) || TextUtils.isEmpty(problemFirstTagName)) {
                    showToast(StringUtils.getString(R.string.qm_new_task_select_problem_type_first));
                    return;
                }
            } else {
                taskLabelId = "";
            }

            //选择责任人
            Intent intentResponsibility = new Intent(mContext, QualitySelectResponsiblePersonActivity.class);
            // The region id comes from the draft and is updated whenever a standard is picked
            // under code 1002.
            intentResponsibility.putExtra(QualitySelectResponsiblePersonActivity.REGION_ID, recodeBean.getRegionId());
            intentResponsibility.putExtra(QualitySelectResponsiblePersonActivity.PROBLEM_LABEL_ID, taskLabelId);
            startActivityForResult(intentResponsibility, REQUEST_CODE_EXECUTOR);
        } else if (i == R.id.btn_third) {
            //生成线下任务
            submitProblem(true);
        } else if (i == R.id.btn_second) {
            //生成线上任务
            submitProblem(false);
        } else if (i == R.id.btn_first) {
            // Saving needs at least one photo. The description, tags and standard may still be
            // empty.
            if (mPhotoList.isEmpty()) {
                ToastUtil.show(mContext, Util.getString(R.string.qm_upload_picture_tip));
                return;
            }
            // The description is trimmed for saving, while submit checks and sends the untrimmed
            // text.
            String problemDesc = mEtProblemContent.getText().toString().trim();
            recodeBean.setLocation(mTasklocationdec);
            recodeBean.setAttachList(mPhotoList);
            recodeBean.setProblemMemo(problemDesc);

            // The current second-level list, with its selection flags, is stored on the draft.
            recodeBean.setProblemTagList(secondTagList);

            //保存时，更换标题
            recodeBean.setPageTitle(Util.getString(R.string.qm_draft_recode));
            // The timestamp is set only on the first save, so saving again keeps the first value.
            if (recodeBean.getTimeStamp() <= 0) {
                recodeBean.setTimeStamp(System.currentTimeMillis());
            }
            // The draft is written to the offline store, and the screen closes after the toast.
            NewQualityDraftOfflineDao.saveOffline(recodeBean);
            ToastUtil.show(mContext, Util.getString(R.string.qm_save_success));
            finish();
        } else if (i == R.id.ll_search_voice) {
            //语音搜索
            KeyBoardUtil.hideKeyBoard(mContext, mEtProblemContent);//收起键盘
            // Without RECORD_AUDIO, permission is requested with code 1 and nothing else happens.
            // This class has no onRequestPermissionsResult override, so the user has to tap the
            // voice entry again after granting it.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        1);
            } else {
                new SpeechPopupwindow(this, mRlProblemRoot, recognizer, new SpeechPopupwindow.SpeechListener() {
                    @Override
                    public void onResult(String text) {
                        // Recognized text is appended to the existing description, and the cursor
                        // moves to the end.
                        mEtProblemContent.setText(mEtProblemContent.getText().toString() + text);
                        String editText = mEtProblemContent.getText().toString();
                        if (!TextUtils.isEmpty(editText)) {
                            mEtProblemContent.setSelection(editText.length());
                        }
                    }
                });
            }
        }
    }

    /**
     * 限制时间弹窗
     */
    private void showSelectTimeDialog() {
        new QualityRecordTimePopup(this, new OnPopupCallbackListener() {
            @Override
            public void onQualityRecordTimeCallback(String limitRecordTime) {
                // The chosen limit goes both to the draft and to the field that submit reads.
                recodeBean.setLimitTime(limitRecordTime);
                mTvLimitTime.setText(limitRecordTime);
            }
        }).show(findViewById(R.id.ll_problem));
    }

    /**
     * Checks run in order: standard, first-level tag, selected second-level tags (mode "2" only),
     * description, photos, region flag. The first failure shows a toast and returns before
     * anything changes. After that, the request bean is built, a named executor is recorded as
     * recent, the draft is deleted, and the upload is started.
     */
    private void submitProblem(boolean isOffLine) {

        if (TextUtils.isEmpty(mTaskQualityItemId)) {
            showToast(StringUtils.getString(R.string.qm_standard_association_empty));
            return;
        }
        if (TextUtils.isEmpty(problemFirstTagId) || TextUtils.isEmpty(problemFirstTagName)) {
            showToast(StringUtils.getString(R.string.qm_new_task_select_problem_type));
            return;
        }

        // Collects the ids of the selected tags only. For example, three tags with only the middle
        // one selected give a list with one id.
        ArrayList<String> problemLabelIdList = new ArrayList<>();
        final ProblemRequestBean bean = new ProblemRequestBean();
        //问题标签
        if (!CollectionUtils.isEmpty(secondTagList)) {
            for (int i = 0; i < secondTagList.size(); i++) {
                if (secondTagList.get(i).isSelect()) {
                    problemLabelIdList.add(String.valueOf(secondTagList.get(i).getId()));
                }
            }
        }

        // Mode "2" needs at least one selected second-level tag, while mode "1" may send an empty
        // list.
        if ("2".equals(treatType) && problemLabelIdList.isEmpty()) {
            showToast(StringUtils.getString(R.string.qm_new_task_select_problem_tag));
            return;
        }
        bean.setProblemLabelIds(problemLabelIdList);

        String problemDesc = mEtProblemContent.getText().toString();
        // The emptiness check uses the untrimmed text, so a description made only of spaces
        // passes.
        if (TextUtils.isEmpty(problemDesc)) {
            showToast(StringUtils.getString(R.string.qm_new_task_problem_desc));
            return;
        }
        if (CollectionUtils.isEmpty(mPhotoList)) {
            showToast(StringUtils.getString(R.string.qm_new_task_photo_empty));
            return;
        }
        // A region flag of 0 stops submit. The flag comes from the draft or from the last standard
        // picked under code 1002.
        if (recodeBean.getRegionFlag() == 0) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_task_standard_complete_region_not_config));
            return;
        }

        //防止连续点击
        if (!isOffLine) {
            // Only the online button is disabled, and the QUALITY_STANDARD_RECORD_OFFLINE event
            // enables it again. The checks above return before this point, so a failed check
            // leaves the button usable.
            mBtnSecond.setEnabled(false);
        }

        // An empty limit field is sent as "24", the same default initView sets.
        String limitTime = mTvLimitTime.getText().toString().trim();
        if (TextUtils.isEmpty(limitTime)) {
            limitTime = "24";
        }

        bean.setOrganId(QmUserUtils.getOrganId());
        bean.setTaskName(recodeBean.getTaskName());
        bean.setTaskCode(recodeBean.getTaskCode());
        bean.setTaskDesc(recodeBean.getTaskMemo());
        bean.setTaskId(recodeBean.getTaskId());
        bean.setTaskItemId(recodeBean.getTaskItemId());
        bean.setQualityItemId(mTaskQualityItemId);
        bean.setMemo(problemDesc);
        bean.setTreatType(treatType);
        bean.setProblemTypeId(problemFirstTagId);
        bean.setPositionDesc(mTasklocationdec);
        bean.setPlanEndTime(limitTime);
        // The executor is taken from the draft. selectJobOrTask("1") blanks it, the person picker
        // fills it, and mode "2" restores the loaded default.
        bean.setExeUserId(recodeBean.getExeUserId());
        bean.setExeUserName(recodeBean.getTaskResponsiblePerson());
        bean.setRegionId(recodeBean.getRegionId());//区域id
        bean.setAttachDtos(mPhotoList);
        bean.setLocationTime(TimeUtils.getTimeTamp());

        // The person is saved to the recent list only when a name exists. Role names come from the
        // last pick in this screen, so they are null if no pick was made here.
        if (!TextUtils.isEmpty(recodeBean.getTaskResponsiblePerson())) {
            PersonBean personBean = new PersonBean();
            personBean.setId(recodeBean.getExeUserId());
            personBean.setName(recodeBean.getTaskResponsiblePerson());
            personBean.setRoleNames(personRoleNames);
            personBean.setModifyDate(String.valueOf(TimeUtils.getTimeTamp()));
            QualityRecentResponsiblePersonDao.saveData(personBean);
        }

        //添加参数
        HashMap<String, String> params = new HashMap<>();
        params.put("isOffLine", String.valueOf(isOffLine));
        //提交前删除缓存中的草稿
        NewQualityDraftOfflineDao.deleteOffline(recodeBean);
        //问题-离线处理
        new NewQualityProblemOfflineUpload(this, bean, isOffLine, recodeBean.getPlanEndTime(), recodeBean.getTaskName()).submit();
    }

    /**
     * 选择是现场整改还是生成线上任务
     *
     * @param flag "1"是线上任务，"2"是现场处理
     */
    private void selectJobOrTask(String flag) {
        // The field and the draft always change together. Mode "1" hides the limit row and blanks
        // the executor so one is picked per tag. Mode "2" shows the limit row and restores the
        // executor loaded from the draft. Any other value changes only treatType and the draft,
        // not the views.
        treatType = flag;
        recodeBean.setTreatType(flag);
        if ("1".equals(flag)) {
            mRlLimitTime.setVisibility(View.GONE);
            mIvCreateOrder.setImageResource(R.drawable.pc_hone_settings_switch_on);
            mIvImmediateImprovement.setImageResource(R.drawable.pc_hone_settings_switch_off);
            mTvTagTitle.setText(Util.getString(R.string.qm_new_task_select_problem_tag));
            mTvExecPerson.setText("");
            recodeBean.setExeUserId("");
            recodeBean.setTaskResponsiblePerson("");
        } else if ("2".equals(flag)) {
            if (mIvCreateOrder != null)
                mIvCreateOrder.setImageResource(R.drawable.pc_hone_settings_switch_off);
            mRlLimitTime.setVisibility(View.VISIBLE);
            mIvImmediateImprovement.setImageResource(R.drawable.pc_hone_settings_switch_on);
            mTvTagTitle.setText(problemTagTip);
            mTvExecPerson.setText(defaultResponsiblePerson);
            recodeBean.setExeUserId(defaultExeUserId);
            recodeBean.setTaskResponsiblePerson(defaultResponsiblePerson);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result without data is ignored, including a photo edit that comes back with
        // RESULT_CANCELED and no intent.
        if (data == null) {
            return;
        }
        // The person id is stored even when null, but the shown name and the draft name change
        // only when a name came back.
        if (requestCode == REQUEST_CODE_EXECUTOR) {//执行人
            String personId = data.getStringExtra(QualitySelectResponsiblePersonActivity.RESULT_INTENT_PERSONID);
            String personName = data.getStringExtra(QualitySelectResponsiblePersonActivity.RESULT_INTENT_PERSONNAME);
            personRoleNames = data.getStringExtra(QualitySelectResponsiblePersonActivity.RESULT_INTENT_PERSON_ROLENAMES);
            recodeBean.setExeUserId(personId);
            if (personName != null) {
                mTvExecPerson.setText(personName);
                recodeBean.setTaskResponsiblePerson(personName);
            }
        } else if (requestCode == REQUEST_CODE_PROBLEM_TAG) {//问题标签
            tagBean = data.getParcelableExtra(QualityProblemTagActivity.INTENT_PROBLEM_TAG_DATA);
            if (tagBean == null) {
                return;
            }
            recodeBean.setProblemTagBean(tagBean);
            // In online mode ("1"), the responsible person was picked under the old first-level
            // tag, so the shown name and the draft's executor are cleared when the tag id changes.
            // The first pick, when no tag was set before, clears nothing.
            if (!TextUtils.isEmpty(problemFirstTagId) && !problemFirstTagId.equals(tagBean.getId()) && "1".equals(treatType)) {
                mTvExecPerson.setText("");
                recodeBean.setExeUserId("");
                recodeBean.setTaskResponsiblePerson("");
            }
            problemFirstTagId = tagBean.getId();
            problemFirstTagName = tagBean.getName();
            if (mTvProblemTag != null) {
                mTvProblemTag.setText(tagBean.getName());
            }
            // The second-level tags are reloaded after every pick, even of the same tag, so
            // earlier selections are replaced by the fresh list.
            getProblemSecondTag(problemFirstTagId);
        }
        //编辑返回
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                String editImagePath = data.getStringExtra("key_image_path");
                String position = data.getStringExtra("position");
                int temPosition = Integer.parseInt(position);
                //删除，修改
                AttachBean attachBean = mPhotoList.get(temPosition);
                attachBean.setUrl(editImagePath);
                mPhotoList.remove(temPosition);
                mPhotoList.add(temPosition, attachBean);
                mPhotoAdapter.notifyDataSetChanged();
            } else if (resultCode == RESULT_CANCELED) {
                //删除照片
                String position = data.getStringExtra("position");
                int temPosition = Integer.parseInt(position);
                mPhotoList.remove(temPosition);
                mPhotoAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1001) {
            // The returned list replaces all photos, so the extra must be present for addAll to
            // work.
            ArrayList<AttachBean> list = data.getParcelableArrayListExtra("imgPathList");

            mPhotoList.clear();
            mPhotoList.addAll(list);
            mPhotoAdapter.notifyDataSetChanged();
        } else if (requestCode == 1002) {
            // A picked standard updates the region flag, region id, task item id and item id on
            // the draft. These feed submit's region check and the person picker's region.
            QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean dataBean = data.getParcelableExtra("dataBean");
            //质量标准回传
            if (dataBean != null) {
                recodeBean.setRegionFlag(dataBean.getRegionFlag());
                recodeBean.setOrderTypeFlag(dataBean.getOrderTypeFlag());
                mTaskQualityItemId = dataBean.getId();
                mQualityItemMemo = dataBean.getName();
                recodeBean.setTaskItemId(dataBean.getTaskItemId());
                recodeBean.setRegionId(dataBean.getRegionId());
                recodeBean.setQualityItemId(mTaskQualityItemId);
                recodeBean.setQualityItemMemo(mQualityItemMemo);
                mTvStandardAssociation.setText(mQualityItemMemo);
            }
        }
    }

    /**
     * 查询二级标签
     *
     * @param labelId 一级标签id
     */
    private void getProblemSecondTag(final String labelId) {
        //埋点
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_QUERY_PROBLEM_SECOND_TAG, StringUtils.getString(R.string.qm_new_task_detail_point_question_record), ReportBusinessType.NewQM.name());
        QualityRequest.getProblemSecondTag(labelId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String s) {
                // A response with missing data or list yields an empty list, which hides the tag
                // area.
                QualityProblemSecondTagBean response = JSON.parseObject(s, QualityProblemSecondTagBean.class);

                ArrayList<ProblemTagBean> list = new ArrayList<>();
                if (response != null && response.getData() != null && response.getData().getList() != null) {
                    list.addAll(response.getData().getList());
                }
                processSecondTagData(list);
                // The dialog closes only after the list has been applied.
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException ex, String msg) {
                dialogOff();
                //请求失败时从本地缓存的问题标签中查找
                String problemLabel = CacheManagerDao.getData("problemLabel");
                ProblemLableBean lable = JSONObject.parseObject(problemLabel, ProblemLableBean.class);

                ArrayList<ProblemTagBean> dataList = new ArrayList<>();
                if (lable != null && lable.getData() != null && !CollectionUtils.isEmpty(lable.getData().getList())) {
                    for (ProblemLableBean.DataBean.ListBean item : lable.getData().getList()) {
                        if (item != null && labelId.equals(item.getId())) {
                            dataList.addAll(item.getProblemLabelDataList());
                        }
                    }
                }
                processSecondTagData(dataList);
            }

        });
    }

    /**
     * 二级标签的数据处理
     */
    private void processSecondTagData(ArrayList<ProblemTagBean> dataList) {
        // Cleared and refilled in place, because the adapter holds this same list instance.
        secondTagList.clear();
        if (!CollectionUtils.isEmpty(dataList)) {
            secondTagList.addAll(dataList);
        }
        mRecordTagAdapter.notifyDataChanged();

        // The tag area shows only when there is at least one second-level tag.
        setTagVisible(!(secondTagList.isEmpty()));

    }

    @Override
    public void getLocation(AMapLocation aMapLocation) {
        // The address is replaced only when a location with an address arrives. Until then
        // mTasklocationdec stays null and is used as it is for photos and submit.
        if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getAddress())) {
            // mTasklocationdec is assigned an empty string and then immediately overwritten with
            // the new address.
            mTasklocationdec = "";
            mTasklocationdec = aMapLocation.getAddress();
        }
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        // QUALITY_STANDARD_RECORD closes the screen, QUALITY_STANDARD_RECORD_OFFLINE enables the
        // online button again, and SEND_IMG_BEANS replaces the photo list.
        switch (event.getType()) {
            case QUALITY_STANDARD_RECORD:
                finish();
                break;
            case QUALITY_STANDARD_RECORD_OFFLINE://再次点击离线提交按钮
                mBtnSecond.setEnabled(true);
                break;
            case SEND_IMG_BEANS://编辑图片返回
                // The event data is cast without a check, so it must be a list of AttachBean or
                // null. A null value empties the photo list.
                List<AttachBean> attachBeanList = (List<AttachBean>) event.data1;
                mPhotoList.clear();
                if (attachBeanList != null) {
                    mPhotoList.addAll(attachBeanList);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Location updates stop and the recognizer is cancelled and destroyed before the base
        // class tears down.
        if (mLocationTools != null) {
            mLocationTools.stop();
        }
        mLocationTools = null;
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
        super.onDestroy();
    }

}
