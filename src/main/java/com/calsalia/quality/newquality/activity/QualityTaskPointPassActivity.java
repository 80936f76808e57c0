/*
 * Screen for marking a quality task point, or a standard-execution item, as passed. getData reads
 * an IntentDetailBean from the launching intent and uses it to decide which views show (scoring,
 * point picker, QR button), the photo limit and the title. For standard items it also restores a
 * temporarily saved result. The user then supplies memo text (typed or by voice), photos, a
 * location from the location callback and, for scoring items, a score. submit validates these and
 * hands a request bean to an upload class, which either submits online or queues the result.
 * Event-bus events close the screen, re-enable the online button, apply a scanned point code or
 * replace the photo list. getData relies on the views bound in initView and on the photo list it
 * creates.
 */
package com.calsalia.quality.newquality.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.iflytek.cloud.SpeechRecognizer;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.adapter.PhotoAdapter;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.calsalia.quality.newquality.utils.QmUserUtils;
import com.calsalia.quality.newquality.widget.DragFloatActionButton;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.inputFilter.MyInputFilter;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.PointQualifyRequestBean;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;
import com.selvevio.plugin.common.library.offline.upload.NewQualityPointQualifyOfflineUpload;
import com.selvevio.plugin.common.library.offline.upload.NewQualityStandardCompleteOfflineUpload;
import com.selvevio.plugin.common.library.offline.upload.NewQualityStandardDetailsTemporaryStorage;
import com.selvevio.plugin.common.library.user.CommonUserUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.SpeechPopupwindow;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 质量新任务点合格提交
 */
public class QualityTaskPointPassActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Request code for the point list screen; onActivityResult matches on it to read pointId,
     * pointName and scanCode.
     */
    public static final int REQUEST_CODE_POINT = 2;
    /**
     * Extra key under which getData reads the IntentDetailBean parcelable; it is not final.
     */
    public static String INTENT_DATA = "data";

    private ImageView mTvBack;
    private TextView mTvMenu;
    private TextView mTvTaskPointDesc;
    private EditText mEtTaskContent;
    private TextView mTvContentCount;
    private TextView mTvPhotoNum;
    private MyGridView mGvAddPhoto;
    private RelativeLayout mRlTaskPoint;
    private LinearLayout mLlSearchVoice;
    private RelativeLayout mRlActual;
    private TextView mTvActualScore;
    private RelativeLayout mRlTaskScoring;
    private EditText mEtScore;
    private Button mBtnFirst;
    private Button mBtnSecond;
    private LinearLayout mRlBottomBtn;
    private DragFloatActionButton mIvQmQrcode;
    /**
     * The task identifiers here are copied from the standard bean in getData and written into the
     * request beans.
     */
    private String mTaskId;
    private String mTaskItemId;
    private String mTaskCode;
    private String mTaskDesc;
    /**
     * Selected point. getData clears it unless a point name is passed and isQualified is 0. The
     * point list result or a QR scan replaces it. In inspection mode with points, submit requires
     * it.
     */
    private String mTaskPointId;
    private String mTaskPointName;
    /**
     * Score sent with standard results. It starts as the bean's actual score, is overwritten by
     * the cached value or by edits to the score field, and is parsed again in submit.
     */
    private double mScore;
    /**
     * Upper bound for the entered score, also shown as the actual score and used as the default
     * score text.
     */
    private double itemScore;
    //任务描述附件列表
    private ArrayList<AttachBean> mPhotoList;
    //地图控件
    private LocationTools mLocationTools;
    //地图控件定位地址
    private String mLocationAddress;
    /**
     * Built in getData on the same mPhotoList object; every change to that list here is followed
     * by notifyDataSetChanged.
     */
    private PhotoAdapter mPhotoAdapter;
    private TextView mTvLocation;
    private TextView mTvLocationLabel;
    //答案是否上传照片
    private boolean isPhotograph;
    //点位集合
    private ArrayList<TaskPointsBean> mPointsList;
    //点位是否合格
    private int mTaskIsQualified;
    //检查项id
    private String mTaskQualityItemId;
    //是否有点位
    private boolean hasPoint = false;
    //最大照片数量
    private int mMaxCount = 6;
    //编辑框获得焦点
    private boolean mEtTaskContentFocused;
    //任务码分类
    private String mTaskTypeCode;
    //标准执行合格原因任务
    private boolean isStandard;
    /**
     * Source of most task fields. submit also reads its region and order-type flags, and the
     * request builder reads its focus list.
     */
    private QualityStandardBean standardBean;
    /**
     * Created in onQdCreate, handed to each voice popup, and cancelled and destroyed in onDestroy.
     */
    private SpeechRecognizer recognizer;
    //点位是否上传照片
    private boolean pointPhotograph;
    private String currentTime;
    /**
     * Parsed as a long and compared with the current timestamp for type "2" standard items; it is
     * also passed to both uploaders.
     */
    private String planEndTime;
    private String taskName;
    private String exeUserId;
    /**
     * The executor id and name are set on the standard request only when this name is non-empty.
     */
    private String exeUserName;
    /**
     * Sent with point requests. A matching QR scan sets it to 1; the point list result sets it,
     * defaulting to 0; otherwise it keeps the intent value.
     */
    private int scanCode;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // The recognizer is created with no init listener and is used later by the voice popup.
        setContentView(R.layout.qm_activity_new_quality_point_pass);
        recognizer = SpeechRecognizer.createRecognizer(this, null);
    }


    @Override
    protected void initView() {
        // Binds every view getData later configures, so this must run before getData.
        mTvBack = findViewById(R.id.back_title);
        mTvMenu = findViewById(R.id.menu_text_title);
        mTvTaskPointDesc = findViewById(R.id.tv_task_point_desc);
        mEtTaskContent = findViewById(R.id.et_task_content);
        mTvContentCount = findViewById(R.id.tv_content_count);
        mTvPhotoNum = findViewById(R.id.tv_photo_num);
        mGvAddPhoto = findViewById(R.id.gv_add_photo);
        mRlTaskPoint = findViewById(R.id.rl_task_point);
        mLlSearchVoice = findViewById(R.id.ll_search_voice);
        mRlActual = findViewById(R.id.rl_actual);
        mTvActualScore = findViewById(R.id.tv_actual_score);
        mRlTaskScoring = findViewById(R.id.rl_task_scoring);
        mEtScore = findViewById(R.id.et_score);
        mTvLocationLabel = findViewById(R.id.tv_location_label);
        mRlBottomBtn = findViewById(R.id.rl_bottom_btn);
        mTvLocation = findViewById(R.id.tv_location);
        mBtnFirst = findViewById(R.id.btn_first);
        mBtnSecond = findViewById(R.id.btn_second);
        mIvQmQrcode = findViewById(R.id.iv_qm_qrcode);
        mBtnSecond.setText(StringUtils.getString(R.string.qm_generate_offline));
        mBtnFirst.setText(StringUtils.getString(R.string.qm_online_commit));
        // The list exists before getData builds the adapter on it; later code mutates this same
        // object rather than replacing it.
        mPhotoList = new ArrayList<>();
        // The callback shows the number/decimal limit toast when the filter rejects input; the
        // constructor arguments are passed as they stand.
        MyInputFilter myInputFilter = new MyInputFilter((long) Integer.MAX_VALUE, 1);
        myInputFilter.setCallBack(new MyInputFilter.InputFilterCallBack() {
            @Override
            public void callback() {
                ToastUtil.show(mContext, Util.getString(R.string.qm_inspection_et_number_decimal_limit));
            }
        });
        // setFilters replaces the whole filter array, so this is the only filter left on the score
        // field.
        mEtScore.setFilters(new InputFilter[]{myInputFilter});
    }

    @Override
    protected void setListener() {
        mTvBack.setOnClickListener(this);
        mTvMenu.setOnClickListener(this);
        mRlTaskScoring.setOnClickListener(this);
        mRlTaskPoint.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
        mBtnFirst.setOnClickListener(this);
        mIvQmQrcode.setOnClickListener(this);
        mLlSearchVoice.setOnClickListener(this);
        // Taps go to whetherAddPhotos, which either adds a photo or previews one, depending on the
        // position.
        mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                whetherAddPhotos(position);
            }
        });
        mGvAddPhoto.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is only built in getData, so this guard covers a long press that
                // comes before it exists.
                if (mPhotoAdapter != null) {
                    mPhotoAdapter.setShowDeleteIcon(true);
                }
                return true;
            }
        });
        mEtTaskContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Also fires on programmatic setText, so the default memo, cached memo and voice
                // text update the counter too.
                mTvContentCount.setText("(" + s.length() + "/150)");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtTaskContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Read when the keyboard appears, so the voice bar is offered only while the memo
                // field has focus.
                mEtTaskContentFocused = hasFocus;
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
                String score = s.toString();
                // Runs only while scoring is visible and the text is non-empty. An out-of-range
                // value only warns and still stays in mScore; for example, with itemScore 10,
                // typing "12" sets mScore to 12 and shows a toast. submit checks the range again.
                if (mRlTaskScoring.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(score)) {
                    mScore = Double.parseDouble(score);
                    if (mScore > itemScore) {
                        ToastUtil.show(mContext, Util.getString(R.string.qm_task_score_input_invalid));
                    } else if (mScore < 0) {
                        ToastUtil.show(mContext, Util.getString(R.string.qm_task_score_input_invalid));
                    }
                }
            }
        });
        // While the keyboard is up, the bottom buttons are hidden so they do not sit above it;
        // hiding the keyboard brings them back and hides the voice bar.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mRlBottomBtn.setVisibility(View.GONE);
                if (mEtTaskContentFocused) {
                    mLlSearchVoice.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                mLlSearchVoice.setVisibility(View.GONE);
                mRlBottomBtn.setVisibility(View.VISIBLE);

            }
        });
    }

    private void whetherAddPhotos(int position) {
        // A position at or past the list size, or any tap while the list is empty, opens the
        // camera; a tap on an existing photo opens the preview at that index.
        if (CollectionUtils.isEmpty(mPhotoList) || mPhotoList.size() <= position) {
            PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> imageList, boolean isUrl) {
                    if (!CollectionUtils.isEmpty(imageList)) {
                        // Only the first returned path is used. The new photo is stamped with the
                        // current time, type 1 and the last located address, which stays null
                        // until the first location fix.
                        AttachBean attachBean = new AttachBean();
                        attachBean.setLocationTime(TimeUtils.getTimeTamp());
                        attachBean.setAttachType(1);
                        attachBean.setLocation(mLocationAddress);
                        attachBean.setUrl(imageList.get(0));
                        // New photos go to the front; for example, with 2 photos and a limit of 6,
                        // the new one becomes index 0 and the label reads (3/6).
                        mPhotoList.add(0, attachBean);
                        mPhotoAdapter.notifyDataSetChanged();
                        mTvPhotoNum.setText("*上传照片(" + mPhotoList.size() + "/" + mMaxCount + ")");
                    }
                }

                @Override
                public void onGalleryError(int errorCode, String errorMessage) {

                }
            });
        } else {
            ImagePreviewActivity2.startActivity(mContext, mPhotoList, position, true, true);
        }
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        // With no intent, all setup is skipped, but location tracking still starts below.
        if (null != intent) {
            IntentDetailBean intentBean = intent.getParcelableExtra(INTENT_DATA);
            standardBean = intentBean.getStandardBean();
            mTaskId = standardBean.getTaskId();
            mTaskCode = standardBean.getTaskCode();
            mTaskDesc = standardBean.getTaskMemo();
            mTaskItemId = standardBean.getTaskItemId();
            mTaskPointId = intentBean.getTaskPointId();
            mTaskPointName = intentBean.getTaskPointName();
            mTaskIsQualified = intentBean.getIsQualified();
            mTaskQualityItemId = standardBean.getQualityItemId();
            mTaskTypeCode = intentBean.getTaskTypeCode();
            isPhotograph = standardBean.isPhotograph();
            isStandard = intentBean.isStandard();
            pointPhotograph = standardBean.isPointPhotograph();
            taskName = intentBean.getTaskName();
            currentTime = intentBean.getCurrentTime();
            planEndTime = intentBean.getPlanEndTime();
            mPointsList = standardBean.getTaskPoints();
            itemScore = standardBean.getItemScore();
            mScore = standardBean.getActualScore();
            exeUserId = intentBean.getExeUserId();
            exeUserName = intentBean.getTaskResponsiblePerson();
            scanCode = intentBean.getScanCode();
            // hasPoint becomes true when the standard's point list is non-empty; it drives the
            // photo limit, the point picker and the QR button.
            if (!CollectionUtils.isEmpty(mPointsList)) {
                hasPoint = true;
            }

            //标准执行合格原因，且任务码分类为 "1" 时显示评分
            if (isStandard && "1".equals(mTaskTypeCode)) {
                // Scoring layout: the actual and editable score rows show, and photos are capped
                // at 3. Otherwise the cap is 6 with points and 30 without.
                mRlActual.setVisibility(View.VISIBLE);
                mRlTaskScoring.setVisibility(View.VISIBLE);
                mMaxCount = 3;
            } else {
                if (hasPoint) {
                    mMaxCount = 6;
                } else {
                    mMaxCount = 30;
                }
                mTvPhotoNum.setText("*上传照片(0/" + mMaxCount + ")");
                mRlActual.setVisibility(View.GONE);
                mRlTaskScoring.setVisibility(View.GONE);
            }
            // Built only after mMaxCount is settled; the adapter also receives the photo count
            // label.
            mPhotoAdapter = new PhotoAdapter(this, mPhotoList, mMaxCount, true);
            mGvAddPhoto.setAdapter(mPhotoAdapter);
            mPhotoAdapter.setTextPhotoNum(mTvPhotoNum);

            // 标准执行合格原因
            if (isStandard) {
                // Standard mode gets its own title, a default memo, and the temporary-save menu
                // only when there are no points; the point picker and QR button are hidden.
                initTitleView(StringUtils.getString(R.string.qm_new_point_standard_pass));
                mEtTaskContent.setText(Util.getString(R.string.qm_over));
                if (!hasPoint) {
                    mTvMenu.setText(StringUtils.getString(R.string.qm_temporarySave));
                }
                mRlTaskPoint.setVisibility(View.GONE);
                mIvQmQrcode.setVisibility(View.GONE);
            } else { //巡检合格原因
                initTitleView(StringUtils.getString(R.string.qm_new_task_detail_point_pass));
                mRlTaskPoint.setVisibility(hasPoint ? View.VISIBLE : View.GONE);
                mIvQmQrcode.setVisibility(hasPoint ? View.VISIBLE : View.GONE);
            }

            //检查是否传过来点位
            if (null != mTaskPointName && 0 == mTaskIsQualified) {
                // A point passed in is kept only when its name is present and it is not yet
                // qualified; otherwise the id is cleared, so inspection mode with points must pick
                // one.
                mTvTaskPointDesc.setText(mTaskPointName);
            } else {
                mTaskPointId = null;
            }
            // Both fields default to the full item score. When scoring is visible, this setText
            // fires the score watcher, which sets mScore to itemScore.
            mTvActualScore.setText(String.valueOf(itemScore));
            mEtScore.setText(String.valueOf(itemScore));

            //获取缓存的标准执行
            if (isStandard) {
                // The cache is keyed by task item id. Memo, score, location text and attachments
                // are restored, overwriting the defaults set above.
                StandardCompleteRequestBean standardCompleteRequestBean = NewQualityStandardDetailsTemporaryStorage.getCompleteOfflineTask(mTaskItemId);
                if (null != standardCompleteRequestBean) {
                    mEtTaskContent.setText(TextUtils.isEmpty(standardCompleteRequestBean.getResultMemo()) ? "" : standardCompleteRequestBean.getResultMemo());
                    mScore = standardCompleteRequestBean.getActualScore();
                    mEtScore.setText(String.valueOf(mScore));
                    mTvLocation.setText(!TextUtils.isEmpty(standardCompleteRequestBean.getFinishPosition()) ? standardCompleteRequestBean.getFinishPosition() : "");
                    List<AttachBean> attachBeanList = standardCompleteRequestBean.getAttachDtos();
                    if (null != attachBeanList && !attachBeanList.isEmpty()) {
                        for (int i = 0; i < attachBeanList.size(); i++) {
                            AttachBean attachBean = attachBeanList.get(i);
                            // Only attachments that are local paths and have an empty referId go
                            // back into the photo list.
                            if (StringUtils.isPath(attachBean.getUrl()) && TextUtils.isEmpty(attachBean.getReferId())) {
                                mPhotoList.add(attachBean);
                            }
                        }
                        if (null != mPhotoAdapter) {
                            mPhotoAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        // Puts the cursor after any default or restored memo text.
        mEtTaskContent.setSelection(mEtTaskContent.getText().toString().length());
        // On each fix, the address up to its first "?" is shown; for example, "Road 5?x" shows
        // "Road 5". An empty address hides both the label and the text.
        mLocationTools = new LocationTools(this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                mLocationAddress = aMapLocation.getAddress();
                if (TextUtils.isEmpty(mLocationAddress)) {
                    mTvLocationLabel.setVisibility(View.GONE);
                    mTvLocation.setVisibility(View.GONE);
                } else {
                    mTvLocationLabel.setVisibility(View.VISIBLE);
                    mTvLocation.setVisibility(View.VISIBLE);
                    String addressContent = mLocationAddress;
                    int markIndex = addressContent.indexOf("?");
                    if (markIndex != -1) {
                        addressContent = addressContent.substring(0, markIndex);
                    }
                    mTvLocation.setText(addressContent);
                }
            }
        });
        // Tracking runs until onDestroy stops it.
        mLocationTools.start();

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.menu_text_title) {
            // Temporary save needs a non-empty memo. It stores a standard request with the current
            // mScore, photos and shown location. Only on success does an alert appear, and its OK
            // button closes the screen.
            String etResultMemo = mEtTaskContent.getText().toString();
            if (TextUtils.isEmpty(etResultMemo)) {
                showToast(StringUtils.getString(R.string.qm_new_task_problem_desc));
                return;
            }
            if (NewQualityStandardDetailsTemporaryStorage.saveCompleteOffline(getStandardCompleteRequestBean(etResultMemo, mScore, mPhotoList, mTvLocation.getText().toString().trim()))) {
                DialogUtil.showAlert(mContext, StringUtils.getString(R.string.qm_new_temporary_storage_success), new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                });
            }
        } else if (id == R.id.rl_task_point) {
            // The chosen point comes back through onActivityResult under REQUEST_CODE_POINT.
            IntentUtil.setQualityPointListActivity(mContext, mTaskId, true, mTaskQualityItemId, mPointsList, REQUEST_CODE_POINT);
        } else if (id == R.id.btn_second) {
            // The second button always queues the result offline.
            submit(true);
        } else if (id == R.id.btn_first) {
            //拿出网络类型，判断当前网络情况
            NetworkUtil.interfaceJudgment(new NetworkUtil.OnNetStatus() {
                @Override
                public void netStatus(boolean isOnlie) {
                    submit(!isOnlie);
                }
            });
        } else if (id == R.id.iv_qm_qrcode) {
            startActivity(new Intent(mContext, QrCodeActivity.class));
        } else if (id == R.id.ll_search_voice) {
            KeyBoardUtil.hideKeyBoard(mContext, mEtTaskContent);
            // Without RECORD_AUDIO, this requests it with code 1 and shows no popup; with it, the
            // speech popup opens over the root layout.
            String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
            if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 1);
            } else {
                new SpeechPopupwindow(this, findViewById(R.id.rl_root), recognizer, new SpeechPopupwindow.SpeechListener() {
                    @Override
                    public void onResult(String content) {
                        // Recognized text is appended to the memo, not substituted for it.
                        mEtTaskContent.setText(mEtTaskContent.getText().toString() + content);
                        String contentStr = mEtTaskContent.getText().toString();
                        //EditText 光标定位到文本最后
                        if (!TextUtils.isEmpty(contentStr)) {
                            mEtTaskContent.setSelection(contentStr.length());
                        }
                    }
                });
            }
        }
    }

    /**
     * isOffline true queues the result through the offline uploader, false submits online.
     * Every check returns before the online button is disabled, so a failed check leaves it
     * enabled.
     */
    private void submit(boolean isOffline) {
        // Inspection mode with points needs a selected point.
        if (!isStandard && hasPoint && TextUtils.isEmpty(mTaskPointId)) {
            showToast(StringUtils.getString(R.string.qm_new_point_empty));
            return;
        }
        String content = mEtTaskContent.getText().toString();
        // A memo is required only in inspection mode; standard mode starts with a default memo.
        if (!isStandard && TextUtils.isEmpty(content)) {
            showToast(StringUtils.getString(R.string.qm_new_create_task_complete_content_hint));
            return;
        }

        boolean mCheckPhoto = mPhotoList != null && !mPhotoList.isEmpty();
        // 标准执行合格原因任务是否上传照片
        if (isStandard) {
            if (!mCheckPhoto && !isPhotograph) {
                showToast(StringUtils.getString(R.string.qm_new_task_photo_empty));
                return;
            }
        } else {
            if (!mCheckPhoto && !pointPhotograph) {
                showToast(StringUtils.getString(R.string.qm_new_task_photo_empty));
                return;
            }
        }

        //校验分数
        if (mRlTaskScoring.getVisibility() == View.VISIBLE) {
            // Empty text sets mScore to 0 and stops. Otherwise the value must lie in 0..itemScore;
            // for example, with itemScore 10, "10.5" is refused and "10" passes.
            String scoreText = mEtScore.getText().toString();
            if (TextUtils.isEmpty(scoreText)) {
                mScore = 0;
                ToastUtil.show(mContext, Util.getString(R.string.qm_task_score_input_invalid));
                return;
            } else {
                mScore = Double.parseDouble(scoreText);
                if (mScore > itemScore) {
                    ToastUtil.show(mContext, Util.getString(R.string.qm_task_score_input_invalid));
                    return;
                } else if (mScore < 0) {
                    ToastUtil.show(mContext, Util.getString(R.string.qm_task_score_input_invalid));
                    return;
                }
            }
        }
        if (isStandard && "1".equals(mTaskTypeCode)) {
            // Scoring-type standard items also need non-zero region and order-type flags on the
            // standard bean.
            if (standardBean.getRegionFlag() == 0) {
                ToastUtil.show(mContext, Util.getString(R.string.qm_task_standard_complete_region_not_config));
                return;
            }
            if (standardBean.getOrderTypeFlag() == 0) {
                ToastUtil.show(mContext, Util.getString(R.string.qm_task_standard_complete_reason_not_config));
                return;
            }
        }
        // 在线提交时暂时禁用在线按钮
        if (!isOffline) {
            // Every check above returns earlier, so the button stays enabled on a failed check.
            // The overdue path below re-enables it through the event it posts.
            mBtnFirst.setEnabled(false);
        }
        Map<String, String> map = new HashMap<>();
        map.put("isOffLine", String.valueOf(isOffline));
        if (!isStandard) {
            // The inspection request takes the organ id from CommonUserUtils, along with the memo,
            // photos, scanCode, shown location text and the current time as finish time.
            PointQualifyRequestBean requestBean = new PointQualifyRequestBean();
            requestBean.setOrganId(CommonUserUtils.getQmOrganId());
            requestBean.setTaskCode(mTaskCode);
            requestBean.setTaskDesc(mTaskDesc);
            requestBean.setTaskPointId(mTaskPointId);
            requestBean.setResultMemo(content);
            requestBean.setAttachDtos(mPhotoList);
            requestBean.setScanCode(scanCode);
            requestBean.setPosition(mTvLocation.getText().toString().trim());
            requestBean.setFinishTime(TimeUtils.getTimeTamp());
            NewQualityPointQualifyOfflineUpload uploadPointQualify = new NewQualityPointQualifyOfflineUpload(this, requestBean, isOffline, planEndTime, taskName);
            uploadPointQualify.submit();
        } else {
            // 任务到期时间不为空时判断是否逾期
            if ("2".equals(mTaskTypeCode) && !TextUtils.isEmpty(planEndTime) && TimeUtils.getTimeTamp() > Long.parseLong(planEndTime)) {
                // Type "2" items whose planEndTime (parsed as a long) is earlier than now are
                // refused. The posted event makes this activity re-enable the online button.
                showToast(taskName + "任务已逾期，提交失败。");
                EventAction action = new EventAction(EventType.QUALITY_STANDARD_OVER_OFFLINE);
                EventBus.getDefault().post(action);
                return;
            }
            // Built with the same helper the temporary save uses, so both carry identical fields.
            StandardCompleteRequestBean requestBean = getStandardCompleteRequestBean(content, mScore, mPhotoList, mTvLocation.getText().toString().trim());
            NewQualityStandardCompleteOfflineUpload uploadOfflineStandard = new NewQualityStandardCompleteOfflineUpload(this, requestBean, isOffline, planEndTime, taskName);
            uploadOfflineStandard.submit();

        }
    }

    @NonNull
    private StandardCompleteRequestBean getStandardCompleteRequestBean(String result, double actualScore, ArrayList<AttachBean> attachDtos, String location) {
        StandardCompleteRequestBean requestBean = new StandardCompleteRequestBean();
        requestBean.setOrganId(QmUserUtils.getOrganId());
        requestBean.setTaskCode(mTaskCode);
        if (!TextUtils.isEmpty(mTaskPointId)) {
            requestBean.setTaskPointId(mTaskPointId);
        }
        requestBean.setTaskDesc(mTaskDesc);
        requestBean.setTaskId(mTaskId);
        requestBean.setTaskItemId(mTaskItemId);
        requestBean.setResultMemo(result);
        requestBean.setItemScore(itemScore);
        requestBean.setActualScore(actualScore);
        requestBean.setAttachDtos(attachDtos);
        requestBean.setFinishPosition(location);
        requestBean.setFinishTime(TimeUtils.getTimeTamp());
        if (!TextUtils.isEmpty(exeUserName)) {
            requestBean.setExeUserId(exeUserId);
            requestBean.setExeUserName(exeUserName);
        }
        requestBean.setTaskItemFocusDtoList(standardBean.getTaskItemFocusDtoList());
        return requestBean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data is ignored, so a cancelled screen that returns nothing leaves the
        // state unchanged.
        if (null == data) {
            return;
        }
        if (requestCode == REQUEST_CODE_POINT) {
            // The point id is always replaced and may become null. The name label changes only
            // when a name is returned, and scanCode defaults to 0.
            mTaskPointId = data.getStringExtra("pointId");
            String name = data.getStringExtra("pointName");
            scanCode = data.getIntExtra("scanCode", 0);
            if (null != name) {
                mTvTaskPointDesc.setText(name);
            }
        } else if (requestCode == 1000) {
            // 图片预览返回：替换或删除对应位置的照片
            if (resultCode == RESULT_OK) {
                // Preview result: RESULT_OK gives a new path for the photo at the string-encoded
                // position, and RESULT_CANCELED removes that photo.
                String filepath = data.getStringExtra("key_image_path");
                int position = Integer.parseInt(data.getStringExtra("position"));
                AttachBean lastBean = mPhotoList.get(position);
                // The same bean is updated in place, then removed and re-inserted at its index, so
                // the order is unchanged.
                lastBean.setUrl(filepath);
                mPhotoList.remove(position);
                mPhotoList.add(position, lastBean);
                mPhotoAdapter.notifyDataSetChanged();
            } else if (resultCode == RESULT_CANCELED) {
                int position = Integer.parseInt(data.getStringExtra("position"));
                mPhotoList.remove(position);
                mPhotoAdapter.notifyDataSetChanged();
            }
            // Refreshed after both outcomes, so the label shows the current count against
            // mMaxCount.
            mTvPhotoNum.setText("*上传照片(" + mPhotoList.size() + "/" + mMaxCount + ")");
        }
    }

    @Override
    public void onResume() {
        // Only defers to the base class.
        super.onResume();
    }

    @Override
    public void onPause() {
        // Only defers to the base class.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops tracking only if it started, then drops the reference.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        // Cancels any recognition in progress before destroying the recognizer.
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            // QUALITY_STANDARD_OVER closes the screen, and QUALITY_STANDARD_OVER_OFFLINE
            // re-enables the online button that submit disabled.
            case QUALITY_STANDARD_OVER:
                finish();
                break;
            case QUALITY_STANDARD_OVER_OFFLINE:
                mBtnFirst.setEnabled(true);
                break;
            case QRCODE_CALLBACK:
                // The scanned code in action.data1 is compared with each point code inside a
                // progress dialog.
                dialogOn();
                TaskPointsBean pointsBean = null;
                boolean hasUnQualifiedPoint = false, matched = false;
                for (TaskPointsBean bean : mPointsList) {
                    boolean open = bean.getIsQualified() == 0;
                    hasUnQualifiedPoint |= open;
                    // hasUnQualifiedPoint tells whether any point is still open. With duplicate
                    // codes only the earliest matching point is used, and only if its isQualified
                    // is 0.
                    if (!matched && bean.getCode().equals(action.data1)) {
                        matched = true;
                        pointsBean = open ? bean : null;
                    }
                }
                dialogOff();
                // Example: points A (qualified 1) and B (qualified 0). Scanning B selects it.
                // Scanning A gives the point-done alert, because B is open. An unknown code gives
                // the list-title alert, and scanning A when every point is qualified gives the
                // finish alert.
                if (pointsBean != null) {
                    mTaskPointId = pointsBean.getTaskPointId();
                    mTaskPointName = pointsBean.getName();
                    // 1 marks that the point was chosen by scan; it is sent with the point
                    // request.
                    scanCode = 1;
                    if (null != mTaskPointName) {
                        mTvTaskPointDesc.setText(mTaskPointName);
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
                // Clears and refills the list the adapter holds instead of swapping it, so the
                // adapter keeps seeing it. A null list just empties the photos.
                List<AttachBean> beanList = (List<AttachBean>) action.data1;
                mPhotoList.clear();
                if (null != beanList) {
                    mPhotoList.addAll(beanList);
                }
                mPhotoAdapter.notifyDataSetChanged();
                mTvPhotoNum.setText("*上传照片(" + mPhotoList.size() + "/" + mMaxCount + ")");
                break;
        }
    }
}
