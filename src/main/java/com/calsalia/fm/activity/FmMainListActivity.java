/*
 * Runs a two-mode work-order home screen: a ViewPager of list fragments under a TabLayout whose
 * tab badges show counts, with mode "1" using five tabs and mode "2" six. The static selectedTag,
 * the mEntries list handed to the adapter through ProjectTypeProvider, and the count fields are
 * shared by the click handlers, the tab builders and the offline readers. The sync button first
 * uploads queued offline data and then starts three paged downloads. Each download fills its own
 * cache store and only then copies it over the live store, and a SparseBooleanArray signals when
 * all three are done. Offline reads run on new threads against the live stores and return results
 * to fragments through runOnUiThread or a Handler bound to the main looper.
 */
package com.calsalia.fm.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmJobDetialNewAdapter;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.FmAccountInfoBean;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.bean.fmbean.FmJobListBean;
import com.calsalia.fm.bean.fmbean.FmPlanListBean;
import com.calsalia.fm.bean.fmbean.PlanAndInstructorDto;
import com.calsalia.fm.business.offline.FmOfflineJobService;
import com.calsalia.fm.cache.DataHolder;
import com.calsalia.fm.dao.DaoUtils;
import com.calsalia.fm.fragment.FmMainListFragment;
import com.calsalia.fm.inter.ProjectTypeProvider;
import com.calsalia.fm.request.FmRequest;
import com.calsalia.fm.service.FmOfflinePlanUploadService;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.IntentUtil;
import com.calsalia.fm.utils.NFCUtils;
import com.calsalia.fm.utils.ToastUtils;
import com.calsalia.fm.widget.dialog.MainListRemindDialog;
import com.calsalia.fm.widget.dialog.NormalAlertDialog;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.offline.upload.FmCreateOrderSyncOfflineUpload;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.ActionSheetDialog;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.FontUtil;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class FmMainListActivity extends QdBaseActivity implements View.OnClickListener, ProjectTypeProvider {

    /**
     * Keys into mSparseArray, one for each of the three parallel downloads started by
     * initsyncData.
     */
    private static final int planAsync = 0x01;
    private static final int repairReceivedAsync = 0x02;
    private static final int repairProcessAsync = 0x03;

    private ImageView mIvPlan;
    private ImageView mIvRepair;
    private ImageView mIvScan;
    private ImageView mIvCreate;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    /**
     * Titles indexed by tab position in setTabText; the mode "1" set lacks the fifth title of this
     * set, so it has five entries to match five tabs.
     */
    private final String[] mTitle = {"待分派", "已接单", "处理中", "已完成", "已评价", "全部"};
    private final String[] mPlanTitle = {"待分派", "已接单", "处理中", "已完成", "全部"};

    /**
     * Badge values read by setTabText and setTabCount; initCount zeroes all six whenever the mode
     * changes.
     */
    public long mAssignCount;//待分派
    public long mReceiveCount;//已接单
    public long mProcessCount;//处理中
    public long mFinishCount;//已完成
    public long mCommentCount;//已评价
    public long mAllCount;//全部
    /**
     * Static, so it outlives this activity instance; initView resets it to "1" so that a new
     * screen never starts in mode "2" while building mode "1" tabs.
     */
    public static String selectedTag = "1";//维修flag   : 2  ;    巡检flag   : 1

    private List<ImageView> mImageViews;

    /**
     * Tracks the app bar position so that the icon drawables are swapped only when the state
     * actually changes, not on every offset callback.
     */
    private CollapsingToolbarLayoutState state = CollapsingToolbarLayoutState.EXPANDED;

    private ImageView mIvSync;
    private NormalAlertDialog normalAlertDialog;//提交时的弹框
    private MainListRemindDialog remindDialog;
    /**
     * Filled from the "fm/offline/syncplan" store by worker-thread reads and set back to null when
     * a plan download finishes or fails.
     */
    private FmPlanListBean mPlanListBean;//未完成所有离线数据本地缓存
    private FmJobListBean mFmJobListBean;//维修工单离线数据
    FmJobDetialNewAdapter mAdapter;
    /**
     * Page cursors for the three paged downloads; initsyncData resets each to 1 before its chain
     * starts.
     */
    private int pageNum = 1;
    private int repairReceivedPageNum = 1;
    private int repairProcessPageNum = 1;
    /**
     * Total pages for the plan download, derived from the first page's all-count; pageNum advances
     * until it reaches this value.
     */
    private int pageCount = 1;
    private int repairReceivedPageCount = 1;
    private final int pageSize = 20;

    /**
     * Writes the badge text of every tab that has a custom view, so setTabText must have installed
     * those views first. The early return covers calls made before initView has created the
     * adapter and tab layout.
     */
    public void setTabCount(long assign, long receive, long process,
                            long finish, long comment, long all, boolean isRepairFragment, boolean isOffLine) {
        if (mAdapter == null || mTabLayout == null) {
            return;
        }
        // In offline mode only the received and processing counts are taken, and the other four
        // keep their current values. For example, after a mode switch zeroes them, offline data
        // with a wait-assign count of 7 still leaves tab 0 showing "(0)".
        if (!isOffLine) {
            mAssignCount = assign;
            mFinishCount = finish;
            mCommentCount = comment;
            mAllCount = all;
        }
        mReceiveCount = receive;
        mProcessCount = process;

        TextView tvTabNum;
        TabLayout.Tab tabAt;

        for (int i = 0; i < mAdapter.getCount(); i++) {
            tabAt = mTabLayout.getTabAt(i);
            if (null == tabAt || tabAt.getCustomView() == null) {
                continue;
            }
            tvTabNum = (TextView) tabAt.getCustomView().findViewById(R.id.tv_tab_num);

            // Position maps to count: 0 assign, 1 receive, 2 process, 3 finish. Position 4 depends
            // on the mode and position 5 exists only in mode "2".
            switch (i) {
                case 0:
                    tvTabNum.setText(new StringBuilder("(").append(mAssignCount).append(")"));
                    break;
                case 1:
                    tvTabNum.setText(new StringBuilder("(").append(mReceiveCount).append(")"));
                    break;
                case 2:
                    tvTabNum.setText(new StringBuilder("(").append(mProcessCount).append(")"));
                    break;
                case 3:
                    tvTabNum.setText(new StringBuilder("(").append(mFinishCount).append(")"));
                    break;
                // In mode "2", position 4 is the extra evaluated tab. In mode "1" there are only
                // five tabs, so position 4 is the last tab and shows the all-count.
                case 4:
                    if (isRepairFragment) {
                        tvTabNum.setText(new StringBuilder("(").append(mCommentCount).append(")"));
                    } else {
                        tvTabNum.setText(new StringBuilder("(").append(mAllCount).append(")"));
                    }
                    break;
                case 5:
                    tvTabNum.setText(new StringBuilder("(").append(mAllCount).append(")"));
                    break;
            }
        }
    }

    /**
     * The adapter receives this activity as its ProjectTypeProvider, so the page count is the
     * current size of mEntries: 5 in mode "1" and 6 in mode "2".
     */
    @Override
    public int getCount() {
        return mEntries.size();
    }

    /**
     * Returns the integer stored in mEntries at this position, for example 9 at position 4 after
     * the switch to mode "2".
     */
    @Override
    public int getTextForPosition(int position) {
        return mEntries.get(position);
    }

    private enum CollapsingToolbarLayoutState {
        EXPANDED,       // 展开
        COLLAPSED,      // 折叠
        INTERNEDIATE    // 中间状态
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_main_list_v21);
    }

    @Override
    protected void initView() {

        initTitleView(getString(R.string.fm_main_list_title));
        mIvPlan = (ImageView) findViewById(R.id.iv_fm_main_list_plan);
        mIvRepair = (ImageView) findViewById(R.id.iv_fm_main_list_repair);
        mIvScan = (ImageView) findViewById(R.id.iv_fm_main_list_scan);
        mIvCreate = (ImageView) findViewById(R.id.iv_fm_main_list_create);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.news_video_appbar);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.video_tab_layout);
        mIvSync = (ImageView) findViewById(R.id.iv_fm_main_list_sync);

        // Seeds mEntries with 1 to 5, the five-page layout used by the default mode "1". This must
        // run before the adapter is set so that the first getCount call sees five entries.
        initFragmentType(5);
        mViewPager.removeAllViewsInLayout();
        mAdapter = new FmJobDetialNewAdapter(getSupportFragmentManager(), this);
        mViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // A limit as large as the page count keeps every page fragment alive, so the fragment
        // lookups in doRefreshFragment and doEmptyView can find off-screen pages.
        mViewPager.setOffscreenPageLimit(6);
        mTabLayout.removeAllTabs();
        mTabLayout.setupWithViewPager(mViewPager);
        selectedTag = "1";
        // Must follow setupWithViewPager, because that call creates the tabs that setTabText then
        // gives custom title and count views.
        setTabText();
        mTabLayout.getTabAt(0).select();

        // Only onPageSelected matters here: it records the current page for doRefreshFragment, and
        // mPosition starts at 0 to match the tab selected above.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //设置默认选中巡检列表
        mIvPlan.setSelected(true);

        // Swaps the four header icons between the large and scaled drawable sets as the app bar
        // moves between fully open and fully closed.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // An offset of 0 means fully expanded. An absolute offset at or beyond
                // getTotalScrollRange means fully collapsed, and any offset in between is the
                // intermediate state, which changes no drawables.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                        //折叠状态变化

                        mIvScan.setImageResource(R.drawable.selector_fm_home_scan);
                        mIvPlan.setImageResource(R.drawable.selector_fm_home_plan_inspection);
                        mIvRepair.setImageResource(R.drawable.selector_fm_home_repair);
                        mIvCreate.setImageResource(R.drawable.selector_fm_home_create);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                        //折叠状态变化

                        mIvScan.setImageResource(R.drawable.selector_fm_home_scale_scan);
                        mIvPlan.setImageResource(R.drawable.selector_fm_home_scale_plan_inspection);
                        mIvRepair.setImageResource(R.drawable.selector_fm_home_scale_repair);
                        mIvCreate.setImageResource(R.drawable.selector_fm_home_scale_create);
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;//中间状态
                    }
                }
            }
        });
    }

    /**
     * Page identifiers handed to the adapter through getCount and getTextForPosition. The mode
     * switches edit this list in place: index 4 holds 9 only in mode "2".
     */
    private final ArrayList<Integer> mEntries = new ArrayList<>();
    /**
     * Index of the page the user last selected, which doRefreshFragment uses to find the visible
     * fragment.
     */
    private int mPosition;

    /**
     * Appends the values 1 to count, so calling it a second time would leave duplicate entries in
     * mEntries.
     */
    private void initFragmentType(int count) {
        for (int i = 1; i < count + 1; i++) {
            mEntries.add(i);
        }
    }

    /**
     * Builds the icon list that setImageSelected walks, so it has to run before the first
     * mode-switch click.
     */
    @Override
    protected void getData() {
        addViewToList();
        //更新红点
        FontUtil.updateRedDot("equipmentNum");
    }

    @Override
    protected void setListener() {
        mIvScan.setOnClickListener(this);
        mIvPlan.setOnClickListener(this);
        mIvRepair.setOnClickListener(this);
        mIvCreate.setOnClickListener(this);
        // mBtnBack is not assigned in this class; its id is checked as R.id.back_title in onClick.
        mBtnBack.setOnClickListener(this);
        mIvSync.setOnClickListener(this);
    }

    /**
     * Dispatches by view id: back, the two mode switches, the scan sheet, order creation and the
     * sync button.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.iv_fm_main_list_plan) {
            // Selecting the mode that is already active is ignored, so mEntries is never edited
            // twice in a row, which would remove a second entry.
            if (selectedTag.equals("1")) {
                return;
            }
            // Counts are zeroed before the tabs are rebuilt so that badges from the other mode are
            // not shown under this mode's titles.
            initCount();
            setImageSelected(mIvPlan);
            selectedTag = "1";
            // Removes index 4, the 9 added for mode "2", which turns [1,2,3,4,9,5] back into
            // [1,2,3,4,5].
            mEntries.remove(4);
            mAdapter.notifyChangeInPosition(5);
            mAdapter.notifyDataSetChanged();
            mViewPager.setOffscreenPageLimit(5);
            mTabLayout.removeAllTabs();
            // Tabs are cleared and rebuilt because the page count changed, and the rebuilt tabs
            // need their custom views set again by setTabText.
            mTabLayout.setupWithViewPager(mViewPager);
            setTabText();
            mTabLayout.getTabAt(0).select();
            //改变button的选中状态
            mIvPlan.setSelected(true);
            // Restores badges from plan data already read from the cache, if any. isOffLine is
            // passed as true, so only the received and processing counts are shown again.
            if (mPlanListBean != null) {
                long waitAssignCount = mPlanListBean.getWaitAssignCount();//待分派
                long receivedCount = mPlanListBean.getReceivedCount();//已接单
                long processingCount = mPlanListBean.getProcessingCount();//处理中
                long finishedCount = mPlanListBean.getFinishedCount();//已完成
                long evaluateCount = mPlanListBean.getEvaluateCount();//已评价
                long allCount = mPlanListBean.getAllCount();//全部
                setTabCount(waitAssignCount, receivedCount, processingCount, finishedCount,
                        evaluateCount, allCount, selectedTag.equals("2"), true);
            }

        } else if (id == R.id.iv_fm_main_list_repair) {
            if (selectedTag.equals("2")) {
                return;
            }
            initCount();
            setImageSelected(mIvRepair);
            selectedTag = "2";
            // Inserts 9 before the last entry, turning [1,2,3,4,5] into [1,2,3,4,9,5] for the
            // six-tab layout that uses mTitle.
            mEntries.add(4, 9);
            mAdapter.notifyChangeInPosition(1);
            mAdapter.notifyDataSetChanged();
            mViewPager.setOffscreenPageLimit(6);

            mTabLayout.removeAllTabs();
            mTabLayout.setupWithViewPager(mViewPager);
            setTabText();
            mTabLayout.getTabAt(0).select();
            // Same count restore as the mode "1" branch, using the last repair list read from a
            // cache store.
            if (mFmJobListBean != null) {
                long waitAssignCount = mFmJobListBean.getWaitAssignCount();//待分派
                long receivedCount = mFmJobListBean.getReceivedCount();//已接单
                long processingCount = mFmJobListBean.getProcessingCount();//处理中
                long finishedCount = mFmJobListBean.getFinishedCount();//已完成
                long evaluateCount = mFmJobListBean.getEvaluateCount();//已评价
                long allCount = mFmJobListBean.getAllCount();//全部
                setTabCount(waitAssignCount, receivedCount, processingCount, finishedCount,
                        evaluateCount, allCount, selectedTag.equals("2"), true);
            }
        } else if (id == R.id.iv_fm_main_list_scan) {
            // Offers two sources. The QR choice tags its intent with "from_mainlist", which the
            // QRCODE_CALLBACK branch of onEventBusListener checks for. The NFC choice hands a tag
            // string to NFCUtils.
            new ActionSheetDialog(this)
                    .addSheetItem("扫描二维码", ActionSheetDialog.SheetItemColor.Black,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    Intent intent = new Intent(FmMainListActivity.this, QrCodeActivity.class);
                                    intent.putExtra("from", "from_mainlist");
                                    startActivity(intent);
                                }
                            })
                    .addSheetItem("扫描NFC", ActionSheetDialog.SheetItemColor.Black,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    NFCUtils.getInstance().readNFC(FmMainListActivity.this, "nfc_new_fm_inspection");
                                }
                            }).builder()
                    .show();
        } else if (id == R.id.iv_fm_main_list_create) {
            // Opens the order creation screen only when the stored user has the create permission;
            // otherwise it shows a toast.
            if (FmUserUtils.getCreateOrderPermission()) {
                startActivity(new Intent(this, FmJobCreateActivity.class));
            } else {
                ToastUtil.show(this, getString(R.string.fm_toast_no_create_order_permission));
            }
        } else if (id == R.id.iv_fm_main_list_sync) {
            // Ignores a repeated tap on the sync icon within the short window that ButtonUtils
            // checks.
            if (ButtonUtils.isFastDoubleClick(R.id.iv_fm_main_list_sync)) {
                return;
            }
            // The icon stays disabled until judgeRequest sees all three downloads finish, or until
            // a JOB_OVER_OFFLINE_CALLBACK event arrives.
            mIvSync.setEnabled(false);
            //同步维修工单原因类型数据
            FmRequest.getFixOrderType(new HttpRequestAbstractCallBack() {

                @Override
                public void onSuccessCallBack(String result) {
                    super.onSuccessCallBack(result);
                    LogUtil.d("维修工单原因类型同步成功");
                }
            });

            // Orders created while offline are uploaded first. This runs on its own and does not
            // hold back the download step below.
            List<FmCreateOrderRequestBean> mOfflineJobList = FmCreateOrderDao.getInstance().getFmCreateJobDatas();
            if (!CollectionUtils.isEmpty(mOfflineJobList)) {

                final int offlineFmOrdersSize = mOfflineJobList.size();

                FmCreateOrderSyncOfflineUpload createOrderSyncOfflineUpload = new FmCreateOrderSyncOfflineUpload(mContext, mOfflineJobList, false
                        , new FmCreateOrderSyncOfflineUpload.onDeleteCallBackListener() {
                    @Override
                    public void onDeleteCallBack(List<FmCreateOrderRequestBean> mOfflineJobBeanDelList) {
                        if (CollectionUtils.isEmpty(mOfflineJobBeanDelList)) {
                            return;
                        }
                        //数量相同说明离线创建的工单已全部提交
                        if (offlineFmOrdersSize == mOfflineJobBeanDelList.size()) {
                            Log.d("mOfflineJobBeanDelList", "FM离线创建工单数据全部提交");
                        }
                    }
                });
                createOrderSyncOfflineUpload.commit();
            }
            // With queued offline jobs, the upload service is started and initsyncData is not
            // called here. The FM_SYNC_UPLOAD_SUCCESS event is what calls initsyncData afterwards.
            List<OfflineJobBean> offlineJobBeanList = FmOfflineJobService.getInstance().getFmOfflineJobList();
            if (!CollectionUtils.isEmpty(offlineJobBeanList) && offlineJobBeanList.size() > 0) {
                //提交完离线数据再去请求最新的离线列表
                FmOfflinePlanUploadService fmOfflinePlanUploadService = new FmOfflinePlanUploadService(mContext, offlineJobBeanList, true, 3, normalAlertDialog);
                fmOfflinePlanUploadService.commit();
            } else {
                initsyncData();
            }
        }
    }

    /**
     * All three flags are set to false before any request is made, so judgeRequest cannot treat
     * the round as finished until each chain has reported.
     */
    private void initSyncStatus() {
        mSparseArray.put(planAsync, false);
        mSparseArray.put(repairReceivedAsync, false);
        mSparseArray.put(repairProcessAsync, false);
    }

    /**
     * Completion flags for the three download chains, keyed by planAsync, repairReceivedAsync and
     * repairProcessAsync.
     */
    private final SparseBooleanArray mSparseArray = new SparseBooleanArray();

    /**
     * Starts the three paged download chains one after another without waiting. Their callbacks
     * may arrive in any order, and judgeRequest joins them.
     */
    private void initsyncData() {
        //设置解析状态
        initSyncStatus();
        //重置页数
        pageNum = 1;
        //重置页数
        pageCount = 1;
        // Cursor and total are reset just before each chain starts, so a previous sync's last page
        // does not end the new chain at once.
        syncPlanDataTest();

        //重置页数
        repairReceivedPageNum = 1;
        //重置页数
        repairReceivedPageCount = 1;
        syncRepairReceivedData();

        //重置页数
        repairProcessPageNum = 1;
        //重置页数
        repairProcessPageCount = 1;
        syncRepairProcessData();
    }

    /**
     * Reacts to events posted from other screens and services; a null event is ignored.
     */
    @Override
    protected void onEventBusListener(EventAction eventAction) {
        if (eventAction == null) {
            return;
        }
        switch (eventAction.getType()) {
            case FMJOB_DETAIL_REFRESH_LIST://FM工单详情页刷新列表
                // In mode "1" without a network connection the visible list is left as it is,
                // because a reload would go to the server.
                if (selectedTag.equals("1")) {//如果在巡检界面
                    if (!NetWorkUtils.isNetOK(FmMainListActivity.this)) {//并且没有网络，拒绝调接口刷新列表
                        return;
                    }
                }
                doRefreshFragment();
                break;
            // Sent after queued offline jobs are uploaded; the fresh download starts only at that
            // point, so the server lists already include the uploaded work.
            case FM_SYNC_UPLOAD_SUCCESS://离线上传成功
                initsyncData();
                break;
            case FMJOB_CREATE_CALLBACK://工单创建
                if (selectedTag.equals("2")) {//维修刷新列表
                    doRefreshFragment();
                }
                break;
            // Re-enables the sync icon that the sync click disabled.
            case JOB_OVER_OFFLINE_CALLBACK://离线提交完毕，可以进行同步
                mIvSync.setEnabled(true);
                break;

            // data1 is the source tag, data2 the scan mode and data3 the scanned value. Results
            // that carry another source tag are ignored.
            case QRCODE_CALLBACK:
                String tag = (String) eventAction.data1;
                if (TextUtils.isEmpty(tag)) {
                    return;
                }
                if (tag.equals("from_mainlist")) {
                    String scanStatus = (String) eventAction.data2;
                    String qrCodeValue = (String) eventAction.data3;
                    if (TextUtils.isEmpty(qrCodeValue)) {
                        showToast("二维码为空！");
                        return;
                    }
                    if (TextUtils.isEmpty(scanStatus)) {
                        showToast("无法获取扫码时的状态！");
                        return;
                    }
                    // "scan_normal" opens the plan order list for the scanned code. Any other
                    // non-empty status is treated as an NFC read and opens the inspection screen.
                    if (scanStatus.equals("scan_normal")) {//正常扫码
                        IntentUtil.startScanPlanOrderListActivity(this, qrCodeValue);
                    } else {//nfc扫码
                        Intent intent = new Intent(this, FmPlanOrderInspectionNewActivity.class);
                        intent.putExtra("nfcResult", qrCodeValue);
                        // Sets the "inspection_item_list" entry in DataHolder to null before the
                        // inspection screen starts.
                        DataHolder.getInstance().save("inspection_item_list", null);
                        startActivity(intent);
                    }
                }

                break;

        }

    }

    /**
     * The list order has no effect: setImageSelected compares by identity.
     */
    private void addViewToList() {
        mImageViews = new ArrayList<>();
        mImageViews.add(mIvScan);
        mImageViews.add(mIvPlan);
        mImageViews.add(mIvRepair);
        mImageViews.add(mIvCreate);
    }

    /**
     * Marks only the given icon as selected and clears the other three, so at most one header icon
     * appears selected.
     */
    private void setImageSelected(ImageView selected_iv) {
        for (int i = 0; i < mImageViews.size(); i++) {
            if (mImageViews.get(i) == selected_iv) {
                mImageViews.get(i).setSelected(true);
            } else {
                mImageViews.get(i).setSelected(false);
            }
        }
    }

    /**
     * 刷新list
     */
    private void doRefreshFragment() {
        // Looks the fragment up by the tag "android:switcher:<pager id>:<item id>" for the current
        // page. When no fragment is registered under that tag, nothing is reloaded.
        FmMainListFragment fragment = (FmMainListFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + mAdapter.getItemId(mPosition));
        if (fragment != null)
            fragment.onFragmentLoad();
    }

    /**
     * Installs tab_custom_num_item on every tab and fills in its title and count, so it must run
     * after each setupWithViewPager call.
     */
    private void setTabText() {
        if (null == mAdapter || null == mTabLayout) {
            return;
        }
        TextView tvTabNum, tvTabTitle;
        TabLayout.Tab tabAt;

        for (int i = 0; i < mAdapter.getCount(); i++) {
            tabAt = mTabLayout.getTabAt(i);

            if (null == tabAt) {
                continue;
            }
            tabAt.setCustomView(R.layout.tab_custom_num_item);
            View customView = tabAt.getCustomView();

            if (customView != null) {
                tvTabTitle = (TextView) customView.findViewById(R.id.tv_tab_title);
                tvTabNum = (TextView) customView.findViewById(R.id.tv_tab_num);
                // i indexes the title array for the active mode. The adapter count (5 or 6) equals
                // that array's length, so the index stays in range.
                tvTabTitle.setText(selectedTag.equals("1") ? mPlanTitle[i] : mTitle[i]);

                switch (i) {
                    case 0:
                        tvTabNum.setText(new StringBuilder("(").append(mAssignCount).append(")"));
                        break;
                    case 1:
                        tvTabNum.setText(new StringBuilder("(").append(mReceiveCount).append(")"));
                        break;
                    case 2:
                        tvTabNum.setText(new StringBuilder("(").append(mProcessCount).append(")"));
                        break;
                    case 3:
                        tvTabNum.setText(new StringBuilder("(").append(mFinishCount).append(")"));
                        break;
                    case 4:
                        // Same position-4 rule as in setTabCount: the evaluated count in mode "2"
                        // and the all-count in mode "1".
                        if (selectedTag.equals("2")) {
                            tvTabNum.setText(new StringBuilder("(").append(mCommentCount).append(")"));
                        } else {
                            tvTabNum.setText(new StringBuilder("(").append(mAllCount).append(")"));
                        }
                        break;
                    case 5:
                        tvTabNum.setText(new StringBuilder("(").append(mAllCount).append(")"));
                        break;
                }
            }
        }
    }

    /**
     * Sets all six badge counts to 0 so the next mode starts from empty badges.
     */
    private void initCount() {
        mAssignCount = 0;
        mReceiveCount = 0;
        mProcessCount = 0;
        mFinishCount = 0;
        mCommentCount = 0;
        mAllCount = 0;
    }

    /**
     * Downloads the plan list one page at a time into the "fm/offline/syncplan" cache store,
     * calling itself for each next page.
     */
    private void syncPlanDataTest() {
        FmRequest.getOfflinePlanData(99, pageNum, pageSize, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                // The first page empties the cache store and sets pageCount from the total. With a
                // total of 0, pageCount keeps the 1 set in initsyncData, so only this page is
                // saved.
                if (pageNum == 1) {
                    DaoUtils.clearCacheData("fm/offline/syncplancache");
                    FmPlanListBean fmPlanListBean = JSON.parseObject(result, FmPlanListBean.class);
                    if (fmPlanListBean.getAllCount() > 0) {
                        pageCount = Util.getPageTotal((int) fmPlanListBean.getAllCount(), pageSize);
                    }
                }

                // Each page is stored under its page number as text, for example "1", "2" and "3"
                // when pageCount is 3.
                boolean isSaved = DaoUtils.saveCacheData("fm/offline/syncplancache", pageNum + "", result);

                // The completion flag stays false while more pages remain, so judgeRequest keeps
                // waiting. For pageCount 3, pages 1 and 2 request the next page and page 3 takes
                // the else branch.
                if (pageNum < pageCount) {
                    // Advancing before the recursive call makes the next request fetch the
                    // following page.
                    pageNum++;
                    //再请求一页离线数据
                    syncPlanDataTest();
                } else {
                    //用缓存数据替换正式数据
                    DaoUtils.clearCacheData("fm/offline/syncplan");
                    // The live store is cleared and refilled only after the last page. A failure
                    // on any earlier page leaves the previously copied data in
                    // "fm/offline/syncplan".
                    DaoUtils.copyOldToNew("fm/offline/syncplancache", "fm/offline/syncplan");
                    // Dropping the in-memory copy means the next offline read loads the freshly
                    // copied store.
                    mPlanListBean = null;
                    // The toast depends only on whether the last page was saved.
                    if (isSaved) {
                        //提示
                        ToastUtils.showToast("巡检工单同步完成");
                    }
                    mSparseArray.put(planAsync, true);

                    // The flag is set before the check, so this call reports completion when the
                    // other two chains have already finished.
                    judgeRequest(true, "");
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String msg) {
                super.onFailureCallBack(exception, msg);
                //清空列表list数据
                mPlanListBean = null;
                // A failure also counts as finished, so the round still completes. The message is
                // shown only when this is the last chain to report.
                mSparseArray.put(planAsync, true);
                judgeRequest(false, msg);
            }
        });
    }

    /**
     * Same paged pattern as syncPlanDataTest, filling "fm/offline/syncrepairreceived". It has its
     * own cursor and uses the received count to work out its total.
     */
    private void syncRepairReceivedData() {
        FmRequest.getOfflineRepairData(13, 2, repairReceivedPageNum, pageSize, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                if (repairReceivedPageNum == 1) {
                    DaoUtils.clearCacheData("fm/offline/syncrepaircachereceived");

                    FmJobListBean fmJobListBean = JSON.parseObject(result, FmJobListBean.class);
                    // The total comes from getReceivedCount, not the all-count, so only received
                    // orders are paged.
                    if (fmJobListBean.getReceivedCount() > 0) {
                        repairReceivedPageCount = Util.getPageTotal((int) fmJobListBean.getReceivedCount(), pageSize);
                    }
                }

                boolean isSaved = DaoUtils.saveCacheData("fm/offline/syncrepaircachereceived", repairReceivedPageNum + "", result);

                // Further pages are requested until repairReceivedPageCount is reached; the copy
                // into the live store happens only on the last page.
                if (repairReceivedPageNum < repairReceivedPageCount) {
                    repairReceivedPageNum++;
                    //再请求一页离线数据
                    syncRepairReceivedData();
                } else {
                    //用缓存数据替换正式数据
                    DaoUtils.clearCacheData("fm/offline/syncrepairreceived");

                    DaoUtils.copyOldToNew("fm/offline/syncrepaircachereceived", "fm/offline/syncrepairreceived");

                    if (isSaved) {
                        //提示
                        ToastUtils.showToast("维修工单已接单同步完成");
                    }
                    // Marks this chain done before judgeRequest runs. mFmJobListBean is cleared
                    // afterwards so the next read loads the newly copied store.
                    mSparseArray.put(repairReceivedAsync, true);
                    judgeRequest(true, "");
                    //清空列表list数据
                    mFmJobListBean = null;
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String msg) {
                super.onFailureCallBack(exception, msg);
                //清空列表list数据
                mFmJobListBean = null;
                mSparseArray.put(repairReceivedAsync, true);
                judgeRequest(false, msg);
            }
        });
    }

    /**
     * Total pages for the processing download, reset to 1 by initsyncData.
     */
    private int repairProcessPageCount = 1;

    /**
     * Same paged pattern, filling "fm/offline/syncrepairprocess" and using the processing count to
     * work out its total.
     */
    private void syncRepairProcessData() {
        FmRequest.getOfflineRepairData(13, 3, repairProcessPageNum, pageSize, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                if (repairProcessPageNum == 1) {
                    DaoUtils.clearCacheData("fm/offline/syncrepaircacheprocess");

                    FmJobListBean fmJobListBean = JSON.parseObject(result, FmJobListBean.class);
                    // getProcessingCount decides how many pages follow. With a count of 0 the
                    // total stays at 1.
                    if (fmJobListBean.getProcessingCount() > 0) {
                        repairProcessPageCount = Util.getPageTotal((int) fmJobListBean.getProcessingCount(), pageSize);
                    }
                }

                boolean isSaved = DaoUtils.saveCacheData("fm/offline/syncrepaircacheprocess", repairProcessPageNum + "", result);

                if (repairProcessPageNum < repairProcessPageCount) {
                    repairProcessPageNum++;
                    //再请求一页离线数据
                    syncRepairProcessData();
                } else {
                    //用缓存数据替换正式数据
                    DaoUtils.clearCacheData("fm/offline/syncrepairprocess");
                    DaoUtils.copyOldToNew("fm/offline/syncrepaircacheprocess", "fm/offline/syncrepairprocess");
                    if (isSaved) {
                        //提示
                        ToastUtils.showToast("维修工单处理中同步完成");
                    }
                    mSparseArray.put(repairProcessAsync, true);
                    judgeRequest(true, "");
                    //清空列表list数据
                    mFmJobListBean = null;
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String msg) {
                super.onFailureCallBack(exception, msg);
                //清空列表list数据
                mFmJobListBean = null;
                mSparseArray.put(repairProcessAsync, true);

                judgeRequest(false, msg);
            }
        });
    }

    /**
     * 判断所有数据请求结果
     *
     * @param isRefresh
     */
    private void judgeRequest(boolean isRefresh, String msg) {
        // Every flag must be true. Keys are read through keyAt, so only the three keys that
        // initSyncStatus put in are checked.
        boolean isLoopCompleted = true;
        for (int i = 0; i < mSparseArray.size(); i++) {
            if (!mSparseArray.get(mSparseArray.keyAt(i))) {
                isLoopCompleted = false;
                break;
            }
        }

        // Runs once per round: only the chain that finishes last sees every flag true. Its own
        // outcome picks between reloading the visible list and showing its error message.
        if (isLoopCompleted) {
            dialogOff();
            mIvSync.setEnabled(true);
            if (isRefresh) {
                doRefreshFragment();
            } else {
                showToast(msg);
            }
        }
    }

    /**
     * Each offline read creates its own instance, sets its fields and then starts a new Thread on
     * it. It holds the activity weakly, so a running thread does not keep a
     * destroyed activity alive.
     */
    private static class MainListRunnable implements Runnable {
        /**
         * true loads a whole cached list into a fragment; false searches the cache for orderId and
         * opens the detail screen.
         */
        private boolean isAll = true;
        private long orderId;
        private int flag;
        private String selectTag;
        private FmMainListFragment currentFragment;

        /**
         * Weak, so a thread that outlives the activity finds null in run and exits without
         * touching it.
         */
        private final WeakReference<FmMainListActivity> mActivity;

        public MainListRunnable(FmMainListActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        public void setIsAll(boolean isAll) {
            this.isAll = isAll;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public void setSelectTag(String selectTag) {
            this.selectTag = selectTag;
        }

        public void setCurrentFragment(FmMainListFragment currentFragment) {
            this.currentFragment = currentFragment;
        }

        @Override
        public void run() {
            // A collected activity ends the run silently, with no UI calls.
            FmMainListActivity activity = mActivity.get();

            if (null == activity) {
                return;
            }

            // selectTag was copied when the task was created, so a mode switch after the thread
            // starts does not change what it reads.
            if (selectTag.equals("1")) {
                if (isAll) {
                    activity.getOffDataTest(currentFragment);
                } else {
                    activity.compareOffDataTest(orderId);
                }
            } else if (selectTag.equals("2")) {
                // In mode "2", flag 2 selects the received store and flag 3 the processing store.
                // Any other flag in mode "2" leads to no read at all.
                if (flag == 2) {
                    if (isAll) {
                        activity.getRepairReceivedOffData(currentFragment);
                    } else {
                        activity.compareRepairReceivedOffData(orderId);
                    }
                } else if (flag == 3) {
                    if (isAll) {
                        activity.getRepairProcessOffData(currentFragment);
                    } else {
                        activity.compareRepairProcessOffData(orderId);
                    }
                }
            }
        }
    }

    /**
     * Message codes handled by MainListHandler.
     */
    private static final int EMPTY_VIEW = 0x2000;
    private static final int JUMP_DETAIL = 0x2003;

    /**
     * Created as a field while the activity is constructed on the main thread, so its no-argument
     * Handler constructor binds it to the main looper. Messages sent from worker threads are
     * therefore handled on the UI thread.
     */
    private static class MainListHandler extends Handler {
        private final WeakReference<FmMainListActivity> mActivity;

        public MainListHandler(FmMainListActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * Looks up the activity through the weak reference and returns if it is gone, then sends
         * each code to its do-method.
         */
        @Override
        public void handleMessage(Message msg) {
            FmMainListActivity activity = mActivity.get();
            if (null == activity) {
                return;
            }

            switch (msg.what) {
                case EMPTY_VIEW:
                    activity.doEmptyView(msg);
                    break;
                case JUMP_DETAIL:
                    activity.doJumpDetail(msg);
                    break;
            }
        }
    }

    private final MainListHandler mHandler = new MainListHandler(this);

    /**
     * 线程获取离线数据
     *
     * @param currentFragment 当前fragment
     */
    public void getOfflinePlanData(FmMainListFragment currentFragment) {
        // Shows the loading dialog, then reads the cached list of the current mode on a new
        // thread. doOfflineData or the empty-view branch of getOffDataTest closes the dialog.
        dialogOn();
        MainListRunnable mRunnable = new MainListRunnable(this);
        mRunnable.setIsAll(true);
        mRunnable.setCurrentFragment(currentFragment);
        mRunnable.setOrderId(0);
        mRunnable.setSelectTag(selectedTag);
        new Thread(mRunnable).start();
    }

    /**
     * 多线程
     * 获取维修工单 （已接单 处理中）
     *
     * @param currentFragment
     * @param flag
     */
    public void getOfflineRepairData(FmMainListFragment currentFragment, int flag) {
        // Like getOfflinePlanData, but it also passes the flag that selects the received (2) or
        // processing (3) store in mode "2".
        dialogOn();
        MainListRunnable mRunnable = new MainListRunnable(this);
        mRunnable.setIsAll(true);
        mRunnable.setCurrentFragment(currentFragment);
        mRunnable.setOrderId(0);
        mRunnable.setSelectTag(selectedTag);
        mRunnable.setFlag(flag);
        new Thread(mRunnable).start();
    }

    /**
     * 拿orderId与缓存中的数据对比  如果存在则进入详情页
     *
     * @param orderId
     */
    public void compareOfflineOrder(final long orderId) {
        // Passes flag 0. In mode "1" the flag is not read, so the search runs; in mode "2" a flag
        // of 0 makes the task read nothing.
        dialogOn();
        MainListRunnable mRunnable = new MainListRunnable(this);
        mRunnable.setIsAll(false);
        mRunnable.setFlag(0);
        mRunnable.setOrderId(orderId);
        mRunnable.setSelectTag(selectedTag);
        new Thread(mRunnable).start();
    }

    /**
     * Like compareOfflineOrder, but the caller's flag selects the received or processing store to
     * search.
     */
    public void compareRepairOfflineOrder(final long orderId, int flag) {
        dialogOn();
        MainListRunnable mRunnable = new MainListRunnable(this);
        mRunnable.setIsAll(false);
        mRunnable.setFlag(flag);
        mRunnable.setOrderId(orderId);
        mRunnable.setSelectTag(selectedTag);
        new Thread(mRunnable).start();
    }

    /**
     * 从缓存文件中读取巡检离线数据，已完成和已评价显示空视图
     *
     * @param currentFragment
     */
    public synchronized void getOffDataTest(final FmMainListFragment currentFragment) {

        // Fragments with flag 0 or 4 have no offline data in mode "1". They get the empty view,
        // and the dialog is closed on the UI thread.
        if (currentFragment.getFlag() == 0 || currentFragment.getFlag() == 4) {//如果是已完成 和已评价
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentFragment.showEmptyView();
                    dialogOff();
                }
            });
            return;
        }

        // Replaces the shared plan bean with the live cache store, then hands off to
        // doOfflineData. synchronized keeps two reader threads from interleaving on these fields.
        mPlanListBean = DaoUtils.getCacheDataList("fm/offline/syncplan");

        doOfflineData(currentFragment);
    }

    /**
     * 从缓存文件中获取维修工单（已接单列表）
     *
     * @param currentFragment
     */
    public synchronized void getRepairReceivedOffData(final FmMainListFragment currentFragment) {
        // Reads the received store into the shared repair bean and lets doRepairOfflineData
        // deliver it to the fragment.
        mFmJobListBean = DaoUtils.getRepairCacheDataList("fm/offline/syncrepairreceived");
        doRepairOfflineData(currentFragment);
    }

    /**
     * 依据orderId去维修工单-已接单中遍历
     */
    public synchronized void compareRepairReceivedOffData(long orderId) {
        // Reads the received store and searches its order list for orderId.
        mFmJobListBean = DaoUtils.getRepairCacheDataList("fm/offline/syncrepairreceived");
        List<FmJobListBean.OrderListBean> orderListBeans = mFmJobListBean.getOrderList();

        dialogOff();//关闭弹框

        // When a match is found, loopForRepairOrderId has already stored the detail and posted the
        // jump. Otherwise the jump is still posted, and no detail bean is stored here.
        if (loopForRepairOrderId(orderListBeans, orderId)) {
            return;
        }
        sendJumpDetailMessage(orderId);
    }

    /**
     * 获取维修工单处理中
     *
     * @param currentFragment
     */
    public synchronized void getRepairProcessOffData(final FmMainListFragment currentFragment) {
        // Same flow as getRepairReceivedOffData, using the processing store.
        mFmJobListBean = DaoUtils.getRepairCacheDataList("fm/offline/syncrepairprocess");
        doRepairOfflineData(currentFragment);
    }

    /**
     * 依据orderId去维修工单-处理中中遍历
     */
    public synchronized void compareRepairProcessOffData(long orderId) {
        // Same search as compareRepairReceivedOffData, over the processing store's order list.
        mFmJobListBean = DaoUtils.getRepairCacheDataList("fm/offline/syncrepairprocess");
        List<FmJobListBean.OrderListBean> orderListBeans;
        orderListBeans = mFmJobListBean.getOrderList();

        dialogOff();//关闭弹框

        if (loopForRepairOrderId(orderListBeans, orderId)) return;
        sendJumpDetailMessage(orderId);
    }

    /**
     * 通过orderId去集合中找到相关工单 完成跳转并返回true
     */
    private boolean loopForRepairOrderId(List<FmJobListBean.OrderListBean> orderListBeans, long orderId) {
        // A linear scan that stops at the first order whose id matches. An empty or null list
        // returns false at once.
        if (!CollectionUtils.isEmpty(orderListBeans)) {
            for (int i = 0; i < orderListBeans.size(); i++) {
                if (orderListBeans.get(i).getOrderId() == orderId) {//查到对应id的工单信息调用详情跳转接口并转入保存到本地的工单详情信息

                    FmJobDetailBean data = new FmJobDetailBean();
                    data.setDetailDto(orderListBeans.get(i).getFmOrderDetailDto());
                    data.setFmButtonPowerVo(orderListBeans.get(i).getFmButtonPowerDto());
                    // The detail bean is stored in DataHolder under "detail" before the jump
                    // message is posted, so it is in place by the time the handler runs.
                    DataHolder.getInstance().save("detail", data);

                    sendJumpDetailMessage(orderId);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 依据orderId去缓存中遍历
     */
    public synchronized void compareOffDataTest(final long orderId) {
        // The dialog is closed first. The jump message, or nothing at all, follows from the search
        // below.
        dialogOff();//关闭弹框
        mPlanListBean = DaoUtils.getCacheDataList("fm/offline/syncplan");

        // Only the waiting, received and processing groups are searched, in that order, and the
        // first match wins. If none match or the map is missing, the jump is still posted with the
        // bare orderId.
        if (mPlanListBean.getPlanAndInstructorOfflineVoMap() != null) {
            //获取按照分类接口返回的数据集合
            List<PlanAndInstructorDto> offlineTypeList = mPlanListBean.getPlanAndInstructorOfflineVoMap().getWaiting_assign();
            if (loopForOrderId(offlineTypeList, orderId)) return;

            offlineTypeList = mPlanListBean.getPlanAndInstructorOfflineVoMap().getReceived();
            if (loopForOrderId(offlineTypeList, orderId)) return;

            offlineTypeList = mPlanListBean.getPlanAndInstructorOfflineVoMap().getProcessing();
            if (loopForOrderId(offlineTypeList, orderId)) return;
        }
        sendJumpDetailMessage(orderId);
    }

    /**
     * 通过orderId去集合中找到相关工单 完成跳转并返回true
     */
    private boolean loopForOrderId(List<PlanAndInstructorDto> offlineTypeList, long orderId) {
        // Walks every group and then every order inside it. The first matching order id stores its
        // detail and button data and posts the jump.
        if (!CollectionUtils.isEmpty(offlineTypeList)) {
            for (int i = 0; i < offlineTypeList.size(); i++) {
                List<PlanAndInstructorDto.PlanOrderDto> offInspectionBeans = offlineTypeList.get(i).getFmOrderDtoList();
                if (!CollectionUtils.isEmpty(offInspectionBeans)) {
                    for (int j = 0; j < offInspectionBeans.size(); j++) {
                        if (offInspectionBeans.get(j).getOrderId() == orderId) {//查到对应id的工单信息调用详情跳转接口并转入保存到本地的工单详情信息

                            FmJobDetailBean data = new FmJobDetailBean();
                            data.setDetailDto(offInspectionBeans.get(j).getDetailDto());
                            data.setFmButtonPowerVo(offInspectionBeans.get(j).getFmButtonPowerVo());
                            DataHolder.getInstance().save("detail", data);

                            sendJumpDetailMessage(orderId);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds the progress label from the plan download position.
     */
    private void setDialogPercent() {
        //Fragment加载中添加百分比显示
        NumberFormat numberFormat;
        numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        // No fraction digits are kept, so page 2 of 3 gives 66.67 percent and the label reads
        // "已下载67%".
        String result = numberFormat.format((float) pageNum / (float) pageCount * 100);

        if (null != mProgress) {
            mProgress.setLabel("已下载" + result + "%");
        }
    }

    /**
     * Posts EMPTY_VIEW with the fragment flag in a Bundle; doEmptyView handles it on the main
     * thread.
     */
    private void sendEmptyViewMessage(int flag) {
        Message msg = new Message();
        msg.what = EMPTY_VIEW;
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        msg.setData(bundle);//mes利用Bundle传递数据
        mHandler.sendMessage(msg);//用sendMessage()方法发送信息
    }

    /**
     * 发送跳转的信息
     *
     * @param orderId
     */
    private void sendJumpDetailMessage(long orderId) {
        // Posts JUMP_DETAIL so that doJumpDetail, running on the main thread, starts the detail
        // screen for this orderId.
        Message msg = new Message();
        msg.what = JUMP_DETAIL;
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", orderId);
        msg.setData(bundle);//mes利用Bundle传递数据
        mHandler.sendMessage(msg);//用sendMessage()方法发送信息
    }

    /**
     * 关闭dialog
     */

    private void dismissDialog() {
        // Clears the field after dismissing, so a second call does nothing.
        if (remindDialog != null) {
            remindDialog.dismiss();
            remindDialog = null;
        }

    }

    private void dismissAlertDialog() {
        if (normalAlertDialog != null) {
            normalAlertDialog.dismiss();
            normalAlertDialog = null;
        }
    }

    /**
     * Both dialogs are dismissed after the base teardown, so none stays attached to the finished
     * activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();//dismiss弹框
        dismissAlertDialog();
    }

    /***
     * 控制空视图的Visible
     * @param msg
     */
    public void doEmptyView(Message msg) {

        // Maps a fragment flag to an index in the fragment manager's list: 0 becomes 4 and any
        // other value n becomes n minus 1. For example, flag 3 shows the empty view on the
        // fragment at index 2.
        int flag = msg.getData().getInt("flag");

        if (flag == 0) {
            flag = 4;
        } else {
            flag = flag - 1;
        }
        ((FmMainListFragment) getSupportFragmentManager().getFragments().get(flag)).showEmptyView();
        ToastUtils.showToast("网络不好,无缓存数据,请连接网络");
        dialogOff();
    }

    /**
     * 刷新离线界面数据
     *
     * @param currentFragment
     */
    public void doOfflineData(final FmMainListFragment currentFragment) {
        //去查看一下本地是哪一个tab，从而去查看它的离线数据
        if (mPlanListBean == null) {
            // Reached when the live plan store was empty or could not be read; the user is told
            // there is no cached data and the dialog is closed.
            ToastUtils.showToast("网络不好,无缓存数据,请连接网络");
            dialogOff();
            return;
        }
        if (mPlanListBean.getPlanAndInstructorOfflineVoMap() == null) {
            ToastUtils.showToast("网络不好,无缓存数据,请连接网络");
            dialogOff();
            return;
        }

        // Flags 1, 2 and 3 pick the waiting, received and processing groups. Any other flag shows
        // the empty view and leaves offlineList null, so nothing is posted to the UI thread.
        List<PlanAndInstructorDto> offlineList = null;
        //获取按照分类接口返回的数据集合
        if ((mPlanListBean.getPlanAndInstructorOfflineVoMap() != null)) {
            switch (currentFragment.getFlag()) {
                case 1:
                    offlineList = mPlanListBean.getPlanAndInstructorOfflineVoMap().getWaiting_assign();
                    break;
                case 2:
                    offlineList = mPlanListBean.getPlanAndInstructorOfflineVoMap().getReceived();
                    break;
                case 3:
                    offlineList = mPlanListBean.getPlanAndInstructorOfflineVoMap().getProcessing();
                    break;
                default:
                    currentFragment.showEmptyView();
                    break;
            }
        }
        if (offlineList != null) {
            final List<PlanAndInstructorDto> finalOfflineList = offlineList;
            // The list is set on the fragment and the badges are refreshed on the UI thread,
            // because this method runs on the reader thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentFragment.setOfflineData(finalOfflineList);
                    if (mPlanListBean != null) {
                        // Passes offline mode, so only the received and processing badges take
                        // values from the cache.
                        setTabCount(mPlanListBean.getWaitAssignCount(), mPlanListBean.getReceivedCount(), mPlanListBean.getProcessingCount(),
                                mPlanListBean.getFinishedCount(), mPlanListBean.getEvaluateCount(), mPlanListBean.getAllCount(), selectedTag.equals("2"), true);
                    }
                    dialogOff();
                }
            });
        }

    }

    /**
     * 刷新离线界面数据
     *
     * @param currentFragment
     */
    public void doRepairOfflineData(final FmMainListFragment currentFragment) {
        //去查看一下本地是哪一个tab，从而去查看它的离线数据
        if (mFmJobListBean == null) {
            ToastUtils.showToast("网络不好,无缓存数据,请连接网络");
            dialogOff();
            return;
        }

        // The whole order list of the loaded store goes to the fragment. When the list or the
        // fragment is null, nothing is posted.
        List<FmJobListBean.OrderListBean> offlineList = mFmJobListBean.getOrderList();
        final List<FmJobListBean.OrderListBean> finalOfflineList = offlineList;
        if (finalOfflineList != null && currentFragment != null) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentFragment.setRepairOfflineData(finalOfflineList);
                    if (mFmJobListBean != null) {
                        // The mode is checked again here because selectedTag may have changed
                        // while the read was running.
                        setTabCount(mFmJobListBean.getWaitAssignCount(), mFmJobListBean.getReceivedCount(), mFmJobListBean.getProcessingCount(),
                                mFmJobListBean.getFinishedCount(), mFmJobListBean.getEvaluateCount(), mFmJobListBean.getAllCount(), selectedTag.equals("2"), true);
                    }
                    dialogOff();
                }
            });
        }

    }

    /**
     * 跳转工单详情
     */
    public void doJumpDetail(Message msg) {
        // Closes the loading dialog and opens the detail screen, passing orderId as text.
        dialogOff();
        long orderId = msg.getData().getLong("orderId");
        IntentUtil.startNewFmJobDetailsActivity(this, orderId + "");
    }

    /**
     * Decides the sync icon from the stored account's isFirstIn value. Without a stored user or
     * account, it returns and leaves the icon as it is.
     */
    private void shouldShowRemindDialog() {
        FmOrderUserBean fmOrderUserBean = FmUserUtils.getFmOrderUserBean();

        if (null == fmOrderUserBean) {
            return;
        }

        //获取当前账号信息
        FmAccountInfoBean fmAccountInfoBean = FmUserUtils.getAccountInfo(fmOrderUserBean.getUserId());

        if (null == fmAccountInfoBean) {
            return;
        }


        // A non-empty value other than "2" shows the icon directly. An empty value or "2" hides
        // it, shows the reminder dialog once and brings the icon back when that dialog is
        // dismissed.
        if (!TextUtils.isEmpty(fmAccountInfoBean.getIsFirstIn()) && !fmAccountInfoBean.getIsFirstIn().equals("2")) {
            mIvSync.setVisibility(View.VISIBLE);
        } else {
            mIvSync.setVisibility(View.GONE);
            remindDialog = new MainListRemindDialog(FmMainListActivity.this);
            remindDialog.show();

            remindDialog.setCanceledOnTouchOutside(true);
            remindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mIvSync.setVisibility(View.VISIBLE);
                }
            });
            //置1 后再进来就展示同步图标
            fmAccountInfoBean.setIsFirstIn("1");

            // Saves "1" back under the user id, so on later entries the first branch is taken and
            // the reminder is not shown again.
            FmUserUtils.saveAccountInfo(fmOrderUserBean.getUserId(), JSON.toJSONString(fmAccountInfoBean));
        }
    }
}
