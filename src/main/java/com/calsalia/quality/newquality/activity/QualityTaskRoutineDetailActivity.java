/*
 * Shows one quality task's detail, fetched by the id passed in the intent, and lets the user open
 * its sub-task list, complete it, or delete it. getData reads the extras and calls
 * requestTaskDetail. Both the network and the cache callbacks hand the JSON to
 * initTaskDetailUrlResponse, which stores mTaskDetailBean and calls initTaskDataView to fill the
 * views. Every click except back does nothing until that bean is set. A QUALITY_TASK_OVER event
 * sets a flag that makes onDestroy post a list-refresh event, and the business type recorded at
 * creation is cleared on destroy.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.calsalia.quality.newquality.utils.QmUserUtils;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 例行任务详情
 */
public class QualityTaskRoutineDetailActivity extends QdBaseActivity implements View.OnClickListener {

	/**
	 * Optional extra. getData reads it only when present, and requestTaskDetail uses it to pick
	 * the tracking label before any response arrives.
	 */
	public static final String INTENT_TASK_TYPE_CODE = "taskTypeCode";//任务类型

	/**
	 * Required extra. If it is empty, no request is sent and the page stays blank with the button
	 * disabled.
	 */
	public static final String INTENT_ID = "taskId";//任务id

	//ui
	private ImageView mIvBack;
	private TextView mTvTitle;
	private ImageView mIvDelete;
	private TextView mTvQualityTaskcode;
	private TextView mTvTaskTitle;
	private TextView mTvTaskContent;
	private MyGridView mGvAddPhoto;
	private TextView mTvStartTime;
	private TextView mTvEndTime;
	private TextView mTvTaskRemindTime;
	private TextView mTvTaskCreater;
	private TextView mTvTaskResponsiblePerson;
	private TextView mTvTaskType;
	private LinearLayout mLlDisplayPhoto;
	private MyGridView mGvDisplayPhoto;
	private TextView mTvRemark;
	private TextView mTvLocationLabel;
	private TextView mTvLocation;
	private TextView mBottomBtnsButton1;
	private PhotoAdapter mCreatePhotoAdapter;

	private PhotoAdapter mGvDisplayPhotoAdapter;
	private String taskId;//任务的id
	/**
	 * Computed by initTaskDataView from the time window and status check, then passed to the
	 * sub-task list screen.
	 */
	private boolean subTaskCandelete;//子任务可删除
	private String taskTypeCode;//任务类型id

	/**
	 * Stays null until a response parses with non-null data; onClick returns early while it is
	 * null.
	 */
	private QualityTaskBean mTaskDetailBean;

	/**
	 * Set only by the QUALITY_TASK_OVER event and read in onDestroy.
	 */
	private boolean mIsNotifyTaskList;//是否通知任务列表刷新

	//任务创建时添加的照片集合
	private ArrayList<AttachBean> mCreatePhotosList = new ArrayList<>();
	//任务完成时添加的照片集合
	private ArrayList<AttachBean> mOverPhotosList = new ArrayList<>();

	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		setContentView(R.layout.qm_activity_new_quality_routine_task_detail);
		// Tags user reports with the NewQM business type for as long as this page lives; onDestroy
		// resets it to an empty string.
		UserReportUtils.saveBusinessType(ReportBusinessType.NewQM.name());
	}

	@Override
	protected void initView() {
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mIvDelete = (ImageView) findViewById(R.id.iv_delete);
		mTvQualityTaskcode = (TextView) findViewById(R.id.tv_quality_taskcode);
		mTvTaskTitle = (TextView) findViewById(R.id.tv_task_title);
		mTvTaskContent = (TextView) findViewById(R.id.tv_task_content);
		mGvAddPhoto = (MyGridView) findViewById(R.id.gv_add_photo);
		mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
		mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
		mTvTaskRemindTime = (TextView) findViewById(R.id.tv_task_remind_time);
		mTvTaskCreater = (TextView) findViewById(R.id.tv_task_creater);
		mTvTaskResponsiblePerson = (TextView) findViewById(R.id.tv_task_responsible_person);
		mTvTaskType = (TextView) findViewById(R.id.tv_task_type);
		mLlDisplayPhoto = (LinearLayout) findViewById(R.id.ll_display_photo);
		mGvDisplayPhoto = (MyGridView) findViewById(R.id.gv_display_photo);
		mTvRemark = (TextView) findViewById(R.id.tv_remark);
		mTvLocationLabel = (TextView) findViewById(R.id.tv_location_label);
		mTvLocation = (TextView) findViewById(R.id.tv_location);
		mBottomBtnsButton1 = (TextView) findViewById(R.id.bottomBtns_button1);

		mTvTitle.setText(StringUtils.getString(R.string.qm_new_task_detail_title));
		mBottomBtnsButton1.setText(StringUtils.getString(R.string.qm_btn_ok));
		// The button stays disabled until initTaskDataView finds the task open and assigned to the
		// current user.
		mBottomBtnsButton1.setEnabled(false);
	}

	/**
	 * Skips everything when the bean is null or its task id is empty. It can run twice per
	 * request, once for the cached result and once for the network result, so it rebuilds state
	 * rather than appending to it.
	 */
	private void initTaskDataView() {
		if (mTaskDetailBean != null && !TextUtils.isEmpty(mTaskDetailBean.getTaskId())){
			mTvQualityTaskcode.setText(StringUtils.getString(R.string.qm_new_task_code)+mTaskDetailBean.getTaskCode());
			mTvTaskTitle.setText(mTaskDetailBean.getTaskTitle());
			mTvTaskContent.setText(mTaskDetailBean.getTaskMemo());
			// Replaces the intent's type code with the server's value; the delete-icon check below
			// uses this value.
			taskTypeCode = mTaskDetailBean.getTaskTypeCode();

			//必须当前时间在计划开、完工时间区间内,且任务状态为1
			if(Long.parseLong(mTaskDetailBean.getPlanStartTime()) < Long.parseLong(mTaskDetailBean.getCurrentTime()) && Long.parseLong(mTaskDetailBean.getPlanEndTime()) > Long.parseLong(mTaskDetailBean.getCurrentTime()) && mTaskDetailBean.getTaskStatus() == 1){
				// Reached only when planStartTime < currentTime < planEndTime, compared strictly
				// as longs, and status is 1. For example, start 100, end 200 and current 150
				// qualifies, while current 100 does not. Only type "4" shows the delete icon, but
				// every type in the window gets subTaskCandelete and an enabled button.
				if("4".equals(taskTypeCode)){
					mIvDelete.setVisibility(View.VISIBLE);
				}
				subTaskCandelete = true;
				mBottomBtnsButton1.setEnabled(true);
			}else{
				// Outside the window or with any other status, deletion and completion are both
				// turned off.
				subTaskCandelete = false;
				mIvDelete.setVisibility(View.GONE);
				mBottomBtnsButton1.setEnabled(false);
			}

			// Runs after the window check, so it can only disable the button: completion is
			// limited to the user whose organ id matches exeUserId.
			if(!mTaskDetailBean.getExeUserId().equals(QmUserUtils.getOrganId())){
				mBottomBtnsButton1.setEnabled(false);
			}

			List<AttachBean> list = mTaskDetailBean.getAttachDtos();
			// Cleared first so the second callback (cache, then network) does not duplicate
			// photos.
			mCreatePhotosList.clear();
			mOverPhotosList.clear();
			if(!CollectionUtils.isEmpty(list)){
				for (int i = 0; i < list.size(); i++){
					AttachBean attachBean = list.get(i);
					// Only attachType 1 is kept. referType 5 goes to the creation grid and 6 to
					// the completion grid; all other values are dropped.
					if(attachBean.getAttachType() == 1){
						if(attachBean.getReferType() == 5){
							mCreatePhotosList.add(attachBean);
						}else if(attachBean.getReferType() == 6){
							mOverPhotosList.add(attachBean);
						}
					}
				}
			}

			// The grids are made visible only when they have photos, and a fresh adapter over the
			// shared list is built on each pass.
			if(mCreatePhotosList.size() > 0){
				//显示照片展示
				mGvAddPhoto.setVisibility(View.VISIBLE);
				mCreatePhotoAdapter = new PhotoAdapter(this, mCreatePhotosList, mCreatePhotosList.size(), false);
				mGvAddPhoto.setAdapter(mCreatePhotoAdapter);
			}

			if(mOverPhotosList.size() > 0){
				mLlDisplayPhoto.setVisibility(View.VISIBLE);
				mGvDisplayPhotoAdapter = new PhotoAdapter(this, mOverPhotosList, mOverPhotosList.size(), false);
				mGvDisplayPhoto.setAdapter(mGvDisplayPhotoAdapter);
			}

			mTvStartTime.setText(getTimeData(mTaskDetailBean.getPlanStartTime()));
			mTvEndTime.setText(getTimeData(mTaskDetailBean.getPlanEndTime()));
			mTvTaskCreater.setText(mTaskDetailBean.getCreateUserName());
			mTvTaskResponsiblePerson.setText(mTaskDetailBean.getExeUserName());

			//任务提醒时间
			if(TextUtils.isEmpty(mTaskDetailBean.getLeadTime())){
				// An empty lead time shows the "none" string instead of running the date
				// conversion.
				mTvTaskRemindTime.setText(StringUtils.getString(R.string.qm_new_none));
			}else{
				mTvTaskRemindTime.setText(getTimeData(mTaskDetailBean.getLeadTime()));
			}

			//通用完成备注
			if(!TextUtils.isEmpty(mTaskDetailBean.getResultMemo())) {
				// The remark view is revealed only for a non-empty result memo, which is inserted
				// into the string template.
				mTvRemark.setVisibility(View.VISIBLE);
				mTvRemark.setText(String.format(StringUtils.getString(R.string.qm_new_task_detail_remark), mTaskDetailBean.getResultMemo()));
			}

			//位置
			String position = mTaskDetailBean.getPosition();
			// The label and the value are shown or hidden together, depending on whether a
			// position exists.
			if(TextUtils.isEmpty(position)){
				mTvLocationLabel.setVisibility(View.GONE);
				mTvLocation.setVisibility(View.GONE);
			}else{
				mTvLocationLabel.setVisibility(View.VISIBLE);
				mTvLocation.setVisibility(View.VISIBLE);
				mTvLocation.setText(position);
			}

			// The view gets the sub-task list label and acts as the click target that opens that
			// list.
			mTvTaskType.setText(StringUtils.getString(R.string.qm_task_detail_sub_task_list));
		}
	}

	/**
	 * 规定显示格式：周X 年-月-日 时:分
	 * @param timeStr
	 * @return
	 */
	private String getTimeData(String timeStr){
		// Converts the timestamp string to date text and prefixes the weekday abbreviation. With a
		// week W and a time T, the result is "W T ". For an empty input the week is skipped, so
		// the result begins with a space.
		String time = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm", timeStr);
		String week = "";
		if(!TextUtils.isEmpty(timeStr)){
			week = TimeUtils.getWeekOfDate(Long.parseLong(timeStr));//周缩写
		}
		time = week + " "+ time +" ";
		return time;
	}

	@Override
	protected void setListener() {
		mIvBack.setOnClickListener(this);
		mIvDelete.setOnClickListener(this);
		mTvTaskType.setOnClickListener(this);
		mBottomBtnsButton1.setOnClickListener(this);

		mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The bounds check keeps a tap index from going past the list before the preview
				// opens at that position.
				if (!CollectionUtils.isEmpty(mCreatePhotosList) && mCreatePhotosList.size() > i) {
					ImagePreviewActivity2.startActivity(mContext, mCreatePhotosList, i, false);
				}
			}
		});

		mGvDisplayPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if (!CollectionUtils.isEmpty(mOverPhotosList) && mOverPhotosList.size() > i) {
					ImagePreviewActivity2.startActivity(mContext, mOverPhotosList, i, false);
				}
			}
		});
	}

	@Override
	protected void getData() {
		Intent intent = getIntent();
		if(intent != null){
			taskId = intent.getStringExtra(INTENT_ID);
			if(intent.hasExtra(INTENT_TASK_TYPE_CODE)){
				taskTypeCode = intent.getStringExtra(INTENT_TASK_TYPE_CODE);
			}
		}

		// A request is made only with a task id; the progress dialog is shown on this first load.
		if(!TextUtils.isEmpty(taskId)){
			requestTaskDetail(true);
		}
	}

	/**
	 * 获取任务详情
	 */
	private void requestTaskDetail(final boolean showProcess) {

		// The label follows the intent's type code: "1" or "2" map to one label, "3" to another,
		// and anything else, including null, to the third.
		String percentDepict;
		if("1".equals(taskTypeCode) || "2".equals(taskTypeCode)){
			percentDepict = "任务-任务详情";
		}else if("3".equals(taskTypeCode)){
			percentDepict = "其他例行-任务详情";
		}else{
			percentDepict = "临时任务-任务详情";
		}
		LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_QUERY_TASK_DETAIL, percentDepict, ReportBusinessType.NewQM.name());
		QualityRequest.queryTaskDetail(taskId, new HttpRequestAbstractCallBack() {
			@Override
			public void onStartCallBack() {
				if(showProcess)
				dialogOn();
			}

			@Override
			public void onSuccessCallBack(String result) {
				// Success and cache results take the same parse path. The dialog is closed only if
				// it was opened for this request.
				initTaskDetailUrlResponse(result);
				if(showProcess)
				dialogOff();
			}

			@Override
			public void onCacheCallBack(String result) {
				super.onCacheCallBack(result);
				// A cached response fills the views the same way as a network one, so the page can
				// show data before the network result.
				initTaskDetailUrlResponse(result);
				if(showProcess)
				dialogOff();
			}

			@Override
			public void onFailureCallBack(HttpException httpException, String errorMsg) {
				if(showProcess)
				dialogOff();
				// On failure the error message is shown and any previously loaded data stays on
				// screen.
				showToast(errorMsg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields bound in initView.
		if(v == mIvBack){
			finish();
		}else if(v == mIvDelete){//删除
			if(mTaskDetailBean == null) return;

			showDeleteTaskDialog();

		}else if(v == mTvTaskType){//子任务列表
			if(mTaskDetailBean == null) return;
			// Passes the subTaskCandelete value from the latest response.
			IntentUtil.startQualitySubTaskListActivity(mContext, taskId, subTaskCandelete);
		}else if(v == mBottomBtnsButton1){//完成
			if(mTaskDetailBean == null) return;
			// Opens the completion screen. A later QUALITY_TASK_OVER event, handled in
			// onEventBusListener, closes this page.
			IntentUtil.startQualityTaskCompleteActivity(mContext, taskId);
		}
	}

	@Override
	protected void onEventBusListener(EventAction eventAction) {
		switch (eventAction.getType()) {
			case QUALITY_TASK_OVER:
				// Closing through this event is the only path that sets the flag, so only it
				// triggers the list refresh in onDestroy.
				mIsNotifyTaskList = true;
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 获取任务详情接口响应
	 * @param result
	 */
	private void initTaskDetailUrlResponse(String result) {
		// Parses with fastjson. When data is missing, the previous bean and views stay unchanged.
		QualityTaskDetailBean qualityTaskDetailBean = JSON.parseObject(result, QualityTaskDetailBean.class);
		if(qualityTaskDetailBean != null && qualityTaskDetailBean.getData() != null){
			mTaskDetailBean = qualityTaskDetailBean.getData();
			initTaskDataView();
		}
	}

	/**
	 * 展示删除任务对话框
	 */
	private void showDeleteTaskDialog() {
		String msg = StringUtils.getString(R.string.qm_new_task_delete_sub_task_sure);
		DialogUtil.showConfirm(mContext, msg, new ColorDialog.OnPositiveListener() {
			@Override
			public void onClick(ColorDialog colorDialog) {
				// Ignores repeated confirms within the shortest allowed click interval, so only
				// one delete request is sent.
				if (!ButtonUtils.isFastDoubleClick()) {//最短时间间隔内只允许点击一次
					deletTask();
				}
			}
		});
	}

	/**
	 * 删除任务
	 */
	private void deletTask() {
		// Records the tracking point, then sends the delete request for the current taskId.
		LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_DELETE_TASK, "任务详情-删除", ReportBusinessType.NewQM.name());
		QualityRequest.deleteTask(taskId, new HttpRequestAbstractCallBack() {
			@Override
			public void onStartCallBack() {
				dialogOn();
			}

			@Override
			public void onSuccessCallBack(String result) {
				dialogOff();
				showToast(StringUtils.getString(R.string.qm_new_task_delete_task_success));
				// On success it posts CLOSESUBTASKDETAIL on the default EventBus and then
				// finishes. This path does not set mIsNotifyTaskList.
				EventAction action = new EventAction(EventType.CLOSESUBTASKDETAIL);
				EventBus.getDefault().post(action);
				finish();
			}

			@Override
			public void onFailureCallBack(HttpException httpException, String errorMsg) {
				dialogOff();
				showToast(errorMsg);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Posts QUALITY_NOTIFY_TASK through EventBusManager only when the page closed because of
		// QUALITY_TASK_OVER.
		if(mIsNotifyTaskList){
			//同步任务列表
			EventAction action = new EventAction(EventType.QUALITY_NOTIFY_TASK);
			EventBusManager.getInstance().post(action);
		}
		super.onDestroy();
		//页面清空  业务类型记录
		UserReportUtils.saveBusinessType("");
	}

	/**
	 * onResume and onPause only delegate to the base class.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
