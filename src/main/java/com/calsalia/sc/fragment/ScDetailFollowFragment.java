/*
 * Shows a task's follow-up review entries in a vertical RecyclerView. The task bean arrives
 * through fragment arguments built by newInstance, or later through setData. In both cases setView
 * copies the bean's review list into mList and then refreshes the adapter, which holds mList by
 * reference. setView needs both mDetailBean and mAdapter to be set, so it can only work after
 * onQdCreated and initView have run.
 */
package com.calsalia.sc.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.calsalia.sc.R;
import com.calsalia.sc.adapter.ScDetailFollowFragmentAdapter;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.constant.ScConstant;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ScDetailFollowFragment extends QdBaseFragment {

    private RecyclerView mRecyclerView;
    /**
     * This list is shared with the adapter, so it is cleared and refilled in place rather than
     * replaced, and the adapter keeps seeing the same instance.
     */
    private List<ScTaskListBean.DataBean.ResultListBean.TaskReviewListBean> mList;
    private ScTaskListBean.DataBean.ResultListBean mDetailBean;
    ScDetailFollowFragmentAdapter mAdapter;

    public static ScDetailFollowFragment newInstance(ScTaskListBean.DataBean.ResultListBean bean, String taskId) {
        Bundle args = new Bundle();
        args.putString(ScConstant.SC_TASK_ID, taskId);
        // The bean is stored as a Serializable, so ResultListBean must implement Serializable to
        // go into the bundle.
        args.putSerializable(ScConstant.SC_DETAIL_BEAN, bean);
        ScDetailFollowFragment fragment = new ScDetailFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.sc_fragment_detail_follow;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // If no arguments were set, mDetailBean stays null until setData supplies a bean.
            mDetailBean = (ScTaskListBean.DataBean.ResultListBean) bundle.getSerializable(ScConstant.SC_DETAIL_BEAN);
        }
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.frag_detail_follow_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ScDetailFollowFragmentAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        setView();
    }

    /**
     * Replaces the bean and redraws at once. Calling it before initView leaves mAdapter null when
     * setView reaches the refresh.
     */
    public void setData(ScTaskListBean.DataBean.ResultListBean detailBean) {
        mDetailBean = detailBean;
        setView();
    }

    private void setView() {
        List<ScTaskListBean.DataBean.ResultListBean.TaskReviewListBean> taskReviewList = mDetailBean.getTaskReviewList();
        // If the review list is empty, this shows an error toast and returns, so the rows already
        // shown stay on screen.
        if (CollectionUtils.isEmpty(taskReviewList)) {
            showToast(StringUtils.getString(R.string.sc_toast_get_follow_info_error));
            return;
        }
        if (null != mList) {
            // Clearing and then adding all keeps the same list object. For example, three old
            // reviews followed by two new ones leave exactly two rows.
            mList.clear();
            mList.addAll(taskReviewList);
        }

        // Uses a full refresh because the row count can grow or shrink, not just change content.
        mAdapter.notifyDataSetChanged();

    }
}
