/*
 * Shows a paged, expandable list of inspection records for one code and order category, loading
 * more pages when the user pulls up. The factory method instant puts both values into the
 * arguments, and onQdCreated reads them back. initView wires the adapter to the shared mList, and
 * getData sends the first request. Each response appends its groups to mList and stores
 * totalCount. The pull-up handler compares totalCount with mList.size() to decide whether to fetch
 * the next page. Tapping a group flips a selected flag on its bean and expands or collapses the
 * group to match.
 */
package com.calsalia.fm.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmInspectionRecordAdapter;
import com.calsalia.fm.bean.FmInspectionRecordBean;
import com.calsalia.fm.request.FmRequest;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableExpandableListView;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检记录：按巡检标准分组，展开后显示检查项
 */
public class FmInspectionRecordFragment extends QdBaseFragment {

    private List<FmInspectionRecordBean.InstructorDtosBean> mList;
    private FmInspectionRecordAdapter mAdapter;
    private RefreshableExpandableListView mRefreshableListView;
    private ExpandableListView mExpandableListView;
    /**
     * pageNum is raised before each load-more request and lowered again if that request fails, so
     * the failed page is retried with the same number.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * totalCount comes from the last successful response. It stays 0 until a response arrives, and
     * at 0 the pull-up handler treats the list as fully loaded and shows the load-all toast.
     */
    private int totalCount;
    private String qrCodeRelation;
    private int orderCategory;

    public static FmInspectionRecordFragment instant(String qrCodeRelation, int orderCategory) {
        FmInspectionRecordFragment fragment = new FmInspectionRecordFragment();
        Bundle bundle = new Bundle();
        // The keys "code" and "orderCategory" must match the ones read in onQdCreated.
        bundle.putString("code", qrCodeRelation);
        bundle.putInt("orderCategory", orderCategory);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.layout_fm_inspection_reword;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // When the arguments are missing, qrCodeRelation stays null and orderCategory stays 0, and
        // those values go into the request.
        if (getArguments() != null) {
            qrCodeRelation = getArguments().getString("code");
            orderCategory = getArguments().getInt("orderCategory");
        }
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        mAdapter = new FmInspectionRecordAdapter(mContext, mList);
        mRefreshableListView = (RefreshableExpandableListView) findViewById(R.id.lv_inspection_listView);
        // Only pull-up is enabled, so the refresh gesture always means "load the next page". There
        // is no pull-down reload.
        mRefreshableListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        mExpandableListView = mRefreshableListView.getRefreshableView();
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setAdapter(mAdapter);
        mRefreshableListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mRefreshableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Example: with pageSize 10, totalCount 23 and 20 rows loaded, this requests page
                // 3. With 20 of 20 loaded, it only ends the refresh and shows the load-all toast.
                if (totalCount <= mList.size()) {
                    // Ends the refresh state here because no request will run to end it.
                    mRefreshableListView.onRefreshComplete();
                    showToast(R.string.load_all);
                } else {
                    pageNum++;
                    requestInspectionRecord();
                }
            }
        });
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                FmInspectionRecordBean.InstructorDtosBean bean = mList.get(groupPosition);
                // The flag is flipped first, and then the group is expanded or collapsed according
                // to the new flag, so the bean and the list agree.
                bean.setSelected(!bean.isSelected());
                if (bean.isSelected()) {
                    mExpandableListView.expandGroup(groupPosition);
                } else {
                    mExpandableListView.collapseGroup(groupPosition);
                }
                mAdapter.notifyDataSetChanged();
                // Returning true marks the click as handled, so ExpandableListView does not also
                // toggle the group on its own.
                return true;
            }
        });
    }

    @Override
    protected void getData() {
        requestInspectionRecord();
    }

    private void requestInspectionRecord() {
        FmRequest.getFmInspectionRecord(qrCodeRelation, orderCategory, pageNum, pageSize, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                dialogOff();
                // Both the success and failure callbacks end the refresh, so the pull-up state
                // clears whether the page loads or not.
                mRefreshableListView.onRefreshComplete();
                FmInspectionRecordBean bean = JSON.parseObject(response, FmInspectionRecordBean.class);
                // A null parse result leaves mList, totalCount and pageNum unchanged.
                if (bean == null) {
                    return;
                }
                // Each page overwrites totalCount, so the latest response decides when loading
                // stops.
                totalCount = bean.getTotalCount();
                if (!CollectionUtils.isEmpty(bean.getInstructorDtos())) {
                    // Pages are appended, never replaced. An empty or missing list adds nothing,
                    // but totalCount above has still been updated.
                    mList.addAll(bean.getInstructorDtos());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailureCallBack(HttpException error, String message) {
                dialogOff();
                mRefreshableListView.onRefreshComplete();
                // Undoes the increment made in the pull-up handler so the next pull retries the
                // same page. The check keeps the first page at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                showToast(message);
            }
        });
    }
}
