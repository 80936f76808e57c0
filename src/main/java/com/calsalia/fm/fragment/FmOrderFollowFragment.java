/*
 * Shows the follow-up records of one work order and lets the user reply when the order's status
 * allows it. The order detail comes from DataHolder under the order id at creation, or later from
 * the host activity through setData. Both paths end in setView, which refills the shared list,
 * passes the detail and order category to the adapter, and toggles the empty layout and the reply
 * button. Replies are collected by a ReplyNewDialog created on first use, whose callback forwards
 * the request to the host FmJobDetailNewActivity. A second button opens
 * FmCheckRecordDetailActivity for the same order id.
 */
package com.calsalia.fm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmCheckRecordDetailActivity;
import com.calsalia.fm.activity.FmJobDetailNewActivity;
import com.calsalia.fm.adapter.FmJobOrderFollowAdapter;
import com.calsalia.fm.bean.fmbean.FmDetailDtoBean;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.bean.fmbean.FmReplyRequestBean;
import com.calsalia.fm.cache.DataHolder;
import com.calsalia.fm.widget.dialog.OnDialogCallbackListener;
import com.calsalia.fm.widget.dialog.ReplyNewDialog;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单跟进
 */

public class FmOrderFollowFragment extends QdBaseFragment implements View.OnClickListener {

    private String mOrderId;
    private RecyclerView mRecyclerView;
    private FmJobOrderFollowAdapter mAdapter;
    private RelativeLayout mEmptyView;
    private RelativeLayout mLayoutContent;
    private TextView mTextReply;
    /**
     * Shared with the adapter, so setView clears and refills it instead of replacing it.
     */
    private List<FmDetailDtoBean.OrderReviewDtoListBean> mList = new ArrayList<>();
    private FmDetailDtoBean mOrderDetail;
    /**
     * mJobState decides whether the reply button shows; mJobType is the order category passed to
     * the adapter.
     */
    private int mJobState, mJobType;
    private ReplyNewDialog mReplyNewDialog;
    /**
     * Set in initView by casting the host activity, so this fragment must be hosted by
     * FmJobDetailNewActivity.
     */
    FmJobDetailNewActivity mActivity;



    public static FmOrderFollowFragment newInstance(String orderId){
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        FmOrderFollowFragment fragment = new FmOrderFollowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getQdContentView() {
        return R.layout.frag_order_follow;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null){
            mOrderId = bundle.getString("orderId");
            // The detail must already be stored in DataHolder under this id. If nothing is there,
            // the status stays 0, which hides the reply button in setView until setData supplies
            // the detail.
            FmJobDetailBean detailData = (FmJobDetailBean) DataHolder.getInstance().retrieve(mOrderId);
            if (detailData == null){
                return;
            }
            mOrderDetail = detailData.getDetailDto();
            mJobState = mOrderDetail.getOrderStatus();
            mJobType = mOrderDetail.getOrderCategory();
        }
    }

    @Override
    protected void initView() {
        // A host of any other activity type throws ClassCastException here.
        mActivity = (FmJobDetailNewActivity) getActivity();
        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        mEmptyView = (RelativeLayout) findViewById(R.id.rl_ofollow_emptyview);
        mLayoutContent = (RelativeLayout) findViewById(R.id.rl_ofollow_content);
        mTextReply = (TextView) findViewById(R.id.tv_ofollow_reply);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mAdapter = new FmJobOrderFollowAdapter(getActivity(), mList);

        if (null != mRecyclerView) {
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void setListener() {
        mTextReply.setOnClickListener(this);
        findViewById(R.id.tv_ofollow_look_checkitem_detail).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        setView();
    }

    /**
     * Refreshes the tab with new detail from outside. It touches views, so initView must have run
     * first, and getDetailDto() must be non-null because its status is read at once.
     */
    public void setData(FmJobDetailBean detailData) {
        mOrderDetail = detailData.getDetailDto();
        mJobState = mOrderDetail.getOrderStatus();
        mJobType = mOrderDetail.getOrderCategory();
        setView();

    }


    private void setView() {
        // A missing detail or an empty review list switches to the empty layout.
        if (mOrderDetail != null && !CollectionUtils.isEmpty(mOrderDetail.getOrderReviewDtoList())){
            mEmptyView.setVisibility(View.GONE);
            mLayoutContent.setVisibility(View.VISIBLE);
            mList.clear();
            mList.addAll(mOrderDetail.getOrderReviewDtoList());
            // The adapter gets the detail and category before notify, so rows render with the
            // current values.
            mAdapter.setDetailData(mOrderDetail);
            mAdapter.setJobType(mJobType);
            mAdapter.notifyDataSetChanged();
        }else {
            mEmptyView.setVisibility(View.VISIBLE);
            mLayoutContent.setVisibility(View.GONE);
        }

        // 仅状态 1、2、3 的工单可回复
        if (mJobState == 1 || mJobState == 2 || mJobState == 3){
            mTextReply.setVisibility(View.VISIBLE);
        }else {
            mTextReply.setVisibility(View.GONE);
        }


    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_ofollow_reply) {//回复工单
            showReplyNewDialog();
        } else if (id == R.id.tv_ofollow_look_checkitem_detail) {//查看检查项详情

            // The check-item screen is opened with the same order id received in the arguments.
            Intent intent = new Intent(mContext, FmCheckRecordDetailActivity.class);
            intent.putExtra("orderId", mOrderId);
            startActivity(intent);
        }
    }

    private void showReplyNewDialog(){
        // The dialog is built once and reused on later clicks; dismissReplyDialog clears it so the
        // next click builds a new one.
        if (mReplyNewDialog == null){
            mReplyNewDialog = new ReplyNewDialog(getActivity(), new OnDialogCallbackListener() {
                @Override
                public void onReplyCallback(FmReplyRequestBean replyRequestBean) {
                    // The reply is not sent from this fragment; it is handed to the host activity.
                    mActivity.doReplyDilaogCallback(replyRequestBean);
                }
            });
        }

        // Skips showing while the activity is absent or finishing, and avoids a second show of a
        // dialog already on screen.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mReplyNewDialog != null && !mReplyNewDialog.isShowing()){
                mReplyNewDialog.show();
            }
        }
    }

    /**
     * Returns null when the dialog has not been created yet or was cleared by dismissReplyDialog.
     */
    public ReplyNewDialog getReplyNewDialog(){
        return mReplyNewDialog != null ? mReplyNewDialog : null;
    }

    public TextView getTvReply(){
        return mTextReply;
    }

    private void dismissReplyDialog(){
        if (mReplyNewDialog != null){
            mReplyNewDialog.dismiss();
            mReplyNewDialog = null;
        }
    }


    @Override
    public void onDestroy() {
        // The dialog is dismissed and the adapter's player released before the base class teardown
        // runs.
        dismissReplyDialog();
        mAdapter.releasePlayer();
        super.onDestroy();
    }
}
