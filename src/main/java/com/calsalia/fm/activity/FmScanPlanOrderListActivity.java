/*
 * Shows the orders linked to a scanned QR code in four tabs (waiting, received, processing, all),
 * each backed by a FmScanPlanOrderFragment, and keeps the count in each tab title current.
 * setTabCount takes all four counts at once, while getScanOfflineData filters a cached plan list
 * on a background thread and posts the results to ScanListHandler, which applies them on the main
 * thread. compareOfflineOrder looks up one order id in the same cache, stores its detail if found,
 * and then opens the detail screen. The three per-status lists and the cached bean are shared
 * between worker threads, which access them only inside methods synchronized on the activity. On
 * first load, if exactly one order matches, the fragment that holds it is told to jump straight to
 * it.
 */
package com.calsalia.fm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.adapter.FmScanPlanOrderTabAdapter;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.bean.fmbean.FmPlanListBean;
import com.calsalia.fm.bean.fmbean.PlanAndInstructorDto;
import com.calsalia.fm.cache.DataHolder;
import com.calsalia.fm.dao.DaoUtils;
import com.calsalia.fm.fragment.FmScanPlanOrderFragment;
import com.calsalia.fm.utils.IntentUtil;
import com.calsalia.fm.utils.ToastUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫码执行单列表
 */

public class FmScanPlanOrderListActivity extends QdBaseActivity implements View.OnClickListener{

    /**
     * Message codes that ScanListHandler uses to pick which main-thread method handles a posted
     * result.
     */
    private static final int EMPTY_VIEW = 0x3000;
    private static final int SINGLE_TAB = 0x3002;
    private static final int JUMP_DETAIL = 0x3003;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragments = new ArrayList<>();
    private FmScanPlanOrderTabAdapter mAdapter;
    /**
     * Titles are indexed by tab position 0 to 3, so their order must match the order in which
     * fragments are added in initTabLayout.
     */
    private String[] mTitle = {"待分派", "已接单", "处理中", "全部"};

    /**
     * Gates the automatic jump to a single matching order in setTabCount and shouldJumpFirst.
     */
    public boolean isFirstLoaded = true;
    private String qrCode;

    /**
     * Counts SINGLE_TAB messages with a non-zero flag; shouldJumpFirst only acts once it equals 3.
     */
    private int loadCount = 0;
    private final ScanListHandler mHandler = new ScanListHandler(this);
    private final ScanPlanOrderRunnable mRunnable = new ScanPlanOrderRunnable(this);

    /**
     * Each list stays null until doWithList builds it for its status. After that it is reused,
     * even when empty, so the cache is filtered only once per status.
     */
    private List<PlanAndInstructorDto.PlanOrderDto> mWaitAssignList;
    private List<PlanAndInstructorDto.PlanOrderDto> mReceivedList;
    private List<PlanAndInstructorDto.PlanOrderDto> mProcessList;
    /**
     * Loaded lazily from the DAO cache by whichever worker thread needs it first, then kept for
     * later lookups.
     */
    private FmPlanListBean mPlanListBean;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_scan_plan_order_list);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.fm_plan_order));

        mTabLayout = (TabLayout) findViewById(R.id.tab_planorder_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.vp_planorder_viewPager);
        // A limit of 5 with only four pages keeps every fragment in memory, so refreshes and
        // offline data always reach a live fragment.
        mViewPager.setOffscreenPageLimit(5);
    }

    /**
     * Runs only after qrCode is set, because each fragment is created with it.
     */
    private void initTabLayout() {
        // Fragments are created with indexes 1 to 4 and stored at list positions 0 to 3, which are
        // also the tab positions.
        for (int i = 1; i < 5; i ++) {
            mFragments.add(FmScanPlanOrderFragment.newInstance(i, qrCode));
        }

        mAdapter = new FmScanPlanOrderTabAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);

        mTabLayout.setupWithViewPager(mViewPager);

        // Replaces each tab's default view with a title and count layout; setTabCount and
        // setSingleTabCount later look up tv_tab_num in that layout.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }

            //自定义Tab
            tab.setCustomView(R.layout.tab_custom_num_item);

            TextView tvTabTitle = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
            TextView tvTabNum = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_num);
            tvTabTitle.setText(mTitle[i]);//设置名字
            tvTabNum.setText("(0)");//设置数字

        }

        if (mTabLayout != null && mTabLayout.getTabAt(0) != null) {
            mTabLayout.getTabAt(0).select();
        }
    }

    @Override
    protected void getData() {
        // With no QR code, the tabs are never built, so mAdapter stays null and the count setters
        // return at once.
        qrCode = getIntent().getStringExtra("qrcode");
        if (TextUtils.isEmpty(qrCode)) {
            showToast("无法获取二维码数据！");
            return;
        }

        initTabLayout();
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        }
    }

    /**
     * On a detail-refresh event, every fragment reloads, not just the visible one.
     */
    @Override
    protected void onEventBusListener(EventAction action) {
        if (action == null) return;
        switch (action.getType()) {
            case FMJOB_DETAIL_REFRESH_LIST:
                // 当前网络不可用时不刷新
                if (!NetWorkUtils.isNetOK(this)) {
                    return;
                }
                // 刷新数据
                doRefreshFragment();
                break;
            default:
                break;
        }
    }

    private void doRefreshFragment() {
        for (int i = 0; i < mFragments.size(); i++) {
            ((FmScanPlanOrderFragment) mFragments.get(i)).doRefresh();
        }
    }

    /**
     * Writes all four counts, then maybe auto-opens a single order. doJump names the tab (1 to 3)
     * that must hold it. Example: wait=1, received=0, process=0, all=1 with doJump=1 jumps via
     * fragment 0, while the same counts with doJump=2 do not jump.
     */
    public void setTabCount(long waitCount, long receivedCount, long processCount, long allCount, int doJump) {
        if (mAdapter == null) {
            return;
        }

        if (mTabLayout == null) {
            return;
        }

        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }

            //自定义Tab
            TextView tvTabNum = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_num);//设置数字

            // Tab positions 0 to 3 map in order to the waiting, received, processing and all
            // counts.
            switch (i) {
                case 0:
                    tvTabNum.setText("(" + waitCount + ")");
                    break;

                case 1:
                    tvTabNum.setText("(" + receivedCount + ")");
                    break;

                case 2:
                    tvTabNum.setText("(" + processCount + ")");
                    break;

                case 3:
                    tvTabNum.setText("(" + allCount + ")");
                    break;
            }
        }

        if (!isFirstLoaded) {
            return;
        }

        // A jump only makes sense when exactly one order matches across all statuses.
        if (allCount != 1) {
            return;
        }

        FmScanPlanOrderFragment fragment = null;
        if ((int) waitCount == 1 && doJump == 1) {
            fragment = (FmScanPlanOrderFragment) mFragments.get(0);
        } else if ((int) receivedCount == 1 && doJump == 2) {
            fragment = (FmScanPlanOrderFragment) mFragments.get(1);
        } else if ((int) processCount == 1 && doJump == 3) {
            fragment = (FmScanPlanOrderFragment) mFragments.get(2);
        }

        if (fragment != null) {
            fragment.doJump();
        }
    }

    /**
     * currentItem is a status flag, not a tab position. Flags 1 to 3 map to tabs 0 to 2, and flag
     * 0 (all) maps to tab 3. For example, flag 2 updates tab 1.
     */
    public void setSingleTabCount(long allCount, int currentItem) {
        if (mAdapter == null) {
            return;
        }

        if (mTabLayout == null) {
            return;
        }

        if (currentItem == 0) {
            currentItem = 3;
        } else {
            currentItem = currentItem - 1;
        }

        TabLayout.Tab tab = mTabLayout.getTabAt(currentItem);
        if (tab != null) {
            //自定义Tab
            TextView tvTabNum = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_num);//设置数字

            tvTabNum.setText("(" + allCount + ")");
        }

        // Uses the counts of the cached offline lists, not allCount, which is only the count for
        // one tab.
        shouldJumpFirst(getWaitCount(), getReceivedCount(), getProcessCount(), getAllCount());
    }

    /**
     * The parameters only choose the fragment; the total is always recomputed from the cached
     * lists.
     */
    private void shouldJumpFirst(long waitCount, long receivedCount, long processCount, long allCount) {
        if (!isFirstLoaded) {
            return;
        }

        if (getAllCount() != 1) {
            return;
        }

        // loadCount grows by one for every SINGLE_TAB message with flag 1, 2 or 3. The jump waits
        // until exactly three have been handled.
        if (loadCount != 3) {// 三个UI都设置过UI 标记一下
            return;
        }

        FmScanPlanOrderFragment fragment = null;
        // The checks run in status order, so when the single order is found the first non-empty
        // status wins.
        if ((int) waitCount == 1) {
            fragment = (FmScanPlanOrderFragment) mFragments.get(0);
        } else if ((int) receivedCount == 1) {
            fragment = (FmScanPlanOrderFragment) mFragments.get(1);
        } else if ((int) processCount == 1) {
            fragment = (FmScanPlanOrderFragment) mFragments.get(2);
        }

        if (fragment != null) {
            fragment.doJump();
        }
    }

    /**
     * Shows a progress dialog that each handler method closes. A fresh runnable per call keeps
     * each call's flag from being overwritten while another load is still running.
     */
    public void getScanOfflineData(int currentItem) {
        dialogOn();

        ScanPlanOrderRunnable runnable = new ScanPlanOrderRunnable(this);
        runnable.setIsAll(true);
        runnable.setFlag(currentItem);
        runnable.setOrderId(0);
        new Thread(runnable).start();
    }

    /**
     * isAll=false sends the worker into compareOffData instead of getOffData.
     */
    public void compareOfflineOrder(long orderId) {
        dialogOn();

        mRunnable.setIsAll(false);
        mRunnable.setFlag(0);
        mRunnable.setOrderId(orderId);
        new Thread(mRunnable).start();
    }

    /**
     * Runs on a worker thread. The lock, shared with compareOffData, stops two workers from
     * loading the cache or rebuilding lists at the same time. An already built list skips
     * filtering and only signals the main thread.
     */
    private synchronized void getOffData(int currentItem) {
        switch (currentItem) {
            case 1:
                if (mWaitAssignList != null) {
                    sendSetTabMessage(currentItem);
                    return;
                }

                break;

            case 2:
                if (mReceivedList != null) {
                    sendSetTabMessage(currentItem);
                    return;
                }

                break;

            case 3:
                if (mProcessList != null) {
                    sendSetTabMessage(currentItem);
                    return;
                }

                break;
            // Flag 0 (all) is never filtered. It posts an empty view and then a tab update, which
            // sets the all tab to "(0)".
            case 0:
                sendEmptyViewMessage(currentItem);
                sendSetTabMessage(currentItem);

                return;
        }

        // A cache miss, or a cache with no status map, ends in an empty view for that tab instead
        // of a list.
        if (mPlanListBean == null) {
            mPlanListBean = DaoUtils.getCacheDataList("fm/offline/syncplan");
            if (mPlanListBean == null) {// 缓存没命中 空页面
                sendEmptyViewMessage(currentItem);
                return;
            }
        }

        if (mPlanListBean.getPlanAndInstructorOfflineVoMap() != null) {
            doWithList(currentItem);
            sendSetTabMessage(currentItem);
        } else {
            sendEmptyViewMessage(currentItem);
        }
    }

    /**
     * Builds a fresh list for one status. It holds each order whose QR relation list contains
     * qrCode, ignoring case. For example, qrCode "AB12" matches the entry "ab12". The break after
     * a match adds each order at most once, even if several entries match.
     */
    private void doWithList(int currentItem) {
        List<PlanAndInstructorDto> warehouseList = null;

        switch (currentItem) {
            case 1:
                mWaitAssignList = new ArrayList<>();

                warehouseList = mPlanListBean.getPlanAndInstructorOfflineVoMap().getWaiting_assign();
                break;

            case 2:
                mReceivedList = new ArrayList<>();

                warehouseList = mPlanListBean.getPlanAndInstructorOfflineVoMap().getReceived();
                break;

            case 3:
                mProcessList = new ArrayList<>();

                warehouseList = mPlanListBean.getPlanAndInstructorOfflineVoMap().getProcessing();
                break;
        }

        // An empty source still leaves an empty, non-null list, which getOffData treats as already
        // built.
        if (CollectionUtils.isEmpty(warehouseList)) {
            return;
        }

        for (int i = 0; i < warehouseList.size(); i ++) {
            List<PlanAndInstructorDto.PlanOrderDto> pList = warehouseList.get(i).getFmOrderDtoList();
            if (CollectionUtils.isEmpty(pList)) {
                continue;
            }

            for (int j = 0; j < pList.size(); j ++) {
                List<String> list = pList.get(j).getQrCodeRelationList();
                if (CollectionUtils.isEmpty(list)) {
                    continue;
                }

                for (int k = 0; k < list.size(); k ++) {
                    if (TextUtils.isEmpty(list.get(k))) {
                        continue;
                    }

                    if (list.get(k).toLowerCase().equals(qrCode.toLowerCase())) {

                        if (currentItem == 1) {
                            mWaitAssignList.add(warehouseList.get(i).getFmOrderDtoList().get(j));
                        } else if (currentItem == 2) {
                            mReceivedList.add(warehouseList.get(i).getFmOrderDtoList().get(j));
                        } else if (currentItem == 3) {
                            mProcessList.add(warehouseList.get(i).getFmOrderDtoList().get(j));
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Searches the waiting, received and processing lists in that order. It jumps to the detail
     * screen whether or not the order is found, but only a hit first stores cached detail data.
     */
    private synchronized void compareOffData(long orderId) {
        if (mPlanListBean == null) {
            mPlanListBean = DaoUtils.getCacheDataList("fm/offline/syncplan");
            if (mPlanListBean == null) {// 缓存没命中 直接跳详情
                sendJumpDetailMessage(orderId);
                return;
            }
        }

        if (mPlanListBean == null || mPlanListBean.getPlanAndInstructorOfflineVoMap() == null) {
            sendJumpDetailMessage(orderId);
            return;
        }

        if (loopForOrderId(mPlanListBean.getPlanAndInstructorOfflineVoMap().getWaiting_assign(), orderId)) {
            return;
        }

        if (loopForOrderId(mPlanListBean.getPlanAndInstructorOfflineVoMap().getReceived(), orderId)) {
            return;
        }

        if (loopForOrderId(mPlanListBean.getPlanAndInstructorOfflineVoMap().getProcessing(), orderId)) {
            return;
        }

        sendJumpDetailMessage(orderId);
    }

    /**
     * Returns true on the first order whose id matches. The detail and button permissions are
     * saved under "detail" in DataHolder before the jump message is posted, so the detail screen
     * can read them from there.
     */
    private boolean loopForOrderId(List<PlanAndInstructorDto> warehouseList, long orderId) {
        if (CollectionUtils.isEmpty(warehouseList)) {
            return false;
        }

        for (int i = 0; i < warehouseList.size(); i ++) {
            List<PlanAndInstructorDto.PlanOrderDto> pList = warehouseList.get(i).getFmOrderDtoList();
            if (CollectionUtils.isEmpty(pList)) {
                continue;
            }

            for (int j = 0; j < pList.size(); j ++) {
                if (pList.get(j).getOrderId() == orderId) {
                    FmJobDetailBean tempDetailBean = new FmJobDetailBean();
                    tempDetailBean.setDetailDto(pList.get(j).getDetailDto());
                    tempDetailBean.setFmButtonPowerVo(pList.get(j).getFmButtonPowerVo());
                    DataHolder.getInstance().save("detail", tempDetailBean);

                    sendJumpDetailMessage(orderId);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Each sender wraps one value in the message Bundle and posts to mHandler. The handler was
     * created with the activity on the main thread, so these run there even when sent from a
     * worker.
     */
    private void sendEmptyViewMessage(int currentItem) {
        Message jumpDetailMsg = new Message();
        jumpDetailMsg.what = EMPTY_VIEW;

        Bundle data = new Bundle();
        data.putInt("flag", currentItem);
        jumpDetailMsg.setData(data);

        mHandler.sendMessage(jumpDetailMsg);
    }

    private void sendSetTabMessage(int currentItem) {
        Message jumpDetailMsg = new Message();
        jumpDetailMsg.what = SINGLE_TAB;

        Bundle data = new Bundle();
        data.putInt("flag", currentItem);
        jumpDetailMsg.setData(data);

        mHandler.sendMessage(jumpDetailMsg);
    }

    private void sendJumpDetailMessage(long orderId) {
        Message jumpDetailMsg = new Message();
        jumpDetailMsg.what = JUMP_DETAIL;

        Bundle data = new Bundle();
        data.putLong("orderId", orderId);
        jumpDetailMsg.setData(data);

        mHandler.sendMessage(jumpDetailMsg);
    }

    private int getWaitCount() {
        return !CollectionUtils.isEmpty(mWaitAssignList) ? mWaitAssignList.size() : 0;
    }

    private int getReceivedCount() {
        return !CollectionUtils.isEmpty(mReceivedList) ? mReceivedList.size() : 0;
    }

    private int getProcessCount() {
        return !CollectionUtils.isEmpty(mProcessList) ? mProcessList.size() : 0;
    }

    /**
     * Sums the three filtered lists. Lists not yet built count as 0.
     */
    private long getAllCount() {
        return getWaitCount() + getReceivedCount() + getProcessCount();
    }

    /**
     * Flag 1 to 3 maps to tab 0 to 2 and flag 0 maps to tab 3, as in setSingleTabCount.
     */
    public void doEmptyView(Message msg) {
        int position = msg.getData().getInt("flag");

        // tablayout 和当前 check 差一位
        if (position == 0) {
            position = 3;
        } else {
            position = position - 1;
        }

        ((FmScanPlanOrderFragment) mFragments.get(position)).showEmptyView();
        ToastUtils.showToast("网络不好,无缓存数据,请连接网络");

        // Closes the dialog opened by getScanOfflineData.
        dialogOff();
    }

    /**
     * Hands the filtered list to the matching fragment, then updates that tab's count. Flag 0
     * leaves count at 0 and sends no list.
     */
    public void doSingleTab(Message msg) {
        int count = 0;
        if (msg.getData().getInt("flag") != 0) {
            loadCount = loadCount + 1;
        }

        switch (msg.getData().getInt("flag")) {
            case 1:
                ((FmScanPlanOrderFragment) mFragments.get(0)).setOfflineData(mWaitAssignList);
                count = getWaitCount();
                break;

            case 2:
                ((FmScanPlanOrderFragment) mFragments.get(1)).setOfflineData(mReceivedList);
                count = getReceivedCount();
                break;

            case 3:
                ((FmScanPlanOrderFragment) mFragments.get(2)).setOfflineData(mProcessList);
                count = getProcessCount();
                break;

            case 0:
                break;
        }

        setSingleTabCount(count, msg.getData().getInt("flag"));

        dialogOff();
    }

    public void doJumpDetail(Message msg) {
        dialogOff();

        // The order id is passed to the detail screen as a string, together with the scanned QR
        // code.
        IntentUtil.startNewFmJobDetailsActivity(this, msg.getData().getLong("orderId") + "", qrCode);
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a finished activity in memory;
     * messages that arrive after it is collected are dropped.
     */
    private static class ScanListHandler extends Handler {
        private final WeakReference<FmScanPlanOrderListActivity> mActivity;

        public ScanListHandler(FmScanPlanOrderListActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FmScanPlanOrderListActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case EMPTY_VIEW:
                    activity.doEmptyView(msg);

                    break;

                case SINGLE_TAB:
                    activity.doSingleTab(msg);

                    break;

                case JUMP_DETAIL:
                    activity.doJumpDetail(msg);

                    break;
            }
        }
    }

    /**
     * The shared instance serves order lookups, while each offline list load gets its own
     * instance. Fields are set just before the Thread is started, and run() reads them.
     */
    private static class ScanPlanOrderRunnable implements Runnable {

        /**
         * A weak reference lets the worker skip all work if the activity has been collected before
         * run() starts.
         */
        private final WeakReference<FmScanPlanOrderListActivity> mActivity;

        /**
         * true sends run() to the per-status filter using flag; false sends it to the order lookup
         * using orderId.
         */
        private boolean isAll = true;
        private int flag;
        private long orderId;

        public ScanPlanOrderRunnable(FmScanPlanOrderListActivity activity) {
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

        @Override
        public void run() {
            FmScanPlanOrderListActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }

            if (isAll) {
                activity.getOffData(flag);
            } else {
                activity.compareOffData(orderId);
            }
        }
    }
}
