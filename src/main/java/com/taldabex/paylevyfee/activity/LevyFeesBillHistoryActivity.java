/*
 * Shows a room's payment history as a pull-to-refresh expandable list. The bill bean comes in
 * through the intent extra "levyData", and getData sends it to the DAO. On success,
 * dealWithResponse flattens the year-grouped months into resultData. resultData is the same list
 * instance given to BillHistoryAdapter, so it is refilled in place and the adapter is then
 * notified. getData uses mRlvFeesDetail, so it must run after initView has found that view.
 */
package com.taldabex.paylevyfee.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableExpandableListView;
import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.adapter.BillHistoryAdapter;
import com.taldabex.paylevyfee.bean.BillListResponse;
import com.taldabex.paylevyfee.bean.IntentBillBean;
import com.taldabex.paylevyfee.bean.MonthBillEntity;
import com.taldabex.paylevyfee.bean.YearBillEntity;
import com.taldabex.paylevyfee.dao.LevyFeesGetBillListDao;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史缴费账单页面
 */
public class LevyFeesBillHistoryActivity extends QdBaseActivity {
    private ExpandableListView mExpandableLv;
    private RefreshableExpandableListView mRlvFeesDetail;
    private RelativeLayout mEmptyLayout;

    /**
     * Request bean read from the intent; it may be null, and getData then skips the request.
     */
    private IntentBillBean intentBillInfo;
    private LevyFeesGetBillListDao billListDao;
    private BillHistoryAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; each successful response clears and repopulates it.
     */
    private List<MonthBillEntity> resultData;

    @Override
    protected void onQdCreate(Bundle bundle) {
        setContentView(R.layout.levyfees_activity_bill_history);
        if (getIntent() != null) {
            intentBillInfo = getIntent().getParcelableExtra("levyData");
        }
        billListDao = new LevyFeesGetBillListDao(this);
        resultData = new ArrayList<>();
        mAdapter = new BillHistoryAdapter(this, resultData);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.levyfees_title_pay_history));
        mRlvFeesDetail = findViewById(R.id.rlv_fees_detail);
        mEmptyLayout = findViewById(R.id.rl_empty_layout);

        mExpandableLv = mRlvFeesDetail.getRefreshableView();
        // When the adapter has no items, the list hands its space to mEmptyLayout.
        mExpandableLv.setEmptyView(mEmptyLayout);
        // Only pull-down is enabled, and it re-runs the same request; the pull-up callback below
        // is left empty.
        mRlvFeesDetail.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mRlvFeesDetail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
            }
        });
        mExpandableLv.setAdapter(mAdapter);
    }

    @Override
    protected void getData() {
        if (intentBillInfo != null){
            // The pay status is written onto the shared request bean before every request, so each
            // refresh sends the same value.
            intentBillInfo.setPayStatus(0);
            //请求历史账单
            billListDao.getBillList(intentBillInfo, new SimpleCallBack<BillListResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                    dialogOn();
                }

                @Override
                public void onError(ApiException e) {
                    dialogOff();
                    // Ends the pull-to-refresh indicator on failure too; otherwise the header
                    // would stay in its refreshing state.
                    mRlvFeesDetail.onRefreshComplete();
                    // A toast appears only when the exception carries a non-empty message.
                    if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        ToastUtil.show(LevyFeesBillHistoryActivity.this, e.getMessage());
                    }
                }

                @Override
                public void onSuccess(BillListResponse billListResponse) {
                    dialogOff();
                    dealWithResponse(billListResponse);
                    mRlvFeesDetail.onRefreshComplete();
                }
            });
        } else {
            // With no request bean there is nothing to load, but the refresh indicator still has
            // to be closed.
            mRlvFeesDetail.onRefreshComplete();
        }
    }

    @Override
    protected void setListener() {

    }

    /**
     * 处理请求返回数据
     */
    private void dealWithResponse(BillListResponse billListResponse){
        // A null response leaves the current list and adapter untouched.
        if (billListResponse != null){
            List<YearBillEntity> receBillOasYearVoList = billListResponse.getReceBillOasYearVoList();
            if (resultData == null){
                resultData = new ArrayList<>();
            }else {
                // Clearing rather than replacing keeps the list object the adapter already holds.
                resultData.clear();
            }
            if (!CollectionUtils.isEmpty(receBillOasYearVoList)){
                for (YearBillEntity yearBillEntity : receBillOasYearVoList){
                    List<MonthBillEntity> billMonthList = yearBillEntity.getBillMonthList();
                    if (!CollectionUtils.isEmpty(billMonthList)){
                        for (MonthBillEntity monthBillEntity : billMonthList){
                            // Null months and months without a billMonth value are skipped, so
                            // they never reach the adapter.
                            if (monthBillEntity == null){
                                continue;
                            }
                            String billMonth = monthBillEntity.getBillMonth();
                            if (TextUtils.isEmpty(billMonth)){
                                continue;
                            }
                            int length = billMonth.length();
                            // A one-character month gets a leading zero, and the year is prefixed:
                            // month "3" becomes year + "-03", while "11" becomes year + "-11".
                            // This rewrites the entity's own field.
                            monthBillEntity.setBillMonth((yearBillEntity.getBillYear() +
                                    "-" + (length == 1 ? "0" : "") + billMonth));
                            resultData.add(monthBillEntity);
                        }
                    }
                }
            }
            // Called even when the response has no years, so a refresh that returns nothing
            // empties the visible list.
            mAdapter.notifyDataSetChanged();
        }
    }
}
