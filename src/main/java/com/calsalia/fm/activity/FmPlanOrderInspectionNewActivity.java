/*
 * Runs the planned inspection-order screen: groups of inspection items appear in a pull-to-refresh
 * expandable list, are filled in, cached per group, and finally submitted online or saved as an
 * offline job. Groups come either from a list held in DataHolder or, when an NFC equipment code
 * arrives, from a paged scan query. In both paths compareCacheData overlays cached or
 * offline-saved answers before mGroups, mAlertGroups and mOriginalGroups are filled with the same
 * bean objects. Collapsing or switching a group runs setRedAlert and doSaveData, which recompute
 * each group's over flag and re-evaluate the Finish button. submit validates, builds the finish
 * request from mOriginalGroups and stores or uploads it.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmPlanOrderInspectionNewAdapter;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.FindForScanBean;
import com.calsalia.fm.bean.fmbean.FmDetailDtoBean;
import com.calsalia.property.newfm.bean.FmFinishPlanOrderRequestBean;
import com.calsalia.fm.bean.fmbean.FmOfflineOrderRequestBean;
import com.calsalia.fm.business.offline.FmOfflineJobService;
import com.calsalia.fm.cache.DataHolder;
import com.calsalia.fm.dao.DaoUtils;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.service.FmApi;
import com.calsalia.fm.service.FmOfflineOrderUploadService;
import com.calsalia.fm.utils.AlertUtils;
import com.calsalia.fm.utils.FmUserUtils;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableExpandableListView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.FmOrderIntentBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FmPlanOrderInspectionNewActivity extends QdBaseActivity implements View.OnClickListener, LocationTools.OnLocationListener {
    /**
     * Pull-to-refresh wrapper; paging through requestFindForScan is driven by its refresh
     * listener, and it is put into DISABLED mode when the groups come from DataHolder.
     */
    RefreshableExpandableListView mRefreshableExpandableListView;
    /**
     * Inner list taken from the wrapper; every expandGroup/collapseGroup call and the group click
     * listener act on this view, not on the wrapper.
     */
    ExpandableListView mExpandableListView;
    /**
     * 中间横线
     **/
    private View mVLine;
    /**
     * 当前显示的列表
     **/
    private ArrayList<FmDetailDtoBean.ItemDtoListBean> mGroups = new ArrayList<>();
    /**
     * 保存异常提示
     **/
    private ArrayList<FmDetailDtoBean.ItemDtoListBean> mAlertGroups = new ArrayList<>();

    /**
     * 原始数据
     **/
    private ArrayList<FmDetailDtoBean.ItemDtoListBean> mOriginalGroups = new ArrayList<>();

    /**
     * Built over mGroups in initView; the activity changes that list in place and then calls
     * notifyDataSetChanged so the rows follow. It also receives the order id, region id and the
     * latest AMap address.
     */
    private FmPlanOrderInspectionNewAdapter mAdapter;
    /**
     * Banner passed to AlertUtils.showAlertByTime whenever submit stops because an open group has
     * red alerts or some original group is not yet over.
     */
    private RelativeLayout mLayoutAlert;
    private RelativeLayout mRlSearchContainer;
    /**
     * Order details from the "data" extra; supplies the order id used as the cache key and in the
     * finish request, plus code, category and target name. Its isScan value of 2 turns on the
     * scan-gated group opening.
     */
    private FmOrderIntentBean mIntentBean;
    /**
     * Registered as the refreshable list's empty view, so it shows when mGroups has no rows.
     */
    private View emptyView;
    /**
     * 搜索内容
     **/
    private EditText mEtSearch;
    /**
     * Visible only while the search box has text; tapping it restores the unfiltered list.
     */
    private ImageView mIvClear;
    /**
     * 完成
     **/
    private TextView mFinishBtn;
    /**
     * 离线
     **/
    private TextView mRightText;
    /**
     * Launching intent kept so getData can read the "qrcode" extra after the lists are built.
     */
    private Intent mIntent;
    /**
     * NFC result from the "nfcResult" extra; when non-empty the screen switches to scan-result
     * mode, uses it as the findForScan query and, on the first response, as the QR code to open.
     */
    private String equipCode;
    /**
     * 保存
     **/
    private TextView mTextStore;
    /**
     * 抄表是否是扫码而来
     **/
    private boolean isScan;
    /**
     * 是否已经结束
     **/
    private boolean mIsOverJobSucessed;

    /**
     * Index in mGroups of the group whose qrCodeRelation matched the last scanned code, or -1 when
     * nothing matched or after a text search.
     */
    private int sign = -1;
    /**
     * 工单总数
     **/
    private int mTotalCount;
    /**
     * One-based page for findForScan with page size 10; page 1 makes initFindForScanUrl clear all
     * three lists before appending.
     */
    private int mPageNumber=1;
    /**
     * Value of the "schedulegroup" extra; in scan mode the value "4" opens the QR scanner as soon
     * as the list is shown.
     */
    private String mCreateType;
    /**
     * 第一次扫码扫描后弹出
     **/
    private boolean isScanAndFirstShow=true;
    /**
     * 扫码抄表组
     **/
    private FmDetailDtoBean.ItemDtoListBean scanItem=null;
    /**
     * 定位相关
     **/
    private LocationTools mLocationTools;
    /**
     * 高德地址
     **/
    private String mTasklocationdec="";

    /**
     * Sets the window so the keyboard stays hidden on entry and the window pans instead of
     * resizing when the search box takes focus, then inflates the layout.
     */
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_fm_plan_order_inspection_new);
    }

    /**
     * Looks up the views and wires the adapter to mGroups; Finish starts disabled and stays so
     * until doCheckData enables it.
     */
    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_plan_order_handle_title));
        mRefreshableExpandableListView= (RefreshableExpandableListView) findViewById(R.id.refresh_expandable_listview);
        mExpandableListView= mRefreshableExpandableListView.getRefreshableView();
        emptyView = findViewById(R.id.emptyView);
        mRefreshableExpandableListView.setEmptyView(emptyView);
        mRefreshableExpandableListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new FmPlanOrderInspectionNewAdapter(this, mGroups, mExpandableListView);
        mExpandableListView.setAdapter(mAdapter);
        mRlSearchContainer = (RelativeLayout) findViewById(R.id.ll_search_container);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mFinishBtn = (TextView) findViewById(R.id.tv_list_inspection_finish);
        mTextStore = (TextView) findViewById(R.id.tv_list_inspection_store);

        mVLine = findViewById(R.id.view_list_inspection_vline);
        mLayoutAlert = (RelativeLayout) findViewById(R.id.rl_fm_inspection_new_alert);

        mFinishBtn.setEnabled(false);

        mRightText = (TextView) findViewById(R.id.menu_text_title);
        mRightText.setText("离线");
        // The offline text button reuses Finish's enabled state as its gate, so offline saving is
        // refused with a toast while Finish is disabled; otherwise it submits with isOffline true.
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mFinishBtn.isEnabled()) {
                    ToastUtil.show(mContext, "请操作必选项");
                    return;
                }
                if (ButtonUtils.isFastDoubleClick(R.id.menu_text_title)) {
                    return;
                }
                submit(true);
            }
        });

        // Location starts as soon as the views exist; addresses arrive through getLocation and are
        // forwarded to the adapter.
        startGps();

    }
    /**
     * 定位服务
     **/
    private void startGps(){
        // This activity is both the context and the OnLocationListener, so results come back to
        // getLocation.
        mLocationTools = new LocationTools(this, this);
        mLocationTools.start();
    }
    /**
     * Reads the extras, then branches on the NFC code: without one, groups come from DataHolder
     * under "inspection_item_list" and refresh is disabled; with one, search, Finish, the offline
     * button and the divider are hidden and groups are fetched page by page.
     */
    @Override
    protected void getData() {
        ArrayList<FmDetailDtoBean.ItemDtoListBean> groups = new ArrayList<>();
        mIntent = getIntent();
        if (mIntent != null) {
            if (mIntent.hasExtra("nfcResult")) {
                equipCode = mIntent.getStringExtra("nfcResult");
            }

            if (mIntent.hasExtra("data")) {
                mIntentBean = mIntent.getParcelableExtra("data");
            }

            if (mIntentBean != null) {
                // Scan-gated mode is on only when the intent bean reports 2; any other value, or a
                // missing bean, leaves it off.
                isScan = mIntentBean.getIsScan() == 2 ? true : false;
            }

            if(mIntent.hasExtra("schedulegroup")){
                mCreateType=mIntent.getStringExtra("schedulegroup");
            }
        }
        // Opened from a scan with only "nfcResult", there is no order: each group keeps its own.
        if (mIntentBean != null) {
            mAdapter.setOrderId(mIntentBean.getOrderId());
            mAdapter.setRegionId(mIntentBean.getRegionId());
        }
        mAdapter.notifyDataSetChanged();

        if (TextUtils.isEmpty(equipCode)) {
            initTitleView(StringUtils.getString(R.string.fm_plan_order_handle_title));
            mRlSearchContainer.setVisibility(View.VISIBLE);
            mFinishBtn.setVisibility(View.VISIBLE);
            mVLine.setVisibility(View.VISIBLE);
            if (mIntent != null) {
                // If nothing is held under this key the method returns early, before refresh is
                // disabled and doCheckData runs, so Finish stays disabled.
                Object object = DataHolder.getInstance().retrieve("inspection_item_list");
                if (object == null) {
                    return;
                }

                ArrayList<FmDetailDtoBean.ItemDtoListBean> tempGroups = (ArrayList<FmDetailDtoBean.ItemDtoListBean>) object;
                if (!CollectionUtils.isEmpty(tempGroups)) {
                    // getNewArray builds fresh beans, so edits here change the copies rather than
                    // the objects kept in DataHolder; the copies start with empty attachment
                    // lists, and compareCacheData restores cached ones.
                    List<FmDetailDtoBean.ItemDtoListBean> tempArray = getNewArray(tempGroups);
                    groups.addAll(tempArray);

                    mGroups.clear();
                    mAlertGroups.clear();
                    mOriginalGroups.clear();

                    // compareCacheData replaces entries of groups in place before the lists are
                    // filled, so all three lists hold the same bean objects and a change made
                    // through mGroups is also seen through mOriginalGroups.
                    compareCacheData(groups);

                    mGroups.addAll(groups);
                    mAlertGroups.addAll(groups);
                    mOriginalGroups.addAll(groups);

                    // Debug output: each group is serialised to JSON and logged.
                    for (int i = 0; i < mGroups.size(); i++) {
                        LogUtil.d("列表的值===" + JSON.toJSONString(mGroups.get(i)));
                    }

                    // All groups start collapsed; both lists were filled from the same groups
                    // list, so index i refers to the same bean in each.
                    for (int i = 0; i < mGroups.size(); i++) {
                        mGroups.get(i).setExpand(false);
                        mOriginalGroups.get(i).setExpand(false);
                    }

                    //扫码而来直接展开巡检项
                    if (!TextUtils.isEmpty(mIntent.getStringExtra("qrcode"))) {
                        // A code in the "qrcode" extra takes priority: filterData finds the group
                        // with that qrCodeRelation and expands it.
                        filterData(true, mIntent.getStringExtra("qrcode"));
                    } else if (!isScan) {
                        // tempGroups was non-empty, so index 0 exists; outside scan mode the first
                        // group opens by default.
                        FmDetailDtoBean.ItemDtoListBean itemDtoListBean = mGroups.get(0);
                        if (itemDtoListBean == null) {
                            return;
                        }

                        itemDtoListBean.setExpand(true);
                        mExpandableListView.expandGroup(0);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }else if(isScan&&!TextUtils.isEmpty(mCreateType)&&mCreateType.equals("4")){
                        // Scan mode with schedulegroup "4" opens the scanner straight away; a code
                        // delivered through a QRCODE_CALLBACK event is then handled by
                        // onEventBusListener.
                        Intent intent=new Intent(this,QrCodeActivity.class);
                        intent.putExtra("from","from_inspection");
                        startActivity(intent);

                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }

                    }else {
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            // The DataHolder list is complete, so pull-down and pull-up are switched off for this
            // mode.
            mRefreshableExpandableListView.setMode(PullToRefreshBase.Mode.DISABLED);
            //检查是否可以完成
            doCheckData();
        } else {
            initTitleView(StringUtils.getString(R.string.fm_scan_result_equipment));
            mRlSearchContainer.setVisibility(View.GONE);
            mFinishBtn.setVisibility(View.GONE);
            mRightText.setVisibility(View.GONE);
            mVLine.setVisibility(View.GONE);
            // Loads page mPageNumber (1 at this point) for the scanned equipment.
            requestFindForScan(equipCode);
        }
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mIvClear.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
        mTextStore.setOnClickListener(this);
        /**刷新事件**/
        mRefreshableExpandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Pull-down restarts at page 1, which clears the lists on response, and sets BOTH
                // again because pull-up may have been turned off after the last page.
                mPageNumber=1;
                mRefreshableExpandableListView.setMode(PullToRefreshBase.Mode.BOTH);
                requestFindForScan(equipCode);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // The page number is raised before the check. Example: totalCount 25 with 20
                // originals loaded requests the next page; totalCount 20 with 20 loaded only ends
                // the refresh, shows the all-loaded toast and allows pull-down only.
                mPageNumber++;
                if(mTotalCount>mOriginalGroups.size()){
                    requestFindForScan(equipCode);
                }else{
                    if(mRefreshableExpandableListView!=null){
                        mRefreshableExpandableListView.onRefreshComplete();
                    }
                    showToast(R.string.load_all);
                    mRefreshableExpandableListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                }
            }
        });

        /**查询**/
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mIvClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box saves the open group and then filters with "", which restores
                // every original group because every code contains the empty string.
                if (TextUtils.isEmpty(s)) {
                    doCheckSave(false);
                    filterData(false, "");
                }
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search key only: empty text shows a toast; otherwise the open group is saved
                // before filterData rebuilds mGroups, so its input is persisted first. Every
                // editor action is consumed by returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
                        showToast(StringUtils.getString(R.string.fm_plan_order_search_content_empty));
                        return true;
                    }

                    String words = mEtSearch.getText().toString().trim();
                    KeyBoardUtil.hideKeyBoard(mContext, mEtSearch);

                    doCheckSave(false);

                    filterData(false, words);
                }
                return true;
            }
        });

        // Keeps one group open at a time and, in scan mode, only lets the group matching the last
        // scanned code be opened; any other choice sends the user to the scanner.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (CollectionUtils.isEmpty(mGroups)) {
                    return true;
                }

                // doCollapse saves and collapses every open group; returning false lets the list
                // run its default collapse handling as well.
                if (parent.isGroupExpanded(groupPosition)) {
                    //collapse
                    doCollapse();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    return false;
                }

                FmDetailDtoBean.ItemDtoListBean itemDtoListBean = mGroups.get(groupPosition);
                if (itemDtoListBean == null) {
                    Intent intent = new Intent(FmPlanOrderInspectionNewActivity.this, QrCodeActivity.class);
                    intent.putExtra("from", "from_inspection");
                    startActivity(intent);
                    return true;
                }

                // In scan mode nothing can open until a scan has matched a group, and then only a
                // group with the same qrCodeRelation, compared exactly with equals.
                if (isScan) {
                    if (scanItem == null) {
                        Intent intent = new Intent(FmPlanOrderInspectionNewActivity.this, QrCodeActivity.class);
                        intent.putExtra("from", "from_inspection");
                        startActivity(intent);
                        return true;
                    }
                    //如果不一样直接跳转到扫一扫页面
                    if (!itemDtoListBean.getQrCodeRelation().equals(scanItem.getQrCodeRelation())) {
                        Intent intent = new Intent(FmPlanOrderInspectionNewActivity.this, QrCodeActivity.class);
                        intent.putExtra("from", "from_inspection");
                        startActivity(intent);
                        return true;
                    }
                }

                // Saves and closes whatever was open, then expands the tapped group without
                // animation; returning true stops the list's own toggle from collapsing it again.
                doCollapse();
                mGroups.get(groupPosition).setExpand(true);
                parent.expandGroup(groupPosition, false);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches the back, clear, store and Finish buttons by view id.
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.iv_clear) {
            // Clearing the text fires afterTextChanged first, which already saves the open group
            // and filters with ""; the lines below then rebuild both visible lists from
            // mOriginalGroups again.
            if (!TextUtils.isEmpty(mEtSearch.getText())) {
                mEtSearch.getText().clear();
                mGroups.clear();
                mAlertGroups.clear();
                mGroups.addAll(mOriginalGroups);
                mAlertGroups.addAll(mOriginalGroups);
                mAdapter.notifyDataSetChanged();
            }

        } else if (id == R.id.tv_list_inspection_store) {
            // Saves each expanded group with a success toast; with no group open doSCheckSave
            // still shows the success toast.
            doCheckSave(true);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

        } else if (id == R.id.tv_list_inspection_finish) {
            // Connection state decides the route: no network means submit saves an offline job,
            // otherwise it uploads.
            NetworkUtil.interfaceJudgment(new NetworkUtil.OnNetStatus() {
                @Override
                public void netStatus(boolean isConnected) {
                    submit(!isConnected);
                }
            });
        }
    }

    /**
     * Two validation passes, then the finish request is built from mOriginalGroups and either
     * saved as an offline job or uploaded.
     */
    private void submit(boolean isOffline) {
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }

        // Finish is disabled for the attempt; each validation failure re-enables it, while the
        // paths that go on to save or upload leave it disabled until a JOB_OVER_OFFLINE_CALLBACK
        // event re-enables it.
        mFinishBtn.setEnabled(false);
        boolean isNeedRedHint = false;
        // First pass, over the visible list: each open group is saved and re-flagged, and the
        // first one with any red alert stops the submit with the banner.
        for (int i = 0; i < mGroups.size(); i++) {
            //保存当前数据
            if (mGroups.get(i).isExpand()) {
                doSaveData(mGroups.get(i), false);
                isNeedRedHint = setRedAlert(mGroups.get(i));
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                if (isNeedRedHint) {
                    AlertUtils.showAlertByTime(mLayoutAlert);
                    mFinishBtn.setEnabled(true);
                    return;
                }
            }
        }

        // Second pass, over every original group: the first group not marked over stops the
        // submit; an extra toast appears when the group holds an abnormal single-choice answer
        // without a created job.
        for (int i = 0; i < mOriginalGroups.size(); i++) {
            if (!mOriginalGroups.get(i).isOver()) {
                if (!doCheckAbnornalItem(mOriginalGroups.get(i))) {
                    //有未生成异常工单的异常项时提示
                    showToast(StringUtils.getString(R.string.fm_toast_has_abnomal_item_no_createjob));
                }

                AlertUtils.showAlertByTime(mLayoutAlert);
                mFinishBtn.setEnabled(true);
                return;
            }
        }

        // Marks the order as finished so onDestroy does not write the cache again, then drops the
        // per-group cache entries under the same key prefix that doSaveData writes.
        mIsOverJobSucessed = true;
        //结束后，清除缓存
        DaoUtils.clearCacheData("fm/offline/planorder/" + mIntentBean.getOrderId());
        //离线工单业务数据初始化
        OfflineJobBean offlineJobBean = FmOfflineJobService.getInstance().getOfflineJobBean(mIntentBean.getOrderId(), 7);
        FmOrderUserBean fmOrderUserBean = FmUserUtils.getFmOrderUserBean();

        if (offlineJobBean == null) {
            offlineJobBean = new OfflineJobBean();
            offlineJobBean.setJobid(mIntentBean.getOrderId());
            offlineJobBean.setJobcode(mIntentBean.getOrderCode());
            offlineJobBean.setJobtype(7);
            offlineJobBean.setTouserid(fmOrderUserBean.getUserId());
        }

        FmOfflineOrderRequestBean requestBean = offlineJobBean.getFmOfflineOrderRequestBean();
        if (requestBean == null) {
            requestBean = new FmOfflineOrderRequestBean();
        }

        FmFinishPlanOrderRequestBean fmFinishPlanOrderRequestBean = requestBean.getFmFinishPlanOrderRequestBean();
        if (fmFinishPlanOrderRequestBean == null) {
            // A new finish request is filled once with order, user and the current timestamp; a
            // reused request keeps the values it was created with.
            fmFinishPlanOrderRequestBean = new FmFinishPlanOrderRequestBean();
            fmFinishPlanOrderRequestBean.setIsApp(2);
            fmFinishPlanOrderRequestBean.setOrderId(mIntentBean.getOrderId());
            fmFinishPlanOrderRequestBean.setOrderCategory(mIntentBean.getOrderCategory());
            fmFinishPlanOrderRequestBean.setOrganId(fmOrderUserBean.getOrganId());
            fmFinishPlanOrderRequestBean.setUserId(fmOrderUserBean.getUserId());
            fmFinishPlanOrderRequestBean.setUserName(fmOrderUserBean.getName());
            fmFinishPlanOrderRequestBean.setUserName(fmOrderUserBean.getName());
            fmFinishPlanOrderRequestBean.setLocationTime(TimeUtils.getTimeTamp());
            fmFinishPlanOrderRequestBean.setPhoneNumber(fmOrderUserBean.getPhone());
            fmFinishPlanOrderRequestBean.setTargetName(mIntentBean.getTargetName());
        }

        //图片，组装请求参数里面
        if (!CollectionUtils.isEmpty(mOriginalGroups)) {
            ArrayList<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean> list = new ArrayList<>();
            for (FmDetailDtoBean.ItemDtoListBean item : mOriginalGroups) {
                FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean itemReqDtoListBean = new FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean();

                itemReqDtoListBean.setMaterielMemo(item.getMaterielMemo());
                // The material price is sent only when the group's price text is set;
                // compareCacheData fills that text from materielPrice when it is non-zero.
                if (!TextUtils.isEmpty(item.getPrice())) {
                    itemReqDtoListBean.setMaterielPrice(item.getMaterielPrice());
                }
                itemReqDtoListBean.setPlanOrderItemId(item.getId());
                itemReqDtoListBean.setTargetId(item.getEquipmentId());

                List<FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean> inspectionItemDtoList = item.getInspectionItemDtoList();
                if (!CollectionUtils.isEmpty(inspectionItemDtoList)) {
                    ArrayList<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean> inspectionList = new ArrayList<>();
                    for (FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean inspectionItem : inspectionItemDtoList) {
                        //物料项不提交
                        if(inspectionItem.getItemType()== 7){
                            continue;
                        }
                        FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean addreq = new FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean();
                        addreq.setDescription(inspectionItem.getDescription());
                        addreq.setInspectionItemId(inspectionItem.getId());
                        addreq.setIsPhoto(inspectionItem.getIsPhoto());
                        addreq.setItemCode(inspectionItem.getItemCode());
                        addreq.setItemContent(inspectionItem.getItemContent());
                        // itemNum is copied only when the typed number text is non-empty, so an
                        // unanswered numeric item is sent without a value.
                        if (!TextUtils.isEmpty(inspectionItem.getNumber())) {
                            addreq.setItemNum(inspectionItem.getItemNum());
                        }
                        addreq.setItemType(inspectionItem.getItemType());
                        addreq.setLastNum(inspectionItem.getLastNum());
                        addreq.setLoopAlarm(inspectionItem.getLoopAlarm());
                        addreq.setItemDescription(inspectionItem.getItemDescription());
                        addreq.setNumType(inspectionItem.getNumType());
                        addreq.setThresholdLower(inspectionItem.getThresholdLower());
                        addreq.setThresholdUpper(inspectionItem.getThresholdUpper());
                        addreq.setOptionCheck(inspectionItem.getOptionCheck());
                        addreq.setMemo(inspectionItem.getMemo());

                        // Each photo becomes an attachment entry with adjunct type 1, linked to
                        // its inspection item, order, plan item and current user, keeping the
                        // photo's own location and time.
                        if (!CollectionUtils.isEmpty(inspectionItem.imageAttachList)) {
                            ArrayList<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> temp =
                                    new ArrayList<>();
                            int size = inspectionItem.imageAttachList.size();
                            for (int i = 0; i < size; i++) {
                                FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean
                                        imageAttach =
                                        new FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean();
                                AttachBean attachBean = inspectionItem.imageAttachList.get(i);
                                imageAttach.setAdjunctUrl(attachBean.getUrl());
                                imageAttach.setAdjunctType(1);
                                imageAttach.setInspectionItemId(inspectionItem.getId());//巡检项id
                                imageAttach.setOrderId(mIntentBean.getOrderId());
                                imageAttach.setPlanOrderItemId(item.getId());
                                imageAttach.setCreateUserId(fmOrderUserBean.getUserId());
                                imageAttach.setLocation(attachBean.getLocation());
                                imageAttach.setLocationTime(attachBean.getLocationTime());
                                temp.add(imageAttach);
                            }
                            addreq.setInspectionItemAttachDtoList(temp);
                        }

                        addreq.setCanPhoto(inspectionItem.getCanPhoto());
                        addreq.setCanRemark(inspectionItem.getCanRemark());
                        addreq.setRemark(inspectionItem.getRemark());
                        inspectionList.add(addreq);
                    }
                    itemReqDtoListBean.setFmInspectionItemReqDtoList(inspectionList);
                }
                list.add(itemReqDtoListBean);
            }
            fmFinishPlanOrderRequestBean.setFmPlanOrderItemReqDtoList(list);
        }

        requestBean.setFmFinishPlanOrderRequestBean(fmFinishPlanOrderRequestBean);
        offlineJobBean.setFmOfflineOrderRequestBean(requestBean);
        // Offline route: the job is stored and a toast confirms success; nothing is uploaded and
        // Finish stays disabled.
        if (isOffline) { //离线保存
            boolean isSuccess = FmOfflineJobService.getInstance().saveOfflineJob(offlineJobBean);
            if (isSuccess) {
                ToastUtil.show(mContext, "离线保存成功");
            }
            return;
        }

        // Online route: the upload service commits the assembled offline job.
        FmOfflineOrderUploadService uploadService = new FmOfflineOrderUploadService(this, offlineJobBean, false, 3);
        uploadService.commit();
    }

    /**
     * 如果异常项没有生成异常工单则不给完成
     */
    private boolean doCheckAbnornalItem(ArrayList<FmDetailDtoBean.ItemDtoListBean> list) {
        if (!CollectionUtils.isEmpty(list)) {
            FmDetailDtoBean.ItemDtoListBean item = null;
            List<FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean> inspectionItemDtoList = null;
            FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean inspectionItem = null;
            boolean createJob = false;
            String content = "";
            for (int i = 0, size = list.size(); i < size; i++) {
                item = list.get(i);
                inspectionItemDtoList = item.getInspectionItemDtoList();
                int itemSize = inspectionItemDtoList.size();
                for (int j = 0; j < itemSize; j++) {
                    inspectionItem = item.getInspectionItemDtoList().get(j);
                    if (inspectionItem.getItemType() == 5) {
                        createJob = inspectionItem.isItemAbnornalCreateJob();
                        content = inspectionItem.getItemContent();
                        if (!createJob && "异常".equals(content)) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * 如果异常项没有生成异常工单则不给完成
     */
    private boolean doCheckAbnornalItem(FmDetailDtoBean.ItemDtoListBean item) {
        FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean inspectionItem = null;
        int itemSize = item.getInspectionItemDtoList().size();
        boolean createJob = false;
        String content = "";
        for (int j = 0; j < itemSize; j++) {
            inspectionItem = item.getInspectionItemDtoList().get(j);
            if (inspectionItem.getItemType() == 5) {
                createJob = inspectionItem.isItemAbnornalCreateJob();
                content = inspectionItem.getItemContent();
                if (!createJob && "异常".equals(content)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 扫码后按分页查询工单项
     **/
    private void requestFindForScan(String equipCode) {
        LuacUtils.ins().doBuryPointRequest(FmApi.URL_FIND_FOR_SCAN, "扫码获取工单信息", ReportBusinessType.NewFM.name());
        FmRequest.findForScan(equipCode,mPageNumber,10, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                dialogOff();

                initFindForScanUrl(result);
                if(mRefreshableExpandableListView!=null){
                    mRefreshableExpandableListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                dialogOff();
                if(mRefreshableExpandableListView!=null){
                    mRefreshableExpandableListView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 查询接口返回的基本数据
     *
     * @param result
     */
    private void initFindForScanUrl(String result) {
        FindForScanBean findForScanBean = JSONObject.parseObject(result, FindForScanBean.class);
        if (findForScanBean == null) {
            return;
        }
        if(mPageNumber==1){
            mGroups.clear();
            mAlertGroups.clear();
            mOriginalGroups.clear();
        }
        // totalCount is what the pull-up handler compares against mOriginalGroups.size() to decide
        // whether another page exists.
        mTotalCount=findForScanBean.getTotalCount();
        ArrayList<FmDetailDtoBean.ItemDtoListBean> orderItemDtoList = findForScanBean.getOrderItemDtoList();
        if (!CollectionUtils.isEmpty(orderItemDtoList)) {
            compareCacheData(orderItemDtoList);

            mGroups.addAll(orderItemDtoList);
            mAlertGroups.addAll(orderItemDtoList);
            mOriginalGroups.addAll(orderItemDtoList);
            for (int i = 0, size = mGroups.size(); i < size; i++) {
                mGroups.get(i).setExpand(false);
                mOriginalGroups.get(i).setExpand(false);
            }
            mAdapter.notifyDataSetChanged();
        }
        // Only the first response opens the group matching the scanned equipment code, so later
        // pages do not re-expand or move the selection.
        if(isScanAndFirstShow){
            isScanAndFirstShow=false;
            filterData(true, equipCode);
        }
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            case QRCODE_CALLBACK:
                // A scanned code opens the matching group through filterData; an empty code is
                // ignored.
                String qrCode = (String) action.getData1();
                if (!TextUtils.isEmpty(qrCode)) {
                    filterData(true, qrCode);
                }
                break;
            case JOB_OVER_OFFLINE_CALLBACK:
                // Re-enables Finish, which submit left disabled after saving or uploading.
                mFinishBtn.setEnabled(true);
                break;
            case OVER_JOB:
                // Setting the flag before finish stops onDestroy from saving the groups back into
                // the cache.
                mIsOverJobSucessed = true;
                finish();
                break;
            case SEND_IMG_BEANS: //刷新照片
                // The positions index mGroups, the currently shown and possibly filtered list; the
                // item's attachment list is emptied and refilled in place, or left empty when the
                // event carries null.
                ArrayList<AttachBean> beans = (ArrayList<AttachBean>) action.getData1();
                int groupPosition = (int) action.getData2();
                int childPosition = (int) action.getData3();
                FmDetailDtoBean.ItemDtoListBean itemDtoListBean = mGroups.get(groupPosition);
                FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean item = itemDtoListBean.getInspectionItemDtoList().get(childPosition);
                ArrayList<AttachBean> imageAttachList = item.imageAttachList;
                imageAttachList.clear();
                if (beans != null) {
                    imageAttachList.addAll(beans);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case FM_CHECK_ITEM_ABNOMAL_CALLBACK: //异常项已生成异常工单
                // Marks the abnormal job as created only for single-choice (5) or multi-choice (6)
                // items, so a later checkIsOver or setRedAlert accepts an "异常" answer.
                int groupPosition1 = (int) action.getData1();
                int childPosition1 = (int) action.getData2();

                FmDetailDtoBean.ItemDtoListBean itemDtoListBean1 = mGroups.get(groupPosition1);
                FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean item1 = itemDtoListBean1.getInspectionItemDtoList().get(childPosition1);
                if(item1.getItemType()!=5&&item1.getItemType()!=6){
                    break;
                }
                item1.setItemAbnornalCreateJob(true);
                mAdapter.notifyDataSetChanged();

                break;
            default:
                break;
        }
    }

    /**
     * 得到新的实体对象
     *
     * @param list
     * @return
     */
    public List<FmDetailDtoBean.ItemDtoListBean> getNewArray(List<FmDetailDtoBean.ItemDtoListBean> list) {
        List<FmDetailDtoBean.ItemDtoListBean> qrcodeTasks = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            FmDetailDtoBean.ItemDtoListBean qrcodeTask = new FmDetailDtoBean.ItemDtoListBean();
            FmDetailDtoBean.ItemDtoListBean model = list.get(i);

            qrcodeTask.setCode(model.getCode());
            qrcodeTask.setEquipmentId(model.getEquipmentId());
            qrcodeTask.setExpand(model.isExpand());
            qrcodeTask.setId(model.getId());
            qrcodeTask.setInstructorId(model.getInstructorId());
            qrcodeTask.setLocation(model.getLocation());
            qrcodeTask.setMaterielMemo(model.getMaterielMemo());
            qrcodeTask.setMaterielPrice(model.getMaterielPrice());
            qrcodeTask.setMeterCode(model.getMeterCode());
            qrcodeTask.setMeterObject(model.getMeterObject());
            qrcodeTask.setMeterType(model.getMeterType());
            qrcodeTask.setName(model.getName());
            qrcodeTask.setOrderCategory(model.getOrderCategory());
            qrcodeTask.setOrderId(model.getOrderId());
            qrcodeTask.setQrCodeRelation(model.getQrCodeRelation());
            qrcodeTask.setPrice(model.getPrice());
            qrcodeTask.setOver(model.isOver());
            qrcodeTask.setInstructorType(model.getInstructorType());
            qrcodeTask.setTargetType(model.getTargetType());
            qrcodeTask.setElevetorId(model.getElevetorId());

            qrcodeTask.setInspectionItemDtoList(new ArrayList<FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean>());
            for (int j = 0; j < model.getInspectionItemDtoList().size(); j++) {
                FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean modelinspect = model.getInspectionItemDtoList().get(j);
                FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean qrcodeTaskInspect = new FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean();

                qrcodeTaskInspect.setAmount(modelinspect.getAmount());
                qrcodeTaskInspect.setDescription(modelinspect.getDescription());
                qrcodeTaskInspect.setFmPlanOrderId(modelinspect.getFmPlanOrderId());
                qrcodeTaskInspect.setFmPlanOrderItemId(modelinspect.getFmPlanOrderItemId());
                qrcodeTaskInspect.setId(modelinspect.getId());
                qrcodeTaskInspect.setInstructorId(modelinspect.getInstructorId());
                qrcodeTaskInspect.setIsPhoto(modelinspect.getIsPhoto());
                qrcodeTaskInspect.setItemCode(modelinspect.getItemCode());
                qrcodeTaskInspect.setItemContent(modelinspect.getItemContent());
                qrcodeTaskInspect.setItemNum(modelinspect.getItemNum());
                qrcodeTaskInspect.setNumber(modelinspect.getNumber());

                qrcodeTaskInspect.setItemType(modelinspect.getItemType());
                qrcodeTaskInspect.setItemDescription(modelinspect.getItemDescription());
                qrcodeTaskInspect.setLastNum(modelinspect.getLastNum());
                qrcodeTaskInspect.setLoopAlarm(modelinspect.getLoopAlarm());
                qrcodeTaskInspect.setMemo(modelinspect.getMemo());
                qrcodeTaskInspect.setNumType(modelinspect.getNumType());

                qrcodeTaskInspect.setOptionCheck(modelinspect.getOptionCheck());
                qrcodeTaskInspect.setOptionCheckOriginal(modelinspect.getOptionCheckOriginal());
                qrcodeTaskInspect.setPrice(modelinspect.getPrice());
                qrcodeTaskInspect.setThresholdLower(modelinspect.getThresholdLower());
                qrcodeTaskInspect.setThresholdUpper(modelinspect.getThresholdUpper());
                qrcodeTaskInspect.setUnitName(modelinspect.getUnitName());
                qrcodeTaskInspect.setMaterielMemo(modelinspect.getMaterielMemo());
                qrcodeTaskInspect.setMaterielPrice(modelinspect.getMaterielPrice());

                qrcodeTaskInspect.setredalert(modelinspect.isredalert());
                qrcodeTaskInspect.setPhotoRedAlert(modelinspect.isPhotoRedAlert());
                qrcodeTaskInspect.setRemarkRedAlert(modelinspect.isRemarkRedAlert());
                qrcodeTaskInspect.imageAttachList = new ArrayList<>();

                qrcodeTaskInspect.setCanPhoto(modelinspect.getCanPhoto());
                qrcodeTaskInspect.setCanRemark(modelinspect.getCanRemark());
                qrcodeTaskInspect.setRemark(modelinspect.getRemark());

                // These three values come from the parent group, not from the source item.
                qrcodeTaskInspect.setInstructorType(model.getInstructorType());
                qrcodeTaskInspect.setTargetType(model.getTargetType());
                qrcodeTaskInspect.setElevetorId(model.getElevetorId());
                qrcodeTask.getInspectionItemDtoList().add(qrcodeTaskInspect);
            }

            qrcodeTasks.add(qrcodeTask);
        }

        return qrcodeTasks;
    }

    /**
     * For each group, answers come from the first source that has them: the per-item JSON cache
     * for the order, then the order's stored offline job, else the server data with its answers
     * cleared. Each result is then put back at the same index of the list.
     */
    private void compareCacheData(ArrayList<FmDetailDtoBean.ItemDtoListBean> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            FmDetailDtoBean.ItemDtoListBean itemDtoListBean = list.get(i);
            String itemId = String.valueOf(list.get(i).getId());
            // The cache key uses the intent's order id when there is one, otherwise the group's
            // own order id.
            String orderId = mIntentBean == null ? itemDtoListBean.getOrderId() : mIntentBean.getOrderId();

            String cacheData = DaoUtils.getCacheData("fm/offline/planorder/" + orderId, itemId);
            if (!TextUtils.isEmpty(cacheData)) {
                FmDetailDtoBean.ItemDtoListBean cacheItemDtoListBean = JSONObject.parseObject(cacheData, FmDetailDtoBean.ItemDtoListBean.class);
                addMaterielItem(cacheItemDtoListBean);
                // Fills the price text from the number, e.g. materielPrice 12.5 with an empty
                // price gives "12.5"; a price of 0.0 leaves the text empty.
                if (TextUtils.isEmpty(cacheItemDtoListBean.getPrice()) && cacheItemDtoListBean.getMaterielPrice() != 0.0) {
                    cacheItemDtoListBean.setPrice(cacheItemDtoListBean.getMaterielPrice() + "");
                }

                //number为空时用itemNum补全
                int size = cacheItemDtoListBean.getInspectionItemDtoList().size();
                for (int j = 0; j < size; j++) {
                    if (TextUtils.isEmpty(cacheItemDtoListBean.getInspectionItemDtoList().get(j).getNumber())
                            && cacheItemDtoListBean.getInspectionItemDtoList().get(j).getItemNum() != 0.0) {
                        cacheItemDtoListBean.getInspectionItemDtoList().get(j).setNumber(
                                cacheItemDtoListBean.getInspectionItemDtoList().get(j).getItemNum() + "");
                    }
                }

                // The over flag is recomputed from the cached answers before the parsed bean
                // replaces the server bean.
                checkIsOver(cacheItemDtoListBean);
                list.set(i, cacheItemDtoListBean);
            } else {
                // The offline job is looked up by order, so every group of the same order reads
                // the same stored job.
                List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean> listOffLine = getOffLineFmPlanOrderItemReqDtoListData(orderId);
                if (CollectionUtils.isEmpty(listOffLine)) {
                    itemDtoListBean = list.get(i);
                    // No local data: material fields and answers are blanked; the server's
                    // optionCheck is kept in optionCheckOriginal before optionCheck is cleared.
                    // The server's over flag is left as it was.
                    itemDtoListBean.setMaterielMemo("");
                    itemDtoListBean.setMaterielPrice(0.0);

                    addMaterielItem(itemDtoListBean);

                    if (itemDtoListBean != null && itemDtoListBean.getInspectionItemDtoList() != null) {
                        for (FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean item : itemDtoListBean.getInspectionItemDtoList()) {
                            item.setItemContent("");
                            item.setOptionCheckOriginal(item.getOptionCheck());
                            item.setOptionCheck("");
                        }
                    }

                    list.set(i, itemDtoListBean);
                } else {
                    // The rebuilt bean holds only answers, so name, expansion, over flag, code and
                    // location are taken from the server bean, and the other display fields are
                    // filled where empty.
                    itemDtoListBean = getOffLineData(listOffLine, itemId);
                    if (itemDtoListBean != null) {
                    /* 离线缓存的数据缺少一些基本参数，用列表中的数据补全 */
                        itemDtoListBean.setName(list.get(i).getName());
                        itemDtoListBean.setExpand(list.get(i).isExpand());
                        itemDtoListBean.setOver(list.get(i).isOver());
                        itemDtoListBean.setCode(list.get(i).getCode());
                        itemDtoListBean.setLocation(list.get(i).getLocation());
                        if (TextUtils.isEmpty(itemDtoListBean.getEquipmentId() + "")) {
                            itemDtoListBean.setEquipmentId(list.get(i).getEquipmentId());
                        }
                        if (TextUtils.isEmpty(itemDtoListBean.getInstructorId() + "")) {
                            itemDtoListBean.setEquipmentId(list.get(i).getInstructorId());
                        }

                        if (TextUtils.isEmpty(itemDtoListBean.getMeterCode())) {
                            itemDtoListBean.setMeterCode(list.get(i).getMeterCode());
                        }

                        if (TextUtils.isEmpty(itemDtoListBean.getMeterObject())) {
                            itemDtoListBean.setMeterObject(list.get(i).getMeterObject());
                        }

                        if (TextUtils.isEmpty(itemDtoListBean.getMeterType() + "")) {
                            itemDtoListBean.setMeterType(list.get(i).getMeterType());
                        }

                        if (TextUtils.isEmpty(itemDtoListBean.getOrderCategory() + "")) {
                            itemDtoListBean.setOrderCategory(list.get(i).getOrderCategory());
                        }

                        if (TextUtils.isEmpty(itemDtoListBean.getOrderId() + "")) {
                            itemDtoListBean.setOrderId(list.get(i).getOrderId());
                        }

                        if (TextUtils.isEmpty(itemDtoListBean.getQrCodeRelation())) {
                            itemDtoListBean.setQrCodeRelation(list.get(i).getQrCodeRelation());
                        }

                        if (TextUtils.isEmpty(itemDtoListBean.getInstructorType() + "")) {
                            itemDtoListBean.setInstructorType(list.get(i).getInstructorType());
                        }
                        if (TextUtils.isEmpty(itemDtoListBean.getTargetType() + "")) {
                            itemDtoListBean.setTargetType(list.get(i).getTargetType());
                        }
                        if (TextUtils.isEmpty(itemDtoListBean.getElevetorId())) {
                            itemDtoListBean.setElevetorId(list.get(i).getElevetorId());
                        }

                    }

                    // The same material row, price-text and number-text steps as the cache path
                    // run, then checkIsOver sets the over flag from the offline answers.
                    addMaterielItem(itemDtoListBean);
                    if (TextUtils.isEmpty(itemDtoListBean.getPrice()) && itemDtoListBean.getMaterielPrice() != 0.0) {
                        itemDtoListBean.setPrice(itemDtoListBean.getMaterielPrice() + "");
                    }
                    //number为空时用itemNum补全
                    int size = itemDtoListBean.getInspectionItemDtoList().size();
                    for (int j = 0; j < size; j++) {
                        if (TextUtils.isEmpty(itemDtoListBean.getInspectionItemDtoList().get(j).getNumber())
                                && itemDtoListBean.getInspectionItemDtoList().get(j).getItemNum() != 0.0) {
                            itemDtoListBean.getInspectionItemDtoList().get(j).setNumber(
                                    itemDtoListBean.getInspectionItemDtoList().get(j).getItemNum() + "");
                        }
                    }

                    checkIsOver(itemDtoListBean);
                    list.set(i, itemDtoListBean);
                }
            }
        }
    }

    /**
     * Walks job, request and finish request for the order; returns null when any level is missing
     * or the item list is empty.
     */
    private List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean> getOffLineFmPlanOrderItemReqDtoListData(String orderId) {
        OfflineJobBean offlineJobBean = FmOfflineJobService.getInstance().getOfflineJobBean(orderId, 7);
        if (offlineJobBean == null) {
            return null;
        }

        FmOfflineOrderRequestBean requestBean = offlineJobBean.getFmOfflineOrderRequestBean();
        if (requestBean == null) {
            return null;
        }

        FmFinishPlanOrderRequestBean fmFinishPlanOrderRequestBean = requestBean.getFmFinishPlanOrderRequestBean();
        if (fmFinishPlanOrderRequestBean == null) {
            return null;
        }


        List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean> fmPlanOrderItemReqDtoList = fmFinishPlanOrderRequestBean.getFmPlanOrderItemReqDtoList();
        if (CollectionUtils.isEmpty(fmPlanOrderItemReqDtoList)) {
            return null;
        }

        return fmPlanOrderItemReqDtoList;
    }

    /**
     * Builds a fresh group bean from the offline entry whose planOrderItemId, as text, equals id
     * (e.g. 42 matches "42"). Returns null only for an empty list; when no entry matches, the
     * empty bean is returned as it is.
     */
    private FmDetailDtoBean.ItemDtoListBean getOffLineData(List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean> listOffLine, String id) {
        if (CollectionUtils.isEmpty(listOffLine)) {
            return null;
        }

        FmDetailDtoBean.ItemDtoListBean item = new FmDetailDtoBean.ItemDtoListBean();
        for (FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean itemReqDtoListBean : listOffLine) {
            if (!id.equals(itemReqDtoListBean.getPlanOrderItemId() + "")) {
                continue;
            }

            item.setMaterielMemo(itemReqDtoListBean.getMaterielMemo());
            if (!TextUtils.isEmpty(itemReqDtoListBean.getMaterielPrice() + "")) {
                item.setMaterielPrice(itemReqDtoListBean.getMaterielPrice());
            }
            item.setId(itemReqDtoListBean.getPlanOrderItemId());
            item.setEquipmentId(itemReqDtoListBean.getTargetId());

            List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean> list = itemReqDtoListBean.getFmInspectionItemReqDtoList();
            if (!CollectionUtils.isEmpty(list)) {
                FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean fmInspectionItemReqDtoListBean = null;
                FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean addreq = null;
                ArrayList<FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean> listInspection =
                        new ArrayList<FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean>();
                for (int i = 0, size2 = list.size(); i < size2; i++) {
                    fmInspectionItemReqDtoListBean = list.get(i);
                    addreq = new FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean();
                    addreq.setItemType(fmInspectionItemReqDtoListBean.getItemType());
                    addreq.setDescription(fmInspectionItemReqDtoListBean.getDescription());
                    addreq.setId(fmInspectionItemReqDtoListBean.getInspectionItemId());
                    addreq.setIsPhoto(fmInspectionItemReqDtoListBean.getIsPhoto());
                    addreq.setItemCode(fmInspectionItemReqDtoListBean.getItemCode());
                    addreq.setItemContent(fmInspectionItemReqDtoListBean.getItemContent());
                    addreq.setItemNum(fmInspectionItemReqDtoListBean.getItemNum());
                    addreq.setItemType(fmInspectionItemReqDtoListBean.getItemType());
                    addreq.setLastNum(fmInspectionItemReqDtoListBean.getLastNum());
                    addreq.setLoopAlarm(fmInspectionItemReqDtoListBean.getLoopAlarm());
                    addreq.setItemDescription(fmInspectionItemReqDtoListBean.getItemDescription());
                    addreq.setNumType(fmInspectionItemReqDtoListBean.getNumType());
                    addreq.setThresholdLower(fmInspectionItemReqDtoListBean.getThresholdLower());
                    addreq.setThresholdUpper(fmInspectionItemReqDtoListBean.getThresholdUpper());
                    addreq.setOptionCheck(fmInspectionItemReqDtoListBean.getOptionCheck());
                    addreq.setMemo(fmInspectionItemReqDtoListBean.getMemo());

                    List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> attachList =
                            fmInspectionItemReqDtoListBean.getInspectionItemAttachDtoList();
                    if (!CollectionUtils.isEmpty(attachList)) {
                        List<AttachBean> listAttachBeans = new ArrayList<AttachBean>();
                        for (int i1 = 0, size1 = attachList.size(); i1 < size1; i1++) {
                            AttachBean imageAttach = new AttachBean();
                            FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean temp =
                                    attachList.get(i1);
                            imageAttach.setUrl(temp.getAdjunctUrl());
                            imageAttach.setAttachType(temp.getAdjunctType());
                            imageAttach.setLocation(temp.getLocation());
                            imageAttach.setLocationTime(temp.getLocationTime());
                            listAttachBeans.add(imageAttach);
                        }
                        addreq.imageAttachList.addAll(listAttachBeans);
                    }

                    addreq.setCanPhoto(fmInspectionItemReqDtoListBean.getCanPhoto());
                    addreq.setCanRemark(fmInspectionItemReqDtoListBean.getCanRemark());
                    addreq.setRemark(fmInspectionItemReqDtoListBean.getRemark());
                    listInspection.add(addreq);
                }
                item.setInspectionItemDtoList(listInspection);
            }
        }

        return item;
    }

    /**
     * 过滤：扫码定位或按编码/名称搜索
     *
     * @param isScan 是否二维码
     * @param s      过滤字符串
     */
    private void filterData(boolean isScan, String s) {
        if (CollectionUtils.isEmpty(mOriginalGroups)) {
            return;
        }

        if (isScan) {
            // The first group whose qrCodeRelation equals the code ignoring case ("AB12" matches
            // "ab12") becomes the match; scanItem is replaced only on a match, so a miss keeps the
            // previous one.
            sign = -1;
            for (int i = 0, size = mGroups.size(); i < size; i++) {
                FmDetailDtoBean.ItemDtoListBean item = mGroups.get(i);
                if (item.getQrCodeRelation().toLowerCase().equals(s.toLowerCase())) {
                    sign = i;
                    scanItem = item;
                    break;
                }
            }
        } else {
            // Keeps groups whose code contains the words ignoring case or whose name contains them
            // exactly; e.g. "pump" matches code "PUMP-01". sign is reset because positions change.
            mGroups.clear();
            mAlertGroups.clear();
            for (FmDetailDtoBean.ItemDtoListBean item : mOriginalGroups) {
                if (item.getCode().toLowerCase().contains(s.toLowerCase()) || item.getName().contains(s)) {
                    mGroups.add(item);
                    mAlertGroups.add(item);
                }
            }
            sign = -1;
        }

        // A match first saves and closes the open groups, then marks and expands the matched one.
        if (isScan && -1 != sign&&scanItem!=null) {
            doCollapse();
            FmDetailDtoBean.ItemDtoListBean itemDtoListBean = mGroups.get(sign);
            if (itemDtoListBean == null) {
                showToast("无法获取巡检项二维码信息，请稍后再试");
                return;
            }

            itemDtoListBean.setExpand(true);
            mExpandableListView.expandGroup(sign);
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inserts one type-7 material row at index 0, carrying the group's memo and price, unless the
     * first row is already type 7; repeated calls therefore add one row at most, and an empty list
     * gets none.
     */
    private void addMaterielItem(FmDetailDtoBean.ItemDtoListBean item) {
        ArrayList<FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean> list = item.getInspectionItemDtoList();
        if (list == null) {
            return;
        }
        //首项不是物料项时在最前面插入物料项
        if (!list.isEmpty() && list.get(0).getItemType() != 7) {
            FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean materielItem = new FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean();
            materielItem.setItemType(7);
            materielItem.setMaterielMemo(item.getMaterielMemo());
            materielItem.setMaterielPrice(item.getMaterielPrice());
            item.getInspectionItemDtoList().add(0, materielItem);
        }
    }

    /**
     * 设置红色提示
     *
     * @param itemDtoListBean
     * @return
     */
    public boolean setRedAlert(FmDetailDtoBean.ItemDtoListBean itemDtoListBean) {
        boolean isRedAlert = false;

        if (itemDtoListBean == null || CollectionUtils.isEmpty(itemDtoListBean.getInspectionItemDtoList())) {
            return isRedAlert;
        }

        for (FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean inspectionItem : itemDtoListBean.getInspectionItemDtoList()) {
            int type = inspectionItem.getItemType();
            if (type == 4) { //数值
                //告警值和数值的相互对比，标出是否是红色提醒
                if (TextUtils.isEmpty(inspectionItem.getNumber())) {
                    inspectionItem.setredalert(true);
                    isRedAlert = true;
                } else {
                    // The range check uses the numeric itemNum, not the typed text; e.g. lower 10,
                    // upper 50 and 55 is flagged, 30 is cleared.
                    double resultValue = inspectionItem.getItemNum();
                    if (!TextUtils.isEmpty(inspectionItem.getNumber())) {
                        if (resultValue > inspectionItem.getThresholdUpper()) {
                            inspectionItem.setredalert(true);
                            isRedAlert = true;
                        } else if (resultValue < inspectionItem.getThresholdLower()) {
                            inspectionItem.setredalert(true);
                            isRedAlert = true;
                        } else {
                            inspectionItem.setredalert(false);
                        }
                    }

                }

                //判断不设必填就不判断提醒
                if (inspectionItem.getCanPhoto() == 2) {
                    if (CollectionUtils.isEmpty(inspectionItem.imageAttachList)) {
                        inspectionItem.setPhotoRedAlert(true);
                        isRedAlert = true;
                    } else {
                        inspectionItem.setPhotoRedAlert(false);
                    }
                } else {
                    inspectionItem.setPhotoRedAlert(false);
                }

                //判断不设必填就不判断提醒
                if (inspectionItem.getCanRemark() == 2) {
                    if (TextUtils.isEmpty(inspectionItem.getRemark())) {
                        inspectionItem.setRemarkRedAlert(true);
                        isRedAlert = true;
                    } else {
                        inspectionItem.setRemarkRedAlert(false);
                    }
                } else {
                    inspectionItem.setRemarkRedAlert(false);
                }

            } else if (type == 2) { //短文本
                if (TextUtils.isEmpty(inspectionItem.getItemContent())) {
                    inspectionItem.setredalert(true);
                    isRedAlert = true;
                } else {
                    inspectionItem.setredalert(false);
                }

                //判断不设必填就不判断提醒
                if (inspectionItem.getCanRemark() == 2) {
                    if (TextUtils.isEmpty(inspectionItem.getRemark())) {
                        inspectionItem.setRemarkRedAlert(true);
                        isRedAlert = true;
                    } else {
                        inspectionItem.setRemarkRedAlert(false);
                    }
                } else {
                    inspectionItem.setRemarkRedAlert(false);
                }

                //判断不设必填就不判断提醒
                if (inspectionItem.getCanPhoto() == 2) {
                    if (CollectionUtils.isEmpty(inspectionItem.imageAttachList)) {
                        inspectionItem.setPhotoRedAlert(true);
                        isRedAlert = true;
                    } else {
                        inspectionItem.setPhotoRedAlert(false);
                    }
                } else {
                    inspectionItem.setPhotoRedAlert(false);
                }
            } else if (type == 3) { //长文本
                if (TextUtils.isEmpty(inspectionItem.getItemContent())) {
                    inspectionItem.setredalert(true);
                    isRedAlert = true;
                } else {
                    inspectionItem.setredalert(false);
                }

                //判断不设必填就不判断提醒
                if (inspectionItem.getCanRemark() == 2) {
                    if (TextUtils.isEmpty(inspectionItem.getRemark())) {
                        inspectionItem.setRemarkRedAlert(true);
                        isRedAlert = true;
                    } else {
                        inspectionItem.setRemarkRedAlert(false);
                    }
                } else {
                    inspectionItem.setRemarkRedAlert(false);
                }

                //判断不设必填就不判断提醒
                if (inspectionItem.getCanPhoto() == 2) {
                    if (CollectionUtils.isEmpty(inspectionItem.imageAttachList)) {
                        inspectionItem.setPhotoRedAlert(true);
                        isRedAlert = true;
                    } else {
                        inspectionItem.setPhotoRedAlert(false);
                    }
                } else {
                    inspectionItem.setPhotoRedAlert(false);
                }
            } else if (type == 6) { //多选
                if (TextUtils.isEmpty(inspectionItem.getOptionCheck())) {
                    inspectionItem.setredalert(true);
                    isRedAlert = true;
                } else {
                    inspectionItem.setredalert(false);
                }

                //判断不设必填就不判断提醒
                if (inspectionItem.getCanRemark() == 2) {
                    if (TextUtils.isEmpty(inspectionItem.getRemark())) {
                        inspectionItem.setRemarkRedAlert(true);
                        isRedAlert = true;
                    } else {
                        inspectionItem.setRemarkRedAlert(false);
                    }
                } else {
                    inspectionItem.setRemarkRedAlert(false);
                }

                //判断不设必填就不判断提醒
                if (inspectionItem.getCanPhoto() == 2) {
                    if (CollectionUtils.isEmpty(inspectionItem.imageAttachList)) {
                        inspectionItem.setPhotoRedAlert(true);
                        isRedAlert = true;
                    } else {
                        inspectionItem.setPhotoRedAlert(false);
                    }
                } else {
                    inspectionItem.setPhotoRedAlert(false);
                }

            } else if (type == 5) { // 单选
                // An empty choice is flagged; an "异常" answer without a created abnormal job is
                // flagged and also shows a toast each time this runs.
                String content = inspectionItem.getItemContent();
                if (TextUtils.isEmpty(content)) {
                    inspectionItem.setredalert(true);
                    isRedAlert = true;
                } else {
                    //如果异常项没有生成异常工单则不给完成
                    if (!inspectionItem.isItemAbnornalCreateJob() && "异常"
                            .equals(content)) {
                        showToast(StringUtils.getString(R.string.fm_toast_has_abnomal_item_no_createjob));
                        inspectionItem.setredalert(true);
                        isRedAlert = true;
                    } else {
                        inspectionItem.setredalert(false);
                    }
                }

                //判断不设必填就不判断提醒
                if (inspectionItem.getCanRemark() == 2) {
                    if (TextUtils.isEmpty(inspectionItem.getRemark())) {
                        inspectionItem.setRemarkRedAlert(true);
                        isRedAlert = true;
                    } else {
                        inspectionItem.setRemarkRedAlert(false);
                    }
                } else {
                    inspectionItem.setRemarkRedAlert(false);
                }

                //判断不设必填就不判断提醒
                if (inspectionItem.getCanPhoto() == 2) {
                    if (CollectionUtils.isEmpty(inspectionItem.imageAttachList)) {
                        inspectionItem.setPhotoRedAlert(true);
                        isRedAlert = true;
                    } else {
                        inspectionItem.setPhotoRedAlert(false);
                    }
                } else {
                    inspectionItem.setPhotoRedAlert(false);
                }
            } else if (type == 1) { //多图
                // A multi-image item with no attachments is flagged, whatever canPhoto says.
                if (inspectionItem.imageAttachList.size() == 0) {
                    inspectionItem.setredalert(true);
                    isRedAlert = true;
                } else {
                    inspectionItem.setredalert(false);
                }

                //判断不设必填就不判断提醒
                if (inspectionItem.getCanRemark() == 2) {
                    if (TextUtils.isEmpty(inspectionItem.getRemark())) {
                        inspectionItem.setRemarkRedAlert(true);
                        isRedAlert = true;
                    } else {
                        inspectionItem.setRemarkRedAlert(false);
                    }
                } else {
                    inspectionItem.setRemarkRedAlert(false);
                }

                //判断不设必填就不判断提醒
                if (inspectionItem.getCanPhoto() == 2) {
                    if (CollectionUtils.isEmpty(inspectionItem.imageAttachList)) {
                        inspectionItem.setPhotoRedAlert(true);
                        isRedAlert = true;
                    } else {
                        inspectionItem.setPhotoRedAlert(false);
                    }
                } else {
                    inspectionItem.setPhotoRedAlert(false);
                }
            }
        }
        return isRedAlert;
    }

    /**
     * 根据巡检项的填写情况判断该组是否已完成
     */
    public void checkIsOver(FmDetailDtoBean.ItemDtoListBean itemDtoListBean) {
        if (itemDtoListBean == null) {
            return;
        }

        if (CollectionUtils.isEmpty(itemDtoListBean.getInspectionItemDtoList())) {
            //不含巡检项就直接完成
            itemDtoListBean.setOver(true);
            return;
        }
        // A negative material price (e.g. -1.0) makes the group not over before the loop runs, and
        // nothing below can set it back to true.
        boolean isOver = itemDtoListBean.getMaterielPrice() < 0.0 ? false : true;//价格小于0元就不允许提交
        //检查组内所有的巡检项对应数据都已经填写，否则不允许点击 “完成”
        Iterator<FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean> it = itemDtoListBean.getInspectionItemDtoList().iterator();

        FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean inspectionItem = null;
        String content = null;
        while (it.hasNext()) {
            inspectionItem = it.next();
            int type = inspectionItem.getItemType();
            if (type == 4) { //数值
                if (TextUtils.isEmpty(inspectionItem.getNumber())) { //数值
                    isOver = false;
                    break;
                }

                //告警值和数值的相互对比
                double resultValue = inspectionItem.getItemNum();
                if (!TextUtils.isEmpty(inspectionItem.getNumber())) {
                    // Same bounds as setRedAlert: e.g. lower 0, upper 100 and 120 leaves the group
                    // not over.
                    if (resultValue > inspectionItem.getThresholdUpper()) {
                        isOver = false;
                        break;
                    } else if (resultValue < inspectionItem.getThresholdLower()) {
                        isOver = false;
                        break;
                    }
                }
            } else if (type == 2) { //短文本
                if (TextUtils.isEmpty(inspectionItem.getItemContent())) {
                    isOver = false;
                    break;
                }
            } else if (type == 3) { //长文本
                if (TextUtils.isEmpty(inspectionItem.getItemContent())) {
                    isOver = false;
                    break;
                }
            } else if (type == 6) { //多选
                if (TextUtils.isEmpty(inspectionItem.getOptionCheck())) {
                    isOver = false;
                    break;
                }
            } else if (type == 5) { // 单选
                content = inspectionItem.getItemContent();
                if (TextUtils.isEmpty(content)) {
                    isOver = false;
                    break;
                } else {
                    //如果异常项没有生成异常工单则不给完成
                    if (!inspectionItem.isItemAbnornalCreateJob() && "异常".equals(content)) {
                        isOver = false;
                        break;
                    }
                }
            } else if (type == 1) { //多图
                if (inspectionItem.imageAttachList.size() == 0) {
                    isOver = false;
                    break;
                }
            }
        }

        //设置当前的抄表组是否为结束状态
        itemDtoListBean.setOver(isOver);
    }

    /**
     * Closes every open group in the visible list, refreshing its red-alert flags and saving it
     * with a success toast.
     */
    private void doCollapse() {
        int size = mGroups.size();
        FmDetailDtoBean.ItemDtoListBean item = null;
        for (int i = 0; i < size; i++) {
            if (mGroups.get(i) != null && mGroups.get(i).isExpand()) {
                item = mGroups.get(i);
                item.setExpand(false);
                mExpandableListView.collapseGroup(i);
                setRedAlert(mGroups.get(i));
                doSaveData(item, true);
            }
        }
    }

    /**
     * 保存到数据库中去
     *
     * @param itemDtoListBean
     * @param isToast
     */
    private void doSaveData(FmDetailDtoBean.ItemDtoListBean itemDtoListBean, boolean isToast) {
        for (int i = 0; i < mGroups.size(); i++) {//设置完成能否灰显
            checkIsOver(mGroups.get(i));
        }

        for (int i = 0; i < mOriginalGroups.size(); i++) {
            checkIsOver(mOriginalGroups.get(i));
        }

        // A group without any input writes nothing, so an earlier cache entry for it stays.
        if (isHasEditData(itemDtoListBean)) {
            String cacheData = JSON.toJSONString(itemDtoListBean);

            boolean isSuccess = DaoUtils.saveCacheData("fm/offline/planorder/" + (mIntentBean == null ? itemDtoListBean.getOrderId() : mIntentBean.getOrderId()),
                    itemDtoListBean.getId() + "", cacheData);
            if (isSuccess && isToast) {
                showToast(StringUtils.getString(R.string.fm_plan_order_cache_save_success));
            }
        }

        doCheckData();
    }

    /**
     * 判断是否有录入数据
     *
     * @param itemDtoListBean
     * @return
     */
    private boolean isHasEditData(FmDetailDtoBean.ItemDtoListBean itemDtoListBean) {
        if (itemDtoListBean == null) {
            return false;
        }

        if (CollectionUtils.isEmpty(itemDtoListBean.getInspectionItemDtoList())) {
            return false;
        }

        for (FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean inspectionItem : itemDtoListBean.getInspectionItemDtoList()) {
            int type = inspectionItem.getItemType();
            if (type == 7) { //物料
                if (!TextUtils.isEmpty(inspectionItem.getMaterielMemo())) {
                    return true;
                }
            } else if (type == 4) { //数值
                if (!TextUtils.isEmpty(inspectionItem.getNumber())) {
                    return true;
                }
                if (!CollectionUtils.isEmpty(inspectionItem.imageAttachList)) {
                    return true;
                }
                if (!TextUtils.isEmpty(inspectionItem.getRemark())) {
                    return true;
                }
            } else if (type == 2) { //短文本
                String content = inspectionItem.getItemContent();
                if (inspectionItem.getItemNum() != 0.0) {
                    return true;
                }
                if (!TextUtils.isEmpty(content)) {
                    return true;
                }
                if (!TextUtils.isEmpty(inspectionItem.getRemark())) {
                    return true;
                }
                if (!CollectionUtils.isEmpty(inspectionItem.imageAttachList)) {
                    return true;
                }
            } else if (type == 3) { //长文本
                String content = inspectionItem.getItemContent();
                if (inspectionItem.getItemNum() != 0.0) {
                    return true;
                }
                if (!TextUtils.isEmpty(content)) {
                    return true;
                }
                if (!TextUtils.isEmpty(inspectionItem.getRemark())) {
                    return true;
                }
                if (!CollectionUtils.isEmpty(inspectionItem.imageAttachList)) {
                    return true;
                }
            } else if (type == 6) { //多选
                if (!TextUtils.isEmpty(inspectionItem.getOptionCheck())) {
                    return true;
                }
                if (!TextUtils.isEmpty(inspectionItem.getRemark())) {
                    return true;
                }
                if (!CollectionUtils.isEmpty(inspectionItem.imageAttachList)) {
                    return true;
                }
            } else if (type == 5) { // 单选
                String content = inspectionItem.getItemContent();
                if (!TextUtils.isEmpty(content)) {
                    return true;
                } else {
                    if (!"异常".equals(content) && !"正常".equals(content)) {

                    } else {
                        return true;
                    }
                }

                if (!TextUtils.isEmpty(inspectionItem.getRemark())) {
                    return true;
                }
                if (CollectionUtils.isEmpty(inspectionItem.imageAttachList)) {

                } else {
                    return true;
                }
            } else if (type == 1) { //多图
                int size = inspectionItem.imageAttachList.size();
                if (size > 0) {
                    return true;
                }
                if (!TextUtils.isEmpty(inspectionItem.getRemark())) {
                    return true;
                }
                if (!CollectionUtils.isEmpty(inspectionItem.imageAttachList)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 检查当前所有的工单是否都已经填写完成
     */
    private void doCheckData() {
        if (CollectionUtils.isEmpty(mOriginalGroups)) {
            return;
        }

        int count = 0;
        for (FmDetailDtoBean.ItemDtoListBean item : mOriginalGroups) {
            if (!item.isOver()) {
                count++;
            }
        }

        if (count > 1) {
            mFinishBtn.setEnabled(false);
        } else {
            mFinishBtn.setEnabled(true);
        }
    }

    /**
     * Saves each expanded group in the visible list; when none is open and a toast was asked for,
     * the success toast is still shown.
     */
    private void doCheckSave(boolean isToast) {
        int size = mGroups.size();
        FmDetailDtoBean.ItemDtoListBean item = null;
        boolean isCache = false;
        for (int i = 0; i < size; i++) {
            if (mGroups.get(i) != null && mGroups.get(i).isExpand()) {
                item = mGroups.get(i);
                doSaveData(item, isToast);
                isCache = true;
            }
        }

        if (!isCache && isToast) {
            showToast(StringUtils.getString(R.string.fm_plan_order_cache_save_success));
        }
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
        // Leaving before the order is finished saves the open groups, so input survives reopening
        // the screen.
        if (!mIsOverJobSucessed) {
            doCheckSave(false);
        }

        // Location is stopped and released only if it was started.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools=null;
        }
        super.onDestroy();
        // The adapter is released after super.onDestroy.
        if (mAdapter != null) {
            mAdapter.destroy();
        }
    }

    /**
     * 巡检抄表获取位置信息
     **/
    @Override
    public void getLocation(AMapLocation aMapLocation) {
        if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getAddress())) {
            mTasklocationdec = aMapLocation.getAddress();
            if(!TextUtils.isEmpty(mTasklocationdec)){
                if (mAdapter!= null) {
                    mAdapter.setLocationAdress(mTasklocationdec);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

    }
}
