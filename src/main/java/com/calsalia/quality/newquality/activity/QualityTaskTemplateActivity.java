/*
 * Shows a list of task templates the user can multi-select, then opens the next step with the
 * chosen ones. Template JSON comes from a network request when online, or from the offline store
 * when not, and initUrlData parses it into mList and a new adapter. Selection is kept in two
 * places that must agree: each bean's select flag, which the rows draw, and mSelectedList, which
 * the next button passes on. callBackPos, the reset button and the calendar-return event each
 * update both, and an unlimited label is highlighted whenever nothing is selected. The project
 * count from QmUserUtils decides whether next opens a job screen or the calendar action.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.cache.dao.TaskRouTemplateDao;
import com.calsalia.quality.newquality.adapter.QualityTaskTemplateAdapter;
import com.calsalia.quality.newquality.bean.QmTaskTemplateListBean;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.utils.QmUserUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.user.QmRegionTreeChildBean;
import com.selvevio.plugin.common.library.user.QmTaskTemplateBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class QualityTaskTemplateActivity extends QdBaseActivity implements View.OnClickListener, QualityTaskTemplateAdapter.CallBackPosition {

    private ImageView iv_back;
    /**
     * Last parsed response; replaced on every call of initUrlData that gets past the JSON parse.
     */
    private QmTaskTemplateListBean mQmTaskTemplateListBean;
    /**
     * Rows shown by mAdapter, taken from the response's report list; each bean's select flag is
     * what its row draws and what reset clears.
     */
    private List<QmTaskTemplateBean> mList;
    private QualityTaskTemplateAdapter mAdapter;
    private TextView tv_title;
    private TextView tv_empty_view;
    private TextView tv_next;
    private TextView tv_reset;
    private ListView lv_task_template_list;
    private TextView tv_unlimited_item;
    /**
     * Templates picked so far, in tap order; kept in step with the beans' select flags and sent on
     * by the next button.
     */
    private List<QmTaskTemplateBean> mSelectedList = new ArrayList<>();
    List<QmTaskTemplateBean> mTemplateList;
    /**
     * Projects from QmUserUtils; on next, more than one entry leads to the job screen, and zero or
     * one lead to the calendar action.
     */
    List<QmRegionTreeChildBean> mALlProjectList = new ArrayList<>();

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_task_template_list);
        mTemplateList = QmUserUtils.getTemplateList();
        mALlProjectList = QmUserUtils.getRegiontreeAllProjects();
    }

    @Override
    protected void initView() {
        iv_back = findViewById(R.id.back_title);
        tv_title = findViewById(R.id.content_title);
        tv_empty_view = findViewById(R.id.tv_empty_view);
        tv_next = findViewById(R.id.tv_next);
        tv_reset = findViewById(R.id.tv_reset);
        tv_title.setText("请选择任务模板");
        tv_unlimited_item = findViewById(R.id.tv_unlimited_item);
        lv_task_template_list = findViewById(R.id.lv_task_template_list);
        // The unlimited label starts highlighted because no template is selected yet.
        tv_unlimited_item.setTextColor(mContext.getResources().getColor(R.color.qm_c11));
        if (!CollectionUtils.isEmpty(mSelectedList)) {
            mSelectedList.clear();
        }
    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        lv_task_template_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    @Override
    protected void getData() {
        checkNetWork();

    }

    private void checkNetWork() {

        // 判断有无网络
        NetworkUtil.interfaceJudgment(new NetworkUtil.OnNetStatus() {
            @Override
            public void netStatus(boolean isOnNet) {
                // Online: request templates with type "1" and parse the network or cached reply.
                // Offline: parse the JSON stored by TaskRouTemplateDao, or do nothing when none is
                // stored.
                if (isOnNet) {
                    String alltype = "1";
                    QualityRequest.queryTaskRouTemplate(alltype, new HttpRequestAbstractCallBack() {

                        @Override
                        public void onStartCallBack() {
                            dialogOn();
                        }

                        @Override
                        public void onSuccessCallBack(String data) {
                            dialogOff();
                            Log.d("qmdev", "ReasonFragment==onSuccessCallBack===" + data);
                            // Success and cache replies both go through initUrlData, and each call
                            // rebuilds the adapter and clears the selection, so a later reply
                            // replaces an earlier one.
                            initUrlData(data);
                        }

                        @Override
                        public void onCacheCallBack(String data) {
                            super.onCacheCallBack(data);

                            Log.d("qmdev", "ReasonFragment==onCacheCallBack===" + data);
                            dialogOff();
                            initUrlData(data);
                        }

                        @Override
                        public void onFailureCallBack(HttpException error, String msg) {
                            dialogOff();
                            // Only the message is shown; any list built from an earlier reply
                            // stays on screen.
                            showToast(msg);
                        }
                    });

                } else {
                    dialogOff();
                    String data = TaskRouTemplateDao.getOfflineTaskRouTemplate();
                    if (!TextUtils.isEmpty(data)) {
                        initUrlData(data);
                    }
                }
            }
        });


    }

    @Override
    public void callBackPos(int positon) {
        // Toggles the tapped bean, then mirrors its new state into mSelectedList; e.g. tapping row
        // 2 twice adds and then removes the same bean, leaving the selection as before.
        mList.get(positon).setSelect(!mList.get(positon).isSelect());
        mAdapter.notifyDataSetChanged();
        QmTaskTemplateBean mTaskTemplateBean = mList.get(positon);
        if (mTaskTemplateBean.isSelect()) {// 如果是选中状态
            mSelectedList.add(mTaskTemplateBean);
        } else {// 非选中状态
            // remove matches through the bean's equals, and the bean passed here is the same
            // instance from mList that was added earlier.
            mSelectedList.remove(mTaskTemplateBean);
        }
        // The unlimited label is highlighted (qm_c11, selected) exactly when no template is
        // picked, and dimmed to qm_c4 otherwise.
        if (CollectionUtils.isEmpty(mSelectedList)) {
            tv_unlimited_item.setTextColor(mContext.getResources().getColor(R.color.qm_c11));
            tv_unlimited_item.setSelected(true);
        } else {
            tv_unlimited_item.setTextColor(mContext.getResources().getColor(R.color.qm_c4));
            tv_unlimited_item.setSelected(false);
        }
        mAdapter.notifyDataSetChanged();

    }

    private void initUrlData(String data) {
        mQmTaskTemplateListBean = JSON.parseObject(data, QmTaskTemplateListBean.class);
        // Each early return keeps the previous list, adapter and selection; e.g. a reply whose
        // code is 1 changes nothing on screen.
        if (mQmTaskTemplateListBean == null) return;
        if (mQmTaskTemplateListBean.getCode() != 0) return;
        if (mQmTaskTemplateListBean.getData() == null) return;
        mList = mQmTaskTemplateListBean.getData().getReportList();
        // The old beans are replaced, so the selection is cleared to match, and a fresh adapter is
        // built over the new list.
        mSelectedList.clear();
        mAdapter = new QualityTaskTemplateAdapter(mContext, mList, this);
        // If the list view is not set, the adapter is kept in mAdapter but not attached.
        if (lv_task_template_list != null) {
            tv_unlimited_item.setTextColor(mContext.getResources().getColor(R.color.qm_c11));
            tv_unlimited_item.setSelected(true);
            lv_task_template_list.setAdapter(mAdapter);

            lv_task_template_list.setEmptyView(tv_empty_view);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.tv_next) {
            // Example: three projects open QualityJobScreenActivity with fromPage 2 and the chosen
            // beans; one project or none go to intoCalendarActivity with ids instead.
            if (!CollectionUtils.isEmpty(mALlProjectList) && mALlProjectList.size() > 1) {
                Intent intent1 = new Intent(QualityTaskTemplateActivity.this, QualityJobScreenActivity.class);
                intent1.putExtra("fromPage", 2);
                intent1.putParcelableArrayListExtra("rouTemplateBeanList", (ArrayList<? extends Parcelable>) mSelectedList);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            } else if (CollectionUtils.isEmpty(mALlProjectList) || mALlProjectList.size() == 1) {
                intoCalendarActivity(mSelectedList, mALlProjectList);
            }
        } else if (id == R.id.tv_reset) {
            // Clears both the selection and every bean's flag so rows and mSelectedList agree;
            // with the selection now empty, the check below takes its highlighted branch.
            mSelectedList.clear();
            if (mList != null && mAdapter != null) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelect(false);
                }
                mAdapter.notifyDataSetChanged();
            }
            if (CollectionUtils.isEmpty(mSelectedList)) {
                tv_unlimited_item.setTextColor(mContext.getResources().getColor(R.color.qm_c11));
                tv_unlimited_item.setSelected(true); //不限选中
            } else {
                tv_unlimited_item.setTextColor(mContext.getResources().getColor(R.color.qm_c4));
                tv_unlimited_item.setSelected(false);
            }
        }
    }

    private void intoCalendarActivity(List<QmTaskTemplateBean> mTemplateBean, List<QmRegionTreeChildBean> mALlProjectList) {
        //跳到日历页面
        List<String> idList = new ArrayList<>(mTemplateBean.size());
        // Template ids in selection order; an empty selection sends an empty list.
        if (!CollectionUtils.isEmpty(mTemplateBean)) {
            for (QmTaskTemplateBean qmProjectBean : mTemplateBean) {
                idList.add(qmProjectBean.getRouTemplateId());
            }
        }
        List<String> projectIdList = new ArrayList<>(mALlProjectList.size());
        // Region ids are gathered only for more than one project; the next button calls this
        // method only with zero or one project, so regionIdList goes out empty on that path.
        if (!CollectionUtils.isEmpty(mALlProjectList) && mALlProjectList.size() > 1) {
            for (QmRegionTreeChildBean qmProjectBean : mALlProjectList) {
                projectIdList.add(qmProjectBean.getRegionId());
            }
        }
        // Started by action string with FLAG_ACTIVITY_NEW_TASK, so the receiver is whichever
        // activity declares this action; the extras carry id strings rather than beans.
        Intent calnederIntent = new Intent("com.calsalia.quality.plugin.action_new_quality");
        calnederIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        calnederIntent.putStringArrayListExtra("rouTemplateIdList", (ArrayList<String>) idList);
        calnederIntent.putStringArrayListExtra("regionIdList", (ArrayList<String>) projectIdList);
        startActivity(calnederIntent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            case QM_RETURN_TEMPLATE_FROM_CALENDAR:
                // A non-empty selection can only come from callBackPos, which runs after
                // initUrlData has set mList and mAdapter, so both are in place here.
                if (!CollectionUtils.isEmpty(mSelectedList)) {
                    mSelectedList.clear();
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setSelect(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                if (CollectionUtils.isEmpty(mSelectedList)) {
                    tv_unlimited_item.setTextColor(mContext.getResources().getColor(R.color.qm_c11));
                    tv_unlimited_item.setSelected(true); //不限选中
                } else {
                    tv_unlimited_item.setTextColor(mContext.getResources().getColor(R.color.qm_c4));
                    tv_unlimited_item.setSelected(false);
                }
                break;
        }
    }
}
