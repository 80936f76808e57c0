/*
 * Shows one tab of a quality-task calendar: a paged, pull-to-refresh list of tasks for a date, one
 * task type per tab, with a fallback to a locally cached task list. The tab position, date and
 * route and region id lists come from the fragment arguments in initView and can later be replaced
 * through setCurrentYearMonth. Every network load goes through getTaskList, whose success path
 * parses on a worker thread, updates the list and the host activity's tab counts on the UI thread,
 * and merges the result into the cache only for today's date. Failed and offline loads call
 * loadCacheData, which filters the cached tasks for the current tab. PAGE_NUM and isRefresh are
 * shared by the pull listeners and the response handler, and decide whether a page replaces or
 * extends mTaskDataList, which the adapter draws directly.
 */
package com.calsalia.quality.newquality.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.newquality.activity.QualityCalendarActivity;
import com.calsalia.quality.newquality.adapter.QualityTaskListAdapter;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskListBean;
import com.calsalia.quality.newquality.dao.CacheManagerDao;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.calsalia.quality.newquality.utils.QmUserUtils;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must be a QualityCalendarActivity, because the response handlers cast
 * getActivity() to it to push tab counts.
 */
public class QualityTaskListFragment extends QdBaseFragment {
    /**
     * Argument keys read back in initView; the date value is later compared against today's date
     * in yyyy-MM-dd form to decide caching and toasts.
     */
    public static final String ARG_DATE = "date";  //请求参数日期 年月
    public static final String ARG_POSITION = "position";
    public static final String ARG_ROUTEMPLATEIDLIST = "rouTemplateIdList"; //线路ids
    public static final String ARG_REGIONIDLIST = "regionIdList"; //区域ids

    /**
     * This tab's own page number. initView, pull-down and setCurrentYearMonth set it back to 1
     * before loading.
     */
    private int PAGE_NUM = 1;//页码

    /**
     * Maps a tab position to the task type sent to the server, so position 0 requests type 1 and
     * position 4 requests type 5; currentPositon indexes this array and the title array in
     * parallel.
     */
    public static int[] TYPE_ARRAY = new int[]{ //任务类型
            1,
            2,
            3,
            4,
            5
    };
    /**
     * Tab title prefixes, in the same order as TYPE_ARRAY; each is prefixed to the total count
     * shown above the list.
     */
    public static String[] TYPE_TITLE_ARRAY_STR = new String[]{
            StringUtils.getString(R.string.qm_task_list_title_undone),//"未完成任务"
            StringUtils.getString(R.string.qm_task_list_title_finish),//"已完成任务"
            StringUtils.getString(R.string.qm_task_list_title_all),//"全部任务"
            StringUtils.getString(R.string.qm_task_list_title_create),//"我创建"
            StringUtils.getString(R.string.qm_task_list_title_execute)//"我处理"

    };

    private TextView mTvTaskTotal;//任务总数
    private QualityTaskListAdapter mAdapter;
    private RefreshableListView mRefreshListView;// 刷新控件
    /**
     * Backing list shared with the adapter by reference, so every clear or addAll here must be
     * followed by notifyDataSetChanged on the UI thread.
     */
    private List<QualityTaskBean> mTaskDataList = new ArrayList<>();

    private String currentYearMonth;
    /**
     * Tab index from the arguments; it must stay within 0 to 4, since it indexes both static
     * arrays without a bounds check.
     */
    private int currentPositon;

    /**
     * True makes the next successful response replace the list; false makes it append a page. The
     * first getData load leaves it at its initial false, which still works because the list is
     * then empty.
     */
    private boolean isRefresh;//列表是否刷新
    private List<String> mRouTemplateIdList;
    private List<String> mRegionIdList;

    /**
     * 刷新列表
     *
     * @param currentYearMonth
     * @param mRouTemplateIdList
     * @param mRegionIdList
     */
    public void setCurrentYearMonth(String currentYearMonth, List<String> mRouTemplateIdList, List<String> mRegionIdList) {
        // Keeps the current tab position and replaces only the date and filter lists, then reloads
        // page 1 as a replacing load.
        this.currentYearMonth = currentYearMonth;
        this.mRouTemplateIdList = mRouTemplateIdList;
        this.mRegionIdList = mRegionIdList;
        PAGE_NUM = 1;
        isRefresh = true;
        getTaskList(currentYearMonth, TYPE_ARRAY[currentPositon], PAGE_NUM, mRouTemplateIdList, mRegionIdList);
    }

    /**
     * Callers must pass ArrayList instances or null for both id lists, since each is cast to
     * ArrayList before storing and any other List type would throw ClassCastException.
     */
    public static Fragment newInstance(String yearMonth, int position, List<String> rouTemplateIdList, List<String> regionIdList) {
        QualityTaskListFragment fragment = new QualityTaskListFragment();

        Bundle args = new Bundle();
        args.putString(ARG_DATE, yearMonth);
        args.putInt(ARG_POSITION, position);
        args.putStringArrayList(ARG_ROUTEMPLATEIDLIST, (ArrayList<String>) rouTemplateIdList);
        args.putStringArrayList(ARG_REGIONIDLIST, (ArrayList<String>) regionIdList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.qm_fragment_new_quality_tasklist;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        mTvTaskTotal = (TextView) findViewById(R.id.tv_quality_task_total);
        mRefreshListView = (RefreshableListView) findViewById(R.id.lv_quality_tasklist);

        // The adapter is given mTaskDataList itself, not a copy, so later list changes show up
        // once it is notified.
        mAdapter = new QualityTaskListAdapter(mContext, mTaskDataList);

        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView.setEmptyView(findViewById(R.id.emptyView));
        // BOTH enables pull-down reload and pull-up paging; an empty later page switches to
        // pull-down only, and the next pull-down restores BOTH.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);


        // Arguments are read after the list view is set up; without arguments the fields keep
        // their defaults, so the tab position is 0.
        Bundle bundle = getArguments();// fragment携带的参数
        if (bundle != null) {
            currentYearMonth = bundle.getString(ARG_DATE);
            currentPositon = bundle.getInt(ARG_POSITION);
            mRouTemplateIdList = bundle.getStringArrayList(ARG_ROUTEMPLATEIDLIST);
            mRegionIdList = bundle.getStringArrayList(ARG_REGIONIDLIST);
        }
        // A new view starts again at page 1.
        PAGE_NUM = 1;
    }

    @Override
    protected void setListener() {
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新
                // Reloads from page 1 with isRefresh set, so the response clears the old rows
                // before adding the new ones.
                PAGE_NUM = 1;
                isRefresh = true;
                // Restores pull-up paging in case an earlier empty page had turned it off.
                mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                getTaskList(currentYearMonth, TYPE_ARRAY[currentPositon], PAGE_NUM, mRouTemplateIdList, mRegionIdList);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//加载更多
                // Marks the coming response as an append. Example: PAGE_NUM 1 becomes 2 and page 2
                // is requested; its rows are added after the page 1 rows.
                isRefresh = false;
                // The page number is advanced before the request. A failed load steps it back; an
                // empty load does not.
                PAGE_NUM++;
                getTaskList(currentYearMonth, TYPE_ARRAY[currentPositon], PAGE_NUM, mRouTemplateIdList, mRegionIdList);

            }
        });

        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The click position is shifted down by one, so row position 1 maps to index 0 of
                // mTaskDataList; the check stops positions past the end of the list.
                if (!CollectionUtils.isEmpty(mTaskDataList) && position - 1 < mTaskDataList.size()) {
                    QualityTaskBean qualityTaskBean = mTaskDataList.get(position - 1);
                    if (null != qualityTaskBean) {
                        String taskId = qualityTaskBean.getTaskId();//任务id
                        String taskTypeCode = qualityTaskBean.getTaskTypeCode();//任务类型code
                        // The activity opened depends on the task type code: 1 opens the
                        // inspection screen, 2 the point detail, 3 and 4 the general detail; other
                        // codes do nothing.
                        if ("1".equals(taskTypeCode)) {//自由巡检
                            IntentUtil.startQualityTaskInspectionActivity(mContext, taskId);
                        } else if ("2".equals(taskTypeCode)) {//临时任务
                            IntentUtil.startQualityTaskPointDetailActivity(mContext, taskId, taskTypeCode);
                        } else if ("3".equals(taskTypeCode) || "4".equals(taskTypeCode)) {//通用、专项质检
                            IntentUtil.startQualityTaskDetailActivity(mContext, taskId, taskTypeCode);
                        }
                    }
                }

            }
        });
    }

    @Override
    protected void getData() {
        // Initial load, with whatever page, date and filters initView left in place.
        getTaskList(currentYearMonth, TYPE_ARRAY[currentPositon], PAGE_NUM, mRouTemplateIdList, mRegionIdList);
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            // Reloads page 1 as a replacing load, but through checkNetWork, so an offline device
            // shows the cached list instead.
            case CLOSESUBTASKDETAIL://还原默认分页
                PAGE_NUM = 1;
                isRefresh = true;
                checkNetWork();
                break;
            // Only redraws the current rows; no data is reloaded.
            case QM_TEMPORARY_STORAGE_UPDATE_CALENDAR_LIST_UI:
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 检查网络
     */
    private void checkNetWork() {
        // When linked, this makes a normal request; otherwise it stops the refresh spinner and
        // filters the cache on a worker thread, and that method moves its own work onto the UI
        // thread.
        NetworkUtil.interfaceJudgment(new NetworkUtil.OnNetStatus() {
            @Override
            public void netStatus(boolean isLinked) {
                if (isLinked) {
                    getTaskList(currentYearMonth, TYPE_ARRAY[currentPositon], PAGE_NUM, mRouTemplateIdList, mRegionIdList);
                } else {//离线状态从缓存里面加载数据
                    if (null != mRefreshListView) {
                        mRefreshListView.onRefreshComplete();
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            loadCacheData(currentYearMonth);
                        }
                    }).start();
                }

            }
        });
    }


    /**
     * 根据日期和任务类型分页获取任务列表
     */
    private void getTaskList(final String queryDate, final int taskType, final int pageNum, final List<String> routeTemplateIdList,  final List<String> regionIdList) {
        // The progress dialog opened here is closed by either callback below, and also by
        // loadCacheData after a failure.
        dialogOn();
        //上报质检埋点
        String pointName = "工作日历-未完成";
        // Chooses the analytics label for the task type; a type outside 1 to 5 keeps the first
        // label.
        switch (taskType) {
            case 1:
                pointName = "工作日历-未完成";
                break;
            case 2:
                pointName = "工作日历-已完成";
                break;
            case 3:
                pointName = "工作日历-全部";
                break;
            case 4:
                pointName = "工作日历-我创建";
                break;
            case 5:
                pointName = "工作日历-我处理";
                break;
        }
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_QUERY_TASK_LIST, pointName, ReportBusinessType.NewQM.name());

        // The first argument is passed as null. Both callbacks capture pageNum and queryDate from
        // this call, so a late response is handled with the values it was requested with.
        QualityRequest.queryTaskListWithPage(null, queryDate, taskType, pageNum,routeTemplateIdList,regionIdList, new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(final String result) {
                dialogOff();
                // Parsing and cache merging run off the UI thread; initUrlResponse posts the list
                // update back itself.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        initUrlResponse(queryDate,result);
                    }
                }).start();
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                dialogOff();
                if (null != mRefreshListView) {
                    mRefreshListView.onRefreshComplete();
                }
                // Steps the page back only when this call was a later page and PAGE_NUM has not
                // moved since. Example: page 2 fails while PAGE_NUM is still 2, so it goes back to
                // 1; if a pull-down had already reset it to 1, it is left alone.
                if (pageNum > 1 && PAGE_NUM == pageNum) {
                    PAGE_NUM = pageNum - 1;
                }
                // Any failure, for any date, shows the cached tasks filtered for this tab instead
                // of an empty list.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        loadCacheData(queryDate);
                    }
                }).start();
                // For today's date the failure message is not shown, since the cached list stands
                // in for the server data.
                if (!queryDate.equals(TimeUtils.getDate("yyyy-MM-dd"))) {
                    ToastUtil.show(mContext, msg);
                }

            }
        });

    }


    private void initUrlResponse(final String queryDate,String result) {
        final QualityTaskListBean qualityTaskListBean = JSON.parseObject(result, QualityTaskListBean.class);//实体类
        // A null bean, data or report list becomes an empty list, so the cache merge below can
        // loop over it without null checks.
        final List<QualityTaskBean> reportList = qualityTaskListBean == null || qualityTaskListBean.getData() == null || qualityTaskListBean.getData().getReportList() == null ? new ArrayList<QualityTaskBean>() : qualityTaskListBean.getData().getReportList();//当前结果集

        // If the fragment is no longer attached, the screen is not updated, but the cache merge
        // below still runs.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (null != mRefreshListView) {
                        mRefreshListView.onRefreshComplete();
                    }
                    // Clearing happens before the emptiness check, so a replacing load that
                    // returns nothing leaves an empty list with a blank total.
                    if (isRefresh && null != mTaskDataList) { //下拉刷新
                        mTaskDataList.clear();
                        mTvTaskTotal.setText("");
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    // The total shown uses the server's totalCount, not the number of rows loaded
                    // so far.
                    if (qualityTaskListBean != null && qualityTaskListBean.getData() != null && !CollectionUtils.isEmpty(reportList)) {
                        String mTempTvStr = TYPE_TITLE_ARRAY_STR[currentPositon];

                        mTvTaskTotal.setText(mTempTvStr + qualityTaskListBean.getData().getTotalCount() + StringUtils.getString(R.string.qm_fragment_task_calendar));
                        mTaskDataList.addAll(reportList);
                        // Scrolls back to the top only for a first page, so appended pages keep
                        // the user's scroll position.
                        if (PAGE_NUM == 1) {
                            ((ListView) mRefreshListView.getRefreshableView()).smoothScrollToPosition(0);
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }

                        // Tab counts come from the server's status count block and cover all five
                        // tabs in one call.
                        QualityCalendarActivity qualityCalendarActivity = (QualityCalendarActivity) getActivity();
                        if (qualityCalendarActivity != null && qualityTaskListBean.getData().getTaskStatusCountDto() != null) {
                            qualityCalendarActivity.setTabCount(qualityTaskListBean.getData().getTaskStatusCountDto().getUnHandlerCount(),qualityTaskListBean.getData().getTaskStatusCountDto().getFinishCount(),qualityTaskListBean.getData().getTaskStatusCountDto().getAllCount(), qualityTaskListBean.getData().getTaskStatusCountDto().getCreateCount(),qualityTaskListBean.getData().getTaskStatusCountDto().getHandleCount());
                        }


                    } else {
                        // An empty page after the first means paging has reached the end, so
                        // pull-up is turned off; PAGE_NUM stays on the empty page number.
                        if (PAGE_NUM > 1) {
                            showToast(R.string.qm_new_load_more_empty);
                            mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                        }
                        QualityCalendarActivity qualityCalendarActivity = (QualityCalendarActivity) getActivity();
                        if (qualityCalendarActivity != null) {
                            // Without a status count block every tab count is set to zero.
                            if (qualityTaskListBean == null || qualityTaskListBean.getData() == null || qualityTaskListBean.getData().getTaskStatusCountDto()==null) {
                                qualityCalendarActivity.setTabCount(0L,0L,0L,0L,0L);

                            } else {
                                qualityCalendarActivity.setTabCount(qualityTaskListBean.getData().getTaskStatusCountDto().getUnHandlerCount(),qualityTaskListBean.getData().getTaskStatusCountDto().getFinishCount(),qualityTaskListBean.getData().getTaskStatusCountDto().getAllCount(), qualityTaskListBean.getData().getTaskStatusCountDto().getCreateCount(),qualityTaskListBean.getData().getTaskStatusCountDto().getHandleCount());
                            }
                        }
                    }
                }
            });
        }

        // Only results for today's date, as formatted yyyy-MM-dd, are written to the cache; other
        // dates return here.
        if (!(queryDate.equals(TimeUtils.getDate("yyyy-MM-dd")))) {//非今天的任务不写入缓存
            Log.d("queryDate", "queryDate" + "====数据跟说==========");
            return;
        }
        //用服务器最新数据更新本地缓存
        QualityTaskListBean qualityTaskListBeanLocal = CacheManagerDao.getTaskCacheData();
        // When a cache with tasks exists, the new result is merged into it; otherwise the result
        // is stored as a new cache entry below.
        if (qualityTaskListBeanLocal != null && qualityTaskListBeanLocal.getData() != null && !CollectionUtils.isEmpty(qualityTaskListBeanLocal.getData().getReportList())) {
            List<QualityTaskBean> cacheReportList = qualityTaskListBeanLocal.getData().getReportList();
            List<QualityTaskBean> mTaskTypeList = new ArrayList<>();
            List<QualityTaskBean> mLocalList = new ArrayList<>();
            // Collects cached entries whose taskId matches a task in the new result, comparing
            // each pair; each new task must carry a non-null taskId, since equals is called on it.
            for (QualityTaskBean reportBean : cacheReportList) {
                for (QualityTaskBean reportBeanNew : reportList) {
                    if (reportBeanNew.getTaskId().equals(reportBean.getTaskId())) {
                        mLocalList.add(reportBean);
                    }
                }
            }
            //筛选出自由巡检和临时任务存储到缓存中
            for (QualityTaskBean reportBean : reportList) {
                // Only type 1 and 2 tasks from the new result are put back. Example: cache [A type
                // 1, B type 3], new [A' type 1, C type 3] gives [B, A']; C is not added.
                if ("1".equals(reportBean.getTaskTypeCode()) || "2".equals(reportBean.getTaskTypeCode())) {
                    mTaskTypeList.add(reportBean);
                }
            }
            //删除缓存中与新数据id重复的任务，合并数据
            cacheReportList.removeAll(mLocalList);
            // The loaded cache object is changed in place and then saved whole, which keeps its
            // existing status count block.
            cacheReportList.addAll(mTaskTypeList);

            CacheManagerDao.saveData("allQualityTask", JSON.toJSONString(qualityTaskListBeanLocal));
            return;
        } else if (!CollectionUtils.isEmpty(reportList)) {
            // First write for the day: the whole result, all task types, is saved with code 200
            // and no status count block.
            QualityTaskListBean qualityTaskListBeanNew = new QualityTaskListBean();
            QualityTaskListBean.DataBean dataBean = new QualityTaskListBean.DataBean();
            dataBean.setReportList(reportList);
            qualityTaskListBeanNew.setCode(200);
            qualityTaskListBeanNew.setData(dataBean);
            CacheManagerDao.saveData("allQualityTask", JSON.toJSONString(qualityTaskListBeanNew));
        }

    }


    /**
     * 从缓存加载任务列表
     */
    private void loadCacheData(final String queryDate) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // All of this runs on the UI thread, including the cache read, and always
                    // replaces the list rather than appending a page.
                    mTaskDataList.clear();
                    mTvTaskTotal.setText("");
                    QualityTaskListBean qualityTaskListBean = CacheManagerDao.getTaskCacheData();
                    if (qualityTaskListBean != null && qualityTaskListBean.getData() != null && !CollectionUtils.isEmpty(qualityTaskListBean.getData().getReportList())) {
                        List<QualityTaskBean> reportList = qualityTaskListBean.getData().getReportList();
                        // Builds a time for the queried date at the current time of day,
                        // multiplied by 1000 before it is compared with the plan start and end
                        // values.
                        long mCurrTime = TimeUtils.changeYMDHSToTamp(queryDate + " " + TimeUtils.getDate("HH:mm:ss")) * 1000L;
                        for (QualityTaskBean reportBean : reportList) {
                            // An empty plan time counts as 0, so for type 2 tasks an empty end
                            // time keeps the task out of the unfinished tab.
                            long planStartTime = TextUtils.isEmpty(reportBean.getPlanStartTime()) ? 0 : Long.parseLong(reportBean.getPlanStartTime());//计划开始时间
                            long planEndTime = TextUtils.isEmpty(reportBean.getPlanEndTime()) ? 0 : Long.parseLong(reportBean.getPlanEndTime());//计划结束时间

                            // Filters by the current tab's type: type 1 keeps status 1 to 3, and
                            // type 2 tasks there must also be inside their plan window. Example:
                            // start 100, end 500, time 300, status 2 is kept; time 600 is not.
                            if (TYPE_ARRAY[currentPositon] == 1) {  //未完成任务
                                if ("2".equals(reportBean.getTaskTypeCode())) {//临时任务
                                    if (planStartTime < mCurrTime && mCurrTime < planEndTime && (reportBean.getTaskStatus() == 1 || reportBean.getTaskStatus() == 2 || reportBean.getTaskStatus() == 3)) {
                                        mTaskDataList.add(reportBean);
                                    }
                                } else {
                                    if (reportBean.getTaskStatus() == 1 || reportBean.getTaskStatus() == 2 || reportBean.getTaskStatus() == 3) {
                                        mTaskDataList.add(reportBean);
                                    }
                                }
                            } else if (TYPE_ARRAY[currentPositon] == 2) {//已完成任务
                                // Finished means status 4 only.
                                if (reportBean.getTaskStatus() == 4) {
                                    mTaskDataList.add(reportBean);
                                }
                            } else if (TYPE_ARRAY[currentPositon] == 3) {//全部任务
                                mTaskDataList.add(reportBean);
                            } else if (TYPE_ARRAY[currentPositon] == 5) {//我处理(登录人为执行人)
                                // Matches the task's executor id against the logged-in user's
                                // organ id.
                                if (QmUserUtils.getOrganId().equals(reportBean.getExeUserId()))
                                    mTaskDataList.add(reportBean);
                            }
                        }
                        // Here the total is the number of filtered cached rows, not a server
                        // count; with no rows the total stays blank.
                        String mTempTvStr = TYPE_TITLE_ARRAY_STR[currentPositon];
                        if (!CollectionUtils.isEmpty(mTaskDataList)) {
                            mTvTaskTotal.setText(mTempTvStr + mTaskDataList.size() + StringUtils.getString(R.string.qm_fragment_task_calendar));
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }

                        QualityCalendarActivity qualityCalendarActivity = (QualityCalendarActivity) getActivity();
                        if (qualityCalendarActivity != null) {
                            // The cached status counts are used only when the queried date is
                            // today; otherwise only the current tab's count is set, from the
                            // filtered rows.
                            if (queryDate.equals(TimeUtils.getDate("yyyy-MM-dd"))) {
                                if (qualityTaskListBean != null && qualityTaskListBean.getData() != null && qualityTaskListBean.getData().getTaskStatusCountDto() != null) {
                                    qualityCalendarActivity.setTabCount(qualityTaskListBean.getData().getTaskStatusCountDto().getUnHandlerCount(), qualityTaskListBean.getData().getTaskStatusCountDto().getFinishCount(), qualityTaskListBean.getData().getTaskStatusCountDto().getAllCount(), qualityTaskListBean.getData().getTaskStatusCountDto().getCreateCount(), qualityTaskListBean.getData().getTaskStatusCountDto().getHandleCount());
                                } else {
                                    qualityCalendarActivity.setTabCount(mTaskDataList.size(), currentPositon);
                                }
                            } else {
                                qualityCalendarActivity.setTabCount(mTaskDataList.size(), currentPositon);
                            }
                        }

                        // Closes the dialog opened by getTaskList; on the offline path this is
                        // called without a matching dialogOn.
                        dialogOff();
                    } else {
                        // An empty cache still redraws, so the list cleared above shows the empty
                        // view.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        dialogOff();
                    }
                }
            });
        }
    }

}
