/*
 * Shows the detail of one inspection task and runs the actions at the bottom of the page. The task
 * id and detail bean come in through the arguments built by newInstance, and onQdCreated reads
 * them back. getData renders that bean through setView, and setData renders a newer bean the same
 * way. setView works out mTaskState and mChooseAccompany from the task status, the current user
 * and the server time, then fills the point list and the accompanying workers, and setBottomView
 * decides on the grab button. EventBus events set scanResultPoint and arriveTime, and the finish
 * button then submits that point online or saves it offline when there is no network.
 */
package com.calsalia.sc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.activity.ScSelectWorkerActivity;
import com.calsalia.sc.adapter.ScDetailInfoFragmentAdapter;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.httputils.CommonParamsWrapper;
import com.selvevio.plugin.common.library.offline.bean.PointRequestBean;
import com.calsalia.sc.offline.ScOfflineDao;
import com.calsalia.sc.response.ScTaskDetailResponse;
import com.calsalia.sc.service.ScApi;
import com.calsalia.sc.utils.IntentUtil;
import com.calsalia.sc.utils.ScTimeUtils;
import com.calsalia.sc.utils.ScUserUtils;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.NetworkUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 任务详情信息页
 */
public class ScDetailInfoFragment extends QdBaseFragment implements View.OnClickListener {

    private LinearLayout mLayoutCompany;
    private TextView mTextCompany;

    private RecyclerView mRecyclerView;
    private ScDetailInfoFragmentAdapter mAdapter;
    private List<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> mList;

    private LinearLayout mLayoutStartTime;
    private LinearLayout mLayoutEndTime;
    private TextView mTextTitle;
    private TextView mTextRoute;
    private TextView mTextPlanStartTime, mTextPlanEndTime;
    private TextView mTextStartTime;
    private TextView mTextEndTime;
    private TextView mTextOrder;
    private TextView mTextLeft, mTextRight;

    private ImageView mIvSignIn;

    /**
     * Compared with the scanned point's sign type in onClick: only points of this type are
     * submitted directly from this page, and every other type goes to the finish screen.
     */
    private static final int SIGN_TYPE_BY_NFC = 2;//NFC签到(类型)

    private String taskId;//任务ID
    /**
     * Set by setView from the bean and read by onClick and setBottomView; status 1 turns the left
     * button into a grab button, and 4 is the finished state.
     */
    private int mTaskState;//任务状态（给底下按钮展示用的）
    private ScTaskListBean.DataBean.ResultListBean mDetailBean;//详情数据

    /**
     * Ids of the accompanying workers, kept without duplicates. setView and onActivityResult
     * rebuild it, and it is passed to sign-in, problem recording, the finish screen, the offline
     * record and the online body.
     */
    private List<String> selectedAuxiliaryIds;//选中的陪检人数据
    /**
     * Stays null until an SC_NO_STANDARD event supplies a point; while null, the record-problem
     * tap does nothing and both createOffline and onlineSubmit return early.
     */
    private ScTaskListBean.DataBean.ResultListBean.TaskPointListBean scanResultPoint;//签到的点信息
    /**
     * Server time at the moment the SC_NO_STANDARD event arrived; it is sent as the point's
     * arrival time.
     */
    private long arriveTime;//签到的时间
    private final int REQUEST_CODE = 100;

    /**
     * Starts empty, then is replaced by the bean's list in setView and by the returned list in
     * onActivityResult; when non-empty it is handed to the selection screen.
     */
    private List<ScTaskListBean.DataBean.ResultListBean.Auxiliary> mWorkerlist;//协助人员
    private String taskCode;//任务编号
    private String taskDesc;//路线名称

    /**
     * Only setView sets this to true, for status 2 or 3 when the current user is the handler and
     * the server time is inside the plan window; it decides whether the company row opens worker
     * selection.
     */
    private boolean mChooseAccompany = false;//选择陪检人员权限

    private long planEndTime;//计划结束时间（用于判断是否在任务执行期间内）
    /**
     * Stays true until the first render in getData finishes, so a task already in status 4 does
     * not post a finish event when the page first opens.
     */
    private boolean isFirstLoad = true;//第一次载入


    /**
     * Packs the task id and the bean into the fragment arguments, so the bean must be Serializable
     * for putSerializable to accept it.
     */
    public static ScDetailInfoFragment newInstance(ScTaskListBean.DataBean.ResultListBean mDetailBean, String taskId) {
        Bundle args = new Bundle();
        args.putString("taskId", taskId);
        args.putSerializable("detailBean", mDetailBean);
        ScDetailInfoFragment fragment = new ScDetailInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.sc_fragment_detail_info;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            taskId = args.getString("taskId");
            mDetailBean = (ScTaskListBean.DataBean.ResultListBean) args.getSerializable("detailBean");
            // taskCode and taskDesc are copied only here; createOffline uses them to label the
            // offline record.
            if (mDetailBean != null) {
                planEndTime = mDetailBean.getPlanEndTime();
                taskCode = mDetailBean.getTaskCode();
                taskDesc = mDetailBean.getRouteName();
            }
        }

        // Both lists are created non-null so that later calls to clear, contains and isEmpty have
        // a list to work on.
        selectedAuxiliaryIds = new ArrayList<>();
        mWorkerlist = new ArrayList<>();

    }

    @Override
    protected void initView() {
        // The adapter shares this list by reference; setPointList changes it in place and notifies
        // the adapter, so it must not be reassigned.
        mList = new ArrayList<>();
        mLayoutCompany = (LinearLayout) findViewById(R.id.sc_frag_info_ll_company);
        mRecyclerView = (RecyclerView) findViewById(R.id.frag_detail_info_recyclerView);
        mLayoutStartTime = (LinearLayout) findViewById(R.id.sc_frag_info_ll_startTime);
        mLayoutEndTime = (LinearLayout) findViewById(R.id.sc_frag_info_ll_endTime);
        mTextTitle = (TextView) findViewById(R.id.sc_frag_info_tv_title);
        mTextRoute = (TextView) findViewById(R.id.sc_frag_info_tv_route);
        mTextPlanStartTime = (TextView) findViewById(R.id.sc_frag_info_tv_planStartTime);
        mTextPlanEndTime = (TextView) findViewById(R.id.sc_frag_info_tv_planEndTime);
        mTextStartTime = (TextView) findViewById(R.id.sc_frag_info_tv_startTime);
        mTextEndTime = (TextView) findViewById(R.id.sc_frag_info_tv_endTime);
        mTextCompany = (TextView) findViewById(R.id.sc_frag_info_tv_company);
        mTextOrder = (TextView) findViewById(R.id.sc_frag_info_tv_order);
        mTextLeft = (TextView) findViewById(R.id.sc_frag_info_tv_left);
        mTextRight = (TextView) findViewById(R.id.sc_frag_info_tv_right);
        mIvSignIn = (ImageView) findViewById(R.id.iv_sign_in);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ScDetailInfoFragmentAdapter(this.getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getData() {

        // Renders the bean taken from the arguments; nothing is requested from the network here.
        setView();

        // From here on, a status-4 render through setData posts SC_TASK_FINISH.
        isFirstLoad = false;
    }

    @Override
    protected void setListener() {
        mTextLeft.setOnClickListener(this);
        mTextRight.setOnClickListener(this);
        mLayoutCompany.setOnClickListener(this);
        mIvSignIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The company row opens worker selection only when mChooseAccompany is set; otherwise it
        // shows a toast.
        if (viewId == R.id.sc_frag_info_ll_company) {
            if (mChooseAccompany) {
                //选择陪检人员
                Intent intent1 = new Intent(getActivity(), ScSelectWorkerActivity.class);
                // The region id limits the choices, and the current workers go along as the
                // starting selection; the chosen list comes back in onActivityResult.
                intent1.putExtra("regionId", mDetailBean.getRegionId());
                if (!CollectionUtils.isEmpty(mWorkerlist)) {//有数据
                    intent1.putExtra("auxiliary", (Serializable) mWorkerlist);
                }
                startActivityForResult(intent1, REQUEST_CODE);
            } else {
                ToastUtil.show(getActivity(), getString(R.string.sc_toast_choose_accompany));
            }
        } else if (viewId == R.id.iv_sign_in) {
            //签到
            IntentUtil.startSignActivity(getActivity(), mDetailBean, selectedAuxiliaryIds);
        } else if (viewId == R.id.sc_frag_info_tv_left) {
            // Taps repeated in quick succession on the same view id are dropped.
            if (ButtonUtils.isFastDoubleClick(R.id.sc_frag_info_tv_left)) {
                return;
            }
            //抢单
            if (mTaskState == 1) {
                // For a grabbable task, the left button only posts SC_GRAP_TASK for another
                // listener to handle, and the return keeps it off the record-problem path.
                EventAction action = new EventAction(EventType.SC_GRAP_TASK);
                EventBus.getDefault().post(action);
                return;
            }
            //记录问题按钮
            if (scanResultPoint != null) {
                //记录问题
                IntentUtil.startRecordQuestionActivity(getActivity(), scanResultPoint, selectedAuxiliaryIds, mDetailBean);
            }
        } else if (viewId == R.id.sc_frag_info_tv_right) {
            // An NFC point is finished here without opening another screen.
            if (scanResultPoint != null && scanResultPoint.getSignType() == SIGN_TYPE_BY_NFC) {//nfc签到
                // This overdue check reads the plan end time of the current bean, so a later
                // setData bean is used as well.
                if (ScTimeUtils.getInstance().getServerTime() > mDetailBean.getPlanEndTime()) {
                    showToast(getString(R.string.sc_tip_overdue_online));
                    return;
                }

                // The duplicate-tap guard runs after the overdue check, so an overdue tap always
                // shows its toast.
                if (ButtonUtils.isFastDoubleClick(R.id.sc_frag_info_tv_right)) {//防连点
                    return;
                }

                //没网络时：创建离线数据；有网络时：在线提交
                if (!NetworkUtil.isNetworkAvaliable(getActivity())) {
                    // Without a network the point is saved as an offline record; on success an
                    // alert is shown, on failure a toast.
                    if (createOffline()) {
                        DialogUtil.showAlert(getActivity(), getString(R.string.sc_toast_online_no_network),
                                new ColorDialog.OnPositiveListener() {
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
                    onlineSubmit();
                }

            } else {
                // Every other sign type is completed in the finish screen, which receives the
                // arrival time recorded when the point event came in.
                IntentUtil.startFinishActivity(getActivity(), scanResultPoint, selectedAuxiliaryIds, mDetailBean, arriveTime);
            }
        }
    }

    /**
     * 设置数据
     */
    public void setData(final ScTaskListBean.DataBean.ResultListBean detailBean) {
        // Replaces the bean and renders it again; taskId, taskCode and taskDesc keep the values
        // read from the arguments.
        mDetailBean = detailBean;
        setView();
    }

    /**
     * Needs a non-null mDetailBean. Sets the text and visibility of the fixed fields, the
     * status-dependent rows, the point list and the workers, and then the bottom buttons.
     */
    private void setView() {
        //标题
        mTextTitle.setText("任务——" + mDetailBean.getTaskCode());
        //签到路线
        mTextRoute.setText(mDetailBean.getRouteName());
        //计划开始签到时间
        mTextPlanStartTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss",
                String.valueOf(mDetailBean.getPlanStartTime())));
        //计划结束签到时间
        mTextPlanEndTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss",
                String.valueOf(mDetailBean.getPlanEndTime())));

        //任务状态(给下面button展示用的)
        mTaskState = mDetailBean.getTaskStatus();
        // For statuses 2 and 3 the sign-in icon and worker choice are enabled only when the user
        // is the handler and the server time is strictly between plan start and plan end. For
        // example, with a 9:00–11:00 plan a server time of 10:00 enables them, and 11:00 exactly
        // does not. Status 1 leaves mChooseAccompany unchanged, and any other status changes no
        // visibility.
        switch (mTaskState) {
            case 1:
                mIvSignIn.setVisibility(View.GONE);
                mLayoutStartTime.setVisibility(View.GONE);
                mLayoutEndTime.setVisibility(View.GONE);
                break;
            case 2:
                if (mDetailBean.getHandlerUserId().equals(ScUserUtils.getInstance().getUserId()) //本人
                        && ScTimeUtils.getInstance().getServerTime() > mDetailBean.getPlanStartTime()
                        && ScTimeUtils.getInstance().getServerTime() < mDetailBean.getPlanEndTime()) {
                    mIvSignIn.setVisibility(View.VISIBLE);
                    mChooseAccompany = true;
                } else {
                    mChooseAccompany = false;
                    mIvSignIn.setVisibility(View.GONE);
                }
                mLayoutStartTime.setVisibility(View.GONE);
                mLayoutEndTime.setVisibility(View.GONE);
                break;
            case 3:
                if (mDetailBean.getHandlerUserId().equals(ScUserUtils.getInstance().getUserId()) //本人
                        && ScTimeUtils.getInstance().getServerTime() > mDetailBean.getPlanStartTime()
                        && ScTimeUtils.getInstance().getServerTime() < mDetailBean.getPlanEndTime()) {
                    mIvSignIn.setVisibility(View.VISIBLE);
                    mChooseAccompany = true;
                } else {
                    mIvSignIn.setVisibility(View.GONE);
                    mChooseAccompany = false;
                }
                // Status 3 shows only the handle (start) time, while status 4 shows both the start
                // and the finish time.
                mLayoutStartTime.setVisibility(View.VISIBLE);
                mLayoutEndTime.setVisibility(View.GONE);
                mTextStartTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss",
                        String.valueOf(mDetailBean.getHandleTime())));
                break;
            case 4://已完成
                mChooseAccompany = false;
                mIvSignIn.setVisibility(View.GONE);
                mLayoutStartTime.setVisibility(View.VISIBLE);
                mLayoutEndTime.setVisibility(View.VISIBLE);
                mTextStartTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss",
                        String.valueOf(mDetailBean.getHandleTime())));

                mTextEndTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss",
                        String.valueOf(mDetailBean.getFinishTime())));
                // A finish event is posted only when setView runs after the first load, as it does
                // through setData.
                if (!isFirstLoad) {
                    sendTaskFinishedAction(mDetailBean.getTaskId());
                }
                break;
        }

        //是否有序
        if (mDetailBean.getIfSequence() == 0) {//有序
            mTextOrder.setText(StringUtils.getString(R.string.sc_check_by_order));
        } else {//无序
            mTextOrder.setText(StringUtils.getString(R.string.sc_start_check));
        }
        //签到点列表
        setPointList();

        //设置陪检人默认信息
        mWorkerlist = mDetailBean.getAuxiliaryUserList();
        // When the bean has no workers, the earlier ids and the company text stay as they were.
        if (!CollectionUtils.isEmpty(mWorkerlist)) {//有数据

            if (selectedAuxiliaryIds == null) {
                selectedAuxiliaryIds = new ArrayList<>();
            } else {
                // Clearing first keeps a repeated render from adding the same ids again.
                selectedAuxiliaryIds.clear();//防重复添加
            }

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mWorkerlist.size(); i++) {
                ScTaskListBean.DataBean.ResultListBean.Auxiliary auxiliary = mWorkerlist.get(i);
                if (auxiliary != null) {
                    // Duplicate user ids are skipped, and the separator goes between the names
                    // shown. For example, A, B, C gives "A、B、C".
                    if (!selectedAuxiliaryIds.contains(auxiliary.getAuxiliaryUserId())) {//如果不存在同一个id，添加
                        selectedAuxiliaryIds.add(auxiliary.getAuxiliaryUserId());
                        if (builder.length() > 0) {
                            builder.append("、");
                        }
                        builder.append(auxiliary.getAuxiliaryUserName());
                    }
                }
            }
            mTextCompany.setText(builder.toString());
        }

        // This runs last because setBottomView reads the mTaskState set above.
        setBottomView();
    }

    //发送任务完成action
    private void sendTaskFinishedAction(String taskId) {
        // Other listeners get the finished task id through data1.
        EventAction action = new EventAction(EventType.SC_TASK_FINISH);
        action.data1 = taskId;
        EventBus.getDefault().post(action);
    }

    private void setPointList() {
        List<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> pointList = mDetailBean.getTaskPointList();
        // An empty point list shows a toast and returns, so the rows from an earlier render stay
        // on screen.
        if (CollectionUtils.isEmpty(pointList)) {
            showToast(StringUtils.getString(R.string.sc_toast_point_empty));
            return;
        }
        if (mList != null) {
            mList.clear();
            mList.addAll(pointList);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置底下的按钮
     */
    private void setBottomView() {
        // Both buttons start hidden, and only the grab button can be shown here; the finish button
        // appears only through the SC_NO_STANDARD event.
        if (mDetailBean == null) {
            return;
        }
        mTextLeft.setVisibility(View.GONE);
        mTextRight.setVisibility(View.GONE);

        // 可抢单且未过计划结束时间：显示抢单按钮
        if (mTaskState == 1
                && ScTimeUtils.getInstance().getServerTime() < mDetailBean.getPlanEndTime()) {//抢单
            // The grab button shows only while the server time is still before plan end; showing
            // it also hides the sign-in icon.
            mTextLeft.setVisibility(View.VISIBLE);
            mTextLeft.setText(getString(R.string.sc_common_graptask));
            mIvSignIn.setVisibility(View.GONE);
        } else {
            mTextLeft.setVisibility(View.GONE);
            mTextRight.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code from ScSelectWorkerActivity is checked. The old selection is
        // cleared and then rebuilt from the returned list, using the same de-duplication and
        // separator as setView.
        if (resultCode == ScSelectWorkerActivity.RESULT_CODE) {

            //重置数据
            if (mWorkerlist != null) {
                mWorkerlist.clear();
            }
            if (selectedAuxiliaryIds != null) {
                selectedAuxiliaryIds.clear();
            } else {
                selectedAuxiliaryIds = new ArrayList<>();
            }

            //获取陪检人信息
            mWorkerlist = (List<ScTaskListBean.DataBean.ResultListBean.Auxiliary>) data.getSerializableExtra("auxiliary");
            if (mWorkerlist != null && mWorkerlist.size() > 0) {

                StringBuilder builder = new StringBuilder();
                if (!CollectionUtils.isEmpty(mWorkerlist)) {//有数据
                    for (int i = 0; i < mWorkerlist.size(); i++) {
                        ScTaskListBean.DataBean.ResultListBean.Auxiliary auxiliary = mWorkerlist.get(i);
                        if (auxiliary != null) {

                            if (!selectedAuxiliaryIds.contains(auxiliary.getAuxiliaryUserId())) {//如果不存在同一个id，添加
                                selectedAuxiliaryIds.add(auxiliary.getAuxiliaryUserId());
                                if (builder.length() > 0) {
                                    builder.append("、");
                                }
                                builder.append(auxiliary.getAuxiliaryUserName());
                            }
                        }
                    }
                }
                mTextCompany.setText(builder.toString());
                // Dark text marks a real selection, and the grey text in the else branch marks the
                // placeholder.
                mTextCompany.setTextColor(mContext.getResources().getColor(R.color.sc_151515));

            } else {
                mTextCompany.setText(StringUtils.getString(R.string.sc_common_optional));
                mTextCompany.setTextColor(mContext.getResources().getColor(R.color.sc_999999));
            }
        }
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        super.onEventBusListener(action);
        if (action != null) {
            switch (action.type) {
                case SC_NO_STANDARD:
                    // data1 carries the scanned point, which puts the page into finish mode: the
                    // record-problem button shows only when the CRM config is on, the finish
                    // button and arrival time are set, and the sign-in icon is hidden.
                    scanResultPoint = ((ScTaskListBean.DataBean.ResultListBean.TaskPointListBean) action.data1);
                    if (scanResultPoint != null) {
                        boolean crmConfig = ScUserUtils.getInstance().getCrmConfig();
                        if (crmConfig) {
                            mTextLeft.setVisibility(View.VISIBLE);
                            mTextLeft.setText(getString(R.string.sc_common_record_question));
                        } else {
                            mTextLeft.setVisibility(View.GONE);
                        }
                        mTextRight.setVisibility(View.VISIBLE);
                        mTextRight.setText(getString(R.string.sc_common_finish));
                        mIvSignIn.setVisibility(View.GONE);
                        arriveTime = ScTimeUtils.getInstance().getServerTime();

                    }
                    break;
                case SC_POINT_RECORD_PROBLEM:
                    //登记问题完成之后
                    if (mLayoutStartTime != null && mLayoutStartTime.getVisibility() == View.GONE) {
                        getTaskDetailData();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void getTaskDetailData() {
        // Requests the detail for taskId with sourceSystem "1". On error it shows the message as a
        // toast; on success it shows the handle time and syncs the server-time offset.
        EasyHttp.get(ScApi.URL_TASK_DETAIL + taskId)
                .params("sourceSystem", "1")
                .execute(new SimpleCallBack<ScTaskDetailResponse>() {
                    @Override
                    public void onError(ApiException e) {
                        if (e != null) {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(ScTaskDetailResponse detailResponse) {
                        if (detailResponse != null && detailResponse.getData() != null) {
                            mLayoutStartTime.setVisibility(View.VISIBLE);
                            mTextStartTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss",
                                    String.valueOf(detailResponse.getData().getHandleTime())));

                            if (detailResponse.getData() != null) {
                                // The response's current time goes to ScTimeUtils, whose
                                // getServerTime is used by every time-window check in this class.
                                ScTimeUtils.getInstance().calculateTimeDifference(detailResponse.getData().getCurrentTime());
                            }
                        }
                    }
                });

    }

    /**
     * 创建离线数据
     */
    private boolean createOffline() {
        // Returns false when there is no point; otherwise it returns whatever saveOffline returns.
        if (scanResultPoint == null) {
            return false;
        }
        PointRequestBean requestBean = new PointRequestBean();
        requestBean.setArrivalTime(arriveTime);
        requestBean.setTaskId(scanResultPoint.getTaskId());
        requestBean.setTaskPointId(scanResultPoint.getTaskPointId());
        requestBean.setUpdateUserId(ScUserUtils.getInstance().getUserId());
        requestBean.setSignType(scanResultPoint.getSignType());
        // The finish time is the server time at the moment of saving; the description is empty and
        // there are no images.
        requestBean.setFinishTime(ScTimeUtils.getInstance().getServerTime());
        requestBean.setDescription("");
        requestBean.setImgList(new ArrayList<String>());
        requestBean.setAuxiliaryUserList(selectedAuxiliaryIds);
        // Only the offline record carries the task code and route name; the online body has
        // neither.
        requestBean.setTaskCode(taskCode);
        requestBean.setTaskDesc(taskDesc);
        return ScOfflineDao.saveOffline(requestBean);
    }

    /**
     * 在线提交
     */
    private void onlineSubmit() {

        // Without a scanned point nothing is sent.
        if (scanResultPoint == null) {
            return;
        }

        // Holds the same fields as the offline record except the finish time, task code and task
        // description.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("arrivalTime", arriveTime);
        bodyMap.put("auxiliaryUserList", selectedAuxiliaryIds);
        bodyMap.put("description", "");
        bodyMap.put("imgList", new ArrayList<String>());
        bodyMap.put("signType", scanResultPoint.getSignType());
        bodyMap.put("taskId", scanResultPoint.getTaskId());
        bodyMap.put("taskPointId", scanResultPoint.getTaskPointId());
        bodyMap.put("updateUserId", ScUserUtils.getInstance().getUserId());

        Map<String, Object> paramsMap = new HashMap<>();
        // The body is wrapped twice: first into "myParam" next to sourceSystem, then the whole map
        // into the "body" parameter.
        paramsMap.put("myParam", CommonParamsWrapper.assembleTypeRequestParams(bodyMap));
        paramsMap.put("sourceSystem", "1");

        EasyHttp.post(ScApi.URL_POINT_FINISH).params("body", CommonParamsWrapper.assembleBodyRequestParams(paramsMap))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog opened here is closed in both onError and onSuccess.
                        dialogOn();
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                        dialogOff();
                    }

                    @Override
                    public void onSuccess(String o) {
                        dialogOff();
                        // After a successful submit, a toast is shown, SC_POINT_FINISH is posted,
                        // and any offline record kept for the same point id is removed.
                        showToast(getString(R.string.sc_toast_point_sign_success));
                        //通知签到点已完成
                        EventAction action = new EventAction(EventType.SC_POINT_FINISH);
                        EventBus.getDefault().post(action);
                        //若有离线数据，删除
                        ScOfflineDao.removeOfflinePointFinish(scanResultPoint.getTaskPointId());
                    }
                });
    }
}
