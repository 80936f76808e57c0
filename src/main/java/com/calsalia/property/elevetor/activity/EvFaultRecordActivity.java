/*
 * Shows a paged, pull-to-refresh list of fault records for one order and piece of equipment, whose
 * ids come from the EvJobIntentBean that getIntent packs into the launch Intent. getData reads
 * that bean and requests the page in mPageNum. initResponse saves the total count, appends the
 * rows and moves mPageNum forward. getDataOver then closes the dialog, refreshes the adapter and
 * stops the refresh spinner. Pulling down resets to page 1 and clears the list. Pulling up fetches
 * only while mPageNum is within the page count derived from mTotalCount.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.EvFaultRecordAdapter;
import com.calsalia.property.elevetor.bean.EvJobIntentBean;
import com.calsalia.property.elevetor.bean.MaintainOrderListEntity;
import com.calsalia.property.elevetor.webrequest.EvFaultRecordService;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class EvFaultRecordActivity extends QdBaseActivity implements View.OnClickListener {

    private static final String TAG = "EvFaultRecordActivity";

    private RefreshableListView mListView;
    private EvFaultRecordAdapter mAdapter;

    /**
     * Next page to request, 1-based; it advances only after a page returns at least one row.
     */
    private int mPageNum = 1;
    private List<MaintainOrderListEntity.DataEntity.OrderListEntity> mList;
    private EvJobIntentBean mIntentBean;

    /**
     * Page size, kept as a float so that mTotalCount / PAGE_COUNT divides without truncation; for
     * example 17 / 8 = 2.125, which ceil turns into 3 pages.
     */
    private static float PAGE_COUNT = 8;
    /**
     * Stays 0 until a response parses, so a pull-up before then gives maxPage 0 and fetches
     * nothing.
     */
    private int mTotalCount;

    /**
     * Returns null unless both orderId and equipmentId are nonzero, so callers must null-check
     * before startActivity.
     */
    public static Intent getIntent(Context context, EvJobIntentBean intentBean) {

        if (intentBean.orderId != 0 && intentBean.equipmentId != 0) {
            
            Intent intent = new Intent(context, EvFaultRecordActivity.class);
            // The extra key must match the one getData reads back with getParcelableExtra.
            intent.putExtra("EvFaultRecordActivity", intentBean);
            return intent;
        }
        return null;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_fault_record);
    }

    @Override
    protected void initView() {
        initTitleView("电梯详情");

        mListView = findViewById(R.id.refreshlv_faultRecord);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        mList = new ArrayList<>();
        mAdapter = new EvFaultRecordAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared and redrawn before the request, so stale rows are gone while
                // page 1 loads.
                mPageNum = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                double maxPage = Math.ceil(mTotalCount / PAGE_COUNT);
                // For example, with 17 records and pages 1 to 3 already loaded, mPageNum is 4,
                // which is greater than 3, so the spinner is just stopped.
                if (mPageNum > maxPage) {
                    refreshView.onRefreshComplete();
                } else {
                    getData();
                }
            }
        });
    }

    @Override
    protected void getData() {
        // The bean is re-read from the launch Intent on every request, including each refresh.
        mIntentBean = getIntent().getParcelableExtra("EvFaultRecordActivity");

        EvFaultRecordService.getInstance().getFaultSRecordData(
                mIntentBean.orderId, mIntentBean.equipmentId, mPageNum,
                new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        //1、对数据操作
                        initResponse(result);
                    }

                    @Override
                    public void onFailureCallBack(HttpException exception, String strMsg) {
                        // On failure mPageNum is not changed, so the next pull retries the same
                        // page.
                        showToast(strMsg);
                        getDataOver();
                    }
                }
        );
    }
    
    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        }
    }

    private void initResponse(String result) {
        MaintainOrderListEntity entity = JSON.parseObject(result, MaintainOrderListEntity.class);
        if (entity != null && entity.code == 0 && entity.data != null) {
            
            // The total is updated even when the page is empty, which keeps the pull-up limit
            // current.
            mTotalCount = entity.data.totalCount;

            List<MaintainOrderListEntity.DataEntity.OrderListEntity> orderList
                    = entity.data.orderList;
            if (orderList != null && !orderList.isEmpty()) { 
                // The page number advances only on a non-empty page, so an empty reply leaves it
                // pointing at the same page.
                mPageNum++;
                mList.addAll(orderList);
                getDataOver();
            } else {
                getDataOver();
            }
        } else {
            // A null parse, a nonzero code or missing data all end up here and still finish the
            // refresh.
            showToast(R.string.http_failure);
            getDataOver();
        }
    }
    
    private void getDataOver() {
        // Posting through the list view runs the adapter refresh and spinner stop on the UI
        // thread, whichever thread delivered the callback.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                dialogOff();
                mAdapter.notifyDataSetChanged();
                mListView.onRefreshComplete();
            }
        });
    }
    
}
