/*
 * Shows one work order in two tabs, an info page and a follow-up page, and carries out the order's
 * actions from that screen. The order detail comes either from the DataHolder entry "detail" or
 * from FmJobDetailService, whose replies arrive in onJobDetailSuccess and then flow through
 * initData into the fragments and an offline draft (OfflineJobBean). Action requests are first
 * written into that draft by initJobDo or the dialog callbacks, then sent with jobDoAndReply in
 * mode 1 (handle) or mode 2 (reply). Event-bus actions drive reloads, toasts, scan results and
 * navigation. When the order has changed, onDestroy asks the job list to refresh.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.NewFmJobDetialNewAdapter;
import com.calsalia.fm.bean.FmReasonNotEquipBean;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.BaseFmOrderReviewBean;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmDetailDtoBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.bean.fmbean.FmHandleRequestBean;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.bean.fmbean.FmJobListBean;
import com.calsalia.fm.bean.fmbean.FmMeterReadBean;
import com.calsalia.fm.bean.fmbean.FmOfflineOrderRequestBean;
import com.calsalia.fm.bean.fmbean.FmPlanListBean;
import com.calsalia.fm.bean.fmbean.FmReplyRequestBean;
import com.calsalia.fm.bean.fmbean.FmSelectReasonBean;
import com.calsalia.fm.bean.fmbean.PlanAndInstructorDto;
import com.calsalia.fm.business.offline.FmOfflineJobService;
import com.calsalia.fm.cache.DataHolder;
import com.calsalia.fm.dao.DaoUtils;
import com.calsalia.fm.fragment.FmOrderFollowFragment;
import com.calsalia.fm.fragment.FmOrderInfoFragment;
import com.calsalia.fm.service.FmJobDetailService;
import com.calsalia.fm.utils.FmUserUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Des   : 工单详情
 */

public class FmJobDetailNewActivity extends QdBaseActivity implements View.OnClickListener, FmJobDetailService.OnFmJobDetailGetDataListener {

    /**
     * Detail currently on screen. Each successful fetch replaces it, and it is stored in
     * DataHolder under orderId so the fragments can read it.
     */
    private FmJobDetailBean mFmJobdetailBean;
    /**
     * Same list object as the reply list inside the offline draft, so adding a reply here also
     * adds it to the draft that jobDoAndReply sends.
     */
    private List<FmReplyRequestBean> mJobReplyRequestList;
    /**
     * Handle request held inside the offline draft. It stays null until initJobDo runs, so every
     * action path calls initJobDo first.
     */
    private FmHandleRequestBean mFmHandleRequestBean;
    /**
     * Offline draft for this order, looked up and created with job type 7.
     */
    private OfflineJobBean mOfflineJobBean;
    private FmJobDetailService mRequestService;
    private FmDetailDtoBean mReportDetails;
    private List<FmDetailDtoBean.ItemDtoListBean> mHandedItems;
    /**
     * Order status taken from the detail. JOB_SETDO_OFFLINE_CALLBACK forces it to 3 before it is
     * handed to the info fragment.
     */
    private int mJobState;
    /**
     * Order category from the detail. It chooses which offline caches onJobDetailSuccess rewrites,
     * whether a placeholder review row is added, and whether execution opens the inspection
     * checklist.
     */
    private int mJobType;
    private String mJobCode;
    private int mMeterReadTotalCount;


    /**
     * Comes from the "orderId" extra. Several methods parse it with Integer.parseInt/valueOf, so
     * it must be a decimal integer string.
     */
    private String orderId;
    private String qrCode;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private FmReasonNotEquipBean.ReasonNotEquipItem reasonItem;
    private FmOrderInfoFragment infoFragment;
    private FmOrderFollowFragment followFragment;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<BaseFmOrderReviewBean> mList;

    private NewFmJobDetialNewAdapter mAdapter;
    private int mSourceSystem;

    /**
     * Gate for QRCODE_CALLBACK. A scan result is handled only while this is true, and the first
     * handled result clears it again. setSaomiaoRefresh arms it for the next scan.
     */
    private boolean mSaomiaoRefresh = false;

    /**
     * Set by every path that changes the order on the server or offline. onDestroy reads it to
     * decide whether to post FMJOB_DETAIL_REFRESH_LIST.
     */
    private boolean mCanRefreshJobList = false;
    /**
     * Collects meter-read rows across every onMeterOrderDataSuccess call. It is never cleared
     * here.
     */
    private List<FmMeterReadBean.OrderDataListBean> mMeterReadList = new ArrayList<>();

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_jobdetial_new);
        // The service is created with this activity as its listener, so fetch results come back
        // through onJobDetailSuccess and the other callbacks. getData uses it, so it must exist
        // before getData runs.
        mRequestService = new FmJobDetailService(mContext, this);
    }


    @Override
    protected void initView() {
        initTitleView(getString(R.string.fm_order_detail));
        mTabLayout = (TabLayout) findViewById(R.id.tab_detial_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.vp_detial_viewPager);
    }

    /**
     * Builds the two tabs once. The detail is saved under orderId before the fragments are
     * created, because the fragments receive only orderId. Tab 0 is info and tab 1 is follow-up.
     * Their titles can be set only after setupWithViewPager has created the tabs. Calling this
     * again would append a second pair of fragments to mFragments.
     */
    private void initTabLayout() {
        DataHolder.getInstance().save(orderId,mFmJobdetailBean);
        infoFragment = FmOrderInfoFragment.newInstance(orderId);
        followFragment = FmOrderFollowFragment.newInstance(orderId);
        mFragments.add(infoFragment);
        mFragments.add(followFragment);
        mAdapter = new NewFmJobDetialNewAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        if (mTabLayout != null) {
            if (mTabLayout.getTabAt(0) != null) {
                if (mTabLayout.getTabAt(1) != null) {
                    mTabLayout.getTabAt(0).setText(getString(R.string.fm_order_info));
                    mTabLayout.getTabAt(1).setText(getString(R.string.fm_order_follow));
                    mTabLayout.getTabAt(0).select();

                }
            }
        }
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
    }

    @Override
    protected void getData() {

        Intent intent = getIntent();
        if (intent != null) {
            // Both extras may be absent. qrCode is only forwarded to the inspection screen later,
            // and only when it is non-empty.
            orderId = intent.getStringExtra("orderId");
            qrCode = intent.getStringExtra("qrcode");
        }
        // Tags user reporting with the NewFM business type for as long as this screen lives.
        // onDestroy resets it to an empty string.
        UserReportUtils.saveBusinessType(ReportBusinessType.NewFM.name());
        if (!TextUtils.isEmpty(orderId)){
            // A detail left in DataHolder under "detail" is used directly with no network call.
            // onDestroy clears that key, so the next opening without a fresh entry fetches from
            // the service.
            if (DataHolder.getInstance().retrieve("detail")!=null){
                mFmJobdetailBean = (FmJobDetailBean) DataHolder.getInstance().retrieve("detail");
                Log.d("testId","传输的数据Id是======"+mFmJobdetailBean.getDetailDto().getCrmOrderId()+"====orderId=="+orderId);
                initData();
            }else {
                //先去接口请求数据
                mRequestService.getJobDetailData(orderId);
            }
        }
    }

    @Override
    public void onJobDetailSuccess(String result) {
        // A reply that arrives after the activity has started finishing is dropped, so views and
        // caches are not touched.
        if (isFinishing()) {
            return;
        }

        LogUtil.d("result的值=====" + result);
        mFmJobdetailBean = JSON.parseObject(result, FmJobDetailBean.class);
        DataHolder.getInstance().save(orderId,mFmJobdetailBean);
        initData();
        // initData has already shown the "no message" toast for a missing detail. This only stops
        // the cache rewrite. mJobType below was just set by initData, so the branch follows the
        // newly fetched category.
        if (mFmJobdetailBean == null || mFmJobdetailBean.getDetailDto() == null) {
            return;
        }
        if (mJobType == 11){//计划
            reSavePlanCacheData();
        }else if (mJobType == 13){//维修
            reSaveRepairReceivedCacheData();
            reSaveRepairProcessCacheData();
        }

    }

    /**
     * 刷新巡检数据的缓存数据
     */
    private void reSavePlanCacheData() {
        // Loads the whole offline plan cache and patches the current order in the received,
        // processing and waiting_assign buckets with the fresh button permissions and detail. It
        // then splits the buckets into pages of 20 under a staging key, clears the original key
        // and copies the staging pages back. Each labeled break stops after the first match within
        // its bucket, but all three buckets are searched.
        int pagecount ;
        int size = 20;
        FmPlanListBean planListBean = DaoUtils.getCacheDataList("fm/offline/syncplan");
        FmPlanListBean.PlanInstructorMap planInstructorMap = planListBean.getPlanAndInstructorOfflineVoMap();
        if (planInstructorMap != null) {
            List<PlanAndInstructorDto> received = planInstructorMap.getReceived();
            List<PlanAndInstructorDto> processing = planInstructorMap.getProcessing();
            List<PlanAndInstructorDto> waiting_assign = planInstructorMap.getWaiting_assign();

            FmPlanListBean.PlanInstructorMap planInstructorMapNew = null;

            if (!CollectionUtils.isEmpty(received)) {
                receivedLoop:
                for (int k = 0; k < received.size(); k++) {
                    List<PlanAndInstructorDto.PlanOrderDto> fmOrderDtoList = received.get(k).getFmOrderDtoList();
                    if (!CollectionUtils.isEmpty(fmOrderDtoList)) {
                        for (int j = 0; j < fmOrderDtoList.size(); j++) {
                            PlanAndInstructorDto.PlanOrderDto fmOrderDto1 = fmOrderDtoList.get(j);
                            // Compares as int, so orderId must parse. The match is by order id
                            // only.
                            if (fmOrderDto1.getOrderId() == Integer.parseInt(orderId)) {
                                fmOrderDto1.setFmButtonPowerVo(mFmJobdetailBean.getFmButtonPowerVo());
                                fmOrderDto1.setDetailDto(mFmJobdetailBean.getDetailDto());
                                break receivedLoop;
                            }
                        }
                    }
                }
            }
            if (!CollectionUtils.isEmpty(processing)) {
                processingLoop:
                for (int k = 0; k < processing.size(); k++) {
                    List<PlanAndInstructorDto.PlanOrderDto> fmOrderDtoList = processing.get(k).getFmOrderDtoList();
                    if (!CollectionUtils.isEmpty(fmOrderDtoList)) {
                        for (int j = 0; j < fmOrderDtoList.size(); j++) {
                            PlanAndInstructorDto.PlanOrderDto fmOrderDto1 = fmOrderDtoList.get(j);
                            if (fmOrderDto1.getOrderId() == Integer.parseInt(orderId)) {
                                fmOrderDto1.setFmButtonPowerVo(mFmJobdetailBean.getFmButtonPowerVo());
                                fmOrderDto1.setDetailDto(mFmJobdetailBean.getDetailDto());
                                break processingLoop;
                            }
                        }
                    }
                }
            }
            if (!CollectionUtils.isEmpty(waiting_assign)) {
                waitingAssignLoop:
                for (int k = 0; k < waiting_assign.size(); k++) {
                    List<PlanAndInstructorDto.PlanOrderDto> fmOrderDtoList = waiting_assign.get(k).getFmOrderDtoList();
                    if (!CollectionUtils.isEmpty(fmOrderDtoList)) {
                        for (int j = 0; j < fmOrderDtoList.size(); j++) {
                            PlanAndInstructorDto.PlanOrderDto fmOrderDto1 = fmOrderDtoList.get(j);
                            if (fmOrderDto1.getOrderId() == Integer.parseInt(orderId)) {
                                fmOrderDto1.setFmButtonPowerVo(mFmJobdetailBean.getFmButtonPowerVo());
                                fmOrderDto1.setDetailDto(mFmJobdetailBean.getDetailDto());
                                break waitingAssignLoop;
                            }
                        }
                    }
                }
            }


            //重新存入缓存中 先清空缓存，然后将更改过的数据存入缓存
            DaoUtils.clearCacheData("fm/offline/syncplancache");
            // The page count comes from allCount and the page size of 20. With allCount 0 or less,
            // one page is still written so the buckets are kept.
            if (planListBean.getAllCount() > 0) {
                pagecount = Util.getPageTotal((int) planListBean.getAllCount(), size);
            }else {
                pagecount = 1;
            }

            for (int i = 1; i <= pagecount; i++) {
                planInstructorMapNew = new FmPlanListBean.PlanInstructorMap();
                // Each page gets a new bean that copies the counters and a new bucket map, so
                // pages share no map. A bucket shorter than the current page gets null from
                // startPage.
                FmPlanListBean fmPlanListBean = getFmPlanListBean(planListBean);
                List startpage_temp = startPage(received, i, size);
                planInstructorMapNew.setReceived(startpage_temp);

                startpage_temp = startPage(processing, i, size);
                planInstructorMapNew.setProcessing(startpage_temp);

                startpage_temp = startPage(waiting_assign, i, size);
                planInstructorMapNew.setWaiting_assign(startpage_temp);

                fmPlanListBean.setPlanAndInstructorOfflineVoMap(planInstructorMapNew);

                // Pages are keyed by their 1-based number as a string: "1", "2" and so on.
                DaoUtils.saveCacheData("fm/offline/syncplancache", "" + i, JSON.toJSONString(fmPlanListBean));
            }

            // The staging pages are fully written before the original key is cleared and refilled
            // from them.
            DaoUtils.clearCacheData("fm/offline/syncplan");
            DaoUtils.copyOldToNew("fm/offline/syncplancache", "fm/offline/syncplan");
        }

    }

    //重新构建一个Cache对象
    private FmPlanListBean getFmPlanListBean(FmPlanListBean planListBean) {
        // Copies only the counters and messages. The caller sets the order lists for each page.
        FmPlanListBean fmPlanListBean = new FmPlanListBean();
        fmPlanListBean.setAllCount(planListBean.getAllCount());
        fmPlanListBean.setEvaluateCount(planListBean.getEvaluateCount());
        fmPlanListBean.setFinishedCount(planListBean.getFinishedCount());
        fmPlanListBean.setMessage(planListBean.getMessage());
        fmPlanListBean.setProcessingCount(planListBean.getProcessingCount());
        fmPlanListBean.setReceivedCount(planListBean.getReceivedCount());
        fmPlanListBean.setToast(planListBean.getToast());
        fmPlanListBean.setTotalCount(planListBean.getTotalCount());
        fmPlanListBean.setWaitAssignCount(planListBean.getWaitAssignCount());
        return fmPlanListBean;
    }

    /**
     * 刷新维修已接单数据的缓存数据
     */
    private void reSaveRepairReceivedCacheData() {
        // Same patch-and-repage cycle as the plan cache, for the repair "received" list. The page
        // count comes from receivedCount with a page size of 20. When the cached list is empty,
        // nothing is rewritten.
        int pagecount;
        int size = 20;
        FmJobListBean fmJobListBean = DaoUtils.getRepairCacheDataList("fm/offline/syncrepairreceived");
        FmJobListBean fmJobListBeanNew = null;
        List<FmJobListBean.OrderListBean> orderList = fmJobListBean.getOrderList();
        if (!CollectionUtils.isEmpty(orderList)) {
            for (int index = 0; index < orderList.size(); index++) {
                FmJobListBean.OrderListBean orderListBean =
                        orderList.get(index);
                if (orderListBean.getOrderId() == Integer.parseInt(orderId)) {
                    orderListBean.setFmButtonPowerDto(mFmJobdetailBean.getFmButtonPowerVo());
                    orderListBean.setFmOrderDetailDto(mFmJobdetailBean.getDetailDto());
                    break;
                }
            }

            // The staging key is cleared first so pages left from an earlier, longer run do not
            // survive the copy back.
            DaoUtils.clearCacheData("fm/offline/syncrepaircachereceived");
            if (fmJobListBean.getReceivedCount() > 0) {
                pagecount = Util.getPageTotal((int) fmJobListBean.getReceivedCount(), size);
            }else {
                pagecount = 1;
            }
            for (int i = 1; i <= pagecount; i++) {
                fmJobListBeanNew = getFmJobListBean(fmJobListBean);
                List startpage_temp = startPage(orderList, i, size);
                fmJobListBeanNew.setOrderList(startpage_temp);
                DaoUtils.saveCacheData("fm/offline/syncrepaircachereceived", "" + i, JSON.toJSONString(fmJobListBeanNew));
            }
            DaoUtils.clearCacheData("fm/offline/syncrepairreceived");
            DaoUtils.copyOldToNew("fm/offline/syncrepaircachereceived", "fm/offline/syncrepairreceived");
        }
    }

    /**
     * 刷新维修处理中数据的缓存数据
     */
    private void reSaveRepairProcessCacheData() {
        // Same cycle for the repair "processing" list. The page count here comes from
        // processingCount.
        int pagecount ;
        int size = 20;
        FmJobListBean fmJobListBean = DaoUtils.getRepairCacheDataList("fm/offline/syncrepairprocess");
        FmJobListBean fmJobListBeanNew = null;
        List<FmJobListBean.OrderListBean> orderList = fmJobListBean.getOrderList();
        if (!CollectionUtils.isEmpty(orderList)) {
            for (int index = 0; index < orderList.size(); index++) {
                FmJobListBean.OrderListBean orderListBean =
                        orderList.get(index);
                if (orderListBean.getOrderId() == Integer.parseInt(orderId)) {
                    orderListBean.setFmButtonPowerDto(mFmJobdetailBean.getFmButtonPowerVo());
                    orderListBean.setFmOrderDetailDto(mFmJobdetailBean.getDetailDto());
                    break;
                }
            }

            DaoUtils.clearCacheData("fm/offline/syncrepaircacheprocess");
            if (fmJobListBean.getProcessingCount() > 0) {
                pagecount = Util.getPageTotal((int) fmJobListBean.getProcessingCount(), size);
            }else {
                pagecount = 1;
            }

            for (int i = 1; i <= pagecount; i++) {
                fmJobListBeanNew = getFmJobListBean(fmJobListBean);
                List startpage_temp = startPage(orderList, i, size);
                fmJobListBeanNew.setOrderList(startpage_temp);
                DaoUtils.saveCacheData("fm/offline/syncrepaircacheprocess", "" + i, JSON.toJSONString(fmJobListBeanNew));
            }
            DaoUtils.clearCacheData("fm/offline/syncrepairprocess");
            DaoUtils.copyOldToNew("fm/offline/syncrepaircacheprocess", "fm/offline/syncrepairprocess");
        }
    }

    //重新构建一个Cache对象
    private FmJobListBean getFmJobListBean(FmJobListBean fmJobListBean) {
        // Copies only the counters and messages. The caller supplies each page's order list.
        FmJobListBean fmJobListBeanNew = new FmJobListBean();
        fmJobListBeanNew.setAllCount(fmJobListBean.getAllCount());
        fmJobListBeanNew.setEvaluateCount(fmJobListBean.getEvaluateCount());
        fmJobListBeanNew.setFinishedCount(fmJobListBean.getFinishedCount());
        fmJobListBeanNew.setMessage(fmJobListBean.getMessage());
        fmJobListBeanNew.setProcessingCount(fmJobListBean.getProcessingCount());
        fmJobListBeanNew.setReceivedCount(fmJobListBean.getReceivedCount());
        fmJobListBeanNew.setToast(fmJobListBean.getToast());
        fmJobListBeanNew.setTotalCount(fmJobListBean.getTotalCount());
        fmJobListBeanNew.setWaitAssignCount(fmJobListBean.getWaitAssignCount());
        return fmJobListBeanNew;
    }

    //给定起始页码和页面记录数
    public List startPage(List list, Integer page, Integer pageSize) {
        // Returns the items of a 1-based page, or null for a null or empty list or a page past the
        // end. The page must be at least 1. With 45 items and pageSize 20, pageCount is 3: page 1
        // gives indexes 0 to 20, page 3 gives 40 to 45, page 4 gives null. The result is a subList
        // view backed by the source list, not a copy.
        if (list == null)
            return null;
        if (list.size() == 0)
            return null;

        Integer count = list.size();//记录总数

        Integer pageCount = 0;//页数

        // Rounds up, so a partly filled last page still counts as a page.
        if (count % pageSize == 0) {
            pageCount = count / pageSize;
        } else {
            pageCount = count / pageSize + 1;
        }

        int fromIndex = 0;//开始索引

        int toIndex = 0;//结束索引

        if (page > pageCount) {
            return null;
        } else if (page < pageCount) {
            fromIndex = (page - 1) * pageSize;
            toIndex = fromIndex + pageSize;
        } else {
            // The last page ends at count rather than fromIndex + pageSize, which keeps the
            // subList inside the list.
            fromIndex = (page - 1) * pageSize;
            toIndex = count;
        }
        List pagelist = list.subList(fromIndex, toIndex);
        return pagelist;
    }

    /**
     * True until the first successful initData. After that, reloads push the new bean into the
     * existing fragments instead of rebuilding the tabs.
     */
    private boolean isFirstInitalize = true;
    /**
     * Copies the detail's fields into this activity's state, rebuilds mList from the review
     * entries, then either creates the tabs or updates the fragments, and finally prepares the
     * offline draft. A missing detail shows a toast and leaves the earlier state untouched except
     * for mList.
     */
    private void initData() {
        mList = new ArrayList<>();
        if (mFmJobdetailBean == null || mFmJobdetailBean.getDetailDto() == null) {
            showToast(R.string.nomessage);
            return;
        }

        mReportDetails = mFmJobdetailBean.getDetailDto();
        List<FmDetailDtoBean.OrderReviewDtoListBean> orderReviewDtoList = mFmJobdetailBean.getDetailDto().getOrderReviewDtoList();

        mList.clear();
        mList.addAll(orderReviewDtoList);

        mJobCode = mReportDetails.getOrderCode();

        mJobType = mReportDetails.getOrderCategory();
        // Category 16 gets an empty review bean appended after the real reviews.
        if (mJobType == 16) {
            BaseFmOrderReviewBean baseFmOrderReviewBean = new BaseFmOrderReviewBean();
            mList.add(baseFmOrderReviewBean);
        }
        mJobState = mReportDetails.getOrderStatus();
        mSourceSystem = mReportDetails.getOrderSource();

        // 设置缓存
        if (isFirstInitalize)
        {
            initTabLayout();
            isFirstInitalize=false;
        } else {
            if (infoFragment != null){
                infoFragment.setData(mFmJobdetailBean,orderId);
            }

            if (followFragment != null){
                followFragment.setData(mFmJobdetailBean);
            }
        }
        // Runs last because it reads mJobCode and mReportDetails, which are set just above.
        initOffLineData();

    }

    @Override
    public void onMeterOrderDataSuccess(String result) {
        // Adds meter-read rows to both mMeterReadList and mList. A missing or empty response only
        // shows a toast.
        FmMeterReadBean fmMeterReadBean = JSON.parseObject(result, FmMeterReadBean.class);
        if (fmMeterReadBean == null || CollectionUtils.isEmpty(fmMeterReadBean.getOrderDataList())) {
            showToast(R.string.nomessage);
            return;
        }

        List<FmMeterReadBean.OrderDataListBean> orderDataList = fmMeterReadBean.getOrderDataList();
        // Holds the total count reported by the response, which may differ from the number of rows
        // received so far.
        mMeterReadTotalCount = fmMeterReadBean.getTotal();
        mMeterReadList.addAll(orderDataList);

        mList.addAll(orderDataList);
    }

    /**
     * 选择设备设施
     */
    @Override
    public void onSelectFacility(FacilityListBean bean) {
        // initJobDo fills the handle request first. The facility id with target type 1 then
        // overrides its target fields before sending in handle mode.
        initJobDo();
        initEquipmentOrFacility(bean.getFacilityId(), 1);
    }

    @Override
    public void onSelectEquip(FmEquipFacilityBean.EquipmentListBean bean) {
        // Same as the facility path, but with the equipment id and target type 2.
        initJobDo();
        initEquipmentOrFacility(bean.getEquipmentId(), 2);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // The back button is the only view wired to this listener in setListener.
        if (v.getId() == R.id.back_title) {
            finish();
        }
    }

    /**
     * Loads the stored offline draft for this order, or creates one for the current user. It then
     * makes sure the request bean and the reply list exist so later code can use them without null
     * checks.
     */
    private void initOffLineData() {
        mOfflineJobBean = FmOfflineJobService.getInstance().
                getOfflineJobBean(orderId, 7);
        if (mOfflineJobBean == null) {
            mOfflineJobBean = new OfflineJobBean();
            mOfflineJobBean.setJobid(orderId);
            mOfflineJobBean.setJobcode(mJobCode);
            mOfflineJobBean.setJobtype(7);
            mOfflineJobBean.setTouserid(FmUserUtils.getFmOrderUserBean().getUserId());
        }


        if (mOfflineJobBean.getFmOfflineOrderRequestBean() == null) {
            mOfflineJobBean.setFmOfflineOrderRequestBean(new FmOfflineOrderRequestBean());
        }

        if (mOfflineJobBean.getFmOfflineOrderRequestBean().getFmReplyRequestBeans() == null) {
            mOfflineJobBean.getFmOfflineOrderRequestBean().setFmReplyRequestBeans(new ArrayList<FmReplyRequestBean>());
        }

        // An order with status 3 drops any pending handle request kept in the draft.
        if (mReportDetails.getOrderStatus() == 3 &&
                mOfflineJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean() != null) {
            mOfflineJobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(null);
        }
        // Keeps a reference to the draft's reply list, not a copy, so doReplyDilaogCallback
        // appends straight into the draft.
        mJobReplyRequestList = mOfflineJobBean.getFmOfflineOrderRequestBean().getFmReplyRequestBeans();
    }

    /**
     * Creates the handle request in the draft when it is absent, then rewrites its fields each
     * time from the detail and the current user. isApp and isFm start at 2 here, and the
     * no-equipment path changes isFm afterwards. It needs initOffLineData to have run, so it must
     * not be called before initData succeeds.
     */
    public void initJobDo() {
        FmOrderUserBean fmOrderUserBean = FmUserUtils.getFmOrderUserBean();

        if (mOfflineJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean() == null) {
            mOfflineJobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(new FmHandleRequestBean());
        }

        mFmHandleRequestBean = mOfflineJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean();
        mFmHandleRequestBean.setOrderId(Integer.valueOf(orderId));
        mFmHandleRequestBean.setOrderCategory(mJobType);
        mFmHandleRequestBean.setOrderCategoryName(mReportDetails.getOrderCategoryName());
        mFmHandleRequestBean.setIsApp(2);
        mFmHandleRequestBean.setIsFm(2);
        mFmHandleRequestBean.setTargetId(mReportDetails.getTargetId());
        mFmHandleRequestBean.setTargetType(mReportDetails.getTargetType());
        mFmHandleRequestBean.setOrganId(fmOrderUserBean.getOrganId());
        mFmHandleRequestBean.setUserId(fmOrderUserBean.getUserId());
        mFmHandleRequestBean.setUserName(fmOrderUserBean.getName());
        mFmHandleRequestBean.setPhoneNumber(fmOrderUserBean.getPhone());
        // Each call stamps the current time, so a retried action carries the time of its latest
        // attempt.
        mFmHandleRequestBean.setLocationTime(TimeUtils.getTimeTamp());
        mFmHandleRequestBean.setScheduleGroupType(mReportDetails.getScheduleGroupType());
        // For category 11 with no target name, the first item's name is used, and "..." is added
        // when there are more items. For example, items [A, B, C] give "A..." and a single item A
        // gives "A". With no items, no target name is set.
        if (TextUtils.isEmpty(mReportDetails.getTargetName()) && mJobType == 11) {
            List<FmDetailDtoBean.ItemDtoListBean> itemDtoList = mReportDetails.getItemDtoList();
            if (!CollectionUtils.isEmpty(itemDtoList)) {
                String targetName = null;
                int size = itemDtoList.size();
                for (int i = 0; i < size; i++) {
                    FmDetailDtoBean.ItemDtoListBean itemDtoListBean = itemDtoList.get(i);
                    if (i == 0) {
                        targetName = itemDtoListBean.getName();
                    } else {
                        targetName += "...";
                        break;
                    }
                }
                mFmHandleRequestBean.setTargetName(targetName);
            }
        } else {
            mFmHandleRequestBean.setTargetName(mReportDetails.getTargetName());
        }
        mFmHandleRequestBean.setReason1Name(mReportDetails.getOrderTypeName());
        mFmHandleRequestBean.setReason2Name(mReportDetails.getOrderTypeDetailName());
    }

    private void initEquipmentOrFacility(String targetId, int targetType) {
        // Runs after initJobDo, so these values replace the target id and type it copied from the
        // detail.
        mFmHandleRequestBean.setTargetId(targetId);
        mFmHandleRequestBean.setTargetType(targetType);
        mRequestService.jobDoAndReply(mOfflineJobBean, 1);
    }

    /**
     * 评论的回调
     */
    public void doReplyDilaogCallback(FmReplyRequestBean mFmReplyRequestBean) {
        // The reply is added to the draft's list first and filled in afterwards. Because the list
        // holds the same object, the completed reply goes out in mode 2. Unlike the handle paths,
        // this does not call initJobDo.
        mJobReplyRequestList.add(mFmReplyRequestBean);

        mFmReplyRequestBean.setOrderId(Integer.valueOf(orderId));
        mFmReplyRequestBean.setLocationTime(TimeUtils.getTimeTamp());
        mFmReplyRequestBean.setOrderCategory(mJobType);
        mFmReplyRequestBean.setReason1Name(mReportDetails.getOrderTypeName());
        mFmReplyRequestBean.setReason2Name(mReportDetails.getOrderTypeDetailName());
        // Same target-name rule as initJobDo: the first item's name, plus "..." when more items
        // follow.
        if (TextUtils.isEmpty(mReportDetails.getTargetName()) && mJobType == 11) {
            List<FmDetailDtoBean.ItemDtoListBean> itemDtoList = mReportDetails.getItemDtoList();
            if (!CollectionUtils.isEmpty(itemDtoList)) {
                String targetName = null;
                int size = itemDtoList.size();
                for (int i = 0; i < size; i++) {
                    FmDetailDtoBean.ItemDtoListBean itemDtoListBean = itemDtoList.get(i);
                    if (i == 0) {
                        targetName = itemDtoListBean.getName();
                    } else {
                        targetName += "...";
                        break;
                    }
                }
                mFmReplyRequestBean.setTargetName(targetName);
            }
        } else {
            mFmReplyRequestBean.setTargetName(mReportDetails.getTargetName());
        }
        mRequestService.jobDoAndReply(mOfflineJobBean, 2);
    }

    /**
     * 选择不用设备设施接口的回调
     */
    public void doNotEquipDialogCallback(String reason) {
        // isFm 1 marks the "no equipment" handling, which JOB_SETDO_OFFLINE_CALLBACK later checks
        // to hide the action buttons. The label id comes from reasonItem, which
        // FMJOB_NOTEQUIP_REASON_CALLBACK must have set first.
        initJobDo();
        mFmHandleRequestBean.setIsFm(1);
        mFmHandleRequestBean.setOrderReviewMemo(reason);
        mFmHandleRequestBean.setFmLabelId(reasonItem.getFmLabelId());
        mRequestService.jobDoAndReply(mOfflineJobBean, 1);
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {

            case DIALOG_ON:
                dialogOn();
                break;
            // These three types share one path: a String in data1 is shown as a toast, then the
            // progress dialog is closed.
            case FAIL:
            case SUCCESS:
            case DIALOG_OFF:
                Object obj = action.getData1();
                if (obj != null && obj instanceof String) {
                    showToast((String) obj);
                }
                dialogOff();
                break;
            case FMJOB_WORKER_CALLBACK:
                // data2 is unboxed to int, and only the value 1 triggers a reload and a later list
                // refresh.
                int result = (int) action.getData2();
                if (1 == result) {
                    mCanRefreshJobList = true;
                    mRequestService.getJobDetailData(orderId);
                }
                break;
            case QRCODE_CALLBACK:
                if (!mSaomiaoRefresh) {
                    return;
                }
                // Cleared before the result is checked, so an empty scan also disarms the gate.
                mSaomiaoRefresh = false;
                String targetCode = (String) action.getData1();
                if (StringUtils.isNull(targetCode)) {
                    showToast("扫码结果为空");
                    return;
                }
                // For source system 1, the scanned code is looked up as equipment or a facility
                // within the order's region. Otherwise it must equal the order's target code
                // exactly, case included, before the order runs in handle mode.
                if (1 == mSourceSystem) {
                    mRequestService.getEquipFacility(mReportDetails.getRegionId(), targetCode);
                } else {
                    if (targetCode.equals(mReportDetails.getTargetCode())) {
                        initJobDo();
                        mRequestService.jobDoAndReply(mOfflineJobBean, 1);
                    } else {
                        showToast("非此工单设施设备，不能执行");
                    }
                }
                break;
            case FmJOB_TRANS:
                mRequestService.getJobDetailData(orderId);
                mCanRefreshJobList = true;
                break;
            case FMJOB_REASON_CALLBACK:
                // Acts only when the info fragment has flagged a reason change. The flag is
                // cleared first, so repeated events do nothing until it is set again.
                if (infoFragment.getChangeReason()) {
                    infoFragment.setChangeReason(false);
                    FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean orderTypeBean = (FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean) action.data2;
                    if (orderTypeBean != null && !StringUtils.isNull(orderTypeBean.getOrderTypeId())) {
                        mRequestService.changeOrderTypeDetailId(orderId, orderTypeBean.getOrderTypeId());
                    } else {
                        showToast(getString(R.string.fm_order_detail_noreason));
                    }
                }
                break;
            case JOB_SETDO_CALLBACK:
                showToast("执行成功");
                mRequestService.getJobDetailData(orderId);
                mCanRefreshJobList = true;
                //计划和巡检工单进入计划巡检
                if (mJobType==10||mJobType==11){
                    intentToPlanIns();
                }
                break;
            case JOB_SETDO_OFFLINE_CALLBACK:
                // Offline execution updates the screen without reloading. The no-equipment path
                // (isFm 1) hides both info buttons and the reply button. Other paths relabel the
                // right button and update the fragment's state.
                mJobState = 3;
                //不用服务关闭
                if (mFmHandleRequestBean.getIsFm() == 1) {
                    infoFragment.getTvRight().setVisibility(View.GONE);
                    infoFragment.getTvLeft().setVisibility(View.GONE);
                    followFragment.getTvReply().setVisibility(View.GONE);
                } else {
                    if (mJobType == 10||mJobType==11){//巡检
                        infoFragment.getTvRight().setText(getString(R.string.fm_order_info_excute));
                        infoFragment.getTvLeft().setText("转发");
                        //进入计划巡检
                        intentToPlanIns();
                    }else {
                        infoFragment.getTvRight().setText(getString(R.string.over));
                    }
                    infoFragment.setJobState(mJobState);
                }
                break;
            // The order is reloaded after it has been finished online, and the job list is
            // refreshed when this screen closes.
            case OVER_JOB:
                mRequestService.getJobDetailData(orderId);
                mCanRefreshJobList = true;
                break;
            case JOB_OVER_OFFLINE_CALLBACK:
                // The flag is set before finish so that onDestroy posts the list refresh.
                mCanRefreshJobList = true;
                finish();
                break;
            case JOB_REPLY_CALLBACK:
                // A new reply only reloads the detail. It does not mark the job list for refresh.
                mRequestService.getJobDetailData(orderId);
                break;
            case SEND_IMG_BEANS:
                // A failed cast is swallowed and treated the same as no images. Photos reach the
                // reply dialog only while it is showing.
                List disImageBean = null;
                try {
                    disImageBean = (List) action.data1;
                } catch (Exception e) {
                }
                if (disImageBean == null){
                    break;
                }
                if (followFragment.getReplyNewDialog() != null && followFragment.getReplyNewDialog().isShowing()) {
                    followFragment.getReplyNewDialog().notifyPhoto(disImageBean);
                }
                break;
            case FMJOB_NOTEQUIP_REASON_CALLBACK:
                if (action.data1 != null) {
                    // The reason is kept for doNotEquipDialogCallback, and its name is shown in
                    // the info fragment's dialog.
                    reasonItem = (FmReasonNotEquipBean.ReasonNotEquipItem) action.data1;
                    infoFragment.setDialogReason(reasonItem.getCauseTypeName());
                }
                break;
            case FM_EVALUATION_FINISH:
                if (mRequestService !=null){
                    mRequestService.getJobDetailData(orderId);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picked photos come back in the "photos" extra. Here they are added to the reply dialog
        // whenever it exists, even if it is not showing.
        if (resultCode == RESULT_OK && data != null) {
            List list = data.getParcelableArrayListExtra("photos");
            if (list == null || list.isEmpty()) {
                return;
            }
            if (requestCode == 0x457) {// 评论照片
                if (followFragment.getReplyNewDialog() != null) {
                    followFragment.getReplyNewDialog().addPhoto(list);
                }
            }
        }
    }

    /**
     * 进入计划巡检
     */
    private void intentToPlanIns(){
        // Opens the inspection checklist with the info fragment's intent bean and the schedule
        // group as a string.
        Intent intent = new Intent(this,FmPlanOrderInspectionNewActivity.class);
        // Inspection items are passed through DataHolder rather than the intent. qrcode is
        // forwarded only when this screen received one. DataHolder holds them weakly and the detail
        // reloads right after executing, so this screen keeps them until the checklist has read them.
        mHandedItems = mReportDetails.getItemDtoList();
        DataHolder.getInstance().save("inspection_item_list",mHandedItems);
        intent.putExtra("data",infoFragment.getIntentBean());
        intent.putExtra("schedulegroup", ""+mReportDetails.getScheduleGroupType());
        if (!TextUtils.isEmpty(qrCode)){
            intent.putExtra("qrcode",qrCode);
        }
        startActivity(intent);
    }


    /**
     * Exposes the scan gate so other code can check whether the next QR result will be handled.
     */
    public boolean getSaomiaoRefresh() {
        return mSaomiaoRefresh;
    }

    public void setSaomiaoRefresh(boolean saomiaoRefresh) {
        this.mSaomiaoRefresh = saomiaoRefresh;
    }

    /**
     * Exposes the offline draft, which is null until initData has succeeded.
     */
    public OfflineJobBean getOfflineJobBean() {
        return mOfflineJobBean;
    }

    public FmJobDetailService getFmRequestService() {
        return mRequestService;
    }

    /**
     * Returns null until an action path has called initJobDo.
     */
    public FmHandleRequestBean getFmHandleRequestBean() {
        return mFmHandleRequestBean;
    }

    @Override
    protected void onDestroy() {
        // The list refresh is posted before super.onDestroy. Clearing "detail" makes the next
        // opening fetch unless another entry has been stored, and the report business type set in
        // getData is reset after the base class has torn down.
        if (mCanRefreshJobList) {
            EventAction action = new EventAction(EventType.FMJOB_DETAIL_REFRESH_LIST);
            EventBusManager.getInstance().post(action);
        }
        DataHolder.getInstance().save("detail",null);
        super.onDestroy();
        UserReportUtils.saveBusinessType("");
    }

    public String getQrCode() {
        return qrCode;
    }
}
