/*
 * Shows one CRM work order in two swipeable tabs, an order info page and a follow-up page, with
 * two bottom action buttons that depend on the job state. The order id and a flag arrive in the
 * launching Intent. getData loads the detail over HTTP, and a cached result is handled the same
 * way. processResult copies the report detail into fields, hands it to both fragments, and calls
 * initBtns to relabel and enable the buttons for the job state and the visible tab. Clicks open
 * other screens with a CrmJobIntentBean built from the last loaded detail, or send grab, execute
 * or reason-change requests. Successful actions and most handled EventBus events call getData
 * again, so the screen reloads.
 */
package com.calsalia.property.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.GetReasonDataManager;
import com.calsalia.property.business.getreasonlist.activity.GetReason1Activity;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.login.activity.CheckHostUtils;
import com.calsalia.property.crm.bean.CrmJobDetailBean;
import com.calsalia.property.crm.fragment.CrmJobOrderFollowFragment;
import com.calsalia.property.crm.fragment.CrmJobOrderInfoFragment;
import com.calsalia.property.crm.fragment.CrmJobOrderInfoFragmentNew;
import com.calsalia.property.crm.service.CrmJobDetailRequest;
import com.calsalia.property.crm.service.CrmRequest;
import com.calsalia.property.crm.service.GetallreasonRequest;
import com.calsalia.property.crm.util.IntentUtil;
import com.calsalia.property.framwork.adapter.MyBaseFragmentAdapter;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CrmJobDetailActivity extends QdBaseActivity implements View.OnClickListener {


    /**
     * Intent extra key for the flag; the value "1" makes getData skip the reason-list check.
     */
    public static final String FLAG = "flag";
    /**
     * Intent extra key for the order id used by every request in this screen.
     */
    public static final String INTENT_ID = "orderId";

    private String orderId;
    /**
     * Set only by onPageSelected, so it stays 0 until the user changes tabs; 0 matches the tab
     * selected at start. btn_first uses it to choose between forwarding and replying.
     */
    private int currentPagePosition;
    private ViewPager mViewPager;
    private TabLayout mTabIndicator;
    private Button mBtnFirst;
    private Button mBtnSecond;
    private TextView mOrderReminder;
    private List<Fragment> mFragments;
    private CrmJobDetailRequest mJobDetailRequest;
    /**
     * Copied from the detail's isNext; 1 selects the next-step branch in initBtns and onClick for
     * state 3.
     */
    private int mNext;
    /**
     * Job state from the last loaded detail. Values 1 to 5 pick the button labels and click
     * actions; any other value leaves only the first button as it was.
     */
    private int mJobState;
    /**
     * Report type from the detail; "1" and "2" choose different evaluation paths in state 4.
     */
    private String mReportType;
    private String mReason1Id;
    private String mReason1Name;
    private String mCommunityId;
    /**
     * Long-lived bean that is reused across reloads and passed to the reply screen. processResult
     * sets only a subset of its fields. getCrmJobIntentBean builds a fresh, fuller bean for the
     * other screens.
     */
    private CrmJobIntentBean mCrmJobIntentBean = new CrmJobIntentBean();
    /**
     * Null until processResult first finds data; the button handlers read it and assume a detail
     * has been loaded.
     */
    private CrmJobDetailBean.DataBean.ReportDetailBeanX orderInfoDetail;
    /**
     * Set before getCrmJobIntentBean is called so the new bean carries it. FENPAI is used for
     * assigning and OVER for finishing.
     */
    private CrmJobIntentBean.ReasonType mReasonType;

    private String flag;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crm_job_detail);
        // Records CRM as the business type for user reporting before any request is made.
        UserReportUtils.saveBusinessType(ReportBusinessType.CRM.name());
        Intent intent = getIntent();
        // With no Intent, orderId stays null and getData then skips the detail request.
        if (intent != null) {
            orderId = intent.getStringExtra(INTENT_ID);
            flag = intent.getStringExtra(FLAG);
        }
    }

    @Override
    protected void initView() {
        initTitleView(Util.getString(R.string.crm_job_detail_title));
        mTabIndicator = (TabLayout) findViewById(R.id.tab_indicator);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mBtnFirst = (Button) findViewById(R.id.btn_first);
        mBtnSecond = (Button) findViewById(R.id.btn_second);

        mFragments = new ArrayList<>();
        // This host check chooses which info fragment sits at index 0. processResult repeats the
        // same check before casting, so the two places must stay in agreement.
        if (CheckHostUtils.getInstance().isNewHost()){
            mFragments.add(CrmJobOrderInfoFragmentNew.newInstance());
        }else {
            mFragments.add(CrmJobOrderInfoFragment.newInstance());
        }
        // Index 1 is always the follow-up fragment, and processResult casts it as such.
        mFragments.add(CrmJobOrderFollowFragment.newInstance());
        MyBaseFragmentAdapter adapter = new MyBaseFragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);
        // Tabs are created from the adapter's two pages, so getTabAt(0) and getTabAt(1) exist only
        // after this call.
        mTabIndicator.setupWithViewPager(mViewPager);
        mTabIndicator.getTabAt(0).setText(Util.getString(R.string.crm_tab_order_info_title));
        mTabIndicator.getTabAt(1).setText(Util.getString(R.string.crm_tab_order_follow_title));
        mTabIndicator.getTabAt(0).select();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stored for onClick, because the same button does different things on each tab in
                // states 2 and 3.
                CrmJobDetailActivity.this.currentPagePosition = position;
                // Buttons are rebuilt on every tab change because states 2 and 3 show different
                // buttons per tab.
                initBtns(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //催单
        mOrderReminder = (TextView) findViewById(R.id.tv_job_detail_order_reminder);
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mBtnFirst.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // The loading dialog is shown before any request. Each callback path below hides it again.
        if (mContext != null) {
            dialogOn();
        }
        // Unless the flag is "1", each load runs GetallreasonRequest's judgeUpdataByDay check
        // first.
        if (!"1".equals(flag)) {
            GetallreasonRequest getallreasonRequest = new GetallreasonRequest(this);
            getallreasonRequest.judgeUpdataByDay();
        }
        // A new request object is made on every load. onDestroy dismisses the dialog of the most
        // recent one.
        mJobDetailRequest = new CrmJobDetailRequest(mContext);
        if (!TextUtils.isEmpty(orderId)) {
            // A burying point with the detail URL is logged before each detail request.
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_GET_JOB_DETAILL, "工单详情", ReportBusinessType.CRM.name());
            CrmRequest.getJobDetail(orderId, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    super.onStartCallBack();
                    if (mContext != null) {
                        dialogOn();
                    }
                }

                @Override
                public void onSuccessCallBack(String response) {
                    super.onSuccessCallBack(response);
                    dialogOff();
                    // The dialog is hidden before parsing, so a parse problem cannot leave it
                    // showing.
                    processResult(response);
                }

                @Override
                public void onCacheCallBack(String cacheResult) {
                    super.onCacheCallBack(cacheResult);
                    // A cached response goes through the same parsing as a fresh one, so the
                    // screen can fill before the network answers.
                    processResult(cacheResult);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException e, String msg) {
                    // On failure no fields change; the message is toasted and the buttons keep
                    // their previous state.
                    super.onFailureCallBack(e, msg);
                    dialogOff();
                    ToastUtil.show(mContext, msg);
                }
            });
        }
    }

    private void processResult(String response) {
        // Parses the whole response with fastjson into the detail bean.
        CrmJobDetailBean crmJobDetailBean = JSON.parseObject(response, CrmJobDetailBean.class);
        CrmJobDetailBean.DataBean dataBean = crmJobDetailBean.getData();
        // Without a data block the method returns early, leaving the earlier fields, fragments and
        // buttons unchanged.
        if (dataBean == null) {
            return;
        }
        orderInfoDetail = dataBean.getReportDetail();
        List<CrmJobDetailBean.DataBean.JobDetailBean> jobDetail = dataBean.getJobDetail();
        // These fields drive initBtns and onClick until the next successful load.
        mJobState = orderInfoDetail.getJobState();
        mReportType = orderInfoDetail.getReportType();
        mReason1Id = orderInfoDetail.getReason1Id();
        mReason1Name = orderInfoDetail.getReason1Name();
        mCommunityId = orderInfoDetail.getBeCommunityId();
        mNext = orderInfoDetail.getIsNext();
        // Guard so the shared bean always exists before the setters below run.
        if (mCrmJobIntentBean == null) {
            mCrmJobIntentBean = new CrmJobIntentBean();
        }
        // Only these fields are refreshed on the reused bean; any other field keeps whatever value
        // it had before.
        mCrmJobIntentBean.setJobId(orderInfoDetail.getJobId());
        mCrmJobIntentBean.setReason1Id(orderInfoDetail.getReason1Id());
        mCrmJobIntentBean.setReason1Name(orderInfoDetail.getReason1Name());
        mCrmJobIntentBean.setDoRoles(orderInfoDetail.getDoRoles());
        mCrmJobIntentBean.setBeCommunityId(orderInfoDetail.getBeCommunityId());
        mCrmJobIntentBean.setJobCode(orderInfoDetail.getJobCode());
        mCrmJobIntentBean.setReportName(orderInfoDetail.getReportName());
        mCrmJobIntentBean.setProcMode(orderInfoDetail.getProcMode());
        mCrmJobIntentBean.setIsPayment(orderInfoDetail.getIsPayment());
        // The parent report id is passed to the follow-up tab only for report type "1"; for any
        // other type it gets an empty string.
        String reportPId = "";
        if ("1".equals(orderInfoDetail.getReportType())) {
            reportPId = orderInfoDetail.getReportPId();
        }
        // The cast must match the fragment type chosen in initView by the same host check.
        if (CheckHostUtils.getInstance().isNewHost()){
            ((CrmJobOrderInfoFragmentNew) mFragments.get(0)).setData(jobDetail, orderInfoDetail);
        }else {
            ((CrmJobOrderInfoFragment) mFragments.get(0)).setData(jobDetail, orderInfoDetail);
        }
        ((CrmJobOrderFollowFragment) mFragments.get(1)).setData(jobDetail, reportPId, orderInfoDetail);
        // Uses the pager's current item rather than currentPagePosition, so the buttons match the
        // visible tab even before any page change.
        initBtns(mViewPager.getCurrentItem());

        // A remind flag of exactly 1 shows the reminder label; any other value hides it.
        if (orderInfoDetail.getRemindFlag() == 1) {
            mOrderReminder.setVisibility(View.VISIBLE);
        } else {
            mOrderReminder.setVisibility(View.GONE);
        }

    }

    private void initBtns(int position) {

        // The second button is hidden first, and only branches that need it show it again. For a
        // state outside 1 to 5, the second button ends hidden and the first button is left as it
        // was.
        mBtnSecond.setVisibility(View.GONE);
        //待分派
        if (mJobState == 1) {
            mBtnSecond.setVisibility(View.VISIBLE);
            mBtnFirst.setText(Util.getString(R.string.order_assignment));
            mBtnSecond.setText(Util.getString(R.string.order_grab));
            mBtnFirst.setEnabled(orderInfoDetail.isBtnAssign());
            mBtnSecond.setEnabled(orderInfoDetail.isBtnTaking());
        }
        //待执行
        else if (mJobState == 2) {
            // Tab 0 is the info page, with forward and execute. The follow-up tab shows only a
            // reply button.
            if (position == 0) {
                mBtnSecond.setVisibility(View.VISIBLE);
                mBtnFirst.setText(Util.getString(R.string.order_transmit));
                mBtnSecond.setText(Util.getString(R.string.order_execute));
                mBtnFirst.setEnabled(orderInfoDetail.isBtnForward());
                mBtnSecond.setEnabled(orderInfoDetail.isBtnExe());
            } else {
                mBtnFirst.setText(Util.getString(R.string.reply));
                mBtnSecond.setVisibility(View.GONE);
                mBtnFirst.setEnabled(orderInfoDetail.isBtnReply());
            }
        }
        //已执行
        else if (mJobState == 3) {
            if (position == 0) {
                mBtnSecond.setVisibility(View.VISIBLE);
                // Example: state 3 on tab 0 with mNext 1 shows the next-step label enabled by
                // isBtnNext. With mNext 0 it shows the over label enabled by isBtnFinish.
                if (mNext == 1) {
                    mBtnSecond.setText(Util.getString(R.string.repair_next));
                    mBtnSecond.setEnabled(orderInfoDetail.isBtnNext());
                } else {
                    mBtnSecond.setText(Util.getString(R.string.over));
                    mBtnSecond.setEnabled(orderInfoDetail.isBtnFinish());
                }
                mBtnFirst.setText(Util.getString(R.string.order_transmit));
                mBtnFirst.setEnabled(orderInfoDetail.isBtnForward());
            } else {
                mBtnFirst.setText(Util.getString(R.string.reply));
                mBtnSecond.setVisibility(View.GONE);
                mBtnFirst.setEnabled(orderInfoDetail.isBtnReply());
            }
        }
        //已完结
        else if (mJobState == 4) {
            // The first button stays hidden unless a payment flag is set. If both isBtnDoPay and
            // isBtnCharged are true, the charged label wins because it is set last.
            mBtnFirst.setVisibility(View.GONE);
            mBtnSecond.setText(Util.getString(R.string.evaluate));
            mBtnSecond.setVisibility(View.VISIBLE);
            if (orderInfoDetail.isBtnDoPay()) {
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnFirst.setText("去收费");
            }
            if (orderInfoDetail.isBtnCharged()) {
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnFirst.setText("已收费");
            }
            // Report type "1" enables evaluation through isBtnMaster and "2" through isBtnAssess.
            // Any other type leaves the button's enabled state as it was before.
            if ("1".equals(mReportType)) {
                mBtnSecond.setEnabled(orderInfoDetail.isBtnMaster());
            }
            if ("2".equals(mReportType)) {
                mBtnSecond.setEnabled(orderInfoDetail.isBtnAssess());
            }
        }else if(mJobState == 5){
            // State 5 shows at most the charge button; the second button is always hidden.
            mBtnFirst.setVisibility(View.GONE);
            if (orderInfoDetail.isBtnDoPay()) {
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnFirst.setText("去收费");
            }
            if (orderInfoDetail.isBtnCharged()) {
                mBtnFirst.setVisibility(View.VISIBLE);
                mBtnFirst.setText("已收费");
            }
            mBtnSecond.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.btn_first) {
            // Rapid repeat taps are ignored, so a second screen or request is not started by a
            // double tap.
            if (!ButtonUtils.isFastDoubleClick()) {
                if (mJobState == 1) {//待分派
                    // Set before the bean is built so it carries FENPAI, unless
                    // getCrmJobIntentBean replaces it with JOB_NEXT.
                    mReasonType = CrmJobIntentBean.ReasonType.FENPAI;
                    CrmJobIntentBean crmJobIntentBean = getCrmJobIntentBean();
                    // With no second-level reason yet, the user must first pick a reason. The
                    // shared selection list is cleared, and the reason screen is seeded with
                    // reason 1. A GET_SEASON event carrying FENPAI later reloads this screen. With
                    // a reason already set, worker selection opens with type 1.
                    if (TextUtils.isEmpty(crmJobIntentBean.getReason2Id())) {
                        crmJobIntentBean.setReasonType(CrmJobIntentBean.ReasonType.FENPAI);
                        crmJobIntentBean.setReasonId(crmJobIntentBean.getReason1Id());
                        crmJobIntentBean.setReasonName(crmJobIntentBean.getReason1Name());
                        GetReasonDataManager.SelectReasonData.clear();
                        GetReason1Activity.startActivity(mContext, crmJobIntentBean,true);
                    } else {
                        crmJobIntentBean.setType(1);
                        IntentUtil.startGetWorkerActivity(mContext, crmJobIntentBean,true);
                    }
                } else if (mJobState == 2 || mJobState == 3) {
                    // On the info tab, forwarding gets a freshly built bean. Replying uses the
                    // long-lived mCrmJobIntentBean.
                    if (currentPagePosition == 0) {
                        IntentUtil.startJobTranSmitActivity(mContext, getCrmJobIntentBean());
                    } else {
                        IntentUtil.startCrmReplyActivity(mContext, mCrmJobIntentBean);
                    }
                } else if (mJobState == 4 || mJobState == 5) {
                    // States 4 and 5 open the charge screen with the job code, whichever charge
                    // label is showing.
                    RepairChargeActivity.getInstance(mContext,orderInfoDetail.getJobCode());
                }

            }
        } else if (id == R.id.btn_second) {
            if (!ButtonUtils.isFastDoubleClick()) {
                if (mJobState == 1) {
                    grabOrder();
                } else if (mJobState == 2) {
                    executeOrder();
                } else if (mJobState == 3) {
                    // The next-step path reuses worker selection, with type 3.
                    if (mNext == 1) {
                        CrmJobIntentBean crmJobIntentBean = getCrmJobIntentBean();
                        crmJobIntentBean.setType(3);
                        IntentUtil.startGetWorkerActivity(mContext, crmJobIntentBean,true);
                    } else {
                        // Finishing needs the job id and both reason-1 values. If any is null the
                        // tap does nothing, with no message.
                        if (orderInfoDetail.getJobId() == null || mReason1Id == null || mReason1Name == null) {
                            return;
                        }
                        mReasonType = CrmJobIntentBean.ReasonType.OVER;
                        IntentUtil.startOverJobActivity(mContext, getCrmJobIntentBean());
                    }
                } else if (mJobState == 4) {
                    // Report type "1" asks for owner evaluation data through the detail request
                    // object, and "2" opens the evaluation screen. Other types do nothing.
                    if ("1".equals(mReportType)) {
                        mJobDetailRequest.getEvaluateOwnerData(orderInfoDetail.getJobId());
                    } else if ("2".equals(mReportType)) {
                        evaluateJob();
                    }
                }
            }
        }
    }


    /**
     * 抢单
     */
    private void grabOrder() {
        // On success this dialog stays up until the getData reload hides it.
        dialogOn(); // 显示
        CrmRequest.newgrabOrder(orderId, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String response) {
                super.onSuccessCallBack(response);
                getData();
                EventAction eventAction = new EventAction<>(EventType.CRM_REFRESH_LIST);
                // The list refresh event is posted with data1 set to 3.
                eventAction.data1 = 3;
                EventBus.getDefault().post(eventAction);
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                super.onFailureCallBack(e, msg);
                dialogOff();
                ToastUtil.show(mContext, msg);
            }
        });
    }

    /**
     * 执行工单
     */
    private void executeOrder() {
        dialogOn(); // 显示
        CrmRequest.executeOrder(orderId, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String response) {
                super.onSuccessCallBack(response);
                getData();
                EventAction eventAction = new EventAction<>(EventType.CRM_REFRESH_LIST);
                // The same refresh event as grabOrder, but with data1 set to 4.
                eventAction.data1 = 4;
                EventBus.getDefault().post(eventAction);
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                super.onFailureCallBack(e, msg);
                dialogOff();
                ToastUtil.show(mContext, msg);
            }
        });
    }

    private CrmJobIntentBean getCrmJobIntentBean() {
        // A new bean is built on every call, so later changes to it never touch mCrmJobIntentBean.
        CrmJobIntentBean crmJobIntentBean = new CrmJobIntentBean();
        crmJobIntentBean.setFinishPhoto(orderInfoDetail.getFinishPhoto());
        crmJobIntentBean.setJobId(orderInfoDetail.getJobId());
        crmJobIntentBean.setJobCode(orderInfoDetail.getJobCode());
        crmJobIntentBean.setBeCommunityId(orderInfoDetail.getBeCommunityId());
        // The version number is turned into a string by concatenation.
        crmJobIntentBean.setVersionNum(orderInfoDetail.getVersionNum() + "");
        crmJobIntentBean.setReason1Id(orderInfoDetail.getReason1Id());
        crmJobIntentBean.setReason1Name(orderInfoDetail.getReason1Name());
        crmJobIntentBean.setReason2Id(orderInfoDetail.getReason2Id());
        crmJobIntentBean.setReason2Name(orderInfoDetail.getReason2Name());
        crmJobIntentBean.setChargeFlag(orderInfoDetail.getChargeFlag());
        crmJobIntentBean.setDocType(orderInfoDetail.getDocType());
        crmJobIntentBean.setReportName(orderInfoDetail.getReportName());
        crmJobIntentBean.setReportType(orderInfoDetail.getReportType());
        crmJobIntentBean.setProcMode(orderInfoDetail.getProcMode());
        crmJobIntentBean.setReasonType(mReasonType);
        crmJobIntentBean.setDoRoles(orderInfoDetail.getDoRoles());
        crmJobIntentBean.setIsFinishPicture(orderInfoDetail.getIsFinishPicture());
        crmJobIntentBean.setIsInsurance(orderInfoDetail.getIsInsurance());
        crmJobIntentBean.setInsuranceNum(orderInfoDetail.getInsuranceNum());
        crmJobIntentBean.setSourceSystem(orderInfoDetail.getSourceSystem());
        crmJobIntentBean.setIfRework(orderInfoDetail.getIfRework());
        crmJobIntentBean.setRoomIsPublic(orderInfoDetail.getRoomIsPublic());
        crmJobIntentBean.setIsPayment(orderInfoDetail.getIsPayment());

        // When isNext is 1, doRoles becomes the next role ids and the reason type becomes
        // JOB_NEXT. This replaces mReasonType, FENPAI included.
        if (orderInfoDetail.getIsNext() == 1){
            crmJobIntentBean.setDoRoles(orderInfoDetail.getNextRoleIds());
            crmJobIntentBean.setReasonType(CrmJobIntentBean.ReasonType.JOB_NEXT);
        }

        return crmJobIntentBean;
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            // All of these events only reload the detail, so the buttons and tabs reflect any
            // change made elsewhere.
            case OVER_JOB:
            case CRM_OVER_JOB:
            case CRM_EVALUATE_JOB:
            case CRM_EVALUATE_OWNER:
            case CRM_CONFIRM_MATERIAL:
            case CRM_REFRESH_LIST:
                getData();
                break;
            case CRM_REPLY_SUCCESS:
            case TRANSMIT_DELECT_JOBDETAIL:
                getData();
                break;
            case SELECT_WORKER:
                getData();
                break;
            case GET_SEASON:
                CrmJobIntentBean.ReasonType curRType = null;
                try {
                    // data2 is expected to be a ReasonType. A value of another type is caught,
                    // leaves curRType null, and the event is then ignored.
                    curRType = (CrmJobIntentBean.ReasonType) event.data2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (curRType == null) {
                    return;
                }
                // FENPAI only reloads. UPDATE takes the chosen reason list from data1 and sends a
                // reason change.
                if (CrmJobIntentBean.ReasonType.FENPAI == curRType) {
                    getData();
                } else if (CrmJobIntentBean.ReasonType.UPDATE == curRType) {
                    List<GetReasonInfo.DataEntity.ReasonListEntity> dataJb = (List<GetReasonInfo.DataEntity.ReasonListEntity>) event.getData1();
                    updateReason(dataJb);
                }
                break;
            case CRM_JOB_FRAGMENT_SHOW:
                // Only hides the loading dialog.
                dialogOff();
                break;
            default:
                break;
        }
    }

    private void updateReason(List<GetReasonInfo.DataEntity.ReasonListEntity> reasonList) {
        // The last entry of the list becomes reason 2 while reason 1 stays mReason1Id. Example:
        // for entries [A, B], B's woTypeId is sent.
        String reason2Id = reasonList.get(reasonList.size() - 1).getWoTypeId();
        dialogOn();
        CrmRequest.changeReason(orderId, mReason1Id, reason2Id, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String response) {
                super.onSuccessCallBack(response);
                // A successful change reloads the detail; on failure the message is toasted and
                // the old detail stays.
                getData();
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                super.onFailureCallBack(e, msg);
                dialogOff();
                ToastUtil.show(mContext, msg);
            }
        });
    }

    private void evaluateJob() {
        // Without a loaded detail there is no job id, so a toast is shown instead of opening the
        // screen.
        if (orderInfoDetail == null) {
            showToast("无法获取工单Id");
            return;
        }
        IntentUtil.startEvaluateActivity(this, orderInfoDetail.getJobId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog of the request object made in the last getData call.
        mJobDetailRequest.dismissDialog();
    }
}
