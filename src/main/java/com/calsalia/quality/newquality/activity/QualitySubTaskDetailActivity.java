/*
 * Shows one sub-task, identified by the Intent extra "taskId": it requests the task detail and
 * fills in the memo, an optional result remark, an optional position and a photo grid. The
 * complete button stays hidden unless the response reports task status 1; tapping it opens the
 * task-completion screen. A task-over or subtask-over event closes the screen.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.adapter.PhotoAdapter;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.newquality.bean.QualityTaskBean;
import com.calsalia.quality.newquality.bean.QualityTaskDetailBean;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 子任务详情
 */
public class QualitySubTaskDetailActivity extends QdBaseActivity {
    private TextView mTextOver;
    private MyGridView mGridPhotos;
    private TextView mTextRemark;
    private TextView mTextContent;
    private LinearLayout mLayoutPhotos;
    private PhotoAdapter mPhotoAdapter;
    private TextView mTextGps;
    private LinearLayout mLlLocation;

    public static final String INTENT_ID = "taskId";
    private String taskId;
    /**
     * Photos shown in the grid. processResponse clears and refills this list, and the grid click
     * handler indexes into it.
     */
    private ArrayList<AttachBean> mPhotosList = new ArrayList<AttachBean>();


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_quality_subtask_detail);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_sub_task_detail_title));
        mTextContent = (TextView) findViewById(R.id.content_quality_subTaskDetail);
        mLayoutPhotos = (LinearLayout) findViewById(R.id.layout_photos_quality_subTaskDetail);
        mGridPhotos = (MyGridView) findViewById(R.id.photos_quality_subTaskDetail);
        mTextRemark = (TextView) findViewById(R.id.remark_quality_subTaskDetail);
        mTextGps = (TextView) findViewById(R.id.gps_quality_subTaskDetail);
        mTextOver = (TextView) findViewById(R.id.bottomBtns_button1);
        mLlLocation = findViewById(R.id.ll_location);

        // The button and the location row start hidden until a response decides whether to show
        // them.
        mTextOver.setVisibility(View.GONE);
        mLlLocation.setVisibility(View.GONE);
        mTextOver.setText(StringUtils.getString(R.string.qm_btn_ok));
    }


    @Override
    protected void setListener() {

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QualitySubTaskDetailActivity.this.finish();
            }
        });

        mTextOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the task id read in getData; the completion screen then handles the task.
                IntentUtil.startQualityTaskCompleteActivity(mContext, taskId);
            }
        });

        mGridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size check ignores taps at positions with no matching photo.
                if (!CollectionUtils.isEmpty(mPhotosList) && mPhotosList.size() > position) {
                    ImagePreviewActivity2.startActivity(mContext, mPhotosList, position, false);
                }
            }
        });
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            taskId = getIntent().getStringExtra(INTENT_ID);
        }

        // Without an id no request is made, and the screen stays empty.
        if (!TextUtils.isEmpty(taskId)) {
            requestTaskDetail();
        }

    }

    // 任务详情
    private void requestTaskDetail() {
        //埋点
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_QUERY_TASK_DETAIL, StringUtils.getString(R.string.qm_new_sub_task_detail_title), ReportBusinessType.NewQM.name());
        // A failure only closes the progress dialog; no message is shown.
        QualityRequest.queryTaskDetail(taskId, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String resultStr) {
                // The response is applied before the progress dialog is closed.
                processResponse(resultStr);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException error, String content) {
                dialogOff();
            }
        });
    }


    private void processResponse(String result) {
        QualityTaskDetailBean resultBean = JSON.parseObject(result, QualityTaskDetailBean.class);
        if (resultBean != null) {
            QualityTaskBean mTaskBean = resultBean.getData();
            if (mTaskBean != null) {
                // Only status 1 shows the button; any other status leaves it hidden.
                if (1 == mTaskBean.getTaskStatus()) {
                    mTextOver.setVisibility(View.VISIBLE);
                }
                mTextContent.setText(mTaskBean.getTaskMemo());
                if (!TextUtils.isEmpty(mTaskBean.getResultMemo())) {
                    mTextRemark.setVisibility(View.VISIBLE);
                    // The result memo is inserted into a format string before display.
                    mTextRemark.setText(String.format(StringUtils.getString(R.string.qm_new_task_detail_remark), mTaskBean.getResultMemo()));
                }
                //更新位置信息
                if (TextUtils.isEmpty(mTaskBean.getPosition())) {
                    mLlLocation.setVisibility(View.GONE);
                } else {
                    mLlLocation.setVisibility(View.VISIBLE);
                    mTextGps.setText(mTaskBean.getPosition());
                }
                //更新图片信息
                List<AttachBean> attachDtos = mTaskBean.getAttachDtos();
                // Cleared first so a later response does not add duplicate photos.
                mPhotosList.clear();
                if (!CollectionUtils.isEmpty(attachDtos)) {
                    for (int i = 0; i < attachDtos.size(); i++) {
                        // Attachments without a URL are skipped before their types are checked.
                        if (TextUtils.isEmpty(attachDtos.get(i).getUrl())) {
                            continue;
                        }
                        AttachBean attach = attachDtos.get(i);
                        // Only attachments with attachType 1 and referType 6 go into the photo
                        // grid.
                        if (attach.getAttachType() == 1 && attach.getReferType() == 6) {
                            mPhotosList.add(attach);
                        }
                    }
                }
                // The photo section is shown only when at least one photo passed the filter; the
                // adapter receives the list together with its size.
                if (mPhotosList.size() > 0) {
                    mLayoutPhotos.setVisibility(View.VISIBLE);
                    mPhotoAdapter = new PhotoAdapter(this, mPhotosList, mPhotosList.size(), false);
                    mGridPhotos.setAdapter(mPhotoAdapter);
                }
            }
        }
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            // Either event closes this screen.
            case QUALITY_TASK_OVER:
            case QUALITY_SUBTASK_OVER:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
