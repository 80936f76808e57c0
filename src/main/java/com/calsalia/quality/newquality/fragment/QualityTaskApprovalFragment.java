/*
 * Shows a paged, pull-to-refresh list of task-close approval orders and opens an order's detail
 * screen when tapped. getData, both pull listeners and the approval-submitted event all call
 * getLeaveOrderList with PAGE_NUM. On success, processData merges the page into listData; on
 * failure, the page number steps back and the message is shown as a toast. The adapter is created
 * on the first successful response, so the list has none before then.
 */
package com.calsalia.quality.newquality.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.QualityTaskCloseAdapter;
import com.calsalia.quality.newquality.bean.QualityLeaveListBean;
import com.calsalia.quality.newquality.bean.QualityLeaveOrderItem;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 任务关闭审批
 */

public class QualityTaskApprovalFragment extends QdBaseFragment {

    /**
     * Static, so every instance of this fragment shares one page counter; initView resets it to 1.
     */
    public static int PAGE_NUM = 1;
    private RefreshableListView mLvLeaveList; //请假列表
    private QualityTaskCloseAdapter mAdapter; //adapter
    private List<QualityLeaveOrderItem> listData;

    public static Fragment newInstance() {
        QualityTaskApprovalFragment fragment = new QualityTaskApprovalFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.qm_fragment_leave_request_list;
    }

    @Override
    protected void onQdCreated(final Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        mLvLeaveList = (RefreshableListView) findViewById(R.id.lv_leave_list);
        mLvLeaveList.setEmptyView(findViewById(R.id.emptyView));
        mLvLeaveList.setMode(PullToRefreshBase.Mode.BOTH);
        // A new, empty list is created on each view creation, so any rows from an earlier view are
        // not kept.
        listData = new ArrayList<>();
        PAGE_NUM = 1;
    }

    @Override
    protected void setListener() {
        //下拉上拉
        mLvLeaveList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                PAGE_NUM = 1;
                // Re-enables pull-up after an end-of-list response switched it off.
                mLvLeaveList.setMode(PullToRefreshBase.Mode.BOTH);
                getLeaveOrderList(PAGE_NUM);
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // The page advances before the request; the failure callback undoes this.
                PAGE_NUM += 1;
                getLeaveOrderList(PAGE_NUM);
            }
        });
        mLvLeaveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Positions run one ahead of indexes, so position 1 reads element 0; positions
                // past the data are ignored.
                if (position - 1 >= listData.size()) {
                    return;
                }
                QualityLeaveOrderItem orderItem = listData.get(position - 1);
                if (orderItem != null) {
                    //查看请求详情
                    IntentUtil.startQualityLeaveDetailActivity(mContext, orderItem.getOrderId(), 0);
                }
            }
        });
    }

    @Override
    protected void getData() {
        //查询请假列表数据
        getLeaveOrderList(PAGE_NUM);
    }

    /**
     * 请假列表数据
     *
     * @param pageIndex
     */
    private void getLeaveOrderList(final int pageIndex) {
        // Only the page index varies between calls; the first two arguments are the same for every
        // request.
        QualityRequest.queryOrderPage(2, 0, pageIndex, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(final String response) {
                if (mLvLeaveList != null) mLvLeaveList.onRefreshComplete();
                dialogOff();
                QualityLeaveListBean listBean = JSON.parseObject(response, QualityLeaveListBean.class);
                // A null body or null data does nothing beyond stopping the spinner and closing
                // the dialog.
                if (listBean != null && listBean.getData() != null) {
                    List<QualityLeaveOrderItem> data = listBean.getData().getOrderRespDataList();
                    // The end of the list is declared only when a later page is empty and the rows
                    // already held reach the server's total. For example, with 25 rows held and a
                    // total of 25, an empty page 3 shows a toast and turns off pull-up. An empty
                    // page below the total still goes to processData.
                    if (CollectionUtils.isEmpty(data) && pageIndex > 1 && listData.size() >= listBean.getData().getTotalCount()) {
                        showToast(R.string.qm_new_load_more_empty);
                        mLvLeaveList.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                    } else {
                        processData(data);
                    }
                }
            }

            @Override
            public void onFailureCallBack(final HttpException exception, final String msg) {
                if (mLvLeaveList != null) mLvLeaveList.onRefreshComplete();
                dialogOff();
                // Steps back only if PAGE_NUM still equals the failed page. For example, a failed
                // page 3 returns it to 2, while a counter already reset to 1 stays at 1.
                if (pageIndex > 1 && PAGE_NUM == pageIndex) {
                    PAGE_NUM = pageIndex - 1;
                }
                ToastUtil.show(mContext, msg);
            }
        });
    }

    /**
     * 数据处理
     *
     * @param data
     */
    private void processData(final List<QualityLeaveOrderItem> data) {
        // Page 1 replaces the rows and later pages append. This checks the shared PAGE_NUM, not
        // the page index that was requested.
        if (PAGE_NUM == 1 && listData != null) {
            listData.clear();
        }
        if (!CollectionUtils.isEmpty(data)) {
            listData.addAll(data);
        }
        // The first successful response attaches the adapter; later responses only notify it.
        if (mAdapter == null) {
            mAdapter = new QualityTaskCloseAdapter(mContext, listData);
            mLvLeaveList.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onEventBusListener(final EventAction action) {
        switch (action.getType()) {
            // A submitted approval reloads from page 1 and re-enables pull-up, so the list
            // reflects the changed order.
            case QM_LEAVE_APPROVAL_SUBMIT_SUCCESS: //请假审批通过了，请求刷新
                PAGE_NUM = 1;
                mLvLeaveList.setMode(PullToRefreshBase.Mode.BOTH);
                getLeaveOrderList(PAGE_NUM);
                break;
        }
    }
}
