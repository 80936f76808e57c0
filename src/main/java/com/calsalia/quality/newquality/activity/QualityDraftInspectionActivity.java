/*
 * Edits one inspection draft record, which arrives in the intent as a DraftRecodeBean. On this
 * screen the user links a quality standard, attaches photos, picks problem tags, dictates or types
 * a description, enters a deduction score and chooses a responsible person. getData copies the
 * record into the views, and onActivityResult and the event-bus handler write picker and photo
 * results back into it. The save button stores the record offline with a completeness flag. The
 * other two buttons validate it, build a FocusProblemRequestBean, delete the local draft and
 * submit it online or offline. The handlers share recodeBean, mPhotoList, itemScore, mScore and
 * the last known address in mTasklocationdec.
 */
package com.calsalia.quality.newquality.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.iflytek.cloud.SpeechRecognizer;
import com.calsalia.quality.R;
import com.calsalia.quality.cache.dao.QualityRecentResponsiblePersonDao;
import com.calsalia.quality.newquality.adapter.QualityPhotoMoreAdapter;
import com.calsalia.quality.newquality.adapter.QualityProblemLableAdapter;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.calsalia.quality.newquality.bean.DraftStatisticsBean;
import com.calsalia.quality.newquality.bean.PersonBean;
import com.calsalia.quality.newquality.bean.ProblemTagBean;
import com.calsalia.quality.newquality.bean.QualitySelectStandardBean;
import com.calsalia.quality.newquality.dao.NewQualityDraftOfflineDao;
import com.calsalia.quality.newquality.utils.DraftStatisticUtils;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.calsalia.quality.newquality.utils.QmUserUtils;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.inputFilter.MyInputFilter;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.offline.upload.NewQualityFocusProblemOfflineUpload;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.SpeechPopupwindow;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnLocationListener so that getLocation receives the fixes from the LocationTools
 * started in onQdCreate. The latest address is stamped on new photos, on saved drafts and on
 * submissions.
 */
public class QualityDraftInspectionActivity extends QdBaseActivity implements View.OnClickListener, LocationTools.OnLocationListener {
    /**
     * 是否需要数量+1
     */
    public static final String IS_NEED_COUNT_PLUS_ONE = "is_need_count_plus_one";
    /**
     * Request code for QualitySelectResponsiblePersonActivity. onActivityResult reads the person
     * id, name and role names from that result.
     */
    public static final int REQUEST_CODE_EXECUTOR = 100;

    private RelativeLayout mRlProblemRoot;
    /**
     * 质量问题点
     */
    private RelativeLayout mRlProblemPoint;
    /**
     * 标准关联
     */
    private TextView mTvStandardAssociation;
    /**
     * 右箭头图标
     */
    private ImageView mIvRightArrow;
    /**
     * 检查结论
     */
    private RelativeLayout mRlInspectionResult;
    private TextView mTvQualified;
    private RelativeLayout mRlItemScore;
    private TextView mTvItemScore;
    private RelativeLayout mRlTakePhoto;
    private MyGridView mGvAddPhoto;
    private TagFlowLayout mTflLayout;
    private ImageView mIvSpeech;
    private EditText mEtProblemContent;
    private TextView mTvContentCount;
    private RelativeLayout mRlTaskScoring;
    private EditText mEtScore;
    /**
     * 生成报事单
     */
    private RelativeLayout mCreateEvent;
    private TextView mTvExecPerson;
    private RelativeLayout mRlExecPerson;
    private LinearLayout mRlBottomBtn;
    private Button mBtnFirst, mBtnSecond, mBtnThird;
    private CheckBox mCheckBoxCreateEvent;

    /**
     * Passed to the photo adapter as its cell limit. whetherAddPhotos enforces its own separate
     * cap of 30 photos.
     */
    private int mMaxCount = 5;
    private QualityPhotoMoreAdapter mPhotoAdapter;
    /**
     * The same list instance backs the grid adapter, goes into recodeBean on save and into the
     * request on submit. Every change must therefore be followed by notifyDataSetChanged. It is
     * mutated in place by camera results, by requests 1000 and 1001, and by the SEND_IMG_BEANS
     * event.
     */
    private ArrayList<AttachBean> mPhotoList;
    private boolean mEtProblemContentFocused;
    /**
     * Backing list of mProblemLabelAdapter. setProblemLabelData clears and refills it instead of
     * replacing it, so the adapter keeps a valid reference.
     */
    private ArrayList<ProblemTagBean> problemTagList;
    private QualityProblemLableAdapter mProblemLabelAdapter;
    /**
     * Holds the latest non-empty address from getLocation. It stays empty until the first fix, so
     * a photo or save made before then records an empty location.
     */
    private String mTasklocationdec = "";
    private LocationTools mLocationTools;
    /**
     * 检查项满分
     */
    private double itemScore;
    /**
     * 检查项扣分
     */
    private double mScore;
    /**
     * Created once in onQdCreate, shared with every SpeechPopupwindow opened from the speech icon,
     * and cancelled then destroyed in onDestroy.
     */
    private SpeechRecognizer recognizer;
    /**
     * The record being edited, read from the "dataBean" intent extra. It is the object that the
     * save button passes to NewQualityDraftOfflineDao, and its fields feed the submit request.
     */
    private DraftRecodeBean recodeBean;
    /**
     * True when the record arrived without a responsible person. Saving or submitting then also
     * stores the chosen person as the remembered executor for the record's task item.
     */
    private boolean needSaveProblemExeUser;

    /**
     * 是否需要数量+1
     */
    private boolean isNeedCountPlusOne = false;
    /**
     * 负责人角色
     */
    private String personRoleNames;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Creates the recognizer and starts location right after the layout is set. An address can
        // therefore arrive before the user takes photos or saves.
        setContentView(R.layout.qm_activity_draft_record_inspection);
        //语音实例化
        recognizer = SpeechRecognizer.createRecognizer(this, null);

        //启动定位
        startGps();
    }

    @Override
    protected void initView() {
        // getData later compares the title text with this same string to decide whether to hide
        // the create-event row. The default title and that check must stay in step.
        initTitleView(StringUtils.getString(R.string.qm_draft_recode));
        mRlProblemRoot = findViewById(R.id.rl_problem_root);
        mRlProblemPoint = findViewById(R.id.rl_problem_point);
        mTvStandardAssociation = findViewById(R.id.tv_standard_association);
        mIvRightArrow = findViewById(R.id.iv_right_arrow);
        mRlItemScore = findViewById(R.id.rl_item_score);
        mTvItemScore = findViewById(R.id.tv_item_score);
        mRlTakePhoto = findViewById(R.id.rl_take_photo);
        mGvAddPhoto = findViewById(R.id.gv_add_photo);
        mTflLayout = findViewById(R.id.tfl_layout);
        mIvSpeech = findViewById(R.id.iv_speech);
        mEtProblemContent = findViewById(R.id.et_problem_content);
        mTvContentCount = findViewById(R.id.tv_content_count);
        mRlInspectionResult = findViewById(R.id.rl_inspection_result);
        mTvQualified = findViewById(R.id.tv_qualified);
        mRlTaskScoring = findViewById(R.id.rl_task_scoring);
        mCreateEvent = findViewById(R.id.rl_create_baoshi_order);
        mEtScore = findViewById(R.id.et_deduct_score);
        mTvExecPerson = findViewById(R.id.tv_exec_person);
        mRlExecPerson = findViewById(R.id.rl_exec_person);
        mRlBottomBtn = findViewById(R.id.rl_bottom_btn);
        mBtnFirst = findViewById(R.id.btn_first);
        mBtnSecond = findViewById(R.id.btn_second);
        mBtnThird = findViewById(R.id.btn_third);
        mCheckBoxCreateEvent = findViewById(R.id.check_box_create_event);

        // The third button submits offline, the second submits online and the first saves the
        // draft; onClick dispatches them by view id.
        mBtnThird.setText(StringUtils.getString(R.string.qm_generate_offline));
        mBtnSecond.setText(StringUtils.getString(R.string.qm_online_commit));
        mBtnFirst.setText(StringUtils.getString(R.string.qm_save));
        mBtnThird.setVisibility(View.VISIBLE);

        //照片列表初始化
        mPhotoList = new ArrayList<>();
        // The adapter receives mPhotoList itself, so later in-place edits show up once the adapter
        // is notified.
        mPhotoAdapter = new QualityPhotoMoreAdapter(this, mPhotoList, mMaxCount);
        mPhotoAdapter.setShowCameraBtn(true);
        mPhotoAdapter.setShowDeleteIcon(true);
        mGvAddPhoto.setAdapter(mPhotoAdapter);

        // 问题标签列表初始化
        problemTagList = new ArrayList<ProblemTagBean>();
        mProblemLabelAdapter = new QualityProblemLableAdapter(problemTagList);
        mTflLayout.setAdapter(mProblemLabelAdapter);
        mTflLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping flips the tag's selected state. Only a select appends the tag name plus
                // a space to the description; a deselect leaves the text alone. Selecting a tag
                // named "Crack", deselecting and selecting it again appends "Crack " twice.
                ProblemTagBean bean = mProblemLabelAdapter.getItem(position);
                bean.setSelect(!bean.isSelect());
                if (bean.isSelect()) {
                    String name = mProblemLabelAdapter.getItem(position).getName();
                    mEtProblemContent.append(name+" ");
                }
                mProblemLabelAdapter.notifyDataChanged();
                return true;
            }
        });

        //限制输入小数位数
        MyInputFilter moneyFilter = new MyInputFilter(Integer.MAX_VALUE, 1);
        // 超出输入限制回调
        moneyFilter.setCallBack(new MyInputFilter.InputFilterCallBack() {
            @Override
            public void callback() {
                ToastUtil.show(mContext, Util.getString(R.string.qm_inspection_et_number_decimal_limit));

            }
        });
        // setFilters replaces the whole filter array, so any filters declared for this field in
        // the layout no longer apply.
        mEtScore.setFilters(new InputFilter[]{moneyFilter});
    }

    private void startGps() {
        // The activity is passed both as the context and as the location callback; it implements
        // LocationTools.OnLocationListener.
        mLocationTools = new LocationTools(QualityDraftInspectionActivity.this, QualityDraftInspectionActivity.this);
        mLocationTools.start();
    }

    @Override
    protected void setListener() {
        // Every one of these views routes to onClick, which branches on the view id.
        mRlProblemPoint.setOnClickListener(this);
        mRlExecPerson.setOnClickListener(this);
        mBtnFirst.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
        mBtnThird.setOnClickListener(this);
        mIvSpeech.setOnClickListener(this);
        mRlTakePhoto.setOnClickListener(this);
        // The tapped cell index goes to whetherAddPhotos, which tells an existing photo from the
        // add-photo cell.
        mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                whetherAddPhotos(position);
            }
        });

        //问题描述已输入字符数
        mEtProblemContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 200, for example "37/200". This watcher only
                // displays the count and does not stop longer input.
                mTvContentCount.setText(s.length() + "/" + 200);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        mEtProblemContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mEtProblemContentFocused = hasFocus;
            }
        });
        mEtScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Parses only while the scoring row is visible and the text is neither empty nor
                // the literal "null". The value is stored in mScore and recodeBean before the
                // range check, so an out-of-range entry is kept and only shown in a toast. With
                // itemScore 5, typing 6 stores 6, and checkScoreValid later blocks saving as
                // complete and blocks submitting.
                String ssc = s.toString();
                if (mRlTaskScoring.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(ssc) && !"null".equals(ssc)) {
                    mScore = Double.valueOf(ssc);
                    recodeBean.setDeductScore(mScore);
                    if (mScore > itemScore) {
                        ToastUtil.show(mContext, Util.getString(R.string.qm_task_score_input_invalid));
                    } else if (mScore < 0) {
                        ToastUtil.show(mContext, Util.getString(R.string.qm_task_score_input_invalid));
                    }
                }
            }
        });
        // While the keyboard is up, the bottom buttons are hidden. A focused score field holding
        // "0" is cleared so the user types a fresh value. Clearing it makes the text empty, which
        // the score watcher ignores, so mScore keeps its previous value.
        SoftKeyBoardListener.setListener(QualityDraftInspectionActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mRlBottomBtn.setVisibility(View.GONE);
                if(mEtScore.hasFocus()){
                    if(mEtScore.getText().toString().equals("0")){
                        mEtScore.setText("");
                    }
                }
            }

            @Override
            public void keyBoardHide(int height) {
                // When the keyboard hides, an empty score field is reset to "0". If the scoring
                // row is visible, the watcher then sets mScore and the record's deduction back to
                // 0.
                mRlBottomBtn.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(mEtScore.getText().toString())) {
                    mEtScore.setText(String.valueOf(0));
                }
            }
        });
    }

    private void whetherAddPhotos(int position) {
        // A position inside mPhotoList opens the preview; the add-photo cell after the photos
        // opens the camera. A full grid of mMaxCount photos has no add-photo cell.
        //点击已有照片时预览，否则拍照
        if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position) {
            ImagePreviewActivity2.startActivity(mContext, mPhotoList, position, true,true);
        } else {
            // Hard cap of 30 photos, checked before the camera opens.
            if (mPhotoList.size() >= 30) {
                ToastUtil.show(mContext, Util.getString(R.string.qm_take_photo_limit));
                return;
            }
            // Only the first returned path is used. The new photo is inserted at index 0, so the
            // newest is shown first, and it is stamped with the current time, the latest address
            // and attach type 1. An empty result adds nothing, and camera errors are ignored.
            PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> list, boolean isOriginImage) {
                    if (!CollectionUtils.isEmpty(list)) {
                        ArrayList<AttachBean> attachBeanList = new ArrayList<>();
                        AttachBean attachBean = new AttachBean();
                        attachBean.setLocationTime(TimeUtils.getTimeTamp());
                        attachBean.setLocation(mTasklocationdec);
                        attachBean.setAttachType(1);
                        attachBean.setUrl(list.get(0));
                        attachBeanList.add(attachBean);
                        mPhotoList.addAll(0, attachBeanList);
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onGalleryError(int code, String errorMsg) {

                }
            });
        }
    }


    @Override
    protected void getData() {
        // Fills the views from the record. If the intent has no "dataBean", the views keep their
        // initial state.
        Intent intent = getIntent();
        if (intent != null) {
            isNeedCountPlusOne = intent.getBooleanExtra(IS_NEED_COUNT_PLUS_ONE, false);
            recodeBean = intent.getParcelableExtra("dataBean");
            if (recodeBean != null) {
                // A page title in the record replaces the default. The create-event row is hidden
                // only when the final title still equals the default draft title.
                if (!TextUtils.isEmpty(recodeBean.getPageTitle())) {
                    mTextTitle.setText(recodeBean.getPageTitle());
                }
                if (mTextTitle.getText().toString().equals(StringUtils.getString(R.string.qm_draft_recode))) {
                    mCreateEvent.setVisibility(View.GONE);
                }

                // The record's show-save flag controls three things together: the save button, the
                // arrow, and whether the standard row can be tapped to pick a standard.
                if (recodeBean.isShowSaveBtn()) {
                    mBtnFirst.setVisibility(View.VISIBLE);
                    mIvRightArrow.setVisibility(View.VISIBLE);
                } else {
                    mBtnFirst.setVisibility(View.GONE);
                    mIvRightArrow.setVisibility(View.GONE);
                }

                mRlProblemPoint.setEnabled(recodeBean.isShowSaveBtn());

                // Seeds the upper bound used by the score watcher and by checkScoreValid. A later
                // standard pick replaces it.
                itemScore = recodeBean.getItemScore();

                ArrayList<AttachBean> photoList = recodeBean.getAttachList();
                if (!CollectionUtils.isEmpty(photoList)) {
                    mPhotoList.addAll(photoList);
                    mPhotoAdapter.notifyDataSetChanged();
                }

                String qualityMemo = recodeBean.getQualityItemMemo();
                // An empty memo means no standard is linked yet. The scoring, result and
                // item-score rows are hidden and the coloured hint text is shown.
                if (TextUtils.isEmpty(qualityMemo)) {
                    mRlTaskScoring.setVisibility(View.GONE);
                    mRlInspectionResult.setVisibility(View.GONE);
                    mRlItemScore.setVisibility(View.GONE);
                    setDefaultQualityMemo();
                } else {
                    mTvStandardAssociation.setText(qualityMemo);
                    mTvItemScore.setText(String.format(Util.getString(R.string.qm_new_task_detail_score), recodeBean.getItemScore()));
                    mRlInspectionResult.setVisibility(View.VISIBLE);
                    mRlTaskScoring.setVisibility(View.VISIBLE);
                    mRlItemScore.setVisibility(View.VISIBLE);
                }

                // This check runs after the memo branch and decides the item-score row by score
                // alone. With an empty memo and a score of 10, the row ends up visible; with a
                // memo and a score of 0, it is hidden.
                if (recodeBean.getItemScore() == 0) {
                    mRlItemScore.setVisibility(View.GONE);
                } else {
                    mRlItemScore.setVisibility(View.VISIBLE);
                    mTvItemScore.setText(String.format(Util.getString(R.string.qm_new_task_detail_score), recodeBean.getItemScore()));
                }


                double deductScore = recodeBean.getDeductScore();
                // Zero is shown as "0"; other values use String.valueOf, so 2.5 shows "2.5" and 3
                // shows "3.0". The score watcher copies this into mScore only if the scoring row
                // is already visible here. Otherwise mScore stays at its previous value.
                if (deductScore == 0) {
                    mEtScore.setText(String.valueOf(0));
                } else {
                    mEtScore.setText(String.valueOf(deductScore));
                }

                mEtProblemContent.setText(recodeBean.getProblemMemo());
                // A responsible person already stored in the record means no remembered executor
                // needs to be saved later.
                if (!TextUtils.isEmpty(recodeBean.getTaskResponsiblePerson())) {
                    mTvExecPerson.setText(recodeBean.getTaskResponsiblePerson());
                    needSaveProblemExeUser = false;
                } else {
                    needSaveProblemExeUser = true;
                }
                setProblemLabelData();
            }
        } else {
            setDefaultQualityMemo();
        }
    }

    private void setProblemLabelData() {
        // Copies the record's tags into the adapter's list. The flow layout is hidden when the
        // record has no tags.
        ArrayList<ProblemTagBean> problemLabelList = recodeBean.getProblemTagList();
        problemTagList.clear();
        if (!(CollectionUtils.isEmpty(problemLabelList))) {
            mTflLayout.setVisibility(View.VISIBLE);
            problemTagList.addAll(problemLabelList);
        } else {
            mTflLayout.setVisibility(View.GONE);
        }
        mProblemLabelAdapter.notifyDataChanged();
    }

    //事件标准关联默认提示文本
    private void setDefaultQualityMemo() {
        // Colours only the final character of the hint text with qm_c1.
        String text = Util.getString(R.string.qm_standard_association);
        SpannableString ss = new SpannableString(text);
        int color = Util.getColor(R.color.qm_c1);
        ss.setSpan(new ForegroundColorSpan(color), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvStandardAssociation.setText(ss);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_take_photo) {//拍照
            // Opens the multi-photo screen with the current list.
            IntentUtil.startQualityPhotoMoreActivityForResult(mContext, mPhotoList, true, true);
        } else if (id == R.id.iv_speech) {//语音转文字
            // The keyboard is hidden first so the popup is not covered. Without RECORD_AUDIO
            // permission this branch only requests it, with request code 1. The popup then opens
            // on the next tap.
            KeyBoardUtil.hideKeyBoard(mContext, mEtProblemContent);
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            } else {
                new SpeechPopupwindow(this, (View) findViewById(R.id.rl_problem_root), recognizer, new SpeechPopupwindow.SpeechListener() {
                    @Override
                    public void onResult(String result) {
                        // Appends the recognised text to what is already there and moves the
                        // cursor to the end.
                        mEtProblemContent.setText(mEtProblemContent.getText().toString() + result);
                        String text = mEtProblemContent.getText().toString();
                        if (!TextUtils.isEmpty(text)) {
                            mEtProblemContent.setSelection(text.length());
                        }
                    }
                });
            }
        } else if (id == R.id.rl_exec_person) {//问题执行人
            // The person picker needs network and a linked standard. It receives the record's
            // region id and problem label id and answers with REQUEST_CODE_EXECUTOR.
            if (!NetWorkUtils.isNetOK(mContext)) {
                ToastUtil.show(mContext, Util.getString(R.string.qm_select_exec_person_net_none));
            } else {
                if (TextUtils.isEmpty(recodeBean.getQualityItemId())) {
                    showToast(Util.getString(R.string.qm_standard_association_empty));
                    return;
                }
                Intent intent = new Intent(mContext, QualitySelectResponsiblePersonActivity.class);
                intent.putExtra(QualitySelectResponsiblePersonActivity.REGION_ID, recodeBean.getRegionId());
                intent.putExtra(QualitySelectResponsiblePersonActivity.PROBLEM_LABEL_ID, recodeBean.getProblemTagBean().getId());
                startActivityForResult(intent, REQUEST_CODE_EXECUTOR);
            }
        } else if (id == R.id.btn_first) {//本地保存
            // Saves with status 2 and the latest address. The description is trimmed, and the
            // deduction is parsed only when the field is not empty.
            recodeBean.setStatus(2);
            recodeBean.setLocation(mTasklocationdec);
            String problemContent = mEtProblemContent.getText().toString().trim();
            String deGuctScore = mEtScore.getText().toString().trim();
            recodeBean.setAttachList(mPhotoList);
            recodeBean.setProblemMemo(problemContent);
            if (!TextUtils.isEmpty(deGuctScore)) {
                recodeBean.setDeductScore(Double.valueOf(deGuctScore));
            }
            // Sets the timestamp only when none exists yet, so saving again keeps the first save
            // time.
            if (recodeBean.getTimeStamp() <= 0) {
                recodeBean.setTimeStamp(System.currentTimeMillis());
            }

            // Flags whether the draft is complete enough to submit. checkDraftInputAll also sets
            // status 2 again and may show the invalid-score toast.
            recodeBean.setProblemItem(checkDraftInputAll());
            NewQualityDraftOfflineDao.saveOffline(recodeBean);

            //问题负责人
            if (!TextUtils.isEmpty(recodeBean.getTaskResponsiblePerson())) {
                // The remembered executor for the task item is written only when a name is present
                // and the record arrived without one.
                PersonBean bean = new PersonBean();
                bean.setId(recodeBean.getExeUserId());
                bean.setName(recodeBean.getTaskResponsiblePerson());
                bean.setRoleNames(personRoleNames);
                bean.setModifyDate(String.valueOf(TimeUtils.getTimeTamp()));
                if (needSaveProblemExeUser) {
                    QualityRecentResponsiblePersonDao.saveProblemExeUser(bean, recodeBean.getTaskItemId());
                }
            }

            // 统计-记录存草稿箱
            DraftStatisticsBean draftStatisticsBean = DraftStatisticUtils.getDraftStatistics(recodeBean.getTaskId());
            // Draft statistics per task. The first save creates a count of 1. An existing count is
            // raised only when the caller passed IS_NEED_COUNT_PLUS_ONE, so reopening a saved
            // draft does not count it twice. With a stored count of 3 it becomes 4 if the flag is
            // set and stays 3 if not; either way it is saved again.
            if (draftStatisticsBean == null) {
                draftStatisticsBean = new DraftStatisticsBean();
                draftStatisticsBean.setAllCount(1);
            } else {
                if (isNeedCountPlusOne) {
                    draftStatisticsBean.setAllCount(draftStatisticsBean.getAllCount() + 1);
                }
            }
            DraftStatisticUtils.saveDraft(recodeBean.getTaskId(), draftStatisticsBean);

            ToastUtil.show(mContext, Util.getString(R.string.qm_save_success));
            finish();
        } else if (id == R.id.btn_second) {//online commit
            // Online and offline submission share the same validation and request building; the
            // only difference is the isOffline flag.
            submitProblem(false);
        } else if(id == R.id.btn_third){
            submitProblem(true);
        }else if(id == R.id.rl_problem_point){
            // Opens the standard picker with request code 1002. onActivityResult applies the
            // chosen item to the record.
            IntentUtil.startSelectStandardActivity(mContext, recodeBean.getTaskId(), recodeBean.getQualityItemTreeVoList(), 1002);
        }
    }

    /**
     * Sets status 2 on the record before checking. It checks mScore, the value last parsed by the
     * watcher, not the current text. Both bounds are inclusive: with itemScore 5, the values 0 and
     * 5 pass while 5.5 and -1 fail.
     */
    private boolean checkScoreValid(){
        recodeBean.setStatus(2);
        if (mScore > itemScore || mScore < 0) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_task_score_input_invalid));
            return false;
        }
        return true;
    }

    private boolean checkDraftInputAll(){
        // Runs the same checks as submitProblem in the same order and returns false at the first
        // failure. Unlike submitProblem, it shows no toast except the one from checkScoreValid.
        if (TextUtils.isEmpty(recodeBean.getQualityItemId())) {
            return false;

        }
        if (mPhotoList.isEmpty()) {
            return false;

        }
        if (TextUtils.isEmpty(mEtProblemContent.getText().toString())) {
            return false;
        }
        if(!checkScoreValid()){
            return false;
        }
        if (recodeBean.getRegionFlag() == 0) {
            return false;
        }
        if (recodeBean.getOrderTypeFlag() == 0) {
            return false;
        }
        return !TextUtils.isEmpty(mEtScore.getText().toString().trim());
    }
    private void submitProblem(boolean isOffline) {
        // Checks run in a fixed order and stop at the first failure with its own toast: standard,
        // description, score range, region flag, order-type flag, then a non-empty score field.
        if (TextUtils.isEmpty(recodeBean.getQualityItemId())) {
            showToast(Util.getString(R.string.qm_standard_association_empty));
            return;
        }
        String problemContent = mEtProblemContent.getText().toString();

        if (TextUtils.isEmpty(problemContent)) {
            showToast(Util.getString(R.string.qm_new_task_problem_desc));
            return;
        }
        if(!checkScoreValid()){
            return;
        }
        if (recodeBean.getRegionFlag() == 0) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_task_standard_complete_region_not_config));
            return;
        }

        if (recodeBean.getOrderTypeFlag() == 0) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_task_standard_complete_reason_not_config));
            return;
        }
        if (TextUtils.isEmpty(mEtScore.getText().toString().trim())) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_task_score_input_invalid));
            return;
        }
        if (!isOffline) {
            // Online submission disables this button until the QUALITY_STANDARD_RECORD_OFFLINE
            // event enables it again. The QUALITY_STANDARD_RECORD event closes the screen instead.
            mBtnSecond.setEnabled(false);
        }
        FocusProblemRequestBean bean = new FocusProblemRequestBean();
        bean.setOrganId(QmUserUtils.getOrganId());
        bean.setId(recodeBean.getFocusId());
        bean.setTaskCode(recodeBean.getTaskCode());
        bean.setTaskDesc(recodeBean.getTaskMemo());
        bean.setQualityItemId(recodeBean.getQualityItemId());
        // The deduction comes from recodeBean, not from the field. The score watcher keeps the two
        // equal while the scoring row is visible.
        bean.setDeductionScore(recodeBean.getDeductScore());
        bean.setAttachDtos(mPhotoList);
        bean.setMemo(problemContent);
        // checkScoreValid has already set the record's status to 2, so the request carries status
        // 2.
        bean.setStatus(recodeBean.getStatus());
        bean.setRegionId(recodeBean.getRegionId());
        bean.setProblemLabelId(recodeBean.getProblemTagBean().getId());
        bean.setFocusFinishTime(TimeUtils.getTimeTamp());
        bean.setLocation(mTasklocationdec);
        bean.setExeUserId(recodeBean.getExeUserId());
        bean.setExeUserName(recodeBean.getTaskResponsiblePerson());
        bean.setCreateOrderFlag(mCheckBoxCreateEvent.isChecked());

        // The local draft is deleted before the upload starts. After this point the request bean
        // passed to NewQualityFocusProblemOfflineUpload is the only copy of the data.
        NewQualityDraftOfflineDao.deleteOffline(recodeBean);
        new NewQualityFocusProblemOfflineUpload(this, bean, isOffline).submit();
        // A named person always goes into the recent-person list. They are also stored as the task
        // item's executor only when the record arrived without one.
        if (!TextUtils.isEmpty(recodeBean.getTaskResponsiblePerson())) {
            PersonBean personBean = new PersonBean();
            personBean.setId(recodeBean.getExeUserId());
            personBean.setName(recodeBean.getTaskResponsiblePerson());
            personBean.setRoleNames(personRoleNames);
            personBean.setModifyDate(String.valueOf(TimeUtils.getTimeTamp()));
            QualityRecentResponsiblePersonDao.saveData(personBean);

            if (needSaveProblemExeUser) {
                QualityRecentResponsiblePersonDao.saveProblemExeUser(personBean,recodeBean.getTaskItemId());
            }
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data changes nothing, whatever the request code.
        if (data == null) {
            return;
        }
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                // For request 1000, the photo index arrives as a string. RESULT_OK swaps the URL
                // of the photo at that index, and RESULT_CANCELED deletes it; position "2" targets
                // the third photo.
                String imgPath = data.getStringExtra("key_image_path");
                String position = data.getStringExtra("position");
                int posi = Integer.parseInt(position);
                AttachBean imgBean = mPhotoList.get(posi);
                imgBean.setUrl(imgPath);
                mPhotoList.remove(posi);
                mPhotoList.add(posi, imgBean);
                mPhotoAdapter.notifyDataSetChanged();
            } else if (resultCode == RESULT_CANCELED) {
                //删除时
                String position = data.getStringExtra("position");
                int postion = Integer.parseInt(position);
                mPhotoList.remove(postion);
                mPhotoAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1001) {
            // Request 1001 replaces the whole photo list with the returned list, whatever the
            // result code.
            ArrayList<AttachBean> list = data.getParcelableArrayListExtra("imgPathList");
            mPhotoList.clear();
            mPhotoList.addAll(list);
            mPhotoAdapter.notifyDataSetChanged();
        } else if(requestCode == 1002){
            if(resultCode == RESULT_OK){
                QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean bean;
                // Applies the chosen standard item to the record and the views.
                bean = data.getParcelableExtra("dataBean");
                if (bean != null) {
                    ArrayList<String> problemLabelNameList = (ArrayList<String>) bean.getProblemLabelNameList();
                    String defaultProblemLabelId = bean.getProblemLabelId();

                    // 负责人设置
                    if (TextUtils.isEmpty(bean.getDefaultExeUserId())) {
                        // Without a default executor on the item, the person remembered for its
                        // task item is used; if none is remembered, the executor is cleared.
                        // Otherwise the item's default executor replaces the current one.
                        PersonBean mPersonBean = QualityRecentResponsiblePersonDao.getProblemExeUser(bean.getTaskItemId());
                        if (mPersonBean != null) {
                            recodeBean.setTaskResponsiblePerson(mPersonBean.getName());
                            recodeBean.setExeUserId(mPersonBean.getId());
                            mTvExecPerson.setText(mPersonBean.getName());
                        } else {
                            mTvExecPerson.setText("");
                            recodeBean.setExeUserId("");
                            recodeBean.setTaskResponsiblePerson("");
                        }
                    } else {
                        recodeBean.setTaskResponsiblePerson(bean.getDefaultExeUserName());
                        recodeBean.setExeUserId(bean.getDefaultExeUserId());
                        mTvExecPerson.setText(bean.getDefaultExeUserName());
                    }

                    // The record's problem label changes only when the item carries a label id;
                    // otherwise the previous label is kept.
                    if(!TextUtils.isEmpty(defaultProblemLabelId)){
                        ProblemTagBean problemTagBean = new ProblemTagBean();
                        problemTagBean.setId(defaultProblemLabelId);
                        recodeBean.setProblemTagBean(problemTagBean);
                    }
                    recodeBean.setRegionFlag(bean.getRegionFlag());
                    recodeBean.setOrderTypeFlag(bean.getOrderTypeFlag());

                    // The scoring row is made visible before the score text is set, so the score
                    // watcher parses the new text. A score of 0 forces the deduction to 0 and
                    // hides the item-score row. Otherwise the existing deduction is shown again
                    // against the new maximum.
                    itemScore = bean.getScore();
                    mRlTaskScoring.setVisibility(View.VISIBLE);
                    if (itemScore == 0) {
                        recodeBean.setDeductScore(0);
                        mScore = 0;
                        mEtScore.setText(String.valueOf(0));
                        mRlItemScore.setVisibility(View.GONE);
                    } else {
                        mRlItemScore.setVisibility(View.VISIBLE);
                        mTvItemScore.setText(String.format(Util.getString(R.string.qm_new_task_detail_score), bean.getScore()));

                        double deductScore = recodeBean.getDeductScore();
                        if (deductScore == 0) {
                            mEtScore.setText(String.valueOf(0));
                        } else {
                            mEtScore.setText(String.valueOf(deductScore));
                        }
                    }

                    mRlInspectionResult.setVisibility(View.VISIBLE);
                    mRlTaskScoring.setVisibility(View.VISIBLE);
                    // The focus id comes from the item's id, and the quality item id comes from
                    // its parent id. The item's name becomes both the memo and the visible
                    // association text.
                    recodeBean.setFocusId(bean.getId());
                    recodeBean.setRegionId(bean.getRegionId());
                    recodeBean.setItemScore(bean.getScore());
                    recodeBean.setQualityItemId(bean.getParentId());
                    recodeBean.setQualityItemMemo(bean.getName());

                    //问题标签
                    ArrayList<ProblemTagBean> problemTagList = new ArrayList<>();
                    // Rebuilds the tags from the label names alone, all unselected. This local
                    // list shadows the field, and setProblemLabelData then copies it into the
                    // adapter's list.
                    for (String name : problemLabelNameList) {
                        ProblemTagBean tagBean = new ProblemTagBean();
                        tagBean.setName(name);
                        problemTagList.add(tagBean);
                    }
                    recodeBean.setProblemTagList(problemTagList);

                    mTvStandardAssociation.setText(bean.getName());

                    recodeBean.setAssociationTimeStamp(TimeUtils.getTimeTamp());
                    setProblemLabelData();
                }
            }
        } else if (requestCode == REQUEST_CODE_EXECUTOR) {
            // The executor id is always overwritten, even with null. The name is set only when
            // non-null, and the role names are kept for the PersonBean written on save or submit.
            String personId = data.getStringExtra(QualitySelectResponsiblePersonActivity.RESULT_INTENT_PERSONID);
            String personName = data.getStringExtra(QualitySelectResponsiblePersonActivity.RESULT_INTENT_PERSONNAME);
            personRoleNames = data.getStringExtra(QualitySelectResponsiblePersonActivity.RESULT_INTENT_PERSON_ROLENAMES);
            recodeBean.setExeUserId(personId);
            if (personName != null) {
                mTvExecPerson.setText(personName);
                recodeBean.setTaskResponsiblePerson(personName);
            }
        }
    }

    @Override
    public void getLocation(AMapLocation aMapLocation) {
        // Ignores a fix without an address so the previous address is kept.
        if (aMapLocation == null || TextUtils.isEmpty(aMapLocation.getAddress())) {
            return;
        }

        // 记录定位描述
        mTasklocationdec = aMapLocation.getAddress();
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        // QUALITY_STANDARD_RECORD closes the screen. QUALITY_STANDARD_RECORD_OFFLINE enables the
        // online button again. SEND_IMG_BEANS replaces the photo list in place and leaves it empty
        // when the event carries no list.
        switch (event.getType()) {
            // 质量检查记录
            case QUALITY_STANDARD_RECORD:
                finish();
                break;
            case QUALITY_STANDARD_RECORD_OFFLINE:
                mBtnSecond.setEnabled(true);
                break;
            case SEND_IMG_BEANS:
                List<AttachBean> imgs = (List) event.data1;
                mPhotoList.clear();
                if (imgs != null) {
                    mPhotoList.addAll(imgs);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
           default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any recognition in progress, then releases the recognizer before the base class
        // tears down.
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
        super.onDestroy();
    }

}
