/*
 * Shows a paged list of inspection records for one item, using query parameters read from the
 * launching Intent. initView reads the extras and binds an empty list to the adapter, and getData
 * fetches the first page. Each pull-up then either fetches the next page or, once the rows held
 * reach the server's total, stops with a toast. Every successful response is parsed and its rows
 * are appended to the shared list, so the list grows page by page and is never cleared. A failed
 * page request steps the page number back, so the same page is requested again on the next
 * pull-up.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmInspectionItemAdapter;
import com.calsalia.fm.bean.FmInspectionPicItemBean;
import com.calsalia.fm.request.FmRequest;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检详情页列表页
 */
public class InspectionItemActivity extends QdBaseActivity {
    /**
     * Intent extra keys. A caller launching this screen must put its values under these names,
     * because initView reads them back with the same keys.
     */
    public static final String INSPECTIONTITLE = "inspectionTitle";//巡检名称
    public static final String INSTRUCTORITEMID = "instructorItemId";
    public static final String QECODERELATION = "qrCodeRelation";
    public static final String ORDERCATEGORY = "orderCategory";
    public static final String INSTRUCTORID = "InstructorId";
    public static final String ITEMCODE = "ItemCode";
    /**
     * Query parameters copied from the Intent in initView and passed unchanged to every page
     * request. A missing int extra becomes 0, except orderCategory, which defaults to 10.
     */
    private String inspectionTitle;
    private int instructorItemId;
    private String qrCodeRelation;
    private int orderCategory;
    private int instructorId;
    private String itemCode;
    private RefreshableListView refreshableListView;
    private TextView mIspectionTitle;
    private FmInspectionItemAdapter mAdapter;
    private List<FmInspectionPicItemBean.OrderInspections> mList;

    /**
     * One-based page index sent with each request. It is advanced before a pull-up request and
     * stepped back on failure, but never below 1.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Total row count reported by the server, compared with mList.size() to decide whether more
     * pages exist. It stays 0 until a response carries rows.
     */
    private int totalCount;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_inspection_pic_item);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_scan_master_data_inspection_title));
        Intent intent = getIntent();
        if (intent != null) {
            inspectionTitle = intent.getStringExtra(INSPECTIONTITLE);
            instructorItemId = intent.getIntExtra(INSTRUCTORITEMID, 0);
            qrCodeRelation = intent.getStringExtra(QECODERELATION);
            orderCategory = intent.getIntExtra(ORDERCATEGORY, 10);
            instructorId = intent.getIntExtra(INSTRUCTORID, 0);
            itemCode = intent.getStringExtra(ITEMCODE);
        }

        refreshableListView = (RefreshableListView) findViewById(R.id.lv_inspection_pic_listView);
        mIspectionTitle = (TextView) findViewById(R.id.tv_fm_inspection_name);
        mIspectionTitle.setText(inspectionTitle);

        // Only pull-up is enabled, so the list can load further pages but never reloads from the
        // top.
        refreshableListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        mList = new ArrayList<>();
        mAdapter = new FmInspectionItemAdapter(mContext, mList);
        refreshableListView.setAdapter(mAdapter);

        refreshableListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with totalCount 45 and pageSize 20, pages 1 to 3 fill the list with 45
                // rows, and a further pull-up only ends the refresh animation and shows the toast.
                // If the first page came back empty, totalCount is still 0 and every pull-up ends
                // here.
                if (totalCount <= mList.size()) {
                    if (refreshableListView != null) {
                        refreshableListView.onRefreshComplete();
                    }
                    showToast(R.string.load_all);
                } else {
                    // The page is incremented before the request, so requestInspectionPicItem asks
                    // for the page now held in pageNum.
                    pageNum++;
                    requestInspectionPicItem();
                }
            }
        });
    }

    @Override
    protected void getData() {
        requestInspectionPicItem();
    }

    /**
     * Sends the current pageNum and pageSize together with the Intent parameters. The callback
     * shows the progress dialog at start and, on both success and failure, hides it and ends the
     * pull-up animation so the list leaves its refreshing state.
     */
    private void requestInspectionPicItem() {
        FmRequest.getInstructorItemPage(itemCode, instructorItemId, instructorId, qrCodeRelation, orderCategory, pageNum, pageSize, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                initCommunityResponse(result);
                dialogOff();
                if (refreshableListView != null) {
                    refreshableListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMessage) {
                // Undoes the increment made in onRefresh, so the next pull-up retries the page
                // that failed. The first page stays at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                dialogOff();
                showToast(errorMessage);
                if (refreshableListView != null) {
                    refreshableListView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Parses the response body into the bean. A null result leaves both the list and totalCount
     * unchanged.
     */
    private void initCommunityResponse(String strJson) {
        FmInspectionPicItemBean fmInspectionPicItemBean;
        fmInspectionPicItemBean = JSON.parseObject(strJson, FmInspectionPicItemBean.class);
        if (fmInspectionPicItemBean == null) {
            return;
        }
        // An empty or missing row list is ignored, so totalCount is only taken from responses that
        // carry rows and existing rows are kept.
        if (!CollectionUtils.isEmpty(fmInspectionPicItemBean.getOrderInspections())) {
            totalCount = fmInspectionPicItemBean.getTotalCount();
            // Rows are appended, never replaced, to match page-by-page loading.
            // notifyDataSetChanged then redraws the adapter over the same list object it was given
            // in initView.
            mList.addAll(fmInspectionPicItemBean.getOrderInspections());
            mAdapter.notifyDataSetChanged();
        }
    }
}
