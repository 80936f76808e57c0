/*
 * Shows elevator work orders in a tab strip over a ViewPager, with one EvJobListFragment per tab,
 * and a drop-down popup that filters every tab by order kind (0 all, 5 upkeep, 4 fix). Page swipes
 * and tab taps both end in onPageSelected, which moves the tab highlight, centres the strip and
 * asks the visible fragment to load. A filter chosen in the popup takes effect only when the popup
 * closes: the code writes it to the static EvJobListRequest.myjobstate and resets the fragments.
 * The sync button uploads offline jobs and refreshes the subsystem cache. It then walks the list
 * endpoint page by page for four filter and list-type pairs, caching each page, and finally
 * requests details one page at a time, each request started from the previous one's callback.
 */
package com.calsalia.property.elevetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.EvOfflineJobSyncRequest;
import com.calsalia.property.business.offline.webrequest.OfflineJobService;
import com.calsalia.property.cache.dao.EvJobDetailDao;
import com.calsalia.property.cache.dao.EvJobListDao;
import com.calsalia.property.elevetor.bean.EvSubSystemAndFailureCauseBean;
import com.calsalia.property.elevetor.bean.OrderDetailsEntity;
import com.calsalia.property.elevetor.bean.OrderDetailsListEntity;
import com.calsalia.property.elevetor.bean.OrderListEntity;
import com.calsalia.property.elevetor.cache.DaoUtils;
import com.calsalia.property.elevetor.constant.ElevCacheConstant;
import com.calsalia.property.elevetor.fragment.EvJobListFragment;
import com.calsalia.property.elevetor.webrequest.EvJobDetailRequest;
import com.calsalia.property.elevetor.webrequest.EvJobListRequest;
import com.calsalia.property.elevetor.webrequest.EvSubSystemService;
import com.calsalia.property.framwork.adapter.MyBaseFragmentAdapter;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.FontUtil;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so one onClick handles the header, the popup rows, the back and
 * menu buttons and the sync button, told apart by view id.
 */
public class EvJobListActivity extends QdBaseActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    /**
     * Fragments in tab order; index i holds the fragment created with typeindex i + 1, and both
     * the adapter and updateViewPager index into this list.
     */
    private List<Fragment> mFragmentlist = new ArrayList<>();
    private MyBaseFragmentAdapter mjobLFAdapter;
    /**
     * One TextView per child of mLinearTitles; the selected tab is the one that is disabled.
     */
    private TextView[] mTabs;
    private TextView mTextScreen;
    private View darkbg, view;
    private ImageView mImgPopupOff, mImgPopupOn;
    /**
     * Position last reported by onPageSelected.
     */
    private int mindex = 0;
    /**
     * Set true by updateViewPager when the fragments were reset, and cleared again once a page is
     * selected.
     */
    private boolean mIsRefresh = false;
    /**
     * Tab whose fragment updateViewPager reloads at once; only selectTab changes it, so it stays 0
     * until the first page change.
     */
    private int mColumnSelectIndex = 0;

    /**
     * Display width in pixels, used by selectTab to centre the chosen tab.
     */
    private int mScreenWidth = 0;

    private LinearLayout mLinearTitles;
    private HorizontalScrollView hscrollView;

    /**
     * Created in onQdCreate; message 1 sent to it advances the detail sync by one page.
     */
    private MyHandler myHandler;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_job_list);
        mScreenWidth = getWindowsWidth(this);
        myHandler = new MyHandler(this);
    }

    @Override
    protected void getData() {
        // Builds the tabs and one fragment per tab; mTabs is null until this runs, and setTabCount
        // returns early while the adapter is still null.
        initViewPager();
        FontUtil.updateRedDot("elevatorNum");
    }

    @Override
    protected void initView() {
        initTitleView("电梯工单");
        mImageMenu.setImageResource(R.drawable.img_add);
        mImgPopupOff = (ImageView) findViewById(R.id.popupoff_reportList);
        mImgPopupOn = (ImageView) findViewById(R.id.popupon_reportList);
        mTextScreen = (TextView) findViewById(R.id.activity_ev_Alltitle);
        mLinearTitles = (LinearLayout) findViewById(R.id.activity_ev_LinearLayout);
        view = findViewById(R.id.tabLine_reportList);
        mViewPager = (ViewPager) findViewById(R.id.activity_ev_viewpager);
        darkbg = findViewById(R.id.darkbg);
        hscrollView = (HorizontalScrollView) findViewById(R.id.HorizontalScrollView);
        mTvSync = (TextView) findViewById(R.id.tv_ev_main_list_sync);
        // The popup is built here so that its row views exist before setListener registers clicks
        // on them.
        initPopupWindow();
        // Network state is sampled once at start-up; the sync button checks it again on each
        // click.
        mIsNetWork = NetWorkUtils.isNetOK(this);
    }

    private RelativeLayout mBtnAll, mBtnbaoyang, mBtnweixiu, mBtndianxiu, mBtnjixiu;
    private TextView mTextAll, mTextbaoyang, mTextweixiu;
    private ImageView mImageAll, mImagebaoyang, mImageweixiu;

    /**
     * Binds the three filter rows of the inflated popup; each row has a clickable container, a
     * label whose enabled state marks the choice, and a check image.
     */
    private void initPopupView(View popupView) {
        mBtnAll = (RelativeLayout) popupView.findViewById(R.id.container_all);
        mTextAll = (TextView) popupView.findViewById(R.id.text_all);
        mImageAll = (ImageView) popupView.findViewById(R.id.select_all);

        mBtnbaoyang = (RelativeLayout) popupView.findViewById(R.id.container_Upkeep);
        mTextbaoyang = (TextView) popupView.findViewById(R.id.text_Upkeep);
        mImagebaoyang = (ImageView) popupView.findViewById(R.id.select_Upkeep);

        mBtnweixiu = (RelativeLayout) popupView.findViewById(R.id.container_fix);
        mTextweixiu = (TextView) popupView.findViewById(R.id.text_fix);
        mImageweixiu = (ImageView) popupView.findViewById(R.id.select_fix);
    }

    @Override
    protected void setListener() {
        mTextScreen.setOnClickListener(this);
        mImageMenu.setOnClickListener(this);
        mBtnAll.setOnClickListener(this);
        mBtnbaoyang.setOnClickListener(this);
        mBtnweixiu.setOnClickListener(this);

        mBtnBack.setOnClickListener(this);
        mTvSync.setOnClickListener(this);

        // Keeps up to six pages on each side of the current one alive, so fragments keep their
        // loaded lists while the user swipes.
        mViewPager.setOffscreenPageLimit(6);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // All tabs are enabled again and the new one disabled, the same rule the tab click
                // listener applies.
                for (int j = 0; j < mTabs.length; j++) {
                    mTabs[j].setEnabled(true);
                }
                mTabs[position].setEnabled(false);

                selectTab(position);

                // mindex is updated before the fragment loads and mIsRefresh is cleared
                // afterwards, so a reset made by updateViewPager is used up by the next page
                // change.
                mindex = position;
                ((EvJobListFragment) mFragmentlist.get(position)).getDataFromActivity();
                mIsRefresh = false;
            }
        });
    }

    /**
     * Scrolls the tab strip so the chosen tab's centre lines up with the screen centre, and
     * records the tab as mColumnSelectIndex for updateViewPager.
     */
    private void selectTab(int tab_position) {
        mColumnSelectIndex = tab_position;
        for (int i = 0; i < mTabs.length; i++) {
            View tabView = mLinearTitles.getChildAt(tab_position);
            int width = tabView.getMeasuredWidth();
            int left = tabView.getLeft();
            // Example: left 600, width 200 and screen width 1080 give 600 + 100 - 540 = 160 as the
            // scroll target.
            int newScrollX = left + width / 2 - mScreenWidth / 2;
            hscrollView.smoothScrollTo(newScrollX, 0);
        }
    }

    /**
     * The fragment count follows the tab count; each fragment's "typeindex" argument is its
     * position plus one, so the first tab passes 1.
     */
    private void initViewPager() {
        initTabs();

        for (int i = 0; i < mTabs.length; i++) {
            EvJobListFragment frag = new EvJobListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("typeindex", i + 1);
            frag.setArguments(bundle);
            mFragmentlist.add(frag);
        }
        mjobLFAdapter = new MyBaseFragmentAdapter(getSupportFragmentManager(), mFragmentlist);
        mViewPager.setAdapter(mjobLFAdapter);
        mViewPager.setCurrentItem(0);
    }

    /**
     * Each child of mLinearTitles must be a TextView; its tag stores its position so that one
     * listener body serves every tab.
     */
    private void initTabs() {
        mTabs = new TextView[mLinearTitles.getChildCount()];
        for (int i = 0; i < mTabs.length; i++) {

            mTabs[i] = (TextView) mLinearTitles.getChildAt(i);
            mTabs[i].setTag(i);
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();

                    // Moving to a different page also fires onPageSelected, which does the scroll
                    // and the data load; the enabled states are set here as well.
                    mViewPager.setCurrentItem(index);

                    for (int j = 0; j < mTabs.length; j++) {
                        mTabs[j].setEnabled(true);
                    }
                    mTabs[index].setEnabled(false);

                }
            });
        }
        // Tab 0 starts selected to match setCurrentItem(0) in initViewPager.
        mTabs[0].setEnabled(false);
    }

    /**
     * Reads the default display's width in pixels through DisplayMetrics.
     */
    public static int getWindowsWidth(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private PopupWindow mPopupWindow;
    /**
     * Filter kind: 0 all, 5 upkeep, 4 fix; the same codes are written to
     * EvJobListRequest.myjobstate.
     */
    private int mSelectType = 0;
    /**
     * Last counts reported by setTabCount for each filter; zero makes the header show the plain
     * label without a count.
     */
    private long mEvAllCount = 0;
    private long mEvCare = 0;
    private long mEvFix = 0;

    /**
     * The popup is focusable and outside-touchable, so tapping outside it or pressing back closes
     * it and runs the dismiss listener.
     */
    private void initPopupWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_ev_job_screen, null);
        initPopupView(popupView);
        updateSelectView();
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // A non-null background is set so that touches outside the popup can dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                // Posted to mHandler so the menu update, the fragment reset and the removal of the
                // dark overlay run on a later turn of the main loop, not inside the dismiss
                // callback.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateMenu();
                        darkbg.setVisibility(View.GONE);
                        mPopupWindow.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Applies the filter when the popup closes: it restores the closed arrow, relabels the header
     * with the count if one is known, stores the filter in the static field and resets the
     * fragments. It runs on every dismiss, so closing the popup without a new choice still reloads
     * the current tab.
     */
    private void updateMenu() {
        mImgPopupOff.setVisibility(View.VISIBLE);
        mImgPopupOn.setVisibility(View.GONE);
        // Example: type 5 with mEvCare 12 shows the upkeep label followed by (12); with mEvCare 0
        // it shows only the label.
        switch (mSelectType) {
            case 0:
                if (mEvAllCount == 0) {
                    mTextScreen.setText("全部");
                } else {
                    mTextScreen.setText("全部" + "(" + mEvAllCount + ")");
                }
                break;
            case 5:
                if (mEvCare == 0) {
                    mTextScreen.setText("保养");
                } else {
                    mTextScreen.setText("保养" + "(" + mEvCare + ")");
                }
                break;
            case 4:
                if (mEvFix == 0) {
                    mTextScreen.setText("维修");
                } else {
                    mTextScreen.setText("维修" + "(" + mEvFix + ")");
                }

                break;
            default:
                break;
        }
        // This static value outlives the screen; onDestroy sets it back to 0.
        EvJobListRequest.myjobstate = mSelectType;
        updateViewPager();
    }


    /**
     * Resets every fragment to page 1 with refresh allowed, but only the fragment at
     * mColumnSelectIndex reloads now; the others reload when onPageSelected calls
     * getDataFromActivity on them.
     */
    private void updateViewPager() {
        for (int i = 0; i < mFragmentlist.size(); i++) {
            EvJobListFragment frag = (EvJobListFragment) mFragmentlist.get(i);
            frag.mEnableRefresh = true;
            frag.pagenuber = 1;
            mIsRefresh = true;
            if (mColumnSelectIndex == i) {
                frag.getDataFromActivity();
            }
        }
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        // A newly created job reloads the current tab; the offline sync callback event enables the
        // sync button again.
        switch (action.getType()) {
            case EV_CREATE_JOB:
                updateViewPager();
                break;
            case EV_SYNC_OFFLINE_CALLBACK:
                mTvSync.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.activity_ev_Alltitle) {
            // Opens the popup under the tab line and swaps the arrow icons; updateMenu swaps them
            // back on dismiss.
            darkbg.setVisibility(View.VISIBLE);
            mPopupWindow.showAsDropDown(view, 0, 0);
            mImgPopupOff.setVisibility(View.GONE);
            mImgPopupOn.setVisibility(View.VISIBLE);
        } else if (id == R.id.container_all) {
            // Popup choices only change mSelectType and the marks in the popup; the lists reload
            // when the popup is dismissed.
            mSelectType = 0;
            updateSelectView();
        } else if (id == R.id.container_Upkeep) {
            mSelectType = 5;
            updateSelectView();
        } else if (id == R.id.container_fix) {
            mSelectType = 4;
            updateSelectView();
        } else if (id == R.id.menu_title) {
            startActivity(new Intent(this, EvCreateJobActivity.class));
        } else if (id == R.id.tv_ev_main_list_sync) {
            // Double taps are dropped before any state changes.
            if (ButtonUtils.isFastDoubleClick(R.id.tv_ev_main_list_sync)) {
                return;
            }
            if (!NetWorkUtils.isNetOK(this)) {
                showToast("请联网后，再同步!");
                return;
            }

            // From here the sync button stays disabled until a terminal callback, or the
            // EV_SYNC_OFFLINE_CALLBACK event, enables it again.
            dialogOn("您正在同步数据！");
            mTvSync.setEnabled(false);

            //离线工单
            List<OfflineJobBean> offlineJobBeanList = OfflineJobService.getInstance().getEvOfflineJobList();
            // Offline jobs are submitted first; the subsystem request below starts in the same
            // click without waiting on this one.
            if (!CollectionUtils.isEmpty(offlineJobBeanList)) {
                if (offlineJobBeanList.size() > 0) {
                    new EvOfflineJobSyncRequest(mContext, offlineJobBeanList,
                            true, 9).commit();
                }
            }

            // 同步子系统数据，然后重新同步电梯工单列表和各个工单详情
            EvSubSystemService.getInstance().getSubSystemData(
                    new HttpRequestAbstractCallBack() {

                        @Override
                        public void onStartCallBack() {
                            dialogOn();
                        }

                        // A reply counts as valid only with code 0, non-null data and a non-null
                        // subsystem list; only then is the old cache cleared and the new JSON
                        // saved under the same URL key, so a bad reply never leaves that cache
                        // empty.
                        @Override
                        public void onSuccessCallBack(String jsonString) {
                            Log.d("EvSubSystemService", "子系统同步成功！");
                            // 解析json字符串
                            EvSubSystemAndFailureCauseBean bean = JSON.parseObject(
                                    jsonString, EvSubSystemAndFailureCauseBean.class);
                            // 数据有效时更新缓存
                            if (bean != null && bean.code == 0 && bean.data != null
                                    && bean.data.liftSubSystemDtoList != null) {
                                // 清除子系统和故障原因的缓存
                                DaoUtils.clearCacheData(ElevCacheConstant.URL_GET_SUB_SYSTEM_AND_FAILURE_CAUSE);
                                // 保存子系统和故障原因
                                DaoUtils.saveCacheData(
                                        ElevCacheConstant.URL_GET_SUB_SYSTEM_AND_FAILURE_CAUSE,
                                        ElevCacheConstant.EvSubSystemName, jsonString);
                            } else {
                                showToast(R.string.http_failure);
                            }
                            // As on failure, an invalid reply keeps the old subsystem cache and
                            // the job list and details are still synced again.
                            //清除电梯工单列表缓存
                            EvJobListDao.clearCacheData("elev/order/list");
                            // 清除所有的单个工单缓存
                            EvJobDetailDao.packageDeleteCacheByKey();
                            EvJobDetailDao.deleteEvJobDetailCache();

                            //同步电梯列表，重新保存。
                            initSyncParams();
                            // initSyncParams must run before this, so that the walk starts at page
                            // 1 of filter 0 with NO_GRAB_LIST and an empty page store.
                            syncPlanDataTest();

                        }

                        @Override
                        public void onFailureCallBack(HttpException error,
                                                      String msg) {
                            // Same clearing and relisting as on success; only the subsystem cache
                            // is left as it was.
                            showToast(msg);
                            //清除电梯工单列表缓存
                            EvJobListDao.clearCacheData("elev/order/list");
                            // 清除所有的单个工单缓存
                            EvJobDetailDao.packageDeleteCacheByKey();
                            EvJobDetailDao.deleteEvJobDetailCache();
                            //初始化同步参数
                            initSyncParams();
                            //同步电梯列表，重新保存。
                            syncPlanDataTest();
                        }

                    });
        }
    }


    /**
     * Running count of list pages received, used only in a log line; the post-increment logs 0 for
     * the first page.
     */
    private int allPageNum;

    /**
     * Puts the list walk back at its first step: filter 0, list type NO_GRAB_LIST, page 1 of 1,
     * ten items per page, and no pages or detail replies counted.
     */
    private void initSyncParams() {
        pageNum = 1;
        pageCount = 1;
        pageSize = 10;
        typeindex = NO_GRAB_LIST;
        myjobstate = 0;
        mAllEvDetailCount = 0;
        allPageNum = 0;
        fileAllJsons.clear();
    }

    /**
     * Detail replies received, successes and failures alike; compared with fileCount when the
     * detail walk ends.
     */
    private int mAllEvDetailCount;//单个电梯总数

    /**
     * State of the list walk, shared by syncPlanDataTest across its chained calls; these fields
     * are separate from the static EvJobListRequest.myjobstate used by the tabs.
     */
    private int pageNum = 1;
    private int pageCount = 1;
    private int pageSize = 10;
    private int typeindex = NO_GRAB_LIST;
    private int myjobstate = 0;
    /**
     * JSON of every list page, in the order received, later replayed to request details.
     */
    private List<String> fileAllJsons = new ArrayList<>();

    /**
     * Walks the list endpoint as a chain: each success saves its page and issues the next request,
     * so only one request is in flight at a time. The order is all pages of (0, NO_GRAB_LIST),
     * then (0, NOT_GETORDERS_LIST), then (5, NO_GRAB_LIST), then (5, NOT_GETORDERS_LIST), after
     * which the detail walk starts over fileAllJsons.
     */
    private void syncPlanDataTest() {
        new EvJobListRequest().getOrderLiftList(myjobstate, typeindex, pageNum, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(String jsonString) {
                OrderListEntity orderListEntity;

                // Only the first page sets pageCount; it stays 1 when the body is null or
                // totalCount is 0, so that pair ends after one page. Example: a pageCount of 3
                // makes the walk request pages 1, 2 and 3 before switching pair.
                if (pageNum == 1) {
                    if (jsonString != null) {
                        orderListEntity = JSON.parseObject(jsonString, OrderListEntity.class);
                        OrderListEntity.DataEntity data = orderListEntity.data;
                        long totalCount = data != null ? data.totalCount : 0;
                        if (totalCount > 0) {
                            //获取列表总页数
                            pageCount = Util.getPageTotal((int) totalCount, pageSize);
                        }
                    }
                }
                Log.d("readEvJobListSyncFile", "==readEvJobListSyncFile=pageNum==" + allPageNum++);

                //保存当前页的jsonString
                fileAllJsons.add(jsonString);

                // Pages are cached by filter, list type and page number; the page is added to
                // fileAllJsons before the save result is known.
                boolean resultState = EvJobListDao.saveCacheData("elev/order/list",
                        "" + myjobstate, "" + typeindex, "" + pageNum, jsonString);
                // Only the save result of a pair's last page decides whether the walk goes on; a
                // failed save there ends the sync with a failure toast.
                if (pageNum < pageCount) {
                    pageNum++;
                    syncPlanDataTest();
                } else if (resultState) {
                    // After NO_GRAB_LIST, the same filter is walked again with NOT_GETORDERS_LIST
                    // from page 1.
                    if (typeindex == NO_GRAB_LIST) {
                        switch (myjobstate) {
                            //全部
                            case 0:
                                Log.d("myjobstate===", "全部(已接单)数据同步成功");
                                break;
                            case 5://保养工单
                                Log.d("myjobstate===", "保养工单(已接单)数据同步成功");
                                break;
                            default:
                                break;
                        }
                        //已接单同步完，继续同步处理中的工单。
                        pageNum = 1;
                        pageCount = 1;
                        typeindex = NOT_GETORDERS_LIST;
                        syncPlanDataTest();
                    } else if (typeindex == NOT_GETORDERS_LIST) {
                        switch (myjobstate) {
                            //全部
                            case 0:
                                // Once filter 0 has finished both list types, filter 5 starts
                                // again at NO_GRAB_LIST page 1.
                                Log.d("myjobstate===", "全部(处理中)数据同步成功");
                                //同步完全部，继续同步保养。
                                myjobstate = 5;
                                pageNum = 1;
                                pageCount = 1;
                                typeindex = NO_GRAB_LIST;
                                syncPlanDataTest();
                                break;
                            case 5://保养工单
                                // The last pair is done: fileCount is set to the number of stored
                                // pages and the detail walk starts at the first page.
                                Log.d("myjobstate===", "保养工单(处理中)数据同步成功");
                                //列表同步完，开始逐页同步工单详情。
                                evJobListSyncItemIterator = fileAllJsons.iterator();
                                fileCount = fileAllJsons.size();
                                Log.d("doNextTask", "==fileCount=＝＝数据同步开始＝＝===" + fileCount);
                                doNextTask_handler();
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    mTvSync.setEnabled(true);
                    dialogOff();
                    showToast("数据同步失败");
                }
            }

            @Override
            public void onCacheCallBack(String jsonString) {
            }

            // A failed list page stops the walk at once: pages already cached stay, the button is
            // enabled again and the dialog is closed.
            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                showToast("列表===" + msg);
                Log.d("myjobstate=error==", "列表===" + msg);
                mTvSync.setEnabled(true);
                dialogOff();
                //错误提示
                showToast(msg);
            }
        });
    }

    /**
     * 设置百分比
     */
    private void setDialogPercent() {
        // The cast makes the division floating-point, and no fraction digits are kept: page 1 of 3
        // gives 33.33, shown as 33, and page 2 of 4 gives 50. Nothing is shown when mProgress is
        // null.
        NumberFormat percent = NumberFormat.getInstance();
        percent.setMaximumFractionDigits(0);
        String value = percent.format((float) pageNum / pageCount * 100);
        if (mProgress != null) {
            mProgress.setLabel("已下载" + value + "%");
        }
    }

    /**
     * Issues one detail request per stored page in a single loop without waiting for replies, then
     * points the iterator back at the first page. Each page must parse with non-null data and a
     * non-null list, as nothing here checks for null.
     */
    private void readEvJobListSyncFiles() {
        fileCount = fileAllJsons.size();
        for (String jsonString : fileAllJsons) {
            OrderListEntity orderListEntity = JSON.parseObject(jsonString, OrderListEntity.class);
            List<OrderListEntity.DataEntity.OrderLiftVoListEntity> orderLiftVoListEntityList = orderListEntity.data.orderLiftVoList;
            // 获取当前所有需要请求的id
            List<String> jobIdsFinal = new ArrayList<>();
            for (OrderListEntity.DataEntity.OrderLiftVoListEntity bean : orderLiftVoListEntityList) {
                jobIdsFinal.add(bean.orderId + "");
            }
            getEvJobDetailDataList(jobIdsFinal);
        }
        evJobListSyncItemIterator = fileAllJsons.iterator();
    }

    /**
     * Cursor over fileAllJsons for the detail walk; set when the list walk ends.
     */
    private Iterator<String> evJobListSyncItemIterator;
    /**
     * Number of stored list pages, which is also the number of detail requests the walk makes when
     * no page is skipped.
     */
    int fileCount;

    /**
     * Requests details for one page's order ids in a single batch. Success and failure both count
     * the reply and call doNextTask_handler, so a failed page does not stop the walk; only a
     * success stores details.
     */
    private void getEvJobDetailDataList(final List<String> jobidsFinal) {
        EvJobDetailRequest.getInstance().getEvJobDetailDataList(jobidsFinal, new
                HttpRequestAbstractCallBack() {

                    @Override
                    public void onStartCallBack() {
                        super.onStartCallBack();
                    }

                    @Override
                    public void onSuccessCallBack(String jsonString) {
                        super.onSuccessCallBack(jsonString);
                        mAllEvDetailCount++;
                        initJobDetaiListlData(jsonString);
                        doNextTask_handler();
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        super.onFailureCallBack(error, msg);
                        mAllEvDetailCount++;

                        doNextTask_handler();
                        Log.d("myjobstate=error==", error + "===error===" + jobidsFinal + "==getEvJobDetailDataList===" + msg);
                        //错误提示
                        showToast("getEvJobDetailDataList==" + getString(R.string.http_failure));
                    }

                    @Override
                    public void onCacheCallBack(String jsonString) {
                        super.onCacheCallBack(jsonString);
                    }
                }
        );
    }

    /**
     * Joins the ids with a comma after each one, including the last: [12, 34] gives "12,34," and
     * an empty list gives "". The size passed to StringBuilder only sets its starting capacity.
     */
    private String OrderListParseStr(List<String> orderIds) {
        StringBuilder builder = new StringBuilder(orderIds.size());
        for (String orderId : orderIds) {
            builder.append(orderId).append(",");
        }
        return builder.toString();
    }

    /**
     * Page JSON currently being processed by the detail walk.
     */
    private String mCurrentJobListSyncItem;

    /**
     * Recurses straight after issuing each request, so all remaining pages are requested back to
     * back and the finishing branch runs before their replies arrive; each reply still calls
     * doNextTask_handler on the same iterator.
     */
    private void doNextTask() {
        if (evJobListSyncItemIterator.hasNext()) {
            mCurrentJobListSyncItem = evJobListSyncItemIterator.next();
            OrderListEntity orderListEntity = JSON.parseObject(mCurrentJobListSyncItem, OrderListEntity.class);
            List<OrderListEntity.DataEntity.OrderLiftVoListEntity> orderLiftVoListEntityList = orderListEntity.data.orderLiftVoList;
            // 获取当前所有需要请求的id
            List<String> jobIdsFinal = new ArrayList<>();
            for (OrderListEntity.DataEntity.OrderLiftVoListEntity bean : orderLiftVoListEntityList) {
                jobIdsFinal.add(bean.orderId + "");
            }
            getEvJobDetailDataList(jobIdsFinal);
            doNextTask();
        } else {
            Log.d("doNextTask", fileCount + "==fileCount=＝＝数据同步完毕＝＝=mAllEvDetailCount===" + mAllEvDetailCount);
            if (fileCount == mAllEvDetailCount) {
                mTvSync.setEnabled(true);
                showToast("数据同步完毕");
                dialogOff();
            } else {
                mTvSync.setEnabled(true);
                showToast("数据同步完毕");
                dialogOff();
            }
        }
    }

    /**
     * Advances the detail walk by one page: it takes the next stored page, collects its order ids
     * and issues one batch request whose callback calls back here. When the pages run out it
     * enables the sync button, shows the done toast and closes the dialog.
     */
    private void doNextTask_handler() {
        if (evJobListSyncItemIterator.hasNext()) {
            mCurrentJobListSyncItem = evJobListSyncItemIterator.next();
            OrderListEntity orderListEntity = JSON.parseObject(mCurrentJobListSyncItem, OrderListEntity.class);
            // A page that parses to null or has null data is skipped at once, without a request or
            // a count, so mAllEvDetailCount then ends below fileCount.
            if (orderListEntity == null || orderListEntity.data == null) {
                doNextTask_handler();
                return;
            }
            List<OrderListEntity.DataEntity.OrderLiftVoListEntity> orderLiftVoListEntityList = orderListEntity.data.orderLiftVoList;
            // 获取当前所有需要请求的id
            List<String> jobIdsFinal = new ArrayList<>();
            for (OrderListEntity.DataEntity.OrderLiftVoListEntity bean : orderLiftVoListEntityList) {
                jobIdsFinal.add(bean.orderId + "");
            }
            // 下一页在详情请求回调后继续
            getEvJobDetailDataList(jobIdsFinal);
        } else {
            Log.d("doNextTask", fileCount + "==fileCount=＝＝数据同步完毕＝＝=mAllEvDetailCount===" + mAllEvDetailCount);
            if (fileCount == mAllEvDetailCount) {
                mTvSync.setEnabled(true);
                showToast("数据同步完毕");
                dialogOff();
            } else {
                mTvSync.setEnabled(true);
                showToast("数据同步完毕");
                dialogOff();
            }
        }
    }

    /**
     * Stores each order's detail from a batch reply under its orderId. A non-zero code shows the
     * failure toast and stores nothing; null data or an empty list stores nothing and shows no
     * message.
     */
    private void initJobDetaiListlData(String jsonString) {
        //将json转换成bean对象
        OrderDetailsListEntity orderDetailsListEntity = JSON.parseObject(jsonString, OrderDetailsListEntity.class);
        //判断是不是为0 表示正常
        if (orderDetailsListEntity.code != 0) {
            showToast(R.string.http_failure);
            return;
        }
        if (orderDetailsListEntity.data == null)
            return;
        List<OrderDetailsEntity.DataEntity> fmOrderDetailRespDataList =
                orderDetailsListEntity.data.fmOrderDetailRespDataList;
        if (CollectionUtils.isEmpty(fmOrderDetailRespDataList)) {
            Log.d("initJobDetaiListlData", "fmOrderDetailRespDataList===" + fmOrderDetailRespDataList);
            return;
        }
        // Entries without an orderDetail are only logged; each stored value is the whole entry
        // serialized again to JSON, keyed by the orderId as a string, so 1024 becomes the key
        // "1024".
        for (OrderDetailsEntity.DataEntity orderDetailsEntity : fmOrderDetailRespDataList) {
            if (orderDetailsEntity != null && orderDetailsEntity.orderDetail != null) {
                int jobId = orderDetailsEntity.orderDetail.orderId;
                // 保存单个工单详情缓存
                String jobSting = JSON.toJSONString(orderDetailsEntity);
                EvJobDetailDao.saveEvJobDetailCache(jobId + "", jobSting);
            } else {
                Log.d("initJobDetaiListlData", "orderDetailsEntity.data===" + orderDetailsEntity);
                if (orderDetailsEntity != null) {
                    Log.d("initJobDetaiListlData", "orderDetailsEntity.data.orderDetail===" + orderDetailsEntity.orderDetail);
                }
            }
        }
    }

    /**
     * Marks the chosen row in the popup by disabling its label and showing its check image, sets
     * the other two rows the opposite way, and relabels the header. It does not reload any list;
     * that waits for updateMenu on dismiss. A type other than 0, 4 or 5 changes nothing.
     */
    private void updateSelectView() {
        switch (mSelectType) {
            case 0:
                if (mEvAllCount == 0) {
                    mTextScreen.setText("全部");
                } else {
                    mTextScreen.setText("全部" + "(" + mEvAllCount + ")");
                }
                mTextAll.setEnabled(false);
                mImageAll.setVisibility(View.VISIBLE);

                mTextbaoyang.setEnabled(true);
                mImagebaoyang.setVisibility(View.GONE);

                mTextweixiu.setEnabled(true);
                mImageweixiu.setVisibility(View.GONE);

                break;
            case 5:
                if (mEvCare == 0) {
                    mTextScreen.setText("保养");
                } else {
                    mTextScreen.setText("保养" + "(" + mEvCare + ")");
                }
                mTextAll.setEnabled(true);
                mImageAll.setVisibility(View.GONE);

                mTextbaoyang.setEnabled(false);
                mImagebaoyang.setVisibility(View.VISIBLE);

                mTextweixiu.setEnabled(true);
                mImageweixiu.setVisibility(View.GONE);

                break;
            case 4:
                if (mEvFix == 0) {
                    mTextScreen.setText("维修");
                } else {
                    mTextScreen.setText("维修" + "(" + mEvFix + ")");
                }
                mTextAll.setEnabled(true);
                mImageAll.setVisibility(View.GONE);

                mTextbaoyang.setEnabled(true);
                mImagebaoyang.setVisibility(View.GONE);

                mTextweixiu.setEnabled(false);
                mImageweixiu.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }


    /**
     * Sync button, disabled while a sync runs.
     */
    private TextView mTvSync;

    /**
     * First tab that setTabCount relabels.
     */
    private final int START_INDEX = 0;

    /**
     * 设置scrollView的标题数量
     */
    public void setTabCount(long numals, long unnumals1, long unnumals2, long unnumals3,
                            long unnumals4, long unnumals5, long selectCount) {
        // Counts arrive for the six tabs in order, plus selectCount for the active filter. Nothing
        // happens before initViewPager has created the adapter.
        if (mjobLFAdapter == null)
            return;
        for (int i = START_INDEX; i < mTabs.length; i++) {
            mTabs[i] = (TextView) mLinearTitles.getChildAt(i);
            String counttabs = mTabs[i].getText().toString();
            int leftIndex = counttabs.indexOf("(");
            int rightIndex = counttabs.indexOf(")");
            // Each label must already contain "(": the text before it is kept and the count
            // replaced, so a label Name(3) given 7 becomes Name(7). A label without "(" makes
            // indexOf return -1 and substring throw. Tabs past index 5 keep their text.
            String countSpecicalString = counttabs.substring(0, leftIndex);

            switch (i) {
                case START_INDEX:
                    mTabs[i].setText(countSpecicalString + "(" + numals + ")");
                    break;
                case START_INDEX + 1:
                    mTabs[i].setText(countSpecicalString + "(" + unnumals1 + ")");
                    break;
                case START_INDEX + 2:
                    mTabs[i].setText(countSpecicalString + "(" + unnumals2 + ")");
                    break;
                case START_INDEX + 3:
                    mTabs[i].setText(countSpecicalString + "(" + unnumals3 + ")");
                    break;
                case START_INDEX + 4:
                    mTabs[i].setText(countSpecicalString + "(" + unnumals4 + ")");
                    break;
                case START_INDEX + 5:
                    mTabs[i].setText(countSpecicalString + "(" + unnumals5 + ")");
                    break;
            }
        }

        // selectCount is stored for the active filter only, and the header always shows it, even
        // when it is 0, whereas updateMenu leaves out a zero count.
        switch (mSelectType) {
            case 0:
                mEvAllCount = selectCount;
                mTextScreen.setText("全部" + "(" + mEvAllCount + ")");
                break;
            case 4:
                mEvFix = selectCount;
                mTextScreen.setText("维修" + "(" + mEvFix + ")");
                break;
            case 5:
                mEvCare = selectCount;
                mTextScreen.setText("保养" + "(" + mEvCare + ")");
                break;
            default:
                break;
        }
    }

    /**
     * List type codes sent to the list endpoint during sync; for each filter the walk runs
     * NO_GRAB_LIST before NOT_GETORDERS_LIST.
     */
    private static final int NO_GRAB_LIST = 2;
    private static final int NOT_GETORDERS_LIST = 3;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The filter is static in EvJobListRequest, so it is put back to 0 here for whichever
        // screen uses it next.
        EvJobListRequest.myjobstate = 0;
        UserReportUtils.saveBusinessType("");

    }

    private boolean mIsNetWork;

    /**
     * 使用弱引用避免内存泄露
     */
    static class MyHandler extends Handler {
        //弱引用
        WeakReference<EvJobListActivity> activityWeakReference;

        /**
         * Holds the activity only weakly and, as a static nested class, keeps no hidden reference
         * to it.
         */
        MyHandler(EvJobListActivity evJobListActivity) {
            activityWeakReference = new WeakReference<EvJobListActivity>(evJobListActivity);
        }

        /**
         * Message 1 advances the detail walk by one page, but only while the activity has not been
         * collected.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EvJobListActivity evJobListActivity = activityWeakReference.get();
            if (evJobListActivity != null) {
                switch (msg.what) {
                    case 1:
                        evJobListActivity.doNextTask_handler();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private Map<String, Integer> mFailMap;
    private int mFailCount;
}
