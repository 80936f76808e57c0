/*
 * Shows one elevator work order and moves it through its states: assign, grab, reply, execute,
 * finish and close. The order id, category and source come in as intent extras. getData loads the
 * order from the server, or from the local detail cache when there is no network, and parses it
 * into fields and mReportdetail. initReportDetailData then fills either the maintenance layout
 * (category 5) or the repair layout (category 4) and sets the three bottom buttons from
 * orderStatus and the server's permission flags. Button taps build request entities such as
 * mHandleOrderEntity, which are sent directly or through mOfflineJobBean. Results arrive as
 * event-bus events in onEventBusListener, which usually reloads the order.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.calsalia.property.R;
import com.calsalia.property.business.offline.bean.EvOfflineJobBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.EvOfflineJobRequest;
import com.calsalia.property.business.offline.webrequest.OfflineJobService;
import com.calsalia.property.cache.dao.EvJobDetailDao;
import com.calsalia.property.crm.util.IntentUtil;
import com.calsalia.property.elevetor.adapter.EvOrderDetailMaintainAdapter;
import com.calsalia.property.elevetor.adapter.EvOrderDetailRepairAdapter;
import com.calsalia.property.elevetor.bean.AttachEntity;
import com.calsalia.property.elevetor.bean.ButtonPowerVoEntity;
import com.calsalia.property.elevetor.bean.EvCheckItemToReportBean;
import com.calsalia.property.elevetor.bean.EvJobIntentBean;
import com.calsalia.property.elevetor.bean.HandleOrderEntity;
import com.calsalia.property.elevetor.bean.NoneLiftLabelListEntity;
import com.calsalia.property.elevetor.bean.OrderDetailEntity;
import com.calsalia.property.elevetor.bean.OrderDetailsEntity;
import com.calsalia.property.elevetor.bean.OrderLiftFixVoEntity;
import com.calsalia.property.elevetor.bean.OrderLiftInspectionItemGroupItemVo;
import com.calsalia.property.elevetor.bean.OrderLiftInspectionItemVo;
import com.calsalia.property.elevetor.bean.OrderLiftReviewVoListEntity;
import com.calsalia.property.elevetor.bean.OrderReplyEntity;
import com.calsalia.property.elevetor.bean.OverOrderEntity;
import com.calsalia.property.elevetor.bean.RegionBuildBean;
import com.calsalia.property.elevetor.dialog.EvReplyDialog;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.calsalia.property.elevetor.webrequest.EvJobDetailRequest;
import com.calsalia.property.elevetor.webrequest.EvJobTranSmitRequest;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.calsalia.property.framwork.widget.dialog.ElvJobFinishDialog;
import com.calsalia.property.framwork.widget.dialog.ElvNoneElvJobDialog;
import com.calsalia.property.framwork.widget.dialog.OnDialogCallbackListener;
import com.taldabex.image.widget.noscrollview.MyListView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.SafeHandler;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电梯派单的详情页面
 *
 */
public class EvOrderDetailActivity extends QdBaseActivity implements View.OnClickListener, SafeHandler.IHandlerHost {
    /**
     * Log tag constant; getData logs under its own literal tag instead of this one.
     */
    public static final String TAG = "EvJobDetailActivity";
    /**
     * Starts as the "orderId" intent extra (-1 when absent) and is overwritten with the server's
     * orderId on every successful load.
     */
    private int orderId;
    /**
     * Order category: 5 selects the maintenance layout and adapter, 4 the repair layout and
     * adapter. It starts from the intent and is replaced by orderCategory from the loaded detail.
     */
    private int orderType;
    private String orderCode;
    private String orderCategoryName;
    /**
     * Status code from the loaded detail; initBtns and onClick branch on the values 1, 2, 3, 4, 6
     * and 7.
     */
    private int orderStatus;
    private String supplierId;
    private String failureSystemName;
    private long orderTypeId;
    private String regionId;
    private int equipId;
    private String equipCode;
    private String shipcode;
    private String phoneNumber;
    private String mLocationAddress;
    private LocationTools mLocationTools;
    /**
     * Equipment code read by the scanner for source-1 orders; loadCacheData matches it against the
     * cached equipment of the order's region.
     */
    private String CrmequipCode;
    /**
     * current report detail data bean
     */
    private OrderDetailEntity mReportdetail;
    private String newPath;
    private int mAdjunctType;
    private int mOrderReviewId;

    /**
     * Copied from the detail only when the review list is non-empty; showElvJobFinishDialog treats
     * the value 2 on a category-4 order as a stuck case.
     */
    private int isStuck;

    private String reportpid;
    private String reportname;
    private String begintime;
    private String endtime;
    private String reasonname;
    private long reasonid;
    private String actbegintime;
    private String actendtime;
    private String positiondesp;
    private String reporttime;
    private String regionName;
    private long failureSystem;
    private String reportproomdes;
    private String mReportId;
    private int equipType;
    /**
     * Set to 1 when the worker-selection screen is opened from here, so EV_SELECT_WORKER reloads
     * this order only after an assign started on this screen.
     */
    private int selectPersomTab;
    /**
     * Order source: the intent extra first, then orderSource from the detail; the value 1 selects
     * the scan-or-non-elevator choice and the cached-equipment check used for that source.
     */
    private int sourceSystem;

    private TextView mTextMaintainJobCode;
    private TextView mTextMaintainJobTime;
    private TextView mTextMaintainJobType;
    private TextView mTextMaintainJobName;
    private TextView mTextMaintainJobPosition;
    private TextView mTextMaintainJobEquipCode;
    private TextView mBtnMaintainJobEquipDetail;
    private TextView mTextMaintainJobShipCode;
    private TextView mTextMaintainJobBrandName;
    private TextView mTextMaintainJobPlanStartTime;
    private TextView mTextMaintainJobPlanEndTime;
    private TextView mTextMaintainJobStartTime;
    private TextView mTextMaintainJobEndTime;
    private TextView mTextRepairJobCode;
    private TextView mTextRepairJobTime;
    private TextView mTextRepairJobType;
    private TextView mTextRepairJobName;
    private TextView mTextRepairJobFrom;
    private TextView mTextRepairJobPosition;
    private TextView mTextRepairJobEquipCode;
    private TextView mBtnRepairJobEquipDetail;
    private TextView mTextRepairJobShipCode;
    private TextView mTextRepairJobBrandName;
    private TextView mTextRepairJobFaultPhenomena;
    private TextView mTextRepairJobContent;
    private LinearLayout mLayoutRepairJobImages;
    private TextView mTextRepairJobReportTime;
    private TextView mTextRepairJobReportPName;
    private TextView mTextRepairJobReportPPhone;
    private ImageView mBtnRepairJobPhone;
    private TextView mTextRepairJobDoTime;
    private TextView mTextRepairJobOverTime;
    /**
     * Bottom bar that holds the three action buttons; initBtns makes it visible once detail data
     * has been shown.
     */
    private LinearLayout mLinearBtn;

    /**
     * List of review records; its adapter is replaced on each load that returns a non-empty review
     * list.
     */
    private MyListView mListView;
    private EvOrderDetailMaintainAdapter mMaintainAdapter;
    private EvOrderDetailRepairAdapter mRepairAdapter;
    /**
     * 维保工单详情相关布局
     */
    private LinearLayout mLayoutMaintainJob;
    /**
     * 保修工单详情相关布局
     */
    private LinearLayout mLayoutRepairJob;

    /**
     * mTextOne, mTextTwo and mTextStreen are the three action buttons. initBtns sets their text,
     * visibility and enabled state, and onClick decides what to do from orderType and orderStatus
     * rather than from the text, except for mTextTwo in status 3.
     */
    private TextView mTextOne;
    private TextView mTextTwo;
    private TextView mTextStreen;

    /**
     * 电梯详情列表数据
     */
    private List<OrderLiftReviewVoListEntity> mJobList = new ArrayList<>();

    /**
     * Reply queue given to mOfflineJobBean in initOffLineData, so clearing the bean's list also
     * clears this one until replyJob swaps in a stored list.
     */
    private List<OrderReplyEntity> evJobReplyRequestBeans;

    /**
     * When true, onDestroy posts EV_CREATE_JOB so the screens that listen for it can refresh.
     * Every action that changes the order sets it.
     */
    private boolean mCanRefreshJobList = false;
    /**
     * Set just before the QR scanner is launched and cleared when the scan result is handled, so
     * QRCODE_CALLBACK events started from other screens are ignored.
     */
    private boolean mSaomiaoRefresh = false;
    /**
     * Same guard for EV_SELECT_ELEVATOR: set only when getJobDetailZx opens the building/elevator
     * picker.
     */
    private boolean mCrmselectEle = false;

    /**-------------
     * 按钮可见行的权限定义变量开始 true为有权限 false为没有权限
     --------------*/
    private boolean mIsCanFenpai = false;
    /**
     * All six flags stay false until handleButton receives a non-null buttonPowerVo. A later load
     * whose buttonPowerVo is null leaves the previous values in place.
     */
    private boolean mIsCanQiangdan = false;
    private boolean mIsCanZhixing = false;
    private boolean mIsCanOver = false;
    private boolean mIsCanOverToo = false;
    private boolean mIsCanTranslate = false;



    /**
     * 完成任务传递过去的参数 历史的图片集合信息
     */
    private List<AttachEntity> mDoImageList = new ArrayList<>();

    /**
     * Request body for "execute". getEvJobDo, the scan and elevator events, the non-elevator
     * dialog and getCrmSMData fill it in stages, and getEvJobDetailDoing attaches it to
     * mOfflineJobBean and commits it.
     */
    private HandleOrderEntity mHandleOrderEntity;

    /**
     * Handler that dispatches messages back to handleMessage on this activity; message 3 triggers
     * getEvJobDetailDoing.
     */
    private SafeHandler mHandler = new SafeHandler(this);

    /**
     * 回复工单弹出框
     */
    private EvReplyDialog mReplyDialog;


    /**
     * 电梯检查项
     */
    private ArrayList<OrderLiftInspectionItemVo> mOrderLiftInspectionItemVos = new ArrayList<>();

    /**
     * Grouped checklist items; when the flat item list is empty, the group list is what the
     * checklist screen receives.
     */
    private ArrayList<OrderLiftInspectionItemGroupItemVo> mOrderLiftInspectionGroupItemVos = new ArrayList<>();

    /**
     * 电梯检查项是否已提交过
     */
    private boolean mInspectionItemsIsSubmit;

    /**
     * 当前用户的供应商ID列表
     */
    private List<String> supplierIdList = new ArrayList<>();


    private List<RegionBuildBean.DataEntity.ListEntity> mBuildList = new ArrayList<>();


    /**
     * Offline job wrapper, keyed by orderId with job type 3. Execute and reply requests are
     * attached to it and sent through EvOfflineJobRequest.
     */
    private OfflineJobBean mOfflineJobBean;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Reads the three extras, then prepares the offline wrapper before any request can use it.
        setContentView(R.layout.activity_ev_job_detail);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        orderId = getIntent().getIntExtra("orderId", -1);
        orderType = getIntent().getIntExtra("orderType", -1);
        sourceSystem = getIntent().getIntExtra("sourceSystem", -1);
        // Must run before any reply or execute action, because those dereference mOfflineJobBean
        // and mHandleOrderEntity without null checks.
        initOffLineData();
    }

    /**
     * 初始化离线数据库  设置离线数据
     */
    private void initOffLineData() {
        // The wrapper's job id is the string form of orderId; job type 3 is the same type replyJob
        // passes when it looks up stored offline jobs.
        mOfflineJobBean = new OfflineJobBean();
        mOfflineJobBean.setJobid(orderId + "");
        mOfflineJobBean.setEvOfflineJobBean(new EvOfflineJobBean());
        mOfflineJobBean.setJobtype(3);
        mOfflineJobBean.setTouserid(ElevUserUtils.getEvUserId());
        mHandleOrderEntity = new HandleOrderEntity();

        // The same list instance is stored in the wrapper, so a later clear through the wrapper
        // also empties evJobReplyRequestBeans.
        evJobReplyRequestBeans = new ArrayList<>();
        mOfflineJobBean.getEvOfflineJobBean().setOrderReplyEntity(evJobReplyRequestBeans);
    }

    @Override
    protected void initView() {
        initTitleView("工单详情");
        // Views of the maintenance-order header; initReportDetailView shows this container only
        // for category 5.
        mLayoutMaintainJob = ((LinearLayout) findViewById(R.id.container_ev_maintainJob));
        //编号
        mTextMaintainJobCode = ((TextView) findViewById(R.id.jobCode_ev_maintainjobDetail));
        //时间
        mTextMaintainJobTime = ((TextView) findViewById(R.id.time_ev_maintainjobDetail));
        //工单类型
        mTextMaintainJobType = ((TextView) findViewById(R.id.jobType_ev_maintainjobDetail));
        //电梯名称
        mTextMaintainJobName = ((TextView) findViewById(R.id.jobName_ev_maintainjobDetail));
        //电梯位置
        mTextMaintainJobPosition = ((TextView) findViewById(R.id.position_ev_maintainjobDetail));
        //电梯编码
        mTextMaintainJobEquipCode = ((TextView) findViewById(R.id.equipCode_ev_maintainjobDetail));
        //电梯详情
        mBtnMaintainJobEquipDetail = ((TextView) findViewById(R.id.equipDetail_ev_maintainjobDetail));
        //生产编号
        mTextMaintainJobShipCode = ((TextView) findViewById(R.id.shipCode_ev_maintainjobDetail));
        //品牌名称
        mTextMaintainJobBrandName = ((TextView) findViewById(R.id.brandName_ev_maintainjobDetail));
        //计划开工时间
        mTextMaintainJobPlanStartTime = ((TextView) findViewById(R.id.planStartTime_ev_maintainjobDetail));
        //计划完工时间
        mTextMaintainJobPlanEndTime = ((TextView) findViewById(R.id.planEndTime_ev_maintainjobDetail));
        //实际开工时间
        mTextMaintainJobStartTime = ((TextView) findViewById(R.id.startTime_ev_maintainjobDetail));
        //实际完工时间
        mTextMaintainJobEndTime = ((TextView) findViewById(R.id.endTime_ev_maintainjobDetail));

        // Views of the repair-order header; shown only for category 4.
        mLayoutRepairJob = ((LinearLayout) findViewById(R.id.container_ev_repairjob));
        //编号
        mTextRepairJobCode = ((TextView) findViewById(R.id.jobCode_ev_repairjobDetail));
        //时间
        mTextRepairJobTime = ((TextView) findViewById(R.id.time_ev_repairjobDetail));
        //工单类型
        mTextRepairJobType = ((TextView) findViewById(R.id.jobType_ev_repairjobDetail));
        //电梯名称
        mTextRepairJobName = ((TextView) findViewById(R.id.jobName_ev_repairjobDetail));
        //工单来源
        mTextRepairJobFrom = ((TextView) findViewById(R.id.from_ev_repairjobDetail));
        //电梯位置
        mTextRepairJobPosition = ((TextView) findViewById(R.id.position_ev_repairjobDetail));
        //电梯编码
        mTextRepairJobEquipCode = ((TextView) findViewById(R.id.equipCode_ev_repairjobDetail));
        //电梯详情
        mBtnRepairJobEquipDetail = ((TextView) findViewById(R.id.equipDetail_ev_repairjobDetail));
        //生产编号
        mTextRepairJobShipCode = ((TextView) findViewById(R.id.shipCode_ev_repairjobDetail));
        //品牌名称
        mTextRepairJobBrandName = ((TextView) findViewById(R.id.brandName_ev_repairjobDetail));
        //故障现象
        mTextRepairJobFaultPhenomena = ((TextView) findViewById(R.id.faultPhenomena_ev_repairjobDetail));
        //故障描述
        mTextRepairJobContent = ((TextView) findViewById(R.id.content_ev_repairjobDetail));
        //故障描述图片
        mLayoutRepairJobImages = ((LinearLayout) findViewById(R.id.images_ev_repairjobDetail));
        //报修时间
        mTextRepairJobReportTime = ((TextView) findViewById(R.id.reportTime_ev_repairjobDetail));
        //报事人姓名
        mTextRepairJobReportPName = ((TextView) findViewById(R.id.reportPName_ev_repairjobDetail));
        //报事人电话
        mTextRepairJobReportPPhone = ((TextView) findViewById(R.id.reportPPhone_ev_repairjobDetail));
        //电话按钮
        mBtnRepairJobPhone = (ImageView) findViewById(R.id.phoneIcon_ev_repairjobDetail);
        //到达时间
        mTextRepairJobDoTime = ((TextView) findViewById(R.id.doTime_ev_repairjobDetail));
        //实际完成时间
        mTextRepairJobOverTime = ((TextView) findViewById(R.id.overTime_ev_repairjobDetail));

        // The bottom bar and the list view, plus the three action buttons whose labels and actions
        // depend on the order status.
        mLinearBtn = (LinearLayout) findViewById(R.id.activity_job_detail_Relative_bottom);
        mListView = (MyListView) findViewById(R.id.activity_job_detail_listview);
        mTextOne = (TextView) findViewById(R.id.activity_job_detail_one);
        mTextTwo = (TextView) findViewById(R.id.activity_job_detail_two);
        mTextStreen = (TextView) findViewById(R.id.activity_job_detail_stree);
    }

    @Override
    protected void setListener() {
        // All clicks go to onClick, which tells the views apart by id.
        mBtnBack.setOnClickListener(this);
        mTextOne.setOnClickListener(this);
        mTextTwo.setOnClickListener(this);
        mTextStreen.setOnClickListener(this);
        mBtnMaintainJobEquipDetail.setOnClickListener(this);
        mBtnRepairJobEquipDetail.setOnClickListener(this);
        mBtnRepairJobPhone.setOnClickListener(this);

        // Location starts here so that mLocationAddress is usually filled before an attachment
        // record is built in getJobDetailZx.
        getLocationGps();
    }

    /**
     * 开始定位，记录当前地址
     */
    private void getLocationGps() {
        // Each fix overwrites mLocationAddress with the latest address; nothing here reads the
        // coordinates.
        mLocationTools = new LocationTools(EvOrderDetailActivity.this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation location) {
                mLocationAddress = location.getAddress();
            }
        });
        // Runs until onDestroy stops it.
        mLocationTools.start();
    }

    /**
     * 实际数据初始化
     *
     * @param data 返回的数据
     */
    private void initJobDetailData(String data) {
        // Parses the full response envelope. A non-zero code shows a failure toast. A null data
        // section, or a null inspection item list, returns without rendering anything, so the
        // screen keeps what it last showed.
        OrderDetailsEntity orderDetailsEntity = JSON.parseObject(data, OrderDetailsEntity.class);
        if (orderDetailsEntity.code != 0) {
            showToast(R.string.http_failure);
            return;
        }
        if (orderDetailsEntity.data == null) {
            return;
        }
        if (orderDetailsEntity.data.orderLiftInspectionItemVoList == null) {
            return;
        }
        // The casts require the parsed lists to be ArrayList instances, which
        // putParcelableArrayListExtra needs when the checklist screen is opened.
        mOrderLiftInspectionItemVos = (ArrayList<OrderLiftInspectionItemVo>) orderDetailsEntity.data.orderLiftInspectionItemVoList;
        mOrderLiftInspectionGroupItemVos = (ArrayList<OrderLiftInspectionItemGroupItemVo>) orderDetailsEntity.data.orderLiftInspectionItemGroupList;

        mInspectionItemsIsSubmit = orderDetailsEntity.data.inspectionItemsIsSubmit;

        //按钮权限重新设置
        handleButton(orderDetailsEntity.data.buttonPowerVo);

        mReportdetail = orderDetailsEntity.data.orderDetail;
        if (mReportdetail == null) {
            showToast("orderDetail  == null 了");
            return;
        }
        List<OrderLiftReviewVoListEntity> list = orderDetailsEntity.data.orderLiftReviewVoList;

        // A missing fix record is replaced with an empty one, so the adapters always receive an
        // object; location and payment description always come from the order detail.
        OrderLiftFixVoEntity orderLiftFixVoEntity = orderDetailsEntity.data.orderLiftFixVo;
        if (orderLiftFixVoEntity == null) {
            orderLiftFixVoEntity = new OrderLiftFixVoEntity();
        }
        orderLiftFixVoEntity.location = mReportdetail.location;
        orderLiftFixVoEntity.paymentPartDescription = mReportdetail.paymentPartDescription;
        // With a null or empty review list the old adapter and rows stay on screen, and orderType
        // and isStuck are not updated here; initReportDetailData still sets orderType.
        if (list != null && !list.isEmpty()) {
            mJobList.clear();
            mJobList.addAll(list);
            orderType = mReportdetail.orderCategory;
            isStuck = mReportdetail.isStuck;
            // A new adapter is built on every load. A category other than 4 or 5 gets no adapter,
            // and the old one stays attached.
            if (5 == orderType) {
                mMaintainAdapter = new EvOrderDetailMaintainAdapter(mContext, mJobList, orderLiftFixVoEntity);
                mListView.setAdapter(mMaintainAdapter);
            } else if (4 == orderType) {
                mRepairAdapter = new EvOrderDetailRepairAdapter(mContext, mJobList, sourceSystem, orderLiftFixVoEntity);
                mListView.setAdapter(mRepairAdapter);
            }
            if (5 == orderType) {
                mMaintainAdapter.notifyDataSetChanged();
            } else if (4 == orderType) {
                mRepairAdapter.notifyDataSetChanged();
            }
        }
        // 最终显示工单相关的数据
        initReportDetailData();
    }

    /**
     * 实际数据初始化
     *
     * @param data 返回的数据
     */
    private void initJobDetailDataCache(String data) {
        // The cache holds only the DataEntity part, without the code envelope, so there is no code
        // check. Unlike the network path, a null inspection item list does not stop rendering.
        OrderDetailsEntity.DataEntity dataEntity = JSON.parseObject(data, OrderDetailsEntity.DataEntity.class);
        mOrderLiftInspectionItemVos = (ArrayList<OrderLiftInspectionItemVo>) dataEntity.orderLiftInspectionItemVoList;
        mOrderLiftInspectionGroupItemVos = (ArrayList<OrderLiftInspectionItemGroupItemVo>) dataEntity.orderLiftInspectionItemGroupList;

        mInspectionItemsIsSubmit = dataEntity.inspectionItemsIsSubmit;

        //按钮权限重新设置
        handleButton(dataEntity.buttonPowerVo);

        // From here the steps match initJobDetailData, so a change to one path usually has to be
        // made in the other as well.
        mReportdetail = dataEntity.orderDetail;
        if (mReportdetail == null) {
            showToast("orderDetail  == null 了");
            return;
        }
        List<OrderLiftReviewVoListEntity> list = dataEntity.orderLiftReviewVoList;

        OrderLiftFixVoEntity orderLiftFixVoEntity = dataEntity.orderLiftFixVo;
        if (orderLiftFixVoEntity == null) {
            orderLiftFixVoEntity = new OrderLiftFixVoEntity();
        }
        orderLiftFixVoEntity.location = mReportdetail.location;
        orderLiftFixVoEntity.paymentPartDescription = mReportdetail.paymentPartDescription;
        if (list != null && !list.isEmpty()) {
            mJobList.clear();
            mJobList.addAll(list);
            orderType = mReportdetail.orderCategory;
            isStuck = mReportdetail.isStuck;

            if (5 == orderType) {
                mMaintainAdapter = new EvOrderDetailMaintainAdapter(mContext, mJobList, orderLiftFixVoEntity);
                mListView.setAdapter(mMaintainAdapter);
            } else if (4 == orderType) {
                mRepairAdapter = new EvOrderDetailRepairAdapter(mContext, mJobList, sourceSystem, orderLiftFixVoEntity);
                mListView.setAdapter(mRepairAdapter);
            }
            if (5 == orderType) {
                mMaintainAdapter.notifyDataSetChanged();
            } else if (4 == orderType) {
                mRepairAdapter.notifyDataSetChanged();
            }
        }
        // 最终显示工单相关的数据
        initReportDetailData();
    }

    /**
     * 处理按钮权限
     */
    private void handleButton(ButtonPowerVoEntity buttonPowerVo){
        // Copies the six server permissions into the flags that initBtns reads; a null argument
        // leaves every flag as it was.
        if(buttonPowerVo != null){
            mIsCanFenpai = buttonPowerVo.assign;
            mIsCanQiangdan = buttonPowerVo.grab;
            mIsCanZhixing = buttonPowerVo.handle;
            mIsCanOver = buttonPowerVo.finish;
            mIsCanOverToo = buttonPowerVo.over;
            mIsCanTranslate = buttonPowerVo.forward;
        }

    }

    /**
     * 对多边按钮的控制操作。
     */
    private void initReportDetailData() {
        // Copies detail values into fields read later by getEvJobIntentBean, the execute and reply
        // requests, and the finish request, so it must run before any button is enabled.
        phoneNumber = mReportdetail.phoneNumber;
        orderId = mReportdetail.orderId;
        orderCode = mReportdetail.orderCode;
        // The wrapper's job code is refreshed on every load, so queued offline work carries the
        // current order code.
        mOfflineJobBean.setJobcode(orderCode);
        mReportId = mReportdetail.createUserId;

        orderStatus = mReportdetail.orderStatus;
        orderType = mReportdetail.orderCategory;
        orderCategoryName = mReportdetail.orderCategoryName;

        // The source from the detail replaces the intent extra; for repair orders the adapter is
        // told, because its rows depend on the source.
        sourceSystem = mReportdetail.orderSource;
        if (orderType == 4) {
            //通知刷新电梯来源
            if (mRepairAdapter != null) {
                mRepairAdapter.notify(sourceSystem);
            }
        }

        failureSystem = mReportdetail.failureSystem;
        failureSystemName = mReportdetail.failureSystemName;
        orderTypeId = mReportdetail.orderTypeId;
        regionId = mReportdetail.regionId;
        supplierId = mReportdetail.supplierId;
        equipId = mReportdetail.equipmentId;
        equipCode = mReportdetail.equipmentCode;
        equipType = mReportdetail.liftType;
        shipcode = mReportdetail.productCode;
        positiondesp = mReportdetail.location;
        regionName = mReportdetail.regionName;
        // The user's supplier ids are reread on each load and are used by the supplier checks in
        // onEventBusListener and loadCacheData.
        supplierIdList = ElevUserUtils.getSupplierIdList();
        // The header is drawn before initBtns, which needs orderType and orderStatus as set above.
        initReportDetailView();
        initBtns();
    }

    private void initBtns() {
        // Every button is first disabled and hidden, then only the buttons for the current
        // category and status are shown. A category or status without a branch, such as category 4
        // with status 4 or 7, leaves an empty visible bar.
        mLinearBtn.setVisibility(View.VISIBLE);
        //设置按钮的状态
        mTextOne.setEnabled(false);
        mTextTwo.setEnabled(false);
        mTextStreen.setEnabled(false);

        //设置按钮所有的都不显示
        mTextOne.setVisibility(View.GONE);
        mTextTwo.setVisibility(View.GONE);
        mTextStreen.setVisibility(View.GONE);

        // Maintenance orders. Status 1: reply, assign, grab. Status 2: reply, execute. Status 3:
        // reply, then execute or finish. Status 6: view record and close. Statuses 4 and 7: view
        // record only. The reply or view button is enabled whenever it is shown; the other buttons
        // need their permission flag.
        if (5 == orderType) {
            if (orderStatus == 1) {
                mTextOne.setVisibility(View.VISIBLE);
                mTextTwo.setVisibility(View.VISIBLE);
                mTextStreen.setVisibility(View.VISIBLE);
                mTextOne.setText("回复");
                mTextTwo.setText("分派");
                mTextStreen.setText("抢单");

                //按钮权限判断-分派
                if(mIsCanFenpai){
                    mTextTwo.setEnabled(true);
                }

                //按钮权限判断-抢单
                if(mIsCanQiangdan){
                    mTextStreen.setEnabled(true);
                }

                mTextOne.setEnabled(true);
            } else if (orderStatus == 2) {
                mTextOne.setVisibility(View.VISIBLE);
                mTextTwo.setVisibility(View.VISIBLE);
                mTextOne.setText("回复");
                mTextTwo.setText("执行");

                //按钮权限判断-执行
                if(mIsCanZhixing){
                    mTextTwo.setEnabled(true);
                }

                mTextOne.setEnabled(true);
            } else if (orderStatus == 3) {
                mTextOne.setVisibility(View.VISIBLE);
                mTextTwo.setVisibility(View.VISIBLE);
                mTextOne.setText("回复");

                //有未提交的电梯检查项时显示执行按钮
                if ((mOrderLiftInspectionItemVos.size() > 0 || mOrderLiftInspectionGroupItemVos.size() > 0) && !mInspectionItemsIsSubmit) {
                    mTextTwo.setText("执行");
                    mTextTwo.setEnabled(true);
                } else {
                    mTextTwo.setText("完成");
                    //按钮权限判断-完成
                    if(mIsCanOver){
                        mTextTwo.setEnabled(true);
                    }
                }
                mTextOne.setEnabled(true);
            } else if (orderStatus == 6) {
                mTextOne.setVisibility(View.VISIBLE);
                mTextOne.setEnabled(true);
                mTextOne.setText("查看记录详情");
                mTextStreen.setVisibility(View.VISIBLE);
                mTextStreen.setText("完结");

                //按钮权限判断-完结
                if(mIsCanOverToo){
                    mTextStreen.setEnabled(true);
                }

            } else if (orderStatus == 4 || orderStatus == 7) {
                mTextOne.setVisibility(View.VISIBLE);
                mTextOne.setText("查看记录详情");
                mTextOne.setEnabled(true);
            }
        }
        // Repair orders. Status 1: reply, assign, grab. Statuses 2 and 3: reply, execute or
        // finish, forward. Status 6: only the close button, enabled by mIsCanOverToo.
        if (4 == orderType) {
            if (orderStatus == 1) {
                mTextOne.setVisibility(View.VISIBLE);
                mTextTwo.setVisibility(View.VISIBLE);
                mTextStreen.setVisibility(View.VISIBLE);
                mTextOne.setText("回复");
                mTextTwo.setText("分派");
                mTextStreen.setText("抢单");

                //按钮权限判断-分派
                if(mIsCanFenpai){
                    mTextTwo.setEnabled(true);
                }
                //按钮权限判断-抢单
                if(mIsCanQiangdan){
                    mTextStreen.setEnabled(true);
                }
                mTextOne.setEnabled(true);
            } else if (orderStatus == 2) {
                mTextOne.setVisibility(View.VISIBLE);
                mTextTwo.setVisibility(View.VISIBLE);
                mTextStreen.setVisibility(View.VISIBLE);
                mTextOne.setText("回复");
                mTextTwo.setText("执行");
                mTextStreen.setText("转发");
                //按钮权限判断-执行
                if(mIsCanZhixing){
                    mTextTwo.setEnabled(true);
                }
                //按钮权限判断-转发
                if(mIsCanTranslate){
                    mTextStreen.setEnabled(true);
                }
                mTextOne.setEnabled(true);
            } else if (orderStatus == 3) {
                mTextOne.setVisibility(View.VISIBLE);
                mTextTwo.setVisibility(View.VISIBLE);
                mTextStreen.setVisibility(View.VISIBLE);
                mTextOne.setText("回复");
                mTextTwo.setText("完成");
                mTextStreen.setText("转发");
                //按钮权限判断-完成
                if(mIsCanOver){
                    mTextTwo.setEnabled(true);
                }
                //按钮权限判断-转发
                if(mIsCanTranslate){
                    mTextStreen.setEnabled(true);
                }
                mTextOne.setEnabled(true);
            } else if (orderStatus == 6) {
                mTextStreen.setVisibility(View.VISIBLE);
                mTextStreen.setText("完结");
                //按钮权限判断-完结
                if(mIsCanOverToo){
                    mTextStreen.setEnabled(true);
                }
            }
        }
    }

    /**
     * 字段信息的输入
     */
    private void initReportDetailView() {
        // Fills one of the two headers and hides the other. All times go through
        // TimeUtils.changeTampToDate with the pattern "yyyy-MM-dd HH:mm:ss".
        if (5 == orderType) {
            mLayoutMaintainJob.setVisibility(View.VISIBLE);
            mLayoutRepairJob.setVisibility(View.GONE);
            // The actual start time is shown only from status 3 onward, and is read from
            // handleTime; the end time below is shown only for statuses 4, 6 and 7.
            if (orderStatus == 3 || orderStatus == 4 || orderStatus == 6 || orderStatus == 7) {
                if (!TextUtils.isEmpty(mReportdetail.createTime + "")) {
                    mTextMaintainJobStartTime.setVisibility(View.VISIBLE);
                    String createDate = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mReportdetail.handleTime + "");
                    mTextMaintainJobStartTime.setText("实际开始时间：" + createDate);
                } else {
                    mTextMaintainJobStartTime.setVisibility(View.GONE);
                }
            }
            if (orderStatus == 4 || orderStatus == 6 || orderStatus == 7) {
                if (!TextUtils.isEmpty(mReportdetail.finishTime + "")) {
                    mTextMaintainJobEndTime.setVisibility(View.VISIBLE);
                    String createDate = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mReportdetail.finishTime + "");
                    mTextMaintainJobEndTime.setText("实际完成时间：" + createDate);
                } else {
                    mTextMaintainJobEndTime.setVisibility(View.GONE);
                }
            }
            mTextMaintainJobCode.setText("工单编号：" + mReportdetail.orderCode);
            mTextMaintainJobTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mReportdetail.createTime + ""));
            mTextMaintainJobType.setText("工单类型：" + "保养工单");
            mTextMaintainJobName.setText("电梯名称：" + mReportdetail.equipmentName);
            mTextMaintainJobPosition.setText("电梯位置：" + mReportdetail.location);
            mTextMaintainJobEquipCode.setText("电梯编码：" + mReportdetail.equipmentCode);
            mTextMaintainJobShipCode.setText("生产编号：" + mReportdetail.productCode);
            mTextMaintainJobBrandName.setText("品牌名称：" + mReportdetail.brandName);
            // A null brand field would print as the text "null" after concatenation, so the row is
            // hidden when the field is empty or literally "null".
            if (TextUtils.isEmpty(mReportdetail.brandName) || "null".equals(mReportdetail.brandName)) {
                mTextMaintainJobBrandName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mReportdetail.equipmentId + "")) {
                mBtnMaintainJobEquipDetail.setVisibility(View.VISIBLE);
            } else {
                mBtnMaintainJobEquipDetail.setVisibility(View.INVISIBLE);
            }
            // The planned start and end rows take their values from planBeginTime and planEndTime.
            if ((!TextUtils.isEmpty(mReportdetail.createTime + ""))) {
                mTextMaintainJobPlanStartTime.setVisibility(View.VISIBLE);
                String createDate = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mReportdetail.planBeginTime + "");
                mTextMaintainJobPlanStartTime.setText("计划开始时间：" + createDate);
            } else {
                mTextMaintainJobPlanStartTime.setVisibility(View.GONE);
            }
            if ((!TextUtils.isEmpty(mReportdetail.finishTime + ""))) {
                mTextMaintainJobPlanEndTime.setVisibility(View.VISIBLE);
                String createDate = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mReportdetail.planEndTime + "");
                mTextMaintainJobPlanEndTime.setText("计划结束时间：" + createDate);
            } else {
                mTextMaintainJobPlanEndTime.setVisibility(View.GONE);
            }
        } else if (orderType == 4) {
            mLayoutMaintainJob.setVisibility(View.GONE);
            mLayoutRepairJob.setVisibility(View.VISIBLE);
            // For repair orders, the arrival and completion rows follow the same status rules as
            // the maintenance start and end rows.
            if (orderStatus == 3 || orderStatus == 4 || orderStatus == 6 || orderStatus == 7) {
                if (!TextUtils.isEmpty(mReportdetail.createTime + "")) {
                    mTextRepairJobDoTime.setVisibility(View.VISIBLE);
                    String createDate = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mReportdetail.handleTime + "");
                    mTextRepairJobDoTime.setText("到达时间：" + createDate);
                } else {
                    mTextRepairJobDoTime.setVisibility(View.GONE);
                }
            }
            if (orderStatus == 4 || orderStatus == 6 || orderStatus == 7) {
                if (!TextUtils.isEmpty(mReportdetail.finishTime + "")) {
                    mTextRepairJobOverTime.setVisibility(View.VISIBLE);
                    String createDate = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mReportdetail.finishTime + "");
                    mTextRepairJobOverTime.setText("完成时间：" + createDate);
                } else {
                    mTextRepairJobOverTime.setVisibility(View.GONE);
                }
            }
            // The location, code, detail-button, production-code and brand rows are shown or
            // hidden together, and brand is hidden again when empty or "null".
            if (!TextUtils.isEmpty(mReportdetail.equipmentId + "")) {

                mTextRepairJobPosition.setVisibility(View.VISIBLE);
                mTextRepairJobEquipCode.setVisibility(View.VISIBLE);
                mBtnRepairJobEquipDetail.setVisibility(View.VISIBLE);
                mTextRepairJobShipCode.setVisibility(View.VISIBLE);
                mTextRepairJobBrandName.setVisibility(View.VISIBLE);
                mTextRepairJobPosition.setText("电梯位置：" + mReportdetail.location);
                mTextRepairJobEquipCode.setText("电梯编码：" + mReportdetail.equipmentCode);
                mTextRepairJobShipCode.setText("生产编号：" + mReportdetail.productCode);
                mTextRepairJobBrandName.setText("品牌名称：" + mReportdetail.brandName);
                if (TextUtils.isEmpty(mReportdetail.brandName) || "null".equals(mReportdetail.brandName)) {
                    mTextRepairJobBrandName.setVisibility(View.GONE);
                }
            } else {
                mTextRepairJobPosition.setVisibility(View.GONE);
                mTextRepairJobEquipCode.setVisibility(View.GONE);
                mBtnRepairJobEquipDetail.setVisibility(View.GONE);
                mTextRepairJobShipCode.setVisibility(View.GONE);
                mTextRepairJobBrandName.setVisibility(View.GONE);
            }
            mTextRepairJobCode.setText("工单编号：" + mReportdetail.orderCode);
            // One formatted creation time feeds both the header time and the report-time row.
            String createDate = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mReportdetail.createTime + "");
            mTextRepairJobTime.setText(String.valueOf(createDate));
            mTextRepairJobType.setText("工单类型：" + "维修工单");
            mTextRepairJobFaultPhenomena.setText("故障现象：" + mReportdetail.failureSystemName + " " + mReportdetail.orderTypeName);
            mTextRepairJobFrom.setText("工单来源：" + mReportdetail.orderSourceName);
            mTextRepairJobName.setText("电梯名称：" + mReportdetail.equipmentName);
            mTextRepairJobReportTime.setText("报事时间：" + createDate);
            mTextRepairJobReportPName.setText("报 事 人：" + mReportdetail.createUserName);
            mTextRepairJobReportPPhone.setText("报事人电话：" + mReportdetail.phoneNumber);
            // INVISIBLE rather than GONE keeps the phone icon's space in the row when there is no
            // number.
            if (!TextUtils.isEmpty(mReportdetail.phoneNumber)) {
                mBtnRepairJobPhone.setVisibility(View.VISIBLE);
            } else {
                mBtnRepairJobPhone.setVisibility(View.INVISIBLE);
            }
            mTextRepairJobContent.setText(mReportdetail.orderContent);
        }
    }


    /**
     * 总线事件的相关处理
     *
     * @param eventAction event
     */
    @Override
    protected void onEventBusListener(EventAction eventAction) {
        // Most cases end in getData plus mCanRefreshJobList = true, so the screen reloads and, on
        // exit, the list screen is told to refresh.
        switch (eventAction.getType()) {
            case EV_SELECT_WORKER:
                // Reloads only if the assign flow was started from this screen.
                if (selectPersomTab == 1) {
                    getData();
                    mCanRefreshJobList = true;
                }
                break;
            /**
             * 扫码的接口调用
             */
            case QRCODE_CALLBACK:
                // Scan results are handled only when this screen launched the scanner, and the
                // flag is cleared at once so one result is used once.
                if (!mSaomiaoRefresh) {
                    return;
                }
                mSaomiaoRefresh = false;
                // For source-1 orders, a non-empty scanned code is checked against the offline
                // equipment file of the order's region before anything is executed.
                if (1 == sourceSystem) {//crm来源的
                    CrmequipCode = (String) eventAction.getData1();
                    if (CrmequipCode == null || "".equals(CrmequipCode)) {
                        showToast("扫码的结果为空");
                    } else {
                        loadCacheData(regionId);

                    }
                } else {//非crm来源
                    String strCode = (String) eventAction.getData1();
                    // For other sources the scanned code must equal the order's equipment code
                    // exactly; for example, scanning the order's own code submits execute, and any
                    // other code only shows a toast.
                    if (equipCode.equals(strCode)) {
                        getEvJobDetailDoing();
                    } else {
                        showToast("设备不符！");
                    }
                }
                break;
            case EV_SELECT_ELEVATOR:
                //选择电梯成功后的处理
                if (!mCrmselectEle) {
                    return;
                }
                mCrmselectEle = false;
                // The picked elevator becomes the execute target, and the request is filled the
                // same way as in getCrmSMData.
                RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity elevator = (RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity) eventAction.getData1();
                equipId = elevator.equipmentId;
                mHandleOrderEntity.targetId = equipId;
                mHandleOrderEntity.targetType = 2;
                mHandleOrderEntity.isSys = 2;
                mHandleOrderEntity.isApp = 2;
                mHandleOrderEntity.orderId = orderId;
                mHandleOrderEntity.orderSource = sourceSystem;
                mHandleOrderEntity.phoneNumber = phoneNumber;

                //这里控制执行的时候供应商权限控制
                boolean isgysOk = false;
                // With the execute permission, the check passes at once. Otherwise it passes only
                // when the order's supplierId is in the user's supplier list and the elevator's
                // maintenanceCompany is in it too. Example: user list [s1, s2], order s1, elevator
                // s2 passes; elevator s3 shows 供应商不匹配. An empty maintenanceCompany stops with its
                // own toast.
                if (!mIsCanZhixing || mHandleOrderEntity == null){
                    for (int j = 0; j < supplierIdList.size(); j++) {
                        if (supplierId.equals(supplierIdList.get(j))){
                            String mSupplierId = elevator.maintenanceCompany;
                            if (mSupplierId == null || "".equals(mSupplierId)) {
                                showToast("设备供应商为空");
                                return;
                            }
                            if (supplierIdList.size() <= 0){
                                isgysOk = false;
                            }else {
                                for (int i = 0; i < supplierIdList.size(); i++) {
                                    if (mSupplierId.equals(supplierIdList.get(i))){
                                        if (mHandleOrderEntity == null) {
                                            isgysOk = false;
                                        }else {
                                            isgysOk = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }else{
                    isgysOk = true;
                }

                if (isgysOk){
                    getEvJobDetailDoing();
                }else {
                    showToast("供应商不匹配");
                }

                break;
            /**
             * 工单转发
             */
            case EV_TRANSMIT:
                // Forwarding finished elsewhere, so the order is reloaded.
                getData();
                mCanRefreshJobList = true;
                break;
            case OVER_JOB:
            case EV_OVER_JOB:
                getData();
                mCanRefreshJobList = true;
                break;
            /**
             * 执行工单成功回调
             */
            case JOB_SETDO_CALLBACK:
                // Execution succeeded online; reload and, for maintenance orders, open the
                // checklist.
                jumpToDetail(false);
                break;
            /**
             * 执行工单离线成功回调
             */
            case JOB_SETDO_OFFLINE_CALLBACK:
                // Execution was queued offline. Instead of reloading, status is set to 3 and
                // finish permission granted locally, so the buttons match what the server will
                // have once the queue is sent.
                dialogOff();
                orderStatus = 3;
                //设置按钮权限为完成权限
                mIsCanOver = true;


                initBtns();
                //非电梯工单
                if(mHandleOrderEntity.isSys==1){
                    mTextTwo.setEnabled(false);
                }
                // A maintenance order with an unsubmitted checklist goes straight to the item
                // screen, or to the group screen when there are no flat items.
                if (5 == orderType) {
                    if (mOrderLiftInspectionItemVos != null && (mOrderLiftInspectionItemVos.size() > 0 || (mOrderLiftInspectionGroupItemVos != null && mOrderLiftInspectionGroupItemVos.size() > 0)) && !mInspectionItemsIsSubmit) {
                        EvCheckItemToReportBean evCheckItemToReportBean = new EvCheckItemToReportBean();
                        evCheckItemToReportBean.setRegionId(mReportdetail.regionId);
                        evCheckItemToReportBean.setEquipmentId(mReportdetail.equipmentId);
                        evCheckItemToReportBean.setEquipmentName(mReportdetail.equipmentName);
                        Intent intent;
                        if (mOrderLiftInspectionItemVos.size() > 0) {
                            intent = new Intent(EvOrderDetailActivity.this, com.calsalia.property.elevetor.activity.EvCheckItemActivity.class);
                            intent.putParcelableArrayListExtra("checkItem", mOrderLiftInspectionItemVos);

                        } else {
                            intent = new Intent(EvOrderDetailActivity.this, EvCheckGroupItemActivity.class);
                            intent.putParcelableArrayListExtra("checkGroupItem", mOrderLiftInspectionGroupItemVos);
                        }
                        EvJobIntentBean evJobIntentBean1 = getEvJobIntentBean();
                        evJobIntentBean1.planBeginTime = mReportdetail.planBeginTime;
                        evJobIntentBean1.planEndTime = mReportdetail.planEndTime;
                        evJobIntentBean1.standardTime = mReportdetail.standardTime;
                        evJobIntentBean1.handleTime = mReportdetail.handleTime;
                        intent.putExtra("reportBean", evCheckItemToReportBean);
                        intent.putExtra("evJobIntentBean", evJobIntentBean1);
                        intent.putExtra("orderId", mReportdetail.orderId);
                        intent.putExtra("orderCode", mReportdetail.orderCode);
                        startActivity(intent);
                    }
                }
                break;
            case JOB_OVER_OFFLINE_CALLBACK:
                // An offline finish closes this screen; the flag makes onDestroy ask the list to
                // refresh.
                mCanRefreshJobList = true;
                finish();
                break;
            /**
             * 回复工单成功的回调
             */
            case JOB_REPLY_CALLBACK:
                // The reply was sent, so queued replies are dropped before reloading, and they
                // will not be sent again with the next request.
                mOfflineJobBean.getEvOfflineJobBean().getOrderReplyEntity().clear();
                getData();
                break;
            case SEND_IMG_BEANS:
                // A payload that is not a List is caught and ignored; photos reach the reply
                // dialog only while it is showing.
                List beans = null;
                try {
                    beans = (List) eventAction.data1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (beans != null && mReplyDialog != null && mReplyDialog.isShowing()) {
                    mReplyDialog.notifyPhoto(beans);
                }
                break;
            case EV_MAINTAIN_OVER_FINISH:
                //无网时修改缓存使缓存与web操作一致
                if ((boolean) (eventAction.getData1())) {
                    if (!NetWorkUtils.isNetOK(EvOrderDetailActivity.this)) {
                        OrderDetailsEntity.DataEntity phototCacheBean = JSON.parseObject(EvJobDetailDao.getEvJobDetailCache("" + orderId), OrderDetailsEntity.DataEntity.class);
                        phototCacheBean.orderLiftInspectionItemVoList.clear();
                        phototCacheBean.inspectionItemsIsSubmit = true;
                        phototCacheBean.orderDetail.orderStatus = 3;
                        phototCacheBean.buttonPowerVo.finish = true;

                        String item = JSON.toJSONString(phototCacheBean);
                        // The old cache entry is deleted before the new JSON is saved under the
                        // same order id.
                        EvJobDetailDao.deleteEvJobDetailCache("" + orderId);
                        EvJobDetailDao.saveEvJobDetailCache("" + orderId, item);
                    }
                }
                getData();
                mCanRefreshJobList = true;
                break;
            default:
                break;
        }

    }

    /**
     * 跳转到检查项页面
     *
     * @param back 是否只查看：查看记录详情为 true，执行成功回调为 false
     */
    private void jumpToDetail(boolean back) {
        // Drops the already-handled execute request and queued replies from the wrapper. When
        // online, getData returns before its response arrives, so the intent below carries the
        // checklist lists from the previous load.
        mOfflineJobBean.getEvOfflineJobBean().setEvJobSetDoRequestBean(null);
        mOfflineJobBean.getEvOfflineJobBean().getOrderReplyEntity().clear();
        getData();
        mCanRefreshJobList = true;
        if (5 == orderType) {
            // Only maintenance orders with at least one checklist list open a screen; the flat
            // item screen wins when both lists have entries.
            if (mOrderLiftInspectionItemVos != null && (mOrderLiftInspectionItemVos.size() > 0 || mOrderLiftInspectionGroupItemVos.size() > 0)) {
                EvCheckItemToReportBean evCheckItemToReportBean = new EvCheckItemToReportBean();
                evCheckItemToReportBean.setRegionId(mReportdetail.regionId);
                evCheckItemToReportBean.setEquipmentId(mReportdetail.equipmentId);
                evCheckItemToReportBean.setEquipmentName(mReportdetail.equipmentName);
                Intent intent;
                if (mOrderLiftInspectionItemVos.size() > 0) {
                    intent = new Intent(EvOrderDetailActivity.this, com.calsalia.property.elevetor.activity.EvCheckItemActivity.class);
                    intent.putParcelableArrayListExtra("checkItem", mOrderLiftInspectionItemVos);

                } else {
                    intent = new Intent(EvOrderDetailActivity.this, EvCheckGroupItemActivity.class);
                    intent.putParcelableArrayListExtra("checkGroupItem", mOrderLiftInspectionGroupItemVos);
                }
                EvJobIntentBean evJobIntentBean = getEvJobIntentBean();
                evJobIntentBean.planBeginTime = mReportdetail.planBeginTime;
                evJobIntentBean.planEndTime = mReportdetail.planEndTime;
                evJobIntentBean.standardTime = mReportdetail.standardTime;
                evJobIntentBean.handleTime = mReportdetail.handleTime;
                intent.putExtra("reportBean", evCheckItemToReportBean);
                intent.putExtra("evJobIntentBean", evJobIntentBean);
                intent.putExtra("orderId", mReportdetail.orderId);
                intent.putExtra("orderCode", mReportdetail.orderCode);
                // The onlyShow extra is added only when true, so the checklist screen receives it
                // only for view-record taps.
                if (back) {
                    intent.putExtra("onlyShow", back);
                }
                startActivity(intent);
            }
        }
    }

    /*----------
     * crm 来源具体点击事件的处理
     */

    /**
     * 获取crm扫码后的详情信息
     */
    public void loadCacheData(String regionId) {
        // The offline equipment file is looked up by regionId under the "elev/equipment" offline
        // path; a missing or empty file, or one without a building list, shows the no-cache toast.
        if (!TextUtils.isEmpty(regionId)) {
            String offlinePathEv = FileUtils.getOfflinePath("elev/equipment");
            String folderPath[] = {offlinePathEv};
            String readFile = FileUtils.readFile(folderPath, regionId);
            if (TextUtils.isEmpty(readFile)) {
                showToast(R.string.toast_no_ev_cache_data);
            } else {
                //导入关系数据
                RegionBuildBean buildBean = JSON.parseObject(readFile, RegionBuildBean.class);
                if (buildBean == null || buildBean.data == null || buildBean.data.list == null) {
                    showToast(R.string.toast_no_ev_cache_data);
                    return;
                }
                List<RegionBuildBean.DataEntity.ListEntity> list = buildBean.data.list;
                if (list.isEmpty()) {
                    return;
                }
                RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity equipmentListEntity = null;
                // Every building and every equipment entry is scanned, so several entries with the
                // scanned code would each be processed.
                for (RegionBuildBean.DataEntity.ListEntity building :
                        list) {

                    List<RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity> equipmentList = building.equipmentList;
                    if (equipmentList == null || equipmentList.isEmpty()) {
                        continue;
                    }
                    for (RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity equipment :
                            equipmentList) {

                        // A code match is compared with the field set by the scan event, not with
                        // a parameter.
                        if (CrmequipCode.equals(equipment.equipmentCode)) {

                            String  supplierId = equipment.maintenanceCompany;
                            boolean isshequOk = false;
                            // With an empty supplier list the flag stays false, so nothing is
                            // executed; the match is still recorded, so the no-cache toast is not
                            // shown.
                            if (supplierIdList.size() > 0){

                                for (int i = 0; i < supplierIdList.size(); i++) {

                                    // Every pass makes the same membership test. If the
                                    // equipment's maintenanceCompany is not in the user's list,
                                    // the loading dialog is closed and 非本公司电梯！ is shown.
                                    if (!supplierIdList.contains(supplierId)){
                                        isshequOk = false;
                                        dialogOff();
                                        showToast("非本公司电梯！");
                                        break;
                                    }else {
                                        if (regionId.equals(regionId)) {
                                            isshequOk = true;
                                        }else {
                                            isshequOk = false;
                                            dialogOff();
                                            showToast("非本小区设备！");
                                            break;
                                        }
                                    }
                                }
                            }
                            if (isshequOk){
                                getCrmSMData(equipment);
                            }

                            // Recorded even when the supplier check failed, so the final toast
                            // means only that no equipment matched.
                            equipmentListEntity = equipment;
                        }
                    }
                }
                if (equipmentListEntity == null) {
                    showToast(R.string.toast_no_ev_cache_data);
                }
            }
        } else {
            showToast("该工单没有关联小区");
        }
    }

    /**
     * 扫码获得的电梯信息
     *
     * @param equipment 电梯对象
     */
    public void getCrmSMData(RegionBuildBean.DataEntity.ListEntity.EquipmentListEntity equipment) {
        // The local equipId shadows the field, so the scanned target goes only into the request,
        // not into this.equipId.
        int equipId = equipment.equipmentId;
        mHandleOrderEntity.targetId = equipId;
        //选择了电梯
        mHandleOrderEntity.targetType = 2;
        mHandleOrderEntity.isSys = 2;
        mHandleOrderEntity.isApp = 2;
        mHandleOrderEntity.orderId = orderId;
        mHandleOrderEntity.orderSource = sourceSystem;
        mHandleOrderEntity.phoneNumber = phoneNumber;

        // Submits execute with the equipment found in the cached region file as the target.
        getEvJobDetailDoing();


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.activity_job_detail_one) {
            //左边的按钮
            if (ButtonUtils.isFastDoubleClick(R.id.activity_job_detail_one)) {
                return;
            }
            // First button: reply for statuses 1–3. For maintenance orders in statuses 4, 6 or 7
            // it opens the checklist in view-only mode; repair orders have no view action here.
            if (orderType == 5) {
                if (orderStatus == 1 || orderStatus == 2 || orderStatus == 3) {
                    replyJob();
                }
                if (orderStatus == 4 || orderStatus == 6 || orderStatus == 7) {
                    jumpToDetail(true);
                }
            } else if (orderType == 4) {
                if (orderStatus == 1 || orderStatus == 2 || orderStatus == 3) {
                    replyJob();
                }

            }
        } else if (id == R.id.activity_job_detail_two) {
            //中间按钮
            if (orderType == 5) {
                // Assign opens worker selection with selectWorkerType 1, and selectPersomTab lets
                // the resulting EV_SELECT_WORKER event trigger a reload.
                if (orderStatus == 1) {
                    if (orderId != 0) {
                        EvJobIntentBean bean = getEvJobIntentBean();
                        bean.selectWorkerType = 1;
                        Intent intent1 = EvSelectWorkerActivity.getIntent(mContext, bean);
                        if (intent1 != null) {
                            startActivity(intent1);
                            selectPersomTab = 1;
                        }
                    }
                } else if (orderStatus == 2) {
                    getEvJobDo();
                } else if (orderStatus == 3) {
                    // In status 3 the label set by initBtns decides the action: 执行 means the
                    // checklist is still unsubmitted and opens the checklist screen; any other
                    // label opens the maintenance finish screen.
                    if ("执行".equals(mTextTwo.getText().toString())) {
                        EvCheckItemToReportBean evCheckItemToReportBean = new EvCheckItemToReportBean();
                        evCheckItemToReportBean.setRegionId(mReportdetail.regionId);
                        evCheckItemToReportBean.setEquipmentId(mReportdetail.equipmentId);
                        evCheckItemToReportBean.setEquipmentName(mReportdetail.equipmentName);
                        Intent intent;
                        if (mOrderLiftInspectionItemVos.size() > 0) {
                            intent = new Intent(EvOrderDetailActivity.this, EvCheckItemActivity.class);
                            intent.putParcelableArrayListExtra("checkItem", mOrderLiftInspectionItemVos);
                        } else {
                            intent = new Intent(EvOrderDetailActivity.this, EvCheckGroupItemActivity.class);
                            intent.putParcelableArrayListExtra("checkGroupItem", mOrderLiftInspectionGroupItemVos);
                        }

                        intent.putExtra("reportBean", evCheckItemToReportBean);

                        EvJobIntentBean evJobIntentBean1 = getEvJobIntentBean();
                        evJobIntentBean1.planBeginTime = mReportdetail.planBeginTime;
                        evJobIntentBean1.planEndTime = mReportdetail.planEndTime;
                        evJobIntentBean1.standardTime = mReportdetail.standardTime;
                        evJobIntentBean1.handleTime = mReportdetail.handleTime;
                        evJobIntentBean1.equipmentName = mReportdetail.equipmentName;

                        intent.putExtra("evJobIntentBean", evJobIntentBean1);
                        intent.putExtra("orderId", mReportdetail.orderId);
                        intent.putExtra("orderCode", mReportdetail.orderCode);
                        startActivity(intent);
                    } else {
                        /**
                         * 跳转到完成界面
                         */
                        EvJobIntentBean evJobIntentBean = getEvJobIntentBean();
                        evJobIntentBean.planBeginTime = mReportdetail.planBeginTime;
                        evJobIntentBean.planEndTime = mReportdetail.planEndTime;
                        evJobIntentBean.standardTime = mReportdetail.standardTime;
                        evJobIntentBean.handleTime = mReportdetail.handleTime;
                        evJobIntentBean.equipmentName = mReportdetail.equipmentName;
                        Intent intent1 = EvJoboverMaintainActivity.getIntent(mContext, evJobIntentBean);
                        if (intent1 != null) {
                            startActivity(intent1);
                        }
                    }
                }
            } else if (orderType == 4) {
                if (orderStatus == 1) {
                    if (orderId != 0) {
                        EvJobIntentBean bean = getEvJobIntentBean();
                        bean.selectWorkerType = 1;
                        Intent intent1 = EvSelectWorkerActivity.getIntent(mContext, bean);
                        if (intent1 != null) {
                            startActivity(intent1);
                            selectPersomTab = 1;
                        }
                    }
                } else if (orderStatus == 2) {
                    getEvJobDo();
                } else if (orderStatus == 3) {
                    // Finishing a repair order opens the fault-parts screen with the current order
                    // snapshot.
                    Intent intent1 = EvAddFaultPartsActivity.getIntent(mContext, getEvJobIntentBean());
                    if (intent1 != null) {
                        startActivity(intent1);
                    }
                }
            }
        } else if (id == R.id.activity_job_detail_stree) {
            if (ButtonUtils.isFastDoubleClick(R.id.activity_job_detail_stree)) {
                return;
            }
            // Third button: grab in status 1, forward for repair orders in statuses 2 and 3, and
            // the close dialog in status 6.
            if (orderType == 5) {
                if (orderStatus == 6) {
                    showElvJobFinishDialog();
                } else if (orderStatus == 1) {
                    getEvJobDetailSetDoing();
                }
            } else if (orderType == 4) {
                if (orderStatus == 1) {
                    getEvJobDetailSetDoing();
                } else if (orderStatus == 2 || orderStatus == 3) {
                    //转发
                    Intent intent1 = EvJobTransmitActivity.getIntent(mContext, getEvJobIntentBean());
                    if (intent1 != null) {
                        startActivity(intent1);
                    }
                } else if (orderStatus == 6) {
                    showElvJobFinishDialog();
                }
            }
        } else if (id == R.id.equipDetail_ev_maintainjobDetail) {//保养
            // Both equipment-detail buttons open the same fault-record screen with the order
            // snapshot.
            Intent intent = EvFaultRecordActivity.getIntent(mContext, getEvJobIntentBean());
            if (intent != null) {
                startActivity(intent);
            }
        } else if (id == R.id.equipDetail_ev_repairjobDetail) {//维修
            Intent intent1 = EvFaultRecordActivity.getIntent(mContext, getEvJobIntentBean());
            if (intent1 != null) {
                startActivity(intent1);
            }
        } else if (id == R.id.phoneIcon_ev_repairjobDetail) {
            //报事人员拨打电话
            CallPhoneUtils.showCallPhoneDialog(mContext, mReportdetail.phoneNumber);
        }
    }

    private EvJobIntentBean getEvJobIntentBean() {
        // Builds a fresh snapshot of the order for other screens; it requires mReportdetail to be
        // loaded.
        EvJobIntentBean bean = new EvJobIntentBean();
        bean.orderId = orderId;
        bean.orderCode = orderCode;
        // The orderReviewId slot carries the order status, as the reply attachments do in
        // replyJob.
        bean.orderReviewId = orderStatus;
        bean.orderTypeName = orderCategoryName;
        bean.regionId = regionId;
        bean.failureSystemName = failureSystemName;
        bean.equipmentId = equipId;
        bean.phoneNumber = phoneNumber;
        bean.equipmentCode = equipCode;
        bean.supplierId = supplierId;
        bean.orderTypeId = orderTypeId;

        bean.equipmentName = mReportdetail.equipmentName;
        // These two names from the detail replace the values assigned a few lines above.
        bean.failureSystemName = mReportdetail.failureSystemName;
        bean.orderTypeName = mReportdetail.orderTypeName;
        bean.orderCategory = orderType;
        return bean;
    }

    /**
     * 从网络获取数据
     */
    @Override
    protected void getData() {
        // Without network the cached DataEntity JSON is parsed at once. With no cache the method
        // only logs and shows a toast, so nothing on screen changes.
        if (!NetWorkUtils.isNetOK(EvOrderDetailActivity.this)) {
            String jobDetailCache = EvJobDetailDao.getEvJobDetailCache("" + orderId);
            if (TextUtils.isEmpty(jobDetailCache)) {
                Log.d("EvOrderDetailActivity=", "工单" + orderId + "暂无缓存数据！");
                showToast("工单" + orderId + "暂无缓存数据！");
                return;
            } else {
                initJobDetailDataCache(jobDetailCache);
            }
        } else {
            // Online, the loading dialog opens at request start. Both a fresh response and a
            // cached response pass through initJobDetailData, which expects the full envelope with
            // its code.
            EvJobDetailRequest.getInstance().getEvJobDetailData(orderId, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    super.onStartCallBack();
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String data) {
                    super.onSuccessCallBack(data);
                    dialogOff();
                    initJobDetailData(data);
                }

                @Override
                public void onFailureCallBack(HttpException e, String errorMsg) {
                    super.onFailureCallBack(e, errorMsg);
                    dialogOff();
                    showToast(R.string.http_failure);
                }

                @Override
                public void onCacheCallBack(String data) {
                    super.onCacheCallBack(data);
                    dialogOff();
                    initJobDetailData(data);
                }
            });

        }
    }


    /**
     * 执行抢单的方法
     */
    private void getEvJobDetailSetDoing() {

        // Grab request. Code 0 and code 1 both reload (code 1 shows the server's message); the
        // reload's own callbacks close the dialog. Any other code or unparsable JSON closes the
        // dialog and shows a failure toast.
        EvJobDetailRequest.getInstance().grabOrder(orderId, phoneNumber, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onLoadingCallBack(long current, long total, boolean isUploading) {
                super.onLoadingCallBack(current, total, isUploading);
            }

            @Override
            public void onSuccessCallBack(String data) {
                super.onSuccessCallBack(data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        showToast("接单成功");
                        getData();
                        mCanRefreshJobList = true;
                    } else if (code == 1) {
                        showToast(jsonObject.getString("message"));
                        getData();
                        mCanRefreshJobList = true;
                    } else {
                        dialogOff();
                        showToast(R.string.http_failure);
                    }
                } catch (JSONException e) {
                    dialogOff();
                    showToast(R.string.http_failure);
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                super.onFailureCallBack(e, errorMsg);
                showToast(errorMsg);
                dialogOff();
            }

            @Override
            public void onCacheCallBack(String data) {
                super.onCacheCallBack(data);
            }

        });
    }

    /**
     * 执行,开始执行。  -----离线
     */
    public void getEvJobDo() {

        // Fills the execute request with the order's own elevator as target; the scan or
        // non-elevator choice may later change its fields before submission.
        mHandleOrderEntity.targetId = equipId;
        //选择了电梯
        mHandleOrderEntity.targetType = 2;
        //app消单
        mHandleOrderEntity.isApp = 2;
        mHandleOrderEntity.isSys = 2;
        //工单类型
        mHandleOrderEntity.orderCategory = orderType;
        mHandleOrderEntity.orderId = orderId;
        mHandleOrderEntity.phoneNumber = phoneNumber;
        mHandleOrderEntity.orderSource = sourceSystem;
        mHandleOrderEntity.equipmentName = mReportdetail.equipmentName;
        mHandleOrderEntity.failureSystemName = mReportdetail.failureSystemName;
        mHandleOrderEntity.orderTypeName = mReportdetail.orderTypeName;

        //crm来源
        if (1 == sourceSystem) {
            // Source-1 orders choose between a non-elevator reason (position 0) and scanning
            // (position 1); other sources go straight to the scanner.
            DialogUtil.showActionSheet(mContext, new String[]{"非电梯工单", "扫码"}, new ActionSheet.ItemClikListener() {
                @Override
                public void onItemClick(ActionSheet paramActionSheet, int pos) {
                    switch (pos) {
                        case 0:
                            if (!ButtonUtils.isFastDoubleClick()) {
                                getNoneElvJobLables();
                            }

                            break;
                        case 1:

                            // The flag must be set before the scanner opens so that
                            // QRCODE_CALLBACK accepts the result.
                            mSaomiaoRefresh = true;
                            IntentUtil.startQrCodeActivity(mContext, false);
                            break;
                        default:
                            break;
                    }
                }
            }, "退出", null);
        } else {
            /**
             * 扫码
             */
            mSaomiaoRefresh = true;
            IntentUtil.startQrCodeActivity(mContext, false);
        }

    }

    /**
     * 提交执行工单
     */
    private void getEvJobDetailDoing() {
        //补充执行的参数
        mHandleOrderEntity.equipmentName = mReportdetail.equipmentName;
        mHandleOrderEntity.failureSystemName = mReportdetail.failureSystemName;
        mHandleOrderEntity.orderTypeName = mReportdetail.orderTypeName;
        mHandleOrderEntity.locationTime = System.currentTimeMillis();

        //请求一次开始执行工单
        mOfflineJobBean.getEvOfflineJobBean().setEvJobSetDoRequestBean(mHandleOrderEntity);
        new EvOfflineJobRequest(EvOrderDetailActivity.this, mOfflineJobBean, false, 1).commit();
    }

    /**
     * 获取 标签数据
     */
    private void getNoneElvJobLables() {
        // Fetches the non-elevator reason labels; the loading dialog closes after the labels are
        // handled or on failure.
        EvJobTranSmitRequest.getInstance().getNoneLiftLabelList(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String data) {
                initNoneElvJobLablesData(data);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                showToast(errorMsg);
                dialogOff();
            }
        });
    }

    /**
     * 非电梯工单
     *
     * @param data
     */
    private void initNoneElvJobLablesData(String data) {
        // A null response, a non-zero code or missing data shows a failure toast. Otherwise the
        // labels are paired into rows of two for the dialog.
        NoneLiftLabelListEntity noneLiftLabelListEntity = JSON.parseObject(data, NoneLiftLabelListEntity.class);
        if (noneLiftLabelListEntity != null && noneLiftLabelListEntity.code == 0 && noneLiftLabelListEntity.data != null) {
            // 接收返回的list数据
            List<NoneLiftLabelListEntity.DataEntity.ListEntity> list = noneLiftLabelListEntity.data.list;
            //设置重新分组的数据源
            List<List<NoneLiftLabelListEntity.DataEntity.ListEntity>> datas = new ArrayList<>();
            // Each odd index closes a row with that item first and the item before it second.
            // Example: labels a, b, c, d, e give rows [b, a], [d, c], then the odd count adds [e].
            for (int i = 0; i < list.size(); i++) {
                if (i % 2 == 1) {
                    List<NoneLiftLabelListEntity.DataEntity.ListEntity> row = new ArrayList<>();
                    row.add(list.get(i));
                    row.add(list.get(i - 1));
                    datas.add(row);
                }
            }
            if (list.size() % 2 != 0) {
                List<NoneLiftLabelListEntity.DataEntity.ListEntity> row = new ArrayList<>();
                row.add(list.get(list.size() - 1));
                datas.add(row);
            }
            // An empty label list shows the failure toast instead of an empty dialog.
            if (list.isEmpty()) {
                showToast(R.string.http_failure);
                return;
            }
            //弹出选择不同原因的对话框
            showElvNoneElvJobDialog(datas);

        } else {
            showToast(R.string.http_failure);
        }
    }

    /**
     * 设置非电梯工单原因对话框
     *
     * @param data
     */
    private void showElvNoneElvJobDialog(List<List<NoneLiftLabelListEntity.DataEntity.ListEntity>> data) {
        // Choosing a reason marks the execute request as non-elevator (isSys 1), stores the typed
        // reason and the label id, and submits at once.
        new ElvNoneElvJobDialog(mContext, data, new OnDialogCallbackListener() {
            @Override
            public void onElvNoneElvJobCallBack(String reason, NoneLiftLabelListEntity.DataEntity.ListEntity evNoModel) {
                //非电梯工单
                mHandleOrderEntity.isSys = 1;
                mHandleOrderEntity.orderReviewMemo = reason;
                mHandleOrderEntity.backLabel = evNoModel.labelId;
                getEvJobDetailDoing();
            }

        });
    }

    /**
     * 显示完成原因对话框
     */
    public void showElvJobFinishDialog() {
        // Nothing happens before the detail is loaded. The dialog gets two switches: the fee
        // question when needFee is 2, and the stuck question only for repair orders whose isStuck
        // is 2.
        if (mReportdetail == null) {
            return;
        }
        Log.d("testStuck", "isStuck的只=========" + isStuck + "=======传输的只===" + (4 == orderType && isStuck == 2));
        new ElvJobFinishDialog(mContext, mReportdetail.needFee == 2, 4 == orderType && isStuck == 2, new OnDialogCallbackListener() {
            @Override
            public void onElvJobFinishCallback(String reason, int isPay, int isStuck) {

                finishElvJob(reason, isPay, isStuck);
            }
        });
    }

    /**
     * 消单操作，完结操作
     *
     * @param reason 原因
     * @param isPay  是否收费
     * @param isStuck 是否确认困人
     */
    private void finishElvJob(String reason, int isPay, int isStuck) {
        // The dialog's answers become the close request: isPay goes to ifAgree and isStuck to
        // isValidFailure.
        OverOrderEntity entity = new OverOrderEntity();
        entity.ifAgree = isPay;
        entity.orderReviewMemo = reason;
        entity.isApp = 2;
        entity.phoneNumber = phoneNumber;
        entity.isValidFailure = isStuck;
        entity.orderId = orderId;
        EvJobDetailRequest.getInstance().getEvJobDetailOver(entity, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onLoadingCallBack(long current, long total, boolean isUploading) {
                super.onLoadingCallBack(current, total, isUploading);
            }

            // Code 0 and code 1 reload the order (code 1 shows the server message); other codes
            // and unparsable JSON only show a failure toast.
            @Override
            public void onSuccessCallBack(String data) {
                super.onSuccessCallBack(data);
                dialogOff();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        showToast("已经完结");
                        getData();
                        mCanRefreshJobList = true;
                    } else if (code == 1) {
                        showToast(jsonObject.getString("message"));
                        getData();
                        mCanRefreshJobList = true;
                    } else {
                        showToast(R.string.http_failure);
                    }
                } catch (JSONException e) {
                    showToast(R.string.http_failure);
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                super.onFailureCallBack(e, errorMsg);
                dialogOff();
                showToast(R.string.http_failure);
            }

            @Override
            public void onCacheCallBack(String data) {
                super.onCacheCallBack(data);
            }

        });

    }

    /**
     * 回复操作
     */
    public void replyJob() {
        // Opens the reply dialog; the callback builds one reply and sends it with any replies
        // still queued offline for this order.
        mReplyDialog = new EvReplyDialog(this, false, true, new OnDialogCallbackListener() {
            @Override
            public void onEvReplyCallback(int type, String strValue, String soundAddress, List<AttachEntity> scanImageList) {
                //先查询是否有未执行的回复工单
                OfflineJobBean offlineJobBean = OfflineJobService.getInstance().getOfflineJobBean(String.valueOf(orderId), 3);
                List<OrderReplyEntity> orderReplyEntity = null;
                if (offlineJobBean != null && offlineJobBean.getEvOfflineJobBean() != null
                        && offlineJobBean.getEvOfflineJobBean().getOrderReplyEntity() != null && offlineJobBean.getEvOfflineJobBean().getOrderReplyEntity().size() > 0) {
                    orderReplyEntity = offlineJobBean.getEvOfflineJobBean().getOrderReplyEntity();
                }
                //当前回复工单拼装
                OrderReplyEntity evJobReplyRequestBean = new OrderReplyEntity();
                //语音回复
                if (type == 1) {
                    evJobReplyRequestBean.soundUrl = soundAddress;
                    evJobReplyRequestBean.soundLength = strValue;
                } else {
                    evJobReplyRequestBean.orderReviewMemo = soundAddress;
                }
                // Every attached image is tagged with the current order status as its
                // orderReviewId.
                for (AttachEntity replyImageBean : scanImageList) {
                    replyImageBean.orderReviewId = orderStatus;
                }
                evJobReplyRequestBean.isApp = 2;
                evJobReplyRequestBean.locationTime = System.currentTimeMillis();
                evJobReplyRequestBean.attachReplyList = scanImageList;
                evJobReplyRequestBean.orderId = orderId;
                evJobReplyRequestBean.orderCategory = orderType;
                evJobReplyRequestBean.equipmentName = mReportdetail.equipmentName;
                evJobReplyRequestBean.failureSystemName = mReportdetail.failureSystemName;
                evJobReplyRequestBean.orderTypeName = mReportdetail.orderTypeName;
                mOfflineJobBean.setJobcode(orderCode);

                //加进之前未提交的回复
                if (orderReplyEntity != null && orderReplyEntity.size() > 0) {
                    mOfflineJobBean.getEvOfflineJobBean().setOrderReplyEntity(orderReplyEntity);
                }
                //再加入当前回复
                mOfflineJobBean.getEvOfflineJobBean().getOrderReplyEntity().add(evJobReplyRequestBean);
                // Sent with mode 2; JOB_REPLY_CALLBACK later clears the queue and reloads.
                new EvOfflineJobRequest(mContext, mOfflineJobBean, false, 2).commit();

            }
        });
    }

    /**
     * 执行车的回调
     */
    private void getJobDetailZx() {
        // Replaces any earlier attachment with one record built from the current path, type,
        // review id, last known address and timestamp.
        mDoImageList.clear();
        AttachEntity bean = new AttachEntity();
        bean.adjunctType = mAdjunctType;
        bean.adjunctUrl = newPath;
        bean.orderReviewId = mOrderReviewId;
        bean.location = mLocationAddress;
        bean.locationTime = TimeUtils.getTimeTamp();
        mDoImageList.add(bean);

        mHandleOrderEntity.attachHandleList = mDoImageList;

        // Maintenance orders and repair orders not from source 1 submit execute through handler
        // message 3. Repair orders from source 1 first open the building/elevator picker, whose
        // result returns as EV_SELECT_ELEVATOR.
        if (5 == orderType) {
            mHandler.sendEmptyMessage(3);
        } else if (4 == orderType && 1 != sourceSystem) {
            mHandler.sendEmptyMessage(3);
        } else {
            //设置参数并跳转电梯选择界面
            dialogOff();
            Intent intent = EvFromCrmSelectBuildActivity.getIntent(mContext, regionId);
            if (intent != null) {
                intent.putExtra("orderId", equipId);
                startActivity(intent);
                mCrmselectEle = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // If any action changed the order, EV_CREATE_JOB is posted before the screen goes away so
        // that listeners can refresh.
        if (mCanRefreshJobList) {
            EventAction eventAction = new EventAction<>(EventType.EV_CREATE_JOB);
            EventBusManager.getInstance().post(eventAction);

        }
        // Location updates are stopped only if they were started.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 does nothing, 2 builds the attachment and routes execution, and 3 submits
        // execute; the handler runs these on a later turn of the message loop.
        switch (msg.what) {
            case 1:
                break;
            case 2:
                /**
                 * 执行车的回调
                 */
                getJobDetailZx();
                break;
            case 3:
                /**
                 * 执行车
                 */
                getEvJobDetailDoing();
                break;
            default:
                break;
        }
    }


}
