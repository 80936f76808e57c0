package com.calsalia.property.business.basicdata.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.basicdata.adapter.UpdateCommunityAdapter;
import com.calsalia.property.business.basicdata.bean.CommuIsLatestParam;
import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.calsalia.property.business.basicdata.bean.CrmSyncParamBean;
import com.calsalia.property.business.basicdata.bean.CrmSyncaResponseBean;
import com.calsalia.property.business.basicdata.bean.ElevetorCommunityInfo;
import com.calsalia.property.business.basicdata.bean.ElevetorUpdateInfo;
import com.calsalia.property.business.basicdata.webrequest.BasicDataServer;
import com.calsalia.property.business.jobcharge.bean.JobSelectCharge;
import com.calsalia.property.business.jobcharge.webrequest.JobSelectChargeService;
import com.calsalia.property.business.offline.bean.FmMasterDataQrBean;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean;
import com.calsalia.property.business.selectcommunity.webrequest.SelectCommunityService;
import com.calsalia.property.cache.dao.CommunityUpdateDao;
import com.calsalia.property.elevetor.bean.RegionBuildBean;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.calsalia.property.elevetor.webrequest.EvFaultReasonService;
import com.calsalia.property.elevetor.webrequest.EvFaultSolutionService;
import com.calsalia.property.elevetor.webrequest.EvMainPartsService;
import com.calsalia.property.elevetor.webrequest.EvSelectCommunityService;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.calsalia.property.framwork.utils.CrmUserUtils;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.calsalia.property.newfm.bean.FmEquipmentUpdateBean;
import com.calsalia.property.newfm.bean.NewFmCommunityBean;
import com.calsalia.property.newfm.bean.UpdateRequestCommunityBean;
import com.calsalia.property.newfm.dao.DaoUtils;
import com.calsalia.property.newfm.dao.FmCommunityDao;
import com.calsalia.property.newfm.dao.FmMasterDataDao;
import com.calsalia.property.newfm.service.NewFmApiService;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.constants.fm.FmCacheConstant;
import com.selvevio.plugin.common.library.constants.fm.FmConstant;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpdateCommunityFragment extends QdBaseFragment {

    public static final String TAG = "UpdateCommunityFragment";
    /**
     * Backing list shared by reference with the adapter. It holds the rows of every back end,
     * appended in the order their replies arrive, so it has no fixed order by type. Taps and the
     * all-sync filter both read rows from here.
     */
    private List<CommunityInfo.DataBean.RegionlistBean> mList = new ArrayList<>();
    private UpdateCommunityAdapter mAdapter;
    private ListView mLv;

    /**
     * Type-1 rows from the last CRM list reply. Update-check requests are built in this list's
     * order, and the check reply is matched back to it by index.
     */
    private List<CommunityInfo.DataBean.RegionlistBean> mCrmCommunityList = new ArrayList<CommunityInfo.DataBean.RegionlistBean>();
    /**
     * The row being synced. Failure callbacks and initJobChargeData use its name in their toasts,
     * so it must be set before a sync request starts.
     */
    private CommunityInfo.DataBean.RegionlistBean mCurrentCommunityInfoItem;
    /**
     * Type-2 rows from the last elevator list reply. As with the CRM list, the update-check reply
     * is matched to this list by index.
     */
    private List<CommunityInfo.DataBean.RegionlistBean> mElevCommunityList = new ArrayList<CommunityInfo.DataBean.RegionlistBean>();
    /**
     * FM rows of every type from the region cache. removeRedPoint and initEquipmentUpdateResponse
     * look rows up here by id and type, and mList holds these same objects, so changes made here
     * show in the list.
     */
    private List<CommunityInfo.DataBean.RegionlistBean> mFmOrderCommunityList = new ArrayList<CommunityInfo.DataBean.RegionlistBean>();
    /**
     * True while an all-sync run is in progress. In that mode callbacks count the region and call
     * doNextTask instead of closing the dialog and showing a toast. Tapping a single row sets it
     * back to false.
     */
    private boolean mIsClickAllSyncBtn = false;
    /**
     * Set to false when an all-sync run starts and to true in dismisProgress once the run ends.
     */
    private boolean mAllSyncComplete = false;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on each all-sync click over noSyncDataList and consumed one item at a time by
     * doNextTask.
     */
    private Iterator<CommunityInfo.DataBean.RegionlistBean> comunityInfoItemIterator;

    /**
     * Rows marked "true" or "1" when all-sync is clicked. The list is rebuilt on every click, and
     * its size is the number of regions that the run will process.
     */
    List<CommunityInfo.DataBean.RegionlistBean> noSyncDataList = new ArrayList<>();

    /**
     * Number of regions finished in the current all-sync run, whether they succeeded or failed.
     * While it is 0, onStart callbacks open the dialog; after that they only relabel the existing
     * mProgress. dismisProgress resets it to 0.
     */
    private int mLastCount;


    /**
     * Page to request next in synFmMasterData, counting from 1.
     */
    private int pageNum = 1;
    /**
     * Rows per master-data page. It is also the divisor used to turn totalCount into a page count.
     */
    private int pageSize = 500;
    /**
     * Total number of master-data pages. It stays 1 until the first page reply arrives, and it is
     * reset to 1 after the last page or after a failure.
     */
    private int times = 1;

    private List<FmMasterDataQrBean.PrecutDetailVoList> mQrVoList = new ArrayList<>();

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected int getQdContentView() {
        // Layout that supplies the listView and emptyView ids looked up in initView.
        return R.layout.fragment_synchronous;
    }

    @Override
    protected void initView() {

        // Header row holding the all-update button. It is inflated without a parent because
        // ListView attaches it itself.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.crm_basic_data_header, null);
        TextView allUpdateView = headView.findViewById(R.id.all_update_basicdata);
        mLv = (ListView) findViewById(R.id.listView);

        allUpdateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("zhaoceshi", "zhaoceshi==mList.size()====" + mList.size());
                // Ignores double taps and clicks made while a progress dialog is already showing,
                // so a second run cannot start on top of a running one.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                if (mProgress != null && mProgress.isShowing()) {
                    return;
                }
                // The dialog opens before filtering; if no row qualifies, it is closed again
                // further down.
                dialogOn("您正在同步全部数据！");

                mAllSyncComplete = false;
                // The queue is rebuilt from scratch on every click, so rows synced earlier drop
                // out once their flag becomes "false".
                noSyncDataList.clear();
                for (CommunityInfo.DataBean.RegionlistBean communityItem : mList) {
                    if (communityItem == null && communityItem.getCommunityid() == null || communityItem.getCommunityname() == null) {
                        continue;
                    }
                    if (communityItem != null && !TextUtils.isEmpty(communityItem.getIsupdata())) {
                        Log.d("isupdata", communityItem.getCommunityname() + "==isupdata==不是null==" + communityItem.getIsupdata());
                    } else {
                        Log.d("isupdata", communityItem.getCommunityname() + "==isupdata=null==:=" + communityItem.getIsupdata());
                    }
                    // An empty flag is rewritten as "false" on the row itself, so the row keeps
                    // that value after the loop.
                    if (TextUtils.isEmpty(communityItem.getIsupdata())) {
                        communityItem.setIsupdata("false");
                    }
                    // Only the strings "true" or "1" count as needing an update. For example, a
                    // row whose flag is "false" or "0" is not queued.
                    if (!"true".equals(communityItem.getIsupdata()) && !"1".equals(communityItem.getIsupdata())) {
                        continue;
                    }
                    noSyncDataList.add(communityItem);
                }
                // When nothing is marked, the user sees a toast, the dialog closes, and all-sync
                // mode is never entered.
                if (CollectionUtils.isEmpty(noSyncDataList)) {
                    ToastUtil.show(mContext, "没有数据可同步");
                    dialogOff();
                    return;
                }
                // The flag must be set before doNextTask so that the first request's callbacks
                // already take the all-sync path.
                mIsClickAllSyncBtn = true;
                comunityInfoItemIterator = noSyncDataList.iterator();
                doNextTask();
            }
        });

        // The header is added before setAdapter, which is the order older ListView versions
        // require.
        mLv.addHeaderView(headView);
        // The adapter receives mList itself, so every later change to the list only needs
        // notifyDataSetChanged to appear on screen.
        mLv.setAdapter(mAdapter = new UpdateCommunityAdapter(getActivity(), mList, new UpdateCommunityAdapter.OnUpdateCommunityListener() {
            @Override
            public void onUpdateCommunityClick(int position) {
                // A tap always runs in single mode. Its callbacks close the dialog and show toasts
                // themselves instead of moving through a queue.
                mIsClickAllSyncBtn = false;
                // Rows without an id or a name are ignored. The chain started below is chosen by
                // regiontype, and types other than 1, 2, 3, 5 and 6 do nothing when tapped.
                mCurrentCommunityInfoItem = mList.get(position);
                if (mCurrentCommunityInfoItem.getCommunityid() == null || mCurrentCommunityInfoItem.getCommunityname() == null) {
                    return;
                }
                int regionype = mCurrentCommunityInfoItem.getRegiontype();
                //                        公用业务
                if (regionype == 1) {
                    updateJobChargeData(mCurrentCommunityInfoItem);
                    //                        电梯
                } else if (regionype == 2) {
                    synElevCommunityData(mCurrentCommunityInfoItem);
                } else if (regionype == 3) {
                    synFmOrderFacilityData(mCurrentCommunityInfoItem.getCommunityid(), regionype);
                    // The main-part and non-equipment reason downloads run alongside the facility
                    // request only for a new FM login. Neither of them advances an all-sync run.
                    if (UserUtils.getInstance().isLoginNewFm()) {
                        synFmMainPartTreeData(mCurrentCommunityInfoItem.getCommunityid(), regionype);
                        synFmNotEquipReason(mCurrentCommunityInfoItem.getCommunityid(), regionype);
                    }
                } else if (regionype == 5) {
                    synFmOrderMeterData(mCurrentCommunityInfoItem.getCommunityid(), regionype);
                } else if (regionype == 6) {
                    synFmMasterData(mCurrentCommunityInfoItem.getCommunityid(), regionype);
                }
            }
        }));
        mLv.setEmptyView(findViewById(R.id.emptyView));
    }

    /**
     * Drives all-sync one region at a time: it takes the next row and starts the chain for that
     * row's type, and once the iterator is used up it calls syncDataComplete. For example, with
     * queued types [1, 4, 5], the CRM chain runs and its last callback makes mLastCount 1. Type 4
     * has no handler, so it is counted as 2 at once. The meter request then brings the count to 3,
     * and the next call finds no more rows.
     */
    private void doNextTask() {
        if (comunityInfoItemIterator.hasNext()) {
            mCurrentCommunityInfoItem = comunityInfoItemIterator.next();
            int regionype = mCurrentCommunityInfoItem.getRegiontype();

            if (mCurrentCommunityInfoItem != null) {
                //                        公用业务
                if (regionype == 1) {
                    updateJobChargeData(mCurrentCommunityInfoItem);
                    //                        电梯
                } else if (regionype == 2) {
                    synElevCommunityData(mCurrentCommunityInfoItem);
                } else if (regionype == 3) {
                    // For a type-3 row only the facility request's callbacks advance the run. The
                    // two extra requests may still be running when the next region starts.
                    synFmOrderFacilityData(mCurrentCommunityInfoItem.getCommunityid(), regionype);
                    if (UserUtils.getInstance().isLoginNewFm()) {
                        synFmMainPartTreeData(mCurrentCommunityInfoItem.getCommunityid(), regionype);
                        synFmNotEquipReason(mCurrentCommunityInfoItem.getCommunityid(), regionype);
                    }
                } else if (regionype == 5) {
                    synFmOrderMeterData(mCurrentCommunityInfoItem.getCommunityid(), regionype);
                } else if (regionype == 6) {
                    synFmMasterData(mCurrentCommunityInfoItem.getCommunityid(), regionype);
                } else {
                    // A type with no handler is still counted, so mLastCount keeps pace with the
                    // rows consumed from the queue, and the method moves straight to the next row.
                    mLastCount++;
                    doNextTask();
                }
            }
        } else {
            syncDataComplete();
        }
    }


    /**
     * Downloads the meter list for one region. It first makes sure the one-time group download has
     * been started. Success stamps the cache and clears the row's flag; a failure in single mode
     * only shows a toast. In all-sync mode, success and failure both count the region and move on,
     * so one failure does not stop the run.
     */
    private void synFmOrderMeterData(final String mRegionId, int mRegionType) {
        updateGroupData(mRegionId);
        LuacUtils.ins().doBuryPointRequest(FmConstant.URL_GET_METER_EQUIPMENT_LIST, "基础数据-获取计量表信息", ReportBusinessType.BASE.name());
        NewFmApiService.getInstance().getMeterEquipmentList(mRegionId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                // In all-sync mode, the first region opens the dialog with the all-sync label and
                // later regions only relabel mProgress. This relies on the dialog opened earlier
                // still existing.
                if (mIsClickAllSyncBtn) {
                    if (mLastCount == 0) {
                        dialogOn("您正在同步全部数据！");
                    } else {
                        mProgress.setLabel("您正在同步全部数据！");
                    }
                } else {
                    dialogOn();
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                Log.d("semaphore", "synFmOrderMeterData=成功");
                // The cache time is written before the flag is cleared, so the saved cache records
                // the successful sync before the row stops being offered.
                updateFmOrderRegionTime(mRegionId, mRegionType);
                removeRedPoint(mRegionId, mRegionType);
                if (!mIsClickAllSyncBtn) {
                    dialogOff();
                } else {
                    mLastCount++;
                    doNextTask();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String strMsg) {
                if (!mIsClickAllSyncBtn) {
                    // The toast takes its name from mCurrentCommunityInfoItem rather than from
                    // mRegionId, so that field must still point at the tapped row.
                    showToast(mCurrentCommunityInfoItem.getCommunityname() + "小区计量表数据同步失败，请重试!");
                    dialogOff();
                } else {
                    mLastCount++;
                    Log.d("semaphore", FmConstant.URL_GET_METER_EQUIPMENT_LIST + "==接口＝=" + strMsg);
                    doNextTask();
                }
            }
        });
    }

    /**
     * Stamps the current time into the cached region list for the matching id and type. This
     * happens once the sync succeeds, so a failed sync leaves the region due for an update.
     * Returns quietly when nothing is cached yet.
     */
    private void updateFmOrderRegionTime(String communityId, int regionType) {

        // The directory and key must match the ones initCommunityResponse reads, because both
        // methods work on the same cached region list.
        final String dir = FmCacheConstant.getDir("fm/offline/region");
        final String cacheKey = "communityforbase";

        String cacheData = DaoUtils.getCacheData(dir, cacheKey);
        NewFmCommunityBean communityBean = JSON.parseObject(cacheData, NewFmCommunityBean.class);

        if (communityBean == null) {
            return;
        }
        List<NewFmCommunityBean.RegionlistBean> regionlist = communityBean.getRegionlist();

        for (NewFmCommunityBean.RegionlistBean regionlistBean : regionlist) {
            // Rows are matched on id and type together, so only the entry for the type that was
            // synced gets a new time.
            if (regionlistBean.getRegionId().equals(communityId) && regionlistBean.getRegionType() == regionType) {
                // The time is saved as a formatted date string built from the current timestamp.
                regionlistBean.setUpdatatime(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", TimeUtils.getTimeTampString()));
            }
        }
        // The whole region list is written back under the same key, replacing the earlier cache
        // entry.
        DaoUtils.saveCacheData(dir, cacheKey, JSON.toJSONString(communityBean));
    }

    /**
     * Downloads facility categories and equipment for a type-3 region and is the request that
     * advances all-sync for that row. Success stamps the cache time and clears the flag, and
     * failure in single mode shows a toast after closing the dialog.
     */
    private void synFmOrderFacilityData(final String mRegionId, int mRegionType) {
        updateGroupData(mRegionId);
        LuacUtils.ins().doBuryPointRequest(FmConstant.URL_GET_EQUIP_FACILITY, "基础数据-获取设施设备分类&设施设备数据", ReportBusinessType.BASE.name());
        NewFmApiService.getInstance().getEquipFacility(mRegionId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                if (mIsClickAllSyncBtn) {
                    if (mLastCount == 0) {
                        dialogOn("您正在同步全部数据！");
                    } else {
                        mProgress.setLabel("您正在同步全部数据！");
                    }
                } else {
                    dialogOn();
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                Log.d("semaphore", "synFmOrderFacilityData=成功");
                updateFmOrderRegionTime(mRegionId, mRegionType);
                removeRedPoint(mRegionId, mRegionType);
                if (!mIsClickAllSyncBtn) {
                    dialogOff();
                } else {
                    mLastCount++;
                    doNextTask();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String strMsg) {
                if (!mIsClickAllSyncBtn) {
                    dialogOff();
                    showToast(mCurrentCommunityInfoItem.getCommunityname() + "小区设施设备数据同步失败，请重试!");
                } else {
                    mLastCount++;
                    Log.d("semaphore", FmConstant.URL_GET_EQUIP_FACILITY + "==接口＝=" + strMsg);
                    doNextTask();
                }
            }
        });
    }

    /**
     * Fetches main-part fault reasons. The region arguments are not passed to the request. Its
     * callbacks never touch mLastCount or doNextTask, and in all-sync mode a success does nothing,
     * so this request has no effect on how the run advances.
     */
    private void synFmMainPartTreeData(String mRegionId, int mRegionType) {
        LuacUtils.ins().doBuryPointRequest(FmConstant.URL_GET_MAIN_PART_REASON, "基础数据-获取主部件故障原因数据", ReportBusinessType.BASE.name());
        NewFmApiService.getInstance().getMainPartReason(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                if (mIsClickAllSyncBtn) {
                    if (mLastCount == 0) {
                        dialogOn("您正在同步全部数据！");
                    } else {
                        mProgress.setLabel("您正在同步全部数据！");
                    }
                } else {
                    dialogOn();
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                if (!mIsClickAllSyncBtn) {
                    dialogOff();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String strMsg) {
                if (!mIsClickAllSyncBtn) {
                    dialogOff();
                    showToast(mCurrentCommunityInfoItem.getCommunityname() + "小区主部件和故障原因同步失败，请重试!");
                } else {
                    Log.d("semaphore", FmConstant.URL_GET_MAIN_PART_REASON + "==接口＝=" + strMsg);
                }

            }
        });
    }

    /**
     * Fetches non-equipment fault reasons. Like synFmMainPartTreeData, it is started only for
     * type-3 rows under a new FM login, and it closes the dialog only in single mode.
     */
    private void synFmNotEquipReason(String mRegionId, int mRegionType) {
        LuacUtils.ins().doBuryPointRequest(FmConstant.URL_GET_NOTEQUIP_REASON, "基础数据-获取非设施设备故障原因列表", ReportBusinessType.BASE.name());
        NewFmApiService.getInstance().getNotEquipReason(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                if (mIsClickAllSyncBtn) {
                    if (mLastCount == 0) {
                        dialogOn("您正在同步全部数据！");
                    } else {
                        mProgress.setLabel("您正在同步全部数据！");
                    }
                } else {
                    dialogOn();
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                if (!mIsClickAllSyncBtn) {
                    dialogOff();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String strMsg) {
                if (!mIsClickAllSyncBtn) {
                    showToast(mCurrentCommunityInfoItem.getCommunityname() + "小区主部件和故障原因同步失败，请重试!");
                    dialogOff();
                } else {
                    Log.d("semaphore", FmConstant.URL_GET_NOTEQUIP_REASON + "==接口＝=" + strMsg);
                }

            }
        });
    }

    /**
     * Set to true on the first call and never set back to false in this class. The group list is
     * therefore requested only once per fragment instance, using the region of the first type-3 or
     * type-5 sync.
     */
    private boolean isGroupDataUpdated = false;

    private void updateGroupData(String mRegionId) {
        if (isGroupDataUpdated) {
            return;
        }
        isGroupDataUpdated = true;
        LuacUtils.ins().doBuryPointRequest(FmConstant.URL_GET_GROUPLIST, "基础数据-获取分组数据", ReportBusinessType.BASE.name());
        NewFmApiService.getInstance().getGroupList(mRegionId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                if (mIsClickAllSyncBtn) {
                    // The dialog opens again whenever fewer regions have finished than were
                    // queued, which is true for the whole of a normal run. For example, with 3
                    // queued and mLastCount at 1, 1 < 3 leads to dialogOn.
                    if (mLastCount == 0 || mLastCount < noSyncDataList.size()) {
                        dialogOn("您正在同步全部数据！");
                    } else {
                        mProgress.setLabel("您正在同步全部数据！");
                    }
                } else {
                    dialogOn();
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                // Neither callback advances all-sync, because the meter or facility request that
                // started this download does that.
                if (!mIsClickAllSyncBtn) {
                    dialogOff();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String strMsg) {
                if (!mIsClickAllSyncBtn) {
                    dialogOff();
                    showToast(strMsg);
                } else {
                    Log.d("semaphore", FmConstant.URL_GET_GROUPLIST + "==接口＝=" + strMsg);
                }
            }
        });
    }

    /**
     * Marks matching FM rows as up to date. mList holds the same row objects, so the visible list
     * changes after the adapter is notified.
     */
    private void removeRedPoint(String mRegionId, int mRegionType) {
        for (CommunityInfo.DataBean.RegionlistBean regionlistBean : mFmOrderCommunityList) {
            if (regionlistBean.getCommunityid().equals(mRegionId) && mRegionType == regionlistBean.getRegiontype()) {
                regionlistBean.setIsupdata("false");
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Requests for each back end start independently, and each parser appends to mList when its
     * reply arrives. The final row order therefore depends on response timing.
     */
    @Override
    protected void getData() {
        mList.clear();
        // 走crm业务, 获取社区数据
        if (UserUtils.getInstance().isLoginCrm()) {
            getCrmCommunityList();
        }

        //走电梯业务
        if (ElevUserUtils.isLoginEv()) {
            getElevCommunityList();
            //初始化电梯 配件列表
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_LIFT_PART_LIST, "基础数据-电梯故障配件列表", ReportBusinessType.BASE.name());
            // The three elevator downloads below have empty callbacks, so nothing in this fragment
            // reads their replies or shows a dialog for them.
            new EvMainPartsService().getEvFaultList(new HttpRequestAbstractCallBack() {
            });
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_FAILURE_CAUSE_LIST, "基础数据-电梯故障原因列表", ReportBusinessType.BASE.name());
            EvFaultReasonService.getInstance().getFaultReasonData(new HttpRequestAbstractCallBack() {
            });
            LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_SOLUTION, "基础数据-电梯解决方案", ReportBusinessType.BASE.name());
            EvFaultSolutionService.getInstance().getFaultSolutionData(new HttpRequestAbstractCallBack() {
            });

        }
        FmOrderUserBean bean = UserUtils.getInstance().getFmOrderUserBean();
        // The FM list is loaded when the FM user has an organ id, or otherwise when the new FM
        // login is active.
        if (bean != null && !TextUtils.isEmpty(bean.getOrganId())) {
            getFmOrderCommunityList();
        } else {
            if (UserUtils.getInstance().isLoginNewFm()) {
                getFmOrderCommunityList();
            }
        }


    }

    /**
     * Opens the dialog directly, because this request has no onStart callback. Fresh and cached
     * replies both go through initCommunityResponse, so the parser can run more than once for one
     * request.
     */
    private void getFmOrderCommunityList() {
        dialogOn();
        LuacUtils.ins().doBuryPointRequest(FmConstant.URL_GET_COMMUNITY_LIST, "基础数据-获取社区列表", ReportBusinessType.BASE.name());
        NewFmApiService.getInstance().getCommunityList(new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                initCommunityResponse(result);
            }

            @Override
            public void onCacheCallBack(String result) {
                initCommunityResponse(result);
            }
        });
    }


    /**
     * Builds the FM rows and their update checks. A reply that does not parse gives a failure
     * toast and closes the dialog. Otherwise the reply is saved through FmCommunityDao, and the
     * rows are then built from the region list read back from the "communityforbase" cache rather
     * than from result directly.
     */
    private void initCommunityResponse(String result) {
        NewFmCommunityBean communityBean = JSON.parseObject(result, NewFmCommunityBean.class);

        if (communityBean == null) {
            showToast(R.string.http_failure);
            dialogOff();
            return;
        }
        FmCommunityDao.saveBaseCacheData(result);


        final String dir = FmCacheConstant.getDir("fm/offline/region");
        final String cacheKey = "communityforbase";

        String cacheData = DaoUtils.getCacheData(dir, cacheKey);
        NewFmCommunityBean communityBean1 = JSON.parseObject(cacheData, NewFmCommunityBean.class);
        final List<NewFmCommunityBean.RegionlistBean> list = communityBean1.getRegionlist();

        ArrayList<UpdateRequestCommunityBean.RegionlistBean> orderMetaList = new ArrayList<>();
        ArrayList<UpdateRequestCommunityBean.RegionlistBean> meterDataList = new ArrayList<>();
        ArrayList<UpdateRequestCommunityBean.RegionlistBean> qrDataList = new ArrayList<>();


        // Cleared before rebuilding, so the lookups by id and type only ever see the rows from
        // this pass.
        mFmOrderCommunityList.clear();
        // 遍历list
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            NewFmCommunityBean.RegionlistBean regionListBean = list.get(i);
            // Regions missing an id or a name are left out of both the list and the update checks.
            if (!TextUtils.isEmpty(regionListBean.getRegionId()) && !TextUtils.isEmpty(regionListBean.getRegionName())) {
                CommunityInfo.DataBean.RegionlistBean bean = new CommunityInfo.DataBean.RegionlistBean();
                bean.setRegiontype(regionListBean.getRegionType());
                bean.setCommunityid(regionListBean.getRegionId());
                bean.setCommunityname(regionListBean.getRegionName());
                bean.setUpdatatime(regionListBean.getUpdatatime());
                mFmOrderCommunityList.add(bean);

                // Types 3, 5 and 6 each get an update-check entry. A region that has never been
                // synced sends "0" as its time; for example, an empty updatatime becomes "0". Rows
                // of other types are listed but never checked.
                if (regionListBean.getRegionType() == 3) {
                    UpdateRequestCommunityBean.RegionlistBean regionlistBean = new UpdateRequestCommunityBean.RegionlistBean();
                    String updatatime = regionListBean.getUpdatatime();
                    if (TextUtils.isEmpty(regionListBean.getUpdatatime())) {
                        updatatime = "0";
                    }
                    regionlistBean.setUpdatatime(updatatime);
                    regionlistBean.setRegionId(regionListBean.getRegionId());
                    orderMetaList.add(regionlistBean);
                }
                if (regionListBean.getRegionType() == 5) {
                    UpdateRequestCommunityBean.RegionlistBean regionlistBean = new UpdateRequestCommunityBean.RegionlistBean();
                    String updatatime = regionListBean.getUpdatatime();
                    if (TextUtils.isEmpty(regionListBean.getUpdatatime())) {
                        updatatime = "0";
                    }
                    regionlistBean.setUpdatatime(updatatime);
                    regionlistBean.setRegionId(regionListBean.getRegionId());
                    meterDataList.add(regionlistBean);
                }
                if (regionListBean.getRegionType() == 6) {
                    UpdateRequestCommunityBean.RegionlistBean regionlistBean = new UpdateRequestCommunityBean.RegionlistBean();
                    String updatatime = regionListBean.getUpdatatime();
                    if (TextUtils.isEmpty(regionListBean.getUpdatatime())) {
                        updatatime = "0";
                    }
                    regionlistBean.setUpdatatime(updatatime);
                    regionlistBean.setRegionId(regionListBean.getRegionId());
                    qrDataList.add(regionlistBean);
                }

            }
        }

        // 接口返回社区数据
        if (mFmOrderCommunityList.isEmpty()) {
            // With no usable regions, nothing is appended and no update check is sent.
            return;
        }
        mList.addAll(mFmOrderCommunityList);
        mAdapter.notifyDataSetChanged();

        // The facility check handles only its success. The meter and QR checks close the dialog
        // whether they succeed or fail.
        initFmOrderFacilityUpdateRequest(orderMetaList);
        initFmOrderMeterUpdateRequest(meterDataList);
        if (!CollectionUtils.isEmpty(qrDataList)) {
            initFmQrCodeUpdateRequest(qrDataList);
        }
    }

    /**
     * Sends the type-3 regions with their last sync times and applies the reply to type-3 rows.
     */
    private void initFmOrderFacilityUpdateRequest(ArrayList<UpdateRequestCommunityBean.RegionlistBean> orderMetaList) {
        NewFmApiService.getInstance().getFMEquipmentUpdate(orderMetaList, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                initEquipmentUpdateResponse(3, result);
            }
        });
    }

    /**
     * For each region in the reply, sets isupdata on every FM row that has the given type and the
     * same id. A null or empty reply returns before the adapter refresh.
     */
    private void initEquipmentUpdateResponse(int regionType, String result) {
        FmEquipmentUpdateBean equipmentUpdateBean = JSON.parseObject(result, FmEquipmentUpdateBean.class);
        if (equipmentUpdateBean == null || CollectionUtils.isEmpty(equipmentUpdateBean.getEquipmentUpdateVOList())) {
            return;
        }
        for (FmEquipmentUpdateBean.EquipmentUpdateVOListBean update : equipmentUpdateBean.getEquipmentUpdateVOList()) {
            for (CommunityInfo.DataBean.RegionlistBean listBean : mFmOrderCommunityList) {
                if (listBean.getRegiontype() == regionType && listBean.getCommunityid().equals(update.getRegionId())) {
                    // Appending "" turns the boolean into "true" or "false", which are the values
                    // the all-sync filter and the adapter read.
                    listBean.setIsupdata(update.isUpdata() + "");
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Checks meter regions. Both callbacks close the dialog opened by getFmOrderCommunityList.
     */
    private void initFmOrderMeterUpdateRequest(ArrayList<UpdateRequestCommunityBean.RegionlistBean> orderMetaList) {
        NewFmApiService.getInstance().getMeterEquipmentUpdate(orderMetaList, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                initEquipmentUpdateResponse(5, result);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String strMsg) {
                dialogOff();
            }
        });
    }

    /**
     * The type-6 list is sent through getMeterEquipmentUpdate, the same call the meter check uses,
     * and the reply is applied to type-6 rows.
     */
    private void initFmQrCodeUpdateRequest(ArrayList<UpdateRequestCommunityBean.RegionlistBean> orderMetaList) {
        NewFmApiService.getInstance().getMeterEquipmentUpdate(orderMetaList, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                initEquipmentUpdateResponse(6, result);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String strMsg) {
                dialogOff();
            }
        });
    }

    /**
     * crm获取社区列表
     */
    private void getCrmCommunityList() {
        // The start callback opens the dialog, success parses the reply and then closes the
        // dialog, and failure closes it and shows the server message.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_GET_SELECT_COMMUNITY_LIST, "基础数据-获取社区数据", ReportBusinessType.BASE.name());
        SelectCommunityService.getInstance().getCommunityData(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                initCrmCommunityData(result);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String strMsg) {
                dialogOff();
                showToast(strMsg);
            }
        });
    }

    /**
     * 解析crm社区数据列表
     */
    private void initCrmCommunityData(String result) {
        // A reply that does not parse or has a non-zero code gives a failure toast. Missing data
        // or an empty list returns silently, leaving mCrmCommunityList as it was.
        CommunityInfo crmCommunityData = JSON.parseObject(result, CommunityInfo.class);
        if (crmCommunityData == null || crmCommunityData.getCode() != 0) {
            showToast(R.string.http_failure);
            return;
        }
        if (crmCommunityData.getData() == null) {
            return;
        }
        // 接口获取社区列表
        List<CommunityInfo.DataBean.RegionlistBean> crmCommunityList = crmCommunityData.getData().getRegionList();
        if (crmCommunityList == null || crmCommunityList.isEmpty()) {
            return;
        }
        // 清空社区列表
        mCrmCommunityList.clear();
        int size = crmCommunityList.size();
        for (int i = 0; i < size; i++) {
            // Each entry is copied into a fresh row, because the reply uses getCommunityId and
            // getCommunityName while the list uses the lower-case setters.
            CommunityInfo.DataBean.RegionlistBean bean = new CommunityInfo.DataBean.RegionlistBean();
            bean.setCommunityid(crmCommunityList.get(i).getCommunityId());
            bean.setCommunityname(crmCommunityList.get(i).getCommunityName());
            bean.setUserList(crmCommunityList.get(i).getUserList());

            String id = bean.getCommunityid();
            String name = bean.getCommunityname();
            // Entries with a null or empty id or name are dropped before they get a type.
            if (id == null || TextUtils.isEmpty(id) || (name == null || TextUtils.isEmpty(name))) {
                continue;
            }
            // CRM rows are always type 1, which the tap dispatch and the saved-record lookup both
            // rely on.
            bean.setRegiontype(1);
            mCrmCommunityList.add(bean);
        }
        if (mCrmCommunityList == null || mCrmCommunityList.isEmpty()) {
            return;
        }

//        加载数据到列表
        mList.addAll(mCrmCommunityList);
        mAdapter.notifyDataSetChanged();
        //        是否需要更新
        initCrmCommunityUpdateRequest();
    }

    /**
     * crm请求判断社区是否需要更新
     */
    private void initCrmCommunityUpdateRequest() {
        // Builds one check entry per CRM row, in list order, from that row's saved record. The
        // stored timestamp text is turned back into a "yyyy-MM-dd HH:mm:ss" date, and a row with
        // no saved record passes "" to that conversion.
        List<CrmSyncParamBean> beanList = new ArrayList<>();
        for (int i = 0; i < mCrmCommunityList.size(); i++) {
            CommunityInfo.DataBean.RegionlistBean communityInfo = mCrmCommunityList.get(i);
            CommunityInfo.DataBean.RegionlistBean communityInfo1 = CommunityUpdateDao.getInstance().getCommuUpdate(communityInfo.getCommunityid(), communityInfo.getRegiontype());
            // Object lets either "" or the stored updatatime pass through String.valueOf before
            // conversion.
            Object updatatime = communityInfo1 == null ? "" : communityInfo1.getUpdatatime();
            String time = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", String.valueOf(updatatime));
            CrmSyncParamBean updateBean = new CrmSyncParamBean();
            updateBean.setCommunityId(communityInfo.getCommunityid());
            updateBean.setUpdateTime(time);
            beanList.add(updateBean);
        }
        whetherCrmCommuNeedUpdate(beanList);
    }

    private void whetherCrmCommuNeedUpdate(List<CrmSyncParamBean> beanList) {
        SelectCommunityService.getInstance().whetherCommunityNeedUpdate(beanList, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                initCrmCommunityUpdateResponse(result);
            }

            @Override
            public void onFailureCallBack(HttpException e, String strMsg) {
                dialogOff();
            }
        });
    }

    /**
     * Matches the reply to mCrmCommunityList by index. If the two sizes differ, nothing is marked;
     * for example, 3 rows sent and 2 returned leaves every flag unchanged. Pairs whose ids do not
     * match at the same index are skipped.
     */
    private void initCrmCommunityUpdateResponse(String result) {
        CrmSyncaResponseBean responseBean = JSON.parseObject(result, CrmSyncaResponseBean.class);
        if (responseBean != null && responseBean.getCode() == 0) {
            if (responseBean.getData() != null && responseBean.getData().getCommunityList() != null) {
                List<CrmSyncaResponseBean.DataEntity.CommunityListEntity> communityListEntities = responseBean.getData().getCommunityList();
                if (communityListEntities.size() != mCrmCommunityList.size()) {
                    return;
                }
                for (int i = 0; i < communityListEntities.size(); i++) {
                    CrmSyncaResponseBean.DataEntity.CommunityListEntity listEntity = communityListEntities.get(i);
                    if (listEntity.getCommunityId().equals(mCrmCommunityList.get(i).getCommunityid())) {
                        // Both the update flag and the VIP flag are taken from the reply as
                        // strings.
                        mCrmCommunityList.get(i).setIsupdata(listEntity.getIsUpData());
                        mCrmCommunityList.get(i).setIsVipData(listEntity.getIsVipData());
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
        return;
    }

    /**
     * elev获取社区列表
     */
    private void getElevCommunityList() {
        // Cached replies are ignored because onCacheCallBack is empty, so only a fresh reply fills
        // the elevator rows.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_REGIONTREE, "基础数据-获取社区数据", ReportBusinessType.BASE.name());
        EvSelectCommunityService.getInstance().getCommunityList(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                initElevCommunityResponse(result);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String strMsg) {
                dialogOff();
                showToast(strMsg);
            }

            @Override
            public void onCacheCallBack(String result) {
            }
        });
    }

    /**
     * Turns the elevator region list into type-2 rows, dropping entries that lack an id or a name.
     * Unlike the CRM parser, an empty list does not return early, so an update check is still sent
     * with no entries.
     */
    private void initElevCommunityResponse(String result) {
        ElevetorCommunityInfo elevetorCommunityInfo = JSON.parseObject(result, ElevetorCommunityInfo.class);
        if (elevetorCommunityInfo == null || elevetorCommunityInfo.getCode() != 0) {
            showToast(R.string.http_failure);
            return;
        }
        if (elevetorCommunityInfo.getData() == null) {
            return;
        }
        List<ElevetorCommunityInfo.DataBean.RegionListBean> regionListBeen = elevetorCommunityInfo.getData().getRegionList();
        if (regionListBeen == null) {
            return;
        }
        mElevCommunityList.clear();
        int size = regionListBeen.size();
        for (int i = 0; i < size; i++) {
            ElevetorCommunityInfo.DataBean.RegionListBean regionlistBean = regionListBeen.get(i);
            if (TextUtils.isEmpty(regionlistBean.getId()) || TextUtils.isEmpty(regionlistBean.getName())) {
                continue;
            }
            CommunityInfo.DataBean.RegionlistBean communityInfo = new CommunityInfo.DataBean.RegionlistBean();
            communityInfo.setRegiontype(2);
            communityInfo.setCommunityid(regionlistBean.getId());
            communityInfo.setCommunityname(regionlistBean.getName());
            mElevCommunityList.add(communityInfo);
        }

        // 加载数据到列表
        mList.addAll(mElevCommunityList);
        mAdapter.notifyDataSetChanged();
        //        是否需要更新
        initElevCommunityUpdateRequest();
    }

    /**
     * Unlike the CRM check, the stored update time is sent as saved, without conversion; it is
     * formatted only for the log. A missing record gives "0".
     */
    private void initElevCommunityUpdateRequest() {
        List<CommuIsLatestParam> updateBeanList = new ArrayList<>();
        for (int i = 0; i < mElevCommunityList.size(); i++) {
            CommunityInfo.DataBean.RegionlistBean communityInfo = mElevCommunityList.get(i);
            CommunityInfo.DataBean.RegionlistBean commuUpdate = CommunityUpdateDao.getInstance().getCommuUpdate(communityInfo.getCommunityid(), communityInfo.getRegiontype());
            String lastTimeStr = commuUpdate == null ? "" : commuUpdate.getUpdatatime();
            Log.e("UpdateCommunityFragment", "lastTimeStr" + TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", lastTimeStr + ""));
            CommuIsLatestParam updateBean = new CommuIsLatestParam();
            updateBean.setRegionId(communityInfo.getCommunityid());
            if (TextUtils.isEmpty(lastTimeStr)) {
                lastTimeStr = "0";
            }
            updateBean.setUpdatetime(lastTimeStr);
            updateBeanList.add(updateBean);
        }
        whetherElevCommuNeedUpdate(updateBeanList);
    }

    private void whetherElevCommuNeedUpdate(List<CommuIsLatestParam> updateBeanList) {
        EvSelectCommunityService.getInstance().whetherCommuNeedUpdate(updateBeanList, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                initElevCommunityUpdateResponse(result);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String strMsg) {
                dialogOff();
            }
        });
    }

    /**
     * Stops quietly on a null reply, a non-zero code or missing data. Entries are matched to
     * mElevCommunityList by index and need equal sizes and equal ids at each position.
     */
    private void initElevCommunityUpdateResponse(String result) {
        ElevetorUpdateInfo elevetorUpdateInfo = JSON.parseObject(result, ElevetorUpdateInfo.class);
        if (elevetorUpdateInfo == null) {
            return;
        }
        if (elevetorUpdateInfo.getCode() != 0) {
            return;
        }
        ElevetorUpdateInfo.DataBean dataBean = elevetorUpdateInfo.getData();
        if (dataBean == null) {
            return;
        }
        List<ElevetorUpdateInfo.DataBean.ListBean> list = dataBean.getList();
        if (list.size() != mElevCommunityList.size()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ElevetorUpdateInfo.DataBean.ListBean listBean = list.get(i);
            CommunityInfo.DataBean.RegionlistBean regionlistBean = mElevCommunityList.get(i);
            if (!listBean.getRegionId().equals(regionlistBean.getCommunityid())) {
                continue;
            }
            // The boolean is turned into the string "true" or "false" that the all-sync filter
            // reads.
            regionlistBean.setIsupdata(listBean.isUpdate() + "");

        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * First step of a type-1 sync: fetches the charge items for the region. Success parses them
     * and always goes on to updateCommunityData, which is what advances all-sync. Failure counts
     * the region and moves on right away, so the community data download is skipped.
     */
    private void updateJobChargeData(CommunityInfo.DataBean.RegionlistBean mCommunityInfo) {
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_SET_JOB_CHARGE, "基础数据-选择收费项目", ReportBusinessType.BASE.name());
        JobSelectChargeService.getInstance().getJobSelcetChargeService(mCommunityInfo.getCommunityid(), "1", new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                if (mIsClickAllSyncBtn) {
                    if (mLastCount == 0) {
                        dialogOn("您正在同步全部数据！");
                    } else {
                        mProgress.setLabel("您正在同步全部数据！");
                    }
                } else {
                    dialogOn();
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                initJobChargeData(result);
                // The dialog stays open between the two requests; the next request's onStart
                // reopens or relabels it.
                updateCommunityData(mCommunityInfo);
            }

            @Override
            public void onFailureCallBack(HttpException e, String strMsg) {
                super.onFailureCallBack(e, strMsg);
                if (!mIsClickAllSyncBtn) {
                    dialogOff();
                    showToast(strMsg);
                } else {
                    mLastCount++;
                    Log.d("semaphore", GlobleConstant.Crm.URL_SET_JOB_CHARGE + "==接口＝=" + strMsg);
                    doNextTask();
                }
            }
        });
    }

    /**
     * Only checks that the reply parses and has code 0. On failure it shows a toast with the
     * current row's name and keeps nothing from the reply.
     */
    private void initJobChargeData(String result) {
        JobSelectCharge jobSelectCharge = JSON.parseObject(result, JobSelectCharge.class);
        if (jobSelectCharge == null || jobSelectCharge.getCode() != 0) {
            showToast(mCurrentCommunityInfoItem.getCommunityname() + "小区收费项目同步失败，请重试!");
            return;
        }
    }

    /**
     * Second step of a type-1 sync: downloads the full community data. Its success and failure
     * callbacks are where a CRM region is counted in all-sync mode.
     */
    private void updateCommunityData(final CommunityInfo.DataBean.RegionlistBean mCommunityInfo) {
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_GET_COMMUNITY_LIST, "基础数据-同步基础数据", ReportBusinessType.BASE.name());
        SelectCommunityService.getInstance().getAllCommunityData(mCommunityInfo.getCommunityid(), 1, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                if (mIsClickAllSyncBtn) {
                    if (mLastCount == 0) {
                        dialogOn("您正在同步全部数据！");
                    } else {
                        mProgress.setLabel("您正在同步全部数据！");
                    }
                } else {
                    dialogOn();
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                initAllCommunityData(result, mCommunityInfo);
                if (!mIsClickAllSyncBtn) {
                    dialogOff();
                } else {
                    mLastCount++;
                    doNextTask();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String strMsg) {
                if (!mIsClickAllSyncBtn) {
                    dialogOff();
                    showToast(strMsg);
                } else {
                    mLastCount++;
                    Log.d("semaphore", GlobleConstant.Crm.URL_GET_COMMUNITY_LIST + "==接口＝=" + strMsg);
                    doNextTask();
                }
            }
        });
    }

    /**
     * On a valid reply, records the server's update time, clears both flags, copies the user list
     * and saves the row through CommunityUpdateDao. initCrmCommunityUpdateRequest reads that saved
     * record in the next update check. A reply that does not parse, has a non-zero code or has no
     * data only shows a toast.
     */
    private void initAllCommunityData(String result, CommunityInfo.DataBean.RegionlistBean mCommunityInfo) {
        CrmCommunityDataBean communityDataBean = JSON.parseObject(result, CrmCommunityDataBean.class);
        if (communityDataBean == null || communityDataBean.getCode() != 0 || communityDataBean.getData() == null) {
            showToast(mCommunityInfo.getCommunityname() + "小区数据同步失败，请重试!");
            return;
        }
        // 保存同步时间
        mCommunityInfo.setUpdatatime(String.valueOf(TimeUtils.changeDateToTamp("yyyy-MM-dd HH:mm:ss", communityDataBean.getData().getUpdateTime())));
        mCommunityInfo.setIsupdata("false");
        mCommunityInfo.setIsVipData("false");
        mCommunityInfo.setUserList(transFromUserList(communityDataBean));
        CommunityUpdateDao.getInstance().saveCommuUpdate(mCommunityInfo);
        Log.d("保存数据", mCommunityInfo.getCommunityname() + "＝已保存数据!");
        if (!mIsClickAllSyncBtn) {
            showToast(mCommunityInfo.getCommunityname() + "小区数据已更新!");
        }
        mAdapter.notifyDataSetChanged();
        // The saved record is read back here only for logging.
        CommunityInfo.DataBean.RegionlistBean bean = CommunityUpdateDao.getInstance().getCommuUpdate(mCommunityInfo.getCommunityid(), mCommunityInfo.getRegiontype());
        Log.d("保存数据", mCommunityInfo.getCommunityname() + "=查询保存数据=" + bean);
    }

    /**
     * Runs once the all-sync iterator is used up. Both branches show the same toast and call
     * dismisProgress, so the message is the same however many regions failed.
     */
    private void syncDataComplete() {

        Log.d("syncDataComplete", "syncDataComplete=mIsClickAllSyncBtn:=" + mIsClickAllSyncBtn + "=mLastCount=" + mLastCount + "==noSyncDataList.size()==" + noSyncDataList.size() + "==mList.size()===" + mList.size());
        if (mIsClickAllSyncBtn && mLastCount == noSyncDataList.size()) {
            showToast(getString(R.string.basic_data_all_sync_success));
            dismisProgress();
        } else {
            showToast(getString(R.string.basic_data_all_sync_success));
            dismisProgress();
        }
    }

    /**
     * Copies users from the first community entry in the reply only. A null or empty community
     * list gives an empty user list.
     */
    private List<CommunityInfo.DataBean.RegionlistBean.UserList> transFromUserList(CrmCommunityDataBean communityDataBean) {
        List<CommunityInfo.DataBean.RegionlistBean.UserList> lists = new ArrayList<>();
        List<CrmCommunityDataBean.DataEntity.CommunitysEntity> communitys = communityDataBean.getData().getCommunitys();
        if (communitys == null || communitys.isEmpty()) {
            return lists;
        }
        List<CrmCommunityDataBean.DataEntity.CommunitysEntity.UserList> userList = communitys.get(0).getUserList();// 接口原始数据
        for (int i = 0; i < userList.size(); i++) {
            CrmCommunityDataBean.DataEntity.CommunitysEntity.UserList user = userList.get(i);
            CommunityInfo.DataBean.RegionlistBean.UserList ulist = new CommunityInfo.DataBean.RegionlistBean.UserList();
            ulist.setRoleIds(user.getRoleIds());
            ulist.setUserId(user.getUserId());
            ulist.setUserName(user.getUserName());
            lists.add(ulist);
        }
        return lists;
    }

    /**
     * Single-request sync for an elevator region. Its success or failure ends the region in
     * all-sync mode.
     */
    private void synElevCommunityData(final CommunityInfo.DataBean.RegionlistBean mCommunityInfo) {
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Elev.URL_GET_FACILITY_LIST, "基础数据-电梯设施设备数据", ReportBusinessType.BASE.name());
        EvSelectCommunityService.getInstance().getElevData(mCommunityInfo.getCommunityid(), 1, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                if (mIsClickAllSyncBtn) {
                    if (mLastCount == 0) {
                        dialogOn("您正在同步全部数据！");
                    } else {
                        mProgress.setLabel("您正在同步全部数据！");
                    }
                } else {
                    dialogOn();
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                initElevSynCommunityResponse(result, mCommunityInfo);
                if (!mIsClickAllSyncBtn) {
                    dialogOff();
                } else {
                    mLastCount++;
                    doNextTask();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String strMsg) {
                if (!mIsClickAllSyncBtn) {
                    dialogOff();
                    showToast(strMsg);
                } else {
                    mLastCount++;
                    Log.d("semaphore", GlobleConstant.Elev.URL_GET_FACILITY_LIST + "==接口＝=" + strMsg);
                    doNextTask();
                }
            }
        });
    }

    /**
     * Stores the server's updateTime as returned, which is the value
     * initElevCommunityUpdateRequest later sends unchanged. The flag is cleared and the row saved
     * before the adapter refresh.
     */
    private void initElevSynCommunityResponse(String result, CommunityInfo.DataBean.RegionlistBean mCommunityInfo) {
        RegionBuildBean regionBuildBean = JSON.parseObject(result, RegionBuildBean.class);
        if (regionBuildBean == null || regionBuildBean.data == null) {
            showToast(mCommunityInfo.getCommunityname() + "小区数据同步失败，请重试!");
            return;
        }
        // 保存同步时间
        mCommunityInfo.setUpdatatime(regionBuildBean.data.updateTime);
        // 清除更新标记
        mCommunityInfo.setIsupdata("false");
        CommunityUpdateDao.getInstance().saveCommuUpdate(mCommunityInfo);
        mAdapter.notifyDataSetChanged();
        if (!mIsClickAllSyncBtn) {
            showToast(mCommunityInfo.getCommunityname() + "小区数据已更新!");
        }
    }

    /**
     * 基础数据--资料库，分页下载
     */
    private void synFmMasterData(final String regionId, final int regionType) {
        // Every page request, including each recursive call for the next page, opens the dialog
        // again before the request starts.
        dialogOn();

        BasicDataServer.getInstance().synFmMasterDataList(regionId, CrmUserUtils.getOrganId(), 1, pageNum, pageSize, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                // Percentage shown before requesting a page, with no decimals. For example,
                // pageNum 2 with times 3 gives 66.67, shown as 67. Because it is based on the page
                // about to be fetched, the last page already shows 100 before it arrives.
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(0);
                String result = numberFormat.format((float) pageNum / times * 100);
                Log.i("result", "num1和num2的百分比为:" + result + "%");
                Log.i("dialogCode", pageNum + "============" + times);
                // A single sync shows the download percentage on mProgress, with 0% for the first
                // page. All-sync shows only the generic label.
                if (!mIsClickAllSyncBtn) {
                    if (pageNum == 1) {
                        mProgress.setLabel("您当前已下载" + "0%");
                    } else {
                        mProgress.setLabel("您当前已下载" + result + "%");
                    }
                } else {
                    if (mIsClickAllSyncBtn) {
                        if (mLastCount == 0) {
                            dialogOn("您正在同步全部数据！");
                        } else {
                            mProgress.setLabel("您正在同步全部数据！");
                        }
                    }
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                FmMasterDataQrBean bean = JSON.parseObject(result, FmMasterDataQrBean.class);
                // Stamps the page number into the parsed bean, so the JSON saved for each page
                // records which page it is.
                bean.setPageNum(pageNum);
                String jsonString = JSON.toJSONString(bean);

                Log.d("semaphore", "synFmMasterData=成功");
                // 首页返回后按总数计算页数
                if (times == 1) {
                    int totalCount = bean.getTotalCount();
                    if (totalCount / pageSize >= 1) {
                        if (totalCount % pageSize == 0) {
                            times = totalCount / pageSize;
                        } else {
                            times = totalCount / pageSize + 1;
                        }
                    }
                }
                // On the last page, the page is saved and the paging fields are reset before
                // moving on, so the next master-data sync starts again from page 1. The chain then
                // continues with baseDataPara.
                if (times == pageNum) {
                    FmMasterDataDao.saveCacheDataByPageNum(regionId, pageNum, jsonString);
                    if (!mIsClickAllSyncBtn) {
                        dialogOff();
                    }
                    pageNum = 1;
                    times = 1;
                    baseDataPara(regionId, regionType);
                } else {
                    // Any page before the last is saved under its number, and the method calls
                    // itself for the next page with the same region.
                    FmMasterDataDao.saveCacheDataByPageNum(regionId, pageNum, jsonString);
                    pageNum++;
                    Log.i("pageNum", pageNum + "============");
                    // Recursive call for the next page. Every call opens the dialog again.
                    synFmMasterData(regionId, regionType);
                }

            }

            @Override
            public void onFailureCallBack(HttpException e, String strMsg) {

                Log.d("semaphore", "synFmMasterData=失败");
                // A failure on any page resets paging to page 1 and, in all-sync mode, counts the
                // region and moves on.
                pageNum = 1;
                times = 1;
                if (!mIsClickAllSyncBtn) {
                    showToast(strMsg);
                }
                if (!mIsClickAllSyncBtn) {
                    dialogOff();
                } else {
                    mLastCount++;
                    Log.d("semaphore", FmConstant.URL_MASTER_DATA_QR + "==接口＝=" + strMsg);
                    doNextTask();
                }
            }
        });
    }

    /**
     * Second step of a type-6 sync. Success leads straight to getMaintenanceUnit with the dialog
     * still open. Failure closes the dialog in single mode, with no toast, or counts the region
     * and moves on in all-sync mode.
     */
    private void baseDataPara(String regionId, int regionType) {

        BasicDataServer.getInstance().synFmMasterDataPara(regionId, 1, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                if (mIsClickAllSyncBtn) {
                    if (mLastCount == 0) {
                        dialogOn("您正在同步全部数据！");
                    } else {
                        mProgress.setLabel("您正在同步全部数据！");
                    }
                } else {
                    dialogOn();
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                getMaintenanceUnit(regionId, regionType);
            }

            @Override
            public void onFailureCallBack(HttpException e, String strMsg) {
                if (!mIsClickAllSyncBtn) {
                    dialogOff();
                } else {
                    mLastCount++;
                    Log.d("semaphore", FmConstant.URL_MASTER_DATA_PARA + "==接口＝=" + strMsg);
                    doNextTask();
                }
            }

        });
    }

    /**
     * 获取对应作业系统的能力单元列表
     */
    private void getMaintenanceUnit(String regionId, int regionType) {
        //        加载服务列表成功后，加载能力单元接口
        BasicDataServer.getInstance().synFmMasterDataMaintenanceUnit(regionId, CrmUserUtils.getOrganId(), 1, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                if (mIsClickAllSyncBtn) {
                    if (mLastCount == 0) {
                        dialogOn("您正在同步全部数据！");
                    } else {
                        mProgress.setLabel("您正在同步全部数据！");
                    }
                } else {
                    dialogOn();
                }
            }

            @Override
            public void onSuccessCallBack(String result) {
                // Last step of a type-6 sync. Only this success stamps the cache time and clears
                // the flag, so if any earlier page or step fails, the region stays marked as
                // needing an update.
                updateFmOrderRegionTime(regionId, regionType);
                removeRedPoint(regionId, regionType);
                mAdapter.notifyDataSetChanged();
                if (!mIsClickAllSyncBtn) {
                    ToastUtil.show(mContext, "二维码数据更新成功");
                    dialogOff();
                } else {
                    mLastCount++;
                    doNextTask();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String strMsg) {
                if (!mIsClickAllSyncBtn) {
                    dialogOff();
                } else {
                    mLastCount++;
                    // In all-sync mode a failure here still counts the region, so the pages and
                    // parameters already downloaded are not retried.
                    Log.d("semaphore", FmConstant.URL_MASTER_DATA_FIX_COMPANY + "==接口＝=" + strMsg);
                    doNextTask();
                }
            }
        });
    }

    /**
     * Ends an all-sync run. It resets the counter, closes the dialog and leaves all-sync mode. The
     * iterator and noSyncDataList are left as they are, and the next click rebuilds them.
     */
    private void dismisProgress() {
        mLastCount = 0;
        mLastCount = 0;
        dialogOff();
        mIsClickAllSyncBtn = false;
        mAllSyncComplete = true;
    }

    /**
     * Marks every row in the list as needing an update, so the next all-sync run queues all of
     * them. The change exists only in memory and is not saved.
     */
    public void updateSyncUpdateState() {
        for (CommunityInfo.DataBean.RegionlistBean communityItem : mList) {
            if (communityItem == null && communityItem.getCommunityid() == null || communityItem.getCommunityname() == null) {
                continue;
            }
            communityItem.setIsupdata("true");
        }
        mAdapter.notifyDataSetChanged();
        Log.d("updateSyncUpdateState", "更新全部数据");
    }

    /**
     * Marks only rows of the given regiontype; for example, a type of 5 marks only the meter rows
     * and leaves other types unchanged.
     */
    public void updateSyncUpdateState(int type) {
        for (CommunityInfo.DataBean.RegionlistBean communityItem : mList) {
            if (communityItem == null && communityItem.getCommunityid() == null || communityItem.getCommunityname() == null) {
                continue;
            }
            if (type != communityItem.getRegiontype()){
                continue;
            }
            communityItem.setIsupdata("true");
        }
        mAdapter.notifyDataSetChanged();
        Log.d("updateSyncUpdateState", "更新全部数据");
    }
}
