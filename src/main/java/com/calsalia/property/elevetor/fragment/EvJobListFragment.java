/*
 * Shows one paged list of order rows for the tab chosen by the "typeindex" argument, and opens
 * EvOrderDetailActivity for a tapped row. The pull-down handler, the pull-up handler and
 * getDataFromActivity each set pagenuber and mEnableRefresh and then call getData, which sends one
 * EvJobListRequest. Its callbacks pass the response to initUrlData, which merges rows into mList,
 * the list the adapter shows, and sends the tab counts to the host activity. Rows from a cached
 * response are remembered in mCacheList so that a later network response can replace them.
 * mRequestSeq makes only the latest request's callbacks take effect.
 */
package com.calsalia.property.elevetor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.activity.EvJobListActivity;
import com.calsalia.property.elevetor.activity.EvOrderDetailActivity;
import com.calsalia.property.elevetor.adapter.EvOrderListAdapter;
import com.calsalia.property.elevetor.bean.OrderListEntity;
import com.calsalia.property.elevetor.webrequest.EvJobListRequest;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class EvJobListFragment extends QdBaseFragment {

    public static final String TAG = "JobListFragment";

    private EvOrderListAdapter mAdapter;
    private List<OrderListEntity.DataEntity.OrderLiftVoListEntity> mList = new ArrayList<>();
    /**
     * Rows added by the last cache callback. A network response removes these from mList before it
     * appends its own rows, so the same page is not shown twice.
     */
    private List<OrderListEntity.DataEntity.OrderLiftVoListEntity> mCacheList = new ArrayList<>();
    private RefreshableListView mListView;
    /**
     * Gate checked by getData, which returns at once while this is false. It is cleared as soon as
     * a request starts, and only the two pull handlers and getDataFromActivity set it back to
     * true.
     */
    public boolean mEnableRefresh = true; //是否允许刷新
    /**
     * 1-based page to request next. Page 1 replaces the list and higher pages append to it.
     */
    public int pagenuber = 1;

    private int typeindex;
    private int jobstate;
    private String jobid;
    /**
     * Taken from the last response that carried data. Pull-up compares the page number against the
     * page count derived from it.
     */
    private int mTotalCount; //数据总数
    /**
     * Each getData call takes the next number, e.g. 5. A callback still holding 4 then sees 4 != 5
     * and drops its result, so a slow older response can't overwrite newer rows.
     */
    private int mRequestSeq; // sequence of the latest list request

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_ev_job_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Bundle.getInt gives 0 when the key is missing. typeindex also stays 0 when there are
            // no arguments.
            typeindex = getArguments().getInt("typeindex");
        }
    }

    @Override
    protected void initView() {
        mListView = (RefreshableListView) findViewById(R.id.fragment_job_list_view);
        mAdapter = new EvOrderListAdapter(getActivity(), mList);
        if (mListView != null) {
            mListView.getRefreshableView().setDivider(null);
            // BOTH turns on pull-down (reload page 1) and pull-up (next page).
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
            mListView.setAdapter(mAdapter);
            mListView.setEmptyView(findViewById(R.id.emptyView));
        }
    }

    @Override
    protected void setListener() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pagenuber = 1;
                mEnableRefresh = true;
                mList.clear();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // If Util.getPageTotal returns 3 and page 3 is showing, pulling up makes pagenuber
                // 4. No request is sent and only the spinner is stopped.
                pagenuber++;
                mEnableRefresh = true;
                //处理当前页已经是最后一页仍然加载的情况
                if (pagenuber > Util.getPageTotal(mTotalCount, pageSize)) {
                    refreshView.onRefreshComplete();
                    return;
                } else {
                    getData();
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row, so data rows start at 1 and map to mList index
                // position - 1. For example, position 1 opens mList.get(0).
                if (position <= 0) { //如果点击了头部行
                    return;
                }
                // Positions past the data rows are ignored.
                if (position > mList.size()) {
                    return;
                }
                Intent detailintent = new Intent(mContext, EvOrderDetailActivity.class);
                detailintent.putExtra("orderId", mList.get(position - 1).orderId);
                startActivity(detailintent);
            }
        });
    }

    //支持外部多次刷新数据
    public void getDataFromActivity() {
        // Both resets are needed. Without true, getData's guard would skip the call, and without
        // page 1 the rows would be appended instead of replaced.
        mEnableRefresh = true;
        pagenuber = 1;
        getData();
    }

    @Override
    protected void getData() {
        if (!mEnableRefresh) {
            return;
        }
        // Page 1 empties the list before the request, so old rows vanish while it loads.
        if (pagenuber == 1) {
            mList.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        mEnableRefresh = false;
        // Captured per request so that each callback below can tell whether a newer request has
        // started since.
        final int requestSeq = ++mRequestSeq;
        EvJobListRequest evJobListRequest = new EvJobListRequest();
        evJobListRequest.getOrderLiftList(typeindex, pagenuber, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String arg0) {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                initUrlData(arg0, false);
                mEnableRefresh = false;
                try {
                    mListView.onRefreshComplete();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailureCallBack(HttpException ex, String strMsg) {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                // A failure empties the list only when it was loading page 1; a failed later page
                // keeps the rows already loaded.
                if (pagenuber > 1) {
                    // Stepping back makes the next pull-up ask for the same page again: a failed
                    // page 3 leaves pagenuber at 2, and the next pull-up requests 3.
                    pagenuber--;
                } else {
                    mList.clear();
                }
                showToast(strMsg);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                try {
                    mListView.onRefreshComplete();
                } catch (Exception e) {

                }
            }

            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onCacheCallBack(String arg0) {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                // Cached rows go in with isCache true so that they are recorded in mCacheList.
                initUrlData(arg0, true);
                mEnableRefresh = false;
                try {
                    mListView.onRefreshComplete();
                } catch (Exception e) {

                }
            }
        });
    }

    private void initUrlData(String arg0, boolean isCache) {
        // On page 1 every response clears first. A network response that follows a cache response
        // therefore replaces the cached rows instead of appending to them.
        if (pagenuber == 1) {
            mList.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        // A null body leaves page 1 empty and keeps later pages as they were.
        if (arg0 == null) {
            return;
        }
        OrderListEntity be = JSON.parseObject(arg0, OrderListEntity.class);
        // A non-zero code only shows a toast. No rows are added, and mTotalCount and the
        // tab counts keep their old values.
        if (be.code != 0) {
            showToast(R.string.http_failure);
            return;
        }
        OrderListEntity.DataEntity dataEntity = be.data;
        if (dataEntity == null) {
            return;
        } else {
            mTotalCount = dataEntity.totalCount;
            List<OrderListEntity.DataEntity.OrderLiftVoListEntity> jobs = be.data.orderLiftVoList;
            if (jobs != null) {
                // On a later page, cached rows A and B are appended first. The network response
                // then removes the elements equal to A and B and appends the fresh page.
                if (isCache) {
                    mCacheList = jobs;
                    mList.addAll(mCacheList);
                } else {
                    mList.removeAll(mCacheList);
                    mList.addAll(jobs);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            // The cast requires the host to be EvJobListActivity. It runs whenever the response
            // has data, even when orderLiftVoList is null.
            EvJobListActivity activity = (EvJobListActivity) getActivity();
            if (activity != null) {
                if (dataEntity != null)
                    activity.setTabCount(dataEntity.waitAssignCount, dataEntity.receivedCount, dataEntity.processingCount, dataEntity.finishedCount, dataEntity.waitingOver, dataEntity.over, dataEntity.allCount);
            }
        }
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            // Only redraws the current rows; no request is sent.
            case EV_FRESH_LIST_DATA:
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
