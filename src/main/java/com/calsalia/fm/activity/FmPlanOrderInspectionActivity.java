/*
 * Shows the inspection items of a planned order and lets the user work through them, either from a
 * list passed in the intent or from paged server results for a scanned equipment code. The flow
 * runs getData, which picks the mode and loads items into mGroups and mOriginalGroups, merging
 * each item with its offline cache copy through compareCacheData and checkIsOver. Searching
 * rebuilds the shown mGroups from mOriginalGroups, and a QR result from the event bus selects one
 * item and opens its input screen. onResume re-reads the cache and enables the finish button only
 * when every item is over. The finish button turns the full item list into a finish request and
 * commits it as an offline job, and later events re-enable the button or close the screen.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmPlanOrderInspectionAdapter;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.FindForScanBean;
import com.calsalia.fm.bean.fmbean.FmDetailDtoBean;
import com.calsalia.property.newfm.bean.FmFinishPlanOrderRequestBean;
import com.calsalia.fm.bean.fmbean.FmOfflineOrderRequestBean;
import com.calsalia.fm.business.offline.FmOfflineJobService;
import com.calsalia.fm.dao.DaoUtils;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.service.FmApi;
import com.calsalia.fm.service.FmOfflineOrderUploadService;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.IntentUtil;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.FmOrderIntentBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FmPlanOrderInspectionActivity extends QdBaseActivity implements View.OnClickListener {

    private RefreshableListView mListView;

    private View emptyView;

    private int sign = -1;
    /**
     * Built in initView around the mGroups instance itself, so the list must be changed in place
     * and then followed by notifyDataSetChanged.
     */
    private FmPlanOrderInspectionAdapter mAdapter;

    private EditText mEtSearch;
    private ImageView mIvClear;
    private TextView mFinishBtn;
    /**
     * One-based page sent to findForScan; raised on pull-up, reset to 1 on pull-down, and stepped
     * back after a failed request.
     */
    private int mPageNumber = 1;

    /**
     * The shown list, possibly filtered by a search; the adapter holds this same object.
     */
    private ArrayList<FmDetailDtoBean.ItemDtoListBean> mGroups = new ArrayList<>();//显示的组
    /**
     * Every loaded item; searches filter from it, onResume checks completion over it, and the
     * finish request is built from it rather than from the filtered mGroups.
     */
    private ArrayList<FmDetailDtoBean.ItemDtoListBean> mOriginalGroups = new ArrayList<>();//查询备份，用于查询取消
    private RelativeLayout mRlSearchContainer;
    /**
     * Server total from the last findForScan response; pull-up compares it with mGroups.size() to
     * decide whether another page exists.
     */
    private int mTotalCount;
    private Intent mIntent;
    /**
     * Set from the "nfcResult" extra; when non-empty the screen loads items from the server
     * instead of from the intent list.
     */
    private String equipCode;
    private FmDetailDtoBean.ItemDtoListBean scanItem = null;// 保存扫码得到的实体
    private boolean isScan;// 是否需要扫码后才能录入
    /**
     * Cleared after the first server response so the automatic scan match in initFindForScanUrl
     * runs at most once.
     */
    private boolean isScanAndFirstShow = true;
    private FmOrderIntentBean mIntentBean;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_newfm_plan_order_inspection);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_plan_order_handle_title));
        mListView = (RefreshableListView) findViewById(R.id.listView);
        emptyView = findViewById(R.id.emptyView);
        mListView.setEmptyView(emptyView);
        // Starts with both pull directions; getData switches this to DISABLED for the intent-list
        // mode.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new FmPlanOrderInspectionAdapter(FmPlanOrderInspectionActivity.this, mGroups);
        mListView.setAdapter(mAdapter);

        mRlSearchContainer = (RelativeLayout) findViewById(R.id.ll_search_container);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mFinishBtn = (TextView) findViewById(R.id.tv_list_inspection_finish);
        // Stays disabled until onResume finds every item over or a JOB_OVER_OFFLINE_CALLBACK event
        // arrives.
        mFinishBtn.setEnabled(false);
        Log.d("zhadddd","zhadddd=="+StringUtils.getString(R.string.fm_plan_order_handle_title));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mIvClear.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The clear icon is shown only while the box holds text.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Emptying the box restores the full list: filterData(false, "") keeps every item,
                // because any code string contains "".
                if (TextUtils.isEmpty(s)) {
                    filterData(false, "");
                }
            }
        });

        //监听软键盘搜索回车
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action is consumed by returning true, but only the search action
                // filters.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
                        showToast(StringUtils.getString(R.string.fm_plan_order_search_content_empty));
                        return true;
                    }
                    // The empty check above is on untrimmed text, so "  " passes it and trims to
                    // "", which restores the whole list.
                    String searchWord = mEtSearch.getText().toString().trim();
                    KeyBoardUtil.hideKeyBoard(mContext, mEtSearch);
                    filterData(false, searchWord);
                }
                return true;
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads from page 1 and re-enables pull-up, which the last-page branch
                // below turns off.
                mPageNumber = 1;
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
                requestFindForScan(equipCode);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageNumber++;
                // Example: with mTotalCount 25 and 20 items shown, page 3 is requested; with 20 of
                // 20 shown, pull-up is turned off and a toast is shown instead.
                if (mTotalCount <= mGroups.size()) {
                    if (mListView != null) {
                        mListView.onRefreshComplete();
                    }
                    showToast(R.string.load_all);
                    mListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                } else {//请求下一页数据
                    requestFindForScan(equipCode);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used minus one as the index into mGroups, so the first
                // list position does not map to an item.
                FmDetailDtoBean.ItemDtoListBean itemDtoListBean = mGroups.get(position - 1);
                // 无需扫码，或与扫码得到的设备相同时直接录入，否则跳转扫码
                if (itemDtoListBean == null || !(!isScan || (scanItem != null && itemDtoListBean.getQrCodeRelation().equals(scanItem.getQrCodeRelation())))) {
                    Intent intent = new Intent(FmPlanOrderInspectionActivity.this, QrCodeActivity.class);
                    intent.putExtra("from", "from_inspection");
                    startActivity(intent);
                } else {
                    IntentUtil.startFmInspectionInputActivity(mContext, itemDtoListBean);
                }
            }
        });

    }

    /**
     * 过滤列表
     *
     * @param isScanCode 是否搜索包含二维码关系字段的设备
     */
    private void filterData(boolean isScanCode, String searchWOrd) {
        // Before any data has loaded this is a no-op, so the watcher's reset on an empty box does
        // nothing then.
        if (CollectionUtils.isEmpty(mOriginalGroups)) {
            return;
        }
        LogUtil.d("searchWOrd的值=====" + searchWOrd + "=====isScanCode=====" + isScanCode);
        // Scan mode leaves mGroups untouched and only looks for the first item whose QR relation
        // matches case-insensitively and exactly. scanItem is cleared first, so with no match it
        // stays null.
        if (isScanCode) {//如果是扫描二维码只取一个
            scanItem = null;
            for (FmDetailDtoBean.ItemDtoListBean itemDtoListBean : mOriginalGroups) {
                if (itemDtoListBean.getQrCodeRelation().toLowerCase().equals(searchWOrd.toLowerCase())) {//包含二维码关系字段查询
                    scanItem = itemDtoListBean;
                    break;
                }
            }
        } else {
            // Text search matches the code case-insensitively but the name case-sensitively; for
            // example "ab" matches code "AB-01" but not the name "AB pump".
            mGroups.clear();
            for (FmDetailDtoBean.ItemDtoListBean itemDtoListBean : mOriginalGroups) {
                if (itemDtoListBean.getCode().toLowerCase().contains(searchWOrd.toLowerCase()) || itemDtoListBean.getName().contains(searchWOrd)) {//包含设备编号，名称查询
                    mGroups.add(itemDtoListBean);
                }
            }
        }

        // A successful scan opens the input screen without redrawing the list; a scan with no
        // match only refreshes the unchanged list and leaves scanItem null, so later clicks still
        // send the user to the scanner.
        if (isScanCode && scanItem != null) {
            IntentUtil.startFmInspectionInputActivity(FmPlanOrderInspectionActivity.this, scanItem);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void getData() {
        // Reads the launch extras; isScan is true only when a "data" bean is present and its
        // getIsScan() returns 2.
        mIntent = getIntent();
        if (mIntent != null) {
            if (mIntent.hasExtra("nfcResult")) {//扫码获得装备编号进行接口请求
                equipCode = mIntent.getStringExtra("nfcResult");
            }
            if(mIntent.hasExtra("data")){
                mIntentBean = (FmOrderIntentBean) mIntent.getParcelableExtra("data");
            }
            if(mIntentBean!=null) {
                isScan = mIntentBean.getIsScan() == 2;
            }
        }

        // Depends on the views bound in initView, which must therefore run first.
        if (TextUtils.isEmpty(equipCode)) {
            initTitleView(StringUtils.getString(R.string.fm_plan_order_handle_title));
            mRlSearchContainer.setVisibility(View.VISIBLE);
            mFinishBtn.setVisibility(View.VISIBLE);
            if (mIntent != null) {
                // Cached copies are merged into the intent list before it is copied into both
                // lists, so at this point mGroups and mOriginalGroups hold the same item objects.
                ArrayList<FmDetailDtoBean.ItemDtoListBean> itemDtoList = mIntent.getParcelableArrayListExtra("itemDtoList");
                if(!CollectionUtils.isEmpty(itemDtoList)) {
                    mGroups.clear();
                    mOriginalGroups.clear();
                    compareCacheData(itemDtoList);
                    mGroups.addAll(itemDtoList);
                    mOriginalGroups.addAll(itemDtoList);
                    mAdapter.notifyDataSetChanged();
                    // An optional "qrcode" extra is matched straight away, which can open the
                    // matching item's input screen as soon as the list loads.
                    if (!TextUtils.isEmpty(mIntent.getStringExtra("qrcode"))) {//判断是否有二维码来进行设备过滤
                        filterData(true, mIntent.getStringExtra("qrcode"));
                    }
                }
            }
            // This mode has no server paging, so both pull gestures are turned off.
            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            // Server mode hides search and finish and loads page 1 for the scanned code.
            initTitleView(StringUtils.getString(R.string.fm_scan_result_equipment));
            mRlSearchContainer.setVisibility(View.GONE);
            mFinishBtn.setVisibility(View.GONE);
            requestFindForScan(equipCode);
        }

    }

    /**
     * 缓存数据更新
     *
     * @param itemDtoList
     */
    private void compareCacheData(ArrayList<FmDetailDtoBean.ItemDtoListBean> itemDtoList) {
        // Replaces, by index, each item that has a cached JSON copy under its id with that parsed
        // copy and recomputes its over flag; items with no cache entry are left as they are, and
        // the list keeps its size and order.
        for(int i = 0;i < itemDtoList.size();i++) {
            String json = DaoUtils.getCacheData("fm/offline/planorder", String.valueOf(itemDtoList.get(i).getId()));
            if (!TextUtils.isEmpty(json)) {
                FmDetailDtoBean.ItemDtoListBean itemDtoListBean = JSONObject.parseObject(json, FmDetailDtoBean.ItemDtoListBean.class);
                checkIsOver(itemDtoListBean);
                // The cached copy is a new object, so after onResume runs this on each list
                // separately the two lists no longer share item instances.
                itemDtoList.set(i,itemDtoListBean);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.iv_clear) {
            if (!TextUtils.isEmpty(mEtSearch.getText())) {
                // Clearing the text already fires the watcher's reset; the copy below also
                // restores the list when mOriginalGroups is empty, where filterData would return
                // early.
                mEtSearch.getText().clear();
                mGroups.clear();
                mGroups.addAll(mOriginalGroups);
                mAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.tv_list_inspection_finish) {
            // The button stays disabled after a tap until the JOB_OVER_OFFLINE_CALLBACK event
            // turns it back on.
            if (ButtonUtils.isFastDoubleClick()) {
                return;
            }
            mFinishBtn.setEnabled(false);
            // Reuses a stored offline job for this order id and job type 7 if one exists; this
            // path needs mIntentBean, which only the "data" extra provides.
            OfflineJobBean offlineJobBean = FmOfflineJobService.getInstance().getOfflineJobBean(mIntentBean.getOrderId(), 7);
            FmOrderUserBean userBean = FmUserUtils.getFmOrderUserBean();

            if (offlineJobBean == null) {
                offlineJobBean = new OfflineJobBean();
                offlineJobBean.setJobid(mIntentBean.getOrderId());
                offlineJobBean.setJobcode(mIntentBean.getOrderCode());
                offlineJobBean.setJobtype(7);
                offlineJobBean.setTouserid(userBean.getUserId());
            }
            // Existing nested request beans are kept, so a stored job keeps the header fields it
            // was first created with, including its location time.
            FmOfflineOrderRequestBean fmOfflineOrderRequestBean = offlineJobBean.getFmOfflineOrderRequestBean();
            if (fmOfflineOrderRequestBean == null) {
                fmOfflineOrderRequestBean = new FmOfflineOrderRequestBean();
            }

            FmFinishPlanOrderRequestBean fmFinishPlanOrderRequestBean = fmOfflineOrderRequestBean.getFmFinishPlanOrderRequestBean();
            if (fmFinishPlanOrderRequestBean == null) {
                fmFinishPlanOrderRequestBean = new FmFinishPlanOrderRequestBean();
                fmFinishPlanOrderRequestBean.setIsApp(2);
                fmFinishPlanOrderRequestBean.setOrderId(mIntentBean.getOrderId());
                fmFinishPlanOrderRequestBean.setOrderCategory(mIntentBean.getOrderCategory());
                fmFinishPlanOrderRequestBean.setOrganId(userBean.getOrganId());
                fmFinishPlanOrderRequestBean.setUserId(userBean.getUserId());
                fmFinishPlanOrderRequestBean.setUserName(userBean.getName());
                fmFinishPlanOrderRequestBean.setUserName(userBean.getName());
                fmFinishPlanOrderRequestBean.setLocationTime(TimeUtils.getTimeTamp());
                fmFinishPlanOrderRequestBean.setPhoneNumber(userBean.getPhone());

            }
            // The item list is rebuilt from mOriginalGroups on every tap and replaces any list
            // already on the request, so an active search never drops items.
            if (!CollectionUtils.isEmpty(mOriginalGroups)) {
                ArrayList<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean> fmPlanOrderItemReqDtoList = new ArrayList<>();
                for (FmDetailDtoBean.ItemDtoListBean planOrder : mOriginalGroups) {
                    FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean fmPlanOrderItemReqDto = new FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean();
                    fmPlanOrderItemReqDto.setMaterielMemo(planOrder.getMaterielMemo());
                    fmPlanOrderItemReqDto.setMaterielPrice(planOrder.getMaterielPrice());
                    fmPlanOrderItemReqDto.setPlanOrderItemId(planOrder.getId());
                    fmPlanOrderItemReqDto.setTargetId(planOrder.getEquipmentId());
                    List<FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean> inspectionItemDtoList = planOrder.getInspectionItemDtoList();
                    if (!CollectionUtils.isEmpty(inspectionItemDtoList)) {

                        ArrayList<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean> fmInspectionItemReqDtoList = new ArrayList<>();
                        for (FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean inspectionItemDto : inspectionItemDtoList) {
                            FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean fmInspectionItemReqDto = new FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean();
                            fmInspectionItemReqDto.setDescription(inspectionItemDto.getDescription());
                            fmInspectionItemReqDto.setInspectionItemId(inspectionItemDto.getId());
                            fmInspectionItemReqDto.setIsPhoto(inspectionItemDto.getIsPhoto());
                            fmInspectionItemReqDto.setItemCode(inspectionItemDto.getItemCode());
                            fmInspectionItemReqDto.setItemContent(inspectionItemDto.getItemContent());
                            fmInspectionItemReqDto.setItemNum(inspectionItemDto.getItemNum());
                            fmInspectionItemReqDto.setItemType(inspectionItemDto.getItemType());
                            fmInspectionItemReqDto.setLastNum(inspectionItemDto.getLastNum());
                            fmInspectionItemReqDto.setLoopAlarm(inspectionItemDto.getLoopAlarm());
                            fmInspectionItemReqDto.setItemDescription(inspectionItemDto.getItemDescription());
                            fmInspectionItemReqDto.setNumType(inspectionItemDto.getNumType());
                            fmInspectionItemReqDto.setThresholdLower(inspectionItemDto.getThresholdLower());
                            fmInspectionItemReqDto.setThresholdUpper(inspectionItemDto.getThresholdUpper());
                            fmInspectionItemReqDto.setOptionCheck(inspectionItemDto.getOptionCheck());
                            fmInspectionItemReqDto.setMemo(inspectionItemDto.getMemo());
                            // Each image attachment becomes one entry with adjunct type 1, tied to
                            // its inspection item, plan order item, order and the current user.
                            if (!CollectionUtils.isEmpty(inspectionItemDto.imageAttachList)) {
                                ArrayList<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> inspectionItemAttachDtoList = new ArrayList<>();
                                for (AttachBean attachBean : inspectionItemDto.imageAttachList) {
                                    FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean inspectionItemAttachDto = new FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean();
                                    inspectionItemAttachDto.setAdjunctUrl(attachBean.getUrl());
                                    inspectionItemAttachDto.setAdjunctType(1);
                                    inspectionItemAttachDto.setInspectionItemId(inspectionItemDto.getId());
                                    inspectionItemAttachDto.setOrderId(mIntentBean.getOrderId());
                                    inspectionItemAttachDto.setPlanOrderItemId(planOrder.getId());
                                    inspectionItemAttachDto.setCreateUserId(userBean.getUserId());
                                    inspectionItemAttachDtoList.add(inspectionItemAttachDto);
                                }
                                fmInspectionItemReqDto.setInspectionItemAttachDtoList(inspectionItemAttachDtoList);
                            }
                            fmInspectionItemReqDtoList.add(fmInspectionItemReqDto);
                        }
                        fmPlanOrderItemReqDto.setFmInspectionItemReqDtoList(fmInspectionItemReqDtoList);
                    }
                    fmPlanOrderItemReqDtoList.add(fmPlanOrderItemReqDto);
                }
                fmFinishPlanOrderRequestBean.setFmPlanOrderItemReqDtoList(fmPlanOrderItemReqDtoList);
            }
            fmOfflineOrderRequestBean.setFmFinishPlanOrderRequestBean(fmFinishPlanOrderRequestBean);
            offlineJobBean.setFmOfflineOrderRequestBean(fmOfflineOrderRequestBean);

            // The upload service receives the assembled job; its outcome returns through the event
            // bus cases handled below.
            FmOfflineOrderUploadService service = new FmOfflineOrderUploadService(this, offlineJobBean, false, 3);
            service.commit();
        }
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            // A non-empty scan result is matched against the loaded items in scan mode, which
            // opens the input screen on a match.
            case QRCODE_CALLBACK:
                String resultString = (String) action.data1;
                if (!TextUtils.isEmpty(resultString)) {
                    filterData(true, resultString);
                }
                break;
            case JOB_OVER_OFFLINE_CALLBACK:
                mFinishBtn.setEnabled(true);
                break;
            case OVER_JOB:
                finish();
                break;
        }
    }

    // 扫码设备详情请求接口
    private void requestFindForScan(String equipCode) {


        //埋点
        LuacUtils.ins().doBuryPointRequest(FmApi.URL_FIND_FOR_SCAN, "扫码获取工单信息", ReportBusinessType.NewFM.name());

        // Requests pages of 10 items for the given code at the current mPageNumber.
        FmRequest.findForScan(equipCode, mPageNumber, 10, new HttpRequestAbstractCallBack() {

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
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailureCallBack(HttpException ex, String result) {
                super.onFailureCallBack(ex, result);
                dialogOff();
                // Rolling the page back means the next pull-up retries the same page; page 1 is
                // never lowered.
                if (mPageNumber > 1) {
                    mPageNumber--;
                }
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
            }

            // A cached response only closes the dialog and the refresh indicator; its content is
            // not parsed into the list.
            @Override
            public void onCacheCallBack(String result) {
                super.onCacheCallBack(result);
                dialogOff();
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
            }
        });
    }

    private void initFindForScanUrl(String findForScanBeanStr) {
        // A response that parses to null leaves the list, the total and the first-show flag
        // untouched.
        FindForScanBean findForScanBean = JSONObject.parseObject(findForScanBeanStr, FindForScanBean.class);
        if (findForScanBean == null) {
            return;
        }
        // Page 1 replaces both lists, while later pages append to them.
        if (mPageNumber == 1) {// 如果是第一页将上次的加载清除
            mGroups.clear();
            mOriginalGroups.clear();
        }
        mTotalCount = findForScanBean.getTotalCount();
        ArrayList<FmDetailDtoBean.ItemDtoListBean> listBean = findForScanBean.getOrderItemDtoList();
        if (!CollectionUtils.isEmpty(listBean)) {
            compareCacheData(listBean);
            mGroups.addAll(listBean);
            mOriginalGroups.addAll(listBean);
            mAdapter.notifyDataSetChanged();
        }
        // 如果是从扫码那边过来的没有数据进行分页加载获取数据后进行跳转到数据输入页
        if (isScanAndFirstShow) {
            // The flag is cleared before matching, so even when the first page has no match, later
            // pages never open the input screen automatically.
            isScanAndFirstShow = false;
            filterData(true, equipCode);
        }

    }

    /**
     * Sets the item's over flag from its inspection entries; an item with no entries counts as
     * over.
     */
    public void checkIsOver(FmDetailDtoBean.ItemDtoListBean item) {
        if (item == null) {
            return;
        }

        if(CollectionUtils.isEmpty(item.getInspectionItemDtoList())){
            item.setOver(true);
            return;
        }

        boolean isOver = true;
        // A negative materiel price marks the item not over, whatever its entries hold.
        if (item.getMaterielPrice() < 0) {
            isOver = false;
        }
        List<FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean> list = item.getInspectionItemDtoList();
        for (FmDetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean temp : list) {
            int type = temp.getItemType();
            // The bounds are inclusive: with lower 10 and upper 20, a value of 20 passes and 20.5
            // fails.
            if (type == 4) {// 数值须在阈值范围内
                double num = temp.getItemNum();
                if (num > temp.getThresholdUpper() || num < temp.getThresholdLower()) {
                    isOver = false;
                }
            } else if (type == 2) {
                // Types 2, 3 and 5 need non-empty item content; any type not tested here leaves
                // the result unchanged.
                if (TextUtils.isEmpty(temp.getItemContent())) {
                    isOver = false;
                }
            } else if (type == 3) {
                if (TextUtils.isEmpty(temp.getItemContent())) {
                    isOver = false;
                }
            } else if (type == 6) {// 选择型
                if (TextUtils.isEmpty(temp.getOptionCheck())) {
                    isOver = false;
                }
            } else if (type == 5) {
                if (TextUtils.isEmpty(temp.getItemContent())) {
                    isOver = false;
                }
            } else if (type == 1) {// 图片型
                // A picture item needs at least one attachment in imageAttachList.
                if (temp.imageAttachList.size() == 0) {
                    isOver = false;
                }
            }
        }
        item.setOver(isOver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are re-merged on every resume so that cached edits saved while this screen
        // was hidden are reflected in the list and the over flags.
        compareCacheData(mGroups);
        compareCacheData(mOriginalGroups);
        boolean isAllOver = true;
        // With an empty list the finish button keeps its current state, which is disabled from
        // initView unless an event changed it.
        if (!CollectionUtils.isEmpty(mOriginalGroups)) {
            for (FmDetailDtoBean.ItemDtoListBean item : mOriginalGroups) {
                if (!item.isOver()) {
                    LogUtil.d("===未巡视item  id===="+item.getId());
                    isAllOver = false;
                }
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            // One unfinished item is enough to keep the button disabled; each unfinished id is
            // logged.
            mFinishBtn.setEnabled(isAllOver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
