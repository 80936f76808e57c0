/*
 * Shows the leave-trace application orders as a paged list with pull-to-refresh. getData loads the
 * page held in PAGE_NUM. Pulling down resets it to 1, and pulling up moves it forward one page.
 * Each response goes through processData, which replaces the rows on page 1 and appends them on
 * later pages. A failed request rolls the page counter back. An approval-success event reloads
 * from page 1. Tapping a row opens that order's detail screen.
 */
package com.calsalia.quality.newquality.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.QualityLeaveRecordAdapter;
import com.calsalia.quality.newquality.bean.QualityLeaveListBean;
import com.calsalia.quality.newquality.bean.QualityLeaveOrderItem;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：获取留痕申请订单
 */
public class QualityLeaveRequestListActivity extends QdBaseActivity {
    /**
     * Rows from every page loaded so far; the adapter wraps this same list, so appending and
     * calling notifyDataSetChanged is enough to show new rows.
     */
    private List<QualityLeaveOrderItem> listData;
    private QualityLeaveRecordAdapter mAdapter;
    /**
     * One-based page counter shared by the refresh listeners, the request callbacks and
     * processData, which reads it to decide between replacing and appending.
     */
    private int PAGE_NUM = 1;
    private RefreshableListView mLvLeaveList;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_leave_request_list);
    }

    @Override
    protected void initView() {
        initTitleView(Util.getString(R.string.qm_leave_request_record));
        mLvLeaveList = (RefreshableListView) findViewById(R.id.lv_leave_list);
        mLvLeaveList.setEmptyView(findViewById(R.id.emptyView));
        // BOTH allows pull-down reload and pull-up paging; it drops to pull-down only once the
        // last page has been reached.
        mLvLeaveList.setMode(PullToRefreshBase.Mode.BOTH);

        // Must exist before any response arrives, because processData and the end-of-list check
        // both read it.
        listData = new ArrayList<>();

    }

    @Override
    protected void setListener() {
        mLvLeaveList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarting at page 1 also turns pull-up back on, since it may have been disabled
                // after an earlier empty last page.
                PAGE_NUM = 1;
                mLvLeaveList.setMode(PullToRefreshBase.Mode.BOTH);
                getLeaveOrderList(PAGE_NUM);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter moves before the request; if that request fails, onFailureCallBack
                // steps it back so the next pull-up asks for the same page again.
                PAGE_NUM++;
                getLeaveOrderList(PAGE_NUM);
            }
        });

        mLvLeaveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The view position is one ahead of the list index, so position 1 maps to
                // listData[0]; positions past the loaded rows are ignored.
                final int itemPosition = position - 1;
                if (itemPosition >= listData.size()) {
                    return;
                }

                QualityLeaveOrderItem item = listData.get(itemPosition);
                if (item != null) {
                    IntentUtil.startQualityLeaveDetailActivity(mContext, item.getOrderId(),1);
                }
            }
        });
    }

    @Override
    protected void getData() {
        getLeaveOrderList(PAGE_NUM);
    }

    /**
     * Description : 获取留痕申请列表
     */
    private void getLeaveOrderList(final int num) {
        // Requests page num; the first two arguments are fixed at 1 for this screen.
        QualityRequest.queryOrderPage(1, 1, num, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                if (mLvLeaveList != null) {
                    // Ends the refresh animation before parsing, so it stops even when the body
                    // carries no data.
                    mLvLeaveList.onRefreshComplete();
                }
                dialogOff();

                QualityLeaveListBean leaveListBean = JSON.parseObject(result, QualityLeaveListBean.class);

                if (leaveListBean != null && leaveListBean.getData() != null) {
                    List<QualityLeaveOrderItem> listData = leaveListBean.getData().getOrderRespDataList();

                    // Treated as the end of the list only when this is not the first page, the
                    // page came back empty and the loaded count already reaches totalCount; e.g.
                    // with totalCount 25 and 25 rows loaded, an empty page 2 shows a toast and
                    // disables pull-up without touching the rows.
                    if (PAGE_NUM != 1 && CollectionUtils.isEmpty(listData)
                            && QualityLeaveRequestListActivity.this.listData.size() >= leaveListBean.getData().getTotalCount()) {
                        showToast(R.string.qm_new_load_more_empty);
                        mLvLeaveList.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                        return;
                    }

                    processData(listData);
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                if (mLvLeaveList != null) {
                    mLvLeaveList.onRefreshComplete();
                }
                // Rolls back only if this request's page is still current and above 1; e.g. if a
                // pull-down reset PAGE_NUM to 1 while page 3 was loading, 3 != 1 and the counter
                // stays at 1.
                if (num > 1 && num == PAGE_NUM) {
                    PAGE_NUM--;
                }
                dialogOff();
                ToastUtil.show(mContext, msg);
            }
        });
    }

    private void processData(List<QualityLeaveOrderItem> listDatas) {
        // Page 1 replaces the existing rows, and later pages append to them.
        if (PAGE_NUM == 1) {
            if (this.listData != null) {
                this.listData.clear();
            }
        }
        if (!CollectionUtils.isEmpty(listDatas)) {
            listData.addAll(listDatas);
        }
        // The adapter is created on the first successful response and reused after that.
        if (mAdapter == null) {
            mAdapter = new QualityLeaveRecordAdapter(mContext, this.listData);
            mLvLeaveList.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            // After an approval is submitted, the list reloads from page 1 with pull-up enabled
            // again, so the shown statuses are current.
            case QM_LEAVE_APPROVAL_SUBMIT_SUCCESS://留痕审批成功
                PAGE_NUM = 1;
                mLvLeaveList.setMode(PullToRefreshBase.Mode.BOTH);
                getLeaveOrderList(PAGE_NUM);
                break;
        }
    }

}
