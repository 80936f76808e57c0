/*
 * Shows one tab of the current user's task list as a pull-to-refresh list that pages through tasks
 * fetched by POST from the task-list endpoint. The flag given to newInstance becomes a set of task
 * status codes in onQdCreated. getData and pull-down start again at page 1, pull-up moves
 * pageNumber forward, and each successful response goes through initTaskResponse, which replaces
 * or extends mList and shows or hides the empty view. The number of status codes chooses how the
 * request is sent: with a per-user, per-page cache, with that cache only when offline, or without
 * it. A grab-success event marks a listed task as taken by the current user without reloading, and
 * tapping a row opens the detail screen for it.
 */
package com.calsalia.sc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.calsalia.sc.R;
import com.calsalia.sc.activity.ScDetailActivity;
import com.calsalia.sc.activity.ScMainListActivity;
import com.calsalia.sc.adapter.ScMainListFragmentAdapter;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.httputils.CommonParamsWrapper;
import com.calsalia.sc.service.ScApi;
import com.calsalia.sc.utils.ScTimeUtils;
import com.calsalia.sc.utils.ScUserUtils;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.cache.model.CacheMode;
import com.selvevio.sdk.http.cache.model.CacheResult;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.http.request.PostRequest;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScMainListFragment extends QdBaseFragment {
    /**
     * One-based page to request next. It is reset to 1 by doRefresh and pull-down, raised by
     * pull-up, and stepped back by one when a page after the first fails, so a retry asks for the
     * same page again.
     */
    private int pageNumber = 1;

    /**
     * Tab selector read from the arguments: 0, 1 or 2. It is also handed to the adapter.
     */
    private int flag;
    /**
     * Total number of matching tasks as reported by the last successful response. Pull-up compares
     * it with mList.size() to decide whether another page exists.
     */
    private int mTotalCount;
    private ScMainListFragmentAdapter mAdapter;
    /**
     * Backing list shared with the adapter. It is mutated in place and never reassigned after
     * initView, so the adapter sees each change after a notify call.
     */
    private List<ScTaskListBean.DataBean.ResultListBean> mList;
    private RefreshableListView mRefreshableListView;
    private RelativeLayout mEmptyView;
    /**
     * Task status codes sent as taskStatusList. Its length, 1, 3 or 4, also picks the request and
     * cache strategy in getTaskListData.
     */
    private int[] type;

    /**
     * The flag travels in the fragment arguments under the key "flag", where onQdCreated reads it
     * back.
     */
    public static ScMainListFragment newInstance(int flag) {
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        ScMainListFragment fragment = new ScMainListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.sc_fragment_main_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            flag = args.getInt("flag");
            // Maps the tab to status codes: flag 0 gives {1, 2, 3}, flag 1 gives {4}, and flag 2
            // gives {1, 2, 3, 4}. For example, flag 2 later yields type.length 4, which selects
            // the network-check branch in getTaskListData.
            switch (flag) {
                case 0:
                    //待接单
                    type = new int[]{1, 2, 3};//待接单、已接单、处理中
                    break;
                case 1:
                    //待结单
                    type = new int[]{4};//定级中
                    break;
                case 2:
                    // 全部工单
                    type = new int[]{1, 2, 3, 4};//待接单、已接单、处理中、定级中
                    break;

            }

        }

    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        mRefreshableListView = (RefreshableListView) findViewById(R.id.mainlist_refreshableRecyclerView);
        mEmptyView = (RelativeLayout) findViewById(R.id.emptyView);

        // The adapter gets the same mList instance, so later clear and addAll calls only need a
        // notify to show up.
        mAdapter = new ScMainListFragmentAdapter((ScMainListActivity) getActivity(), mList, flag);
        mRefreshableListView.setAdapter(mAdapter);
        // BOTH enables pull-down (reload from page 1) and pull-up (load the next page), handled by
        // the two callbacks in setListener.
        mRefreshableListView.setMode(PullToRefreshBase.Mode.BOTH);
    }


    @Override
    protected void getData() {
        // First load of the tab goes through the same reset-and-fetch path as a manual refresh.
        doRefresh();
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        super.onEventBusListener(event);
        // Only the grab-success event is handled here. Other event types fall through to the base
        // class alone.
        switch (event.getType()) {
            case SC_GRAP_TASK_SUCCESS:
                String taskId = (String) event.getData1();
                // Finds the first row whose taskId equals the event's id, sets status 2 and the
                // current user's name as handler, and refreshes the adapter. No request is made,
                // and if no row matches, nothing changes.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getTaskId().equals(taskId)) {
                        mList.get(i).setTaskStatus(2);
                        mList.get(i).setHandlerUserName(ScUserUtils.getInstance().getUserName());
                        mAdapter.notifyList(mList);
                        break;
                    }

                }
                break;
        }
    }

    @Override
    protected void setListener() {
        mRefreshableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Clicks can arrive while the host activity is finishing, in which case the detail
                // screen is not started.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The click position is one ahead of the index in mList, so position 1 maps to
                // mList.get(0). The same offset is used when building the intent below.
                if (CollectionUtils.isEmpty(mList) || mList.get(position - 1) == null) {
                    ToastUtil.show(getActivity(), "无法获取任务ID，请稍后再试");
                    return;
                }
                Intent intent = new Intent(getActivity(), ScDetailActivity.class);
                // The whole task bean is passed as the "taskbean" extra for ScDetailActivity to
                // read.
                intent.putExtra("taskbean", mList.get(position - 1));
                startActivity(intent);

            }
        });

        mRefreshableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes initTaskResponse replace the list instead of
                // appending to it, and paging is on again.
                pageNumber = 1;
                // Clears the no-more state that a previous pull-up may have set, so paging can
                // continue after the reload.
                mRefreshableListView.setNoMore(false);
                getTaskListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stops paging once everything is loaded. For example, with a total of 25 and 20
                // rows loaded, pageNumber goes from 1 to 2 and is fetched; with a total of 20 and
                // 20 rows loaded, the list is marked as having no more.
                if (mTotalCount <= mList.size()) {
                    if (mRefreshableListView != null) {
                        mRefreshableListView.onRefreshComplete();
                    }
                    mRefreshableListView.setNoMore();
                } else {
                    pageNumber++;
                    getTaskListData();
                }

            }
        });

    }

    /**
     * 刷新事件
     */
    public void doRefresh() {
        // Resets paging before the request, so initTaskResponse treats the reply as page 1 and
        // replaces the list.
        pageNumber = 1;
        // mList is null until initView has run. Once it exists, it is emptied and the adapter
        // notified, so old rows disappear while page 1 loads.
        if (mList != null) {
            mList.clear();
            mRefreshableListView.setNoMore(false);
            mAdapter.notifyDataSetChanged();
        }
        getTaskListData();
    }

    /**
     * 获取任务列表
     */
    private void getTaskListData() {
        Map<String, Object> dataMap = new HashMap<>();
        // Request payload: status codes, the current user as handler, their organ id, paging
        // values, and cacheType.
        dataMap.put("taskStatusList", type);
        dataMap.put("handlerUserId", ScUserUtils.getInstance().getUserId());
        dataMap.put("organId", ScUserUtils.getInstance().getOrganId());
        dataMap.put("pageSize", pageSize);
        dataMap.put("pageNum", pageNumber);
        dataMap.put("cacheType", 0);
        Map<String, Object> paramMap = new HashMap<>();
        // The inner map is wrapped by CommonParamsWrapper under "myParam" next to sourceSystem
        // "1". How the outer map becomes the body depends on the branch below.
        paramMap.put("myParam", CommonParamsWrapper.assembleTypeRequestParams(dataMap));
        paramMap.put("sourceSystem", "1");

        PostRequest postRequest = EasyHttp.post(ScApi.URL_TASK_LIST);
        // Branches on how many status codes the tab uses, not on flag itself: 3 for flag 0, 4 for
        // flag 2, and 1 (default) for flag 1.
        switch (type.length) {
            // Tab with codes 1-3: responses are stored under a directory named after the user id,
            // keyed by URL plus page number, so each user and page has its own entry. The callback
            // receives a CacheResult wrapper instead of the bean itself.
            case 3:
                //待接单、已接单、处理中 开启缓存
                postRequest.cacheDirectoryPath(ScUserUtils.getInstance().getUserId() + "/sctasklist")
                        .cacheMode(CacheMode.FIRSTREMOTE).cacheKey(ScApi.URL_TASK_LIST + pageNumber);
                postRequest.params("body", CommonParamsWrapper.assembleBodyRequestParams(paramMap))
                        .execute(new SimpleCallBack<CacheResult<ScTaskListBean>>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                // The progress dialog appears only for the first page, so loading
                                // more rows relies on the list's own footer.
                                if (pageNumber == 1) {
                                    dialogOn();
                                }
                            }

                            @Override
                            public void onError(ApiException e) {
                                showToast(e.getMessage());
                                dialogOff();
                                if (mRefreshableListView != null) {
                                    mRefreshableListView.onRefreshComplete();
                                }
                                // A failed later page steps pageNumber back, so the next pull-up
                                // requests the same page again. For example, a failure on page 3
                                // leaves pageNumber at 2, and the next pull-up raises it to 3 once
                                // more.
                                if (pageNumber > 1) {
                                    pageNumber--;
                                }
                                if (CollectionUtils.isEmpty(mList)) {
                                    mEmptyView.setVisibility(View.VISIBLE);
                                } else {
                                    mEmptyView.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onSuccess(CacheResult<ScTaskListBean> scTaskListBeanCacheResult) {
                                dialogOff();
                                // The data inside the CacheResult is passed to initTaskResponse
                                // whether it came from the network or from the cache.
                                ScTaskListBean listBean = scTaskListBeanCacheResult.data;
                                LogUtil.d("验证网络缓存："+ scTaskListBeanCacheResult.isCache()+"==="+String.valueOf(scTaskListBeanCacheResult.data));
                                initTaskResponse(listBean);
                                if (mRefreshableListView != null) {
                                    mRefreshableListView.onRefreshComplete();
                                }
                                // The time difference is only recalculated from fresh network
                                // data. The currentTime inside a cached reply would be as old as
                                // the cache entry.
                                if (!scTaskListBeanCacheResult.isCache()) {
                                    if (listBean == null || listBean.getData() == null) {
                                        return;
                                    }
                                    List<ScTaskListBean.DataBean.ResultListBean> dataBeans = listBean.getData().getResultList();
                                    if (!CollectionUtils.isEmpty(dataBeans)) {
                                        ScTaskListBean.DataBean.ResultListBean bean = dataBeans.get(0);
                                        if (bean != null) {
                                            // The currentTime of the first returned row is the
                                            // value passed to ScTimeUtils.calculateTimeDifference.
                                            // An empty page leaves it unchanged.
                                            String  gmtCreated= bean.getCurrentTime();
                                            ScTimeUtils.getInstance().calculateTimeDifference(gmtCreated);
                                        }
                                    }
                                }
                            }
                        });
                break;
            case 4:
                //待接单、已接单、处理中、定级中
                if (NetworkUtil.isNetworkAvaliable(getActivity())) {
                    // All-status tab while online: a plain request with the body serialized by
                    // fastjson, without the cache settings, and delivered as a bare
                    // ScTaskListBean.
                    postRequest.params("body", JSON.toJSONString(paramMap))
                            .execute(new SimpleCallBack<ScTaskListBean>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    if (pageNumber == 1) {
                                        dialogOn();
                                    }
                                }

                                @Override
                                public void onError(ApiException e) {
                                    showToast(e.getMessage());
                                    dialogOff();
                                    if (mRefreshableListView != null) {
                                        mRefreshableListView.onRefreshComplete();
                                    }
                                    if (CollectionUtils.isEmpty(mList)) {
                                        mEmptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        mEmptyView.setVisibility(View.GONE);
                                    }
                                    if (pageNumber > 1) {
                                        pageNumber--;
                                    }
                                }

                                @Override
                                public void onSuccess(ScTaskListBean scTaskListBean) {
                                    dialogOff();
                                    initTaskResponse(scTaskListBean);
                                    if (mRefreshableListView != null) {
                                        mRefreshableListView.onRefreshComplete();
                                    }

                                    if (scTaskListBean == null || scTaskListBean.getData() == null) {
                                        return;
                                    }
                                    List<ScTaskListBean.DataBean.ResultListBean> dataBeans = scTaskListBean.getData().getResultList();
                                    if (!CollectionUtils.isEmpty(dataBeans)) {
                                        ScTaskListBean.DataBean.ResultListBean bean = dataBeans.get(0);
                                        if (bean != null) {
                                            String  gmtCreated= bean.getCurrentTime();
                                            ScTimeUtils.getInstance().calculateTimeDifference(gmtCreated);
                                        }
                                    }
                                }
                            });
                } else {
                    //网络不通 使用缓存
                    postRequest.cacheDirectoryPath(ScUserUtils.getInstance().getUserId() + "/sctasklist")
                            .cacheMode(CacheMode.FIRSTREMOTE).cacheKey(ScApi.URL_TASK_LIST + pageNumber);
                    // All-status tab while offline: the same per-user, per-page cache setup as the
                    // 3-code tab, with the body built by CommonParamsWrapper.
                    postRequest.params("body", CommonParamsWrapper.assembleBodyRequestParams(paramMap))
                            .execute(new SimpleCallBack<CacheResult<ScTaskListBean>>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    if (pageNumber == 1) {
                                        dialogOn();
                                    }

                                }

                                @Override
                                public void onError(ApiException e) {
                                    showToast(e.getMessage());
                                    dialogOff();
                                    if (mRefreshableListView != null) {
                                        mRefreshableListView.onRefreshComplete();
                                    }
                                    if (CollectionUtils.isEmpty(mList)) {
                                        mEmptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        mEmptyView.setVisibility(View.GONE);
                                    }
                                    if (pageNumber > 1) {
                                        pageNumber--;
                                    }
                                }

                                @Override
                                public void onSuccess(CacheResult<ScTaskListBean> scTaskListBeanCacheResult) {
                                    // On this offline path the time difference is never
                                    // recalculated; only the list is updated.
                                    dialogOff();
                                    ScTaskListBean response = scTaskListBeanCacheResult.data;
                                    initTaskResponse(response);
                                    if (mRefreshableListView != null) {
                                        mRefreshableListView.onRefreshComplete();
                                    }
                                }
                            });

                }
                break;

            // Single-code tab (status 4): an uncached request with a fastjson body, handled the
            // same way as the online all-status case.
            default:
                //待结单 定级中
                postRequest.params("body", JSON.toJSONString(paramMap))
                        .execute(new SimpleCallBack<ScTaskListBean>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                if (pageNumber == 1) {
                                    dialogOn();
                                }
                            }

                            @Override
                            public void onError(ApiException e) {
                                showToast(e.getMessage());
                                dialogOff();
                                if (mRefreshableListView != null) {
                                    mRefreshableListView.onRefreshComplete();
                                }
                                if (CollectionUtils.isEmpty(mList)) {
                                    mEmptyView.setVisibility(View.VISIBLE);
                                } else {
                                    mEmptyView.setVisibility(View.GONE);
                                }
                                if (pageNumber > 1) {
                                    pageNumber--;
                                }
                            }

                            @Override
                            public void onSuccess(ScTaskListBean scTaskListBean) {
                                dialogOff();
                                initTaskResponse(scTaskListBean);
                                if (mRefreshableListView != null) {
                                    mRefreshableListView.onRefreshComplete();
                                }

                                if (scTaskListBean == null || scTaskListBean.getData() == null) {
                                    return;
                                }
                                List<ScTaskListBean.DataBean.ResultListBean> dataBeans = scTaskListBean.getData().getResultList();
                                if (!CollectionUtils.isEmpty(dataBeans)) {
                                    ScTaskListBean.DataBean.ResultListBean bean = dataBeans.get(0);
                                    if (bean != null) {
                                        String  gmtCreated= bean.getCurrentTime();
                                        ScTimeUtils.getInstance().calculateTimeDifference(gmtCreated);
                                    }
                                }
                            }
                        });

                break;

        }


    }

    private void initTaskResponse(ScTaskListBean response) {
        // A null response or missing data counts as a failure: a toast is shown and the page step
        // is undone, while mList, mTotalCount and the empty view keep their state.
        if (response == null || response.getData() == null) {
            showToast(getString(R.string.sc_common_request_failure));
            if (pageNumber > 1) {
                pageNumber--;
            }
            return;
        }
        // Page 1 replaces the list; any later page is appended. doRefresh clears the list earlier
        // too, but pull-down does not, so this clear is what drops old rows there.
        if (pageNumber == 1) {
            mList.clear();
        }
        // The total is overwritten by every successful page and used by the next pull-up check.
        mTotalCount = response.getData().getTotalCount();
        List<ScTaskListBean.DataBean.ResultListBean> beanList = response.getData().getResultList();
        // A null or empty result list adds nothing, but the count and empty-view update still run.
        if (!CollectionUtils.isEmpty(beanList)) {
            mList.addAll(beanList);
        }

        //添加显示空页面
        if (CollectionUtils.isEmpty(mList)) {
            // The empty view depends on the accumulated list, not on this page. An empty page 3
            // after 40 rows keeps the list visible.
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }


}
