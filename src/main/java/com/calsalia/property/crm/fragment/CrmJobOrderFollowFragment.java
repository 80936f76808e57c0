/*
 * Shows an order's follow-up records in a vertical list, or an empty view when there are none. The
 * host passes the records, the report person ID and the order detail through setData, and these
 * fields are the state shared between setData and getData. Each time getData runs, it builds a new
 * adapter from the current field values.
 */
package com.calsalia.property.crm.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.calsalia.property.R;
import com.calsalia.property.crm.adapter.CrmJobFollowAdapter;
import com.calsalia.property.crm.bean.CrmJobDetailBean;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.List;

public class CrmJobOrderFollowFragment extends QdBaseFragment {

    private RecyclerView mRvCrmOrderFollow;
    private List<CrmJobDetailBean.DataBean.JobDetailBean> followData;
    private String reportPId;
    private CrmJobDetailBean.DataBean.ReportDetailBeanX orderInfoDetail;
    private View mEmptyView;
    private LinearLayout mDataLayout;


    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_crm_order_follow;
    }

    @Override
    protected void initView() {
        mEmptyView = findViewById(R.id.layout_empty_view);
        mDataLayout = (LinearLayout) findViewById(R.id.ll_data_container);
        mRvCrmOrderFollow = (RecyclerView) findViewById(R.id.rv_crm_order_follow);
    }

    @Override
    protected void getData() {
        // An empty list shows the empty view in place of the data container.
        if(!CollectionUtils.isEmpty(followData)){
            mDataLayout.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            // A new adapter is created on each call, so repeated setData calls replace the rows
            // rather than append to them.
            CrmJobFollowAdapter adapter = new CrmJobFollowAdapter(mContext, followData,reportPId,orderInfoDetail);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mRvCrmOrderFollow.setLayoutManager(layoutManager);
            mRvCrmOrderFollow.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else{
            mEmptyView.setVisibility(View.VISIBLE);
            mDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {

    }

    /**
     * The arguments bundle is empty; data arrives only through setData.
     */
    public static CrmJobOrderFollowFragment newInstance() {
        Bundle args = new Bundle();
        CrmJobOrderFollowFragment fragment = new CrmJobOrderFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setData(List<CrmJobDetailBean.DataBean.JobDetailBean> followData,String reportPId,CrmJobDetailBean.DataBean.ReportDetailBeanX orderInfoDetail) {
        this.followData = followData;
        this.reportPId = reportPId;
        this.orderInfoDetail=orderInfoDetail;
        // isVisible is false before the view is created, so this check also avoids touching views
        // that initView has not yet found. While the fragment is hidden, the new data waits in the
        // fields until getData next runs.
        boolean dataVisible = isVisible();
        if (dataVisible) {
            getData();
        }
    }
}
