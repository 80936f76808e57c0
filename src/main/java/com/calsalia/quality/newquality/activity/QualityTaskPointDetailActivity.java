/*
 * Shows one quality task's details: it reads a task id and type code from the launching intent,
 * builds a tabbed pager whose first page is always the standard fragment, then requests the task
 * from the server. A successful reply, or for type codes "1" and "2" a match in the locally cached
 * task list, goes through processData. processData stores the task in mTaskDetailBean, adds the
 * point page only when some standard has task points, and fills the header views and the bottom
 * button. Event-bus actions later re-run the request, refresh the standard page or open and close
 * the header. getData uses the pager and tab views, so the views must already be bound by
 * initView.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.newquality.adapter.BaseViewPagerFragmentAdapter;
import com.calsalia.quality.newquality.bean.QualityLeaveOrderItem;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskDetailBean;
import com.calsalia.quality.newquality.bean.QualityTaskListBean;
import com.calsalia.quality.newquality.dao.CacheManagerDao;
import com.calsalia.quality.newquality.fragment.QualityTaskPointFragment;
import com.calsalia.quality.newquality.fragment.QualityTaskStandardFragment;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.calsalia.quality.newquality.widget.ExpandableLayout;
import com.calsalia.quality.newquality.widget.NoScrollViewPager;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * describe：任务详情页面
 */
public class QualityTaskPointDetailActivity extends QdBaseActivity {

    /**
     * Intent extra key for the task id; without a non-empty value getData sends no detail request.
     */
    public static final String INTENT_ID = "taskId";
    /**
     * Intent extra key for the task type code, which picks the reporting page name and decides
     * whether the cached list is used as a fallback ("1" or "2").
     */
    public static final String INTENT_TASK_TYPE_CODE = "taskTypeCode";

    private TextView mTvQualityTaskcode;
    private TextView mTvTaskTitle;
    private TextView mTvTaskContent;
    private ImageView mIvExpandArrow;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvTaskCreater;
    private TextView mTvTaskResponsiblePerson;
    private TextView mTvTaskRemindTime;

    private TabLayout mTabLayout;
    private View mTabBottomLine;
    private NoScrollViewPager mViewpager;
    private BaseViewPagerFragmentAdapter mPagerAdapter;

    /**
     * Kept as a field so the event handler can refresh it directly; it is also index 0 of
     * mFragments.
     */
    private QualityTaskStandardFragment mQualityTaskStandardFragment;

    /**
     * Pager pages: index 0 is the standard fragment and index 1 the point fragment, which
     * processData adds at most once. The title list always holds two titles, even while only one
     * page exists.
     */
    private List<Fragment> mFragments;
    private ArrayList<String> fragmentTitleArr;

    private TextView mBottomBtnsButton1;

    private ExpandableLayout mExpandDetailLayout;

    private String taskId;
    private String taskTypeCode;
    /**
     * Last task loaded from the server or the cache; it stays null until processData runs, and the
     * click handler and initTaskDataView return early while it is null.
     */
    private QualityTaskBean mTaskDetailBean;
    /**
     * Set to true once any standard has task points and never reset, so later reloads keep the
     * point page.
     */
    boolean isPointOpen = false;
    /**
     * Mirrors the last expand or collapse callback of the header layout; HEADER_EXPAND reopens the
     * header only when this is true.
     */
    private boolean isExpand;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_new_quality_point_task_detail);
        // Tags usage reports with the NewQM business type; onDestroy clears it again.
        UserReportUtils.saveBusinessType(ReportBusinessType.NewQM.name());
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
        mTabLayout = findViewById(R.id.tabLayout);
        mTabBottomLine = findViewById(R.id.tab_bottom_line);
        mViewpager = findViewById(R.id.viewpager);
        mBottomBtnsButton1 = findViewById(R.id.bottomBtns_button1);
    }

    /**
     * 填充任务基本信息
     */
    private void initTaskDataView() {
        // A bean without a task id leaves all header views unchanged.
        if (mTaskDetailBean == null || TextUtils.isEmpty(mTaskDetailBean.getTaskId())) {
            return;
        }
        mTvQualityTaskcode.setText(StringUtils.getString(R.string.qm_new_task_code) + mTaskDetailBean.getTaskCode());
        mTvTaskTitle.setText(mTaskDetailBean.getTaskTitle());
        mTvTaskContent.setText(mTaskDetailBean.getTaskMemo());
        mTvStartTime.setText(getTimeData(mTaskDetailBean.getPlanStartTime()));
        mTvEndTime.setText(getTimeData(mTaskDetailBean.getPlanEndTime()));
        mTvTaskCreater.setText(mTaskDetailBean.getCreateUserName());
        mTvTaskResponsiblePerson.setText(mTaskDetailBean.getExeUserName());
        // An empty lead time shows the "none" text, because getTimeData would otherwise show the
        // current time.
        if (TextUtils.isEmpty(mTaskDetailBean.getLeadTime())){
            mTvTaskRemindTime.setText(StringUtils.getString(R.string.qm_new_none));
        } else {
            mTvTaskRemindTime.setText(getTimeData(mTaskDetailBean.getLeadTime()));
        }

        // Approval flags 1, 2 and 3 each set a label, and setListener's click handler branches on
        // the same values; any other value hides the button.
        if (mTaskDetailBean.getApprovalFlag() == 1) {
            mBottomBtnsButton1.setText(StringUtils.getString(R.string.qm_task_close_approval));
        } else if (mTaskDetailBean.getApprovalFlag() == 2) {
            mBottomBtnsButton1.setText(StringUtils.getString(R.string.qm_task_close_record_review));
        } else if (mTaskDetailBean.getApprovalFlag() == 3) {
            mBottomBtnsButton1.setText(StringUtils.getString(R.string.qm_task_close_approval_revoke));
        } else {
            mBottomBtnsButton1.setVisibility(View.GONE);
        }
    }

    /**
     * Formats a millisecond timestamp string as the weekday, two spaces, then "yyyy-MM-dd HH:mm".
     * An empty or null time uses the current moment for both parts, so weekday and date still
     * agree. A non-numeric time makes Long.parseLong throw NumberFormatException.
     */
    private String getTimeData(String time) {
        Date date = new Date();
        String millis = TextUtils.isEmpty(time) ? TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm", String.valueOf(date.getTime())) : TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm", time);
        String week = TextUtils.isEmpty(time) ? TimeUtils.getWeekOfDate(date) : TimeUtils.getWeekOfDate(Long.parseLong(time));

        return week + "  " + millis;
    }

    @Override
    protected void setListener() {
        // Keeps isExpand and the arrow icon in step with the user's expand and collapse of the
        // header.
        mExpandDetailLayout.setLayoutExpandListener(new ExpandableLayout.LayoutExpandListener() {
            @Override
            public void expand() {
                isExpand = true;
                Util.setImageDrawable(mIvExpandArrow, R.drawable.pc_task_arrow_down);
            }

            @Override
            public void collapse() {
                isExpand = false;
                Util.setImageDrawable(mIvExpandArrow, R.drawable.pc_task_arrow_up);
            }
        });

        mBottomBtnsButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any detail has loaded there is no order or task to act on.
                if (mTaskDetailBean == null) {
                    return;
                }
                // Flag 1 opens the close-request screen with order id, task id, code and title and
                // false. Flag 3 opens the same screen with only order and task id and true. Flag 2
                // opens the leave detail for the order with mode 1.
                if (mTaskDetailBean.getApprovalFlag() == 1) {
                    QualityLeaveOrderItem leaveOrderItem = new QualityLeaveOrderItem();
                    leaveOrderItem.setOrderId(mTaskDetailBean.getOrderId());
                    leaveOrderItem.setRefTaskId(mTaskDetailBean.getTaskId());
                    leaveOrderItem.setTaskCode(mTaskDetailBean.getTaskCode());
                    leaveOrderItem.setTaskTitle(mTaskDetailBean.getTaskTitle());
                    IntentUtil.startQualityTaskCloseRequestActivity(mContext, leaveOrderItem, false);
                } else if (mTaskDetailBean.getApprovalFlag() == 2) {
                    IntentUtil.startQualityLeaveDetailActivity(mContext, mTaskDetailBean.getOrderId(), 1);
                } else if (mTaskDetailBean.getApprovalFlag() == 3) {
                    QualityLeaveOrderItem leaveOrderItem = new QualityLeaveOrderItem();
                    leaveOrderItem.setOrderId(mTaskDetailBean.getOrderId());
                    leaveOrderItem.setRefTaskId(mTaskDetailBean.getTaskId());
                    IntentUtil.startQualityTaskCloseRequestActivity(mContext, leaveOrderItem, true);
                }
            }
        });
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        // With no intent, taskId stays null: the standard fragment is created with a null id and
        // no request is sent.
        if (intent != null) {
            taskId = intent.getStringExtra(INTENT_ID);
            // Without this extra, taskTypeCode stays null. The default report name is then used,
            // and no cache fallback happens.
            if (intent.hasExtra(INTENT_TASK_TYPE_CODE)) {
                taskTypeCode = intent.getStringExtra(INTENT_TASK_TYPE_CODE);
            }
        }

        // Only the standard page is added here; the point page is added later by processData once
        // task points are found.
        mFragments = new ArrayList<>();
        mQualityTaskStandardFragment = QualityTaskStandardFragment.newInstance(taskId);
        mFragments.add(mQualityTaskStandardFragment);

        fragmentTitleArr = new ArrayList<>();
        fragmentTitleArr.add(StringUtils.getString(R.string.qm_new_task_detail_standard_title));
        fragmentTitleArr.add(StringUtils.getString(R.string.qm_new_task_detail_point_title));

        mPagerAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager(), mFragments, fragmentTitleArr);

        mViewpager.setNoScroll(true);
        mViewpager.setAdapter(mPagerAdapter);
        // Tabs are generated from the adapter's pages and titles, so they change when processData
        // notifies the adapter.
        mTabLayout.setupWithViewPager(mViewpager);
        // With an empty id the pager keeps just the empty standard page.
        if (!TextUtils.isEmpty(taskId)) {
            requestTaskDetail(true);
        }
    }

    /**
     * Fetches the task detail and routes it to processData. showToast only controls whether a
     * failure message is toasted: the first load and an approval submit pass true, standard
     * changes pass false. Type codes "3" and "4", "1", and all others map to three different
     * report page names.
     */
    private void requestTaskDetail(final boolean showToast) {
        //埋点上报的页面名称，按任务类型区分
        String reportTile = "";
        if ("3".equals(taskTypeCode) || "4".equals(taskTypeCode)) {
            reportTile = "任务-任务详情";
        } else if ("1".equals(taskTypeCode)) {
            reportTile = "专项检查-任务详情";
        } else {
            reportTile = "品质例行-任务详情";
        }

        // Copied into a final local so the anonymous network callback can read it.
        final String finalReportTile = reportTile;
        // When the network check reports no connection, type codes "1" and "2" go straight to the
        // cache; other types show nothing new.
        NetworkUtil.interfaceJudgment(new NetworkUtil.OnNetStatus() {
            @Override
            public void netStatus(boolean state) {
                if (state) {
                    // The tracking record is sent before the request, whatever the request's
                    // outcome.
                    LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_QUERY_TASK_DETAIL, finalReportTile, ReportBusinessType.NewQM.name());
                    QualityRequest.queryTaskDetail(taskId, new HttpRequestAbstractCallBack() {
                        @Override
                        public void onStartCallBack() {
                            dialogOn();
                        }

                        @Override
                        public void onSuccessCallBack(String result) {
                            // A null bean or null data is handled like a failure for cache-backed
                            // types, and the dialog is closed in both branches.
                            QualityTaskDetailBean detailBean = JSON.parseObject(result, QualityTaskDetailBean.class);
                            if (detailBean != null && detailBean.getData() != null) {
                                QualityTaskBean data = detailBean.getData();
                                processData(data);
                            } else {
                                if ("1".equals(taskTypeCode) || "2".equals(taskTypeCode)) {
                                    loadCacheData(taskId);
                                }
                            }
                            dialogOff();
                        }

                        @Override
                        public void onFailureCallBack(HttpException e, String strMsg) {
                            // Closes the loading dialog first, then tries the cache, so cached
                            // data can show even while the error toast appears.
                            dialogOff();
                            if ("1".equals(taskTypeCode) || "2".equals(taskTypeCode)) {
                                loadCacheData(taskId);
                            }
                            if (showToast) {
                                ToastUtil.show(mContext, strMsg);
                            }
                        }
                    });
                } else {
                    if ("1".equals(taskTypeCode) || "2".equals(taskTypeCode)) {
                        loadCacheData(taskId);
                    }
                }
            }
        });
    }

    /**
     * Order matters here: the point flag is decided first, fragments get their data next, and the
     * header and bottom button are filled last by initTaskDataView.
     */
    private void processData(QualityTaskBean data) {
        mTaskDetailBean = data;
        //查看所有标准的task_point是否为空，只要有一个不为空则显示点位页签
        List<QualityStandardBean> qualityRespDtoList = mTaskDetailBean.getQualityRespDtoList();
        if (!CollectionUtils.isEmpty(qualityRespDtoList)) {
            for (QualityStandardBean bean : qualityRespDtoList) {
                if (bean != null && bean.getTaskPoints() != null && !bean.getTaskPoints().isEmpty()) {
                    isPointOpen = true;
                    break;
                }
            }
        }

        //设置记录
        QualityTaskStandardFragment standardFragment = (QualityTaskStandardFragment) mFragments.get(0);
        standardFragment.setListData(mTaskDetailBean);
        if (isPointOpen) {
            // The size checks stop event-driven reloads from adding a second point page. First
            // load with points: size 1 becomes 2, the page gets data and the adapter is notified.
            // Later reloads skip the add and only refresh the data.
            if (mFragments.size() < 2) {
                mFragments.add(QualityTaskPointFragment.newInstance(taskId));
            }
            if (mFragments.size() == 2) {
                QualityTaskPointFragment pointFragment = (QualityTaskPointFragment) mFragments.get(1);
                pointFragment.setListData(mTaskDetailBean);
                mPagerAdapter.notifyDataSetChanged();
            }
        } else {
            // With no points the tab strip is hidden and only the standard page is reachable.
            // Because isPointOpen is never reset, this branch runs only while no load has found
            // points.
            mTabLayout.setVisibility(View.GONE);
        }
        initTaskDataView();
    }


    /**
     * 从本地缓存的任务列表中查找该任务并展示
     */
    private void loadCacheData(String taskId) {
        // Returns silently when there is no cache or the report list is empty; otherwise the first
        // task with an equal id is shown, and if none matches nothing changes.
        QualityTaskListBean taskCache = CacheManagerDao.getTaskCacheData();
        if (taskCache == null || taskCache.getData() == null || CollectionUtils.isEmpty(taskCache.getData().getReportList())) {
            return;
        }
        List<QualityTaskBean> taskList = taskCache.getData().getReportList();

        for (QualityTaskBean taskBean : taskList) {
            if (taskId.equals(taskBean.getTaskId())) {
                processData(taskBean);
                break;
            }
        }

    }

    //点击空白隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent v) {
        // On ACTION_DOWN the keyboard is hidden when the touch falls outside the focused EditText,
        // then normal dispatch follows. Other actions go to the window and then onTouchEvent, the
        // same steps Activity.dispatchTouchEvent takes for non-down events.
        if (v.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, v)) {
                KeyBoardUtil.hideKeyBoard(mContext, view);
            }
            return super.dispatchTouchEvent(v);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(v)) {
            return true;
        }
        return onTouchEvent(v);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its bounds
     * in window coordinates. The comparisons are strict, so edges count as outside. Example: a
     * field at left 100 and top 200, sized 300 by 80, keeps the keyboard only for 100 < x < 400
     * and 200 < y < 280.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int leftTop[] = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }


    @Override
    protected void onDestroy() {
        // Resets the report business type set in onQdCreate, so later screens are not tagged as
        // NewQM.
        super.onDestroy();
        //重置businessType
        UserReportUtils.saveBusinessType("");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        // Header actions only change the header's open state. Standard record, finish and
        // not-apply actions reload quietly. A submitted approval reloads and shows any error
        // toast.
        switch (eventAction.getType()) {
            case HEADER_COLLAPSE:
                if (mExpandDetailLayout.isOpened()) {
                    Util.setImageDrawable(mIvExpandArrow, R.drawable.pc_task_arrow_down);
                    mExpandDetailLayout.hide();
                }

                break;
            case HEADER_EXPAND:
                // The header reopens only when the user last left it expanded and it is currently
                // closed.
                if (isExpand && !mExpandDetailLayout.isOpened()) {
                    Util.setImageDrawable(mIvExpandArrow, R.drawable.pc_task_arrow_up);
                    mExpandDetailLayout.show();
                }

                break;
            case QUALITY_STANDARD_RECORD:
            case QUALITY_STANDARD_OVER:
            case QUALITY_STANDARD_NOT_APPLY:
                requestTaskDetail(false);
                break;
            case QM_LEAVE_APPROVAL_SUBMIT_SUCCESS:
                requestTaskDetail(true);
                break;
            // Refreshes the standard page and then posts an event that refreshes the calendar list
            // elsewhere.
            case QM_TEMPORARY_STORAGE_UPDATE_UI:
                if (mQualityTaskStandardFragment != null) {
                    mQualityTaskStandardFragment.updateNotifyDataSetChanged();
                }
                //通知我的工作的日历列表刷新
                EventAction refreshAction = new EventAction(EventType.QM_TEMPORARY_STORAGE_UPDATE_CALENDAR_LIST_UI);
                EventBusManager.getInstance().post(refreshAction);
                break;
        }
    }

}
