/*
 * Lists pending offline quality and SC tasks and uploads them either one at a time or all in
 * sequence. getData merges both DAO lists into mList. A row's submit button uploads one task,
 * while the one-key button walks mList with an iterator and starts the next upload only after the
 * previous result event arrives. That event removes the task on success or re-enables its button
 * on failure, and in one-key mode then calls doNextTask; once the iterator is exhausted,
 * submitDataComplete compares what remains with the starting count. mIsClickOneKeySubmitBtn
 * chooses which path the event handler takes.
 */
package com.calsalia.property.business.offline.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.offline.activity.OffLineActivity;
import com.calsalia.property.business.offline.adapter.OffLineNewTaskAdapter;
import com.calsalia.property.business.scoffline.ScOfflineDao;
import com.calsalia.property.business.scoffline.ScOfflineManageUpload;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.offline.upload.NewQualityOfflineFocusManageUpload;
import com.selvevio.plugin.common.library.offline.upload.NewQualityOfflineManageUpload;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.EnumModuleUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OffLineNewTaskFragment extends QdBaseFragment implements OffLineNewTaskAdapter.OnSubmitOverJobListener, View.OnClickListener {

    private ListView mListView;
    private LinearLayout mOneKeySubmitLayout;
    private TextView mOneKeySubmitView;
    private List<QmTaskManageBean> mList = new ArrayList<>();
    private OffLineNewTaskAdapter mAdapter;
    private OffLineActivity mOffLineActivity;

    /**
     * Set by oneKeySubmit and cleared by a single-row click; a row click during a run switches the
     * event handler to single mode.
     */
    private boolean mIsClickOneKeySubmitBtn = false;
    private QmTaskManageBean taskManageBean;
    /**
     * Task count at the start of a run, used for the success and failure numbers in the final
     * summary.
     */
    private int mAllSize;
    /**
     * Successes are removed through this iterator rather than mList, so the walk can continue;
     * removing straight from mList mid-walk would make the next next() call throw
     * ConcurrentModificationException.
     */
    private Iterator<QmTaskManageBean> mListItemIterator;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_off_line_job;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mOffLineActivity = (OffLineActivity) getActivity();
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.listView);
        mOneKeySubmitLayout = (LinearLayout) findViewById(R.id.one_key_submit_layout);
        mOneKeySubmitView = (TextView) findViewById(R.id.one_key_submit);
        if (null != mListView) {
            mListView.setBackgroundColor(Color.BLUE);
            initLv();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.one_key_submit) {
            oneKeySubmit();
        }
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            case QUALITY_TASK_OVER_OFFLINE:
                if (mIsClickOneKeySubmitBtn) {
                    // Iterator.remove deletes the element last returned by next, which is the task
                    // whose upload just succeeded.
                    mListItemIterator.remove();
                    mAdapter.notifyDataSetChanged();
                    doNextTask();
                } else {
                    // Outside a run, taskManageBean is the clicked task, removed by identity
                    // rather than position.
                    mList.remove(taskManageBean);
                    mAdapter.notifyDataSetChanged();
                    isOneKeySubmitViewVisbility();
                }
                if (null != mOffLineActivity && !mOffLineActivity.isFinishing()) {
                    mOffLineActivity.updateTab();
                }
                break;
            case QUALITY_STANDARD_RECORD_OFFLINE:
              if (mIsClickOneKeySubmitBtn) {
                  // The failed task stays in mList, so it is counted in failSize when the run
                  // ends.
                  taskManageBean.setBtnEnable(true);
                  if (mAdapter != null) {
                      mAdapter.notifyDataSetChanged();
                  }
                    doNextTask();
                } else {

                  taskManageBean.setBtnEnable(true);
                  if (mAdapter != null) {
                      mAdapter.notifyDataSetChanged();
                  }
                    isOneKeySubmitViewVisbility();
                }
                if (null != mOffLineActivity && !mOffLineActivity.isFinishing()) {
                    mOffLineActivity.updateTab();
                }
                break;
            default:
                break;
        }
    }

    private void initLv() {

        mAdapter = new OffLineNewTaskAdapter(mOffLineActivity, mList, this);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mOneKeySubmitView.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        List<QmTaskManageBean> list = new ArrayList<>();
        List<QmTaskManageBean> newQualityList = NewQualityOfflineManageDao.getOfflineTaskList();

        List<QmTaskManageBean> tempscList = ScOfflineDao.getOfflineTaskList();
        // Either DAO may return null; quality tasks come first, then SC tasks.
        if (newQualityList != null) {
            list.addAll(newQualityList);
        }
        if (tempscList != null) {
            list.addAll(tempscList);
        }

        // With nothing to show, only the one-key button is disabled and mList is left as it was.
        if (CollectionUtils.isEmpty(list)) {
            mOneKeySubmitView.setEnabled(false);
            return;
        }
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
        isOneKeySubmitViewVisbility();
        mAllSize = mList.size();
    }

    private void isOneKeySubmitViewVisbility() {
        if (CollectionUtils.isEmpty(mList)) {
            mOneKeySubmitView.setEnabled(false);
        } else {
            mOneKeySubmitView.setEnabled(true);
        }
    }

    @Override
    public void onSubmitOverJobClick(final int position) {
        mIsClickOneKeySubmitBtn = false;
        taskManageBean = mList.get(position);
        if (null == taskManageBean) {
            return;
        }
        //提交该条离线数据
        taskManageBean.setBtnEnable(false);
        mAdapter.notifyDataSetChanged();
        // SC tasks use module value 8; other tasks use 5 and go to the focus uploader when config
        // type is 1, or to the standard uploader otherwise.
        if (taskManageBean.isSC()) {
            EnumModuleUtils.getInstance().setModuleValue(8);
            new ScOfflineManageUpload(mContext, taskManageBean).submitProblem();
        } else if (taskManageBean.getConfigType() == 1) {
            EnumModuleUtils.getInstance().setModuleValue(5);
            new NewQualityOfflineFocusManageUpload(mContext, taskManageBean).submitProblem();
        }else{
            EnumModuleUtils.getInstance().setModuleValue(5);
            new NewQualityOfflineManageUpload(mContext, taskManageBean).submitProblem();
        }


    }

    private void oneKeySubmit() {
        // Guards run in order: network, fast double click, then an open progress dialog, which
        // means a run is already in progress.
        if (!NetWorkUtils.isNetOK(mContext)) {
            ToastUtil.show(mContext, "\u4f60\u7684\u7f51\u7edc\u4fe1\u53f7\u4e0d\u597d\uff0c\u4e0d\u80fd\u63d0\u4ea4\uff01");
            return;
        }
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        if (mProgress != null && mProgress.isShowing()){
            return;
        }
        dialogOn();
        // Checked after dialogOn, so the dialog must be closed again before returning.
        if (CollectionUtils.isEmpty(mList)) {
            ToastUtil.show(mContext, "\u6ca1\u6709\u6570\u636e\u53ef\u63d0\u4ea4");
            dialogOff();
            return;
        }
        mAllSize = mList.size();
        mListItemIterator = mList.iterator();
        mIsClickOneKeySubmitBtn = true;
        //请求upload
        doNextTask();
    }

    private void doNextTask() {
        if (mListItemIterator.hasNext()) {
            taskManageBean = mListItemIterator.next();
            if (null == taskManageBean) {
                return;
            }
            //提交该条离线数据
            taskManageBean.setBtnEnable(false);
            mAdapter.notifyDataSetChanged();
            // Same routing as onSubmitOverJobClick, but each uploader is built with an extra true
            // argument.
            if (taskManageBean.isSC()) {
                EnumModuleUtils.getInstance().setModuleValue(8);
                new ScOfflineManageUpload(mContext, taskManageBean,true).submitProblem();
            } else if (taskManageBean.getConfigType() == 1) {
                EnumModuleUtils.getInstance().setModuleValue(5);
                new NewQualityOfflineFocusManageUpload(mContext, taskManageBean,true).submitProblem();
            } else{
                EnumModuleUtils.getInstance().setModuleValue(5);
                new NewQualityOfflineManageUpload(mContext, taskManageBean,true).submitProblem();
            }
        } else {
            submitDataComplete();
        }
    }

    private void submitDataComplete() {
        // Successes were removed during the walk, so what remains is the failures: 5 at the start
        // with 2 left reports 3 sent and 2 failed; the branches cover none left, none sent and a
        // mix.
        int failSize = mList.size();
        Log.d("submitDataComplete","submitDataComplete==failSize=="+failSize+"===mAllSize=="+mAllSize);
        if (failSize == 0) {
            showToast("\u6210\u529f\u63d0\u4ea4"+ mAllSize+ "\u6761\u79bb\u7ebf\u6570\u636e");
            mOneKeySubmitView.setEnabled(false);
        } else if (failSize == mAllSize) {
            showToast("\u6570\u636e\u63d0\u4ea4\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
        } else {
            showToast("\u6210\u529f\u63d0\u4ea4"+ (mAllSize-failSize) + "\u6761\u79bb\u7ebf\u6570\u636e,\u5931\u8d25\u63d0\u4ea4" + failSize + "\u6761\u6570\u636e");
        }
        // Closing the dialog opened by oneKeySubmit also lets a new run pass its open-dialog
        // guard.
        dialogOff();
    }
}
