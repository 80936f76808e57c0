/*
 * Shows a paged repair history for the QR code relation passed in, 10 rows per page. A header
 * shows cumulative repair time, repair count and, depending on the target type, cumulative running
 * time. requestFmRepairRecord sends the request for the current pageNum, and its success callback
 * passes the JSON to initCommunityResponse. That method fills the header from the first page and
 * appends detail rows to mList, the list the adapter reads. Pulling up increments pageNum and
 * requests the next page until totalCount rows are loaded, and a failed request steps pageNum back
 * so the same page is retried.
 */
package com.calsalia.fm.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmRepairRecordAdapter;
import com.calsalia.fm.bean.FmFixRecordBean;
import com.calsalia.fm.bean.FmRepairRecordBean;
import com.calsalia.fm.request.FmRequest;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修记录
 */
public class FmRepairRecordFragment extends QdBaseFragment {

    /**
     * This is the same list the adapter was built with, so rows are appended in place.
     */
    private List<FmRepairRecordBean.FixDetailDto> mList;
    private FmRepairRecordAdapter mAdapter;
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * targetType decides the running-time row: "1" hides it, while an empty value or "2" fills it.
     */
    private String qrCodeRelation, targetType;
    /**
     * Server-reported row total. It stays 0 until a response passes the first-page empty check, so
     * pulling up before that only shows the all-loaded toast.
     */
    private int totalCount;
    private TextView mTvRepairTime;
    private TextView mTvRepairCount;
    private TextView mTvTotalTime;
    private LinearLayout mLlRepairTitle;
    private FmFixRecordBean fmFixRecordBean;
    private RefreshableListView refreshableListView;
    private View view;


    /**
     * The keys "code" and "targetType" must match those read in onQdCreated.
     */
    public static FmRepairRecordFragment instant(String qrCodeRelation,String targetType) {
        FmRepairRecordFragment fragment = new FmRepairRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", qrCodeRelation);
        bundle.putString("targetType", targetType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.layout_fm_repair_reword;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        if (getArguments() != null) {
            qrCodeRelation = getArguments().getString("code");
            targetType = getArguments().getString("targetType");
        }
    }

    @Override
    protected void initView() {
        refreshableListView = (RefreshableListView) findViewById(R.id.lv_repair_listView);
        mList = new ArrayList<>();
        fmFixRecordBean = new FmFixRecordBean();
        mTvRepairTime = (TextView) findViewById(R.id.tv_repair_time);
        mTvRepairCount = (TextView) findViewById(R.id.tv_repair_count);
        mTvTotalTime = (TextView) findViewById(R.id.tv_total_time);
        mLlRepairTitle = (LinearLayout) findViewById(R.id.ll_repair_title);
        mAdapter = new FmRepairRecordAdapter(mContext, mList);
        view = findViewById(R.id.emptyView);
        if (null != refreshableListView) {
            // Only pulling up is enabled, because rows are appended page by page.
            refreshableListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
            refreshableListView.setAdapter(mAdapter);
            refreshableListView.setEmptyView(findViewById(R.id.emptyView));
        }
        // Visibility is fixed here from the argument; a null or empty targetType keeps the row
        // visible.
        if (!TextUtils.isEmpty(targetType) && targetType.equals("1")) {
            mTvTotalTime.setVisibility(View.GONE);
        }else {
            mTvTotalTime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {

        refreshableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // With totalCount 25 and pageSize 10, the third page brings mList to 25 rows, and
                // further pulls end here without a request.
                if (totalCount <= mList.size()) {
                    if (refreshableListView != null) {
                        refreshableListView.onRefreshComplete();
                    }
                    showToast(R.string.load_all);
                } else {
                    pageNum++;
                    requestFmRepairRecord();
                }
            }
        });
    }

    private void requestFmRepairRecord() {
        FmRequest.getFmFixRecordPage(qrCodeRelation, pageNum, pageSize, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                initCommunityResponse(response);
                dialogOff();
                if (refreshableListView != null) {
                    refreshableListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String message) {
                // Steps back before the toast so the next pull re-requests the failed page; the
                // value never drops below 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                dialogOff();
                showToast(message);
                if (refreshableListView != null) {
                    refreshableListView.onRefreshComplete();
                }
            }
        });
    }


    @Override
    protected void getData() {
        requestFmRepairRecord();
    }

    private void initCommunityResponse(String response) {
        FmRepairRecordBean fmRepairRecordBean = JSON.parseObject(response, FmRepairRecordBean.class);
        // A response that does not parse is dropped with no view change.
        if (null == fmRepairRecordBean) {
            return;
        }
        if (pageNum == 1) {
            mLlRepairTitle.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            // The repair-time line is filled only when the server sends a non-empty value;
            // otherwise the layout's own text stays.
            if (!TextUtils.isEmpty(fmRepairRecordBean.getFixRecordDto().getFixTime())){
                mTvRepairTime.setText("累计维修时长:  " + fmRepairRecordBean.getFixRecordDto().getFixTime());
            }
            mTvRepairCount.setText("累计维修次数:  " + fmRepairRecordBean.getFixRecordDto().getCount());
            // Running time is written only for an empty targetType or "2". For other values other
            // than "1", the row stays visible but its text is not set here.
            if (TextUtils.isEmpty(targetType) || targetType.equals("2")){
                mTvTotalTime.setText("累计运行时长:  " + fmRepairRecordBean.getFixRecordDto().getUseTime());
            }
            // An empty first page sets the no-bottom-corner background and returns before
            // totalCount is set, so totalCount stays 0.
            if (CollectionUtils.isEmpty(fmRepairRecordBean.getFixDetailDto())) {
                mLlRepairTitle.setBackgroundResource(R.drawable.shape_shadow_bg_nobottom_corner4);
                return;
            }
        }
        // Later pages and a non-empty first page reach here, and totalCount is refreshed from each
        // response.
        totalCount = fmRepairRecordBean.getTotalCount();
        mList.addAll(fmRepairRecordBean.getFixDetailDto());
        mAdapter.notifyDataSetChanged();

    }
}
