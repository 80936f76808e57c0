/*
 * Shows the task list in three tabbed ScMainListFragment pages and runs a manual sync from the
 * header button. A sync first uploads stored offline tasks one at a time, moving to the next on
 * each QUALITY_TASK_OVER_OFFLINE event. It then runs a strictly ordered request chain: auxiliary
 * staff, CRM config, problem types, patrol points, then every page of the task list, each request
 * started from the previous one's onSuccess. A failed request closes the progress dialog with an
 * error toast and stops the chain. grabOrder claims a task and posts SC_GRAP_TASK_SUCCESS, which
 * this activity answers by opening ScDetailActivity.
 */
package com.calsalia.sc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calsalia.sc.R;
import com.calsalia.sc.adapter.ScMainListAdapter;
import com.calsalia.sc.bean.AccompanyPersonBean;
import com.calsalia.sc.bean.CrmConfigBean;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.fragment.ScMainListFragment;
import com.calsalia.sc.httputils.CommonParamsWrapper;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.calsalia.sc.offline.ScOfflineDao;
import com.calsalia.sc.offline.ScOfflineManageUpload;
import com.calsalia.sc.response.PointResponse;
import com.calsalia.sc.response.ProblemTypeResponse;
import com.calsalia.sc.service.ScApi;
import com.calsalia.sc.utils.ScUserUtils;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.cache.model.CacheMode;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @des 任务播单
 */
public class ScMainListActivity extends QdBaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * TAB_COUNT drives both the fragment count in initFragment and the off-screen page limit, and
     * must stay at 3 because initView sets titles on tabs 0 to 2.
     */
    private static final int TAB_COUNT = 3;
    private ScMainListAdapter mAdapter;
    private List<Fragment> mFragments;
    /**
     * Read once in onQdCreate and used to build the point-list, problem-type and CRM-config URLs,
     * while request bodies read the organ id from ScUserUtils afresh.
     */
    private String mOrganId = "";
    /**
     * 1-based page cursor for syncTaskList; syncData resets it to 1 before each server sync chain.
     */
    private int pageNumber = 1;
    /**
     * Total pages from the latest task-list response; it is both the paging bound and the divisor
     * of the progress label.
     */
    private int pageCount;
    /**
     * Sent as taskStatusList so one task-list query asks for all three status codes.
     */
    private int[] type = {1, 2, 3};
    private List<QmTaskManageBean> offlineTaskList;
    /**
     * Cursor over the offline tasks read in onResume; each syncOfflineList call consumes one
     * element, so uploads proceed one task per call, and it stays null if no offline tasks were
     * ever found.
     */
    private Iterator<QmTaskManageBean> offlineTaskIterator;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_main_list);
        mOrganId = ScUserUtils.getInstance().getOrganId();
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.sc_title_task_list));

        mFragments = new ArrayList<>();
        initFragment();
        mAdapter = new ScMainListAdapter(getSupportFragmentManager(), mFragments);
        mTextMenu.setVisibility(View.GONE);

        mTabLayout = (TabLayout) findViewById(R.id.mainlist_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.mainlist_viewpager);
        //tab和viewpage联动
        mViewPager.setAdapter(mAdapter);
        // A limit of TAB_COUNT keeps all three fragments alive while swiping, so doRefreshFragment
        // can reach each one.
        mViewPager.setOffscreenPageLimit(TAB_COUNT);
        mTabLayout.setupWithViewPager(mViewPager);
        //设置tab标题
        mTabLayout.getTabAt(0).setText(getString(R.string.sc_common_tab_un_finish));
        mTabLayout.getTabAt(1).setText(getString(R.string.sc_common_tab_finish));
        mTabLayout.getTabAt(2).setText(getString(R.string.sc_common_tab_all));
        //设置默认第一页
        mTabLayout.getTabAt(0).select();

    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        super.onEventBusListener(eventAction);
        switch (eventAction.getType()) {
            // Advances the offline upload: each such event starts the next stored task, and after
            // the last one the server sync chain begins.
            case QUALITY_TASK_OVER_OFFLINE:
                syncOfflineList();
                break;
            case SC_GRAP_TASK_SUCCESS:
                // Only a taskId with no second payload opens the detail screen, which matches the
                // event grabOrder posts.
                if (eventAction.getData1() != null && eventAction.getData2() == null) { //抢单成功后跳转
                    Intent intent = new Intent(this, ScDetailActivity.class);
                    intent.putExtra("taskId", (String) eventAction.getData1());
                    startActivity(intent);
                }
                break;
            // A failed offline record ends the sync here: the progress dialog closes, the error
            // toast shows, and no further upload is started.
            case QUALITY_STANDARD_RECORD_OFFLINE:
                dialogOff();
                showToast(getString(R.string.sc_toast_sync_error));
                break;
            case SC_TASK_FINISH:
                doRefreshFragment();
                break;
        }
    }

    @Override
    protected void setListener() {
        setHeaderRightImgAndListener(R.mipmap.sc_ic_sync_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int apnType = NetWorkUtils.getAPNType(mContext);
                // Mobile data (NETTYPE_CMWAP or NETTYPE_CMNET) needs user confirmation before
                // syncing; any other type syncs at once.
                if (apnType == NetWorkUtils.NETTYPE_CMWAP || apnType == NetWorkUtils.NETTYPE_CMNET) {
                    DialogUtil.showConfirm(mContext, Util.getString(R.string.sc_download_data_use_mobile_network), new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {

                            dialog.dismiss();
                            syncOfflineList();
                            dialogOn();
                        }
                    });
                } else {
                    dialogOn();
                    syncOfflineList();
                }
            }
        });
    }

    @Override
    protected void getData() {

    }

    /**
     * 所有缓存数据同步后重新获取列表
     */
    private void syncData() {
        // Restarts paging at page 1 so each sync downloads every page again rather than continuing
        // from where the last one stopped.
        pageNumber = 1;
        syncAuxiliaryList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume rebuilds the iterator from the current offline store, so tasks
        // saved since the last sync are included; when the store is empty the previous iterator is
        // kept.
        offlineTaskList = ScOfflineDao.getOfflineTaskList();
        if (!CollectionUtils.isEmpty(offlineTaskList)) {
            offlineTaskIterator = offlineTaskList.iterator();
        }
    }

    /**
     * 同步离线问题列表
     */
    private void syncOfflineList() {
        // With no iterator or no task left, control falls through to the server sync; otherwise
        // one task goes to ScOfflineManageUpload and the next step waits for its event.
        if (offlineTaskIterator != null && offlineTaskIterator.hasNext()) {
            QmTaskManageBean upLoadBean = offlineTaskIterator.next();
            ScOfflineManageUpload offlineManageUpload = new ScOfflineManageUpload(mContext, upLoadBean);
            offlineManageUpload.submitProblem();
        } else {
            syncData();
        }
    }

    /**
     * 分页同步任务列表
     */
    private void syncTaskList() {
        Map<String, Object> myParam = new HashMap<>();
        myParam.put("taskStatusList", type);
        myParam.put("handlerUserId", ScUserUtils.getInstance().getUserId());
        myParam.put("organId", ScUserUtils.getInstance().getOrganId());
        myParam.put("pageSize", pageSize);
        myParam.put("pageNum", pageNumber);
        myParam.put("cacheType", 1);

        Map<String, Object> params = new HashMap<>();
        params.put("myParam", CommonParamsWrapper.assembleTypeRequestParams(myParam));
        params.put("sourceSystem", "1");

        // Each page is cached under its own key, the URL plus the page number, inside the user's
        // sctasklist directory, so pages do not overwrite each other.
        EasyHttp.post(ScApi.URL_TASK_LIST)
                .cacheDirectoryPath(ScUserUtils.getInstance().getUserId() + "/sctasklist")
                .cacheMode(CacheMode.ONLYREMOTE)
                .cacheKey(ScApi.URL_TASK_LIST + pageNumber)
                .params("body", JSON.toJSONString(params))
                .execute(new SimpleCallBack<ScTaskListBean>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        dialogOn();
                    }

                    @Override
                    public void onError(ApiException e) {
                        loadServerDataFailure();

                    }

                    @Override
                    public void onSuccess(ScTaskListBean response) {
                        if (response != null) {
                            // pageCount is recomputed from every response's total count and
                            // pageSize, so the loop bound follows the latest total.
                            pageCount = Util.getPageTotal(response.getData().getTotalCount(), pageSize);
                            setDialogPercent();
                            // Pages are requested one after another: with pageCount 3, pages 1, 2
                            // and 3 each run once, and only the response to page 3 closes the
                            // dialog and shows the success toast.
                            if (pageNumber < pageCount) {
                                pageNumber++;
                                syncTaskList();
                            } else {
                                dialogOff();
                                showToast(getString(R.string.sc_toast_sync_success));
                            }
                        }
                    }

                });
    }

    private void setDialogPercent() {
        // Zero fraction digits rounds the percentage: page 1 of 3 gives 33.33, shown as "已下载33%",
        // and page 2 of 3 gives 66.67, shown as "已下载67%".
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        String result = numberFormat.format((float) pageNumber / (float) pageCount * 100);
        mProgress.setLabel("已下载" + result + "%");
    }


    /**
     * 同步巡视点列表
     */
    private void syncPointList() {

        // The user id and organ id are path segments of the URL; the response body is not read
        // here, so this step only gates the start of syncTaskList.
        EasyHttp.get(ScApi.URL_POINT_LIST + ScUserUtils.getInstance().getUserId() + "/" + mOrganId)
                .cacheDirectoryPath(ScUserUtils.getInstance().getUserId() + "/scpointlist")
                .cacheMode(CacheMode.ONLYREMOTE)
                .cacheKey(ScApi.URL_POINT_LIST)
                .params("sourceSystem", "1")
                .execute(new SimpleCallBack<PointResponse>() {

                    @Override
                    public void onError(ApiException e) {
                        loadServerDataFailure();
                    }

                    @Override
                    public void onSuccess(PointResponse response) {
                        syncTaskList();
                    }
                });
    }


    /**
     * 同步问题类型
     */
    private void syncProblemTypeList() {
        // Problem types are requested per organ id; success moves on to the patrol-point step
        // without reading the response.
        EasyHttp.get(ScApi.URL_PROBLEM_TYPE + mOrganId)
                .cacheDirectoryPath(ScUserUtils.getInstance().getUserId() + "/scproblemtype")
                .cacheMode(CacheMode.ONLYREMOTE)
                .cacheKey(ScApi.URL_PROBLEM_TYPE)
                .params("sourceSystem", "1")
                .execute(new SimpleCallBack<ProblemTypeResponse>() {

                    @Override
                    public void onError(ApiException e) {
                        loadServerDataFailure();
                    }

                    @Override
                    public void onSuccess(ProblemTypeResponse response) {
                        syncPointList();
                    }
                });
    }

    /**
     * 同步辅助人员列表
     */
    private void syncAuxiliaryList() {
        // Builds the same two-level body as the other posts: the ids go into myParam, wrapped by
        // CommonParamsWrapper alongside sourceSystem.
        Map<String, Object> myParam = new HashMap<>();
        myParam.put("organId", ScUserUtils.getInstance().getOrganId());
        myParam.put("userId", ScUserUtils.getInstance().getUserId());
        Map<String, Object> params = new HashMap<>();
        params.put("myParam", CommonParamsWrapper.assembleTypeRequestParams(myParam));
        params.put("sourceSystem", "1");
        EasyHttp.post(ScApi.URL_AUXILIARY_LIST)
                .cacheDirectoryPath(ScUserUtils.getInstance().getUserId() + "/scauxiliarylist")
                .cacheMode(CacheMode.ONLYREMOTE)
                .cacheKey(ScApi.URL_AUXILIARY_LIST)
                .params("body", CommonParamsWrapper.assembleBodyRequestParams(params))
                .execute(new SimpleCallBack<AccompanyPersonBean>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(ApiException e) {
                        loadServerDataFailure();
                    }

                    @Override
                    public void onSuccess(AccompanyPersonBean response) {
                        // The response is not inspected; any success moves the chain on to the CRM
                        // config step.
                        syncCrmConfig();
                    }
                });
    }

    /**
     * 同步crmConfig
     */
    private void syncCrmConfig() {
        // Unlike the other steps in the chain, this request sets no cache directory or cache key.
        EasyHttp.get(ScApi.URL_CRM_CONFIG + mOrganId)
                .params("sourceSystem", "1")
                .execute(new SimpleCallBack<CrmConfigBean>() {


                             @Override
                             public void onError(ApiException e) {
                                 loadServerDataFailure();

                             }

                             @Override
                             public void onSuccess(CrmConfigBean response) {
                                 // A null response stops the chain; a response without data still
                                 // continues but leaves the stored CRM flag unchanged.
                                 if (response != null) {
                                     if (response.getData() != null) {
                                         ScUserUtils.getInstance().setCrmConfig(response.getData().isCrmConfig());
                                     }
                                     syncProblemTypeList();
                                 }
                             }
                         }

                );
    }


    /**
     * Tab index i is passed to each fragment, so fragment i lines up with the title set on tab i
     * in initView.
     */
    private void initFragment() {
        for (int i = 0; i < TAB_COUNT; i++) {
            mFragments.add(ScMainListFragment.newInstance(i));
        }
    }

    /**
     * Shared error exit for every sync request; since each step starts only from the previous
     * onSuccess, an error here ends the whole chain.
     */
    private void loadServerDataFailure() {
        showToast(getString(R.string.sc_toast_sync_error));
        dialogOff();
    }

    /**
     * 刷新所有fragment
     */
    public void doRefreshFragment() {
        // The cast holds because initFragment fills the list only with ScMainListFragment
        // instances; the list is null until initView has run.
        if (mFragments == null) return;
        for (int i = 0; i < mFragments.size(); i++) {
            ((ScMainListFragment) mFragments.get(i)).doRefresh();
        }
    }

    /**
     * 任务抢单
     *
     * @param taskId   任务id
     * @param regionId 楼座id
     */
    public void grabOrder(final String taskId, String regionId) {
        // handlerUserId and userId are both the current user, so the grabbed task is requested for
        // whoever taps it.
        Map<String, Object> myParam = new HashMap<>();
        myParam.put("taskId", taskId);
        myParam.put("handlerUserId", ScUserUtils.getInstance().getUserId());
        myParam.put("organId", ScUserUtils.getInstance().getOrganId());
        myParam.put("regionId", regionId);
        myParam.put("userId", ScUserUtils.getInstance().getUserId());

        Map<String, Object> params = new HashMap<>();
        params.put("myParam", CommonParamsWrapper.assembleTypeRequestParams(myParam));
        params.put("sourceSystem", "1");

        EasyHttp.post(ScApi.URL_GRAB_ORDER)
                .params("body", CommonParamsWrapper.assembleBodyRequestParams(params))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        dialogOn();
                    }

                    @Override
                    public void onError(ApiException e) {
                        dialogOff();
                        // The message toast is skipped once the activity is finishing, but the
                        // dialog is still turned off first.
                        if (!isFinishing()) {
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        dialogOff();
                        showToast(getString(R.string.sc_toast_get_grab_success));

                        // Only data1 is set, so this activity's own SC_GRAP_TASK_SUCCESS handler
                        // opens ScDetailActivity for taskId.
                        EventAction eventAction = new EventAction(EventType.SC_GRAP_TASK_SUCCESS);
                        eventAction.setData1(taskId);
                        EventBus.getDefault().post(eventAction);
                    }
                });
    }

}
