/*
 * Shows the sub-tasks of one quality task and lets the user open, add or delete them, using the
 * task id and delete flag from the launching Intent. getData reads the extras, sets the add and
 * delete buttons and starts querySubTaskList. The parsed response is stored in reportList and
 * copied into mList, the list that the adapter and every click handler read. Deletion runs
 * checkSubTask, then a confirm dialog, then deleteSubTask; on success refreshAdapter removes the
 * deleted ids locally instead of querying again. Task-over, sub-task-over and sub-task-create
 * events reload the list from the server.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.newquality.adapter.QualitySubTaskListAdapter;
import com.calsalia.quality.newquality.bean.QualitySubTaskListBean;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * Also receives the adapter's row-selection callbacks through onSubTaskSelect, which mark rows for
 * deletion.
 */
public class QualitySubTaskListActivity extends QdBaseActivity implements View.OnClickListener,
        QualitySubTaskListAdapter.OnSubTaskSelectListener {

    /**
     * Extra keys read in getData; callers must put the task id as a String and the flag as a
     * boolean under these names.
     */
    public static String INTENT_TASK_ID = "taskId";
    public static String INTENT_TASK_CAN_DELETE = "canDelete";
    private ImageView mBtnBack;
    private TextView mTextTitle;
    private ImageView mBtnAdd;
    private ImageView mBtnDelete;
    private QualitySubTaskListAdapter mAdapter;
    private ListView mListView;
    /**
     * Backing list handed to the adapter; it is only cleared and refilled in place, so the adapter
     * keeps seeing the same instance.
     */
    private List<QualitySubTaskListBean.DataBean.ReportListBean> mList;
    private String mTaskId;
    /**
     * Last server list, kept apart from mList; stays null until a response with a non-null report
     * list arrives.
     */
    private List<QualitySubTaskListBean.DataBean.ReportListBean> reportList;
    private boolean mTaskCanDelete;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_quality_subtasklist);
    }

    @Override
    protected void initView() {
        mBtnBack = findViewById(R.id.back_title);
        mTextTitle = findViewById(R.id.content_title);
        mTextTitle.setText(StringUtils.getString(R.string.qm_new_sub_task_title));
        mBtnAdd = findViewById(R.id.add_tilte);
        mBtnDelete = findViewById(R.id.delete_title);
        mListView = findViewById(R.id.listView);
        mList = new ArrayList<>();
        // The activity is passed as the OnSubTaskSelectListener, so row selection toggles arrive
        // in onSubTaskSelect.
        mAdapter = new QualitySubTaskListAdapter(mContext, mList,this);
        mListView.setAdapter(mAdapter);
        // While mList is empty, including when no task id is given, the list shows the empty view.
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //item点击事件
                QualitySubTaskListBean.DataBean.ReportListBean taskListBean = mList.get(position);
                if (taskListBean == null || TextUtils.isEmpty(taskListBean.getTaskId())) {
                    return;
                }
                /**
                 * 子任务详情
                 * */
                IntentUtil.startQualitySubTaskDetailActivity(mContext, taskListBean.getTaskId());
            }
        });
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mTaskId = intent.getStringExtra(INTENT_TASK_ID);
            // Without the extra the flag is false, and both add and delete are hidden.
            mTaskCanDelete = intent.getBooleanExtra(INTENT_TASK_CAN_DELETE, false);
        }

        // INVISIBLE rather than GONE keeps the title bar layout the same when the buttons are
        // hidden.
        mBtnDelete.setVisibility(mTaskCanDelete ? View.VISIBLE : View.INVISIBLE);
        mBtnAdd.setVisibility(mTaskCanDelete ? View.VISIBLE : View.INVISIBLE);
        querySubTaskList();
    }

    /**
     * 子任务列表
     */
    private void querySubTaskList() {
        // With no task id no request is sent and the list keeps whatever it shows.
        if (TextUtils.isEmpty(mTaskId)) {
            return;
        }
        // Records the query under the sub-task list title before the request starts.
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_QUERY_SUB_TASK_LIST, StringUtils.getString(R.string.qm_new_sub_task_title), ReportBusinessType.NewQM.name());
        QualityRequest.querySubtaskList(mTaskId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                // The list is filled before the loading dialog is closed.
                initSubTaskListResponse(response);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException httpException, String msg) {
                // The message from the request layer is shown as is, and the current list is left
                // untouched.
                showToast(msg);
                dialogOff();
            }
        });

    }

    /**
     * 子任务处理
     */
    private void initSubTaskListResponse(String response) {
        // A null bean, data or report list leaves reportList and mList as they were, so such a
        // reply does not clear a list already shown.
        QualitySubTaskListBean subTaskListBean = JSON.parseObject(response, QualitySubTaskListBean.class);
        if (subTaskListBean == null || subTaskListBean.getData() == null
                || subTaskListBean.getData().getReportList() == null) {
            return;
        }
        reportList = subTaskListBean.getData().getReportList();
        // Passing null skips the deletion step and only copies reportList into mList.
        refreshAdapter(null);
    }

    /**
     * 更新adapter
     */
    private void refreshAdapter(ArrayList<String> subTaskIds) {
        // Deleted ids are matched against reportList by task id; for example, reportList with ids
        // A, B, C and subTaskIds [B, C] gives deleteList [B, C] and leaves [A].
        if (subTaskIds != null && !subTaskIds.isEmpty()) {
            if (!CollectionUtils.isEmpty(reportList)) {
                //判空
                ArrayList<QualitySubTaskListBean.DataBean.ReportListBean> deleteList = new ArrayList<>();
                // Matches are gathered first and removed after the loops, so the indexed walk over
                // reportList is not shifted by removals mid-loop; an id listed twice just adds the
                // same row twice, which removeAll handles.
                for (int i = 0; i < reportList.size(); i++) {
                    for (int j = 0; j < subTaskIds.size(); j++) {
                        if (subTaskIds.get(j).equals(reportList.get(i).getTaskId()))
                            //找出reportList中需要删除的item
                            deleteList.add(reportList.get(i));
                    }
                }
                // 遍历后进行删除
                if (!deleteList.isEmpty()){
                    reportList.removeAll(deleteList);
                }
            }
        }
        // Rows that survive a deletion are the same bean objects, so their isSelect flags carry
        // over into mList.
        if (reportList != null) {
            mList.clear();
            mList.addAll(reportList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            //返回按钮
            finish();
        } else if (v == mBtnAdd) {
            // Opens the add screen for the same parent task id.
            IntentUtil.startQualityAddSubTaskActivity(mContext, mTaskId);
        } else if (v == mBtnDelete) {
            checkSubTask();
        }
    }

    /**
     * 检查子任务
     */
    private void checkSubTask() {
        // Collects the ids of rows marked through onSubTaskSelect, in list order.
        ArrayList<String> subTaskIds = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                subTaskIds.add(mList.get(i).getTaskId());
            }
        }
        // With nothing selected a hint is shown and no dialog opens.
        if (subTaskIds.isEmpty()) {
            showToast(StringUtils.getString(R.string.qm_new_task_delete_sub_task));
            return;
        }
        showDeleteSubTaskDialog(subTaskIds);

    }

    /**
     * 删除子任务确认
     */
    private void showDeleteSubTaskDialog(final ArrayList<String> subTaskIds) {
        DialogUtil.showConfirm(mContext, StringUtils.getString(R.string.qm_new_task_delete_sub_task_sure),
                new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        // Fast repeated taps on confirm are dropped, so the delete request is not
                        // sent twice.
                        if (!ButtonUtils.isFastDoubleClick())
                            deleteSubTask(subTaskIds);
                    }
                });
    }

    /**
     * 删除子任务
     */
    private void deleteSubTask(final ArrayList<String> subTaskIds) {
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_DELETE_SUB_TASK, "子任务列表-删除子任务", ReportBusinessType.NewQM.name());
        QualityRequest.deleteSubTask(subTaskIds, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                // The list is trimmed locally with the ids just sent rather than queried again.
                dialogOff();
                refreshAdapter(subTaskIds);
            }

            @Override
            public void onFailureCallBack(HttpException httpException, String msg) {
                dialogOff();
                // A fixed failure text is shown instead of the server message, and the selection
                // stays so the user can retry.
                showToast(StringUtils.getString(R.string.qm_new_task_delete_sub_task_failure));
            }
        });
    }

    @Override
    public void onSubTaskSelect(int position) {
        // Positions outside mList are ignored.
        if (position < 0 || mList == null || position >= mList.size()) {
            return;
        }
        // 状态为2的子任务不可删除
        if (2 == mList.get(position).getTaskStatus()) {
            // Status 2 rows cannot be marked, so they never reach the id list built in
            // checkSubTask.
            showToast(StringUtils.getString(R.string.qm_new_task_cannot_delete_sub_task));
            return;
        }
        // Tapping a marked row again clears the mark; the redraw shows the new state.
        mList.get(position).setSelect(!mList.get(position).isSelect());
        mAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onEventBusListener(EventAction event) {
        // Other event types are ignored.
        switch (event.getType()) {
            case QUALITY_TASK_OVER:
            case QUALITY_SUBTASK_OVER:
            case QUALITY_SUBTASK_CREATE:
                //任务结束、子任务结束或新增后重新刷新列表
                querySubTaskList();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TextUtils.isEmpty(mTaskId);
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
