/*
 * Shows the offline draft records of one task, taken from the "dataBean" intent extra, and lets
 * the user open a draft, take a photo to start a new draft, or upload the drafts marked as problem
 * items. A location listener keeps the latest address, which goes into each new draft made from a
 * photo. On every resume the list is reloaded from the offline store, and a per-task statistics
 * record is rebuilt from it. After a successful upload, drafts are matched to the returned items
 * by timestamp and deleted, an event is posted and the statistics are redrawn. A task type code of
 * "1" sends drafts to the inspection screen, and any other value sends them to the routine screen.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.QualityDraftRecordAdapter;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.calsalia.quality.newquality.bean.DraftStatisticsBean;
import com.calsalia.quality.newquality.dao.NewQualityDraftOfflineDao;
import com.calsalia.quality.newquality.service.NewQualityDraftRecordUpload;
import com.calsalia.quality.newquality.utils.DraftStatisticUtils;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.calsalia.quality.newquality.utils.QmUserUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 * 功能描述:草稿箱记录列表
 */

public class QualityDraftListActivity extends QdBaseActivity implements LocationTools.OnLocationListener, View.OnClickListener {
    private ListView mLvDraft;
    private FrameLayout mBottomContainer;
    private LinearLayout mLlDraftEmpty;
    private Button mBtnTakePhoto;
    private TextView mTvNoneContent;
    private TextView mBottomBtnsButton1;
    private QualityDraftRecordAdapter mAdapter;
    /**
     * The adapter is built with this same list object, so the list is only changed in place (clear
     * and addAll), and each change is followed by notifyDataSetChanged.
     */
    private List<DraftRecodeBean> mList;
    private LocationTools mLocationTools;
    /**
     * Holds the latest non-empty address from location callbacks; it stays empty until the first
     * fix that has an address.
     */
    private String mTasklocationdec = "";
    /**
     * Key for both the offline drafts and the statistics record; it stays null when the screen is
     * opened without a "dataBean" extra.
     */
    private String mTaskId;
    /**
     * Only the value "1" chooses the inspection screen; null or any other value chooses the
     * routine screen.
     */
    private String mTaskTypeCode;
    private DraftRecodeBean intentBean;
    private TextView mDraftStatistics;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_draft_list);
        // Location starts at creation, so an address can arrive before the user takes a photo;
        // onDestroy stops it.
        startGps();
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_draft_title));
        mLvDraft = (ListView) findViewById(R.id.lv_draft);
        mLlDraftEmpty = (LinearLayout) findViewById(R.id.ll_draft_empty);
        mTvNoneContent = (TextView) findViewById(R.id.tv_none_content);
        mBtnTakePhoto = (Button) findViewById(R.id.btn_take_photo);
        mBottomContainer = (FrameLayout) findViewById(R.id.bottom_container);
        mBottomBtnsButton1 = (TextView) findViewById(R.id.bottomBtns_button1);
        mDraftStatistics = findViewById(R.id.tv_draft_calculated);
        mBottomBtnsButton1.setText(StringUtils.getString(R.string.pc_camera));

        mList = new ArrayList<>();
        mAdapter = new QualityDraftRecordAdapter(this, mList);
        mLvDraft.setAdapter(mAdapter);
        // The list shows the empty layout by itself whenever mList has no items.
        mLvDraft.setEmptyView(mLlDraftEmpty);
        mImageMenu.setImageDrawable(Util.getDrawable(R.drawable.qm_ic_draft_upload));
    }

    @Override
    protected void setListener() {
        mImageMenu.setOnClickListener(this);
        mBottomContainer.setOnClickListener(this);
        mBtnTakePhoto.setOnClickListener(this);
        mLvDraft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An existing draft opens the inspection screen with false, while a new draft from
                // takePhoto passes true.
                if ("1".equals(mTaskTypeCode)) {
                    IntentUtil.startQualityDraftInspectionActivity(mContext, mList.get(position), false);
                } else {
                    IntentUtil.startQualityDraftRoutineActivity(mContext, mList.get(position));
                }
            }
        });

        mAdapter.setOnClearListener(new QualityDraftRecordAdapter.OnClearListener() {
            @Override
            public void onClear() {
                // When the adapter reports that it was cleared, the bottom camera bar is hidden,
                // the same as refreshData does for an empty store.
                mBottomContainer.setVisibility(View.GONE);
            }
        });

        mAdapter.setOnDeleteDraftListener(new QualityDraftRecordAdapter.DeleteDraftListener() {
            @Override
            public void onDeleted() {
                // A deletion is counted only when a statistics record already exists for the task;
                // with none stored, the deletion goes uncounted.
                DraftStatisticsBean draft = DraftStatisticUtils.getDraftStatistics(mTaskId);
                if (draft != null) {

                    draft.setDeleteCount(draft.getDeleteCount() + 1);
                    DraftStatisticUtils.saveDraft(mTaskId, draft);
                    updateStatistics();
                }
            }
        });
    }


    private void takePhoto() {

        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> photos, boolean updated) {
                // Only the first photo is used, and its attach list replaces that of the bean this
                // screen was opened with, or the new bean is used when there is none.
                if (!CollectionUtils.isEmpty(photos)) {
                    DraftRecodeBean map = new DraftRecodeBean(mTasklocationdec, photos.get(0));
                    // When the screen was opened with a bean, that same object is reused and its
                    // attach list is replaced on every capture; otherwise the new bean built with
                    // the current address is sent.
                    DraftRecodeBean bean = intentBean != null ? intentBean : map;
                    bean.setAttachList(map.getAttachList());

                    if ("1".equals(mTaskTypeCode)) {
                        IntentUtil.startQualityDraftInspectionActivity(mContext, bean, true);
                    } else {
                        IntentUtil.startQualityDraftRoutineActivity(mContext, bean);
                    }

                }
            }

            @Override
            public void onGalleryError(int code, String msg) {

            }
        });
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Runs before onResume reads mTaskId, so a missing extra leaves both task fields null.
            intentBean = intent.getParcelableExtra("dataBean");
            if (intentBean != null) {
                mTaskId = intentBean.getTaskId();
                mTaskTypeCode = intentBean.getTaskTypeCode();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // refreshData must run first, because updateStatistics reads mList.size().
        refreshData();
        updateStatistics();

    }

    private void updateStatistics() {
        // "Processed" is derived as all minus pending minus deleted; for example, all 10, pending
        // 3, deleted 2 gives 10 - 3 - 2 = 5.
        DraftStatisticsBean draftStatistics = DraftStatisticUtils.getDraftStatistics(mTaskId);
        if (draftStatistics != null) {
            String statistics = "<html>\n" +
                    " <head></head>\n" +
                    " <body>\n" +
                    "问题记录总数<font color=\"#FF0000\">" + draftStatistics.getAllCount() + "</font>条，已处理<font color=\"#FF0000\">" + (draftStatistics.getAllCount()-mList.size()-draftStatistics.getDeleteCount()) + "</font>条，待处理<font color=\"#FF0000\">" + mList.size() + "</font>条，删除<font color=\"#FF0000\">" + draftStatistics.getDeleteCount() + "</font>条 <body>\n" +
                    "<html>\n";
            mDraftStatistics.setText(Html.fromHtml(statistics));
            mDraftStatistics.setVisibility(View.VISIBLE);
        } else {
            mDraftStatistics.setVisibility(View.GONE);
            // With no stored record, the current list size becomes the total, is saved, and the
            // method calls itself to draw from that bean. With an empty list nothing is saved and
            // the line stays hidden.
            if (mList.size() > 0) {
                DraftStatisticsBean bean = new DraftStatisticsBean();
                bean.setAllCount(mList.size());
                DraftStatisticUtils.saveDraft(mTaskId, bean);
                updateStatistics();
            }
        }
    }

    private void refreshData() {
        // A non-empty result replaces the list and shows the camera bar; an empty or null result
        // clears the list and hides the bar.
        ArrayList<DraftRecodeBean> offlineDraft = NewQualityDraftOfflineDao.getOfflineDrafts(mTaskId);
        if (!CollectionUtils.isEmpty(offlineDraft)) {
            mBottomContainer.setVisibility(View.VISIBLE);
            mList.clear();
            mList.addAll(offlineDraft);
            mAdapter.notifyDataSetChanged();
        } else {
            mList.clear();
            mAdapter.notifyDataSetChanged();
            mBottomContainer.setVisibility(View.GONE);
        }
    }


    private void startGps() {
        mLocationTools = new LocationTools(this, this);
        mLocationTools.start();
    }

    private void endGps() {
        if (mLocationTools != null) {
            // Setting the field to null after stop means a second call does nothing.
            mLocationTools.stop();//停止定位
        }
        mLocationTools = null;
    }

    @Override
    public void getLocation(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // A fix without an address is ignored, so the last address is kept.
            if (TextUtils.isEmpty(amapLocation.getAddress())) {
                return;
            }
            mTasklocationdec = "";
            mTasklocationdec = amapLocation.getAddress();
        }
    }

    @Override
    public void onDestroy() {
        endGps();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == mImageMenu) {
            // An empty list stops the upload before any request is built.
            if (CollectionUtils.isEmpty(mList)) {
                ToastUtil.show(mContext, Util.getString(R.string.qm_draft_recode_upload_empty));
                return;
            }

            ArrayList<FocusProblemRequestBean> detailDTOList = new ArrayList<>();
            for (DraftRecodeBean bean : mList) {
                // Only problem items are sent; other drafts stay in the list and are left out of
                // the request.
                if (bean.isProblemItem()) {
                    FocusProblemRequestBean problemBean = new FocusProblemRequestBean();
                    problemBean.setOrganId(QmUserUtils.getOrganId());
                    problemBean.setId(bean.getFocusId());
                    problemBean.setTaskCode(bean.getTaskCode());
                    problemBean.setTaskDesc(bean.getTaskMemo());
                    problemBean.setQualityItemId(bean.getQualityItemId());
                    problemBean.setDeductionScore(bean.getDeductScore());
                    problemBean.setAttachDtos(bean.getAttachList());
                    problemBean.setMemo(bean.getProblemMemo());
                    problemBean.setStatus(bean.getStatus());
                    problemBean.setRegionId(bean.getRegionId());

                    problemBean.setProblemLabelId(bean.getProblemTagBean().getId());

                    // The draft timestamp travels as the finish time; onCommitSuccess uses it to
                    // find which local drafts to delete.
                    problemBean.setFocusFinishTime(bean.getTimeStamp());
                    problemBean.setLocation(bean.getLocation());
                    problemBean.setExeUserId(bean.getExeUserId());
                    problemBean.setExeUserName(bean.getTaskResponsiblePerson());
                    detailDTOList.add(problemBean);
                }
            }
            // When the list has drafts but none is a problem item, the same empty message is
            // shown.
            if (CollectionUtils.isEmpty(detailDTOList)) {
                ToastUtil.show(mContext, Util.getString(R.string.qm_draft_recode_upload_empty));
                return;
            }
            NewQualityDraftRecordUpload upload = new NewQualityDraftRecordUpload(mContext, detailDTOList);
            upload.setCommitListener(new NewQualityDraftRecordUpload.CommitListener() {
                @Override
                public void onCommitSuccess(ArrayList<FocusProblemRequestBean> updateDTO) {
                    // Each returned item is matched against every draft, and each draft with an
                    // equal timestamp is removed from the offline store. The list is reloaded only
                    // when something came back.
                    if (!CollectionUtils.isEmpty(updateDTO)) {
                        for (FocusProblemRequestBean updateItem : updateDTO) {
                            for (DraftRecodeBean draftRecodeBean : mList) {
                                if (updateItem.getFocusFinishTime() == draftRecodeBean.getTimeStamp()) {
                                    NewQualityDraftOfflineDao.deleteOffline(draftRecodeBean);
                                }
                            }
                        }
                        refreshData();
                    }

                    // The event is posted and the statistics are redrawn on every success
                    // callback, even when no items came back.
                    EventAction item = new EventAction<>(EventType.QUALITY_STANDARD_RECORD);
                    EventBus.getDefault().post(item);

                    updateStatistics();

                }
            });
            upload.submitProblem();

        } else if (v == mBottomContainer) {
            // The bottom bar and the empty-state button both start the same capture flow.
            takePhoto();
        } else if (v == mBtnTakePhoto) {
            takePhoto();
        }
    }
}
