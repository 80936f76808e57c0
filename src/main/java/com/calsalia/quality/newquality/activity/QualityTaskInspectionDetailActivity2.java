/*
 * Shows one inspection standard of a quality task, taken from the launching intent, and lets the
 * user mark it passed or not applicable. getData reads the intent bean and fills the header, then
 * requestDetailData fetches the full standard; processData renders either the server result or, on
 * failure, the intent bean. countProblemRecord merges server problem counts with locally drafted
 * problems before the focus-point adapter is built, so the adapter sees the per-item counts it
 * checks on click. Both finishing actions call the server and, on success, post
 * QUALITY_STANDARD_OVER on EventBus and close the screen; a QUALITY_STANDARD_RECORD event re-runs
 * the fetch.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.adapter.PhotoAdapter;
import com.calsalia.quality.newquality.adapter.QualityFocusAdapter2;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.ProblemTagBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityStandardDetailBean;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QualityTaskInspectionDetailActivity2 extends QdBaseActivity implements View.OnClickListener {
    /**
     * Extra key under which the launching intent carries the IntentDetailBean read by getData.
     */
    public static String INTENT_DATA = "data";

    public boolean mEnableRefresh = false;
    private ListView mListView;
    private TextView mBtnComplete;
    private MyGridView mGvDisplayPhoto;
    private RelativeLayout mRlSpecialFocus;
    private TextView mTvTaskCode;
    private TextView mTvQualityTaskScore;
    private TextView mNotAdapt;

    /**
     * Identifiers copied from the intent bean in getData; all five are sent with the detail query,
     * and mTaskItemId alone identifies the item for the pass and not-applicable requests.
     */
    private String mTaskId;
    private String mTaskItemId;
    private String mTaskQualityItmeId;
    private String mRouTemplateId;
    private String mTaskTypeCode;

    /**
     * Holds the intent's standard until the first response arrives, then the latest server result;
     * processData overwrites it, and the failure path re-renders whatever it currently holds.
     */
    private QualityStandardBean detailBean;
    private QualityFocusAdapter2 qualityFocusAdapter;
    private TextView mTvCompleteCount;
    private TextView mTvActualScoreTotal;

    private TextView tvStandardName;
    private TextView mTvProblemNumber;
    private TextView mTvProblemNumberTip;
    private ImageView ivResponsibleArrow;
    /**
     * Copied from the intent bean and passed unchanged to finishTaskItemOnly.
     */
    private int configFlag;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_new_quality_task_inspection_detail3);
    }

    @Override
    protected void onEventBusListener(EventAction mEventAction) {
        // Only QUALITY_STANDARD_RECORD is handled; it refreshes counts after a problem record
        // changes elsewhere.
        switch (mEventAction.getType()) {
            case QUALITY_STANDARD_RECORD:
                // 重新请求最新数据
                if (!TextUtils.isEmpty(mTaskId)) {
                    requestDetailData();
                }
                break;
        }
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_task_standard_detail_title));

        mListView = (ListView) findViewById(R.id.listView);
        mBtnComplete = (TextView) findViewById(R.id.bottomBtns_button1);
        mNotAdapt = (TextView) findViewById(R.id.tv_normal_not_adpapt);
        mTvActualScoreTotal = (TextView) findViewById(R.id.tv_actual_score_total);
        // The header is inflated separately and added to the list, so the standard name, code,
        // scores, photos and problem total scroll with the focus-point rows.
        View headerView = View.inflate(mContext, R.layout.qm_activity_new_quality_task_inspection_detail_header, null);
        tvStandardName = (TextView) headerView.findViewById(R.id.tv_standard_name);
        mTvTaskCode = (TextView) headerView.findViewById(R.id.tv_task_code);
        mTvQualityTaskScore = (TextView) headerView.findViewById(R.id.tv_quality_task_score);
        mTvProblemNumber = (TextView) headerView.findViewById(R.id.tv_problem_number);
        mTvProblemNumberTip = (TextView) headerView.findViewById(R.id.tv_problem_number_tip);
        mGvDisplayPhoto = (MyGridView) headerView.findViewById(R.id.gv_display_photo);
        ivResponsibleArrow = (ImageView) headerView.findViewById(R.id.iv_responsible_arrow);
        mTvCompleteCount = (TextView) headerView.findViewById(R.id.tv_complete_count);
        mRlSpecialFocus = (RelativeLayout) headerView.findViewById(R.id.rl_special_focus);

        View emptyView = findViewById(R.id.emptyView);
        // The empty view is hidden even when the list has no rows, because the header alone is
        // still meaningful.
        emptyView.setVisibility(View.GONE);
        mListView.addHeaderView(headerView);
        mBtnComplete.setText(StringUtils.getString(R.string.qm_new_point_standard_pass));
		mNotAdapt.setText(StringUtils.getString(R.string.qm_new_task_detail_standard_status_normal_not_apply));

    }

    @Override
    protected void setListener() {
        mBtnComplete.setOnClickListener(this);
        mNotAdapt.setOnClickListener(this);
    }

    /**
     * 获取获取数据
     */
    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            IntentDetailBean detailBean = intent.getParcelableExtra(INTENT_DATA);
            // The standard is read before the null check, and configFlag is read whatever that
            // result is.
            this.detailBean = detailBean.getStandardBean();
            this.configFlag = detailBean.getConfigFlag();
            if (this.detailBean != null) {
                mTaskTypeCode = detailBean.getTaskTypeCode();
                mRouTemplateId = detailBean.getRouTemplateId();
                mTaskId = this.detailBean.getTaskId();
                mTaskItemId = this.detailBean.getTaskItemId();
                mTaskQualityItmeId = this.detailBean.getQualityItemId();
                tvStandardName.setText(this.detailBean.getName());
                // This first score text uses the detail-score format; processData later replaces
                // it with the standard-item format once data is rendered.
                mTvQualityTaskScore.setText(String.format(Util.getString(R.string.qm_new_task_detail_score), this.detailBean.getItemScore()));
            }
            // Called even when the intent holds no standard, in which case the query goes out with
            // null identifiers.
            requestDetailData();
        }
    }

    private void requestDetailData() {
        QualityRequest.queryStandardDetail(mTaskId, mTaskItemId, mRouTemplateId, mTaskQualityItmeId, mTaskTypeCode,
                new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        super.onStartCallBack();
                        // The loading dialog is shown here and dismissed in both the success and
                        // failure callbacks.
                        QualityTaskInspectionDetailActivity2.this.dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String json) {
                        super.onSuccessCallBack(json);
                        // The response body is parsed as a QualityStandardDetailBean wrapper and
                        // only its data field is rendered.
                        QualityStandardBean qualityStandardBean = JSON.parseObject(json, QualityStandardDetailBean.class).getData();
                        processData(qualityStandardBean);
                        dialogOff();
                    }

                    @Override
                    public void onFailureCallBack(HttpException e, String errorStr) {
                        super.onFailureCallBack(e, errorStr);
                        // On failure the screen falls back to the current detailBean, so the
                        // intent's data still appears offline.
                        processData(detailBean);
                        dialogOff();
                    }
                });
    }

    /**
     * Renders a standard bean into the header and list; a null bean leaves the screen untouched.
     */
    private void processData(final QualityStandardBean bean) {
        if (bean != null) {
            // Assigned first because countProblemRecord reads the task code from this field, not
            // from the parameter.
            detailBean = bean;
            tvStandardName.setText(detailBean.getName());
            mTvTaskCode.setText(Util.getString(R.string.qm_new_task_standard_code) + ":" + detailBean.getCode());
            if (!TextUtils.isEmpty(detailBean.getCustomCode())) {
				// A non-empty custom code replaces the standard code in the same label.
				mTvTaskCode.setText(Util.getString(R.string.qm_new_task_standard_code) + ":" + detailBean.getCustomCode());
            }
            mTvQualityTaskScore.setText(String.format(Util.getString(R.string.qm_task_inspection_standard_item_score), detailBean.getItemScore()));
            mTvActualScoreTotal.setText(String.format(Util.getString(R.string.qm_new_task_detail_score), detailBean.getActualScore()));
			if(detailBean.getStatus() == 2){
				// Status 2 replaces the formatted actual score with a fixed string.
				mTvActualScoreTotal.setText("一");
			}

			// isBtnItem true disables both the pass and the not-applicable buttons.
			mBtnComplete.setEnabled(!detailBean.isBtnItem());
			mNotAdapt.setEnabled(!detailBean.isBtnItem());

            List<TaskItemFocusDtoList> list = detailBean.getTaskItemFocusDtoList();
            if (list == null) {
                // Normalised to an empty list so the adapter is never handed null.
                list = new ArrayList<>();
            }
            // With no focus points the section is hidden and countProblemRecord is skipped, so the
            // problem total keeps whatever it last showed.
            if (CollectionUtils.isEmpty(list)) {
                mRlSpecialFocus.setVisibility(View.GONE);
            } else {
                mRlSpecialFocus.setVisibility(View.VISIBLE);
                // Must run before the adapter is built or updated, since it sets problemNumLocal,
                // which the row click handler tests.
                countProblemRecord(list);
            }
            final ArrayList<String> imgUrls = detailBean.getImgs();
            if (!CollectionUtils.isEmpty(imgUrls)) {
                ArrayList<AttachBean> attachBeans = new ArrayList<>();
                // Each image URL becomes an AttachBean of type 1; e.g. three URLs give three photo
                // cells, the count also passed as the adapter's limit.
                for (String imgUrl : imgUrls) {
                    AttachBean attachBean = new AttachBean();
                    attachBean.setUrl(imgUrl);
                    attachBean.setAttachType(1);
                    attachBeans.add(attachBean);
                }
                mGvDisplayPhoto.setVisibility(View.VISIBLE);
                PhotoAdapter photoAdapter = new PhotoAdapter(this, attachBeans, attachBeans.size(), false);
                mGvDisplayPhoto.setAdapter(photoAdapter);
                mGvDisplayPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The preview receives the raw URL list and the tapped position, so cell
                        // order and list order must match.
                        ImagePreviewActivity.startActivity(QualityTaskInspectionDetailActivity2.this.mContext, imgUrls, position, false);
                    }
                });
            } else {
                mGvDisplayPhoto.setVisibility(View.GONE);
            }

            // The adapter is created once; later refreshes only swap its list, keeping the draft
            // bean and problem flag from the first render.
            if (qualityFocusAdapter == null) {
                // The last argument is the inverse of isBtnProblem.
                qualityFocusAdapter = new QualityFocusAdapter2(mContext, list, getDraftRecordBean(bean), !detailBean.isBtnProblem());
                qualityFocusAdapter.setOnClickListener(new QualityFocusAdapter2.OnClickListener() {
                    @Override
                    public void onItemClick(TaskItemFocusDtoList item) {
                        // Rows whose combined server and local problem count is zero do not open
                        // the problem list.
                        if (item != null && item.getProblemNumLocal() > 0) {
                            IntentUtil.startInspectionQuestionList(mContext, item, tvStandardName.getText().toString(), bean.getTaskCode());
                        }

                    }
                });
                mListView.setAdapter(qualityFocusAdapter);
            } else {
                qualityFocusAdapter.setList(list);
            }

        }
    }

    /**
     * 统计关注点的问题数量并显示
     */
    private void countProblemRecord(List<TaskItemFocusDtoList> data) {
        // 匹配草稿箱的标记点
        QmTaskManageBean qmTaskManageBean = NewQualityOfflineManageDao.getOfflineTask(detailBean.getTaskCode());
        // Sum over all focus points of server problems plus local drafts.
        int problemNumberTotal = 0;

        // 有本地记录
        if (qmTaskManageBean != null) {
            HashMap<String, ArrayList<FocusProblemRequestBean>> focusBeanMap = qmTaskManageBean.getFocusBeanMap();
            for (TaskItemFocusDtoList dto : data) {
                // Draft problems are grouped by focus-point id; a missing map or key counts as no
                // drafts.
                ArrayList<FocusProblemRequestBean> problemRequestBeans = focusBeanMap != null ? focusBeanMap.get(dto.getId()) : null;
                if (problemRequestBeans != null) {
                    // For example, 3 problems on the server and 2 local drafts give
                    // problemNumLocal 5, which is added to the total.
                    dto.setProblemNumLocal(dto.getProblemNum() + problemRequestBeans.size());
                } else {
                    dto.setProblemNumLocal(dto.getProblemNum());
                }
                problemNumberTotal += dto.getProblemNumLocal();
            }
        } else {
            // 无本地记录
            for (TaskItemFocusDtoList dto : data) {
                if (dto != null) {
                    problemNumberTotal += dto.getProblemNum();
                    dto.setProblemNumLocal(dto.getProblemNum());
                }
            }
        }

        // 设置显示
        if (problemNumberTotal > 0) {
            mTvProblemNumber.setVisibility(View.VISIBLE);
            mTvProblemNumberTip.setVisibility(View.VISIBLE);
            mTvProblemNumber.setText(String.valueOf(problemNumberTotal));
        } else {
            // INVISIBLE rather than GONE keeps the header layout stable when there are no
            // problems.
            mTvProblemNumber.setVisibility(View.INVISIBLE);
            mTvProblemNumberTip.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Builds the draft template handed to the focus adapter, seeded with this standard's task,
     * region, label and default executor values plus the task type from the intent.
     */
    public DraftRecodeBean getDraftRecordBean(QualityStandardBean detailBean) {
        DraftRecodeBean bean = new DraftRecodeBean();
        bean.setTaskId(detailBean.getTaskId());
        bean.setTaskCode(detailBean.getTaskCode());
        bean.setTaskMemo(detailBean.getTaskMemo());
        bean.setTaskTypeCode(mTaskTypeCode);
        bean.setRegionFlag(detailBean.getRegionFlag());
        bean.setOrderTypeFlag(detailBean.getOrderTypeFlag());
        bean.setRegionId(detailBean.getRegionId());
        // The primary problem tag carries only the label id, while the tag list below carries only
        // names.
        ProblemTagBean problemTagBean = new ProblemTagBean();
        problemTagBean.setId(detailBean.getProblemLabelId());
        bean.setProblemTagBean(problemTagBean);

        List<String> problemLabelNameList = detailBean.getProblemLabelNameList();
        if (problemLabelNameList == null) {
            // A null label list yields an empty tag list instead of null.
            problemLabelNameList = new ArrayList<>();
        }
        ArrayList<ProblemTagBean> problemTagList = new ArrayList<>();
        for (String labelName : problemLabelNameList) {
            ProblemTagBean problemTag = new ProblemTagBean();
            problemTag.setName(labelName);
            problemTagList.add(problemTag);
        }
        bean.setProblemTagList(problemTagList);
        bean.setTaskResponsiblePerson(detailBean.getDefaultExeUserName());
        bean.setExeUserId(detailBean.getDefaultExeUserId());
        return bean;
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.bottomBtns_button1) {
            // Disabled before the request so repeated taps cannot send it twice; the failure
            // callback turns it back on.
            mBtnComplete.setEnabled(false);
            finishTask();
        }

		if(id == R.id.tv_normal_not_adpapt){
			// The confirmation names the custom code when one exists, otherwise the standard code,
			// matching the header text.
			String number = TextUtils.isEmpty(detailBean.getCustomCode())?detailBean.getCode():detailBean.getCustomCode();
			DialogUtil.showConfirm(mContext, "您确认把"+number+"标准设置为不适用吗？", new ColorDialog.OnPositiveListener() {
				@Override
				public void onClick(ColorDialog dialog) {
						// Checked inside the confirm callback, so the network state is tested at
						// the moment of confirmation.
						if (!NetWorkUtils.isNetOK(mContext)) {
							ToastUtil.show(mContext, "你的网络信号不好，不能提交！");
							return;
						}
						// Drops a second confirmation arriving within the double-click window.
						if (ButtonUtils.isFastDoubleClick()) {
							return;
						}
						sumitNotApply();
				}
			}, null);

		}
    }

    /**
     * Marks the task item as passed on the server using mTaskItemId and configFlag.
     */
    private void finishTask() {

        QualityRequest.finishTaskItemOnly(
                mTaskItemId, configFlag, new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        super.onStartCallBack();
                        QualityTaskInspectionDetailActivity2.this.dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String json) {
                        super.onSuccessCallBack(json);
                        QualityTaskInspectionDetailActivity2.this.dialogOff();
                        // Tells listening screens the standard is finished before this one closes.
                        EventAction<Object> action = new EventAction<>(EventType.QUALITY_STANDARD_OVER);
                        EventBus.getDefault().post(action);
                        finish();
                    }

                    @Override
                    public void onFailureCallBack(HttpException e, String errorStr) {
                        super.onFailureCallBack(e, errorStr);
                        QualityTaskInspectionDetailActivity2.this.dialogOff();
                        ToastUtil.show(mContext, errorStr);
                        // Re-enabled only on failure; on success the activity finishes instead.
                        mBtnComplete.setEnabled(true);
                    }
                });

    }

    /**
     * Marks the task item as not applicable; success follows the same notify-and-close path as
     * finishTask.
     */
    private void sumitNotApply() {
		QualityRequest.sumitNotApply(mTaskItemId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                QualityTaskInspectionDetailActivity2.this.dialogOn();
            }

            @Override
            public void onSuccessCallBack(String json) {
                super.onSuccessCallBack(json);
                QualityTaskInspectionDetailActivity2.this.dialogOff();
                EventAction<Object> action = new EventAction<>(EventType.QUALITY_STANDARD_OVER);
                EventBus.getDefault().post(action);
                finish();
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorStr) {
                super.onFailureCallBack(e, errorStr);
                QualityTaskInspectionDetailActivity2.this.dialogOff();
                ToastUtil.show(mContext, errorStr);
                // Restores the not-applicable button after a failed submit so the user can retry.
                mNotAdapt.setEnabled(true);
            }
        });

	}
}
