/*
 * Shows a paged list of leave orders in a pull-to-refresh list, loaded through
 * QualityRequest.queryOrderPage and parsed with fastjson. Pull-down, getData and the
 * approval-submitted event all restart at page 1, while pull-up requests the next page. Pull-down
 * and the approval event also re-enable both pull directions. The static PAGE_NUM is shared
 * between the listeners and the response callbacks: processData reads it to decide whether to
 * replace or append, and a failed later page rolls it back. Tapping a row opens the detail screen
 * for that order's id.
 */
package com.calsalia.quality.newquality.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class QualityLeaveListFragment extends QdBaseFragment {
    /**
     * Static, so one counter is shared by every instance of this fragment; it holds the page most
     * recently requested, starting at 1.
     */
    public static int PAGE_NUM = 1;
    private RefreshableListView mLvLeaveList;
    /**
     * Backing list owned by this fragment; the adapter is given this same list object, so it is
     * changed in place rather than reassigned.
     */
    private List<QualityLeaveOrderItem> listData;
    private QualityLeaveRecordAdapter mAdapter;

    public static Fragment newInstance() {
        QualityLeaveListFragment fragment = new QualityLeaveListFragment();
        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.qm_fragment_leave_request_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        mLvLeaveList = (RefreshableListView) findViewById(R.id.lv_leave_list);
        mLvLeaveList.setEmptyView(findViewById(R.id.emptyView));//默认布局
        // BOTH enables pull-down refresh and pull-up load-more; it is narrowed to pull-down only
        // once every item is loaded.
        mLvLeaveList.setMode(PullToRefreshBase.Mode.BOTH);
        listData = new ArrayList<>();
    }

    @Override
    protected void setListener() {
        //下拉刷新，上拉加载更多
        mLvLeaveList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新从第一页开始
                PAGE_NUM = 1;
                // Restores pull-up in case an earlier load reached the end and turned it off.
                mLvLeaveList.setMode(PullToRefreshBase.Mode.BOTH);
                getLeaveOrderList(PAGE_NUM);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advanced before the request so the callbacks see the new page; onFailureCallBack
                // steps it back if this page fails.
                PAGE_NUM++;
                getLeaveOrderList(PAGE_NUM);
            }
        });

        mLvLeaveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one from listData, so position 1 maps to index 0; a
                // position past the last item is ignored.
                if (position - 1 >= listData.size()) {
                    return;
                }
                QualityLeaveOrderItem item = listData.get(position - 1);
                if (item != null) {
                    IntentUtil.startQualityLeaveDetailActivity(mContext, item.getOrderId(), 0);
                }
            }
        });
    }

    @Override
    protected void getData() {
        // The initial load starts from the first page whatever value the shared counter was left
        // at.
        PAGE_NUM = 1;
        getLeaveOrderList(PAGE_NUM);
    }

    private void getLeaveOrderList(final int currentPage) {
        // currentPage is captured so each callback knows which page it answers, even if PAGE_NUM
        // has changed meanwhile.
        QualityRequest.queryOrderPage(1, 0, currentPage, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String s) {
                dialogOff();

                if (mLvLeaveList != null) {
                    // Stops the pull indicator before parsing, so it ends even when the body
                    // carries no data.
                    mLvLeaveList.onRefreshComplete();
                }
                QualityLeaveListBean listBean = JSON.parseObject(s, QualityLeaveListBean.class);
                // A null bean or null data block leaves the list and the page counter as they are.
                if (listBean != null && listBean.getData() != null) {
                    List<QualityLeaveOrderItem> orderRespDataList = listBean.getData().getOrderRespDataList();

                    // An empty later page once listData already holds totalCount items means
                    // everything is loaded, e.g. 25 of 25 shown. Pull-up is then switched off, and
                    // the next pull-down turns it back on. An empty page 1 clears the list.
                    if (CollectionUtils.isEmpty(orderRespDataList) && currentPage > 1 && listData.size() >= listBean.getData().getTotalCount()) {
                        showToast(R.string.qm_new_load_more_empty);
                        mLvLeaveList.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                        return;
                    }

                    // Any other result, including an empty later page while fewer than totalCount
                    // items are held, goes to processData.
                    processData(orderRespDataList);
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String s) {
                dialogOff();
                // Rolls back only when the failed page is still the latest request: page 3 failing
                // turns PAGE_NUM 3 into 2 so the next pull-up asks for 3 again, but if a pull-down
                // has reset it to 1 meanwhile, it is left alone.
                if (currentPage > 1 && PAGE_NUM == currentPage) {
                    PAGE_NUM--;
                }
                if (mLvLeaveList != null) {
                    mLvLeaveList.onRefreshComplete();
                }
                ToastUtil.show(mContext, s);
            }
        });

    }

    private void processData(List<QualityLeaveOrderItem> orderRespDataList) {
        // Decided by PAGE_NUM rather than the requested page: page 1 replaces the list contents,
        // later pages append to them.
        if(PAGE_NUM == 1 && listData != null){
            listData.clear();
        }

        if (!CollectionUtils.isEmpty(orderRespDataList)) {
            listData.addAll(orderRespDataList);
        }

        // The adapter is created once on the first result and wraps listData itself, so later
        // loads only need notifyDataSetChanged.
        if (mAdapter == null) {
            mAdapter = new QualityLeaveRecordAdapter(mContext, listData);
            mLvLeaveList.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }



    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()){
            case QM_LEAVE_APPROVAL_SUBMIT_SUCCESS:
                //请假审批提交成功后刷新列表
                PAGE_NUM = 1;
                mLvLeaveList.setMode(PullToRefreshBase.Mode.BOTH);
                getLeaveOrderList(PAGE_NUM);
                break;
        }
    }
}
