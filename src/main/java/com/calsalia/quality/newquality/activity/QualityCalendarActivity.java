/*
 * Shows quality tasks on a calendar screen: a week strip, a drop-down month calendar, and five
 * tabbed task-list fragments that all follow one selected date. Optional template and region id
 * lists from the launching intent filter both the calendar-mark queries and the fragments.
 * getCalendarTask appends the days that have tasks into taskDateList, which feeds the marks on
 * both the week strip and the month view. doSelectDate is the single point where a chosen day
 * reaches the fragments, and the fragments report their counts back through setTabCount. The sync
 * button starts a sequential request chain: paged task download, CRM flag, problem labels, then
 * all responsible persons. Each stage starts the next only from its success callback, and any
 * failure closes the progress dialog and stops the chain.
 */
package com.calsalia.quality.newquality.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.application.QmConstant;
import com.calsalia.quality.newquality.adapter.BaseViewPagerFragmentAdapter;
import com.calsalia.quality.newquality.bean.ProblemLableBean;
import com.calsalia.quality.newquality.bean.QualityTaskLabelBean;
import com.calsalia.quality.newquality.bean.QualityTaskListBean;
import com.calsalia.quality.newquality.calendar.MonthDateView;
import com.calsalia.quality.newquality.calendar.WeekDayView;
import com.calsalia.quality.newquality.dao.CacheManagerDao;
import com.calsalia.quality.newquality.fragment.QualityTaskListFragment;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.calsalia.quality.newquality.utils.QmUserUtils;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.user.QmRegionTreeChildBean;
import com.selvevio.plugin.common.library.user.QmTaskTemplateBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.PermissionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.FontUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 品质日历
 */
public class QualityCalendarActivity extends QdBaseActivity implements View.OnClickListener {


    private TabLayout mTabLayout;
    private ViewPager mViewpager;
    private List<Fragment> mFragments;
    private BaseViewPagerFragmentAdapter mPagerAdapter;
    /**
     * Days that have tasks, as yyyy-MM-dd strings. Every successful calendar query appends to this
     * list and nothing here removes entries, so marks from earlier months stay and repeated
     * queries can add duplicates.
     */
    private ArrayList<String> taskDateList;
    private RelativeLayout mRlDateTitle;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private PopupWindow popupWindow;
    private WeekDayView mWeekDayView;
    private ImageButton mIvArrow;
    /**
     * Touch Y positions recorded on ACTION_DOWN and ACTION_UP inside the month popup; their
     * difference decides whether the gesture counts as a swipe that closes it.
     */
    private int downY;
    private int upY;
    private MonthDateView mMonthDateView;
    private int tabPosition;//当前日历选中的是第几个Tab
    private String selectedDate; // 记录筛选的日期yyyy-MM-dd
    private List<String> mRegionIdList;
    private List<String> mRouTemplateIdList;
    private ImageView mIvAddTask;
    private PopupWindow addPopupWindow;
    /**
     * Minimum gap in milliseconds between the add popup being dismissed and a new showAddPop
     * opening it again.
     */
    private final  int mInterval = 200;
    /**
     * Set in the add popup's dismiss listener and compared against the current time in showAddPop.
     */
    private long mDissmissTime;
    private ImageView mIvSync;
    private ImageView mIvSearch;
    /**
     * pageSize and type are assigned only by initSyncParams and are read by every paged sync
     * request.
     */
    private int pageSize;
    private int type;
    private Dialog downloadDialog;
    private ImageView mtvSelectMainTemplate;
    /**
     * Template and project lists loaded in onQdCreate; together they decide whether the
     * main-template button is shown and where tapping it leads.
     */
    List<QmTaskTemplateBean> mTemplateList=new ArrayList<>();
    List<QmRegionTreeChildBean> mALlProjectList =new ArrayList<>();
    /**
     * Loads the layout and the template and project lists, and asks for any location permissions
     * that are still missing.
     */
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_quality_calendar);
        checkPermission();
        mTemplateList=QmUserUtils.getTemplateList();
        mALlProjectList =QmUserUtils.getRegiontreeAllProjects();
    }

    private static final int PERMISON_REQUEST_CODE = 0;
    /**
     * Requests only the location permissions that are still denied, so nothing is requested when
     * all of them are already granted; the answer arrives in onRequestPermissionsResult under
     * PERMISON_REQUEST_CODE.
     */
    private void checkPermission() {
        List<String> deniedPermission = PermissionUtils.findDeniedPermissions(this,PermissionUtils.LOCATION_PERMISSIONS);
        if (deniedPermission != null && deniedPermission.size() > 0) {
            ActivityCompat.requestPermissions(this,deniedPermission.toArray(new String[deniedPermission.size()]), PERMISON_REQUEST_CODE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the result for our own request code is checked; when verifyPermissions returns
        // false, a location-failure toast is shown and the screen keeps working.
        if (requestCode == PERMISON_REQUEST_CODE) {
            boolean flag = PermissionUtils.verifyPermissions(grantResults);
            if(!flag)
            {
                ToastUtil.show(mContext, StringUtils.getString(R.string.qm_new_get_location_failure));
            }
        }
    }

    @Override
    protected void initView() {
        mRlDateTitle = (RelativeLayout) findViewById(R.id.rl_date_title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvAddTask = (ImageView) findViewById(R.id.iv_add_task);
        mIvSync = (ImageView) findViewById(R.id.iv_sync);
        mIvSearch = (ImageView) findViewById(R.id.iv_search);
        mWeekDayView = (WeekDayView) findViewById(R.id.week_day_view);
        mIvArrow = (ImageButton) findViewById(R.id.iv_arrow);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mtvSelectMainTemplate = (ImageView) findViewById(R.id.tv_select_main_template);
        // The header starts out showing the current year and month; later it is set from the
        // selected date, cut at its last "-".
        mTvTitle.setText(TimeUtils.getDate("yyyy-MM"));
        mWeekDayView.setOnDayClick(new WeekDayView.DayClick() {
            @Override
            public void onClickDay(String date) {
                if(date != null) {
                    // Cutting at the last "-" turns a yyyy-MM-dd date into yyyy-MM, so tapping a
                    // day in another month also updates the header month.
                    mTvTitle.setText(date.substring(0,date.lastIndexOf("-")));
                }
                // false because the tap came from the week strip itself, so its week does not need
                // to be rebuilt; only the selection and the fragments are updated.
                doSelectDate(date,false);
            }

            @Override
            public void onShowCalendar() {
                // Unlike the arrow button, this path opens the month popup without hiding the add
                // and sync icons.
                showCalendarDialog();
            }
        });
        checkSelectTemplateDisplay();
    }
    /**
     * Sets whether the main-template button is shown. It is visible when there is more than one
     * template; otherwise it is visible only if the all-projects list has entries.
     */
    private void checkSelectTemplateDisplay()
    {
        if(!CollectionUtils.isEmpty(mTemplateList))
        {
            // Inside this branch the list is known to be non-empty, so only a size other than one
            // makes the button visible here.
            if(CollectionUtils.isEmpty(mTemplateList) || mTemplateList.size()!=1)
                mtvSelectMainTemplate.setVisibility(View.VISIBLE);
            else
            {
                if(!CollectionUtils.isEmpty(mALlProjectList) || mALlProjectList.size()>1)
                    mtvSelectMainTemplate.setVisibility(View.VISIBLE);
                else
                    mtvSelectMainTemplate.setVisibility(View.GONE);
            }
        }
        else
        {
            if(!CollectionUtils.isEmpty(mALlProjectList) || mALlProjectList.size()>1)
                mtvSelectMainTemplate.setVisibility(View.VISIBLE);
            else
                mtvSelectMainTemplate.setVisibility(View.GONE);
            }
    }
    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mIvAddTask.setOnClickListener(this);
        mIvArrow.setOnClickListener(this);
        mIvSync.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mtvSelectMainTemplate.setOnClickListener(this);
    }

    /**
     * Sets today as the selected date, reads the optional filter lists from the intent, and
     * queries marks for the months in the current week. It then builds the five fragments. When an
     * extra is absent, its filter list stays null and is passed on as null.
     */
    @Override
    protected void getData() {
        taskDateList = new ArrayList<>();
        selectedDate = TimeUtils.getDate("yyyy-MM-dd");
        if (getIntent().hasExtra("rouTemplateIdList")) {
            mRouTemplateIdList = getIntent().getStringArrayListExtra("rouTemplateIdList");
        }
        if (getIntent().hasExtra("regionIdList")) {
            mRegionIdList = getIntent().getStringArrayListExtra("regionIdList");
        }
        requestData();
        // 初始化Fragment 数据
        initViewPager();
        FontUtil.updateRedDot("qualityNum");
    }

    /**
     * Collects the distinct year-month prefixes of the week strip's dates and queries marks once
     * for each. A week that crosses a month boundary therefore sends two queries.
     */
    private void requestData() {
        ArrayList<String> weekList = new ArrayList<>();
        if (null != mWeekDayView) {
            List<String> weekDates = mWeekDayView.getWeekDates();
            for (String temDate : weekDates) {
                // Each week date is cut at its last "-", so yyyy-MM-dd becomes a yyyy-MM key; the
                // contains check lets a week inside one month produce a single key.
                String strDate = temDate.substring(0, temDate.lastIndexOf("-"));
                if (!weekList.contains(strDate)) {
                    weekList.add(strDate);
                }
            }
        }
        if (!weekList.isEmpty()) {
            for (String item : weekList) {
                // null as the month view means the results only update the week strip; the month
                // popup passes its own view to have it marked as well.
                getCalendarTask(TimeUtils.getDate(item), null);
            }
        }
    }

    /**
     * Queries which days of the given month have tasks, using the current filter lists. It
     * converts each returned timestamp to yyyy-MM-dd, appends the results to taskDateList, and
     * redraws the week strip and, when one is given, the month view.
     */
    private void getCalendarTask(String yearmonth, final MonthDateView monthDateView) {

        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_QUERY_CALENDAR_TASK, StringUtils.getString(R.string.qm_new_job_calendar), ReportBusinessType.NewQM.name());
        QualityRequest.queryCalendarDetail(yearmonth, mRouTemplateIdList, mRegionIdList, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                // Each call opens the shared progress dialog; success and failure both close it.
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String msg) {
                dialogOff();
                QualityTaskLabelBean taskLabelBean = JSON.parseObject(msg, QualityTaskLabelBean.class);
                // An empty or missing date list leaves taskDateList and both views untouched.
                if (taskLabelBean != null && taskLabelBean.getData() != null && !CollectionUtils.isEmpty(taskLabelBean.getData().getDateList())) {
                    List<String> dateList = taskLabelBean.getData().getDateList();
                    for (int i = 0; i < dateList.size(); i++) {
                        // Each entry from the server is converted with changeTampToDate into the
                        // same yyyy-MM-dd form the calendar views compare against.
                        taskDateList.add(TimeUtils.changeTampToDate("yyyy-MM-dd", dateList.get(i)));
                    }
                    if (null != mWeekDayView && !taskDateList.isEmpty()) {
                        // The whole accumulated list is passed each time, so days marked from
                        // earlier months stay marked.
                        mWeekDayView.setTaskListDate(taskDateList);
                        mWeekDayView.refreshUI();
                    }
                    if (monthDateView != null && !taskDateList.isEmpty()) {
                        monthDateView.setDaysHasThingList(taskDateList);
                        monthDateView.invalidate();
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String msg) {
                dialogOff();
                // On failure the server message is shown and the existing marks stay as they are.
                showToast(msg);
            }
        });
    }

    /**
     * 初始化Fragment 数据
     */
    private void initViewPager() {
        mFragments = new ArrayList<>();
        // Builds one fragment per tab index 0 to 4. Each starts on today's date with the current
        // filter lists, and the index is passed in so each fragment can tell which tab it serves.
        for (int i = 0; i < 5; i++) {

            mFragments.add(QualityTaskListFragment.newInstance(TimeUtils.getDate("yyyy-MM-dd"), i, mRouTemplateIdList, mRegionIdList));
        }
        List<String> titleList = new ArrayList<>();
        titleList.add(StringUtils.getString(R.string.qm_task_list_title_undone));
        titleList.add(StringUtils.getString(R.string.qm_task_list_title_finish));
        titleList.add(StringUtils.getString(R.string.qm_task_list_title_all));
        titleList.add(StringUtils.getString(R.string.qm_task_list_title_create));
        titleList.add(StringUtils.getString(R.string.qm_task_list_title_execute));
        // Titles are passed as null because each tab's label is written into its custom view below
        // instead.
        mPagerAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager(), mFragments, null);
        // A limit of five keeps all pages alive, so doSelectDate can reach every fragment in
        // mFragments, not only the visible one.
        mViewpager.setOffscreenPageLimit(5);
        mViewpager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewpager);
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.pc_tab_custom_num_item);
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tvTitle = (TextView) customView.findViewById(R.id.tv_tab_title);
                    TextView tvNum = (TextView) customView.findViewById(R.id.tv_tab_num);
                    tvTitle.setText(titleList.get(i));
                    // Every tab count starts at (0) until a fragment reports a real count through
                    // setTabCount.
                    tvNum.setText("(0)");
                }
            }
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab index is stored so that the search screen opens with the same
                // tab.
                tabPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Tab的数量
     */
    public void setTabCount(long all, long finishCount, long doingCount, long unDoCount, long level) {
        // Writes the five counts, in argument order, into tabs 0 to 4, each as "(n)". It does
        // nothing before initViewPager has created the adapter and tabs, and it skips any tab
        // whose custom view is missing.
        if (mPagerAdapter == null) {
            return;
        }
        if (mTabLayout == null) {
            return;
        }
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab == null || tab.getCustomView() == null) {
                continue;
            }
            TextView tvNum = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_num);
            switch (i) {
                case 0:
                    tvNum.setText("(" + all + ")");
                    break;
                case 1:
                    tvNum.setText("(" + finishCount + ")");
                    break;
                case 2:
                    tvNum.setText("(" + doingCount + ")");
                    break;
                case 3:
                    tvNum.setText("(" + unDoCount + ")");
                    break;
                case 4:
                    tvNum.setText("(" + level + ")");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Updates a single tab's count: only the tab whose index equals position gets "(count)". A
     * position outside 0 to 4 changes nothing.
     */
    public void setTabCount(long count, int position) {
        if (mPagerAdapter == null) {
            return;
        }
        if (mTabLayout == null) {
            return;
        }
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab == null || tab.getCustomView() == null) {
                continue;
            }
            TextView tvNum = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_num);
            if (i == position) {
                tvNum.setText("(" + count + ")");
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back first closes whichever popup is open, the month calendar before the add menu, and
        // finishes the activity only when neither is showing.
        if (id == R.id.iv_back) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else if (addPopupWindow != null && addPopupWindow.isShowing()) {
                addPopupWindow.dismiss();
            } else {
                finish();
            }

        } else if (id == R.id.iv_add_task) {
            showAddPop();
        } else if (id == R.id.iv_arrow) {
            // The add and sync icons are hidden while the month popup is open; the popup's dismiss
            // listener shows them again.
            mIvAddTask.setVisibility(View.GONE);
            mIvSync.setVisibility(View.GONE);
            showCalendarDialog();
        } else if (id == R.id.iv_sync) {
            // For APN types 2 and 3, the sync waits for the user to confirm a dialog that uses the
            // mobile-network download string; for any other type it starts at once.
            if (NetWorkUtils.getAPNType(mContext) == 2 || NetWorkUtils.getAPNType(mContext) == 3) {
                downloadDialog = DialogUtil.showConfirm(mContext, Util.getString(R.string.qm_download_data_use_mobile_network),
                        new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                dialog.dismiss();
                                // The progress text is built by placing today's date, in the given
                                // pattern, into the sync message format. initSyncParams must run
                                // before the first page request, because paging reads and updates
                                // the fields it resets.
                                String currentDate = TimeUtils.getDate("yyy年MM月dd日");
                                dialogOn(String.format(StringUtils.getString(R.string.qm_new_sync_data), currentDate));
                                initSyncParams();
                                syncGetAllQualityTaskList();
                            }
                        });
            } else {
                String currentDate = TimeUtils.getDate("yyy年MM月dd日");
                dialogOn(String.format(StringUtils.getString(R.string.qm_new_sync_data), currentDate));
                initSyncParams();
                syncGetAllQualityTaskList();
            }
        } else if (id == R.id.iv_search) {//搜索
            // The search screen gets the selected date, the current tab and the filter lists, so
            // it opens on the same context.
            IntentUtil.startQualityTaskSearchActivity(mContext, selectedDate, tabPosition, mRouTemplateIdList, mRegionIdList);
        } else if (id == R.id.tv_select_main_template) {
            // With more than one template, the user is sent to the template picker and an event is
            // posted. The calendar then finishes, so a new selection starts a fresh screen.
            if (!CollectionUtils.isEmpty(mTemplateList)&&mTemplateList.size()>1)
            {
                Intent intent=new Intent(QualityCalendarActivity.this, QualityTaskTemplateActivity.class);
                startActivity(intent);
                EventAction eventAction = new EventAction(EventType.QM_RETURN_TEMPLATE_FROM_CALENDAR);
                EventBus.getDefault().post(eventAction);
                finish();
            }
            else if((CollectionUtils.isEmpty(mTemplateList) || !CollectionUtils.isEmpty(mTemplateList) && mTemplateList.size()==1) && (!CollectionUtils.isEmpty(mALlProjectList) || mALlProjectList.size()>1))
            {

                // Reached when there is at most one template and the project list has entries; the
                // region-tree event is posted and the calendar finishes. In any other case the tap
                // does nothing.
                EventAction eventAction = new EventAction(EventType.QM_RETURN_REGIONTREE_FROM_CALENDAR);
                EventBus.getDefault().post(eventAction);
                finish();
            }
        }
    }

    private void showAddPop() {
        // Opens only if at least mInterval ms have passed since the last dismiss. Because the
        // popup closes on outside touches, this keeps the same tap on the add icon from closing it
        // and reopening it at once.
        if (System.currentTimeMillis() - mDissmissTime > mInterval) {
            if (addPopupWindow == null) {
                View view = View.inflate(mContext, R.layout.qm_popup_window_add_leave, null);
                // The popup is built on first use with its click handlers and dismiss listener;
                // later calls reuse it and only show it again.
                addPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The transparent background together with outside-touchable lets a touch outside
                // the popup dismiss it.
                addPopupWindow.setOutsideTouchable(true);
                addPopupWindow.setContentView(view);
                LinearLayout mAddTaskLayout = (LinearLayout) view.findViewById(R.id.ll_add_temporary_task);
                LinearLayout mLeaveRequestLayout = (LinearLayout) view.findViewById(R.id.ll_leave_request);
                LinearLayout mApproveLayout = (LinearLayout) view.findViewById(R.id.ll_approve);
                mAddTaskLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addPopupWindow.dismiss();
                        Intent intent = new Intent(mContext, QualityCreateTaskActivity.class);
                        startActivity(intent);
                    }
                });
                mLeaveRequestLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addPopupWindow.dismiss();
                        IntentUtil.startQualityLeaveRequestActivity(mContext, null);
                    }
                });
                mApproveLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, QualityLeaveApprovalActivity.class);
                        startActivity(intent);
                        addPopupWindow.dismiss();
                    }
                });

                // Records the dismiss time that the interval check at the top of showAddPop
                // compares against.
                addPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mDissmissTime = System.currentTimeMillis();
                    }
                });

                // Drops below the add icon, shifted left by 150 px and down by 10 px.
                addPopupWindow.showAsDropDown(mIvAddTask, -150, 10);
            } else {
                addPopupWindow.showAsDropDown(mIvAddTask, -150, 10);
            }

        }
    }

    /**
     * Third step of the sync chain: reads data.flag from the CRM config response and saves it. It
     * then moves on to the problem labels.
     */
    private void getBuyCrmState() {
        LuacUtils.ins().doBuryPointRequest(QmConstant.NewQuality.URL_QUERY_CRM_CONFIG, StringUtils.getString(R.string.qm_new_task_detail_point_question_record), ReportBusinessType.NewQM.name());
        QualityRequest.queryCrmConfig(QmUserUtils.getOrganId(), new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String msg) {
                JSONObject json = null;
                try {
                    json = JSON.parseObject(msg);
                    // A missing data object or flag simply skips saving, and a JSON parse error is
                    // only printed; in both cases the chain still goes on to getProblemLables.
                    if (json.containsKey("data")) {
                        JSONObject data = json.getJSONObject("data");
                        if (data != null) {
                            if (data.containsKey("flag")) {
                                Boolean flag = data.getBoolean("flag");
                                QmUserUtils.saveCrmState(flag);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getProblemLables();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String msg) {
                // A failure here ends the chain: the dialog is closed, a failure toast is shown,
                // and the later steps never run.
                dialogOff();
                ToastUtil.show(mContext, Util.getString(R.string.qm_new_sync_data_failure));
            }
        });
    }

    /**
     * Fourth step of the sync chain: caches the raw problem-label response and starts fetching the
     * responsible persons.
     */
    private void getProblemLables() {
        QualityRequest.getProblemLables(new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String msg) {
                // The next request is started before this response is parsed, so a response that
                // does not parse into usable data still lets the chain finish.
                getAllResponsiblePerson();
                ProblemLableBean problemLableBean = JSON.parseObject(msg, ProblemLableBean.class);
                if (problemLableBean != null && problemLableBean.getData() != null) {

                    // The raw response text is cached under "problemLabel" only when its data part
                    // parsed to a non-null value.
                    CacheManagerDao.saveData("problemLabel", msg);
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String msg) {
                dialogOff();
                ToastUtil.show(mContext, Util.getString(R.string.qm_new_sync_data_failure));
            }
        });
    }

    // 从全部责任人拿到数据
    private void getAllResponsiblePerson() {
        // Last step of the sync chain: caches the raw list of all persons. This is the only
        // success path that closes the sync progress dialog and shows the success toast.
        QualityRequest.getUserAll(new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String msg) {
                CacheManagerDao.saveData("allPerson", msg);
                // The dialog is closed through dialogOff(1500) rather than immediately, unlike the
                // failure paths.
                dialogOff(1500);
                Log.d("HttpException" + "zhao==", Util.getString(R.string.qm_new_sync_data_success));
                ToastUtil.show(mContext,Util.getString(R.string.qm_new_sync_data_success));
            }

            @Override
            public void onFailureCallBack(HttpException exception, String msg) {
                dialogOff();
                ToastUtil.show(mContext, Util.getString(R.string.qm_new_sync_data_failure));
            }
        });
    }

    // 同步全部工单数据
    private void getAllQualityTaskList() {
        // Downloads today's full task list in one request, caches it under "allQualityTask", and
        // continues the chain with getBuyCrmState.
        String currentDate = TimeUtils.getDate("yyyy-MM-dd");
        QualityRequest.queryAllQualityTaskList(currentDate, new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String msg) {
                CacheManagerDao.saveData("allQualityTask", msg);
                getBuyCrmState();// 查询是否购买了CRM接口
            }

            @Override
            public void onFailureCallBack(HttpException exception, String msg) {
                dialogOff();
                ToastUtil.show(mContext, Util.getString(R.string.qm_new_sync_data_failure));
            }
        });
    }

    /**
     * Paging state for the sync run. pageNum is the page being requested; pageCount is the total,
     * known only after the first page arrives.
     */
    private int pageCount = 1;
    private int pageNum = 1;

    /**
     * Resets the paging state before each sync. Without this, a second sync would start from the
     * page where the previous run stopped.
     */
    private void initSyncParams() {
        pageNum = 1;
        pageCount = 1;
        pageSize = 5;
        type = 3;
    }

    // 分页同步工单数据
    private void syncGetAllQualityTaskList() {
        // Requests one page of today's tasks using the current type, pageSize and pageNum. On
        // success it calls itself again for the next page, so pages are fetched strictly one after
        // another.
        QualityRequest.queryTaskListWithPage(null, TimeUtils.getDate("yyyy-MM-dd"), type, pageSize, pageNum, null, null, new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String msg) {
                // Only the first page's response is used to read the total count and clear the old
                // page cache, so earlier pages from a previous run are removed before new ones are
                // written.
                if (pageNum == 1 && msg != null) {
                    QualityTaskListBean taskListBean = JSON.parseObject(msg, QualityTaskListBean.class);
                    if (taskListBean == null || taskListBean.getData() == null) {
                        dialogOff();
                        ToastUtil.show(mContext, Util.getString(R.string.qm_new_sync_data_failure));
                        return;
                    }
                    // With a total count of zero, pageCount keeps its reset value of 1, so exactly
                    // one page is fetched and saved.
                    if (taskListBean.getData().getTotalCount() > 0) {
                        pageCount = Util.getPageTotal(taskListBean.getData().getTotalCount(), pageSize);
                    }
                    CacheManagerDao.clearCacheData("qm/allQualityTask");
                }
                // Each page is stored under its page number as a string, for example "1", "2", "3"
                // for a run of three pages.
                CacheManagerDao.saveData("qm/allQualityTask", pageNum + "", msg);

                // For example, with pageCount 3, pages 1, 2 and 3 are requested in turn; after
                // page 3 the cached pages are copied to the API cache and the chain moves on to
                // getBuyCrmState.
                if (pageNum < pageCount) {
                    pageNum++;
                    syncGetAllQualityTaskList();
                } else {
                    CacheManagerDao.copyAllQualityTaskCacheToApiCache("qm/allQualityTask", "qm/apiCache", "allQualityTask");
                    getBuyCrmState();
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String msg) {
                // Only logging differs by whether an exception was given; either way the dialog
                // closes and the sync stops at this page.
                if(exception == null) {
                    Log.d("HttpException" + "zhao==", exception + "===" + msg + "=pageNum=" + pageNum);
                } else {
                    Log.d("HttpException" + "zhao==", "ErrorCode:" + exception.getErrorCode() + "=ErrorMsg:" + exception.getErrorMsg() + "==msg=" + msg + "==pageNum==" + pageNum);
                }
                dialogOff();
                ToastUtil.show(mContext, Util.getString(R.string.qm_new_sync_data_failure));
            }
        });
    }
    /**
     * Shows the month calendar below the date header and returns it. The popup and its listeners
     * are built only on the first call; every call moves the month view to selectedDate and sets
     * the header to the calendar title before showing.
     */
    public PopupWindow showCalendarDialog() {
        View contentView = View.inflate(this, R.layout.qm_dialog_quality_calendar, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, false);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setContentView(contentView);
            LinearLayout pre = (LinearLayout) contentView.findViewById(R.id.ll_pre_month);
            LinearLayout next = (LinearLayout) contentView.findViewById(R.id.ll_next_month);
            final TextView mTvYearMonth = (TextView) contentView.findViewById(R.id.tv_year_month);
            mMonthDateView = (MonthDateView) contentView.findViewById(R.id.monthDateView);
            ImageButton mIvArrow = (ImageButton) contentView.findViewById(R.id.iv_arrow);
            // When the popup is first built, marks already collected from the week queries are
            // applied right away.
            if (!CollectionUtils.isEmpty(taskDateList)) {
                mMonthDateView.setDaysHasThingList(taskDateList);
                mMonthDateView.invalidate();
            }
            pre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //年月选择-->往前翻月
                    mMonthDateView.onLeftClick();
                    // After paging the month, the key is built from the selected year and
                    // getSelectedMonth() plus one, padded by addZero, and marks for that month are
                    // queried with this view so they are drawn on it.
                    getCalendarTask(mMonthDateView.getSelectedYear() + "-" + mMonthDateView.addZero(mMonthDateView.getSelectedMonth() + 1), mMonthDateView);
                }
            });
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //年月选择-->往后翻月
                    mMonthDateView.onRightClick();
                    getCalendarTask(mMonthDateView.getSelectedYear() + "-" + mMonthDateView.addZero(mMonthDateView.getSelectedMonth() + 1), mMonthDateView);
                }
            });
            mIvArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // On close, the header returns to the selected date's yyyy-MM and the add and sync
            // icons are shown again, whichever way the popup was closed.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if(selectedDate != null) {
                        mTvTitle.setText(selectedDate.substring(0,selectedDate.lastIndexOf("-")));
                    }
                    mIvAddTask.setVisibility(View.VISIBLE);
                    mIvSync.setVisibility(View.VISIBLE);
                }
            });
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            // Returning true consumes every touch on the content, and only a vertical movement of
            // more than 100 px between down and up closes the popup.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            upY = (int) event.getY();
                            if (Math.abs(upY - downY) > 100) {
                                if (popupWindow != null && popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                }
                            }
                            break;
                        case MotionEvent.ACTION_DOWN:
                            downY = (int) event.getY();
                            break;
                    }
                    return true;
                }
            });
            // Picking a day shows it in the year-month label, applies it with week-strip
            // rebuilding turned on, and closes the popup.
            mMonthDateView.setDateClick(new MonthDateView.DateClick() {
                @Override
                public void onClickDate(String date) {
                    mTvYearMonth.setText(date);
                    doSelectDate(date, true);
                    popupWindow.dismiss();
                }

                @Override
                public void onMonthChange(boolean isLeft) {
                    // Month changes reported by the view itself also query marks for the newly
                    // selected month.
                    getCalendarTask(mMonthDateView.getSelectedYear() + "-" + mMonthDateView.addZero(mMonthDateView.getSelectedMonth() + 1), mMonthDateView);
                }
            });
            mMonthDateView.setYearMonthTextView(mTvYearMonth);
            popupWindow.setAnimationStyle(R.style.style_dialog_calendar_anim);
        }
        // An empty selectedDate leaves the month view on its current selection.
        if (mMonthDateView != null && !TextUtils.isEmpty(selectedDate)) {
            mMonthDateView.setSelectedDate(selectedDate);
            mMonthDateView.invalidate();
        }
        mTvTitle.setText(StringUtils.getString(R.string.qm_new_job_calendar));
        // Uses the local helper rather than PopupWindow.showAsDropDown directly, so the position
        // is corrected on newer Android versions.
        showAsDropDown(popupWindow, mRlDateTitle, 0, 0);
        return popupWindow;
    }

    /**
     * 日历选择某一天
     *
     * @param isChangeMonthDateView 是否同步更新周历UI
     */
    private void doSelectDate(String date, boolean isChangeMonthDateView) {
        // Applies a chosen day: it stores the date for search and header use and passes it, with
        // the filter lists, to every fragment. When asked, it first rebuilds the week strip around
        // the date.
        selectedDate = date;
        if (isChangeMonthDateView) {
            // 同步更新周历UI
            if (null != mWeekDayView) {
                // Rebuilding the week can move it to other months, so requestData queries their
                // marks. The marks already known are applied at once, and the query results add
                // theirs when they arrive.
                mWeekDayView.initWeekDates(date);
                requestData();
                if (taskDateList != null) {
                    mWeekDayView.setTaskListDate(taskDateList);
                }
                mWeekDayView.refreshUI();
            }
        }
        // Every fragment receives the date, not only the visible one; their counts come back
        // through setTabCount.
        if (!CollectionUtils.isEmpty(mFragments)) {
            for (int i = 0; i < mFragments.size(); i++) {
                QualityTaskListFragment fragment = (QualityTaskListFragment) mFragments.get(i);
                if (fragment != null) {
                    fragment.setCurrentYearMonth(date, mRouTemplateIdList, mRegionIdList);
                }
            }
        }
    }

    /**
     * 适配7.0，7.0以上
     */
    public void showAsDropDown(PopupWindow mPopupWindow, View anchor, final int xoff, final int yoff) {
        // On API 24 and later, the popup is placed with showAtLocation at the anchor's screen
        // position instead of showAsDropDown. Its top is the anchor's bottom plus yoff.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                Display display = ((WindowManager)mPopupWindow.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // On API 25 only, the height is also limited to the space below the anchor. For
                // example, a 1920 px display, an anchor top of 200, an anchor height of 100 and
                // yoff 0 give a height of 1620.
                mPopupWindow.setHeight(display.getHeight() - location[1] - anchor.getHeight() - yoff);
            }

            // The y value is the anchor's top on screen plus its height plus yoff; with the
            // numbers above it is 300, while xoff is used as an absolute x.
            mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, location[1] + anchor.getHeight() + yoff);
        } else {
            mPopupWindow.showAsDropDown(anchor, xoff, yoff);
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
        super.onDestroy();
        // Open popups and the confirm dialog are dismissed here so that no window stays attached
        // to the destroyed activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (addPopupWindow != null && addPopupWindow.isShowing()) {
            addPopupWindow.dismiss();
        }
        if(downloadDialog != null && downloadDialog.isShowing()){
            downloadDialog.dismiss();
        }
        UserReportUtils.saveBusinessType("");
    }
}
