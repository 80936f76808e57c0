/*
 * Shows the detail of one quality-check standard inside a task and sends the user on to the
 * standard-pass, point-pass or problem-record screens. getData reads an IntentDetailBean from the
 * launching intent and fills the point counts from it. When the network is up it then queries the
 * standard detail from the server; when it is down, or the request fails, it renders the bean it
 * was given. processData and countProblemRecord render whichever bean is used. When the standard
 * requires scanning, a click opens QrCodeActivity and the screen waits for a QRCODE_CALLBACK
 * event, which is matched against mPointsList using the toScanCode and toProblemPage flags.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.adapter.PhotoAdapter;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityStandardDetailBean;
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class QualityTaskStandardDetailActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Extra key under which getData expects the parcelable IntentDetailBean; it is a mutable
     * static, so any code that reassigns it changes the key for every later launch.
     */
    public static String INTENT_DATA = "data";
    /**
     * Set to true just before this screen finishes on a QUALITY_STANDARD_OVER or
     * QUALITY_STANDARD_RECORD event.
     */
    public boolean mEnableRefresh = false;
    private String mTaskTypeCode;//任务类型编码
    private String mTaskId;//任务id
    private TextView mTvTaskCode;//任务编号
    private TextView mTvPointTotal;//任务的点位总数
    private TextView mTvPointSurplus;// 任务的剩余点位总数
    private TextView mTvProblemNumber;// 任务问题记录总数
    private MyGridView mGvDisplayPhoto;
    private TextView mTvMethod;//关注的方法
    private TextView mTvMethodTip;
    private TextView mTvPointSurplusTip;
    private TextView mTvProblemNumberTip;
    private TextView mTvTaskFrequency;//任务频次
    private TextView mTvTaskScore;//任务分值
    private Button mBtnFirst;
    private Button mBtnSecond;
    private Button mBtnThird;

    /**
     * Points of the standard: first taken from the intent bean, then replaced by processData with
     * the server or local bean, and searched by code when a scan result arrives.
     */
    private ArrayList<TaskPointsBean> mPointsList;
    private RelativeLayout mRlTaskScore;
    private String mTaskName;
    private String mCurrentTime;
    private String mPlanEndTime;
    private String mExeUserId;
    /**
     * Standard shown on screen and forwarded to every follow-up screen through getIntentBean; its
     * isScan value decides whether btn_second and btn_third open the scanner first.
     */
    private QualityStandardBean detailBean;
    private String mRouTemplateId;
    /**
     * Point id and name start as the intent values and are overwritten by a successful scan match.
     * Non-scan clicks forward whatever values are current, which may come from an earlier scan.
     */
    private String mTaskPointId;
    private String mTaskPointName;
    private int mTaskIsQualified;
    private String mResponsiblePerson;
    private String mTaskItemId;
    private String mTaskQualityItmeId;
    private String mRegionId;
    private boolean toProblemPage;  //是否跳转问题记录页面
    private boolean toScanCode;  //是否跳转问题记录或点位合格页面

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_new_quality_standard_detail);
    }


    @Override
    protected void onEventBusListener(EventAction action) {
        // Both finishing events close this detail screen, so after the follow-up screen completes,
        // the user does not come back to a stale standard.
        switch (action.getType()) {
            case QUALITY_STANDARD_OVER://做返回处理
            case QUALITY_STANDARD_RECORD:
                mEnableRefresh = true;
                this.finish();
                break;
            case QRCODE_CALLBACK:
                // QRCODE_CALLBACK events are ignored unless this screen launched the scanner
                // itself from btn_second or btn_third. Those clicks set toScanCode, and the
                // non-scan paths and the handling of its scan clear it.
                if (!toScanCode) {
                    return;
                }
                toScanCode = false;
                // A loading dialog is shown while the point list is scanned for the code and
                // closed before any navigation or alert.
                dialogOn();
                TaskPointsBean toHideBean = null;//扫码匹配到的可操作点位
                boolean hasUnQualifiedPoint = false, matched = false;
                //校验二维码和任务点位
                for (TaskPointsBean taskPointsBean : mPointsList) {
                    //判断未合格的点位：记录问题处理未合格的点位，点位合格只处理状态为0的点位
                    boolean open = toProblemPage ? 1 != taskPointsBean.getIsQualified() : 0 == taskPointsBean.getIsQualified();
                    hasUnQualifiedPoint |= open;
                    // The point code is compared with the scanned string in data1. With duplicate
                    // codes only the earliest point in the list is used, and only if it is still open.
                    if (!matched && taskPointsBean.getCode().equals(action.data1)) {
                        matched = true;
                        // A matched point that is not open leaves toHideBean null, so the alert
                        // branch below explains why instead of navigating.
                        toHideBean = open ? taskPointsBean : null;
                    }
                }
                dialogOff();

                if (toHideBean != null) {
                    mTaskPointId = toHideBean.getTaskPointId();
                    mTaskPointName = toHideBean.getName();

                    if (toProblemPage) {//跳转到记录问题
                        // scanCode 1 marks that the follow-up screen was reached through a scan;
                        // the direct click paths below pass 0.
                        IntentUtil.startQualityTaskProblemRecordActivity(mContext, getIntentBean(false, 1));
                    } else {//跳转到点位合格
                        IntentUtil.startQualityTaskPointPassActivity(mContext, getIntentBean(false, 1));
                    }
                } else {
                    // A code of no point of this standard, a point already done while others are
                    // open, or all points done.
                    DialogUtil.showAlert(mContext, StringUtils.getString(!matched ? R.string.qm_quality_point_List_dialog_title
                            : hasUnQualifiedPoint ? R.string.qm_quality_point_done : R.string.qm_quality_point_List_finish), new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void initView() {
        // Looks up every view that getData and processData write to, so this must run before them.
        // btn_second is always made visible; btn_third is shown only once getData finds points.
        initTitleView(StringUtils.getString(R.string.qm_new_task_standard_detail_title));
        mTvTaskCode = (TextView) findViewById(R.id.tv_task_code);

        mTvPointTotal = (TextView) findViewById(R.id.tv_point_total);
        mTvPointSurplus = (TextView) findViewById(R.id.tv_point_surplus);

        mTvPointSurplusTip = (TextView) findViewById(R.id.tv_point_surplus_tip);
        mTvProblemNumber = (TextView) findViewById(R.id.tv_problem_number);
        mTvProblemNumberTip = (TextView) findViewById(R.id.tv_problem_number_tip);

        mGvDisplayPhoto = (MyGridView) findViewById(R.id.gv_display_photo);

        mTvMethod = (TextView) findViewById(R.id.tv_method);
        mTvMethodTip = (TextView) findViewById(R.id.tv_method_tip);
        mTvTaskFrequency = (TextView) findViewById(R.id.tv_task_frequency);

        mRlTaskScore = (RelativeLayout) findViewById(R.id.rl_task_score);
        mTvTaskScore = (TextView) findViewById(R.id.tv_task_score);

        mBtnFirst = (Button) findViewById(R.id.btn_first);
        mBtnSecond = (Button) findViewById(R.id.btn_second);
        mBtnThird = (Button) findViewById(R.id.btn_third);

        mBtnFirst.setText(StringUtils.getString(R.string.qm_new_point_standard_pass));
        mBtnSecond.setText(StringUtils.getString(R.string.qm_new_task_detail_point_question_record));
        mBtnThird.setText(StringUtils.getString(R.string.qm_new_task_detail_point_pass));
        mBtnSecond.setVisibility(View.VISIBLE);
    }


    @Override
    protected void setListener() {
        mBtnFirst.setOnClickListener(this);
        mBtnThird.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
    }


    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {

            IntentDetailBean standardBeanInfo = intent.getParcelableExtra(INTENT_DATA);

            detailBean = standardBeanInfo.getStandardBean();

            // The ids are copied only when the intent carries a standard; the network branch below
            // runs in either case with whatever ids are set.
            if (detailBean != null) {
                mCurrentTime = standardBeanInfo.getCurrentTime();
                mPlanEndTime = standardBeanInfo.getPlanEndTime();
                mTaskName = standardBeanInfo.getTaskName();
                mExeUserId = standardBeanInfo.getExeUserId();
                mTaskTypeCode = standardBeanInfo.getTaskTypeCode();
                mRouTemplateId = standardBeanInfo.getRouTemplateId();
                mTaskPointId = standardBeanInfo.getTaskPointId();
                mTaskPointName = standardBeanInfo.getTaskPointName();
                mTaskIsQualified = standardBeanInfo.getIsQualified();
                mResponsiblePerson = standardBeanInfo.getTaskResponsiblePerson();
                mRegionId = standardBeanInfo.getRegionId();
                mTaskId = detailBean.getTaskId();
                mTaskItemId = detailBean.getTaskItemId();
                mTaskQualityItmeId = detailBean.getQualityItemId();


                mPointsList = detailBean.getTaskPoints();
                boolean hasPoints = !CollectionUtils.isEmpty(mPointsList);
                // The constant is on the left, so a null type code simply hides the score row.
                if ("1".equals(mTaskTypeCode)) {//类型为1时显示分值
                    mRlTaskScore.setVisibility(View.VISIBLE);
                } else {
                    mRlTaskScore.setVisibility(View.GONE);
                }
                // btn_third is only ever made visible here; when there are no points it keeps its
                // layout visibility.
                if (hasPoints) {//有点位
                    mBtnThird.setVisibility(View.VISIBLE);
                }

                // The total text is formatted from pointNum and checkPointNum; with zero or fewer
                // points the total and remaining-count views are all hidden.
                if (detailBean.getPointNum() > 0) {//标准有点位：显示点位数
                    mTvPointTotal.setText(String.format(StringUtils.getString(R.string.qm_task_standard_item_point_total), detailBean.getPointNum(), detailBean.getCheckPointNum()));
                    mTvPointTotal.setVisibility(View.VISIBLE);

                    if (detailBean.getPointNum() >= 0) {//标准下有点位：显示点位剩余数
                        // The int is concatenated to a String because setText(int) would treat the
                        // number as a string resource id.
                        mTvPointSurplus.setText(detailBean.getSurplusPointNum() + "");
                        mTvPointSurplusTip.setVisibility(View.VISIBLE);
                        mTvPointSurplus.setVisibility(View.VISIBLE);

                    } else {
                        mTvPointSurplusTip.setVisibility(View.GONE);
                        mTvPointSurplus.setVisibility(View.GONE);
                    }
                } else {//无点位,不显示
                    mTvPointTotal.setVisibility(View.GONE);
                    mTvPointSurplusTip.setVisibility(View.GONE);
                    mTvPointSurplus.setVisibility(View.GONE);
                }
            }


            //判断是否联网,联网是远程数据,断网是本地数据
            NetworkUtil.interfaceJudgment(
                    new NetworkUtil.OnNetStatus() {
                        @Override
                        public void netStatus(boolean isNetworkOk) {
                            if (isNetworkOk) {//有网
                                // The usage report is sent before the request is issued, on every
                                // online load.
                                LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_QUERY_STANDARD_DETAIL,
                                        StringUtils.getString(R.string.qm_new_task_standard_detail_title),
                                        ReportBusinessType.NewQM.name());
                                // The server query uses the task, item, template, quality item and
                                // type ids taken from the intent; the loading dialog opened in
                                // onStartCallBack is closed in both outcomes.
                                QualityRequest.queryStandardDetail(mTaskId, mTaskItemId, mRouTemplateId, mTaskQualityItmeId, mTaskTypeCode, new HttpRequestAbstractCallBack() {
                                    @Override
                                    public void onStartCallBack() {
                                        super.onStartCallBack();
                                        //加Loading
                                        dialogOn();
                                    }

                                    @Override
                                    public void onSuccessCallBack(String response) {
                                        super.onSuccessCallBack(response);
                                        QualityStandardDetailBean qualityStandardDetailBean = JSON.parseObject(response, QualityStandardDetailBean.class);
                                        QualityStandardBean bean = qualityStandardDetailBean.getData();
                                        // isLocal false makes countProblemRecord add offline
                                        // problems that the server count lacks. A null data field
                                        // makes processData return, leaving the intent values on
                                        // screen.
                                        processData(false, bean);
                                        dialogOff();
                                    }

                                    @Override
                                    public void onFailureCallBack(HttpException e, String responseString) {
                                        super.onFailureCallBack(e, responseString);
                                        // On failure the intent's bean is rendered as local data,
                                        // so no offline problems are added to its count.
                                        processData(true, detailBean);
                                        dialogOff();
                                    }
                                });
                            } else {//无网
                                // The offline path renders the intent's bean straight away,
                                // without a loading dialog.
                                processData(true, detailBean);
                            }
                        }
                    }
            );
        }
    }

    /**
     * 处理任务标准下的数据
     */
    private void processData(boolean isLocal, QualityStandardBean bean) {
        // A null bean is ignored, so detailBean and mPointsList keep their earlier values.
        if (bean == null) {
            return;
        }
        // Replacing detailBean here means later clicks, scans and getIntentBean use the loaded
        // standard rather than the intent copy.
        detailBean = bean;
        mPointsList = bean.getTaskPoints();
        countProblemRecord(isLocal, bean);
        mTvTaskCode.setText(bean.getCode());
        mTvTaskFrequency.setText(bean.getRoutinePatternName());
        mTvTaskScore.setText(bean.getTotalScore() + "");


        if (!TextUtils.isEmpty(bean.getFocus())) {
            mTvMethodTip.setVisibility(View.VISIBLE);
            mTvMethod.setVisibility(View.VISIBLE);
            mTvMethod.setText(bean.getFocus());
        } else {
            mTvMethodTip.setVisibility(View.GONE);
            mTvMethod.setVisibility(View.GONE);
        }

        //不可点击时按钮置灰
        mBtnFirst.setEnabled(!bean.isBtnItem());
        mBtnThird.setEnabled(!bean.isBtnPoint());
        mBtnSecond.setEnabled(!bean.isBtnProblem());

        // Kept final so the item-click listener below can pass the same URL list to the preview.
        final ArrayList<String> imgUrls = bean.getImgs();
        //显示标准的图片
        if (!CollectionUtils.isEmpty(imgUrls)) {
            ArrayList<AttachBean> photoList = new ArrayList<>();
            for (String imgUrl : imgUrls) {
                AttachBean attachBean = new AttachBean();
                attachBean.setUrl(imgUrl);
                attachBean.setAttachType(1);
                photoList.add(attachBean);
            }
            mGvDisplayPhoto.setVisibility(View.VISIBLE);
            PhotoAdapter photoAdapter = new PhotoAdapter(this, photoList, photoList.size(), false);
            mGvDisplayPhoto.setAdapter(photoAdapter);
            mGvDisplayPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // photoList was built in the same order as imgUrls, so the tapped grid
                    // position indexes the right URL.
                    ImagePreviewActivity.startActivity(mContext, imgUrls, position, false);
                }
            });
        } else {
            mGvDisplayPhoto.setVisibility(View.GONE);
        }
    }

    // 计算问题记录总数
    private void countProblemRecord(boolean isLocal, QualityStandardBean bean) {

        // Only server counts are topped up with problems saved offline for the same task code.
        // Point problems are looked up by task point id and standard-level problems by task item
        // id. Example: server 3, two offline under one point and one under the item gives 6.
        if (!isLocal) {// 有网时问题记录总数要加上离线未上传的
            QmTaskManageBean task = NewQualityOfflineManageDao.getOfflineTask(bean.getTaskCode());
            HashMap<String, ArrayList<ProblemRequestBean>> problemRequestBeanMap;
            if (task != null && (problemRequestBeanMap = task.getProblemRequestBeanMap()) != null) {

                int pointProblemNum = 0;

                ArrayList<TaskPointsBean> points = bean.getTaskPoints();
                //各点位下的离线问题数
                if (points != null) {
                    for (TaskPointsBean point : points) {
                        ArrayList<ProblemRequestBean> pointProblemList = problemRequestBeanMap.get(point.getTaskPointId());
                        if (pointProblemList != null) {
                            pointProblemNum += pointProblemList.size();
                        }
                    }
                }
                // 加上任务标准下创建的问题
                ArrayList<ProblemRequestBean> itemProblemList = problemRequestBeanMap.get(bean.getTaskItemId());
                if (itemProblemList != null) {
                    pointProblemNum += itemProblemList.size();
                }
                // The sum is written back into the bean, so the forwarded detailBean carries the
                // combined count.
                bean.setProblemNum(bean.getProblemNum() + pointProblemNum);
            }
        }

        //显示问题总数
        if (bean.getProblemNum() > 0) {
            mTvProblemNumber.setVisibility(View.VISIBLE);
            mTvProblemNumberTip.setVisibility(View.VISIBLE);
            mTvProblemNumber.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_problem_recode_number));

            mTvProblemNumber.setText(String.valueOf(bean.getProblemNum()));
        } else {
            mTvProblemNumber.setVisibility(View.GONE);
            mTvProblemNumberTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click path forwards the current state built by getIntentBean; only the scan paths
        // set toProblemPage before leaving.
        int i = v.getId();
        if (i == R.id.btn_first) {//标准合格
            // Standard-level pass reuses the point-pass screen with isStandard true and no scan.
            IntentUtil.startQualityTaskPointPassActivity(mContext, getIntentBean(true, 0));

        } else if (i == R.id.btn_third) {//点位合格
            // The scanner opens only when detailBean exists and isScan is 1; otherwise the
            // point-pass screen opens directly.
            if (detailBean != null && detailBean.getIsScan() == 1) {//需要扫码
                toProblemPage = false;
                toScanCode = true;
                startActivity(new Intent(mContext, QrCodeActivity.class));
            } else {//不扫码
                // Clearing the flag makes any later QRCODE_CALLBACK be ignored, since this click
                // did not start a scan.
                toScanCode = false;
                IntentUtil.startQualityTaskPointPassActivity(mContext, getIntentBean(false, 0));
            }
        } else if (i == R.id.btn_second) {//记录问题
            // Same rule as btn_third, but toProblemPage true makes the scan match open points by
            // the isQualified != 1 test and open problem recording.
            if (detailBean != null && detailBean.getIsScan() == 1) {//需要扫码
                toProblemPage = true;
                toScanCode = true;
                startActivity(new Intent(mContext, QrCodeActivity.class));
            } else {//不扫码
                toScanCode = false;
                IntentUtil.startQualityTaskProblemRecordActivity(mContext, getIntentBean(false, 0));
            }
        }
    }


    /**
     * 构造一个IntentDetailBean
     */
    public IntentDetailBean getIntentBean(boolean isStandard, int scanCode) {
        // Builds a fresh bean on each call from the fields as they stand now; isStandard and
        // scanCode are the only values chosen by the caller.
        IntentDetailBean postBean = new IntentDetailBean();
        postBean.setCurrentTime(mCurrentTime);
        postBean.setPlanEndTime(mPlanEndTime);
        postBean.setStandardBean(detailBean);
        postBean.setTaskName(mTaskName);
        postBean.setTaskPointId(mTaskPointId);
        postBean.setTaskPointName(mTaskPointName);
        postBean.setIsQualified(mTaskIsQualified);
        postBean.setTaskTypeCode(mTaskTypeCode);
        postBean.setRouTemplateId(mRouTemplateId);
        postBean.setExeUserId(mExeUserId);
        postBean.setRegionId(mRegionId);
        postBean.setStandard(isStandard);
        postBean.setTaskResponsiblePerson(mResponsiblePerson);
        postBean.setScanCode(scanCode);
        return postBean;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Posted each time the screen is destroyed, including after the finishing events above.
        EventAction eventAction = new EventAction<>(EventType.QM_TEMPORARY_STORAGE_UPDATE_UI);
        EventBusManager.getInstance().post(eventAction);

    }

}
