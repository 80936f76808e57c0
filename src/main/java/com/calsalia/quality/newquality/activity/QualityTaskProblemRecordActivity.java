/*
 * Records one quality-inspection problem for a task's standard item. The user picks a check point
 * from a list or by QR scan, a first-level problem type, second-level tags, a description (typed,
 * built from tags or dictated), photos, a handling mode and an executor, then either submits the
 * problem or stores it as a draft. getData reads the launch Intent, starts the work-order setting
 * query whose result drives selectJobOrTask, and restores any draft for the item through
 * getCaceData. Second-level tags come from the server, or from the "problemLabel" cache when the
 * request fails or a draft is restored, and processSecondTagData re-marks the draft's label ids.
 * treatType "1" (work order) and "2" (immediate improvement) decide which validations and executor
 * flow apply in onClick, saveDataCache and submitProblem.
 */
package com.calsalia.quality.newquality.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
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
import com.calsalia.quality.framwork.adapter.PhotoAdapter;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.newquality.adapter.QualityProblemSecondTagAdapter;
import com.calsalia.quality.newquality.adapter.QualityRecordTimePopup;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.PersonBean;
import com.calsalia.quality.newquality.bean.ProblemLableBean;
import com.calsalia.quality.newquality.bean.ProblemTagBean;
import com.calsalia.quality.newquality.bean.QualityProblemSecondTagBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.calsalia.quality.newquality.dao.CacheManagerDao;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.calsalia.quality.newquality.utils.QmUserUtils;
import com.calsalia.quality.newquality.widget.DragFloatActionButton;
import com.calsalia.quality.newquality.widget.OnPopupCallbackListener;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
import com.selvevio.plugin.common.library.offline.upload.NewQualityProblemOfflineUpload;
import com.selvevio.plugin.common.library.offline.upload.NewQualityStandardDetailsTemporaryStorage;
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
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All view clicks go through onClick, dispatched by view id. Location fixes arrive through
 * getLocation from the LocationTools started in initView.
 */
public class QualityTaskProblemRecordActivity extends QdBaseActivity implements View.OnClickListener, LocationTools.OnLocationListener {

    /**
     * Extra key under which the caller passes an IntentDetailBean parcelable; getData reads it
     * together with its nested standard bean.
     */
    public static String INTENT_DATA = "data";
    /**
     * Request code for the responsible-person picker, whose result carries the person id, name and
     * role names. It is also passed as the request code when asking for the audio permission.
     */
    public static final int REQUEST_CODE_EXECUTOR = 1;            // 指定执行人
    /**
     * Request code for the first-level tag picker; its result is a ProblemTagBean under
     * INTENT_PROBLEM_TAG_DATA, after which the second-level tags are loaded.
     */
    public static final int REQUEST_CODE_PROBLEM_TAG = 3;       // 问题标签
    /**
     * Request code for the point list; its result carries the extras "pointId", "pointName" and
     * "scanCode".
     */
    public static final int REQUEST_CODE_POINT = 4;            // 检查点
    private TextView mTvMenu;
    private RelativeLayout mRlProblemRoot;   // RL_problem_root
    private RelativeLayout mRlProblemPoint;   // 问题检查点选择
    private TextView mTvProblemPoint;   // 问题检查点名称
    private RelativeLayout mRlProblemTag;   // 问题一级标签选择入口
    private TextView mTvProblemTag;   // 问题一级标签名称
    private EditText mEtProblemContent;   // 问题描述
    private TextView mTvContentCount;   // 问题描述字数文字提示
    private TextView mTvTagTitle;   // 问题二级标签标题
    private TagFlowLayout mTflLayout;   // 问题二级标签集合
    private MyGridView mGvAddPhoto;   // 图片集合
    private RelativeLayout mRlCreateOrder;   // 转为工单
    private ImageView mIvCreateOrder;   // 转为工单开关
    private ImageView mIvImmediateImprovement;  // 转为立即改善开关
    private TextView mTvLimitTime;   // 限制时长
    private TextView mTvExecPerson;   // 指定执行人或责任人
    private Button mBtnFirst;    // 提交问题
    private Button mBtnSecond;     // 离线生成问题
    private RelativeLayout mRlLimitTime;   //限制时长布局
    private RelativeLayout mRlExecPerson;   // 指定执行人或责任人布局
    private LinearLayout mLlSearchVoice;   // 搜索语音输入
    private LinearLayout mRlBottomBtn;   // 底部暂存、提交按钮
    private DragFloatActionButton mIvQmQrcode;   // 二维码扫描

    /**
     * Last first-level tag returned by the picker; it is passed back into the picker on the next
     * open so the current choice can be shown there.
     */
    private ProblemTagBean tagBean;


    private String mTaskId;  // 任务id
    private String mTaskName;  // 任务名称
    private String mTaskCode;  // 任务编号
    private String mTaskDesc;  // 任务描述
    private String mExeUserId;  // 执行人id
    /**
     * When this is 1, getData drops the preset point name, so with points present the user must
     * choose a point again before submitting.
     */
    private int mTaskIsQualified;  // 任务合格标识（1，合格；非1，不合格）
    /**
     * Shown as the executor in mode 2. Save and submit compare the executor text with this name to
     * decide whether defaultExeUserId or the picked id is used.
     */
    private String defaultResponsiblePerson;  // 默认责任人
    private String defaultExeUserId;  // 默认执行人id
    /**
     * Passed as-is to the upload. It is separate from the hour limit that is stored in the bean's
     * plan end time.
     */
    private String planEndTime;  // 任务计划结束时间
    private String mTaskQualityItemId;  // 任务质评项id
    private int orderTypeFlag;  // 质量检查标准定制工单
    /**
     * Backing list shared with mRecordTagAdapter. It is only cleared and refilled in place, so the
     * adapter keeps the same list. The select flags on its items are the source of the label ids
     * in save and submit.
     */
    private List<ProblemTagBean> secondTagList;
    private QualityProblemSecondTagAdapter mRecordTagAdapter;  // 问题二级标签适配器
    private PhotoAdapter mPhotoAdapter;
    /**
     * Shared with mPhotoAdapter. New captures are inserted at index 0, preview results edit it by
     * position, and SEND_IMG_BEANS replaces its whole content.
     */
    private ArrayList<AttachBean> mPhotoList;  // 照片集合
    private IntentDetailBean intentDetailBean;
    private ArrayList<TaskPointsBean> mPointsList;
    /**
     * Draft loaded in getCaceData, or null when none exists. processSecondTagData uses its label
     * ids to re-select tags. saveDataCache and submitProblem build local beans of the same name,
     * which shadow this field.
     */
    private ProblemRequestBean requestBean;
    private String mRegionId;
    /**
     * Set from the intent, from the point list result or from a QR match. It is only copied into a
     * bean when non-empty.
     */
    private String mTaskPointId;
    private String mTaskPointName;
    /**
     * A value of 0 blocks submission with a region-not-configured toast.
     */
    private int regionFlag;
    private String mItemId;  // 标准项id
    /**
     * Role names returned by the person picker; they are stored with the recent responsible
     * person.
     */
    private String personRoleNames;
    private LocationTools mLocationTools;
    private String mTasklocationdec;
    /**
     * Set from the intent, from the point-list result (0 when absent) or to 1 by a QR match, and
     * copied into every saved or submitted bean.
     */
    private int scanCode;//1:二维码扫描
    /**
     * True when the standard has points. It shows the point row and the scan button and makes a
     * point mandatory in submitProblem.
     */
    private boolean hasPoint = false;
    private String problemFirstTagName;
    /**
     * Both the id and the name must be non-empty before submitting, and before picking an executor
     * in mode 1.
     */
    private String problemFirstTagId;
    /**
     * Created once in onQdCreate and handed to every speech popup; it is cancelled and destroyed
     * in onDestroy.
     */
    private SpeechRecognizer recognizer;

    /**
     * 1:工单，2：立改
     */
    private String treatType = "1";

    @Override
    protected void onQdCreate(Bundle bundle) {
        setContentView(R.layout.qm_activity_new_quality_problem_record);
        // Created with a null init listener; the same instance serves every speech popup opened
        // from this screen.
        recognizer = SpeechRecognizer.createRecognizer(this, null);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_task_detail_point_question_record));
        mTvMenu = (TextView) findViewById(R.id.menu_text_title);
        mRlProblemRoot = (RelativeLayout) findViewById(R.id.rl_problem_root);
        mRlProblemPoint = (RelativeLayout) findViewById(R.id.rl_problem_point);
        mTvProblemPoint = (TextView) findViewById(R.id.tv_problem_point);
        mRlProblemTag = (RelativeLayout) findViewById(R.id.rl_problem_tag);
        mTvProblemTag = (TextView) findViewById(R.id.tv_problem_tag);
        mEtProblemContent = (EditText) findViewById(R.id.et_problem_content);
        mTvContentCount = (TextView) findViewById(R.id.tv_content_count);
        mTvTagTitle = (TextView) findViewById(R.id.tv_tag_title);
        mTflLayout = (TagFlowLayout) findViewById(R.id.tfl_layout);
        mGvAddPhoto = (MyGridView) findViewById(R.id.gv_add_photo);
        mRlCreateOrder = (RelativeLayout) findViewById(R.id.rl_create_order);
        mIvCreateOrder = (ImageView) findViewById(R.id.iv_create_order);
        mIvImmediateImprovement = (ImageView) findViewById(R.id.iv_immediate_improvement);
        mTvLimitTime = (TextView) findViewById(R.id.tv_limit_time);
        mTvExecPerson = (TextView) findViewById(R.id.tv_exec_person);
        mBtnFirst = (Button) findViewById(R.id.btn_first);
        mBtnSecond = (Button) findViewById(R.id.btn_second);
        mRlLimitTime = (RelativeLayout) findViewById(R.id.rl_limit_time);
        mRlExecPerson = (RelativeLayout) findViewById(R.id.rl_exec_person);
        mLlSearchVoice = (LinearLayout) findViewById(R.id.ll_search_voice);
        mRlBottomBtn = (LinearLayout) findViewById(R.id.rl_bottom_btn);
        mIvQmQrcode = (DragFloatActionButton) findViewById(R.id.iv_qm_qrcode);
        // The default limit of 24 hours matches the fallback used when the field is empty in save
        // and submit.
        mTvLimitTime.setText("24");
        mBtnSecond.setText(getString(R.string.qm_generate_offline));
        mBtnFirst.setText(getString(R.string.qm_online_commit));

        mTvMenu.setText(StringUtils.getString(R.string.qm_temporarySave));
        mTflLayout = (TagFlowLayout) findViewById(R.id.tfl_layout);
        initPhotoView();

        // The second-level tag area stays hidden until a first-level type yields tags;
        // processSecondTagData shows it only when the list is non-empty.
        setTagVisible(false);
        // Location starts at once so that an address is likely to be known when the first photo is
        // taken.
        startGps();

        secondTagList = new ArrayList<>();
        mRecordTagAdapter = new QualityProblemSecondTagAdapter(secondTagList);
        mTflLayout.setAdapter(mRecordTagAdapter);
        mTflLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The bean's select flag is toggled here, and save and submit read these flags
                // rather than the view state.
                ProblemTagBean bean = mRecordTagAdapter.getItem(position);
                bean.setSelect(!bean.isSelect());
                String tag = mRecordTagAdapter.getItem(position).getName();
                String currentContent = mEtProblemContent.getText().toString();
                // Keeps the description in step with the tags: selecting appends "name " unless
                // the name is already present, and deselecting removes every occurrence of the
                // name through replace, leaving the spaces. Example: the text "dirty floor " with
                // the tag "dirty" deselected becomes " floor ".
                if (view.isSelected()) {
                    if (!currentContent.contains(tag)) {
                        mEtProblemContent.append(tag + " ");
                    }
                    view.setSelected(true);
                } else {
                    if (currentContent.contains(tag)) {
                        mEtProblemContent.setText(currentContent.replace(tag, ""));
                    }
                    view.setSelected(false);
                }
                return true;
            }
        });
        // Builds the mode-2 tag title: the normal title followed by a star, with only the star
        // coloured. Example: a title of 8 characters plus a 1-character star gives a span over [8,
        // 9). selectJobOrTask shows it to mark the tags as required.
        String temp = Util.getString(R.string.qm_new_task_select_problem_tag);
        problemTagTip = new SpannableStringBuilder(temp);
        problemTagTip.append(Util.getString(R.string.qm_new_seperate_star));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Util.getColor(R.color.qm_c1));
        problemTagTip.setSpan(colorSpan, temp.length(), problemTagTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 缓存数据
     */
    private void getCaceData() {
        // Draft lookup is by the standard item id; with no draft the method returns and the form
        // keeps its defaults.
        requestBean = NewQualityStandardDetailsTemporaryStorage.getOfflineQmQuestionTask(mItemId);
        if (requestBean == null) {
            return;
        }
        problemFirstTagName = requestBean.getProblemFirstTagName();
        if (!TextUtils.isEmpty(problemFirstTagName)) {
            mTvProblemTag.setText(problemFirstTagName);
        }
        describe = requestBean.getMemo();
        if (!TextUtils.isEmpty(describe)) {
            mEtProblemContent.setText(describe);
        }
        problemFirstTagId = requestBean.getProblemTypeId();
        if (!TextUtils.isEmpty(problemFirstTagId)) {
            // The draft's label ids are passed so that matching second-level tags are marked from
            // the cache, without a network call.
            getCacheProblemSecondTag(problemFirstTagId, requestBean.getProblemLabelIds());
        }

        // The draft's photos are appended to the list, which is still empty at this point.
        mPhotoList.addAll(requestBean.getAttachDtos());
        if (mPhotoList.size() > 0) {
            mPhotoAdapter.notifyDataSetChanged();
        }

        // Re-applies the select flags to the tag views and appends the name of each selected tag
        // that is missing from the description, so restored tags and text agree.
        for (int i = 0; i < secondTagList.size(); i++) {
            ProblemTagBean item = mRecordTagAdapter.getItem(i);
            mTflLayout.getChildAt(i).setSelected(item.isSelect());
            if (item.isSelect() && !mEtProblemContent.getText().toString().contains(item.getName())) {
                mEtProblemContent.append(item.getName() + " ");
            }
        }
        // selectJobOrTask clears or presets the executor text, so the saved executor name is
        // written after it in both branches.
        treatType = requestBean.getTreatType();
        if ("1".equals(treatType)) {
            selectJobOrTask("1");
            mTvExecPerson.setText(requestBean.getExeUserName());
        } else {
            selectJobOrTask("2");
            mTvExecPerson.setText(requestBean.getExeUserName());
        }
    }

    /**
     * This activity receives the fixes through getLocation; the tools are stopped in onDestroy.
     */
    private void startGps() {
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

    /**
     * 初始化照片
     */
    private void initPhotoView() {
        // 初始化照片
        mPhotoList = new ArrayList<>();
        mPhotoAdapter = new PhotoAdapter(this, mPhotoList, 6, true);
        mGvAddPhoto.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void setListener() {
        mTvMenu.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mIvCreateOrder.setOnClickListener(this);
        mIvImmediateImprovement.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
        mBtnFirst.setOnClickListener(this);
        mRlProblemPoint.setOnClickListener(this);
        mRlProblemTag.setOnClickListener(this);
        mRlLimitTime.setOnClickListener(this);
        mRlExecPerson.setOnClickListener(this);
        mIvQmQrcode.setOnClickListener(this);
        mLlSearchVoice.setOnClickListener(this);

        //添加照片
        mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an existing photo opens its preview; tapping past the last photo (the
                // add cell) opens the camera.
                whetherAddPhotos(position);
            }
        });
        // 删除照片
        mGvAddPhoto.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPhotoAdapter != null) {
                    // A long press only turns on the delete icons; it does not remove anything by
                    // itself.
                    mPhotoAdapter.setShowDeleteIcon(true);
                }
                return true;
            }
        });
        //  输入问题内容
        mEtProblemContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the length over 200 and toasts at 200 or more, without
                // truncating. Example: 205 characters shows "205/200" and toasts on every further
                // change.
                String content = mEtProblemContent.getText().toString();
                int contentCount = content.length();
                mTvContentCount.setText(contentCount + "/200");
                if (contentCount >= 200) {
                    showToast(StringUtils.getString(R.string.qm_new_task_et_content_over_limit));
                }
            }
        });

        SoftKeyBoardListener.setListener(QualityTaskProblemRecordActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // While the keyboard is up, the bottom buttons give way to the voice-input bar;
                // hiding the keyboard reverses this.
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
        if (null != intent) {
            // Requires the caller to pass the extra, because the detail bean and its nested
            // standard bean are dereferenced without null checks.
            intentDetailBean = intent.getParcelableExtra(INTENT_DATA);
            QualityStandardBean standardBean = intentDetailBean.getStandardBean();
            mTaskName = intentDetailBean.getTaskName();
            mExeUserId = intentDetailBean.getExeUserId();
            mRegionId = intentDetailBean.getRegionId();
            mTaskPointId = intentDetailBean.getTaskPointId();
            mTaskPointName = intentDetailBean.getTaskPointName();
            mTaskIsQualified = intentDetailBean.getIsQualified();
            defaultResponsiblePerson = intentDetailBean.getTaskResponsiblePerson();
            // mExeUserId and defaultExeUserId start from the same intent id. Only mExeUserId is
            // replaced by a picker result, while defaultExeUserId stays for the default-person
            // case.
            defaultExeUserId = intentDetailBean.getExeUserId();
            planEndTime = intentDetailBean.getPlanEndTime();
            mTaskId = standardBean.getTaskId();
            mTaskCode = standardBean.getTaskCode();
            mTaskDesc = standardBean.getTaskMemo();
            mItemId = standardBean.getTaskItemId();
            mTaskQualityItemId = standardBean.getQualityItemId();
            regionFlag = standardBean.getRegionFlag();
            orderTypeFlag = standardBean.getOrderTypeFlag();
            mPointsList = standardBean.getTaskPoints();
            scanCode = intentDetailBean.getScanCode();
            if (!CollectionUtils.isEmpty(mPointsList)) {
                hasPoint = true;
            }
            // The point row and the scan button are shown only when the standard has points.
            mRlProblemPoint.setVisibility(hasPoint ? View.VISIBLE : View.GONE);
            mIvQmQrcode.setVisibility(hasPoint ? View.VISIBLE : View.GONE);
            // A preset point is shown only for a task that is not qualified. For a qualified task
            // the name is cleared, so when points exist submitProblem demands a new pick. Example:
            // isQualified 1 with a preset name leaves the row empty and the name null.
            if (null != mTaskPointName) {
                if (1 != mTaskIsQualified) {
                    mTvProblemPoint.setText(mTaskPointName);
                } else {
                    mTaskPointName = null;
                }
            }
        }
        // The work-order setting is requested before the draft is restored from temporary storage.
        getBuyCrmState();
        getCaceData();
    }


    private void getBuyCrmState() {
        // A tracking call with the URL, the page title and the business type is recorded before
        // the query.
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_QUERY_CRM_CONFIG, StringUtils.getString(R.string.qm_new_task_detail_point_question_record), ReportBusinessType.NewQM.name());
        QualityRequest.queryCrmConfig(QmUserUtils.getOrganId(), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String object) {
                dialogOff();
                try {
                    // The response is read as {"data":{"flag":bool}}. The flag is saved through
                    // QmUserUtils so that a later failed request can reuse it. Missing keys leave
                    // the mode untouched, and a parse error is only printed.
                    JSONObject result = JSON.parseObject(object);
                    if (result.containsKey("data")) {
                        JSONObject data = result.getJSONObject("data");
                        if (null != data && data.containsKey("flag")) {
                            boolean flag = data.getBoolean("flag");
                            QmUserUtils.saveCrmState(flag);
                            processCrmState(flag);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String message) {
                dialogOff();
                // On failure the last saved setting decides the mode.
                processCrmState(QmUserUtils.getCrmState());
            }
        });
    }

    private void processCrmState(boolean flag) {
        // true shows the work-order switch and selects mode 1. false hides that row, selects mode
        // 2 and disables the improvement switch, so the mode cannot be toggled back.
        if (flag) {
            selectJobOrTask("1");
            mRlCreateOrder.setVisibility(View.VISIBLE);
        } else {
            mRlCreateOrder.setVisibility(View.GONE);
            selectJobOrTask("2");
            mIvImmediateImprovement.setEnabled(false);
        }
    }

    /**
     * 是否添加照片
     *
     * @param position
     */
    private void whetherAddPhotos(int position) {
        // A position inside the list means an existing photo, which opens in preview; any other
        // position means the add cell.
        if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position) {
            ImagePreviewActivity2.startActivity(mContext, mPhotoList, position, true, true);
        } else {
            PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> list, boolean isOrigin) {
                    if (!CollectionUtils.isEmpty(list)) {
                        // Only the first returned path is used. The attachment gets the capture
                        // time, type 1 and the current address, which is null before the first fix
                        // with an address. It is inserted at the front, so the newest photo comes
                        // first.
                        AttachBean bean = new AttachBean();
                        bean.setLocationTime(TimeUtils.getTimeTamp());
                        bean.setAttachType(1);
                        bean.setLocation(mTasklocationdec);
                        bean.setUrl(list.get(0));
                        mPhotoList.add(0, bean);
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onGalleryError(int amount, String message) {

                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // With a non-empty description, back saves a draft without validation and then finishes,
        // the same as the hardware back key in onKeyDown. Otherwise it just finishes.
        if (i == R.id.back_title) {
            if (!TextUtils.isEmpty(mEtProblemContent.getText().toString().trim())) {
                saveDataCache(true);
            } else {
                finish();
            }

        } else if (i == R.id.rl_problem_point) {
            // Opens the point list with the task id, the quality item id and the points; the
            // result comes back under REQUEST_CODE_POINT.
            IntentUtil.setQualityPointListActivity(mContext, mTaskId, false, mTaskQualityItemId, mPointsList, REQUEST_CODE_POINT);

        } else if (i == R.id.rl_problem_tag) {
            Intent toProblemTag = new Intent(mContext, QualityProblemTagActivity.class);
            if (null != tagBean) {
                toProblemTag.putExtra(QualityProblemTagActivity.INTENT_PROBLEM_TAG_DATA, tagBean);
            }
            startActivityForResult(toProblemTag, REQUEST_CODE_PROBLEM_TAG);

        } else if (i == R.id.iv_create_order) {
            // Both switches flip the mode the same way, so tapping either one moves to the other
            // mode.
            if ("1".equals(treatType)) {
                selectJobOrTask("2");
            } else {
                selectJobOrTask("1");
            }

        } else if (i == R.id.iv_immediate_improvement) {
            // Same flip as the work-order switch.
            if ("1".equals(treatType)) {
                selectJobOrTask("2");
            } else {
                selectJobOrTask("1");
            }

        } else if (i == R.id.rl_limit_time) {
            showSelectTimeDialog();

        } else if (i == R.id.rl_exec_person) {
            // Copied into a final local so that the network callback below can use it.
            final String finalIntentProblemFirstTagId = problemFirstTagId;
            // In mode 1 the person picker needs a chosen first-level type and a working network,
            // and it is filtered by region and type id. Mode 2 opens the picker with an empty
            // label id and without a network check.
            if ("1".equals(treatType)) {
                if (TextUtils.isEmpty(problemFirstTagId) || TextUtils.isEmpty(problemFirstTagName)) {
                    showToast(StringUtils.getString(R.string.qm_new_task_select_problem_type_first));
                    return;
                }

                NetworkUtil.interfaceJudgment(new NetworkUtil.OnNetStatus() {
                    @Override
                    public void netStatus(boolean isOnline) {
                        if (!isOnline) {
                            // Offline in mode 1 only shows a hint to use temporary save; no picker
                            // is opened.
                            ToastUtil.show(mContext, "您的网络不好，请点击暂存按钮，工单暂存。");
                        } else {
                            // 指定执行人
                            Intent execIntent = new Intent(mContext, QualitySelectResponsiblePersonActivity.class);
                            execIntent.putExtra(QualitySelectResponsiblePersonActivity.REGION_ID, mRegionId);
                            execIntent.putExtra(QualitySelectResponsiblePersonActivity.PROBLEM_LABEL_ID, finalIntentProblemFirstTagId);
                            startActivityForResult(execIntent, REQUEST_CODE_EXECUTOR);
                        }
                    }
                });
            } else {
                Intent toSelectExecutor = new Intent(mContext, QualitySelectResponsiblePersonActivity.class);
                toSelectExecutor.putExtra(QualitySelectResponsiblePersonActivity.REGION_ID, mRegionId);
                toSelectExecutor.putExtra(QualitySelectResponsiblePersonActivity.PROBLEM_LABEL_ID, "");
                startActivityForResult(toSelectExecutor, REQUEST_CODE_EXECUTOR);
            }

        } else if (i == R.id.btn_second) {
            // The second button always submits in offline mode.
            submitProblem(true);

        } else if (i == R.id.btn_first) {
            // The first button submits online when the network check reports online, and falls
            // back to offline submission otherwise.
            NetworkUtil.interfaceJudgment(new NetworkUtil.OnNetStatus() {
                @Override
                public void netStatus(boolean isOnline) {
                    submitProblem(!isOnline);
                }
            });

        } else if (i == R.id.ll_search_voice) {
            // Without the audio permission, this only requests it and returns; nothing in this
            // class reopens the popup, so the user taps again after granting it.
            KeyBoardUtil.hideKeyBoard(mContext, mEtProblemContent);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_EXECUTOR);
            } else {
                new SpeechPopupwindow(QualityTaskProblemRecordActivity.this, mRlProblemRoot, recognizer, new SpeechPopupwindow.SpeechListener() {
                    @Override
                    public void onResult(String result) {
                        // Dictated text is appended to the current text, and the cursor is moved
                        // to its end.
                        mEtProblemContent.setText(mEtProblemContent.getText().toString() + result);
                        String content = mEtProblemContent.getText().toString();
                        if (!TextUtils.isEmpty(content)) {
                            mEtProblemContent.setSelection(content.length());
                        }
                    }
                });
            }
        } else if (i == R.id.iv_qm_qrcode) {
            // The scanned code comes back as a QRCODE_CALLBACK event, not as an activity result.
            Intent intent = new Intent(mContext, QrCodeActivity.class);
            startActivity(intent);
        } else if (i == R.id.menu_text_title) {//暂存
            // Temporary save through the menu requires a description, and in mode 2 at least one
            // tag.
            saveDataCache(false);
        }
    }

    private void showSelectTimeDialog() {
        QualityRecordTimePopup timePopup = new QualityRecordTimePopup(QualityTaskProblemRecordActivity.this, new OnPopupCallbackListener() {
            @Override
            public void onQualityRecordTimeCallback(String time) {
                // The chosen string becomes the limit field, which save and submit read as hours.
                mTvLimitTime.setText(time);

            }
        });
        // The popup is anchored to the ll_problem view.
        timePopup.show(findViewById(R.id.ll_problem));
    }

    /**
     * Description of the last draft loaded or saved; getCaceData and saveDataCache share it.
     */
    private String describe;


    /**
     * 缓存数据
     *
     * @param isBack
     */
    private void saveDataCache(boolean isBack) {
        // isBack is true when leaving the screen: validation is skipped and the screen finishes
        // after saving, without a dialog. When false (the menu), a description is required, plus a
        // tag in mode 2, and a success dialog finishes the screen on confirm. If storage fails on
        // the menu path, nothing is shown and the screen stays.
        describe = mEtProblemContent.getText().toString().trim();
        if (TextUtils.isEmpty(describe) && !isBack) {
            showToast(StringUtils.getString(R.string.qm_new_task_problem_desc));
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        ProblemRequestBean requestBean = new ProblemRequestBean();
        // Collects the ids of the selected second-level tags as strings, in list order.
        if (!CollectionUtils.isEmpty(secondTagList)) {
            for (int i = 0; i < secondTagList.size(); i++) {
                if (secondTagList.get(i).isSelect()) {
                    list.add(String.valueOf(secondTagList.get(i).getId()));
                }
            }
        }

        if ("2".equals(treatType) && list.isEmpty() && !isBack) {
            showToast(StringUtils.getString(R.string.qm_new_task_select_problem_tag));
            return;
        }
        requestBean.setProblemLabelIds(list);
        // 期望完成时限
        String timeLimit = mTvLimitTime.getText().toString().trim();  // 期望完成时限(小时)
        // An empty limit falls back to 24 hours.
        if (TextUtils.isEmpty(timeLimit)) {
            timeLimit = "24";
        }
        // 指定执行人名称
        String executorName = mTvExecPerson.getText().toString().trim();
        requestBean.setOrganId(QmUserUtils.getOrganId());
        requestBean.setTaskName(mTaskName);
        requestBean.setTaskCode(mTaskCode);
        requestBean.setTaskDesc(mTaskDesc);
        requestBean.setTaskId(mTaskId);
        if (!TextUtils.isEmpty(mTaskPointId)) {
            requestBean.setTaskPointId(mTaskPointId);
        }
        requestBean.setTaskItemId(mItemId);
        requestBean.setQualityItemId(mTaskQualityItemId);
        requestBean.setMemo(describe);
        requestBean.setTreatType(treatType);
        requestBean.setProblemTypeId(problemFirstTagId);
        requestBean.setProblemFirstTagName(problemFirstTagName);
        requestBean.setPositionDesc(mTasklocationdec);
        requestBean.setPlanEndTime(timeLimit);
        requestBean.setScanCode(scanCode);
        // Executor resolution: an empty text stores a blank id and name. A text equal to the
        // default person's name stores defaultExeUserId. Any other text stores the picked
        // mExeUserId. Example: with default "X" and the field showing "X", the default id is
        // stored even if a picker returned someone else named "X".
        if (TextUtils.isEmpty(executorName)) {
            requestBean.setExeUserId("");
            requestBean.setExeUserName("");
        } else if (defaultResponsiblePerson.equals(executorName)) {  // 选择了默认责任人
            requestBean.setExeUserId(defaultExeUserId);
            requestBean.setExeUserName(defaultResponsiblePerson);
        } else {
            requestBean.setExeUserId(mExeUserId);
            requestBean.setExeUserName(executorName);
        }
        requestBean.setRegionId(mRegionId);
        requestBean.setAttachDtos(mPhotoList);
        requestBean.setLocationTime(TimeUtils.getTimeTamp());
        // A non-empty executor is also recorded as a recent responsible person, with the current
        // time as its modify date.
        if (!TextUtils.isEmpty(executorName)) {
            PersonBean person = new PersonBean();
            person.setId(mExeUserId);
            person.setName(executorName);
            person.setRoleNames(personRoleNames);
            person.setModifyDate(String.valueOf(TimeUtils.getTimeTamp()));
            QualityRecentResponsiblePersonDao.saveData(person);
        }
        boolean isSuccess = NewQualityStandardDetailsTemporaryStorage.saveQMQuestionOffline(requestBean);
        // The dialog's confirm both dismisses it and finishes the screen.
        if (isSuccess && !isBack) {
            DialogUtil.showAlert(mContext, StringUtils.getString(R.string.qm_new_temporary_storage_success), new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else if (isBack) {
            finish();
        }
    }


    /**
     * Checks in order: a point (when points exist), a first-level type, a tag in mode 2, a
     * description, at least one photo and a configured region. The first failure toasts and
     * returns before any state changes.
     */
    private void submitProblem(boolean isOffline) {
        if (hasPoint && TextUtils.isEmpty(mTaskPointName)) {
            showToast(StringUtils.getString(R.string.qm_new_point_empty));
            return;
        }
        if (TextUtils.isEmpty(problemFirstTagId) || TextUtils.isEmpty(problemFirstTagName)) {
            showToast(StringUtils.getString(R.string.qm_new_task_select_problem_type));
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        ProblemRequestBean requestBean = new ProblemRequestBean();
        if (!CollectionUtils.isEmpty(secondTagList)) {
            for (int i = 0; i < secondTagList.size(); i++) {
                if (secondTagList.get(i).isSelect()) {
                    list.add(String.valueOf(secondTagList.get(i).getId()));
                }
            }
        }

        if ("2".equals(treatType) && list.isEmpty()) {
            showToast(StringUtils.getString(R.string.qm_new_task_select_problem_tag));
            return;
        }
        requestBean.setProblemLabelIds(list);

        // 问题描述
        String problemDesc = mEtProblemContent.getText().toString().trim();
        if (TextUtils.isEmpty(problemDesc)) {
            showToast(StringUtils.getString(R.string.qm_new_task_problem_desc));
            return;
        }
        // 照片
        if (CollectionUtils.isEmpty(mPhotoList)) {
            showToast(StringUtils.getString(R.string.qm_new_task_photo_empty));
            return;
        }
        if (regionFlag == 0) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_task_standard_complete_region_not_config));
            return;
        }

        // Online submission disables the first button so it cannot be tapped again while
        // uploading; QUALITY_STANDARD_RECORD_OFFLINE re-enables it and QUALITY_STANDARD_RECORD
        // closes the screen.
        if (!isOffline) {
            mBtnFirst.setEnabled(false);
        }

        // 期望完成时限
        String timeLimit = mTvLimitTime.getText().toString().trim();  // 期望完成时限(小时)
        if (TextUtils.isEmpty(timeLimit)) {
            timeLimit = "24";
        }
        // 指定执行人或责任人名称
        String executorName = mTvExecPerson.getText().toString().trim();
        requestBean.setOrganId(QmUserUtils.getOrganId());
        requestBean.setTaskName(mTaskName);
        requestBean.setTaskCode(mTaskCode);
        requestBean.setTaskDesc(mTaskDesc);
        requestBean.setTaskId(mTaskId);
        if (!TextUtils.isEmpty(mTaskPointId)) {
            requestBean.setTaskPointId(mTaskPointId);
        }
        requestBean.setTaskItemId(mItemId);
        requestBean.setQualityItemId(mTaskQualityItemId);
        requestBean.setMemo(problemDesc);
        requestBean.setTreatType(treatType);
        requestBean.setProblemTypeId(problemFirstTagId);
        requestBean.setPositionDesc(mTasklocationdec);
        requestBean.setPlanEndTime(timeLimit);
        requestBean.setScanCode(scanCode);
        // Same executor resolution as in saveDataCache.
        if (TextUtils.isEmpty(executorName)) {
            requestBean.setExeUserId("");
            requestBean.setExeUserName("");
        } else if (defaultResponsiblePerson.equals(executorName)) {  // 选择了默认执行人
            requestBean.setExeUserId(defaultExeUserId);
            requestBean.setExeUserName(defaultResponsiblePerson);
        } else {
            requestBean.setExeUserId(mExeUserId);
            requestBean.setExeUserName(executorName);
        }
        requestBean.setRegionId(mRegionId);
        requestBean.setAttachDtos(mPhotoList);
        requestBean.setLocationTime(TimeUtils.getTimeTamp());
        if (!TextUtils.isEmpty(executorName)) {
            PersonBean person = new PersonBean();
            person.setId(mExeUserId);
            person.setName(executorName);
            person.setRoleNames(personRoleNames);
            person.setModifyDate(String.valueOf(TimeUtils.getTimeTamp()));
            QualityRecentResponsiblePersonDao.saveData(person);
        }

        Map<String, String> params = new HashMap<>();
        params.put("isOffLine", String.valueOf(isOffline));
        // The upload gets the bean, the offline flag, the task's plan end time and the task name.
        // submit() returns nothing, so its outcome is not seen here.
        NewQualityProblemOfflineUpload upload = new NewQualityProblemOfflineUpload(this, requestBean, isOffline, planEndTime, mTaskName);
        upload.submit();

    }

    private SpannableStringBuilder problemTagTip;

    /**
     * 是否创建工单选择切换
     *
     * @param type 1:创建工单，2：立即改善
     */
    private void selectJobOrTask(String type) {
        // Mode 1 hides the limit row, shows the plain tag title and clears the executor, so a
        // person must be picked for the chosen type. Mode 2 shows the limit row and the starred
        // title and presets the default responsible person. Any other value only sets treatType.
        treatType = type;
        if ("1".equals(type)) {
            mRlLimitTime.setVisibility(View.GONE);
            mIvCreateOrder.setImageResource(R.drawable.pc_hone_settings_switch_on);
            mIvImmediateImprovement.setImageResource(R.drawable.pc_hone_settings_switch_off);
            mTvTagTitle.setText(Util.getString(R.string.qm_new_task_select_problem_tag));
            mTvExecPerson.setText("");
        } else if ("2".equals(type)) {
            // The create-order switch is null-checked here, unlike in the mode-1 branch.
            if (null != mIvCreateOrder) {
                mIvCreateOrder.setImageResource(R.drawable.pc_hone_settings_switch_off);
            }
            mRlLimitTime.setVisibility(View.VISIBLE);
            mIvImmediateImprovement.setImageResource(R.drawable.pc_hone_settings_switch_on);
            mTvTagTitle.setText(problemTagTip);
            mTvExecPerson.setText(defaultResponsiblePerson);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored for every request code.
        if (null == data) {
            return;
        }
        if (requestCode == REQUEST_CODE_EXECUTOR) {
            // The picked id replaces mExeUserId even when the name is null, and the displayed name
            // changes only when a name is returned.
            mExeUserId = data.getStringExtra(QualitySelectResponsiblePersonActivity.RESULT_INTENT_PERSONID);
            String executorName = data.getStringExtra(QualitySelectResponsiblePersonActivity.RESULT_INTENT_PERSONNAME);
            personRoleNames = data.getStringExtra(QualitySelectResponsiblePersonActivity.RESULT_INTENT_PERSON_ROLENAMES);
            if (null != executorName) {
                mTvExecPerson.setText(executorName);
            }
        } else if (requestCode == REQUEST_CODE_PROBLEM_TAG) {
            tagBean = data.getParcelableExtra(QualityProblemTagActivity.INTENT_PROBLEM_TAG_DATA);
            if (null == tagBean) {
                return;
            }

            // In mode 1 the person picker was filtered by the old type id, so switching to a
            // different type clears the executor.
            if (!TextUtils.isEmpty(problemFirstTagId) && !problemFirstTagId.equals(tagBean.getId())
                    && "1".equals(treatType)) {
                mTvExecPerson.setText("");
            }
            problemFirstTagId = tagBean.getId();
            problemFirstTagName = tagBean.getName();
            if (mTvProblemTag != null) {
                mTvProblemTag.setText(tagBean.getName());
            }

            // Loads the new type's tags, replacing the previous list and selections;
            // processSecondTagData re-applies only the draft's ids.
            getProblemSecondTag(problemFirstTagId);

        } else if (requestCode == REQUEST_CODE_POINT) {
            // Point result; scanCode defaults to 0 when absent, marking the point as picked rather
            // than scanned.
            mTaskPointId = data.getStringExtra("pointId");
            mTaskPointName = data.getStringExtra("pointName");
            scanCode = data.getIntExtra("scanCode", 0);
            if (null != mTaskPointName) {
                mTvProblemPoint.setText(mTaskPointName);
            }
        } else if (requestCode == 1000) {
            // 照片预览返回
            if (resultCode == RESULT_OK) {
                // Request 1000 is the photo preview. OK replaces the URL of the photo at the
                // returned position, and cancel removes that photo. The position comes as a
                // string. Example: "2" with cancel removes the third photo.
                String path = data.getStringExtra("key_image_path");
                int position = Integer.parseInt(data.getStringExtra("position"));
                AttachBean bean = mPhotoList.get(position);
                bean.setUrl(path);
                mPhotoList.remove(position);
                mPhotoList.add(position, bean);
                mPhotoAdapter.notifyDataSetChanged();
            } else if (resultCode == RESULT_CANCELED) {
                int position = Integer.parseInt(data.getStringExtra("position"));
                mPhotoList.remove(position);
                mPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Works only from the cached "problemLabel" JSON. For each first-level entry whose id matches,
     * second-level tags whose ids appear in tagIds are marked and all of its tags are collected.
     * processSecondTagData runs only when the cache has a non-empty list, so otherwise the tag
     * area is left as it was.
     */
    private void getCacheProblemSecondTag(String id, List<String> tagIds) {
        // The tracking call is recorded even though no request is made.
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_QUERY_PROBLEM_SECOND_TAG, StringUtils.getString(R.string.qm_new_task_detail_point_question_record), ReportBusinessType.NewQM.name());
        String tag = CacheManagerDao.getData("problemLabel");
        ProblemLableBean bean = JSONObject.parseObject(tag, ProblemLableBean.class);
        ArrayList<ProblemTagBean> label = new ArrayList<>();
        if (null != bean && null != bean.getData() && !CollectionUtils.isEmpty(bean.getData().getList())) {
            for (ProblemLableBean.DataBean.ListBean firstTag : bean.getData().getList()) {
                // id must be non-null; the only caller checks that it is non-empty first.
                if (null != firstTag && id.equals(firstTag.getId())) {
                    for (ProblemTagBean secondTag : firstTag.getProblemLabelDataList()) {
                        for (String tagId : tagIds) {
                            if (secondTag.getId().equals(tagId)) {
                                secondTag.setSelect(true);
                            }
                        }
                        label.add(secondTag);
                    }
                }
            }
            processSecondTagData(label);
        }
    }

    /**
     * 获取问题二级标签
     */
    private void getProblemSecondTag(String id) {
        // Asks the server first and falls back to the cache on failure; both paths go through
        // processSecondTagData, so the draft's ids are re-applied either way.
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_QUERY_PROBLEM_SECOND_TAG, StringUtils.getString(R.string.qm_new_task_detail_point_question_record), ReportBusinessType.NewQM.name());
        QualityRequest.getProblemSecondTag(id, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String object) {
                // A null bean, data or list gives an empty list, which hides the tag area.
                QualityProblemSecondTagBean bean = JSON.parseObject(object, QualityProblemSecondTagBean.class);
                ArrayList<ProblemTagBean> list = new ArrayList<>();
                if (null != bean && null != bean.getData() && null != bean.getData().getList()) {
                    list.addAll(bean.getData().getList());
                }
                processSecondTagData(list);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String message) {
                dialogOff();
                // The fallback takes all second-level tags of every matching first-level entry,
                // without marking any.
                String tag = CacheManagerDao.getData("problemLabel");
                ProblemLableBean bean = JSONObject.parseObject(tag, ProblemLableBean.class);
                ArrayList<ProblemTagBean> label = new ArrayList<>();
                if (null != bean && null != bean.getData() && !CollectionUtils.isEmpty(bean.getData().getList())) {
                    for (ProblemLableBean.DataBean.ListBean firstTag : bean.getData().getList()) {
                        if (null != firstTag && id.equals(firstTag.getId())) {
                            label.addAll(firstTag.getProblemLabelDataList());
                        }
                    }
                }
                processSecondTagData(label);
            }
        });
    }

    /**
     * 处理二级标签数据
     *
     * @param list
     */
    private void processSecondTagData(ArrayList<ProblemTagBean> list) {
        // Replaces the contents in place and refreshes before toggling visibility. The requestBean
        // field keeps the draft for the life of the screen, so its ids are selected again after
        // every later type change. Example: with draft ids ["12"], any new list containing id 12
        // gets that tag selected.
        secondTagList.clear();
        if (!CollectionUtils.isEmpty(list)) {
            secondTagList.addAll(list);
        }
        mRecordTagAdapter.notifyDataChanged();
        setTagVisible(!secondTagList.isEmpty());
        if (null != requestBean) {
            List<String> problemLabelIds = requestBean.getProblemLabelIds();
            if (!CollectionUtils.isEmpty(secondTagList) && !CollectionUtils.isEmpty(problemLabelIds)) {
                for (int i = 0; i < secondTagList.size(); i++) {
                    ProblemTagBean bean = secondTagList.get(i);
                    for (String id : problemLabelIds) {
                        if (bean.getId().equals(id)) {
                            bean.setSelect(true);
                            mTflLayout.getChildAt(i).setSelected(true);
                            // Stops at the first matching id for each tag.
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void getLocation(AMapLocation location) {
        // The address is kept for photo attachments and for the problem's position description. It
        // stays null until the first fix with an address arrives.
        if (null != location && !TextUtils.isEmpty(location.getAddress())) {
            mTasklocationdec = "";
            mTasklocationdec = location.getAddress();
        }
    }


    @Override
    protected void onEventBusListener(EventAction action) {
        // Four event types are handled; any other type is ignored.
        switch (action.getType()) {
            case QUALITY_STANDARD_RECORD:
                // Sent after a successful record, which closes this screen.
                finish();
                break;
            case QUALITY_STANDARD_RECORD_OFFLINE:
                // Re-enables the online submit button disabled in submitProblem.
                mBtnFirst.setEnabled(true);
                break;
            case QRCODE_CALLBACK:
                TaskPointsBean pointsBean = null;
                boolean hasUnQualifiedPoint = false, matched = false;
                // The progress dialog wraps the search over the points.
                dialogOn();
                // mPointsList is not null-checked; the scan button that leads here is shown only
                // when points exist.
                for (TaskPointsBean point : mPointsList) {
                    boolean open = 1 != point.getIsQualified();
                    hasUnQualifiedPoint |= open;
                    // hasUnQualifiedPoint tells whether any point is still open. With duplicate
                    // codes only the earliest matching point is used, and only if it is not
                    // qualified (isQualified != 1). A point already qualified leaves pointsBean
                    // null.
                    if (!matched && point.getCode().equals(action.data1)) {
                        matched = true;
                        pointsBean = open ? point : null;
                    }
                }
                dialogOff();
                if (pointsBean != null) {
                    mTaskPointId = pointsBean.getTaskPointId();
                    mTaskPointName = pointsBean.getName();
                    // 1 marks the point as chosen by scan; it is copied into the next saved or
                    // submitted bean.
                    scanCode = 1;
                    if (null != mTaskPointName) {
                        mTvProblemPoint.setText(mTaskPointName);
                    }

                } else {
                    // A code of no point of this standard, a point already done while others are
                    // open, or all points done.
                    DialogUtil.showAlert(mContext, StringUtils.getString(!matched ? R.string.qm_quality_point_List_dialog_title
                            : hasUnQualifiedPoint ? R.string.qm_quality_point_done : R.string.qm_quality_point_List_finish), new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case SEND_IMG_BEANS:
                // The sent list replaces the photos entirely, and a null list clears them.
                List<AttachBean> beans = (List<AttachBean>) action.data1;
                mPhotoList.clear();
                if (null != beans) {
                    mPhotoList.addAll(beans);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The tools are stopped only if started, and the reference is dropped afterwards.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        if (recognizer != null) {
            // The recognizer is cancelled before it is destroyed so that any running session ends
            // first.
            recognizer.cancel();
            recognizer.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with a non-empty description saves a draft, which finishes the screen, and consumes
        // the key; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(mEtProblemContent.getText().toString().trim())) {
                saveDataCache(true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
