/*
 * Records a problem found at a patrol point of a task and either posts it to the server or saves
 * it for later upload. Task and point ids come from intent extras in initView, the problem type
 * comes back from a picker screen in onActivityResult, and chosen label ids build up in
 * selectTagIds. The description is capped at 200 characters, and photos are added through
 * PhotoManager or replaced by a SEND_IMG event. Online submit first uploads the photos, then posts
 * the report with the returned values. Without a network, the report is saved offline instead.
 */
package com.calsalia.sc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.adapter.CommonPhotoAdapter;
import com.calsalia.sc.adapter.ScSelectProblemTagAdapter;
import com.calsalia.sc.bean.ProblemTagBean;
import com.calsalia.sc.bean.ProblemTypeBean;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.httputils.CommonParamsWrapper;
import com.calsalia.sc.offline.ScOfflineDao;
import com.selvevio.plugin.common.library.offline.bean.ScReportRequestBean;
import com.calsalia.sc.service.ScApi;
import com.calsalia.sc.utils.IntentUtil;
import com.calsalia.sc.utils.ScTimeUtils;
import com.calsalia.sc.utils.ScUserUtils;
import com.calsalia.sc.widget.ScrollableEditText;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.ScTagFlowLayout;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * description //记录问题页面
 */
public class ScRecordProblemActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Passed when the type picker is launched; onActivityResult only reads the picked type when
     * the returned request code equals this value.
     */
    private static final int REQUEST_CODE_SELECT_PROBLEM = 0;
    /**
     * 问题类型视图
     */
    private LinearLayout mLlSelectQuestion;
    /**
     * 问题类型标识
     */
    private TextView mTvQuestionTag;
    /**
     * 问题标签视图
     */
    private ScTagFlowLayout mTflTagLayout;
    /**
     * 问题描述
     */
    private ScrollableEditText mEtDescription;
    /**
     * 内容字数统计
     */
    private TextView mTvContentCount;
    /**
     * 图片展示视图
     */
    private MyGridView mGvDisplayPhoto;
    /**
     * 离线
     */
    private TextView mTvCreateOffline;
    /**
     * 提交
     */
    private TextView mTvOnlineSubmit;
    /**
     * 标签列表
     */
    private List<ProblemTagBean> tagList;
    /**
     * 选择的标签id列表
     */
    private List<String> selectTagIds;
    /**
     * 适配器
     */
    private ScSelectProblemTagAdapter mTagAdapter;
    /**
     * 选择问题的分割线
     */
    private View mProblemDividerView;
    /**
     * 底部布局
     */
    private LinearLayout mBottomLayout;
    /**
     * 问题图片集合
     */
    private List<String> mPhotoList;
    /**
     * 图片展示适配器
     */
    private CommonPhotoAdapter mPhotoAdapter;
    /**
     * 任务信息
     */
    private ScTaskListBean.DataBean.ResultListBean mDetailBean;
    /**
     * 巡更点信息
     */
    private ScTaskListBean.DataBean.ResultListBean.TaskPointListBean mPointBean;
    /**
     * 辅助人ID
     */
    private List<String> auxiliaryIds;
    /**
     * 问题类型id
     */
    private String selectProblemTypeId;
    /**
     * 问题描述
     */
    private String problemDescription;

    /**
     * Task fields copied from the "taskInfo" extra; they stay null when that extra is missing.
     */
    private String taskId;
    private String taskCode;
    private String taskDesc;
    /**
     * Stays 0 without task extras, so any positive server time counts as past the deadline and
     * both submit buttons only show the overdue toast.
     */
    private long planEndTime;
    private String taskPointId;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_record);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.sc_title_record_question));
        mLlSelectQuestion = (LinearLayout) findViewById(R.id.ll_select_question);
        mTvQuestionTag = (TextView) findViewById(R.id.tv_question_tag);
        mTflTagLayout = (ScTagFlowLayout) findViewById(R.id.tfl_tag_layout);
        mEtDescription = (ScrollableEditText) findViewById(R.id.et_description);
        mTvContentCount = (TextView) findViewById(R.id.tv_content_count);
        mGvDisplayPhoto = (MyGridView) findViewById(R.id.gv_display_photo);
        mTvCreateOffline = (TextView) findViewById(R.id.tv_create_offline);
        mTvOnlineSubmit = (TextView) findViewById(R.id.tv_online_submit);
        mProblemDividerView = findViewById(R.id.view_problem_divider);
        mBottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_layout);
        // The same list object is handed to mTagAdapter, and updateSelectProblemType refills it in
        // place, so it must not be reassigned after this point.
        tagList = new ArrayList<>();
        selectTagIds = new ArrayList<>();
        mTagAdapter = new ScSelectProblemTagAdapter(tagList);
        if (getIntent() != null) {
            // Unchecked cast; a missing extra leaves null, which is then sent as the auxiliary
            // user list in both submit paths.
            auxiliaryIds = (List<String>) getIntent().getSerializableExtra("selectedWorkerIds");
            mPointBean = (ScTaskListBean.DataBean.ResultListBean.TaskPointListBean) getIntent().getSerializableExtra("sc_point_info");
            mDetailBean = (ScTaskListBean.DataBean.ResultListBean) getIntent().getSerializableExtra("taskInfo");
            if(mDetailBean != null){
                taskId = mDetailBean.getTaskId();
                taskCode = mDetailBean.getTaskCode();
                taskDesc = mDetailBean.getRouteName();
                planEndTime = mDetailBean.getPlanEndTime();
            }
            if(mPointBean != null){
                taskPointId = mPointBean.getTaskPointId();
            }
        }
        // mPhotoList must exist before the grid listeners or submit validation can touch it.
        initPhotoView();
        // No type is chosen yet at this point, so this hides the tag area.
        isShowDivider();
    }

    /**
     * Shows the divider and the tag layout only once a problem type id is set; runs at start and
     * after each type pick.
     */
    private void isShowDivider() {
        if (TextUtils.isEmpty(selectProblemTypeId)) {
            mProblemDividerView.setVisibility(View.GONE);
            mTflTagLayout.setVisibility(View.GONE);
        } else {
            mProblemDividerView.setVisibility(View.VISIBLE);
            mTflTagLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        mLlSelectQuestion.setOnClickListener(this);
        mTvCreateOffline.setOnClickListener(this);
        mTvOnlineSubmit.setOnClickListener(this);
        mTflTagLayout.setAdapter(mTagAdapter);

        mTflTagLayout.setOnTagClickListener(new ScTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping an unselected tag selects it, adds its label id and appends its name to
                // the description with a space, so "Leak" plus tag "Broken" gives "Leak Broken".
                // Tapping a selected tag only removes its id; the text stays as it is.
                ProblemTagBean tagBean = mTagAdapter.getItem(position);
                if (tagBean != null) {
                    if (view.isSelected()) {
                        view.setSelected(false);
                        selectTagIds.remove(tagBean.getProblemLabelId());
                    } else {
                        view.setSelected(true);
                        selectTagIds.add(tagBean.getProblemLabelId());
                        if (!TextUtils.isEmpty(tagBean.getProblemLabelName())) {
                            if (TextUtils.isEmpty(problemDescription)) {
                                problemDescription = tagBean.getProblemLabelName();
                            } else {
                                problemDescription = problemDescription + " " + tagBean.getProblemLabelName();
                            }
                            // setText fires the TextWatcher below, which re-reads
                            // problemDescription and applies the 200-character cap before the
                            // cursor is moved to the end.
                            mEtDescription.setText(problemDescription);
                            mEtDescription.setSelection(mEtDescription.length());
                        }
                    }

                }
                // Returning true marks the tap as handled.
                return true;
            }
        });

        mGvDisplayPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //当点击图片的时候
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                whetherAddPhotos(position);
            }
        });

        mGvDisplayPhoto.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press on any cell only switches the adapter into showing delete icons.
                if (mPhotoAdapter != null){
                    mPhotoAdapter.setShowDeleteIcon(true);
                }
                return true;
            }
        });

        mEtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps problemDescription in step with the field, so typed text and appended tag
                // names build on each other.
                problemDescription = mEtDescription.getText().toString();

                // An empty field shows "0/200"; otherwise the counter is the length, for example
                // "57/200".
                if (TextUtils.isEmpty(problemDescription)) {
                    mTvContentCount.setText("0/200");
                    mEtDescription.setSelection(0);
                } else if (problemDescription.length() > 200) {
                    // A paste that reaches 230 characters is cut to the first 200. This setText
                    // runs afterTextChanged again; the second pass sees length 200 and takes the
                    // last branch. Control then returns here to show the toast and the 200/200
                    // counter.
                    mEtDescription.setText(problemDescription.substring(0, 200));
                    showToast(getString(R.string.sc_toast_input_extra));
                    mTvContentCount.setText("200/200");
                    mEtDescription.setSelection(200);
                } else {
                    mTvContentCount.setText(problemDescription.length() + "/200");
                }
            }
        });

        // Hides the bottom submit buttons while the soft keyboard is up, so they do not sit above
        // the keyboard.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                //键盘弹出的时候隐藏底部布局
                mBottomLayout.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                //键盘隐藏的时候显示底部布局
                mBottomLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Nothing is loaded here; all data comes from intent extras and the type picker.
     */
    @Override
    protected void getData() {

    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_select_question) {
            //选择问题类型
            IntentUtil.startSelectProblemActivity(this, REQUEST_CODE_SELECT_PROBLEM);
        } else if (viewId == R.id.tv_create_offline) {
            //生成离线
            if (ScTimeUtils.getInstance().getServerTime() > planEndTime) {
                // Reached when the server time is past the task's planned end; saving offline is
                // refused the same way as online submit.
                showToast(this.getString(R.string.sc_tip_overdue_offline));
                return;
            }
            // The double-click guard is keyed by view id, so rapid taps cannot create two offline
            // records or two uploads.
            if (!ButtonUtils.isFastDoubleClick(R.id.tv_create_offline)) {
                submitOrCache(false);
            }
        } else if (viewId == R.id.tv_online_submit) {
            //在线提交
            if (ScTimeUtils.getInstance().getServerTime() > planEndTime) {
                showToast(this.getString(R.string.sc_tip_overdue_online));
                return;
            }
            if (!ButtonUtils.isFastDoubleClick(R.id.tv_online_submit)) {
                submitOrCache(true);
            }
        }
    }

    /**
     * 提交或者缓存
     *
     * @param online true:提交  false 缓存
     */
    private void submitOrCache(boolean online) {
        // Checks run in order: type, at least one tag, non-empty description, at least one photo.
        // The first one that fails shows its toast and stops.
        if (TextUtils.isEmpty(selectProblemTypeId)) {
            showToast(getString(R.string.sc_toast_select_problem_type));
            return;
        }
        if (CollectionUtils.isEmpty(selectTagIds)) {
            showToast(getString(R.string.sc_toast_select_problem_tag));
            return;
        }
        if (TextUtils.isEmpty(mEtDescription.getText().toString())) {
            showToast(this.getString(R.string.sc_toast_input_problem_description));
            return;
        }
        if (CollectionUtils.isEmpty(mPhotoList)) {
            showToast(StringUtils.getString(R.string.sc_toast_input_problem_pictures));
            return;
        }
        // With a network, the photos are uploaded and submit() runs from the upload callback.
        // Without one, the report is saved offline, and the dialog closes the screen on confirm.
        if (online) {
            if (NetworkUtil.isNetworkAvaliable(this)) {
                uploadImages(mPhotoList);
            } else {
                if (createOfflineData()) {
                    DialogUtil.showAlert(this, getString(R.string.sc_toast_online_no_network), new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog colorDialog) {
                            finish();
                        }
                    });
                } else {
                    showToast(this.getString(R.string.sc_toast_create_offline_failure));
                }
            }
        } else {
            // Explicit offline save; the screen closes only after the user confirms the success
            // dialog.
            if (createOfflineData()) {
                DialogUtil.showAlert(this, getString(R.string.sc_tip_offline_success), new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog colorDialog) {
                        finish();
                    }
                });
            } else {
                showToast(this.getString(R.string.sc_toast_create_offline_failure));
            }
        }
    }

    /**
     * Builds the offline record from the same fields as submit(), plus creation time, task code
     * and route name. It holds the local photo paths instead of uploaded values and returns the
     * saveOffline result.
     */
    private boolean createOfflineData() {
        ScReportRequestBean requestBean = new ScReportRequestBean();
        requestBean.setCreateUserId(ScUserUtils.getInstance().getUserId());
        requestBean.setDescription(mEtDescription.getText().toString());
        requestBean.setImgList(mPhotoList);
        requestBean.setProblemCreateTime(ScTimeUtils.getInstance().getServerTime());
        requestBean.setProblemLabelIdList(selectTagIds);
        requestBean.setProblemTypeId(selectProblemTypeId);
        requestBean.setTaskId(taskId);
        requestBean.setTaskPointId(taskPointId);
        requestBean.setTaskCode(taskCode);
        requestBean.setTaskDesc(taskDesc);
        requestBean.setAuxiliaryUserList(auxiliaryIds);
        return ScOfflineDao.saveOffline(requestBean);
    }

    private void uploadImages(List<String> mPhotoList) {
        // The start callback shows the loading dialog. On success the dialog is left on and the
        // returned list goes to submit(), whose callbacks turn it off. On failure it toasts any
        // message and turns it off.
        LFUploadManager.getInstance().upload300KImg(mPhotoList, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(List<String> data) {
                submit(data);
            }

            @Override
            public void onFailureCallBack(String errorMsg) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.show(ScRecordProblemActivity.this, errorMsg);
                }
                dialogOff();
            }
        });
    }

    private void submit(List<String> photos) {

        // imgList uses the values returned by the upload, not the local paths in mPhotoList.
        Map<String, Object> params = new HashMap<>();
        params.put("createUserId", ScUserUtils.getInstance().getUserId());
        params.put("description", mEtDescription.getText().toString());
        params.put("imgList", photos);
        params.put("problemLabelIdList", selectTagIds);
        params.put("problemTypeId", selectProblemTypeId);
        params.put("taskId", taskId);
        params.put("taskPointId", taskPointId);
        params.put("auxiliaryUserList", auxiliaryIds);

        // The report map is wrapped twice: once as "myParam" beside sourceSystem "1", then again
        // as the "body" parameter.
        Map<String, Object> map = new HashMap<>();
        map.put("myParam", CommonParamsWrapper.assembleTypeRequestParams(params));
        map.put("sourceSystem", "1");

        EasyHttp.post(ScApi.URL_PROBLEM_SUBMIT)
                .params("body", CommonParamsWrapper.assembleBodyRequestParams(map))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                        dialogOff();
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Posts an SC_POINT_RECORD_PROBLEM event on the default EventBus before
                        // closing, so subscribers learn that a problem was recorded.
                        EventAction<String> eventAction = new EventAction<>(EventType.SC_POINT_RECORD_PROBLEM);
                        EventBus.getDefault().post(eventAction);
                        dialogOff();
                        showToast(getString(R.string.sc_toast_problem_submit_success));
                        finish();
                    }
                });
    }


    /**
     * 初始化
     */
    private void initPhotoView() {
        // 展示的图片集合
        mPhotoList = new ArrayList<>();
        // 图片展示适配器
        mPhotoAdapter = new CommonPhotoAdapter(this, mPhotoList, 3);
        // The adapter shares mPhotoList, so later additions to the list only need a notify.
        mGvDisplayPhoto.setAdapter(mPhotoAdapter);
    }

    /**
     * 是否添加图片
     */
    private void whetherAddPhotos(int positionClicked) {
        // 如果点击的不是已有图片,选择图片;否则预览图片
        if (CollectionUtils.isEmpty(mPhotoList) || mPhotoList.size() <= positionClicked) {
            // 图片选择器回调
            PhotoManager.getInstance().openCamera(this, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryError(int errorCode, String errorMsg) {
                }

                @Override
                public void onGalleryPhotos(List<String> photoList, boolean isShowOriginal) {
                    // A null or empty result is ignored; otherwise new photos are appended to the
                    // existing ones.
                    if (CollectionUtils.isEmpty(photoList))
                        return;
                    mPhotoList.addAll(photoList);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // The cast holds because initPhotoView creates mPhotoList as an ArrayList.
            ImagePreviewActivity.startActivity(mContext, (ArrayList<String>) mPhotoList, positionClicked, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current type and tags unchanged.
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == REQUEST_CODE_SELECT_PROBLEM) {
            if(data != null){
                // Reads the type under "problemType", the key that ScSelectProblemTypeActivity
                // sets before finishing.
                ProblemTypeBean typeBean = data.getParcelableExtra("problemType");
                updateSelectProblemType(typeBean);
            }
        }
    }

    /**
     * Switches to a new type: the tag list is refilled with that type's labels and earlier
     * selected ids are cleared, since they belong to the old type. The description text is kept.
     */
    private void updateSelectProblemType(ProblemTypeBean data) {
        if (data != null) {
            selectProblemTypeId = data.getProblemTypeId();
            mTvQuestionTag.setText(data.getProblemTypeName());
            if (tagList != null) {
                tagList.clear();
                selectTagIds.clear();
                tagList.addAll(data.getProblemLabelList());
                mTagAdapter.notifyDataChanged();
            }
            isShowDivider();
        }
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            case SEND_IMG:
                // Replaces the whole photo list with the event's list; a null list leaves it
                // empty.
                List<String> photos = (List<String>) event.data1;
                mPhotoList.clear();
                if (photos != null) {
                    mPhotoList.addAll(photos);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
