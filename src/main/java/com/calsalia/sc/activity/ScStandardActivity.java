/*
 * Shows one patrol point's inspection standard (focus text and reference photos) and lets the
 * guard either record a problem or finish the point. initView reads the point, task, helper ids
 * and arrival time from the launching intent into fields, getData renders them, and onClick uses
 * the same fields to pick a path. For points whose sign type equals SIGN_TYPE_BY_NFC, finishing
 * happens on this screen: an offline entry is saved when there is no network, otherwise
 * onlineSubmit posts to the server. Other points are handed to the finish screen. A successful
 * submit broadcasts SC_POINT_FINISH, which onEventBusListener answers by closing the screen.
 */
package com.calsalia.sc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.adapter.CommonPhotoAdapter;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.httputils.CommonParamsWrapper;
import com.selvevio.plugin.common.library.offline.bean.PointRequestBean;
import com.calsalia.sc.offline.ScOfflineDao;
import com.calsalia.sc.service.ScApi;
import com.calsalia.sc.utils.IntentUtil;
import com.calsalia.sc.utils.ScTimeUtils;
import com.calsalia.sc.utils.ScUserUtils;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 保安-巡检点-巡检标准
 */
public class ScStandardActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Sign type that onClick finishes directly from this screen instead of opening the finish
     * screen.
     */
    private static final int SIGN_TYPE_BY_NFC = 2;

    private TextView mTvCheckMethod;
    private MyGridView mGvDisplayPhoto;//显示图片
    private TextView mTextRecord;//记录问题
    private TextView mTextFinish;//完成按钮
    private View mPictureDivider;//如果没有图片，则隐藏

    /**
     * Helper ids passed on unchanged to the record, finish, offline and online paths; stays null
     * if the extra is absent.
     */
    private List<String> selectedWorkerIds;//选择的协助巡检员
    /**
     * Photo paths of the point, shared by reference with the grid adapter and the preview screen.
     */
    private List<String> imgUrls;
    private ScTaskListBean.DataBean.ResultListBean.TaskPointListBean scanResultPoint;
    private ScTaskListBean.DataBean.ResultListBean mDetailBean;
    /**
     * Arrival time in server milliseconds, sent as the arrival time in every finish path.
     */
    private long arriveTime;
    /**
     * Deadline compared with server time in onClick; stays 0 when no task extra was given, so any
     * positive server time then counts as overdue.
     */
    private long planEndTime;
    private String taskCode;
    private String taskDesc;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_standard);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.sc_title_standard_detail));

        if (getIntent() != null) {
            // Falls back to the current server time when the caller sent no arrival time.
            arriveTime = getIntent().getLongExtra("arriveTime", ScTimeUtils.getInstance().getServerTime());
            selectedWorkerIds = (List<String>) getIntent().getSerializableExtra("selectedWorkerIds");
            scanResultPoint = (ScTaskListBean.DataBean.ResultListBean.TaskPointListBean) getIntent().getSerializableExtra("sc_point_info");
            mDetailBean = (ScTaskListBean.DataBean.ResultListBean) getIntent().getSerializableExtra("taskInfo");
            if (scanResultPoint != null) {
                // imgUrls stays null without a point; getData treats null the same as an empty
                // list.
                imgUrls = scanResultPoint.getImgList();
            }
        }
        if (mDetailBean != null) {
            planEndTime = mDetailBean.getPlanEndTime();
            taskCode = mDetailBean.getTaskCode();
            taskDesc = mDetailBean.getRouteName();
        }
        mTvCheckMethod = (TextView) findViewById(R.id.tv_check_method);
        mGvDisplayPhoto = (MyGridView) findViewById(R.id.gv_display_photo);
        mTextRecord = (TextView) findViewById(R.id.sc_standard_tv_record);
        mTextFinish = (TextView) findViewById(R.id.sc_standard_tv_finish);
        mPictureDivider = findViewById(R.id.view_picture_divider);

        // The record-problem button appears only when the user config flag is on; otherwise finish
        // is the only action.
        if (ScUserUtils.getInstance().getCrmConfig()) {
            mTextRecord.setVisibility(View.VISIBLE);
        } else {
            mTextRecord.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getData() {
        // Relies on initView having filled scanResultPoint and the views; without a point, the
        // grid and the method text keep their layout defaults.
        if (scanResultPoint != null) {
            if (CollectionUtils.isEmpty(this.imgUrls)) {
                mPictureDivider.setVisibility(View.GONE);
                mGvDisplayPhoto.setVisibility(View.GONE);
            } else {
                // Passing the list size as the limit means getCount never adds the extra upload
                // cell, so every cell is a real photo.
                CommonPhotoAdapter photoAdapter = new CommonPhotoAdapter(this, imgUrls, imgUrls.size());
                mGvDisplayPhoto.setAdapter(photoAdapter);
                mGvDisplayPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Opens the preview at the tapped index over the whole photo list.
                        ImagePreviewActivity.startActivity(mContext, (ArrayList<String>) imgUrls, position, false);
                    }
                });
            }
            mTvCheckMethod.setText(scanResultPoint.getQualityFocus());
        }
    }

    @Override
    protected void setListener() {
        mTextRecord.setOnClickListener(this);
        mTextFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sc_standard_tv_record) {
            IntentUtil.startRecordQuestionActivity(this, scanResultPoint, selectedWorkerIds, mDetailBean);
        } else if (id == R.id.sc_standard_tv_finish) {//完成
            // Only points with this sign type finish here; a null point or any other sign type
            // goes to the finish screen.
            if (scanResultPoint != null && scanResultPoint.getSignType() == SIGN_TYPE_BY_NFC) {
                //1、是否已过期
                long currentServerTime = ScTimeUtils.getInstance().getServerTime();
                // Example: planEndTime 1000 and server time 1001 show the overdue tip, and nothing
                // is submitted online or offline.
                if (currentServerTime > planEndTime) {
                    //已过期展示线上逻辑
                    showToast(getString(R.string.sc_tip_overdue_online));
                    return;
                }
                //防抖
                if (ButtonUtils.isFastDoubleClick(R.id.sc_standard_tv_finish)) {
                    return;
                }
                // Without network the finish is saved locally; the alert only informs the user and
                // triggers no retry.
                if (!NetworkUtil.isNetworkAvaliable(this)) {
                    if (createOffline()) {
                        DialogUtil.showAlert(this, getString(R.string.sc_toast_online_no_network), new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    } else {
                        showToast(getString(R.string.sc_toast_create_offline_failure));
                    }
                } else {
                    // onlineSubmit closes this screen itself on success; on error the screen stays
                    // so the user can tap again.
                    onlineSubmit();
                }
            } else {
                // The finish screen receives arriveTime so it records the same arrival time this
                // screen got.
                IntentUtil.startFinishActivity(this, scanResultPoint, selectedWorkerIds, mDetailBean, arriveTime);
            }
        }
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        super.onEventBusListener(action);
        switch (action.type) {
            // Posted by onlineSubmit on success; the same event from any other sender also closes
            // this screen.
            case SC_POINT_FINISH:
                finish();
                break;
        }
    }

    /**
     * 创建离线数据,用来在没有网络时提交巡检
     */
    private boolean createOffline() {
        // Returns false without a point, which onClick reports with the offline-failure toast.
        if (scanResultPoint == null) {
            return false;
        }
        // Carries the same fields as the online request, plus the finish time, task code and route
        // name.
        PointRequestBean requestBean = new PointRequestBean();
        requestBean.setArrivalTime(arriveTime);
        requestBean.setTaskId(scanResultPoint.getTaskId());
        requestBean.setTaskPointId(scanResultPoint.getTaskPointId());
        requestBean.setUpdateUserId(ScUserUtils.getInstance().getUserId());
        requestBean.setSignType(scanResultPoint.getSignType());
        // The finish time is fixed at the moment of saving, using server time.
        requestBean.setFinishTime(ScTimeUtils.getInstance().getServerTime());
        requestBean.setDescription("");
        requestBean.setImgList(new ArrayList<String>());
        requestBean.setAuxiliaryUserList(selectedWorkerIds);
        requestBean.setTaskCode(taskCode);
        requestBean.setTaskDesc(taskDesc);

        // The return value decides between the no-network alert and the failure toast in onClick.
        return ScOfflineDao.saveOffline(requestBean);
    }

    /**
     * 巡检提交——请求后台接口
     */
    private void onlineSubmit() {
        // Without a point nothing is sent and no progress dialog appears.
        if (scanResultPoint == null) {
            return;
        }
        // Empty description and image list: this path finishes the point without recording a
        // problem.
        Map<String, Object> typeObject = new HashMap<>();
        typeObject.put("arrivalTime", arriveTime);
        typeObject.put("auxiliaryUserList", selectedWorkerIds);
        typeObject.put("description", "");
        typeObject.put("imgList", new ArrayList<>());
        typeObject.put("signType", scanResultPoint.getSignType());
        typeObject.put("taskId", scanResultPoint.getTaskId());
        typeObject.put("taskPointId", scanResultPoint.getTaskPointId());
        typeObject.put("updateUserId", ScUserUtils.getInstance().getUserId());

        Map<String, Object> bodyObject = new HashMap<>();
        // The point fields are wrapped once as myParam, then the whole map, with sourceSystem
        // beside it, is wrapped again as the body parameter.
        bodyObject.put("myParam", CommonParamsWrapper.assembleTypeRequestParams(typeObject));
        bodyObject.put("sourceSystem", "1");

        EasyHttp.post(ScApi.URL_POINT_FINISH)
                .params("body", CommonParamsWrapper.assembleBodyRequestParams(bodyObject))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog opened here is closed in both onError and onSuccess.
                        dialogOn();
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                        dialogOff();
                    }

                    @Override
                    public void onSuccess(String response) {
                        dialogOff();
                        //通知巡检点已完成
                        EventAction<String> eventAction = new EventAction<>(EventType.SC_POINT_FINISH);
                        EventBus.getDefault().post(eventAction);
                        // Clears any offline finish stored for the same task point id once the
                        // server has accepted this one.
                        ScOfflineDao.removeOfflinePointFinish(scanResultPoint.getTaskPointId());
                        finish();
                    }
                });
    }
}
