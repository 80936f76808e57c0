/*
 * Shows a task's quality standards in a list, lets the user search them and act on one by
 * long-press, and sends scan results to the right follow-up page. The host hands in the task
 * through setListData, which adds pending offline problem counts to each standard and fills
 * listData, the one list the adapter reads. Search replaces that list from the server, or from the
 * cached task list when the request fails, and cancel restores it from the stored task. A click or
 * long-press stores the chosen standard in respDtoListBean, and getIntentBean packs it with task
 * fields for the next page. When a chosen action needs a scan, the toScanCode and toProblemPage
 * flags hold the choice until the scanner's event reaches onEventBusListener, which picks the
 * scanned point and opens the page.
 */
package com.calsalia.quality.newquality.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.newquality.activity.QrCodeActivity;
import com.calsalia.quality.newquality.adapter.QualityTaskStandardAdapter;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskListBean;
import com.calsalia.quality.newquality.bean.QualityTaskPointBean;
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.calsalia.quality.newquality.dao.CacheManagerDao;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.GuideView;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QualityTaskStandardFragment extends QdBaseFragment {

    private EditText mSearchEditTitle;
    private RefreshableListView mRefreshListView;
    private QualityTaskStandardAdapter mAdapter;
    private TextView mTvTaskTotal;
    private String taskId;
    /**
     * Shared by reference with the adapter, which is built on this exact list in setAdapter; every
     * refresh clears and refills it in place, so assigning a new list here would leave the adapter
     * showing old rows.
     */
    private List<QualityStandardBean> listData = new ArrayList<>();
    /**
     * Task handed in by setListData; the cancel button restores the full list from it and
     * getIntentBean reads every task field from it, so both need it to be non-null.
     */
    private QualityTaskBean originalTaskBean;
    private TextView mTvCancle;
    /**
     * True while the list shows a search result; it decides whether setAdapter shows the result
     * count line.
     */
    private boolean isSearchResult;
    private RelativeLayout mContainerSearch;
    private ImageView mIvClear;
    private View emptyView;
    public static final String ARG_ID = "taskId";
    /**
     * Count shown in the search result line: the server's total after a search, or the list size
     * after local filtering or setListData.
     */
    private int totalGroupCount;
    /**
     * Standard last picked by click or long-press; the action sheet, the not-apply request and the
     * scan handler all act on it.
     */
    private QualityStandardBean respDtoListBean;
    private TaskPointsBean pointBean;
    private boolean canShowDialog;
    /**
     * Set together with toScanCode before the scanner opens: true sends a matched point to the
     * problem record page and false to the point pass page, and it also decides which points count
     * as still open.
     */
    private boolean toProblemPage;
    /**
     * Marks that a scan was started from here, so a QRCODE_CALLBACK event is handled only for a
     * scan this fragment started; it is cleared on use and in onResume.
     */
    private boolean toScanCode;
    private GuideView mGuideView;

    /**
     * Keeps the task id in the fragment arguments, so getData can read it back, including after
     * the framework recreates the fragment.
     */
    public static QualityTaskStandardFragment newInstance(String taskId) {
        QualityTaskStandardFragment fragment = new QualityTaskStandardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, taskId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.qm_fragment_new_quality_standard;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A scan is handled before the scanner closes, so a scanner left with back leaves no scan
        // to this screen.
        toScanCode = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        mTvTaskTotal = (TextView) findViewById(R.id.tv_quality_task_total);
        mRefreshListView = (RefreshableListView) findViewById(R.id.lv_quality_tasklist);
        mContainerSearch = (RelativeLayout) findViewById(R.id.container_search);
        mSearchEditTitle = (EditText) findViewById(R.id.et_search);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mTvCancle = (TextView) findViewById(R.id.tv_cancle);
        emptyView = findViewById(R.id.emptyView);
        mRefreshListView.setEmptyView(findViewById(R.id.emptyView));
        // Pull-to-refresh is off; the list changes only through search, cancel and setListData.
        mRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mTvCancle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing only drops the query text; the list keeps showing the last search
                // result until cancel is tapped.
                if (!TextUtils.isEmpty(mSearchEditTitle.getText())) {
                    mSearchEditTitle.getText().clear();
                }
                //发送窗口展开事件
                postExpandEvent();
            }
        });

        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves search mode and reloads the full list from originalTaskBean; with
                // no task stored yet, only the text is cleared.
                isSearchResult = false;
                if (!TextUtils.isEmpty(mSearchEditTitle.getText())) {
                    mSearchEditTitle.getText().clear();
                }
                if (null != listData && null != originalTaskBean) {
                    listData.clear();
                    listData.addAll(originalTaskBean.getQualityRespDtoList());
                    setAdapter();
                    //发送窗口展开事件
                    postExpandEvent();
                }
            }
        });

        mSearchEditTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //发送窗口折叠事件
                EventAction<Object> eventAction = new EventAction<>(EventType.HEADER_COLLAPSE);
                EventBus.getDefault().post(eventAction);
                // Returning false lets the EditText still take the touch, so focus and the
                // keyboard work as usual after the collapse event.
                return false;
            }
        });

        mSearchEditTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the box holds text.
                mIvClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearchEditTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; in the cache fallback an empty
                // trimmed name matches every standard, since every string contains the empty
                // string.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (null != mAdapter) {
                        isSearchResult = true;
                        KeyBoardUtil.hideKeyBoard(mContext, mSearchEditTitle);
                        postExpandEvent();
                        getPointItemList(taskId, mSearchEditTitle.getText().toString().trim());
                    }
                }
                // Returning true consumes every editor action, including actions other than
                // search.
                return true;
            }
        });
    }

    private void postExpandEvent() {
        EventAction<Object> eventAction = new EventAction<>(EventType.HEADER_EXPAND);
        EventBus.getDefault().post(eventAction);
    }

    @Override
    protected void getData() {
        // The adapter is created here on listData even when it is still empty, so later fills from
        // setListData and search only need to notify it.
        Bundle bundle = getArguments();
        if (null != bundle) {
            taskId = bundle.getString(ARG_ID);
        }
        setAdapter();
    }

    /**
     * 查询质检项列表
     *
     * @param taskId
     */
    public void getPointItemList(final String taskId, final String name) {
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_QUERY_POINT_ITEM, "任务详情-按标准执行-搜索", ReportBusinessType.NewQM.name());
        // On success the server result replaces the list; on any failure the same name filters the
        // locally cached task instead.
        QualityRequest.queryQualityItemList(taskId, 1, name, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String response) {
                processResponse(response);
            }

            @Override
            public void onFailureCallBack(HttpException e, String message) {
                loadCacheData(taskId, name);
            }
        });
    }

    /**
     * Offline fallback for search: finds the task with this id in the cached task list and keeps
     * its standards whose name contains the query, case-sensitively and in cached order. A query
     * of "all" keeps "Wall paint" and drops "Floor". If the cache or the task is missing, the list
     * ends up empty. These standards do not pass through countProblemRecord, so no offline problem
     * counts are added.
     */
    private void loadCacheData(String taskId, String name) {
        if (null != listData) {
            listData.clear();
        }
        QualityTaskListBean taskCacheData = CacheManagerDao.getTaskCacheData();
        if (taskCacheData != null && taskCacheData.getData() != null) {
            if (!CollectionUtils.isEmpty(taskCacheData.getData().getReportList())) {
                for (QualityTaskBean bean : taskCacheData.getData().getReportList()) {
                    if (taskId.equals(bean.getTaskId())) {
                        List<QualityStandardBean> qualityRespDtoList = bean.getQualityRespDtoList();
                        if (!CollectionUtils.isEmpty(qualityRespDtoList)) {
                            for (QualityStandardBean standardBean : qualityRespDtoList) {
                                if (standardBean.getName().contains(name)) {
                                    listData.add(standardBean);
                                }
                            }
                        }
                        // Stops after the first task with a matching id.
                        break;
                    }
                }
            }
        }
        // Here the shown count is the number of local matches.
        totalGroupCount = listData.size();
        setAdapter();
    }

    private void processResponse(String response) {
        // fastjson maps the body onto QualityTaskPointBean; a body with no data or no report list
        // gives an empty list and a count of zero.
        QualityTaskPointBean taskBean = JSON.parseObject(response, QualityTaskPointBean.class);
        if (null != listData) {
            listData.clear();
        }
        if (taskBean != null && taskBean.getData() != null && taskBean.getData().getReportList() != null) {
            // The total comes from the server's totalCount field, not from the size of the
            // returned list.
            totalGroupCount = taskBean.getData().getTotalCount();
            // Search results also get offline problem counts added before they are shown.
            countProblemRecord(taskBean.getData().getReportList());
            setAdapter();
        } else {
            totalGroupCount = 0;
            setAdapter();
        }
    }

    /**
     * Called by the host with the task's current data; a null task is still stored, which makes
     * cancel keep the current list, but nothing else changes.
     */
    public void setListData(QualityTaskBean originalTaskBean) {
        this.originalTaskBean = originalTaskBean;
        if (null == originalTaskBean) {
            return;
        }
        if (null != listData) {
            listData.clear();
        }
        countProblemRecord(originalTaskBean.getQualityRespDtoList());
        // Long.parseLong in the next step throws NumberFormatException if any of the three time
        // strings is null or not a whole number, so the task must carry numeric times.
        totalGroupCount = listData.size();
        // Long-press actions are enabled only when the current time is strictly between the
        // planned start and end. canShowDialog is recomputed on every call, so it follows the
        // latest task data.
        canShowDialog = Long.parseLong(originalTaskBean.getPlanStartTime()) < Long.parseLong(originalTaskBean.getCurrentTime())
                && Long.parseLong(originalTaskBean.getPlanEndTime()) > Long.parseLong(originalTaskBean.getCurrentTime());
        // The adapter already holds listData, so a notify is enough; before getData there is no
        // adapter yet, and the filled list is picked up when it is created.
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds locally stored, unsent problem records to each standard's problemNum, then appends the
     * list to listData. Records are looked up in the offline task's map by each point's
     * taskPointId and by the standard's own taskItemId. Example: points with 2 and 1 stored
     * records, plus 1 stored on the standard, raise a problemNum of 3 to 7. The beans themselves
     * are changed, so the caller's list carries the new counts too.
     */
    private void countProblemRecord(List<QualityStandardBean> list) {
        if (null == originalTaskBean) {
            // Without a task there is no task code to look up offline records, so the list is
            // shown as it is.
            listData.addAll(list);
            return;
        }
        QmTaskManageBean manageBean = NewQualityOfflineManageDao.getOfflineTask(originalTaskBean.getTaskCode());
        // With no offline entry for the task code, or no map in it, the counts stay unchanged.
        if (manageBean != null) {
            HashMap<String, ArrayList<ProblemRequestBean>> map = manageBean.getProblemRequestBeanMap();
            if (map != null) {
                for (QualityStandardBean standardBean : list) {
                    ArrayList<TaskPointsBean> taskPoints = standardBean.getTaskPoints();
                    int itemCount = 0;
                    if (null != taskPoints) {
                        for (TaskPointsBean pointBean : taskPoints) {
                            ArrayList<ProblemRequestBean> problemRequestBeans = map.get(pointBean.getTaskPointId());
                            if (null != problemRequestBeans) {
                                itemCount = itemCount + problemRequestBeans.size();
                            }
                        }
                    }
                    ArrayList<ProblemRequestBean> standardRequestBeans = map.get(standardBean.getTaskItemId());
                    if (null != standardRequestBeans) {
                        itemCount = itemCount + standardRequestBeans.size();
                    }
                    standardBean.setProblemNum(standardBean.getProblemNum() + itemCount);
                }
            }
        }
        listData.addAll(list);
    }

    /**
     * Refreshes the count line and the list. The first call builds the adapter and registers the
     * click and long-press handlers; later calls only notify the adapter, so the handlers are set
     * up once.
     */
    private void setAdapter() {
        if (isSearchResult) {
            mTvTaskTotal.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(String.format(StringUtils.getString(R.string.qm_new_task_detail_standard_item_total), totalGroupCount));
            // Colours part of the formatted text: the span starts at index 3 and is as long as the
            // count's decimal digits, so a count of 12 colours indices 3 and 4; it lines up with
            // the number only if the formatted text puts it at index 3.
            spannableString.setSpan(new ForegroundColorSpan(Util.getColor(R.color.qm_c11)), 3, (totalGroupCount + "").length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvTaskTotal.setText(spannableString);
        } else {
            mTvTaskTotal.setVisibility(View.GONE);
        }
        if (null == mAdapter) {
            mAdapter = new QualityTaskStandardAdapter(mContext, listData);
            mRefreshListView.setAdapter(mAdapter);
            mRefreshListView.setEmptyView(emptyView);
            mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // List positions run one ahead of listData, so position 1 maps to the first
                    // standard.
                    respDtoListBean = listData.get(position - 1);
                    pointBean = null;
                    IntentUtil.startQualityTaskStandardDetailActivity(mContext, getIntentBean(false, 0));
                }
            });
            mRefreshListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Returning false when actions are closed, or when the standard's status is
                    // not 0, leaves the long press unhandled.
                    if (!canShowDialog) {
                        return false;
                    }
                    respDtoListBean = listData.get(position - 1);
                    pointBean = null;
                    if (respDtoListBean.getStatus() != 0) {
                        return false;
                    }
                    List<TaskPointsBean> taskPoints = respDtoListBean.getTaskPoints();
                    ArrayList<String> actionItem = new ArrayList<>();
                    String pass = StringUtils.getString(R.string.qm_new_point_standard_pass);
                    String record = StringUtils.getString(R.string.qm_new_task_detail_point_question_record);
                    String partPass = StringUtils.getString(R.string.qm_new_task_detail_point_pass);
                    String notApply = StringUtils.getString(R.string.qm_new_task_detail_standard_status_not_apply);
                    // A standard without points offers record, then pass when btnItemDisPlay is 1,
                    // then not apply.
                    if (CollectionUtils.isEmpty(taskPoints)) {
                        actionItem.add(record);
                        if (respDtoListBean.getBtnItemDisPlay() == 1) {
                            actionItem.add(pass);
                        }
                        actionItem.add(notApply);
                    } else {
                        // With points, each option is added at most once, in first-seen order:
                        // record if any point's isQualified is not 1, part pass if any is 0, and
                        // not apply only when every point is 0. Example: points with 0 and 2 and
                        // the flag set give pass, record, part pass.
                        if (respDtoListBean.getBtnItemDisPlay() == 1) {
                            actionItem.add(pass);
                        }
                        boolean allPass = true;
                        for (TaskPointsBean pointsBean : taskPoints) {
                            if (pointsBean.getIsQualified() != 0) {
                                allPass = false;
                            }
                            if (pointsBean.getIsQualified() != 1 && !actionItem.contains(record)) {
                                actionItem.add(record);
                            }
                            if (pointsBean.getIsQualified() == 0 && !actionItem.contains(partPass)) {
                                actionItem.add(partPass);
                            }
                        }
                        if (allPass && !actionItem.contains(notApply)) {
                            actionItem.add(notApply);
                        }
                    }
                    showActionDialog(actionItem);
                    return true;
                }
            });

            // The guide is offered only while the per-user flag is unset, and only when the
            // adapter is first built.
            if (!DefaultSpUtils.getInstance().getBoolean(UserInfoUtils.getInstance().getId() + "qmGuide", false)) {
                initGuide();
            }
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the options as an action sheet and dispatches on the tapped label's text, not its
     * index, so each option string must differ from the others. An empty list shows nothing.
     */
    private void showActionDialog(final ArrayList<String> actionItem) {
        if (actionItem.isEmpty()) {
            return;
        }
        String[] cancleWorkItems = new String[actionItem.size()];
        for (int i = 0; i < actionItem.size(); i++) {
            cancleWorkItems[i] = actionItem.get(i);
        }
        DialogUtil.showActionSheet(mContext, cancleWorkItems, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int i) {
                if (actionItem.get(i).equals(StringUtils.getString(R.string.qm_new_task_detail_point_question_record))) {
                    // Standards with isScan 1 need a scan first: the two flags record the intent,
                    // and handling goes on in onEventBusListener when the scan result arrives.
                    if (respDtoListBean.getIsScan() == 1) {
                        toProblemPage = true;
                        toScanCode = true;
                        mContext.startActivity(new Intent(mContext, QrCodeActivity.class));
                    } else {
                        toScanCode = false;
                        IntentUtil.startQualityTaskProblemRecordActivity(mContext, getIntentBean(false, 0));
                    }
                } else if (actionItem.get(i).equals(StringUtils.getString(R.string.qm_new_point_standard_pass))) {
                    // The standard-level pass opens directly with isStandard true and needs no
                    // scan.
                    IntentUtil.startQualityTaskPointPassActivity(mContext, getIntentBean(true, 0));
                } else if (actionItem.get(i).equals(StringUtils.getString(R.string.qm_new_task_detail_point_pass))) {
                    if (respDtoListBean.getIsScan() == 1) {
                        toProblemPage = false;
                        toScanCode = true;
                        mContext.startActivity(new Intent(mContext, QrCodeActivity.class));
                    } else {
                        toScanCode = false;
                        IntentUtil.startQualityTaskPointPassActivity(mContext, getIntentBean(false, 0));
                    }
                } else if (actionItem.get(i).equals(StringUtils.getString(R.string.qm_new_task_detail_standard_status_not_apply))) {
                    // Not apply asks for confirmation before the request is sent.
                    DialogUtil.showConfirm(mContext, StringUtils.getString(R.string.qm_new_set_standard_not_apply), StringUtils.getString(R.string.qm_new_task_detail_standard_status_not_apply), new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            // respDtoListBean is read when the confirm button is tapped, so it is
                            // whatever standard was picked most recently at that moment.
                            sumitNotApply(respDtoListBean.getTaskItemId());
                        }
                    }, StringUtils.getString(R.string.qm_cancel), null);
                }
            }
        }, StringUtils.getString(R.string.qm_cancel), null);
    }

    /**
     * Needs setListData to have run, because every task field comes from originalTaskBean.
     * pointBean is set after a scan and cleared when a standard is picked from the list, so later
     * calls for that standard still carry its scanned point. isScan is 1 after a scan and 0 otherwise.
     */
    public IntentDetailBean getIntentBean(boolean isStandard, int isScan) {
        IntentDetailBean detailBean = new IntentDetailBean();
        detailBean.setStandardBean(respDtoListBean);
        detailBean.setCurrentTime(originalTaskBean.getCurrentTime());
        detailBean.setPlanEndTime(originalTaskBean.getPlanEndTime());
        detailBean.setTaskName(originalTaskBean.getTaskTitle());
        detailBean.setTaskTypeCode(originalTaskBean.getTaskTypeCode());
        detailBean.setExeUserId(originalTaskBean.getExeUserId());
        detailBean.setRouTemplateId(originalTaskBean.getRouTemplateId());
        detailBean.setStandard(isStandard);
        detailBean.setRegionId(originalTaskBean.getRegionId());
        detailBean.setTaskResponsiblePerson(originalTaskBean.getExeUserName());
        if (pointBean != null) {
            detailBean.setTaskPointId(pointBean.getTaskPointId());
            detailBean.setTaskPointName(pointBean.getName());
            detailBean.setIsQualified(pointBean.getIsQualified());
        }
        detailBean.setScanCode(isScan);
        return detailBean;
    }

    /**
     * 将质检项设置为不适用
     */
    private void sumitNotApply(final String taskItemId) {
        // Shows the progress dialog while the request runs. Success only posts
        // QUALITY_STANDARD_NOT_APPLY, and this method does not change listData; failure shows the
        // server's message.
        QualityRequest.sumitNotApply(taskItemId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                dialogOff();
                EventAction<Object> eventAction = new EventAction<>(EventType.QUALITY_STANDARD_NOT_APPLY);
                EventBus.getDefault().post(eventAction);
            }

            @Override
            public void onFailureCallBack(HttpException e, String message) {
                showToast(message);
                dialogOff();
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        // Only QRCODE_CALLBACK is handled; other event types fall through.
        switch (eventAction.getType()) {
            case QRCODE_CALLBACK:
                //扫描结果回调
                if (!toScanCode) {
                    return;
                }
                // Cleared first, so a repeated scan event is not handled twice.
                toScanCode = false;
                dialogOn();
                TaskPointsBean bean = null;
                // Example on the pass page, with points A at 0 and B at 1 and B scanned: A makes
                // isShowDialog true, B matches but is not open, so bean stays null and the done
                // alert shows.
                boolean isShowDialog = false, matched = false;
                List<TaskPointsBean> taskPoints = respDtoListBean.getTaskPoints();
                if (null != taskPoints) {
                    for (TaskPointsBean pointBean : taskPoints) {
                        // For the problem page a point is open unless its isQualified is 1; for
                        // the pass page it is open only when that value is 0.
                        boolean open = toProblemPage ? 1 != pointBean.getIsQualified() : pointBean.getIsQualified() == 0;
                        isShowDialog |= open;
                        // With duplicate codes only the earliest matching point is used.
                        if (!matched && pointBean.getCode().equals(eventAction.data1)) {
                            matched = true;
                            bean = open ? pointBean : null;
                        }
                    }
                }
                dialogOff();
                // A matching, eligible point opens the chosen page. Otherwise the alert tells of a
                // code of no point of this standard, a point already done while others are open,
                // or all points done.
                if (bean != null) {
                    this.pointBean = bean;
                    if (toProblemPage) {
                        IntentUtil.startQualityTaskProblemRecordActivity(mContext, getIntentBean(false, 1));
                    } else {
                        IntentUtil.startQualityTaskPointPassActivity(mContext, getIntentBean(false, 1));
                    }
                } else {
                    DialogUtil.showAlert(mContext, StringUtils.getString(!matched ? R.string.qm_quality_point_List_dialog_title
                            : isShowDialog ? R.string.qm_quality_point_done : R.string.qm_quality_point_List_finish), new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }

    }

    /**
     * 初始化引导视图
     */
    public void initGuide() {
        // The flag is written before the guide is built, so the guide shows once per user id even
        // if it is never tapped.
        DefaultSpUtils.getInstance().putBoolean(UserInfoUtils.getInstance().getId() + "qmGuide", true);
        WeakReference<Context> fragmentActivityWeakReference = new WeakReference<Context>(getActivity());
        ImageView imageView = new ImageView(fragmentActivityWeakReference.get());
        imageView.setImageResource(R.drawable.qm_standard_guide_icon);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        // Points the guide at the list; tapping the guide hides it and drops the reference.
        mGuideView = GuideView.Builder.newInstance(getActivity())
                .setTargetView(mRefreshListView)//设置目标
                .setCustomGuideView(imageView)  //设置自己的坐标识图片
                .setRadius(5)   //设置圆角
                .setDirction(GuideView.Direction.TOP) //设置指示方向
                .setTargetViewBgColor(R.color.c2)
                .setOffset(150, -150)       //设置自己的文字或者图标偏移
                .setOnclickListener(new GuideView.OnClickCallback() { //设置可点击
                    @Override
                    public void onClickedGuideView() {
                        mGuideView.hide();
                        mGuideView = null;
                    }
                })
                .build(); //构建
        mGuideView.show();
    }

    /**
     * Lets the host redraw rows after changing the beans on show, without refilling listData.
     */
    public void updateNotifyDataSetChanged() {
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
