/*
 * Shows the problems recorded against one inspection focus item: the header displays the item's
 * name, standard score and actual score, and the list shows its problems. onQdCreate reads the
 * focus item, standard name and task code from the launching intent, initView builds the list with
 * its header and empty view, and setListener fills the header and opens the progress dialog.
 * getData fetches the item's online problems, and mergeData puts any offline problems saved for
 * this task first, followed by the online ones. Every path through getData closes the dialog and
 * calls mergeData, so offline problems are still shown when the id is missing or the request
 * fails.
 */
package com.calsalia.quality.newquality.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.QualityProblemListAdapter;
import com.calsalia.quality.newquality.bean.ProblemResponseBean;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemItemBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>任务检查问题关注点问题列表</>
 */

public class QualityTaskInspectionProblemListActivity extends QdBaseActivity {

    private TextView mTvName;
    private RelativeLayout mRlItemScore;
    private TextView mTvStandardScore;
    private ListView mRlvQuestions;
    private TextView mTvActualScore;
    private RelativeLayout mEmptyView;
    private LinearLayout mLayoutActualScore;
    private QualityProblemListAdapter mAdapter;

    /**
     * Taken from the "data" extra; when it is absent, focusItemId stays null and the header keeps
     * its layout defaults.
     */
    private TaskItemFocusDtoList focusItem;
    private String focusItemId;
    private String standardName;
    /**
     * Read from the "taskId" extra and used only as the key for finding the offline task.
     */
    private String taskCode;
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_inspection_question_list);
        if (getIntent() != null) {
            focusItem = getIntent().getParcelableExtra("data");
            standardName = getIntent().getStringExtra("name");
            taskCode = getIntent().getStringExtra("taskId");
        }
        if (focusItem != null) {
            focusItemId = focusItem.getId();
        }
        // Created here so that initView can attach it to the list; mergeData still skips the
        // update if it is null.
        mAdapter = new QualityProblemListAdapter(this);
    }

    @Override
    protected void initView() {
        // The header is inflated without a parent, so its views must be looked up on listHeader
        // rather than on the activity.
        View listHeader = View.inflate(this, R.layout.qm_layout_problem_list_header, null);
        mTvName = listHeader.findViewById(R.id.tv_name);
        mRlItemScore = listHeader.findViewById(R.id.rl_item_score);
        mTvStandardScore = listHeader.findViewById(R.id.tv_standard_score);
        mRlvQuestions = findViewById(R.id.rlv_questions);
        mTvActualScore = findViewById(R.id.tv_actual_score);
        mLayoutActualScore = findViewById(R.id.ll_layout_actual_score);
        mEmptyView = findViewById(R.id.rl_empty);

        initTitleView(getString(R.string.qm_inspection_question_list_title));

        mRlvQuestions.setEmptyView(mEmptyView);
        // The header sits above the problem rows inside the same ListView.
        mRlvQuestions.addHeaderView(listHeader);
        mRlvQuestions.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        if (focusItem != null) {
            // The standard-score row only appears for a positive score, so an item score of 0
            // hides it.
            if (focusItem.getItemScore() > 0) {
                mTvStandardScore.setText((String.format(Util.getString(R.string.qm_new_task_detail_score), focusItem.getItemScore())));
                mRlItemScore.setVisibility(View.VISIBLE);
            } else {
                mRlItemScore.setVisibility(View.GONE);
            }
            // Unlike the standard score, the actual score is written even when it is zero.
            mTvActualScore.setText((String.format(Util.getString(R.string.qm_new_task_detail_score), focusItem.getActualScore())));
            mTvName.setText(focusItem.getFocus());
        }
        // Each branch of getData closes this dialog with dialogOff.
        dialogOn();
    }

    @Override
    protected void getData() {
        // Without an id there is nothing to request, so only the offline problems are shown.
        if (TextUtils.isEmpty(focusItemId)) {
            dialogOff();
            mergeData(null);
            return;
        }
        QualityRequest.getItemFocusOrderList(focusItemId, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                dialogOff();
                // Starts empty, so a blank body or a response with no data still shows the offline
                // problems.
                List<ProblemItemBean> list = new ArrayList<>();
                if (!TextUtils.isEmpty(result)) {
                    ProblemResponseBean bean = JSONObject.parseObject(result, ProblemResponseBean.class);
                    // Each level of the response is checked, and a missing data object or an empty
                    // list adds nothing.
                    if (bean != null && bean.getData() != null && !CollectionUtils.isEmpty(bean.getData().getTaskItemFocusOrderRespDataList())) {
                        list.addAll(bean.getData().getTaskItemFocusOrderRespDataList());
                    }
                }
                mergeData(list);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String result) {
                super.onFailureCallBack(exception, result);
                dialogOff();
                // A failed request is handled like an empty response, and the offline entries are
                // still listed.
                mergeData(null);
            }
        });
    }

    /**
     * Shows the locally stored offline problems followed by the online ones.
     */
    private void mergeData(List<ProblemItemBean> dataList) {
        // getOfflineData returns a new list on every call, so appending the online items here
        // changes no stored data.
        List<ProblemItemBean> offlineList = getOfflineData(taskCode);
        if (offlineList == null) {
            offlineList = new ArrayList<>();
        }
        if (!CollectionUtils.isEmpty(dataList)) {
            offlineList.addAll(dataList);
        }
        if (mAdapter != null) {
            // The actual-score bar is shown only when at least one problem exists. For example, 2
            // offline problems and 0 online ones make it visible, while 0 of each hides it.
            if (offlineList.size() > 0) {
                mLayoutActualScore.setVisibility(View.VISIBLE);
            } else {
                mLayoutActualScore.setVisibility(View.GONE);
            }
            mAdapter.setList(offlineList);
        }

    }

    /**
     * Converts the offline problems of the current focus item into list items.
     */
    private List<ProblemItemBean> getOfflineData(String taskId) {
        List<ProblemItemBean> list = new ArrayList<>();
        // A missing task code means there is no offline record to look up.
        if (TextUtils.isEmpty(taskId)){
            return list;
        }
        QmTaskManageBean offlineTask = NewQualityOfflineManageDao.getOfflineTask(taskId);
        if (offlineTask != null) {
            HashMap<String, ArrayList<FocusProblemRequestBean>> map = offlineTask.getFocusBeanMap();
            if (map != null) {
                // Offline problems are grouped by focus item id, so problems saved under other
                // items of the same task are not shown.
                ArrayList<FocusProblemRequestBean> problemRequestBeans = map.get(focusItemId);
                if (!CollectionUtils.isEmpty(problemRequestBeans)) {

                    for (FocusProblemRequestBean requestBean : problemRequestBeans) {
                        // Null entries in the stored list are skipped and produce no row.
                        if (requestBean != null) {
                            // Only the id, status, deduction score, memo and image URLs are copied
                            // into the list item.
                            ProblemItemBean itemBean = new ProblemItemBean();
                            itemBean.setId(requestBean.getId());
                            itemBean.setStatus(requestBean.getStatus());
                            itemBean.setDeductionScore(requestBean.getDeductionScore());
                            itemBean.setMemo(requestBean.getMemo());
                            ArrayList<AttachBean> attachDtos = requestBean.getAttachDtos();
                            List<String> imgList = new ArrayList<>();
                            if (!CollectionUtils.isEmpty(attachDtos)) {
                                for (AttachBean bean : attachDtos) {
                                    // Each attachment contributes just its URL. imgList is never
                                    // null and is empty when there are no attachments.
                                    imgList.add(bean.getUrl());
                                }
                            }
                            itemBean.setImgList(imgList);
                            list.add(itemBean);
                        }
                    }
                }
            }
        }
        return list;
    }
}
