/*
 * Shows one inspection standard of a quality task and lets the user mark it passed or not
 * applicable. getData reads the parcelled IntentDetailBean, loads offline drafts and the offline
 * task's focus map, then calls requestData. requestData fetches the standard from the server; on
 * failure it reuses the bean from the intent. processData merges server focus problems, offline
 * focus problems and unsubmitted drafts into each focus group of the expandable list. Passing and
 * not-applicable both end by posting QUALITY_STANDARD_OVER and closing the page, and a
 * QUALITY_STANDARD_RECORD event reloads the local data and repeats the request.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.calsalia.quality.R;
import com.calsalia.quality.cache.dao.QualityRecentResponsiblePersonDao;
import com.calsalia.quality.framwork.adapter.PhotoAdapter;
import com.calsalia.quality.newquality.adapter.QualityFocusAdapter;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.PersonBean;
import com.calsalia.quality.newquality.bean.ProblemTagBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.QualityStandardDetailBean;
import com.calsalia.quality.newquality.dao.NewQualityDraftOfflineDao;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.image.widget.refreshable.RefreshableExpandableListView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemItemBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.offline.upload.NewQualityOfflineFocusManageUpload;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QualityTaskInspectionDetailActivity extends QdBaseActivity implements View.OnClickListener {
	private RefreshableExpandableListView mExpandableLv;
	private TextView mTvItemScore, mTvActualScoreTotal, mTvDeductValue, mNotAdapte, mBtnComplete;
	private String mTaskId;
	private String mTaskItemId;
	private String mTaskQualityItmeId;
	private TextView tvStandardName;
	private TextView tvTaskCode;
	private LinearLayout llGridViewContainer;
	private MyGridView gvDisplayPhoto;
	private String mTaskTypeCode;
	private String mRouTemplateId;
	private QualityStandardBean detailBean;
	private TextView tvItemScore;
	private ArrayList<DraftRecodeBean> offlineDrafts;
	private RelativeLayout rlItemScore;
	/**
	 * Keyed by focus id, which processData matches against each TaskItemFocusDtoList id; values
	 * are problems recorded offline for that focus. Taken from the offline task found by task
	 * code, and stays null when no such task exists.
	 */
	private HashMap<String, ArrayList<FocusProblemRequestBean>> focusBeanMap; //线下巡检任务 重点
	private QualityFocusAdapter qualityFocusAdapter;
	/**
	 * Compared with every focus id in processData to pick the group to expand; it is empty until a
	 * QUALITY_STANDARD_RECORD event supplies an id.
	 */
	private String toExpandFocusId = ""; //展开到哪个重点关注
	private LocationTools mLocationTools;
	/**
	 * Static, so it is shared by all instances; each location callback overwrites it, and endGps
	 * leaves the last value in place.
	 */
	public static String mLocationAddress;
	/**
	 * Extra key under which the caller must put the IntentDetailBean that getData reads.
	 */
	public static String INTENT_DATA = "data";
	/**
	 * Read from the intent and passed unchanged to finishTaskItemOnly.
	 */
	private int configFlag;

	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		setContentView(R.layout.qm_activity_new_quality_task_inspection_detail2);
		// The callback only records the address; nothing on this page waits for a location fix.
		mLocationTools = new LocationTools(this, new LocationTools.OnLocationListener() {
			@Override
			public void getLocation(AMapLocation location) {
				mLocationAddress = location.getAddress();
			}
		});
		// Location keeps running for the page's lifetime and is stopped only by endGps from
		// onDestroy.
		mLocationTools.start();
	}

	@Override
	protected void onEventBusListener(EventAction action) {
		switch (action.getType()) {
			case QUALITY_STANDARD_RECORD: //关联问题
				// Re-reads the offline task so that problems just associated offline are merged on
				// the next processData; if the task is gone, the previous map is kept.
				QmTaskManageBean offlineTask = NewQualityOfflineManageDao.getOfflineTask(detailBean.getTaskCode());
				if (offlineTask != null) {
					focusBeanMap = offlineTask.getFocusBeanMap();
				}
				// data1 is cast to String and used as the focus id to expand once the refreshed
				// data arrives; drafts are re-read first so processData sees the new associations.
				if (!TextUtils.isEmpty(mTaskId)) {
					toExpandFocusId = (String) action.data1;
					offlineDrafts = NewQualityDraftOfflineDao.getOfflineDrafts(mTaskId);
					requestData();
				}
				break;
			default:
				break;
		}
	}


	@Override
	protected void initView() {
		initTitleView(StringUtils.getString(R.string.qm_new_task_standard_detail_title));

		mExpandableLv = (RefreshableExpandableListView) findViewById(R.id.expandable_lv);
		mTvItemScore = (TextView) findViewById(R.id.tv_item_score);
		mTvActualScoreTotal = (TextView) findViewById(R.id.tv_actual_score_total);
		mTvDeductValue = (TextView) findViewById(R.id.tv_deduct_value);
		mBtnComplete = (TextView) findViewById(R.id.bottomBtns_button1);
		mNotAdapte = (TextView) findViewById(R.id.tv_normal_not_adpapt);
		View expandableHeader = View.inflate(mContext, R.layout.qm_activity_new_quality_task_inspection_detail_header2, null);
		tvStandardName = (TextView) expandableHeader.findViewById(R.id.tv_standard_name);
		tvTaskCode = (TextView) expandableHeader.findViewById(R.id.tv_task_code);
		llGridViewContainer = (LinearLayout) expandableHeader.findViewById(R.id.ll_gridView_container);
		gvDisplayPhoto = (MyGridView) expandableHeader.findViewById(R.id.gv_display_photo);
		rlItemScore = (RelativeLayout) expandableHeader.findViewById(R.id.rl_item_score);
		tvItemScore = (TextView) expandableHeader.findViewById(R.id.tv_item_score);
		mExpandableLv.getRefreshableView().addHeaderView(expandableHeader);

		mBtnComplete.setText(StringUtils.getString(R.string.qm_new_point_standard_pass));
		mNotAdapte.setText(StringUtils.getString(R.string.qm_new_task_detail_standard_status_normal_not_apply));
	}

	@Override
	protected void setListener() {
		mBtnComplete.setOnClickListener(this);
		mNotAdapte.setOnClickListener(this);
	}

	@Override
	protected void getData() {
		Intent intent = getIntent();
		if (intent != null) {
			// The bean from the intent is kept in detailBean, so it becomes the fallback that
			// requestData's failure path shows.
			IntentDetailBean intentDetailBean = intent.getParcelableExtra(INTENT_DATA);
			detailBean = intentDetailBean.getStandardBean();
			configFlag = intentDetailBean.getConfigFlag();
			if (detailBean != null) {
				mTaskTypeCode = intentDetailBean.getTaskTypeCode();
				mRouTemplateId = intentDetailBean.getRouTemplateId();
				mTaskId = detailBean.getTaskId();
				mTaskItemId = detailBean.getTaskItemId();
				mTaskQualityItmeId = detailBean.getQualityItemId();
				tvStandardName.setText(detailBean.getName());
				tvItemScore.setText(String.format(Util.getString(R.string.qm_new_task_detail_score), detailBean.getItemScore()));
				//离线草稿信息
				offlineDrafts = NewQualityDraftOfflineDao.getOfflineDrafts(mTaskId);
				// Loaded before requestData so that processData can merge offline focus problems
				// into the first list it builds.
				QmTaskManageBean offlineTask = NewQualityOfflineManageDao.getOfflineTask(detailBean.getTaskCode());
				if (offlineTask != null) {
					focusBeanMap = offlineTask.getFocusBeanMap();
				}
				requestData();
			}
		}
	}


	private void requestData() {
		// On success the JSON wrapper is parsed and only its data field is processed; on failure
		// the existing detailBean is shown again. dialogOff runs on both paths even when
		// processData returns early for null data.
		QualityRequest.queryStandardDetail(mTaskId, mTaskItemId, mRouTemplateId, mTaskQualityItmeId, mTaskTypeCode, new HttpRequestAbstractCallBack() {
			@Override
			public void onStartCallBack() {
				super.onStartCallBack();
				dialogOn();
			}

			@Override
			public void onSuccessCallBack(String jsonString) {
				super.onSuccessCallBack(jsonString);
				QualityStandardDetailBean qualityStandardDetailBean = JSON.parseObject(jsonString, QualityStandardDetailBean.class);
				QualityStandardBean data = qualityStandardDetailBean.getData();
				processData(data);
				dialogOff();
			}

			@Override
			public void onFailureCallBack(HttpException exception, String failString) {
				super.onFailureCallBack(exception, failString);
				processData(detailBean);
				dialogOff();
			}
		});
	}

	/**
	 * Replaces detailBean with the given data and rebuilds the header, the scores, the photos and
	 * every focus group. It runs again on each refresh, so everything it adds locally must be
	 * rebuilt from fresh lists each time.
	 */
	private void processData(QualityStandardBean data) {
		if (data == null) {
			return;
		}
		detailBean = data;
		tvStandardName.setText(data.getName());
		// The custom code, when present, overwrites the plain code set on this line.
		tvTaskCode.setText(Util.getString(R.string.qm_new_task_standard_code) + data.getCode());
		if (!TextUtils.isEmpty(data.getCustomCode())) {
			tvTaskCode.setText(Util.getString(R.string.qm_new_task_standard_code) + data.getCustomCode());
		}
		mTvItemScore.setText(data.getItemScore() + "");
		// Both bottom actions are disabled when isBtnItem is true.
		mBtnComplete.setEnabled(!data.isBtnItem());
		mNotAdapte.setEnabled(!data.isBtnItem());

		// Scores are written only when status or deduction is nonzero; otherwise the layout's
		// defaults stay. When status is 2, the actual score is then replaced with a dash
		// character.
		if (data.getStatus() != 0 || data.getDeductionScore() != 0) {
			mTvActualScoreTotal.setText(data.getActualScore() + "");
			mTvDeductValue.setText(data.getDeductionScore() + "");
		}
		if (data.getStatus() == 2) {
			mTvActualScoreTotal.setText("一");
		}
		// A default responsible person from the server wins and clears the locally stored one.
		// Otherwise the last person chosen offline is written into data, which getDraftRecordBean
		// then copies into the draft template.
		if (!TextUtils.isEmpty(data.getDefaultExeUserId())) {
			//已有默认责任人，清除本地记录的最近责任人
			QualityRecentResponsiblePersonDao.deleteProblemExeUser(data.getTaskItemId());
		} else {
			//处理责任人 展示最近一次离线选择的责任人
			PersonBean defaultPerson = QualityRecentResponsiblePersonDao.getProblemExeUser(data.getTaskItemId());
			if (defaultPerson != null) {
				data.setDefaultExeUserName(defaultPerson.getName());
				data.setDefaultExeUserId(defaultPerson.getId());
			}
		}
		List<TaskItemFocusDtoList> taskItemFocusDtoList = data.getTaskItemFocusDtoList();
		if (taskItemFocusDtoList == null) {
			taskItemFocusDtoList = new ArrayList<>();
		}
		// Final because the item click listener captures it to open the full-screen preview at the
		// tapped index.
		final ArrayList<String> imgUrls = data.getImgs();
		if (!CollectionUtils.isEmpty(imgUrls)) { //处理照片
			ArrayList<AttachBean> list = new ArrayList<>();
			for (String url : imgUrls) {
				AttachBean attachBean = new AttachBean();
				attachBean.setUrl(url);
				// Every URL becomes an attachment of type 1, and the adapter is sized to the full
				// list.
				attachBean.setAttachType(1);
				list.add(attachBean);
			}
			llGridViewContainer.setVisibility(View.VISIBLE);
			PhotoAdapter photoAdapter = new PhotoAdapter(QualityTaskInspectionDetailActivity.this, list, list.size(), false);
			gvDisplayPhoto.setAdapter(photoAdapter);
			gvDisplayPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					//点击后全屏查看图片列表
					ImagePreviewActivity.startActivity(mContext, imgUrls, i, false);
				}
			});
		} else {
			// Without images the whole photo container is hidden, not just left empty.
			llGridViewContainer.setVisibility(View.GONE);
		}


		//重点关注列表，处理离线重点关注
		int expandPos = -1;
		int size = taskItemFocusDtoList.size();
		for (int i = 0; i < size; i++) {
			TaskItemFocusDtoList bean = taskItemFocusDtoList.get(i);
			// A new list is built, either empty or a shallow copy, so adding local problems never
			// changes the server list held by the bean.
			ArrayList<ProblemItemBean> taskItemFocusOrderDtoList = bean.getTaskItemFocusOrderDtoList();
			if (taskItemFocusOrderDtoList == null) {
				taskItemFocusOrderDtoList = new ArrayList<>();
			} else {
				taskItemFocusOrderDtoList = new ArrayList<>(taskItemFocusOrderDtoList);
			}
			// If several focus ids match, the last match wins; if none match, expandPos stays -1
			// and nothing is expanded.
			if (bean.getId().equals(toExpandFocusId)) {
				expandPos = i; //需要展开的pos是当前这一项
			}
			//问题列表，处理离线重点关注下面的问题
			if (focusBeanMap != null) {
				// Each offline problem becomes a ProblemItemBean whose create time is its
				// focusFinishTime as a string, so it sorts together with the server items.
				ArrayList<FocusProblemRequestBean> problemRequestBeans = focusBeanMap.get(bean.getId());
				if (problemRequestBeans != null) {
					for (FocusProblemRequestBean problemBean : problemRequestBeans) {
						ProblemItemBean problemItemBean = new ProblemItemBean();
						problemItemBean.setMemo(problemBean.getMemo());
						problemItemBean.setStatus(problemBean.getStatus());
						problemItemBean.setDeductionScore(problemBean.getDeductionScore());
						problemItemBean.setImgBeanList(problemBean.getAttachDtos());
						problemItemBean.setRefPersonOrRoleName(problemBean.getExeUserName());
						problemItemBean.setCreateTime(problemBean.getFocusFinishTime() + "");
						taskItemFocusOrderDtoList.add(problemItemBean);
					}
				}
			}
			//按照 创建时间降序排列
			Collections.sort(taskItemFocusOrderDtoList, new Comparator<ProblemItemBean>() {
				@Override
				public int compare(ProblemItemBean lhs, ProblemItemBean rhs) {
					// A null create time on either side counts as equal. Otherwise the string
					// comparison is negated, so the larger string comes first.
					if (lhs.getCreateTime() == null || rhs.getCreateTime() == null) {
						return 0;
					}

					return lhs.getCreateTime().compareTo(rhs.getCreateTime()) * -1;
				}
			});

			//草稿记录，处理离线草稿
			ArrayList<ProblemItemBean> draftList = new ArrayList<>();
			// Runs for each focus group, so every draft is checked against every focus id.
			if (!CollectionUtils.isEmpty(offlineDrafts)) {
				//每个重点关注都去草稿记录里找草稿列表，然后插入到头部
				for (DraftRecodeBean draftRecodeBean : offlineDrafts) {
					if (bean.getId().equals(draftRecodeBean.getFocusId())) { //如果草稿所关联的重点关注id，等于当前focusId，说明这个草稿属于某个重点关注
						// detailBean is the fresh data here because processData assigned it at the
						// start. Once the standard's status is nonzero, the draft's link to this
						// focus is deleted and the draft is not shown.
						if (detailBean.getStatus() != 0) {
							//该条目的状态已改变，清除离线草稿与重点关注的关联
							NewQualityDraftOfflineDao.deleteRecordAssociation(draftRecodeBean.getTaskId(), draftRecodeBean.getTimeStamp() + "");
							continue;
						}
						//草稿--》问题实体类
						ProblemItemBean problemItemBean = new ProblemItemBean();
						problemItemBean.setMemo(draftRecodeBean.getProblemMemo());
						problemItemBean.setStatus(draftRecodeBean.getStatus());
						problemItemBean.setDeductionScore(draftRecodeBean.getDeductScore());
						problemItemBean.setImgBeanList(draftRecodeBean.getAttachList());
						problemItemBean.setRefPersonOrRoleName(draftRecodeBean.getTaskResponsiblePerson());
						// The create time is taken from the draft timestamp, but the draft
						// ordering uses associationTimeStamp instead.
						problemItemBean.setCreateTime(draftRecodeBean.getTimeStamp() + "");
						//草稿关联重点关注的时间
						problemItemBean.setAssociationTimeStamp(draftRecodeBean.getAssociationTimeStamp());
						problemItemBean.setCanDelete(true);//暂未提交到服务器的，可以删除
						draftList.add(problemItemBean);
					}
				}
				//按照 associationTimeStamp 降序排列
				Collections.sort(draftList, new Comparator<ProblemItemBean>() {
					@Override
					public int compare(ProblemItemBean lhs, ProblemItemBean rhs) {
						// The sign is mapped explicitly rather than casting the long difference to
						// int, which could overflow. For example, 2000 against 1000 gives 1000,
						// which returns -1, so the later association comes first.
						long l = lhs.getAssociationTimeStamp() - rhs.getAssociationTimeStamp();
						if (l > 0) {
							return -1;
						} else if (l == 0) {
							return 0;
						} else {
							return 1;
						}
					}
				});
				//草稿问题列表，插入到头部
				taskItemFocusOrderDtoList.addAll(0, draftList); //插入到头部
			}
			//将本地和服务器的问题总数 相加之和  计入重点关注
			bean.setProblemNumLocal(bean.getProblemNum() + taskItemFocusOrderDtoList.size());
			//将本地列表 合并起来 计入重点关注
			bean.setTaskItemFocusOrderDtoListLocal(taskItemFocusOrderDtoList);
		}

		// Only the first load passes the draft template and the editability flag, !isBtnProblem,
		// to the adapter; later refreshes only swap the group list, so those two values stay as
		// they were on the first load.
		if (qualityFocusAdapter == null) { //第一次进入页面所需初始化数据
			qualityFocusAdapter = new QualityFocusAdapter(mContext, taskItemFocusDtoList, getDraftRecordBean(data), !data.isBtnProblem());
			mExpandableLv.getRefreshableView().setAdapter(qualityFocusAdapter);
		} else { //关联问题回来第二次等刷新过来所需更新数据
			qualityFocusAdapter.setAdapterData(taskItemFocusDtoList);
		}
		// Every group is collapsed first so that after a refresh only the target focus is open.
		if (expandPos != -1) {
			ExpandableListView expandableListView = mExpandableLv.getRefreshableView();
			size = taskItemFocusDtoList.size();
			for (int i = 0; i < size; i++) {
				if (expandableListView.isGroupExpanded(i))
					expandableListView.collapseGroup(i);
			}
			expandableListView.expandGroup(expandPos);
		}
	}

	/**
	 * Builds the template for new drafts from this standard. A null problemLabelNameList gives
	 * no tags.
	 */
	public DraftRecodeBean getDraftRecordBean(QualityStandardBean data) {
		DraftRecodeBean draftRecodeBean = new DraftRecodeBean();
		draftRecodeBean.setTaskId(data.getTaskId());
		draftRecodeBean.setTaskCode(data.getTaskCode());
		draftRecodeBean.setTaskMemo(data.getTaskMemo());
		draftRecodeBean.setTaskTypeCode(mTaskTypeCode);
		draftRecodeBean.setItemScore(data.getItemScore());
		draftRecodeBean.setRegionFlag(data.getRegionFlag());
		draftRecodeBean.setOrderTypeFlag(data.getOrderTypeFlag());
		draftRecodeBean.setRegionId(data.getRegionId());
		// This tag carries only the label id, while the name list below becomes separate tags that
		// carry only names.
		ProblemTagBean problemTagBean = new ProblemTagBean();
		problemTagBean.setId(data.getProblemLabelId());
		draftRecodeBean.setProblemTagBean(problemTagBean);
		ArrayList<ProblemTagBean> problemTagBeenList = new ArrayList<>();
		List<String> problemLabelNameList = data.getProblemLabelNameList();
		if (problemLabelNameList == null) {
			problemLabelNameList = new ArrayList<>();
		}
		for (String name : problemLabelNameList) {
			ProblemTagBean problemTag = new ProblemTagBean();
			problemTag.setName(name);
			problemTagBeenList.add(problemTag);
		}
		draftRecodeBean.setProblemTagList(problemTagBeenList);
		// This may be the recent offline person that processData wrote into data when the server
		// gave no default.
		draftRecodeBean.setTaskResponsiblePerson(data.getDefaultExeUserName());
		draftRecodeBean.setExeUserId(data.getDefaultExeUserId());
		return draftRecodeBean;
	}


	@Override
	public void onClick(View v) {
		// The pass button.
		if (v.getId() == R.id.bottomBtns_button1) {//合格
			QmTaskManageBean offlineTask = NewQualityOfflineManageDao.getOfflineTask(detailBean.getTaskCode());
			// Config type 1 uploads all offline focus problems first and finishes the item only if
			// that commit succeeds. On failure an alert is shown and the page stays open; for any
			// other task, the item is finished directly.
			if (offlineTask != null && offlineTask.getConfigType() == 1) { //提交所有关联问题
				NewQualityOfflineFocusManageUpload newQualityOfflineFocusManageUpload = new NewQualityOfflineFocusManageUpload(mContext, offlineTask);
				newQualityOfflineFocusManageUpload.setCommitListener(new NewQualityOfflineFocusManageUpload.CommitListener() {
					@Override
					public void onCommitSuccess() {
						finishTask();
					}

					@Override
					public void onCommitFailure() {
						DialogUtil.showAlert(mContext, Util.getString(R.string.qm_task_standard_complete_commit_failure), new ColorDialog.OnPositiveListener() {
							@Override
							public void onClick(ColorDialog dialog) {
								dialog.dismiss();
							}
						}, Util.getString(R.string.qm_btn_confirm_know));
					}
				});
				newQualityOfflineFocusManageUpload.submitProblem();
			} else {
				finishTask();
			}
		}

		if (v.getId() == R.id.tv_normal_not_adpapt) {
			final String customCode;
			// Falls back to the plain code when there is no custom code, matching the header
			// display.
			if (TextUtils.isEmpty(detailBean.getCustomCode())) {
				customCode = detailBean.getCode();
			} else {
				customCode = detailBean.getCustomCode();
			}
			DialogUtil.showConfirm(mContext, "您确认把" + customCode + "标准设置为不适用吗？", new ColorDialog.OnPositiveListener() {

				@Override
				public void onClick(ColorDialog dialog) {
					// Both checks run only after the user confirms: a bad network shows a toast
					// and nothing is sent, and a fast repeat click is dropped.
					if (!NetWorkUtils.isNetOK(mContext)) {
						ToastUtil.show(mContext, "你的网络信号不好，不能提交！");
						return;
					}
					if (ButtonUtils.isFastDoubleClick()) {
						return;
					}
					sumitNotApply();
				}
			}, null);
		}
	}

	private void finishTask() { //完成巡检任务
		// configFlag comes from the intent. On failure the pass button is enabled again so the
		// user can retry.
		QualityRequest.finishTaskItemOnly(mTaskItemId, configFlag, new HttpRequestAbstractCallBack() {
			@Override
			public void onStartCallBack() {
				super.onStartCallBack();
				dialogOn();
			}

			@Override
			public void onSuccessCallBack(String jsonString) {
				super.onSuccessCallBack(jsonString);
				dialogOff();
				// The event is posted before finish so that listeners learn the standard is done
				// while this page closes.
				EventAction<Object> action = new EventAction<>(EventType.QUALITY_STANDARD_OVER);
				EventBus.getDefault().post(action);
				finish();
			}

			@Override
			public void onFailureCallBack(HttpException exception, String failString) {
				super.onFailureCallBack(exception, failString);
				dialogOff();
				ToastUtil.show(mContext, failString);
				mBtnComplete.setEnabled(true);
			}
		});
	}


	private void sumitNotApply() {
		// Same flow as finishTask, but a failure re-enables the not-applicable button instead.
		QualityRequest.sumitNotApply(mTaskItemId, new HttpRequestAbstractCallBack() {
			@Override
			public void onStartCallBack() {
				super.onStartCallBack();
				dialogOn();
			}

			@Override
			public void onSuccessCallBack(String jsonString) {
				super.onSuccessCallBack(jsonString);
				dialogOff();
				EventAction<Object> action = new EventAction<>(EventType.QUALITY_STANDARD_OVER);
				EventBus.getDefault().post(action);
				finish();
			}

			@Override
			public void onFailureCallBack(HttpException exception, String failString) {
				super.onFailureCallBack(exception, failString);
				dialogOff();
				ToastUtil.show(mContext, failString);
				mNotAdapte.setEnabled(true);
			}
		});
	}

	@Override
	public void onDestroy() {
		// Location is stopped before the base class tears down.
		endGps();
		super.onDestroy();
	}

	private void endGps() {
		// 结束定位
		if (mLocationTools != null) {
			mLocationTools.stop();
		}
		// Nulling the field makes any later endGps call do nothing.
		mLocationTools = null;
	}
}
