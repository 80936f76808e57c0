/*
 * Shows a two-pane filter screen for quality jobs. getData loads the region tree JSON from the
 * offline database, or from the network when that is empty, and initUrlData parses it into a
 * ScreenCompanysFragment in the left container and a ScreenAreaAndCommunityFragment in the right
 * one. After that, pane visibility and width ratios change only in response to event-bus events
 * handled in onEventBusListener. The region selection lives in public static lists, so it outlives
 * each activity instance; it is cleared on create and on back. The complete button turns the
 * passed-in task templates and the selected regions into id lists and starts another screen
 * through an implicit intent action.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.cache.dao.RegionTreeDao;
import com.calsalia.quality.newquality.bean.QmRegionTreeBean;
import com.calsalia.quality.newquality.fragment.ScreenAreaAndCommunityFragment;
import com.calsalia.quality.newquality.fragment.ScreenCompanysFragment;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.user.QmRegionTreeChildBean;
import com.selvevio.plugin.common.library.user.QmTaskTemplateBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选
 */
public class QualityJobScreenActivity extends QdBaseActivity implements View.OnClickListener {

    public static final String TAG = "QualityJobScreenActivity";

    private ImageView mImageBack;
    private TextView mTextTitle;
    private TextView tv_reset;
    private TextView tv_complete;
    private QmRegionTreeBean mQmRegionTreeBean;

    private FragmentManager fragmentManager;
    private ScreenCompanysFragment mCompanysFragment;
    private ScreenAreaAndCommunityFragment mAreaAndCommunityFragment;

    private FrameLayout mframeLayout;
    private LinearLayout mlinear;

    List<QmRegionTreeChildBean> mQmRegionTreeChildBeanList;

    //来源页面标识
    private int mFromPage;
    /**
     * Stays an empty list when the "rouTemplateBeanList" extra is absent, so the complete handler
     * can call size() on it.
     */
    private List<QmTaskTemplateBean> mQmTaskTemplateBeanList = new ArrayList<>();

    /**
     * Public static, so these lists are reachable from any code in the process and survive after
     * this activity finishes; of them, this class only reads and clears
     * mSelectedQmRegionTreeChildList.
     */
    public static List<QmRegionTreeChildBean> mCompanyTreeChildList = new ArrayList<>();
    public static List<QmRegionTreeChildBean> mSelectQmAreaChildList = new ArrayList<>();
    public static List<QmRegionTreeChildBean> mSelectedQmRegionTreeChildList = new ArrayList<>();
    public static Map<String, List<QmRegionTreeChildBean>> mSelectQmAreaChildMap = new HashMap<>();

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_job_screen);
        fragmentManager = getSupportFragmentManager();
        if (getIntent().hasExtra("fromPage")) {
            // Stays 0 when the extra is absent; the complete handler treats 1 and 2 differently.
            mFromPage = getIntent().getIntExtra("fromPage", 0);
        }
        if (getIntent().hasExtra("rouTemplateBeanList")) {
            mQmTaskTemplateBeanList = getIntent().getParcelableArrayListExtra("rouTemplateBeanList");
        }
        // The static selection may still hold regions from an earlier visit, so it is emptied
        // before this screen builds anything.
        if (!CollectionUtils.isEmpty(mSelectedQmRegionTreeChildList)) {
            mSelectedQmRegionTreeChildList.clear();
        }
    }

    @Override
    protected void initView() {
        mTextTitle = (TextView) findViewById(R.id.content_title);
        mTextTitle.setText("筛选");
        mImageBack = findViewById(R.id.back_title);
        tv_reset = findViewById(R.id.tv_reset);
        tv_complete = findViewById(R.id.tv_complete);
        mlinear = findViewById(R.id.activity_job_srceen_linear);
        mframeLayout = findViewById(R.id.fl_job_srceen_container);
    }

    @Override
    protected void setListener() {
        mImageBack.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        //优先读数据库
        String regionTree = RegionTreeDao.getOfflineRegionTree();
        // A non-empty cached tree is used without any network check; only a null or empty result
        // leads to checkNetWork.
        if (!TextUtils.isEmpty(regionTree)) {
            initUrlData(regionTree);
        } else {
            checkNetWork();
        }
    }

    /**
     * 判断网络连接,获取区域树
     */
    private void checkNetWork() {
        NetworkUtil.interfaceJudgment(new NetworkUtil.OnNetStatus() {
            @Override
            public void netStatus(boolean netStatus) {
                //表明有网络
                if (netStatus) {
                    // A fresh response and a cached response are parsed the same way, and the
                    // loading dialog opened in onStartCallBack is closed in every outcome before
                    // parsing or showing the error.
                    QualityRequest.getRegionTree(new HttpRequestAbstractCallBack() {
                        @Override
                        public void onStartCallBack() {
                            dialogOn();
                        }

                        @Override
                        public void onSuccessCallBack(String json) {
                            dialogOff();
                            Log.d("qmdebug", "QualityJobScreenActivity==onSuccessCallBack===" + json);
                            initUrlData(json);
                        }

                        @Override
                        public void onCacheCallBack(String json) {
                            super.onCacheCallBack(json);
                            Log.d("qmdebug", "QualityJobScreenActivity==onCacheCallBack===" + json);
                            dialogOff();
                            initUrlData(json);
                        }

                        @Override
                        public void onFailureCallBack(HttpException e, String errorMessage) {
                            dialogOff();
                            showToast(errorMessage);
                        }
                    });
                } else {
                    // Offline fallback reads the database again; if it is still empty, nothing is
                    // shown and no message is given.
                    String regionTree = RegionTreeDao.getOfflineRegionTree();
                    if (!TextUtils.isEmpty(regionTree)) {
                        initUrlData(regionTree);
                    }
                }
            }
        });
    }


    /**
     * 解析区域树数据
     *
     * @param json json
     */
    private void initUrlData(String json) {
        // Parsing stops silently in three cases, leaving both panes empty: the JSON yields null,
        // the response code is not 0, or the inner data list is missing or empty.
        mQmRegionTreeBean = JSON.parseObject(json, QmRegionTreeBean.class);
        if (mQmRegionTreeBean == null) {
            return;
        }

        if (mQmRegionTreeBean.getCode() != 0) {
            return;
        }

        if (mQmRegionTreeBean.getData() == null
                || CollectionUtils.isEmpty(mQmRegionTreeBean.getData().getData())) {
            return;
        }

        mQmRegionTreeChildBeanList = mQmRegionTreeBean.getData().getData();

        initFristFragment(mQmRegionTreeBean);
    }

    /**
     * The companies fragment is created only on the first call and gets the whole parsed bean
     * under the key "QualityJobScreenActivity". The area/community fragment is rebuilt on every
     * call with jobScreen set to 1. commitAllowingStateLoss lets this run from the network
     * callback even after the activity state has been saved.
     */
    private void initFristFragment(QmRegionTreeBean qmRegionTreeBean) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mCompanysFragment == null) {
            mCompanysFragment = new ScreenCompanysFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("QualityJobScreenActivity", qmRegionTreeBean);
            mCompanysFragment.setArguments(bundle);
            transaction.replace(R.id.activity_job_srceen_linear, mCompanysFragment);
        }
        Bundle bundle = new Bundle();
        mAreaAndCommunityFragment = new ScreenAreaAndCommunityFragment();
        bundle.putInt("jobScreen", 1);
        mAreaAndCommunityFragment.setArguments(bundle);
        transaction.replace(R.id.fl_job_srceen_container, mAreaAndCommunityFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // finish runs before initAllBtnData, so QM_INIT_BTN is posted while the activity is
        // finishing; this path does not clear the static selection, unlike onBackPressed.
        if (id == R.id.back_title) {
            this.finish();
            initAllBtnData();
        } else if (id == R.id.tv_reset) {
            initAllBtnData();
            EventAction eventAction = new EventAction<>(EventType.RESET_SCREEN);
            EventBusManager.getInstance().post(eventAction);
            // data1 = 0 is the CRM_SCREEN_LAYOUT state that, in onEventBusListener, hides the
            // right pane and gives the left pane the full width.
            EventAction eventAction1 = new EventAction<>(EventType.CRM_SCREEN_LAYOUT);
            eventAction1.data1 = 0;
            EventBusManager.getInstance().post(eventAction1);
        } else if (id == R.id.tv_complete) {
            List<String> rouTemplateIdList = new ArrayList<>(mQmTaskTemplateBeanList.size());
            // && binds tighter than ||, so the first branch matches when the list is empty or when
            // fromPage is 1 with exactly one template, and then no template ids are sent. For
            // example, fromPage 1 with three templates sends three ids, while fromPage 1 with one
            // template sends none.
            if (mFromPage == 1
                    && mQmTaskTemplateBeanList.size() == 1
                    || CollectionUtils.isEmpty(mQmTaskTemplateBeanList)) {

            } else if (mFromPage == 2
                    && CollectionUtils.isEmpty(mQmTaskTemplateBeanList)) {

            } else if (!CollectionUtils.isEmpty(mQmTaskTemplateBeanList)) {
                for (QmTaskTemplateBean qmTaskTemplateBean : mQmTaskTemplateBeanList) {
                    rouTemplateIdList.add(qmTaskTemplateBean.getRouTemplateId());
                }
            }
            // Region ids follow the order of the static selection list; an empty selection still
            // sends an empty list rather than leaving the extra out.
            List<String> regionIdList = new ArrayList<>(mSelectedQmRegionTreeChildList.size());
            if (!CollectionUtils.isEmpty(mSelectedQmRegionTreeChildList)) {
                for (QmRegionTreeChildBean qmRegionTreeChildBean : mSelectedQmRegionTreeChildList) {
                    regionIdList.add(qmRegionTreeChildBean.getRegionId());
                }
            }
            //跳转
            Intent intent1 = new Intent("com.calsalia.quality.plugin.action_new_quality");
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The casts hold because both lists were created as ArrayList above; this screen is
            // not finished after the launch.
            intent1.putStringArrayListExtra("rouTemplateIdList",
                    (ArrayList<String>) rouTemplateIdList);
            intent1.putStringArrayListExtra("regionIdList",
                    (ArrayList<String>) regionIdList);
            startActivity(intent1);
        }
    }

    /**
     * clearAllData has no statements, so the only effect here is posting QM_INIT_BTN to the event
     * bus.
     */
    private void initAllBtnData() {
        clearAllData();
        EventAction eventAction = new EventAction<>(EventType.QM_INIT_BTN);
        EventBusManager.getInstance().post(eventAction);
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        // A transaction is opened for every event and committed at the end, even when no fragment
        // operation was added; only COMMUNITY_FLOOR, and the case that falls into it, adds a
        // replace.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (eventAction.getType()) {
            // Clears the selection and resets the buttons before collapsing to the left pane
            // alone.
            case QM_RETURN_REGIONTREE_FROM_CALENDAR:
                mSelectedQmRegionTreeChildList.clear();
                initAllBtnData();
                mframeLayout.setVisibility(View.GONE);
                mlinear.setVisibility(View.VISIBLE);
                mlinear.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                // 继续执行,重建区域楼栋页面
            case COMMUNITY_FLOOR:
                mAreaAndCommunityFragment = new ScreenAreaAndCommunityFragment();
                Bundle bundle1 = new Bundle();
                // getData2 must hold an Integer here, or the cast and unboxing fail. The fragment
                // is recreated rather than reused, so its previous state is dropped.
                bundle1.putInt("jobScreen", (int) eventAction.getData2());
                mAreaAndCommunityFragment.setArguments(bundle1);
                fragmentTransaction.replace(R.id.fl_job_srceen_container, mAreaAndCommunityFragment);
                break;
            case CRM_SCREEN_LAYOUT:
                //筛选布局状态位
                int checkPage = (int) eventAction.getData1();
                QmRegionTreeChildBean childBean = null;
                // getData1 must hold an Integer. Every state sizes the panes with weights on
                // zero-width LinearLayout children, so the panes share the row by ratio. In state
                // 1 the weights are 1 and 2, so the right pane takes two thirds; state 2 gives
                // 1:1. Values other than 0 to 3 change nothing.
                switch (checkPage) {
                    case 0:
                        mframeLayout.setVisibility(View.GONE);
                        mlinear.setVisibility(View.VISIBLE);
                        mlinear.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        break;
                    case 1:
                        // This state changes only widths, not visibility, so the right pane
                        // appears at two thirds only if it is already visible.
                        mlinear.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        mframeLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
                        break;
                    case 2:
                        childBean = null;
                        // A null data2 still opens the right pane at half width but leaves its
                        // content unchanged; updateData needs mAreaAndCommunityFragment to exist
                        // already, from initFristFragment or a COMMUNITY_FLOOR event.
                        if (eventAction.getData2() != null) {
                            childBean = (QmRegionTreeChildBean) eventAction.getData2();
                        }
                        mframeLayout.setVisibility(View.VISIBLE);
                        if (childBean != null) {
                            mAreaAndCommunityFragment.updateData(childBean);
                        }
                        mlinear.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        mframeLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        break;
                    case 3:
                        mframeLayout.setVisibility(View.GONE);
                        mlinear.setVisibility(View.VISIBLE);
                        mlinear.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        // Casting null yields null, so a missing bean only skips forwarding it as
                        // QM_RESET_AREA_COMMUNITY_1.
                        childBean = (QmRegionTreeChildBean) eventAction.getData2();
                        if (childBean != null) {
                            EventAction eventAction1 = new EventAction<>(EventType.QM_RESET_AREA_COMMUNITY_1);
                            eventAction1.data1 = childBean;
                            EventBusManager.getInstance().post(eventAction1);
                        }

                        break;
                }
                break;
            case QM_RESET_AREA_COMMUNITY:
                mframeLayout.setVisibility(View.GONE);
                mlinear.setVisibility(View.VISIBLE);
                mlinear.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                break;
            case QM_RESET_COMMUNITY:
                mframeLayout.setVisibility(View.VISIBLE);
                mlinear.setVisibility(View.VISIBLE);
                mlinear.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                mframeLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                // Reads data1, where state 3 reads data2; the bean is re-posted as
                // QM_RESET_COMMUNITY_1 after both panes are shown at 1:1.
                childBean = (QmRegionTreeChildBean) eventAction.getData1();
                if (childBean != null) {
                    EventAction eventAction1 = new EventAction<>(EventType.QM_RESET_COMMUNITY_1);
                    eventAction1.data1 = childBean;
                    EventBusManager.getInstance().post(eventAction1);
                }
                break;
            default:
                break;
        }

        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    /**
     * Restores the window to full opacity when a popup this listener is attached to is dismissed.
     */
    class popupwindowdismisslistener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            BackgroudAlpha(1.0f);
        }

    }

    /**
     * Window alpha runs from 0.0 (transparent) to 1.0 (opaque), and the change applies only once
     * the attributes are passed back through setAttributes.
     */
    private void BackgroudAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * Unlike the title back button, this path also empties the static selection before posting
     * QM_INIT_BTN.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!CollectionUtils.isEmpty(mSelectedQmRegionTreeChildList)) {
            mSelectedQmRegionTreeChildList.clear();
        }
        this.finish();
        initAllBtnData();
    }

    private void clearAllData() {
    }
}
