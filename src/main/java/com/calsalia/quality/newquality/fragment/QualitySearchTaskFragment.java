/*
 * Shows a paged, pull-to-refresh list of quality tasks that match a search key, a month, a query
 * type and lists of department and scene ids, and opens a detail screen for the tapped task.
 * getData, both pull listeners and refreshData all go through getTaskList, which sends the query
 * through QualityRequest. On success, initUrlResponse parses the JSON, passes the status counts to
 * the first QualitySearchResultFragment in the same fragment manager, and appends the page to
 * mTaskDataList, the list the adapter renders. On failure, the list is rebuilt from the cached
 * task list and filtered locally by key, query type, plan time window and executor. PAGE_NUM and
 * isRefresh must be set before getTaskList is called, because the response handler reads these
 * fields rather than the page that was requested.
 */
package com.calsalia.quality.newquality.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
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
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class QualitySearchTaskFragment extends QdBaseFragment {
    /**
     * Bundle keys shared by newInstance, which writes the two id lists, and onQdCreated, which
     * reads them back.
     */
    public final static String ARG_REGIONIDLIST = "regionIdList";
    public final static String ARG_ROUTEMPLATEIDLIST = "rouTemplateIdList";
    /**
     * This tab's own page number. initView, pull-down and refreshData reset it to 1, pull-up moves
     * it one page ahead, and a failed pull-up steps it back.
     */
    private int PAGE_NUM = 1;
    // 全部
    public static int allCount = 0;
    //处理中
    public static int handleCount = 0;
    //已完成
    public static int finishCount = 0;
    //已创建
    public static int createCount = 0;
    //待处理
    public static int unHandlerCount = 0;

    private RefreshableListView mRefreshListView; //下拉刷新
    private List<QualityTaskBean> mTaskDataList = new ArrayList<>(); //接口请求任务数据
    private QualityTaskListAdapter mAdapter; // 任务列表adapter
    /**
     * When true, the next successful response clears the old rows before adding the new page; only
     * pull-down and refreshData set it.
     */
    private boolean isRefresh;  //是否是刷新
    private String searchKey;  // 关键字查询
    private List<String> mRouTemplateIdList;  //责任部门id列表
    private List<String> mRegionIdList;  //场景id列表
    private String currentYearMonth;  //当前时间
    /**
     * Stays 0 until refreshData sets it; with 0, the cache filter in loadCacheData keeps no task.
     */
    private int mQueryType; //查询类型 1待处理，2已完成，3全部，5处理中

    /**
     * Both lists are cast to ArrayList for the Bundle, so callers must pass ArrayList instances
     * (or null), or the cast throws ClassCastException.
     */
    public static QualitySearchTaskFragment newInstance(final List<String> rouTemplateIdList, final List<String> regionIdList) {
        QualitySearchTaskFragment fragment = new QualitySearchTaskFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_ROUTEMPLATEIDLIST, (ArrayList<String>) rouTemplateIdList);
        args.putStringArrayList(ARG_REGIONIDLIST, (ArrayList<String>) regionIdList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.qm_fragment_search_result_task;
    }

    @Override
    protected void onQdCreated(final Bundle savedInstanceState) {
        // Without arguments, both id lists stay null until refreshData supplies them.
        if (getArguments() != null) {
            mRouTemplateIdList = getArguments().getStringArrayList(ARG_ROUTEMPLATEIDLIST);
            mRegionIdList = getArguments().getStringArrayList(ARG_REGIONIDLIST);
        }
    }

    @Override
    protected void initView() {
        mRefreshListView = (RefreshableListView) findViewById(R.id.lv_search_result);
        mAdapter = new QualityTaskListAdapter(mContext, mTaskDataList);
        mRefreshListView.setAdapter(mAdapter);
        mRefreshListView.setEmptyView(findViewById(R.id.emptyView));
        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Any new view starts again from the first page.
        PAGE_NUM = 1;
    }

    @Override
    protected void setListener() {
        //下拉刷新
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                PAGE_NUM = 1;
                isRefresh = true;
                // Restores pull-up, which initUrlResponse switches off after an empty later page.
                mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                getTaskList(PAGE_NUM);
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                // The page advances before the request; onFailureCallBack steps it back if the
                // request fails.
                PAGE_NUM += 1;
                getTaskList(PAGE_NUM);
            }
        });
        //点击事件
        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Positions run one ahead of list indexes, so tapping the first task row gives
                // position 1 and reads element 0; a position past the data is ignored.
                if (CollectionUtils.isEmpty(mTaskDataList) || position - 1 >= mTaskDataList.size()) {
                    return;
                }
                QualityTaskBean taskBean = mTaskDataList.get(position - 1);
                if (taskBean != null) {
                    String taskId = taskBean.getTaskId();
                    String taskTypeCode = taskBean.getTaskTypeCode();
                    // The task type code picks the screen: 1 opens inspection, 2 opens point
                    // detail, and 3 or 4 open task detail passing the code along. Any other code,
                    // or a null one, opens nothing.
                    if ("1".equals(taskTypeCode)) {
                        IntentUtil.startQualityTaskInspectionActivity(mContext, taskId);
                    } else if ("2".equals(taskTypeCode)) {
                        IntentUtil.startQualityTaskPointDetailActivity(mContext, taskId, taskTypeCode);
                    } else if ("3".equals(taskTypeCode) || "4".equals(taskTypeCode)) {
                        IntentUtil.startQualityTaskDetailActivity(mContext, taskId, taskTypeCode);
                    }
                }
            }
        });
    }

    @Override
    protected void getData() {
        //获取任务列表
        getTaskList(PAGE_NUM);
    }

    /**
     * 任务列表数据处理
     *
     * @param response
     */
    private void initUrlResponse(final String response) {
        if (mRefreshListView != null) mRefreshListView.onRefreshComplete();
        // A null or unparsable-to-bean body leaves taskListBean null; the code below then skips
        // the counts and treats the page as empty.
        QualityTaskListBean taskListBean = JSON.parseObject(response, QualityTaskListBean.class);
        // Clearing and notifying before the counts are checked means a refresh that returns no
        // rows still empties the list.
        if (isRefresh && mTaskDataList != null) {
            mTaskDataList.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        // Counts go only to the first QualitySearchResultFragment found, in the order unhandled,
        // finished, all, created, handling, and only when the count DTO is present.
        List<Fragment> fragmentList = getFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment != null && fragment instanceof QualitySearchResultFragment && taskListBean != null && taskListBean.getData() != null && taskListBean.getData().getTaskStatusCountDto() != null) {
                ((QualitySearchResultFragment) fragment).setTabCount(taskListBean.getData().getTaskStatusCountDto().getUnHandlerCount(), taskListBean.getData().getTaskStatusCountDto().getFinishCount(), taskListBean.getData().getTaskStatusCountDto().getAllCount(),
                        taskListBean.getData().getTaskStatusCountDto().getCreateCount(), taskListBean.getData().getTaskStatusCountDto().getHandleCount());
                break;
            }
        }
        List<QualityTaskBean> reportList = (taskListBean == null || taskListBean.getData() == null) ? null : taskListBean.getData().getReportList();
        // An empty first page leaves the list as it is (already cleared on refresh). An empty
        // later page shows a toast and turns off pull-up until a pull-down or refresh sets BOTH
        // again.
        if (taskListBean == null || taskListBean.getData() == null || CollectionUtils.isEmpty(reportList)) {
            if (PAGE_NUM > 1) {//第二页的时候没数据
                showToast(R.string.qm_new_load_more_empty);
                mRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
            }
            return;
        }
        mTaskDataList.addAll(reportList);
        // Only page 1 scrolls back to the top; later pages keep the scroll position so the new
        // rows appear below.
        if (PAGE_NUM == 1) {  //第一页的时候滚动到顶部
            mRefreshListView.getRefreshableView().smoothScrollToPosition(0);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores new filters and restarts at page 1 in refresh mode. If the fragment is not yet added,
     * no request is sent here, and the stored values are used by the next getTaskList call.
     */
    public void refreshData(String searchKey, String currentYearMonth, int queryType, List<String> rouTemplateIdList,
                            List<String> regionIdList) {
        this.searchKey = searchKey;
        this.currentYearMonth = currentYearMonth;
        this.mRouTemplateIdList = rouTemplateIdList;
        this.mRegionIdList = regionIdList;
        PAGE_NUM = 1;
        this.mQueryType = queryType;
        isRefresh = true;
        if (isAdded()) {
            getTaskList(PAGE_NUM);
        }
    }

    /**
     * pageno is captured by the callback, so the failure handler can compare the page that failed
     * against the current PAGE_NUM.
     */
    private void getTaskList(final int pageno) {
        QualityRequest.queryTaskListWithPage(searchKey, currentYearMonth, mQueryType, pageno, mRouTemplateIdList, mRegionIdList, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(final String response) {
                if (mRefreshListView != null) mRefreshListView.onRefreshComplete();
                initUrlResponse(response);
                // The loading dialog closes only after the response has been applied.
                dialogOff();
            }

            @Override
            public void onFailureCallBack(final HttpException exception, final String msg) {
                if (mRefreshListView != null) mRefreshListView.onRefreshComplete();
                // Steps back only if no newer request has changed PAGE_NUM. For example, a failed
                // pull-up to page 3 returns PAGE_NUM to 2, but after a pull-down has reset it to
                // 1, the value stays 1.
                if (pageno > 1 && PAGE_NUM == pageno) {
                    PAGE_NUM = pageno - 1;
                }
                // Falls back to the cache for every failed page, not just the first; loadCacheData
                // also closes the dialog.
                loadCacheData(currentYearMonth);
            }
        });
    }

    // 加载缓存数据 任务列表
    private void loadCacheData(String currentYearMonth) {
        // Rows from the server are dropped even when the cache turns out to be empty.
        mTaskDataList.clear();
        QualityTaskListBean taskListBean = CacheManagerDao.getTaskCacheData();
        if (taskListBean == null || taskListBean.getData() == null || CollectionUtils.isEmpty(taskListBean.getData().getReportList())) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            dialogOff();
            return;
        }

        List<QualityTaskBean> taskListBeens = taskListBean.getData().getReportList();
        // Joins the selected date with the current time of day, then converts seconds to
        // milliseconds. Plan times are compared directly against this value, so they must be
        // millisecond timestamps.
        long timeStrSecond = TimeUtils.changeYMDHSToTamp(currentYearMonth + " " + TimeUtils.getDate("HH:mm:ss"));
        long currentTime = timeStrSecond * 1000L;
        long planStartTime = 0;
        long planEndTime = 0;
        for (QualityTaskBean cacheTaskBean : taskListBeens) {
            // An empty plan time becomes 0, which places the task outside any window; a
            // non-numeric value throws NumberFormatException.
            planStartTime = TextUtils.isEmpty(cacheTaskBean.getPlanStartTime()) ? 0 : Long.parseLong(cacheTaskBean.getPlanStartTime());
            planEndTime = TextUtils.isEmpty(cacheTaskBean.getPlanEndTime()) ? 0 : Long.parseLong(cacheTaskBean.getPlanEndTime());
            // With a search key, a task is kept only if its title or region name contains the key,
            // ignoring case.
            if (!TextUtils.isEmpty(searchKey) && !cacheTaskBean.getTaskTitle().toLowerCase().contains(searchKey.toLowerCase()) && !cacheTaskBean.getRegionName().toLowerCase().contains(searchKey.toLowerCase())) {
                continue;
            }
            // Query type 1 keeps only tasks whose plan window contains the current time and whose
            // status is 1, 2 or 3. For other query types, the window does not matter. Type 1 tasks
            // outside the window fall to the else branch, which has no type 1 case, so they are
            // dropped.
            if (planStartTime < currentTime && currentTime < planEndTime && mQueryType == 1) {
                if (cacheTaskBean.getTaskStatus() == 1 || cacheTaskBean.getTaskStatus() == 2 || cacheTaskBean.getTaskStatus() == 3) {
                    mTaskDataList.add(cacheTaskBean);
                    unHandlerCount++;
                }
            } else {
                // Type 2 keeps status 4, type 3 keeps every task that passed the key filter, and
                // type 5 keeps tasks whose executor id equals QmUserUtils.getOrganId(). Each kept
                // task increments the matching static counter.
                if (mQueryType == 2 && cacheTaskBean.getTaskStatus() == 4) {
                    mTaskDataList.add(cacheTaskBean);
                    finishCount++;
                } else if (mQueryType == 3) {
                    mTaskDataList.add(cacheTaskBean);
                    allCount++;
                } else if (mQueryType == 5) {
                    if (QmUserUtils.getOrganId().equals(cacheTaskBean.getExeUserId())) {
                        mTaskDataList.add(cacheTaskBean);
                        handleCount++;
                    }
                }
            }
        }
        // The adapter is notified once after the loop instead of once per added task.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        dialogOff();
    }

}
