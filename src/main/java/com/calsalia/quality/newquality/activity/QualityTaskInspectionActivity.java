/*
 * Shows one quality-inspection task: it takes the task id from the launching intent, loads the
 * task through a network request, and falls back to the locally cached task list when the request
 * fails or returns no data. Every load path refills the single shared listData list and then calls
 * setAdapter, which rebinds the expandable category list. countProblemRecord then adds offline
 * problem records and recomputes the percentage, weighted and failing-standard totals shown in the
 * header. Searching filters standards by name, either on the server or through the cache. Header
 * collapse, header expand and refresh requests travel over the EventBus and arrive back in
 * onEventBusListener.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.newquality.adapter.QualityTaskInspectionWithGroupAdapter;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityStandardCategoryBean;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskDetailBean;
import com.calsalia.quality.newquality.bean.QualityTaskListBean;
import com.calsalia.quality.newquality.bean.QualityTaskPointBean;
import com.calsalia.quality.newquality.dao.CacheManagerDao;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.calsalia.quality.newquality.widget.AnimatedExpandableListView;
import com.calsalia.quality.newquality.widget.ExpandableLayout;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>描述：任务详情页</p>
 */

public class QualityTaskInspectionActivity extends QdBaseActivity implements View.OnClickListener, LocationTools.OnLocationListener {

    private AnimatedExpandableListView mListView;
    private QualityTaskInspectionWithGroupAdapter mAdapter;
    /**
     * This is the only list the adapter is built on, so every load, search and cancel path clears
     * and refills it in place rather than assigning a new list; otherwise notifyDataSetChanged
     * would not see the change.
     */
    private List<QualityStandardCategoryBean> listData;
    private ExpandableLayout mExpandDetailLayout;  //折叠控件

    private TextView mTvQualityTaskcode;

    private TextView mTvTaskTitle;
    private TextView mTvTaskContent;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvTaskCreater;
    private TextView mTvTaskResponsiblePerson;
    private TextView mTvTaskRemindTime;

    private ImageView mIvExpandArrow; //膨胀伸缩的图标
    private TextView mTvCancle;

    /**
     * This field and mSearchEditTitle below both resolve to the same et_search view.
     */
    private EditText mEtSearch;
    private EditText mSearchEditTitle;  //搜索入口的控件
    private ImageView mIvClear;
    private TextView mTvQualityTaskScore;
    private TextView mDisqualifiedNumberTv;  //不合格项台账
    private TextView mWeightScoreTv;  //加权总分
    private TextView mBottomBtnsButton1;

    private QualityTaskBean mTaskDetailBean;
    private String taskId;
    /**
     * Tracks the last state reported by the expandable layout's listener; a HEADER_EXPAND event
     * only reopens the header when this is true.
     */
    private boolean isExpand = false;

    private LocationTools mLocationTools;
    /**
     * Holds the latest address from the location callback. It stays empty until the first fix and
     * is copied into every draft record that getDraftRecordBean builds.
     */
    private String mTasklocationdec = "";
    public static final String INTENT_ID = "taskId";


    /**
     * These three totals are reset and recomputed together by countProblemRecord and by the cancel
     * handler. mTotalScore sums the per-category percentage scores, not the weighted ones.
     */
    private int mDisqualifiedNumber = 0;  //不合格项的个数
    private double mWeightSocre = 0;      // 加权总得分
    private double mTotalScore = 0;     // 总得分

    /**
     * The formatted text is parsed back with Double.valueOf, so the US symbols keep '.' as the
     * decimal separator in every device locale. For example, 80 / 3 formats to "26.67".
     */
    private DecimalFormat decimalFormat;//格式化小数,不足的补0


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_new_quality_task_inspection_detail);
        // Location tracking starts as soon as the layout is set, so an address may already be
        // available when a draft or photo record is created; it is stopped in onDestroy.
        startGps();
    }

    @Override
    protected void initView() {

        initTitleView(StringUtils.getString(R.string.qm_new_task_detail_title));

        mExpandDetailLayout = findViewById(R.id.expand_detail_layout);
        mTvQualityTaskcode = findViewById(R.id.tv_quality_taskcode);
        mTvTaskTitle = findViewById(R.id.tv_task_title);
        mTvTaskContent = findViewById(R.id.tv_task_content);
        mIvExpandArrow = findViewById(R.id.iv_expand_arrow);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvEndTime = findViewById(R.id.tv_end_time);
        mTvTaskCreater = findViewById(R.id.tv_task_creater);
        mTvTaskResponsiblePerson = findViewById(R.id.tv_task_responsible_person);
        mTvTaskRemindTime = findViewById(R.id.tv_task_remind_time);
        mTvCancle = findViewById(R.id.tv_cancle);
        mEtSearch = findViewById(R.id.et_search);

        // 搜索框
        mSearchEditTitle = findViewById(R.id.et_search);
        mIvClear = findViewById(R.id.iv_clear);
        mTvQualityTaskScore = findViewById(R.id.tv_quality_task_score);

        // 项数据填充
        mDisqualifiedNumberTv = findViewById(R.id.tv_quality__disqualified_number);
        mWeightScoreTv = findViewById(R.id.tv_quality_weight_score);

        mListView = findViewById(R.id.lv_standard_list);
        mBottomBtnsButton1 = findViewById(R.id.bottomBtns_button1);

        // 配置控件
        listData = new ArrayList<>();
        mBottomBtnsButton1.setText(StringUtils.getString(R.string.pc_camera));

        // 实例化，保留2位
        decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

    }

    /***根据时间戳显示不同格式的时间*/
    private String getTimeData(String startTime) {
        String timeStamp = "";
        String weekDay = "";
        Date date = new Date();
        // An empty timestamp falls back to the current time. Any other value is read as epoch
        // milliseconds, and a non-numeric string makes Long.parseLong throw NumberFormatException.
        if (TextUtils.isEmpty(startTime)) {
            timeStamp = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm", String.valueOf(date.getTime()));
            weekDay = TimeUtils.getWeekOfDate(date);
        } else {
            timeStamp = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm", startTime);
            weekDay = TimeUtils.getWeekOfDate(Long.parseLong(startTime));
        }

        // The result is the weekday, two spaces, then the "yyyy-MM-dd HH:mm" date.
        return weekDay + "  " + timeStamp;
    }

    @Override
    protected void setListener() {

        // mImageMenu opens the draft list and the bottom button opens the camera; both are routed
        // to onClick and are switched together by setBtnEnable.
        mImageMenu.setOnClickListener(this);
        mBottomBtnsButton1.setOnClickListener(this);

        // 折叠布局展开收起监听
        mExpandDetailLayout.setLayoutExpandListener(new ExpandableLayout.LayoutExpandListener() {
            @Override
            public void expand() {
                // Records the user's expanded state so that a later HEADER_EXPAND event restores
                // the header only if it had been open.
                isExpand = true;
                Util.setImageDrawable(mIvExpandArrow, R.drawable.pc_task_arrow_down);
            }

            @Override
            public void collapse() {
                isExpand = false;
                Util.setImageDrawable(mIvExpandArrow, R.drawable.pc_task_arrow_up);
            }
        });

        // 清除编辑框
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is cleared only when present, but the header is re-expanded in both cases.
                if (TextUtils.isEmpty(mSearchEditTitle.getText())) {
                } else {
                    mSearchEditTitle.getText().clear();
                }
                postExpandEvent();
            }
        });

        // 取消
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mSearchEditTitle.getText())) {
                } else {
                    mSearchEditTitle.getText().clear();
                }
                // The restored categories come from the last detail load and were already counted
                // there, so the totals are summed again from their stored scores without recounting.
                if(listData != null && mTaskDetailBean != null && mTaskDetailBean.getItemClsRespDtoList() != null) {
                    // The full category list is taken back from the last loaded task, which
                    // replaces whatever a search left in listData.
                    listData.clear();
                    listData.addAll(mTaskDetailBean.getItemClsRespDtoList());
                    mDisqualifiedNumber = 0;
                    mWeightSocre = 0;
                    mTotalScore = 0;
                    for (QualityStandardCategoryBean bean : listData) {
                        mWeightSocre += Double.valueOf(decimalFormat.format(bean.getActualScore() * bean.getProportion() / 100));
                        mDisqualifiedNumber += getNormalNumber(bean);
                        mTotalScore += bean.getActualScore();
                    }
                    mDisqualifiedNumberTv.setText(String.valueOf(mDisqualifiedNumber));
                    mWeightScoreTv.setText(mWeightSocre + "/100");
                    mTaskDetailBean.setActualScore(mTotalScore);

                    setAdapter();

                    //点击cancel 让输入框失去焦点的同时展开abar
                    postExpandEvent();
                }
                // Groups are collapsed by index over the task's category list, which matches
                // listData after the refill above.
                if (mTaskDetailBean != null && mTaskDetailBean.getItemClsRespDtoList() != null) {
                    for (int i = 0; i < mTaskDetailBean.getItemClsRespDtoList().size(); i++) {
                        mListView.collapseGroup(i);
                    }
                }
            }
        });

        mSearchEditTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the search field posts HEADER_COLLAPSE, which hides the open detail
                // header. Returning false lets the EditText still take focus and place its cursor.
                EventAction action = new EventAction<>(EventType.HEADER_COLLAPSE);
                EventBus.getDefault().post(action);
                return false;
            }

        });

        // 顶部搜索按钮，编辑侦听
        mSearchEditTitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field has text.
                mIvClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearchEditTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, and only once an adapter exists. Returning
                // true consumes every editor action, including the ones that are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mAdapter != null) {
                        KeyBoardUtil.hideKeyBoard(mContext, mSearchEditTitle);
                        postExpandEvent();
                        // Searches within the current task using the trimmed text; an empty query
                        // is sent as an empty string.
                        getPointItemList(taskId, mSearchEditTitle.getText().toString().trim());
                    }
                }
                return true;
            }
        });
    }

    /**
     * 提交完成多个任务项
     *
     * @param taskItemIds 多个taskItem的ID
     */
    private void finishTask(String[] taskItemIds) {
        // The config flag is read from mTaskDetailBean, so a task must already be loaded. Success
        // and failure both post QUALITY_STANDARD_OVER, which this activity receives and answers
        // with requestTaskDetail(false), so the list is refreshed either way.
        QualityRequest.finishTaskItemOnly(taskItemIds, mTaskDetailBean.getConfigFlag(), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                dialogOff();
                ToastUtil.show(mContext, getResources().getString(R.string.qm_submit_success));
                EventAction action = new EventAction<>(EventType.QUALITY_STANDARD_OVER);
                EventBus.getDefault().post(action);
            }

            @Override
            public void onFailureCallBack(HttpException e, String resultMsg) {
                super.onFailureCallBack(e, resultMsg);
                dialogOff();
                ToastUtil.show(mContext, resultMsg);
                EventAction action = new EventAction<>(EventType.QUALITY_STANDARD_OVER);
                EventBus.getDefault().post(action);
            }
        });

    }


    /**
     * Handled by onEventBusListener, which reopens the detail header only if the user had left it
     * expanded.
     */
    private void postExpandEvent() {
        EventAction action = new EventAction<>(EventType.HEADER_EXPAND);
        EventBus.getDefault().post(action);
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without a non-empty task id no request is made, and the screen keeps no task data.
            taskId = intent.getStringExtra(INTENT_ID);
        }

        if (!TextUtils.isEmpty(taskId)) {
            requestTaskDetail(true);
        }
    }

    /**
     * 请求任务详情
     */
    private void requestTaskDetail(final boolean showToast) {

        // showToast only controls the failure message. The first load passes true, while refreshes
        // triggered by events pass false and fall back to the cache silently.
        QualityRequest.queryTaskDetail(taskId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                QualityTaskDetailBean detailBean = JSON.parseObject(result, QualityTaskDetailBean.class);
                // A response without data is treated like a failure: the buttons are disabled and
                // the cached copy of the task is shown instead.
                if (detailBean == null || detailBean.getData() == null) {
                    // 报错，显示缓存
                    setBtnEnable(false);
                    loadCacheData(taskId);
                } else {
                    processData(detailBean.getData());
                }
                // The progress dialog is dismissed only after processData or the cache fallback
                // has filled the views.
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String resultMsg) {
                dialogOff();
                setBtnEnable(false);

                // 加载缓存
                loadCacheData(taskId);

                if (showToast) {
                    ToastUtil.show(mContext, resultMsg);
                }
            }
        });
    }


    public void getPointItemList(final String taskId, final String name) {
        // A tracking request with a fixed label is sent before each search.
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_QUERY_POINT_ITEM, "任务详情-按标准执行-搜索", ReportBusinessType.NewQM.name());
        // The constant 1 is passed through unchanged. A successful reply replaces listData through
        // processResponse.
        QualityRequest.queryQualityItemList(taskId, 1, name, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                processResponse(result);
            }

            @Override
            public void onFailureCallBack(HttpException e, String resultMsg) {
                // On failure the cached copy of the task is filtered by the same keyword.
                loadCacheData(taskId, name);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Opening the draft list passes a record with a null capture path.
        if (v == mImageMenu) {
            // 草稿箱
            IntentUtil.startQualityDraftListActivity(mContext, getDraftRecordBean(null));

        } else if (v == mBottomBtnsButton1) {
            // 拍照检查

            PhotoManager.getInstance().openCamera(this, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> list, boolean b) {
                    // Only the first returned photo is used, and an empty result does nothing.
                    if (!CollectionUtils.isEmpty(list)) {
                        // 跳转到拍照检查指定界面 填充数据
                        IntentUtil.startQualityDraftInspectionActivity(mContext, getDraftRecordBean(list.get(0)), true);
                    }
                }

                @Override
                public void onGalleryError(int i, String s) {

                }
            });
        }

    }

    /**
     * Every field is read from mTaskDetailBean, so this must only run after a task has loaded. The
     * two buttons that call it are enabled only through processData.
     */
    public DraftRecodeBean getDraftRecordBean(String capturePath) {
        DraftRecodeBean recordBean = new DraftRecodeBean(mTasklocationdec, capturePath);
        recordBean.setPlanEndTime(mTaskDetailBean.getPlanEndTime());
        recordBean.setTaskName(mTaskDetailBean.getTaskTitle());
        recordBean.setTaskId(mTaskDetailBean.getTaskId());
        recordBean.setTaskCode(mTaskDetailBean.getTaskCode());
        recordBean.setTaskMemo(mTaskDetailBean.getTaskMemo());
        recordBean.setTaskTypeCode(mTaskDetailBean.getTaskTypeCode());
        recordBean.setRegionId(mTaskDetailBean.getRegionId());
        recordBean.setQualityItemTreeVoList(mTaskDetailBean.getQualityItemTreeVoList());
        return recordBean;
    }

    private void processData(QualityTaskBean detailBean) {

        // Stored before anything else, because the cancel handler, finishTask and the draft
        // builders all read this field later.
        mTaskDetailBean = detailBean;

        if (listData != null) {
            listData.clear();
        }

        // With an empty category list, countProblemRecord is skipped, so the counters and the
        // score texts keep their previous values.
        if (!CollectionUtils.isEmpty(mTaskDetailBean.getItemClsRespDtoList())) {
            countProblemRecord(mTaskDetailBean.getItemClsRespDtoList());
        }

        if (mTaskDetailBean != null && !TextUtils.isEmpty(mTaskDetailBean.getTaskId())) {
            // Only task status 2 or 4 enables the draft and camera buttons; every other status
            // disables them.
            if (mTaskDetailBean.getTaskStatus() == 2 || mTaskDetailBean.getTaskStatus() == 4) {
                setBtnEnable(true);
            } else {
                setBtnEnable(false);
            }
        } else {
            // Without a task id the header and the list are left untouched.
            setBtnEnable(false);
            return;
        }

        mTvQualityTaskcode.setText(StringUtils.getString(R.string.qm_new_task_code) + mTaskDetailBean.getTaskCode());

        mTvTaskTitle.setText(mTaskDetailBean.getTaskTitle());
        mTvTaskContent.setText(mTaskDetailBean.getTaskMemo());
        mTvStartTime.setText(getTimeData(mTaskDetailBean.getPlanStartTime()));
        mTvEndTime.setText(getTimeData(mTaskDetailBean.getPlanEndTime()));
        mTvTaskCreater.setText(mTaskDetailBean.getCreateUserName());
        mTvTaskResponsiblePerson.setText(mTaskDetailBean.getExeUserName());
        // The planned score is cut to an int. For example, an actual score of 83.5 and a score of
        // 100.0 show as "83.5/100".
        mTvQualityTaskScore.setText(mTaskDetailBean.getActualScore() + "/" + new Double(mTaskDetailBean.getScore()).intValue());

        if (TextUtils.isEmpty(mTaskDetailBean.getLeadTime())) {
            mTvTaskRemindTime.setText(StringUtils.getString(R.string.qm_new_none));
        } else {
            mTvTaskRemindTime.setText(getTimeData(mTaskDetailBean.getLeadTime()));
        }

        setAdapter();
    }

    /***
     * 统计离线问题记录，并计算分数及不合格项
     */
    private void countProblemRecord(List<QualityStandardCategoryBean> standardCategoryBeans) {

        //查询是否存在离线换任务
        QmTaskManageBean selTask = NewQualityOfflineManageDao.getOfflineTask(mTaskDetailBean.getTaskCode());
        //存在这查询问题记录
        if (null != selTask) {
            // The offline map is keyed by focus-item id, and each list entry is one problem record
            // stored offline for that item.
            HashMap<String, ArrayList<FocusProblemRequestBean>> selBeanMap = selTask.getFocusBeanMap();
            if (selBeanMap != null) {
                for (QualityStandardCategoryBean categoryBean : standardCategoryBeans) {
                    List<QualityStandardBean> standards = categoryBean.getQualityRespDtoList();
                    if (CollectionUtils.isEmpty(standards)) {
                        continue;
                    }
                    for (QualityStandardBean standardBean : standards) {
                        List<TaskItemFocusDtoList> taskItemFocusDtoList = standardBean.getTaskItemFocusDtoList();
                        if (taskItemFocusDtoList == null) {
                            continue;
                        }
                        int problemCount = 0;
                        for (TaskItemFocusDtoList focusDtoList : taskItemFocusDtoList) {
                            // Counts from every focus item of a standard are summed. For example,
                            // items with 2 and 1 offline records raise the standard's problemNum
                            // by 3, added on top of the server value.
                            final ArrayList<FocusProblemRequestBean> requestBeans = selBeanMap.get(focusDtoList.getId());
                            if (requestBeans != null) {
                                problemCount += requestBeans.size();
                            }

                        }
                        standardBean.setProblemNum(standardBean.getProblemNum() + problemCount);

                    }
                }
            }
        }

        // Categories are appended after the offline counts are merged, so the adapter sees the
        // updated beans.
        listData.addAll(standardCategoryBeans);

        // The totals are reset here because getActualScore adds into mTotalScore while the loop
        // runs.
        mDisqualifiedNumber = 0;
        mWeightSocre = 0;
        mTotalScore = 0;
        for (QualityStandardCategoryBean bean : listData) {

            // 总分保留2位小数    (调用分数的优化处理)
            getActualScore(bean);

            //加权总分保留两位小数
            double itemScoreDouble = Double.valueOf(decimalFormat.format(bean.getActualScore() * bean.getProportion() / 100));

            mWeightSocre += itemScoreDouble;
            // The weighted score is kept on the bean for the adapter to read.
            bean.setProportionScore(itemScoreDouble);

            int normalQustionNumber = getNormalNumber(bean);

            //不合格项
            mDisqualifiedNumber += normalQustionNumber;

            // The count is stored as a string on the bean.
            bean.setNormalQustionNumber(String.valueOf(normalQustionNumber));
        }
        mDisqualifiedNumberTv.setText(String.valueOf(mDisqualifiedNumber));

        mWeightScoreTv.setText(mWeightSocre + "/100");
        // The task's actual score becomes the sum of the category percentages, which is what the
        // cancel handler later reads back.
        mTaskDetailBean.setActualScore(mTotalScore);
    }

    /**
     * 计算分类的实际得分（百分制，保留2位小数）
     */
    private void getActualScore(QualityStandardCategoryBean bean) {
        // 总分保留2位小数
        double score = bean.getScore();
        // Rewrites the category's actual score as a percentage of its effective full score, and
        // adds that percentage to mTotalScore.
        double actualScore = bean.getActualScore();

        //如果有 不需要整改的标准，那么得到的分数就应该减去相应的标准分
        List<QualityStandardBean> standardList = bean.getQualityRespDtoList();
        if (standardList != null)
        for (QualityStandardBean standard : standardList) {
            // Standards with status 2 have their item score taken out of the denominator.
            if (2 == standard.getStatus()) {
                score -= standard.getItemScore();
            }
        }

        // Example: score 20, one status-2 standard worth 5, actual 12 gives 12 / 15 * 100 = 80.00,
        // which becomes the new actual score and is added to mTotalScore.
        if (score > 0) {
            double itemScoreAll = Double.valueOf(decimalFormat.format(actualScore / score * 100));
            mTotalScore += itemScoreAll;
            bean.setActualScore(itemScoreAll);
        } else {
            // A zero or negative effective score sets 0.0 and adds nothing to the total.
            bean.setActualScore(0.0);
        }
    }

    /**
     * 获得相应分类的不合格项的标准
     * （每个标准下有一个以上的不符合项，才算一个不合格项，不重复累加）
     * @param standardCategoryBean 分类实体
     * @return 返回相应的不合格的项数
     *
     */
    private int getNormalNumber(QualityStandardCategoryBean standardCategoryBean){
        // Counts each standard at most once: a standard whose focus items have problemNum 0, 3 and
        // 1 adds 1, and one with all zeros adds nothing.
        int normalQustionNumber = 0;
        if (standardCategoryBean.getQualityRespDtoList() == null) {
            return normalQustionNumber;
        }
        for (QualityStandardBean standardBean : standardCategoryBean.getQualityRespDtoList()) {
            if (standardBean.getTaskItemFocusDtoList() == null) {
                continue;
            }
            for (TaskItemFocusDtoList focusDtoList : standardBean.getTaskItemFocusDtoList()) {
                if (focusDtoList.getProblemNum() > 0) {
                    normalQustionNumber++;  // 不合格项
                    break; // 注意只算一个数量
                }
            }
        }

        return normalQustionNumber;
    }

    private void setAdapter() {
        // The first call creates the adapter bound to listData and the current task. Later calls
        // only notify it, so the list must have been changed in place.
        if (mAdapter == null) {
            mAdapter = new QualityTaskInspectionWithGroupAdapter(mContext, listData, mTaskDetailBean);
            mListView.setAdapter(mAdapter);
            mListView.setEmptyView(findViewById(R.id.emptyView));
            mListView.setGroupIndicator(null);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 按钮的启用和禁用
     * @param isEnable true：可用， false:禁用
     */
    private void setBtnEnable(boolean isEnable) {

        // The draft icon's image and the enabled state of both buttons always switch together.
        if (isEnable) {
            mImageMenu.setImageDrawable(Util.getDrawable(R.drawable.qm_ic_draft));
        } else {
            mImageMenu.setImageDrawable(Util.getDrawable(R.drawable.qm_ic_draft_disable));
        }
        mImageMenu.setEnabled(isEnable);
        mBottomBtnsButton1.setEnabled(isEnable);
    }


    private void processResponse(String result) {
        QualityTaskPointBean pointBean = JSON.parseObject(result, QualityTaskPointBean.class);

        if (listData != null) {
            // The list is cleared first, so a reply with no data shows the empty view.
            listData.clear();
        }

        if (pointBean == null || pointBean.getData() == null || pointBean.getData().getItemClsRespDtoList() == null) {
            setAdapter();
            return;
        }

        List<QualityStandardCategoryBean> categoryBeans = pointBean.getData().getItemClsRespDtoList();

        // Search results go through the same offline merge and score count as a full load, so the
        // header totals then reflect only the matches.
        countProblemRecord(categoryBeans);
        setAdapter();

        // Every result group is expanded so that the matching standards are visible right away.
        for (int i = 0; i < categoryBeans.size(); i++) {
            mListView.expandGroup(i);
        }

    }

    /**
     * 获取缓存数据
     */
    private void loadCacheData(String taskId) {
        // Only the first cached task with a matching id is used; if none matches, the screen keeps
        // its current state.
        QualityTaskListBean listBean = CacheManagerDao.getTaskCacheData();

        if (listBean != null && listBean.getData() != null && !CollectionUtils.isEmpty(listBean.getData().getReportList())) {
            for (QualityTaskBean taskBean : listBean.getData().getReportList()) {
                if (taskId.equals(taskBean.getTaskId())) {
                    processData(taskBean);
                    return;
                }
            }
        }
    }

    /**
     * 获取缓存的数据对于搜索的条件
     * @param taskId   当前展示的任务id
     * @param keywords 关键词
     */
    private void loadCacheData(String taskId, String keywords) {
        // The list is cleared before filtering, so a cache miss leaves the empty view.
        if (listData != null) {
            listData.clear();
        }

        QualityTaskListBean listBean = CacheManagerDao.getTaskCacheData();

        if (listBean != null && listBean.getData() != null && !CollectionUtils.isEmpty(listBean.getData().getReportList())) {
            QualityTaskBean detailBean = null;
            for (QualityTaskBean taskBean : listBean.getData().getReportList()) {
                if (taskId.equals(taskBean.getTaskId())) {
                    detailBean = taskBean;
                    break;
                }
            }
            if (detailBean == null) {
                setAdapter();

                return;
            }

            List<QualityStandardCategoryBean> categoryBeans = detailBean.getItemClsRespDtoList();
            if (!CollectionUtils.isEmpty(categoryBeans)) {

                for (QualityStandardCategoryBean categoryBean : categoryBeans) {
                    List<QualityStandardBean> standardBeanList = new ArrayList<>();
                    List<QualityStandardBean> standardBeans = categoryBean.getQualityRespDtoList();   // 标准集合
                    if (!CollectionUtils.isEmpty(standardBeans)) {
                        for (QualityStandardBean standardBean : standardBeans) {
                            // Matching uses a case-sensitive contains, so an empty keyword keeps
                            // every standard. For example, "wall" keeps "wall crack" and drops
                            // "floor".
                            if (!standardBean.getName().contains(keywords)) {
                                standardBeanList.add(standardBean);
                            }
                        }
                        // Non-matching standards are removed from the cached bean's own standard
                        // list.
                        standardBeans.removeAll(standardBeanList);
                    }

                    // A category is shown only if at least one standard survives; the scores and
                    // counters are not recomputed on this path.
                    if (!CollectionUtils.isEmpty(standardBeans)) {
                        listData.add(categoryBean);
                    }
                }

            }

        }
        setAdapter();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden when the touch falls outside the focused EditText,
        // and the event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {// 点击输入框以外的区域时隐藏软键盘
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                KeyBoardUtil.hideKeyBoard(mContext, v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // All other actions follow the same order as the default Activity dispatch: the window
        // first, then onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // The bounds are taken in window coordinates and compared with strict inequalities.
            // For example, left 100 and width 200 keep the keyboard only for 100 < x < 300, so a
            // tap exactly on an edge hides it.
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);//点击的是输入框区域,保留点击EditText的事件
        }
        // Keeps the keyboard when the focused view is not an EditText or nothing has focus.
        return false;
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            case HEADER_EXPAND:  // 处理展开
                // Reopens the header only if the user had it expanded and it is currently closed.
                if (isExpand && !mExpandDetailLayout.isOpened()) {
                    Util.setImageDrawable(mIvExpandArrow, R.drawable.pc_task_arrow_up);
                    mExpandDetailLayout.show();
                }
                break;
            case HEADER_COLLAPSE: // 处理收起
                // Collapsing applies whenever the header is open, whatever isExpand holds.
                if (mExpandDetailLayout.isOpened()) {
                    Util.setImageDrawable(mIvExpandArrow, R.drawable.pc_task_arrow_down);
                    mExpandDetailLayout.hide();
                }
                break;
            case QUALITY_STANDARD_RECORD:
            case QUALITY_STANDARD_OVER:  // 刷新数据
                // Both record and completion events reload the task quietly, without a failure
                // message.
                requestTaskDetail(false);
                break;
            case QM_ONE_KEY_COMPLETION_OF_SPECIAL_INSPECTION:
                // data1 is the group position, used as an index into listData.
                Integer position = (Integer) action.getData1();
                List<QualityStandardBean> beanList = listData.get(position).getQualityRespDtoList();
                if (!CollectionUtils.isEmpty(beanList)) {
                    List<String> beanStrings = new ArrayList<>();
                    for (int i = 0; i < beanList.size(); i++) {
                        // Status-2 standards are skipped, the same status that getActualScore
                        // removes from the denominator.
                        if (beanList.get(i).getStatus() != 2) {
                            beanStrings.add(beanList.get(i).getTaskItemId());
                        }
                    }
                    // If every standard has status 2, an empty array is still sent; an empty
                    // standard list sends nothing.
                    String[] taskItemIds = beanStrings.toArray(new String[beanStrings.size()]);
                    finishTask(taskItemIds);
                }
                break;
            default:
                break;
        }
    }

    private void startGps() {
        // The activity serves as both the context and the location listener.
        mLocationTools = new LocationTools(this, this);
        mLocationTools.start();
    }

    private void endGps() {
        if (mLocationTools != null) {
            mLocationTools.stop();
        }
        // The reference is cleared so that a repeated call does nothing.
        mLocationTools = null;
    }

    @Override
    public void getLocation(AMapLocation bean) {
        // The address is replaced only when a non-null location with non-empty text arrives, and
        // then even if getAddress itself is empty.
        if (bean != null && !bean.toString().isEmpty()) {
            mTasklocationdec = "";
            mTasklocationdec = bean.getAddress();
        }
    }

    @Override
    public void onDestroy() {
        // Location updates are stopped before the base class tears down the activity.
        endGps();
        super.onDestroy();
    }

}
