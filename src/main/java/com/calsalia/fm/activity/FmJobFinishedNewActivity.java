/*
 * Runs the screen where a worker closes out a maintenance order. It gathers a description, photos,
 * the facilities and equipment worked on (with their parts, causes and materials), a reason with
 * its labels, helpers and, in piece-work mode, work hours. Input comes from the launching intent,
 * a cached or fetched reason list, the offline equipment cache when a QR code is scanned, and
 * event-bus callbacks from picker screens. Together these feed the shared mDeviceBean, mLableList,
 * mWorkerList and imageAttachList that the adapters display. Part-cause mode 2 hides the reason
 * and label sections and instead requires parts on every target. submit checks the inputs in a
 * fixed order, then either saves the job locally or passes it to the upload service.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmJobFinishedDeviceAdapter;
import com.calsalia.fm.adapter.FmJobFinishedTagAdapter;
import com.calsalia.fm.adapter.PhotoAdapterNew;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.property.newfm.bean.FmFinishRequestBean;
import com.calsalia.fm.bean.fmbean.FmMainPartBean;
import com.calsalia.fm.bean.fmbean.FmOfflineOrderRequestBean;
import com.calsalia.fm.bean.fmbean.FmSelectReasonBean;
import com.calsalia.fm.business.offline.FmOfflineJobService;
import com.calsalia.fm.dao.DaoUtils;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.service.FmApi;
import com.calsalia.fm.service.FmOfflineOrderUploadService;
import com.calsalia.fm.utils.AlertUtils;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.IntentUtil;
import com.calsalia.fm.widget.RecyclerviewItemDecoration.RecyclerViewItemDecoration;
import com.calsalia.fm.widget.SwipeItemLayout.SwipeItemLayout;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.FmOrderIntentBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:任务完成提交
 */
public class FmJobFinishedNewActivity extends QdBaseActivity implements View.OnClickListener, LocationTools.OnLocationListener {

    private ImageView mImgQrcode, mImgSelectEquip;
    private TextView mPhotoTitle;
    private LinearLayout mLayoutReason, mLayoutTag, mLayoutWorkHour, mLayoutSelectWorker, mLayoutSelectWorkerRadio;
    private TextView mTextAlertRemark;
    private TextView mTextDescribeNum, mTextDeviceRemind, mTextOver;
    private EditText mEditDescribe;
    private RelativeLayout mLayoutAlert;
    private TextView mTextReason, mTextAlertDevice, mTextAlertReason, mTextAlertTag, mTextSelectWorkerHasRatio, mTextSelectWorkerHasRatioNum;
    private TextView mTextReduceWorkHour, mTextAddWorkHour;
    private TextView mTextSelectWorker;
    private RecyclerView mRecyclerView;
    private ScrollView mScrollView;
    private TagFlowLayout mTagFlowLayout;
    private FmJobFinishedDeviceAdapter mDeviceAdapter;
    private FmJobFinishedTagAdapter mLabelAdapter;
    /**
     * Labels currently shown in the tag flow. The same list object is handed to mLabelAdapter, so
     * it must be refilled in place (clear plus addAll), never reassigned, or the adapter would
     * keep showing the old list.
     */
    private List<FmSelectReasonBean.OrderTypeInfoBean.LabelListBean> mLableList;
    /**
     * Every label from the reason response, unfiltered. filterData copies the ones belonging to
     * the chosen reason into mLableList, so selection flags set on these objects survive switching
     * reasons back and forth.
     */
    private List<FmSelectReasonBean.OrderTypeInfoBean.LabelListBean> mRequestLabelList;
    private FmOrderIntentBean mIntentBean;
    /**
     * Facilities and equipment attached to this completion. It is built with empty lists in
     * initView and shared with mDeviceAdapter, so the callbacks mutate it and then refresh the
     * adapter.
     */
    private FmEquipFacilityBean mDeviceBean;
    /**
     * Stays false until the user first presses complete or the offline menu. After that, alerts
     * for missing labels, remarks and targets show as soon as the user edits those sections.
     */
    private boolean isShowAlert = false;//是否显示提示信息
    /**
     * Last scanned code. getEquipData compares it against each cached target's qrCodeRelation.
     */
    private String mQrcode;
    /**
     * Id of the chosen second-level reason. Zero means none chosen yet; that blocks submit in
     * non-fault mode and, in fault mode, makes submit fall back to ids from the intent.
     */
    private int mOrderTypeDetailId;
    private String mOrderTypeDetailName;
    private String mQrCodeRelation;
    private String mTargetCategoryId;
    private int mTargetType;
    /**
     * Part-cause mode from the current user. Value 2 is the fault-part mode named in the code's
     * comments; any other value uses reason and label selection.
     */
    private int mPartCause; //是否故障部位
    private LocationTools mLocationTools; //定位工具类
    /**
     * Helpers returned by the helper pickers. The list is created as an ArrayList in setView,
     * which is what lets onClick cast it for a parcelable list extra.
     */
    private List<FmAssignerListBean.UserListBean> mWorkerList;//已选协助人
    /**
     * User ids of helpers chosen in the non-ratio picker. They are sent back to that picker when
     * it is opened again.
     */
    private ArrayList<String> selectAssitingUserIdList = new ArrayList<>();//已选人员id集合
    /**
     * Photos to attach. The list instance is shared with photoAdapter, so it is only ever cleared
     * and refilled, then the grid is notified.
     */
    private ArrayList<AttachBean> imageAttachList = new ArrayList<>();//图片集合
    /**
     * Work hours kept within 1 to 100 by the buttons and text watcher. It is re-read from the
     * field and checked again in submit before use.
     */
    private int workHours;  //工时
    private TextView mEditWorkHour;  //工时
    /**
     * Address from the most recent location fix. It starts empty, so photos taken before the first
     * fix carry an empty location.
     */
    private String mTasklocationdec = ""; //定位信息
    private MyGridView myGridViewPhoto;
    private PhotoAdapterNew photoAdapter;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // ADJUST_PAN pans the window so the focused field stays visible without resizing the
        // layout, and STATE_HIDDEN keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_fm_jobfinished_new);

    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.fm_order_finished));
        // mPartCause must be read before setView runs, because setView passes it to the device
        // adapter and uses it to choose which sections are visible.
        if (FmUserUtils.getFmOrderUserBean() != null) {
            mPartCause = FmUserUtils.getFmOrderUserBean().getPartCause();
        }
        // Both lists start empty rather than null. Later code calls size() and add() on them
        // without null checks, and the adapter receives this same object in setView.
        mDeviceBean = new FmEquipFacilityBean();
        mDeviceBean.setEquipmentList(new ArrayList<>());
        mDeviceBean.setFacilityList(new ArrayList<>());

        mEditDescribe = findViewById(R.id.et_job_finished_describe);
        mTextDescribeNum = findViewById(R.id.tv_job_finished_describeNum);
        mImgQrcode = findViewById(R.id.iv_job_finished_qrcode);
        mLayoutReason = findViewById(R.id.ll_job_finished_container_reason);
        mLayoutTag = findViewById(R.id.ll_job_finished_container_lable);
        mTextReason = findViewById(R.id.tv_job_finished_reason);
        mTextOver = findViewById(R.id.tv_job_finished_complete);
        mTextAlertTag = findViewById(R.id.tv_job_finished_alertTag);
        mTextAlertRemark = findViewById(R.id.tv_job_finished_alertRemark);
        mTextAlertDevice = findViewById(R.id.tv_job_finished_alertDevice);
        mTextAlertReason = findViewById(R.id.tv_job_finished_alertReason);
        mLayoutAlert = findViewById(R.id.rl_job_finished_alert);
        mScrollView = findViewById(R.id.sc_job_finished_scrollView);
        mTextSelectWorker = findViewById(R.id.tv_job_finished_selectWorker);//协助人
        mTextSelectWorkerHasRatio = findViewById(R.id.tv_job_finished_selectWorker_ratio);
        mTextSelectWorkerHasRatioNum = findViewById(R.id.tv_job_finished_selectWorker_rationum);
        mLayoutSelectWorker = findViewById(R.id.ll_job_finished_selectWorker);
        mLayoutSelectWorkerRadio = findViewById(R.id.ll_job_finished_selectWorker_ratio);

        mTextDeviceRemind = findViewById(R.id.tv_job_finished_deviceRemind);
        mImgSelectEquip = findViewById(R.id.iv_job_finished_selectEquip);
        mRecyclerView = findViewById(R.id.recyclerView);
        mTagFlowLayout = findViewById(R.id.tfl_fm_finish_job_label);
        mLayoutWorkHour = findViewById(R.id.ll_work_hour);
        mTextReduceWorkHour = findViewById(R.id.tv_reduce_work_hour);
        mTextAddWorkHour = findViewById(R.id.tv_add_word_hour);
        mEditWorkHour = findViewById(R.id.ev_work_hour);
        myGridViewPhoto = findViewById(R.id.mgv_photo);
        mPhotoTitle = findViewById(R.id.phone_title_tv);

        // Offline menu entry: it saves the completion locally without checking the network, while
        // the complete button below chooses by a network check.
        TextView menuTv = findViewById(R.id.menu_text_title);//离线完成
        menuTv.setText("离线");
        menuTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard is keyed by the view id, so a quick second tap on this entry is
                // dropped and cannot save the same job twice in a row.
                if (ButtonUtils.isFastDoubleClick(R.id.menu_text_title)) {
                    return;
                }
                // Set before submit so that any check that fails, and later edits, show their
                // alerts at once.
                isShowAlert = true;
                submit(true);

            }
        });
        // setView creates mDeviceAdapter and mLabelAdapter. getData, resetView and filterData all
        // use them, so this must run before any data is loaded.
        setView();
        startGps();
    }

    private void startGps() {
        // Location updates come back through getLocation. onDestroy stops the tool if it is still
        // running.
        mLocationTools = new LocationTools(this, this);
        mLocationTools.start();
    }

    private void setView() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // Draws thin divider lines between device rows, inset by 16dp on each side, with no line
        // above the first row or below the last.
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(this)
                .color(getString(R.string.fm_color_cccccc))
                .color(getString(R.string.fm_color_cccccc))
                .dashWidth(0)
                .dashGap(0)
                .thickness((int) getResources().getDimension(R.dimen.dimen_0_5dp))
                .paddingStart((int) getResources().getDimension(R.dimen.dimen_16dp))
                .paddingEnd((int) getResources().getDimension(R.dimen.dimen_16dp))
                .firstLineVisible(false)
                .lastLineVisible(false)
                .create());
        // The adapter receives the same mDeviceBean that the event callbacks change. resetView
        // passes it back through setData after each addition.
        mDeviceAdapter = new FmJobFinishedDeviceAdapter(this, mDeviceBean, mPartCause);
        mRecyclerView.setAdapter(mDeviceAdapter);
        mLableList = new ArrayList<>();
        mWorkerList = new ArrayList<>();

        mLabelAdapter = new FmJobFinishedTagAdapter(mLableList);
        mTagFlowLayout.setAdapter(mLabelAdapter);

        // Tag clicks only toggle selection. Returning true tells the flow layout the click was
        // handled.
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                labelItemClick(position);
                return true;
            }
        });

        // Fault-part mode: the reason and label sections are hidden, and submit instead requires a
        // part list on every facility and equipment. The hint text is set here but stays hidden
        // until resetView shows it after a target is added.
        if (mPartCause == 2) {//故障件
            mTextDeviceRemind.setText(getString(R.string.fm_finished_remind_delete));
            mTextDeviceRemind.setVisibility(View.GONE);
            mLayoutReason.setVisibility(View.GONE);
            mLayoutTag.setVisibility(View.GONE);
        } else {
            mTextDeviceRemind.setText(getString(R.string.fm_finished_remind_scroll));
            mTextDeviceRemind.setVisibility(View.GONE);
            // Swipe-to-reveal touch handling on device rows is installed only outside fault-part
            // mode, and the hint text set just above refers to scrolling.
            mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
            mLayoutReason.setVisibility(View.VISIBLE);
            mLayoutTag.setVisibility(View.VISIBLE);
        }

        // With the integral (piece-work) permission, the ratio-based helper picker and the
        // work-hour stepper replace the plain helper picker.
        if (FmUserUtils.getIntegralPermission()) {
            mLayoutSelectWorkerRadio.setVisibility(View.VISIBLE);
            mLayoutSelectWorker.setVisibility(View.GONE);
            // The summary of chosen helpers with their ratios is hidden while it is empty, so no
            // blank line shows before any helper is picked.
            if (TextUtils.isEmpty(mTextSelectWorkerHasRatio.getText().toString())) {
                mTextSelectWorkerHasRatio.setVisibility(View.GONE);
            } else {
                mTextSelectWorkerHasRatio.setVisibility(View.VISIBLE);
            }
            // Seeds workHours from any value already present in the field, so submit and the
            // buttons start from what the layout shows.
            if (!TextUtils.isEmpty(mEditWorkHour.getText().toString())) {
                workHours = Integer.valueOf(mEditWorkHour.getText().toString());
            }
            mLayoutWorkHour.setVisibility(View.VISIBLE);
            //工时减少
            mTextReduceWorkHour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(mEditWorkHour.getText().toString())) {
                        return;
                    }
                    // The field text is the source of truth, so it is re-read on each tap before
                    // stepping. For example, 3 becomes 2; at 1 a toast refuses to go lower.
                    workHours = Integer.valueOf(mEditWorkHour.getText().toString());
                    if (workHours > 1) {
                        workHours--;
                        mEditWorkHour.setText(workHours + "");
                    } else {
                        ToastUtil.show(FmJobFinishedNewActivity.this, "至少输入1个工时");
                    }
                }
            });

            mTextAddWorkHour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field jumps straight to 1. Otherwise the value goes up by one while
                    // it is below 100: 99 becomes 100, and at 100 a toast refuses to go higher.
                    String trim = mEditWorkHour.getText().toString();
                    if (!TextUtils.isEmpty(trim)) {
                        workHours = Integer.valueOf(trim);
                        if (workHours < 100) {
                            workHours++;
                            mEditWorkHour.setText(workHours + "");
                        } else {
                            ToastUtil.show(FmJobFinishedNewActivity.this, "最多只能输入100个工时");
                        }
                    } else {
                        workHours = 1;
                        mEditWorkHour.setText(workHours + "");
                    }

                }
            });

            mEditWorkHour.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String trim = s.toString();
                    if (!TextUtils.isEmpty(trim)) {
                        workHours = Integer.valueOf(trim);
                        if (workHours > 100) {
                            workHours = 100;
                            ToastUtil.show(FmJobFinishedNewActivity.this, "最多只能输入100个工时");
                            mEditWorkHour.setText(workHours + "");
                        } else if (workHours < 1) {
                            workHours = 1;
                            ToastUtil.show(FmJobFinishedNewActivity.this, "至少输入1个工时");
                            mEditWorkHour.setText(workHours + "");
                        }
                    }
                }
            });


        } else {
            // Without the permission, work hours are neither shown nor sent (submit checks the
            // same permission), and helpers are picked through the plain selector.
            mLayoutWorkHour.setVisibility(View.GONE);
            mLayoutSelectWorkerRadio.setVisibility(View.GONE);
            mTextSelectWorkerHasRatio.setVisibility(View.GONE);
            mLayoutSelectWorker.setVisibility(View.VISIBLE);
        }


        // The grid shows imageAttachList directly. Code that adds or replaces photos must call
        // notifyDataSetChanged on this adapter afterwards.
        photoAdapter = new PhotoAdapterNew(mContext, imageAttachList, 3, true);
        myGridViewPhoto.setAdapter(photoAdapter);
    }

    /**
     * 故障类型标签点击事件
     *
     * @param position
     */
    private void labelItemClick(int position) {
        mLableList.get(position).setSelected(!mLableList.get(position).isSelected());
        boolean isAlert = false;
        for (int i = 0; i < mLableList.size(); i++) {
            if (mLableList.get(i).isSelected()) {
                isAlert = true;
                break;
            }
        }
        if (isAlert) {
            AlertUtils.hideAlertByView(mTextAlertTag, mLayoutAlert);
        } else {
            if (isShowAlert) {
                AlertUtils.showAlertByView(mTextAlertTag);
            }
        }
        // Redraws the tag flow so the toggled selection state becomes visible.
        mLabelAdapter.notifyDataChanged();
    }

    @Override
    protected void setListener() {
        mImgSelectEquip.setOnClickListener(this);
        mLayoutSelectWorker.setOnClickListener(this);
        mLayoutSelectWorkerRadio.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mImgQrcode.setOnClickListener(this);
        mLayoutReason.setOnClickListener(this);
        mTextOver.setOnClickListener(this);
        mEditDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length followed by the limit suffix string. At 150
                // characters or more a toast warns and the remark alert is left unchanged.
                String content = mEditDescribe.getText().toString();
                mTextDescribeNum.setText(content.length() + getString(R.string.fm_et_limit));
                if (content.length() >= 150) {
                    showToast(getString(R.string.fm_et_content_over_limit));
                    return;
                }
                // AlertUtils decides from the text and isShowAlert whether the remark alert shows,
                // so an empty remark is flagged only after a submit attempt.
                AlertUtils.showHideAlertByNum(content, mTextAlertRemark, mLayoutAlert, isShowAlert);
            }
        });
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the scroll view to take focus on any touch. Returning false lets the scroll
                // view still handle the gesture and scroll normally.
                v.requestFocusFromTouch();
                return false;
            }
        });

        myGridViewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions inside the photo list open a preview of the existing photos. Any
                // position at or past the end, such as position 2 when two photos exist, opens the
                // camera instead.
                if (!CollectionUtils.isEmpty(imageAttachList) && imageAttachList.size() > position) {//点击已有照片，进入预览
                    ImagePreviewActivity2.startActivity(mContext, imageAttachList,
                            position, false, true, false, 0, 0);
                } else {
                    PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
                        @Override
                        public void onGalleryPhotos(List<String> paths, boolean isOriginImg) {
                            // Each returned path becomes an attachment of type 1, stamped with the
                            // current time and the last known address (empty if no location fix
                            // has arrived yet).
                            List<AttachBean> beanList = new ArrayList<>();
                            if (!CollectionUtils.isEmpty(paths)) {
                                for (String path : paths) {
                                    AttachBean imageBean = new AttachBean();
                                    imageBean.setLocationTime(TimeUtils.getTimeTamp());
                                    imageBean.setLocation(mTasklocationdec);
                                    imageBean.setAttachType(1);
                                    imageBean.setUrl(path);
                                    beanList.add(imageBean);
                                }
                                // New photos are appended after the existing ones. An empty or
                                // null path list leaves the grid unchanged.
                                imageAttachList.addAll(beanList);
                                photoAdapter.notifyDataSetChanged();
                            }

                        }

                        @Override
                        public void onGalleryError(int errorCode, String errorMsg) {
                            // Camera or gallery errors are only logged. The user gets no message
                            // and the photo list is unchanged.
                            LogUtil.d("====onGalleryError===" + errorMsg);
                        }
                    });

                }
            }
        });

    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        if (eventAction == null) {
            return;
        }
        switch (eventAction.getType()) {
            case QRCODE_CALLBACK:
                // An empty code stops here with a toast. Otherwise getEquipData looks the code up
                // in the offline equipment cache and adds the matching target.
                mQrcode = (String) eventAction.data1;
                if (TextUtils.isEmpty(mQrcode)) {
                    showToast("无法获取二维码信息！");
                    return;
                }
                //从离线数据中查找二维码对应的设施设备
                getEquipData();
                break;
            case FMJOB_REASON_CALLBACK://拿到选择的原因
                FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean orderTypeBean =
                        (FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean) eventAction.data2;
                if (orderTypeBean != null) {
                    mOrderTypeDetailName = orderTypeBean.getOrderTypeName();
                    // The reason id arrives as a string and is parsed to int. From then on, submit
                    // treats a reason as chosen because the id is non-zero.
                    mOrderTypeDetailId = Integer.valueOf(orderTypeBean.getOrderTypeId());

                    // Shows the first-level type name from the intent, a space, then the new
                    // detail name. This uses mIntentBean, so the intent must already have been
                    // read.
                    mTextReason.setText(mIntentBean.getOrderTypeName() + " " + mOrderTypeDetailName);
                    AlertUtils.hideAlertByView(mTextAlertReason, mLayoutAlert);
                    // Re-filters labels for the new reason. Labels not under it disappear from the
                    // list, but their selection flags stay on the objects.
                    filterData();
                }
                break;
            case OVER_JOB: //完成任务,关闭本页面
                // Closes this page once the order is completed.
                finish();
                break;
            case JOB_OVER_OFFLINE_CALLBACK: //离线保存入库失败回调
                // Re-enables the complete button so the user can retry after a failed local save.
                mTextOver.setEnabled(true);
                break;

            case SEND_IMG_BEANS:
                // Replaces the whole photo list with the one carried by the event, keeping the
                // same list instance the grid uses. A null payload leaves the list empty.
                ArrayList<AttachBean> beanListNew = (ArrayList<AttachBean>) eventAction.getData1();
                imageAttachList.clear();
                if (beanListNew != null){
                    imageAttachList.addAll(beanListNew);
                }
                photoAdapter.notifyDataSetChanged();
                break;


            case FMJOB_DEVICE_CALLBACK: //选择设备
                if (eventAction.data1 != null) {
                    // Duplicates are found by equipment id. A repeat only shows a toast, so each
                    // piece of equipment appears at most once in mDeviceBean.
                    FmEquipFacilityBean.EquipmentListBean equipBean = (FmEquipFacilityBean.EquipmentListBean) eventAction.data1;
                    boolean isContain = false;
                    for (int i = 0; i < mDeviceBean.getEquipmentList().size(); i++) {
                        if (equipBean.getEquipmentId().equals(
                                mDeviceBean.getEquipmentList().get(i).getEquipmentId())) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        if (mPartCause == 2) {//故障部位不显示“是否维修完成”
                            // In fault-part mode, new targets start as not finished. The
                            // part-reason callback later marks them finished once parts are
                            // chosen.
                            equipBean.setFinished(false);
                        }
                        mDeviceBean.getEquipmentList().add(equipBean);
                        // resetView hides the target alert, shows the hint and hands mDeviceBean
                        // back to the adapter.
                        resetView();
                    } else {//重复添加了相同设备,取消添加
                        showToast(getString(R.string.fm_finished_not_repeat));
                    }
                }
                break;
            case FMJOB_FACILITY_CALLBACK: //选择设施
                if (eventAction.data1 != null) {
                    // Same duplicate check and fault-mode handling as for equipment, matched by
                    // facility id.
                    FacilityListBean facilityBean = (FacilityListBean) eventAction.data1;
                    boolean isContain = false;
                    for (int i = 0; i < mDeviceBean.getFacilityList().size(); i++) {
                        if (facilityBean.getFacilityId().equals(
                                mDeviceBean.getFacilityList().get(i).getFacilityId())) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        if (mPartCause == 2) {//故障部位不显示“是否维修完成”
                            facilityBean.setFinished(false);
                        }
                        mDeviceBean.getFacilityList().add(facilityBean);
                        resetView();
                    } else {//重复添加了相同设施,取消添加
                        showToast(getString(R.string.fm_finished_not_repeat));
                    }

                }
                break;
            case FMJOB_PART_REASON_CALLBACK://设备、设施部位和处理原因回调
                // The payload is category id, target id, chosen parts and optional materials. Both
                // target lists are scanned, and only a target whose category id and id both match
                // is updated.
                AlertUtils.hideAlertByView(mTextAlertDevice, mLayoutAlert);
                if (eventAction.data1 != null) {
                    List<FmMainPartBean.MainPartCategory.PartCategoryItem> mPartBeanList;
                    //设施
                    for (int i = 0; i < mDeviceBean.getFacilityList().size(); i++) {
                        FacilityListBean mFacilityBean = mDeviceBean.getFacilityList().get(i);
                        if (eventAction.data1.toString().equals(mFacilityBean.getFacilityCategoryId())
                                && eventAction.data2.toString().equals(mFacilityBean.getFacilityId())) {
                            // Marks the target finished and replaces its whole part list with the
                            // chosen parts. Materials are replaced only when the event carries
                            // them, so a null materials payload keeps the earlier ones.
                            mFacilityBean.setFinished(true);

                            mDeviceAdapter.notifyDataSetChanged();
                            if (mFacilityBean.getmPartList() == null) {
                                mFacilityBean.setmPartList(new ArrayList<>());
                            }
                            mFacilityBean.getmPartList().clear();
                            mPartBeanList = (List<FmMainPartBean.MainPartCategory.PartCategoryItem>) eventAction.data3;
                            mFacilityBean.getmPartList().addAll(mPartBeanList);
                            if (eventAction.data4 != null) {
                                if (mFacilityBean.getmMaterialList() == null) {
                                    mFacilityBean.setmMaterialList(new ArrayList<>());
                                }
                                mFacilityBean.getmMaterialList().clear();
                                mFacilityBean.getmMaterialList().addAll((List<FmFinishRequestBean.FmOrderMaterielDtoListBean>) eventAction.data4);
                            }
                        }
                    }
                    //设备
                    for (int i = 0; i < mDeviceBean.getEquipmentList().size(); i++) {
                        FmEquipFacilityBean.EquipmentListBean mEquipmentBean = mDeviceBean.getEquipmentList().get(i);
                        if (eventAction.data1.toString().equals(mEquipmentBean.getEquipmentCategoryId())
                                && eventAction.data2.toString().equals(mEquipmentBean.getEquipmentId())) {
                            // Mirrors the facility handling for equipment: mark as finished,
                            // replace the parts, and replace the materials only when supplied.
                            mEquipmentBean.setFinished(true);

                            mDeviceAdapter.notifyDataSetChanged();
                            if (mEquipmentBean.getmPartList() == null) {
                                mEquipmentBean.setmPartList(new ArrayList<>());
                            }
                            mEquipmentBean.getmPartList().clear();
                            mPartBeanList = (List<FmMainPartBean.MainPartCategory.PartCategoryItem>) eventAction.data3;
                            mEquipmentBean.getmPartList().addAll(mPartBeanList);
                            if (eventAction.data4 != null) {
                                if (mEquipmentBean.getmMaterialList() == null) {
                                    mEquipmentBean.setmMaterialList(new ArrayList<>());
                                }
                                mEquipmentBean.getmMaterialList().clear();
                                mEquipmentBean.getmMaterialList().addAll((List<FmFinishRequestBean.FmOrderMaterielDtoListBean>) eventAction.data4);
                            }
                        }
                    }
                }
                break;
            case FMJOB_ISFINISHED_WORKER_CALLBACK://从选择协助人页面返回
                // In ratio mode, the chosen helpers are shown as "name(ratio%)" joined by commas,
                // with a count. For example, A at 60 and B at 40 shows "A(60%),B(40%)" and "2人".
                // An empty selection clears and hides both texts.
                if (FmUserUtils.getIntegralPermission()) {
                    if (eventAction.data1 != null) {
                        mWorkerList.clear();
                        mWorkerList.addAll((List<FmAssignerListBean.UserListBean>) eventAction.data1);
                        int numeber = mWorkerList.size();
                        if (numeber == 0) {
                            mTextSelectWorkerHasRatio.setText("");
                            mTextSelectWorkerHasRatioNum.setText("");
                            mTextSelectWorkerHasRatio.setVisibility(View.GONE);
                            mTextSelectWorkerHasRatioNum.setVisibility(View.GONE);
                        } else {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < mWorkerList.size(); i++) {
                                FmAssignerListBean.UserListBean userListBean = mWorkerList.get(i);
                                if (i == mWorkerList.size() - 1) {
                                    sb.append(userListBean.getName());
                                    sb.append("(");
                                    sb.append(userListBean.getRadio() + "%");
                                    sb.append(")");
                                } else {
                                    sb.append(userListBean.getName());
                                    sb.append("(");
                                    sb.append(userListBean.getRadio() + "%");
                                    sb.append(")");
                                    sb.append(",");
                                }
                            }
                            mTextSelectWorkerHasRatio.setVisibility(View.VISIBLE);
                            mTextSelectWorkerHasRatioNum.setVisibility(View.VISIBLE);
                            mTextSelectWorkerHasRatio.setText(sb.toString());
                            mTextSelectWorkerHasRatioNum.setText(numeber + "人");
                        }

                    }

                } else {
                    // In plain mode, names are joined with a full-width comma and the ids are
                    // rebuilt from scratch. onClick sends those ids back when the plain picker is
                    // opened again.
                    if (eventAction.data1 != null) {
                        mWorkerList.clear();
                        mWorkerList.addAll((List<FmAssignerListBean.UserListBean>) eventAction.data1);
                        StringBuilder sb = new StringBuilder();
                        if (selectAssitingUserIdList.size() > 0) {
                            selectAssitingUserIdList.clear();
                        }
                        for (int i = 0; i < mWorkerList.size(); i++) {
                            FmAssignerListBean.UserListBean userListBean = mWorkerList.get(i);
                            if (i == mWorkerList.size() - 1) {
                                sb.append(userListBean.getName());
                            } else {
                                sb.append(userListBean.getName()).append("，");
                            }
                            selectAssitingUserIdList.add(userListBean.getUserId());
                        }
                        mTextSelectWorker.setText(sb.toString());
                    }
                }

                break;
            case FM_ADD_MATERIAL_CALLBACK: //选择物料
                // Replaces the material list of the target matching both category id and target
                // id. Both facilities and equipment are scanned, and parts and finished state are
                // left untouched.
                if (eventAction.data1 != null) {
                    //设施
                    FacilityListBean mFacilityBean;
                    for (int i = 0; i < mDeviceBean.getFacilityList().size(); i++) {
                        mFacilityBean = mDeviceBean.getFacilityList().get(i);
                        if (eventAction.data1.toString().equals(mFacilityBean.getFacilityCategoryId())
                                && eventAction.data2.toString().equals(mFacilityBean.getFacilityId())) {
                            if (mFacilityBean.getmMaterialList() == null) {
                                mFacilityBean.setmMaterialList(new ArrayList<>());
                            }
                            mFacilityBean.getmMaterialList().clear();
                            mFacilityBean.getmMaterialList().addAll((List<FmFinishRequestBean.FmOrderMaterielDtoListBean>) eventAction.data3);
                        }
                    }
                    //设备
                    FmEquipFacilityBean.EquipmentListBean mEquipmentBean;
                    for (int i = 0; i < mDeviceBean.getEquipmentList().size(); i++) {
                        mEquipmentBean = mDeviceBean.getEquipmentList().get(i);
                        if (eventAction.data1.toString().equals(mEquipmentBean.getEquipmentCategoryId())
                                && eventAction.data2.toString().equals(mEquipmentBean.getEquipmentId())) {
                            if (mEquipmentBean.getmMaterialList() == null) {
                                mEquipmentBean.setmMaterialList(new ArrayList<>());
                            }
                            mEquipmentBean.getmMaterialList().clear();
                            mEquipmentBean.getmMaterialList().addAll((List<FmFinishRequestBean.FmOrderMaterielDtoListBean>) eventAction.data3);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mIntentBean = (FmOrderIntentBean) intent.getParcelableExtra("data");
            if (mIntentBean != null) {
                //缓存原因
                mOrderTypeDetailName = mIntentBean.getOrderTypeDetailName();
                mOrderTypeDetailId = mIntentBean.getOrderTypeDetailId();
                mQrCodeRelation = mIntentBean.getQrCodeRelation();
                mTargetCategoryId = mIntentBean.getTargetCategoryId();
                mTargetType = mIntentBean.getTargetType();
                //展示工单类型、原因
                if (TextUtils.isEmpty(mIntentBean.getOrderTypeName())
                        && !TextUtils.isEmpty(mIntentBean.getOrderTypeDetailName())) {
                    mTextReason.setText(mOrderTypeDetailName);
                } else if (!TextUtils.isEmpty(mIntentBean.getOrderTypeName())
                        && TextUtils.isEmpty(mIntentBean.getOrderTypeDetailName())) {
                    mTextReason.setText(mIntentBean.getOrderTypeName());
                } else if (!TextUtils.isEmpty(mIntentBean.getOrderTypeName())
                        && !TextUtils.isEmpty(mIntentBean.getOrderTypeDetailName())) {
                    mTextReason.setText(mIntentBean.getOrderTypeName() + " " + mIntentBean.getOrderTypeDetailName());
                }

                // Target type 2 becomes an equipment row and type 1 a facility row, each filled
                // from the intent fields, including the QR relation used when deduplicating scans.
                if (mTargetType == 2) {//设备
                    FmEquipFacilityBean.EquipmentListBean equipBean =
                            new FmEquipFacilityBean.EquipmentListBean();
                    if (mPartCause == 2) {
                        equipBean.setFinished(false);
                    }
                    equipBean.setEquipmentCategoryId(mIntentBean.getTargetCategoryId());
                    equipBean.setEquipmentCode(mIntentBean.getTargetCode());
                    equipBean.setEquipmentId(mIntentBean.getTargetId());
                    equipBean.setEquipmentName(mIntentBean.getTargetName());
                    equipBean.setGroupId(mIntentBean.getGroupId() + "");
                    equipBean.setGroupName(mIntentBean.getGroupName());
                    equipBean.setRegionId(mIntentBean.getRegionId());
                    equipBean.setRegionName(mIntentBean.getRegionName());
                    equipBean.setLocation(mIntentBean.getLocation());
                    //其他
                    equipBean.setQrCodeRelation(mIntentBean.getQrCodeRelation());
                    mDeviceBean.getEquipmentList().add(equipBean);
                    resetView();
                }
                if (mTargetType == 1) {//设施
                    FacilityListBean facilityBean = new FacilityListBean();
                    if (mPartCause == 2) { // 故障件不显示，是否修复完成
                        facilityBean.setFinished(false);
                    }
                    facilityBean.setFacilityCategoryId(mIntentBean.getTargetCategoryId());
                    facilityBean.setFacilityCode(mIntentBean.getTargetCode());
                    facilityBean.setFacilityId(mIntentBean.getTargetId());
                    facilityBean.setFacilityName(mIntentBean.getTargetName());
                    facilityBean.setGroupId(mIntentBean.getGroupId() + "");
                    facilityBean.setGroupName(mIntentBean.getGroupName());
                    facilityBean.setRegionId(mIntentBean.getRegionId());
                    facilityBean.setRegionName(mIntentBean.getRegionName());
                    facilityBean.setLocation(mIntentBean.getLocation());
                    facilityBean.setQrCodeRelation(mIntentBean.getQrCodeRelation());
                    mDeviceBean.getFacilityList().add(facilityBean);
                    resetView();
                }
            }
        }

        //获取原因和标签信息
        if (mPartCause != 2) {//故障部位不请求
            String facilities = DaoUtils.getCacheData("fm/offline/fixordertype", "reasoncategory");
            if (TextUtils.isEmpty(facilities)) {
                LuacUtils.ins().doBuryPointRequest(FmApi.URL_GET_FIX_ORDER_TYPE, "获取维修工单原因类别", ReportBusinessType.NewFM.name());
                FmRequest.getFixOrderType(new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String response) {
                        initResponse(response);
                        dialogOff();
                    }

                    @Override
                    public void onFailureCallBack(HttpException e, String msg) {
                        dialogOff();
                        showToast(msg);
                    }
                });
            } else {
                // The cached response goes through the same parsing path as a fresh network
                // response.
                initResponse(facilities);
            }
        }
    }

    /**
     * 添加后重置
     */
    private void resetView() {
        AlertUtils.hideAlertByView(mTextAlertDevice, mLayoutAlert);
        mTextDeviceRemind.setVisibility(View.VISIBLE);
        mDeviceAdapter.setData(mDeviceBean);
    }

    /**
     * 隐藏设备、设施提醒框
     */
    public void hideDeviceRemid() {
        mTextDeviceRemind.setVisibility(View.GONE);
    }

    /**
     * 取决于当前操作的按钮是否需要立即显示Alert提示
     */
    public void setIsShowAlert() {
        if (isShowAlert) {
            AlertUtils.showAlertByView(mTextAlertDevice);
        }
    }

    /**
     * 解析请求数据
     *
     * @param responseInfo
     */
    private void initResponse(String responseInfo) {
        FmSelectReasonBean responseBean = JSON.parseObject(responseInfo, FmSelectReasonBean.class);
        if (responseBean == null) {
            showToast(R.string.http_failure);
            return;
        }
        FmSelectReasonBean.OrderTypeInfoBean orderTypeInfoBean = responseBean.getOrderTypeInfo();
        if (orderTypeInfoBean == null) {
            return;
        }
        mRequestLabelList = orderTypeInfoBean.getLabelList();
        // With no reason chosen yet, filtering waits until the reason callback arrives, so the
        // label list stays empty until then.
        if (mOrderTypeDetailId != 0) { //有初始原因，过滤显示标签
            filterData();
        }
    }

    /**
     * Keeps labels whose superiorId text equals the chosen reason id. For a reason id of 12, only
     * labels with superiorId "12" remain. The result is copied into mLableList in place so the tag
     * adapter keeps its reference.
     */
    private void filterData() {
        List<FmSelectReasonBean.OrderTypeInfoBean.LabelListBean> labels = new ArrayList<>();

        if (!CollectionUtils.isEmpty(mRequestLabelList)) {
            for (FmSelectReasonBean.OrderTypeInfoBean.LabelListBean labelListBean : mRequestLabelList) {
                if (labelListBean.getSuperiorId().equals(mOrderTypeDetailId + "")) {
                    labels.add(labelListBean);
                }
            }
        }
        mLableList.clear();
        mLableList.addAll(labels);

        // Exactly one matching label is selected automatically and the tag layout is marked not
        // clickable. The following check then always finds a selection, so it hides the tag alert.
        if (!CollectionUtils.isEmpty(mLableList) && mLableList.size() == 1) {//只有一个默认选中，不可点
            mLableList.get(0).setSelected(true);
            //判断按钮是否需要立即展示提示
            boolean isAlert = false;
            for (int i = 0; i < mLableList.size(); i++) {
                if (mLableList.get(i).isSelected()) {
                    isAlert = true;
                    break;
                }
            }
            if (isAlert) {
                AlertUtils.hideAlertByView(mTextAlertTag, mLayoutAlert);
            } else {
                if (isShowAlert) {
                    AlertUtils.showAlertByView(mTextAlertTag);
                }
            }
            mTagFlowLayout.setClickable(false);
        } else {
            mTagFlowLayout.setClickable(true);
        }

        mLabelAdapter.notifyDataChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.iv_job_finished_qrcode) {
            Intent intentQr = new Intent(this, QrCodeActivity.class);
            // The scanned code comes back through the QRCODE_CALLBACK event, not a result
            // callback.
            startActivity(intentQr);
        } else if (id == R.id.ll_job_finished_container_reason) {
            // Opens the reason picker for the order's first-level type; the choice comes back as
            // FMJOB_REASON_CALLBACK.
            IntentUtil.startFmSelectReasonActivity(mContext,String.valueOf(mIntentBean.getOrderTypeId()));

        } else if (id == R.id.tv_job_finished_complete) {
            if (ButtonUtils.isFastDoubleClick(R.id.tv_job_finished_complete)) {
                return;
            }
            isShowAlert = true;
            // submit runs with isOffline set to the opposite of the network check result, so a
            // failed check saves the job locally instead of uploading it.
            NetworkUtil.interfaceJudgment(new NetworkUtil.OnNetStatus() {
                @Override
                public void netStatus(boolean isSuccess) {
                    submit(!isSuccess);
                }
            });
        } else if (id == R.id.iv_job_finished_selectEquip) {//到设施设备添加 页面 直接跳转搜索页面
            // Opens the search page for picking a facility or equipment; picks arrive as the
            // device and facility callback events.
            IntentUtil.startFmCommunityActivity(this, null);
        } else if (id == R.id.ll_job_finished_selectWorker_ratio) {//选择计件协助人
            if (FmUserUtils.getIntegralPermission()) {//计件模式
                // A non-empty ratio summary means helpers are already chosen, so the editing
                // screen opens with the current list. Otherwise the first-time picker opens.
                if (!TextUtils.isEmpty(mTextSelectWorkerHasRatio.getText().toString())) {
                    Intent intent = new Intent(this, SelectAssistingPeopleActivity.class);
                    int secondaryTypeId;
                    // The type id sent to the picker is the intent's detail reason, or the order
                    // type when that is zero. Detail 0 with type 5 sends 5. A reason picked on
                    // this screen is not used here.
                    if (mIntentBean.getOrderTypeDetailId() == 0) {//二级工单就是当前工单
                        secondaryTypeId = mIntentBean.getOrderTypeId();
                    } else {//二级工单是工单下面的二级原因
                        secondaryTypeId = mIntentBean.getOrderTypeDetailId();
                    }
                    intent.putExtra("orderTypeId", secondaryTypeId);
                    intent.putExtra("supplierId", mIntentBean.getRegionId());
                    intent.putExtra("isFromFinishPage", true);
                    intent.putExtra("isHaveSelectedPeple", true);
                    intent.putParcelableArrayListExtra("mWorkerList", (ArrayList<? extends Parcelable>) mWorkerList);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, FmSelectAssistantActivity.class);
                    int secondaryTypeId;
                    if (mIntentBean.getOrderTypeDetailId() == 0) {//二级工单就是当前工单
                        secondaryTypeId = mIntentBean.getOrderTypeId();
                    } else {//二级工单是工单下面的二级原因
                        secondaryTypeId = mIntentBean.getOrderTypeDetailId();
                    }
                    intent.putExtra("orderTypeId", secondaryTypeId);
                    intent.putExtra("supplierId", mIntentBean.getRegionId());
                    intent.putExtra("isFromFinishPage", true);
                    startActivity(intent);
                }

            }

        } else if (id == R.id.ll_job_finished_selectWorker) {//选择协助人
            // Plain helper selection sends the same type id choice plus the ids already chosen.
            Intent intent = new Intent(this, FmSelectAssistantActivity.class);
            int secondaryTypeId;
            if (mIntentBean.getOrderTypeDetailId() == 0) {//二级工单就是当前工单
                secondaryTypeId = mIntentBean.getOrderTypeId();
            } else {//二级工单是工单下面的二级原因
                secondaryTypeId = mIntentBean.getOrderTypeDetailId();
            }
            intent.putExtra("orderTypeId", secondaryTypeId);
            intent.putExtra("supplierId", mIntentBean.getRegionId());
            intent.putStringArrayListExtra("selectAssitingUserIdList", selectAssitingUserIdList);
            startActivity(intent);
        }
    }

    /**
     * 二维码扫描后，加入设施设备到添加部分
     */
    private void getEquipData() {
        boolean isSuccess = false;
        String fileData;

        // No cached files at all means the scan cannot be resolved offline, so a toast reports the
        // missing cache.
        List<String> fileDataList = FileUtils.readFile(new String[]{FileUtils.getOfflinePath("fm/offline/equipment")});
        if (CollectionUtils.isEmpty(fileDataList)) {
            showToast(R.string.toast_no_equip_cache_data);
            return;
        }
        FmEquipFacilityBean mEquipBean;
        for (String fileContent : fileDataList) {
            fileData = fileContent;
            mEquipBean = JSON.parseObject(fileData, FmEquipFacilityBean.class);
            if (mEquipBean == null) {
                continue;
            }
            ArrayList<FmEquipFacilityBean.EquipmentListBean> equipments = mEquipBean.getEquipmentList() != null ? mEquipBean.getEquipmentList() : new ArrayList<>();
            ArrayList<FacilityListBean> facilities = mEquipBean.getFacilityList() != null ? mEquipBean.getFacilityList() : new ArrayList<>();
            if (CollectionUtils.isEmpty(facilities) && CollectionUtils.isEmpty(equipments)) {
                continue;
            }

            // The first matching facility is added, and break leaves only this inner loop. The
            // equipment loop and any later files still run, so one scan can add several targets.
            for (FacilityListBean facilityList : facilities) {
                if (!TextUtils.isEmpty(facilityList.getQrCodeRelation()) && mQrcode.equals(facilityList.getQrCodeRelation())) {
                    boolean isContain = false;
                    for (int i = 0; i < mDeviceBean.getFacilityList().size(); i++) {
                        if (facilityList.getFacilityId().equals(mDeviceBean.getFacilityList().get(i).getFacilityId())) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        if (mPartCause == 2) {//故障部位不显示“是否维修完成”
                            facilityList.setFinished(false);
                        }
                        mDeviceBean.getFacilityList().add(facilityList);
                        resetView();
                        isSuccess = true;
                        break;
                    } else {
                        // A match already on the list stops the whole search at once with a repeat
                        // toast, even if other files would match.
                        showToast(getString(R.string.fm_finished_not_repeat));
                        return;
                    }
                }
            }

            for (FmEquipFacilityBean.EquipmentListBean equipmentList : equipments) {
                if (!TextUtils.isEmpty(equipmentList.getQrCodeRelation()) && mQrcode.equals(equipmentList.getQrCodeRelation())) {
                    boolean isContain = false;
                    for (int i = 0; i < mDeviceBean.getEquipmentList().size(); i++) {
                        if (equipmentList.getEquipmentId().equals(mDeviceBean.getEquipmentList().get(i).getEquipmentId())) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        if (mPartCause == 2) {//故障部位不显示“是否维修完成”
                            equipmentList.setFinished(false);
                        }
                        mDeviceBean.getEquipmentList().add(equipmentList);
                        resetView();
                        isSuccess = true;
                        break;
                    } else {
                        showToast(getString(R.string.fm_finished_not_repeat));
                        return;
                    }
                }
            }


        }
        // Reached only when no file produced a new match.
        if (!isSuccess) {
            showToast(R.string.toast_no_equip_cache_data);
        }
    }

    /**
     * 上传工单完成离线服务
     * 数据包括：图片、完成描述、设施设备的部位key、设施设备的原因key、二级原因和标签id（仅限非故障部位）
     */
    private void submit(boolean isOffline) {
        final String content = mEditDescribe.getText().toString();
        if (TextUtils.isEmpty(content)) {
            AlertUtils.showAlertByView(mTextAlertRemark, mLayoutAlert, mScrollView, this);
            return;
        }
        // Resets the photo title colour to c_333333 before the photo check, which may flag the
        // title again.
        mPhotoTitle.setTextColor(mContext.getResources().getColor(R.color.c_333333));
        if (imageAttachList.size() == 0) {//只有图片
            AlertUtils.showAlertByView(mPhotoTitle, mLayoutAlert, mScrollView, this);
            return;
        }
        if (CollectionUtils.isEmpty(mDeviceBean.getEquipmentList()) && CollectionUtils.isEmpty(mDeviceBean.getFacilityList())) {
            AlertUtils.showAlertByView(mTextAlertDevice, mLayoutAlert, mScrollView, this);
            return;
        }
        //非故障部位需要选择原因和标签
        if (mPartCause != 2) {
            if (mOrderTypeDetailId == 0) {
                AlertUtils.showAlertByView(mTextAlertReason, mLayoutAlert, mScrollView, this);
                return;
            }
            //判断原因标签选中情况
            boolean isSelect = false;
            for (int i = 0; i < mLableList.size(); i++) {
                if (mLableList.get(i).isSelected()) {
                    isSelect = true;
                    break;
                }
            }
            if (!isSelect) {
                AlertUtils.showAlertByView(mTextAlertTag, mLayoutAlert, mScrollView, this);
                return;
            }
        } else {//判断部位 原因是否填写完整
            if (isNoPartReason()) {
                AlertUtils.showAlertByView(mTextAlertDevice, mLayoutAlert, mScrollView, this);
                return;
            }
        }
        if (FmUserUtils.getIntegralPermission()) {
            String trim = mEditWorkHour.getText().toString();
            if (TextUtils.isEmpty(trim)) {
                ToastUtil.show(FmJobFinishedNewActivity.this, "请输入标准工时数量");
                return;
            } else {
                // The same 1 to 100 range the stepper enforces is checked again here, since the
                // field may hold a stale or out-of-range value.
                workHours = Integer.valueOf(trim);
                if (workHours < 1 || workHours > 100) {
                    ToastUtil.show(FmJobFinishedNewActivity.this, "请输入标准工时数量");
                    return;
                }
            }

        }

        //验证通过，开始缓存返回的上传数据
        OfflineJobBean jobBean = FmOfflineJobService.getInstance().getOfflineJobBean(mIntentBean.getOrderId(), 7);
        FmOrderUserBean fmOrderUserBean = FmUserUtils.getFmOrderUserBean();
        if (jobBean == null) {
            jobBean = new OfflineJobBean();
            jobBean.setJobid(mIntentBean.getOrderId());
            jobBean.setJobcode(mIntentBean.getOrderCode());
            jobBean.setJobtype(7);
            jobBean.setTouserid(fmOrderUserBean.getUserId());
        }
        FmOfflineOrderRequestBean fmOfflineOrderRequestBean = jobBean.getFmOfflineOrderRequestBean();
        if (fmOfflineOrderRequestBean == null) {
            fmOfflineOrderRequestBean = new FmOfflineOrderRequestBean();
        }
        FmFinishRequestBean finishRequestBean = fmOfflineOrderRequestBean.getFmFinishRequestBean();

        if (finishRequestBean == null) {
            finishRequestBean = new FmFinishRequestBean();
        }
        // Fills the completion request from the intent, the current user and the description. The
        // order id string must parse as an int.
        finishRequestBean.setIsApp(2);
        finishRequestBean.setOrderId(Integer.valueOf(mIntentBean.getOrderId()));
        finishRequestBean.setOrderCategory(mIntentBean.getOrderCategory());
        finishRequestBean.setLocation(mIntentBean.getLocation());
        finishRequestBean.setTargetId(mIntentBean.getTargetId());
        finishRequestBean.setNewEquipmentId(mIntentBean.getNewEquipmentId());
        finishRequestBean.setOrderReviewMemo(content);
        finishRequestBean.setOrganId(fmOrderUserBean.getOrganId());
        finishRequestBean.setUserId(fmOrderUserBean.getUserId());
        finishRequestBean.setUserName(fmOrderUserBean.getName());
        finishRequestBean.setPhoneNumber(fmOrderUserBean.getPhone());
        finishRequestBean.setReason1Name(mIntentBean.getOrderTypeName());
        finishRequestBean.setReason2Name(mOrderTypeDetailName);
        // In fault-part mode, an unset reason falls back to the intent's detail reason and then to
        // the order type. With both ids 0 and type 9, 9 is sent, and the field itself keeps the
        // fallback value.
        if (mPartCause == 2) {//故障部位
            if (mOrderTypeDetailId == 0) {
                mOrderTypeDetailId = mIntentBean.getOrderTypeDetailId();
                if (mOrderTypeDetailId == 0) {
                    mOrderTypeDetailId = mIntentBean.getOrderTypeId();
                }
            }
            finishRequestBean.setOrderTypeId(mOrderTypeDetailId);//故障部位 二级工单类型 orderTypeId 可能 是 当前工单
        } else {
            if (mOrderTypeDetailId == 0) {
                AlertUtils.showAlertByView(mTextAlertReason, mLayoutAlert, mScrollView, this);
                return;
            }
            finishRequestBean.setOrderTypeId(mOrderTypeDetailId);//非故障部位 二级工单类型 orderTypeId
            //标签
            List<FmFinishRequestBean.FmOrderLabelDtoListBean> labels = new ArrayList<>();
            FmFinishRequestBean.FmOrderLabelDtoListBean label;
            FmSelectReasonBean.OrderTypeInfoBean.LabelListBean requestLabel;
            // Only labels that are selected and have a non-empty id are sent, each tagged with the
            // order id when the order id is present.
            for (int i = 0; i < mLableList.size(); i++) {
                label = new FmFinishRequestBean.FmOrderLabelDtoListBean();
                requestLabel = mLableList.get(i);
                if (requestLabel.isSelected() && !TextUtils.isEmpty(requestLabel.getOrderTypeId())) {
                    label.setOrderTypeId(Integer.valueOf(requestLabel.getOrderTypeId()));
                    if (!TextUtils.isEmpty(mIntentBean.getOrderId())) {
                        label.setOrderId(Integer.valueOf(mIntentBean.getOrderId()));
                    }
                    labels.add(label);
                }
            }
            finishRequestBean.setFmOrderLabelDtoList(labels);
        }
        // Targets with their parts and causes, and the flattened materials, are rebuilt from
        // mDeviceBean on each submit.
        finishRequestBean.setFmOrderTargetDtoList(getDeviceListBean());
        finishRequestBean.setFmOrderMaterielDtoList(getMaterialListBean());

        // The helper list is sent only when at least one helper was chosen; otherwise the field is
        // cleared.
        if (!CollectionUtils.isEmpty(mWorkerList)) {
            //需要设置，选中的协助人
            List<FmFinishRequestBean.FmOrderAuxiliaryDtoListBean> mAssistantBeansList = new ArrayList<>();
            // Each helper becomes one entry with id, name and phone. In ratio mode the ratio
            // string is parsed as the proportion. A missing phone is sent as an empty string.
            for (int i = 0; i < mWorkerList.size(); i++) {
                FmFinishRequestBean.FmOrderAuxiliaryDtoListBean mAssistantBean = new FmFinishRequestBean.FmOrderAuxiliaryDtoListBean();
                mAssistantBean.setAuxiliaryPersonId(mWorkerList.get(i).getUserId());
                mAssistantBean.setAuxiliaryPersonName(mWorkerList.get(i).getName());
                mAssistantBean.setAuxiliaryPersonPhone(mWorkerList.get(i).getTelphone());

                if (FmUserUtils.getIntegralPermission()) {
                    mAssistantBean.setProportion(Integer.valueOf(mWorkerList.get(i).getRadio()));
                }

                if (TextUtils.isEmpty(mWorkerList.get(i).getTelphone())) {
                    mAssistantBean.setAuxiliaryPersonPhone("");
                }
                mAssistantBeansList.add(mAssistantBean);

            }
            finishRequestBean.setFmOrderAuxiliaryDtoList(mAssistantBeansList);
        } else {
            finishRequestBean.setFmOrderAuxiliaryDtoList(null);
        }


        // Work hours are sent only in piece-work mode; otherwise any cached value on the reused
        // request stays as it was.
        if (FmUserUtils.getIntegralPermission()) {
            finishRequestBean.setWorkHour(workHours);
        }

        finishRequestBean.setLocationTime(TimeUtils.getTimeTamp());
        // The request is attached to the job before the attachments are set below. Because the
        // same object is updated, the attachments still end up in the saved job.
        fmOfflineOrderRequestBean.setFmFinishRequestBean(finishRequestBean);

        jobBean.setFmOfflineOrderRequestBean(fmOfflineOrderRequestBean);

        //图片
        List<FmFinishRequestBean.AttachFinishListBean> attachFinishList = new ArrayList<>();
        FmFinishRequestBean.AttachFinishListBean fileBean;

        // Each photo becomes one attachment of type 1 carrying the capture time, address and path
        // recorded when it was taken.
        for (AttachBean attachBean : imageAttachList) {
            fileBean = new FmFinishRequestBean.AttachFinishListBean();
            fileBean.setAdjunctType(1);
            fileBean.setLocationTime(attachBean.getLocationTime());
            fileBean.setLocation(attachBean.getLocation());
            fileBean.setAdjunctUrl(attachBean.getUrl());
            attachFinishList.add(fileBean);
        }
        finishRequestBean.setAttachFinishList(attachFinishList);

        // The local save shows a toast only on success; a failed save shows nothing from here. The
        // online path passes the completed job to FmOfflineOrderUploadService and commits it.
        if (isOffline) {
            boolean isSuccess = FmOfflineJobService.getInstance().saveOfflineJob(jobBean);
            if (isSuccess) {
                ToastUtil.show(mContext, "离线保存成功");
            }
        } else {
            FmOfflineOrderUploadService uploadService = new FmOfflineOrderUploadService(this, jobBean, false, 3);
            uploadService.commit();
        }
    }

    /**
     * 获取物料集合数据
     */
    private List<FmFinishRequestBean.FmOrderMaterielDtoListBean> getMaterialListBean() {
        List<FmFinishRequestBean.FmOrderMaterielDtoListBean> materialList = new ArrayList<>();
        //循环设施
        if (!CollectionUtils.isEmpty(mDeviceBean.getFacilityList())) {
            for (int i = 0; i < mDeviceBean.getFacilityList().size(); i++) {
                if (!CollectionUtils.isEmpty(mDeviceBean.getFacilityList().get(i).getmMaterialList())) {
                    for (int j = 0; j < mDeviceBean.getFacilityList().get(i).getmMaterialList().size(); j++) {
                        FmFinishRequestBean.FmOrderMaterielDtoListBean materialBean = new FmFinishRequestBean.FmOrderMaterielDtoListBean();
                        materialBean.setTargetId(Long.valueOf(mDeviceBean.getFacilityList().get(i).getFacilityId()));
                        materialBean.setTargetType(1); //设施
                        materialBean.setMaterielMemo(mDeviceBean.getFacilityList().get(i)
                                .getmMaterialList().get(j).getMaterielMemo());
                        materialBean.setMaterielPrice(mDeviceBean.getFacilityList().get(i)
                                .getmMaterialList().get(j).getMaterielPrice());
                        materialList.add(materialBean);
                    }
                }
            }
        }
        //循环设备
        if (!CollectionUtils.isEmpty(mDeviceBean.getEquipmentList())) {
            for (int i = 0; i < mDeviceBean.getEquipmentList().size(); i++) {
                if (!CollectionUtils.isEmpty(mDeviceBean.getEquipmentList().get(i).getmMaterialList())) {
                    for (int j = 0; j < mDeviceBean.getEquipmentList().get(i).getmMaterialList().size(); j++) {
                        FmFinishRequestBean.FmOrderMaterielDtoListBean materialBean = new FmFinishRequestBean.FmOrderMaterielDtoListBean();
                        materialBean.setTargetType(2);//设备
                        materialBean.setTargetId(Long.valueOf(mDeviceBean.getEquipmentList().get(i).getEquipmentId()));
                        materialBean.setMaterielMemo(mDeviceBean.getEquipmentList().get(i)
                                .getmMaterialList().get(j).getMaterielMemo());
                        materialBean.setMaterielPrice(mDeviceBean.getEquipmentList().get(i)
                                .getmMaterialList().get(j).getMaterielPrice());
                        materialList.add(materialBean);
                    }
                }
            }
        }
        return materialList;
    }

    /**
     * 获取设施设备 所有信息
     */
    private List<FmFinishRequestBean.FmOrderTargetDtoListBean> getDeviceListBean() {
        //循环设施、设备，添加部位+原因，用于接口上传
        List<FmFinishRequestBean.FmOrderTargetDtoListBean> requestDeviceList = new ArrayList<>();
        FmFinishRequestBean.FmOrderTargetDtoListBean requestFacilityList;
        //设施
        if (!CollectionUtils.isEmpty(mDeviceBean.getFacilityList())) {
            for (int i = 0; i < mDeviceBean.getFacilityList().size(); i++) {
                requestFacilityList = new FmFinishRequestBean.FmOrderTargetDtoListBean();
                requestFacilityList.setType(1);//设施
                requestFacilityList.setTargetId(Long.parseLong(mDeviceBean.getFacilityList().get(i).getFacilityId()));
                requestFacilityList.setCategoryId(Long.parseLong(mDeviceBean.getFacilityList().get(i).getFacilityCategoryId()));
                List<FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean> facilityPartList = new ArrayList<>();
                FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean facilityPartBean;
                //部位
                if (!CollectionUtils.isEmpty(mDeviceBean.getFacilityList().get(i).getmPartList())) {
                    for (int j = 0; j < mDeviceBean.getFacilityList().get(i).getmPartList().size(); j++) {
                        facilityPartBean = new FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean();
                        facilityPartBean.setPartId(mDeviceBean.getFacilityList().get(i).getmPartList().get(j).getPartId());
                        List<FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean.FmOrderCauseDtoListBean> facilityCauseList = new ArrayList<>();
                        FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean.FmOrderCauseDtoListBean facilityCauseBean;
                        //原因
                        if (!CollectionUtils.isEmpty(mDeviceBean.getFacilityList().get(i).getmPartList().get(j).getCauseVoList())) {
                            for (int k = 0; k < mDeviceBean.getFacilityList().get(i).getmPartList().get(j).getCauseVoList().size(); k++) {
                                facilityCauseBean = new FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean.FmOrderCauseDtoListBean();
                                facilityCauseBean.setCauseId(mDeviceBean.getFacilityList().get(i)
                                        .getmPartList().get(j).getCauseVoList().get(k).getCauseId());
                                facilityCauseList.add(facilityCauseBean);
                            }
                        }
                        facilityPartBean.setFmOrderCauseDtoList(facilityCauseList);
                        facilityPartList.add(facilityPartBean);
                    }
                }
                // The part list is set only when parts exist, so a target without parts is sent
                // with no part list.
                if (!CollectionUtils.isEmpty(facilityPartList)) {
                    requestFacilityList.setFmOrderPartDtoList(facilityPartList);
                }
                requestDeviceList.add(requestFacilityList);
            }
        }

        //设备
        FmFinishRequestBean.FmOrderTargetDtoListBean requestEquipmentList;
        if (!CollectionUtils.isEmpty(mDeviceBean.getEquipmentList())) {
            for (int i = 0; i < mDeviceBean.getEquipmentList().size(); i++) {
                requestEquipmentList = new FmFinishRequestBean.FmOrderTargetDtoListBean();
                requestEquipmentList.setType(2);//设备
                requestEquipmentList.setTargetId(Long.valueOf(mDeviceBean.getEquipmentList().get(i).getEquipmentId()));
                requestEquipmentList.setCategoryId(Long.valueOf(mDeviceBean.getEquipmentList().get(i).getEquipmentCategoryId()));
                List<FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean> equipmentPartList = new ArrayList<>();
                FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean equipmentPartBean;
                //部位
                if (!CollectionUtils.isEmpty(mDeviceBean.getEquipmentList().get(i).getmPartList())) {
                    for (int j = 0; j < mDeviceBean.getEquipmentList().get(i).getmPartList().size(); j++) {
                        equipmentPartBean = new FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean();
                        equipmentPartBean.setPartId(mDeviceBean.getEquipmentList().get(i).getmPartList().get(j).getPartId());
                        List<FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean.FmOrderCauseDtoListBean> equipmentCauseList = new ArrayList<>();
                        FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean.FmOrderCauseDtoListBean equipmentCauseBean;
                        //原因
                        if (!CollectionUtils.isEmpty(mDeviceBean.getEquipmentList().get(i).getmPartList().get(j).getCauseVoList())) {
                            for (int k = 0; k < mDeviceBean.getEquipmentList().get(i).getmPartList().get(j).getCauseVoList().size(); k++) {
                                equipmentCauseBean = new FmFinishRequestBean.FmOrderTargetDtoListBean.FmOrderPartDtoListBean.FmOrderCauseDtoListBean();
                                equipmentCauseBean.setCauseId(mDeviceBean.getEquipmentList().get(i)
                                        .getmPartList().get(j).getCauseVoList().get(k).getCauseId());
                                equipmentCauseList.add(equipmentCauseBean);
                            }
                        }
                        equipmentPartBean.setFmOrderCauseDtoList(equipmentCauseList);
                        equipmentPartList.add(equipmentPartBean);
                    }
                }
                if (!CollectionUtils.isEmpty(equipmentPartList)) {
                    requestEquipmentList.setFmOrderPartDtoList(equipmentPartList);
                }
                requestDeviceList.add(requestEquipmentList);
            }

        }

        return requestDeviceList;
    }

    /**
     * 判断是否 故障部位 原因缺失
     *
     * @return true:原因缺失
     */
    private boolean isNoPartReason() {
        boolean isMiss = false;
        //设施
        for (int i = 0; i < mDeviceBean.getFacilityList().size(); i++) {

            if (CollectionUtils.isEmpty(mDeviceBean.getFacilityList().get(i).getmPartList())) {
                isMiss = true;

            }
        }
        //设备
        for (int i = 0; i < mDeviceBean.getEquipmentList().size(); i++) {
            if (CollectionUtils.isEmpty(mDeviceBean.getEquipmentList().get(i).getmPartList())) {
                isMiss = true;
            }
        }
        return isMiss;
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
    protected void onDestroy() {
        super.onDestroy();
        //关闭定位
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
    }

    @Override
    public void getLocation(AMapLocation aMapLocation) {
        if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getAddress())) {
            mTasklocationdec = aMapLocation.getAddress();
        }
    }

}
