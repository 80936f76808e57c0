/*
 * Shows a work-order list as a ViewPager of JobListFragment pages under a TabLayout: seven fixed
 * status tabs come first, followed by the custom filter tabs loaded from ScreenParamsDao.
 * onQdCreate sets the layout and asks for the phone-call permission. initView binds the views and
 * loads the saved filters. getData builds the pages through initViewPager and initTabs, which need
 * the views bound by initView. Event-bus messages refresh the pages, apply a new filter, or add
 * and remove custom tabs. mFragmentlist, tabList and alltabs are kept index-aligned, so tab i, its
 * title and its filter bean always move together. The static keyWord and the JobListService filter
 * fields are reset when the screen is left.
 */
package com.calsalia.property.business.joblist.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.joblist.bean.TaskStatusCountBean;
import com.calsalia.property.business.joblist.fragment.JobListFragment;
import com.calsalia.property.business.joblist.webrequest.JobListService;
import com.calsalia.property.business.jobscreen.activity.JobScreenActivity;
import com.calsalia.property.business.jobscreen.bean.ScreenParamsBean;
import com.calsalia.property.cache.dao.ScreenParamsDao;
import com.calsalia.property.crm.service.GetallreasonRequest;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.PermissionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.utils.FontUtil;

import java.util.ArrayList;
import java.util.List;

public class JobListActivity extends QdBaseActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private ImageView mImageBack;
    /**
     * Tab titles, kept at the same indexes as alltabs and mFragmentlist; the delete and save event
     * cases change all three together.
     */
    private List<String> tabList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * The same list object is handed to the adapter in initViewPager, so adding or removing here
     * changes the pager once notifyDataSetChanged is called.
     */
    private List<Fragment> mFragmentlist = new ArrayList<>();

    private int mScreenWidth = 0;

    private ScreenParamsBean.ParamsBean paramsBean;

    private TextView tv_screen;
    /**
     * Static, so the search keyword outlives this instance; it is cleared by the back button click
     * but not by onBackPressed.
     */
    public static String keyWord = "";
    public static boolean mIsScreen;
    /**
     * Index of the page now shown; the refresh loops load data only for the fragment at this index
     * and leave the others flagged for later.
     */
    private int mindex = 0;
    private boolean mIsRefresh = false;
    private final static int PERMISSON_REQUEST_CODE = 0;
    private final static String[] MANIFEST_PHONE_GROUP = {
            android.Manifest.permission.CALL_PHONE,
    };
    private TextView tv_searchEdit;
    /**
     * Saved custom filters from ScreenParamsDao; they hold the same bean objects that initTabs
     * appends to alltabs.
     */
    private List<ScreenParamsBean.ParamsBean> listparams = new ArrayList<>();
    /**
     * Seven built-in beans first, then the custom filter beans, one per tab in the same order as
     * the pager.
     */
    private List<ScreenParamsBean.ParamsBean> alltabs = new ArrayList<>();
    /**
     * Scratch list used only while deleting a custom tab; it is cleared after each use.
     */
    private List<ScreenParamsBean.ParamsBean> alltabremovels = new ArrayList<>();
    private static final int REQUEST_CODE = 100;
    /**
     * Last filter received with GET_REFJOBLIST; it stays null until the first such event, and
     * onPageSelected checks for that.
     */
    ScreenParamsBean.ParamsBean paramsBean1;

    /**
     * The order here fixes both the typeindex mapping in initViewPager and the count order in
     * setTabCount.
     */
    private String[] tabs = {"待分派", "已接单", "处理中", "已超时", "已完成", "待评价", "全部"};
    private TabLayout tl_tab;
    ScreenParamsBean data;
    MyPagerAdapter pagerAdapter;


    private ScreenParamsBean.ParamsBean mDefault1To7ParamsBean;//默认工单1-7的参数bean
    private ScreenParamsBean.ParamsBean mDefaultParamsBean;

    public ScreenParamsBean.ParamsBean getDefault1To7ParamsBean() {
        return mDefault1To7ParamsBean;
    }

    public void setDefault1To7ParamsBean(ScreenParamsBean.ParamsBean default1To7ParamsBean) {
        mDefault1To7ParamsBean = default1To7ParamsBean;
    }

    public ScreenParamsBean.ParamsBean getDefaultParamsBean() {
        return mDefaultParamsBean;
    }

    public void setDefaultParamsBean(ScreenParamsBean.ParamsBean defaultParamsBean) {
        mDefaultParamsBean = defaultParamsBean;
    }



    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_job_list);

        inflater = inflater;
        inflater = LayoutInflater.from(mContext);
        mScreenWidth = getWindowsWidth( JobListActivity.this);
        checkPermission();
    }

    /**
     * 处理事件消息
     *
     * @param eventMsg
     */
    @Override
    protected void onEventBusListener(EventAction eventMsg) {
        // Each event type either reloads the pages, applies a filter, or changes the set of custom
        // tabs.
        switch (eventMsg.getType()) {
            case SELECT_WORKER:
                showToast("选择成功");
                refreshFragment();
                break;
            case GET_REFJOBLIST:
                paramsBean1 = new ScreenParamsBean.ParamsBean();
                paramsBean1 = (ScreenParamsBean.ParamsBean) eventMsg.getData1();
                // The filter becomes the default only if community, building, room or job state is
                // set; a reason id alone does not count.
                if (!TextUtils.isEmpty(paramsBean1.getCommunity())||
                        !TextUtils.isEmpty(paramsBean1.getBuildid())||
                        !TextUtils.isEmpty(paramsBean1.getRoomid())||
                        !TextUtils.isEmpty(paramsBean1.getJobstate())){
                    setDefaultParamsBean(paramsBean1);
                }
                // The filter label is dimmed only when all five filter fields are empty, including
                // the reason id.
                if (TextUtils.isEmpty(paramsBean1.getJobstate()) &&
                        TextUtils.isEmpty(paramsBean1.getBuildid()) &&
                        TextUtils.isEmpty(paramsBean1.getCommunity()) &&
                        TextUtils.isEmpty(paramsBean1.getReasoneid()) &&
                        TextUtils.isEmpty(paramsBean1.getRoomid())
                        ){
                    tv_screen.setTextColor(getResources().getColor(R.color.c2_a40));
                }else {
                    tv_screen.setTextColor(getResources().getColor(R.color.c2));
                }
                // Only the seven built-in pages take the new filter, and custom tabs keep their
                // own beans. Each page is reset to page 1 and flagged, but only the page at mindex
                // loads now; if a custom tab is showing, none loads here.
                for (int i = 0; i < 7; i++) {
                    JobListFragment jobListFragment = (JobListFragment) mFragmentlist.get(i);
                    jobListFragment.mScreenRefresh = true;
                    jobListFragment.mEnableRefresh = true;
                    jobListFragment.mkeywordRefresh = true;
                    jobListFragment.pagenuber = 1;
                    jobListFragment.setParamsBean(paramsBean1);
                    jobListFragment.setParamsBeanList(listparams);
                    mIsRefresh = true;
                    if (mindex == i) {
                        jobListFragment.setDefaultFlag(1);
                        jobListFragment.getDataFromActivity();
                    }
                }
                break;
            case CRM_OVER_JOB:
                //刷新列表
                refreshFragment();
                break;
            case OVER_JOB:
                //刷新列表
                refreshFragment();
                break;
            case CRM_REFRESH_LIST:
                // The int picks a success toast; codes 6, 1, 5, 4 and 3 each have a message, and
                // any other code shows none.
                int type = (int) eventMsg.getData1();
                switch (type) {
                    case 6:
                        showToast(Util.getString(R.string.crm_toast_fenpai_success));
                        break;
                    case 1:
                        showToast(Util.getString(R.string.crm_toast_pingjia_success));
                        break;
                    case 5:
                        showToast(Util.getString(R.string.crm_toast_zhuanfa_success));
                        break;
                    case 4:
                        showToast(Util.getString(R.string.crm_toast_zhixing_success));
                        break;
                    case 3:
                        showToast(Util.getString(R.string.crm_toast_qiangdan_success));
                        break;
                    default:
                        break;
                }
                dialogOn();
                // The loading dialog stays up for 2000 ms, then it is hidden and the current page
                // reloads.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogOff();
                        refreshFragment();
                    }
                }, 2000);
                break;
            case CRM_DELETE_SCREEN_TYPE:
                int position = (int) eventMsg.getData1();
                // The loop walks backward so that removing the tab, fragment and title at i does
                // not shift the indexes still to be visited. Every tab whose bean has the matching
                // position is removed.
                for (int i = alltabs.size() - 1; i >= 0; i--) {
                    if (alltabs.get(i).getPosition() == position) {
                        alltabremovels.add(alltabs.get(i));
                        tl_tab.removeTabAt(i);
                        mFragmentlist.remove(i);
                        tabList.remove(i);
                    }
                }
                // The matched beans are dropped from alltabs and from the saved filter list only
                // after the loop, so alltabs.get(i) keeps its indexes while the loop runs.
                alltabs.removeAll(alltabremovels);
                listparams.removeAll(alltabremovels);
                alltabremovels.clear();
                // getItemPosition returns POSITION_NONE, so this rebuilds every page against the
                // shortened list.
                pagerAdapter.notifyDataSetChanged();
                JobListFragment jobListFragment = (JobListFragment) mFragmentlist.get(mindex);
                if (mindex < 7) {
                    jobListFragment.setDefaultFlag(1);
                } else
                    jobListFragment.setDefaultFlag(0);

                Log.d("删除自定义","删除自定义=="+((Integer) jobListFragment.getArguments().get("typeindex")).intValue());
                jobListFragment.setParamsBeanList(listparams);
                jobListFragment.getDataFromActivity();
                // Removing tabs discards the custom views, so every tab gets its title view again
                // with a "(0)" count until setTabCount runs again.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    TabLayout.Tab tabAt = tl_tab.getTabAt(i);
                    if (tabAt != null) {
                        tabAt.setCustomView(R.layout.pc_tab_custom_num_item);
                        View customView = tabAt.getCustomView();
                        if (null != customView) {
                            TextView tv_tab_title = (TextView) customView.findViewById(R.id.tv_tab_title);
                            TextView tv_tab_num = (TextView) customView.findViewById(R.id.tv_tab_num);
                            tv_tab_title.setText(tabList.get(i));
                            tv_tab_num.setText("(0)");
                        }
                    }
                }
                break;
            case CRM_SAVE_SCREEN_TYPE:
                ScreenParamsBean.ParamsBean paramsBean2 = new ScreenParamsBean.ParamsBean();
                paramsBean2 = (ScreenParamsBean.ParamsBean) eventMsg.getData1();
                // The new filter is appended to alltabs, tabList, listparams and mFragmentlist, so
                // its index is the same in each list and is the last one.
                alltabs.add(paramsBean2);
                tabList.add(paramsBean2.getName());
                JobListFragment jobListFragment1 = new JobListFragment();
                Bundle bundle = new Bundle();
                // Set up like the custom tabs in initViewPager: typeindex 1 and default flag 0.
                bundle.putInt("typeindex", 1);
                jobListFragment1.setArguments(bundle);
                jobListFragment1.setParamsBean(paramsBean2);
                jobListFragment1.setDefaultFlag(0);
                // The default bean is the last screen filter if it sets community, building, room
                // or job state; otherwise it is alltabs.get(0), the built-in bean of the first
                // tab.
                if (paramsBean1!=null && (!TextUtils.isEmpty(paramsBean1.getCommunity())||
                        !TextUtils.isEmpty(paramsBean1.getBuildid())||
                        !TextUtils.isEmpty(paramsBean1.getRoomid())||
                        !TextUtils.isEmpty(paramsBean1.getJobstate()))){
                    Log.d("CRM_SAVE_SCREEN_TYPE","CRM_SAVE_SCREEN_TYPE==1==");
                    setDefaultParamsBean(paramsBean1);
                }else {
                    Log.d("CRM_SAVE_SCREEN_TYPE","CRM_SAVE_SCREEN_TYPE==2==");
                    setDefaultParamsBean(alltabs.get(0));
                }
                listparams.add(paramsBean2);
                jobListFragment1.setParamsBeanList(listparams);
                mFragmentlist.add(jobListFragment1);
                pagerAdapter.notifyDataSetChanged();
                // Moves to the new tab, which sits at the last index because it was just appended.
                mViewPager.setCurrentItem(alltabs.size() - 1);
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    TabLayout.Tab tabAt = tl_tab.getTabAt(i);
                    if (tabAt != null) {
                        tabAt.setCustomView(R.layout.pc_tab_custom_num_item);
                        View customView = tabAt.getCustomView();
                        if (null != customView) {
                            TextView tv_tab_title = (TextView) customView.findViewById(R.id.tv_tab_title);
                            TextView tv_tab_num = (TextView) customView.findViewById(R.id.tv_tab_num);
                            tv_tab_title.setText(tabList.get(i)  );
                            tv_tab_num.setText("(0)");
                        }
                    }
                }
                break;
            //关闭所有的dialog
            case CRM_JOB_FRAGMENT_SHOW:
                dialogOff();
                break;
        }
    }

    /**
     * Resets every page to page 1 and flags it to reload; only the current page fetches now, and
     * the others fetch when selected. Built-in pages (index below 7) get flag 1 and custom pages
     * get 0.
     */
    private void refreshFragment() {
        for (int i = 0; i < mFragmentlist.size(); i++) {
            JobListFragment jobListFragment = (JobListFragment) mFragmentlist.get(i);
            jobListFragment.mEnableRefresh = true;
            jobListFragment.mScreenRefresh = true;
            jobListFragment.mkeywordRefresh = true;
            jobListFragment.pagenuber = 1;
            mIsRefresh = true;
            if (i < 7) {
                jobListFragment.setDefaultFlag(1);
            } else
                jobListFragment.setDefaultFlag(0);

            if (mindex == i) {
                jobListFragment.getDataFromActivity();
            }
        }
    }

    /**
     * Requests only the phone-call permissions that are still denied, and does nothing if all are
     * granted.
     */
    private void checkPermission() {
        List<String> deniedPermissions = PermissionUtils.findDeniedPermissions(this, MANIFEST_PHONE_GROUP);
        if (deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), PERMISSON_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSON_REQUEST_CODE) {
            // Shows a toast when the permission check on the results fails; nothing else depends
            // on the outcome.
            if (!PermissionUtils.verifyPermissions(grantResults)) {
                ToastUtil.show(mContext, StringUtils.getString(R.string.pc_get_phone_permission_failure));
            }
        }
    }

    /**
     * @Description: 初始化控件
     */
    @Override
    protected void initView() {
        mImageBack = (ImageView) findViewById(R.id.back_title);
        tv_screen = (TextView) findViewById(R.id.tv_joblistActivity_screen);
        // paramsBean is assigned only in initTabs, so before the tabs are built the filter label
        // is dimmed.
        if(paramsBean == null){
            tv_screen.setTextColor(getResources().getColor(R.color.c2_a40));
        }else{
            tv_screen.setTextColor(getResources().getColor(R.color.c2));
        }
        tv_searchEdit = (TextView) findViewById(R.id.tv_searchEdit);
        tl_tab = (TabLayout) findViewById(R.id.tl_tab);

        mViewPager = (ViewPager) findViewById(R.id.activity_workorder_viewpager);
        // The saved custom filters replace the empty list only when the cache returns data.
        data = ScreenParamsDao.getData();
        if (data != null)
            listparams = data.getParamsBeanList();
        keyWord = tv_searchEdit.getText().toString();

    }


    private void initViewPager() {
        // initTabs must run first, since the loop below pairs fragment i with alltabs.get(i) and
        // tabList.get(i).
        initTabs();
        for (int i = 0; i < tabList.size(); i++) {
            JobListFragment jobListFragment = new JobListFragment();
            jobListFragment.setParamsBean(alltabs.get(i));
            if (i==0){
                // Here paramsBean is the last bean built by initTabs, the seventh built-in tab,
                // whose job state initTabs has set to "1" if it was empty.
                setDefaultParamsBean(paramsBean);
            }
            jobListFragment.setParamsBeanList(listparams);
            Bundle bundle = new Bundle();
            // Custom tabs (index 7 and up) get typeindex 1 and flag 0. Built-in tabs map 0→2, 1→4,
            // 2→5, 3→3, 4→6, 5→7 and 6→1, all with flag 1.
            if(i > 6) {
                bundle.putInt("typeindex", 1);
                jobListFragment.setDefaultFlag(0);
            }else {
                 if (i == 0) {
                    bundle.putInt("typeindex", 2);
                    jobListFragment.setDefaultFlag(1);
                } else if (i == 1) {
                    bundle.putInt("typeindex", 4);
                    jobListFragment.setDefaultFlag(1);
                } else if (i == 2) {
                    bundle.putInt("typeindex", 5);
                    jobListFragment.setDefaultFlag(1);
                } else if (i == 3) {
                    bundle.putInt("typeindex", 3);
                    jobListFragment.setDefaultFlag(1);
                } else if (i == 4) {
                    bundle.putInt("typeindex", 6);
                    jobListFragment.setDefaultFlag(1);
                } else if (i == 5) {
                    bundle.putInt("typeindex", 7);
                    jobListFragment.setDefaultFlag(1);
                }else if (i ==6){
                     bundle.putInt("typeindex", 1);
                     jobListFragment.setDefaultFlag(1);
                }
            }
            jobListFragment.setArguments(bundle);
            mFragmentlist.add(jobListFragment);
        }

        // The adapter keeps a reference to mFragmentlist and does not copy it.
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(mFragmentlist);
        mViewPager.setAdapter(pagerAdapter);
        tl_tab.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mindex = 0;
        // Each tab gets a custom view holding its title and a "(0)" count; setTabCount later finds
        // tv_tab_num in this view to fill in the numbers.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tabAt = tl_tab.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(R.layout.pc_tab_custom_num_item);
                View customView = tabAt.getCustomView();
                if (null != customView) {
                    TextView tv_tab_title = (TextView) customView.findViewById(R.id.tv_tab_title);
                    TextView tv_tab_num = (TextView) customView.findViewById(R.id.tv_tab_num);
                    tv_tab_title.setText(tabList.get(i));
                    tv_tab_num.setText("(0)");
                }
            }
        }
    }

    private void initTabs() {
        for (int i = 0; i < tabs.length; i++) {
            paramsBean = new ScreenParamsBean.ParamsBean();
            paramsBean.setName(tabs[i]);
            alltabs.add(paramsBean);
        }
        // Custom filters follow the seven fixed beans, so custom tab i sits at index 7 + i.
        alltabs.addAll(listparams);
        for (int i = 0; i < alltabs.size(); i++) {
            tabList.add(alltabs.get(i).getName());
        }
        // Any bean without a job state gets "1". The custom beans are the same objects as in
        // listparams, so they change there too.
        for (int i = 0; i < alltabs.size(); i++) {
            if (TextUtils.isEmpty(alltabs.get(i).getJobstate()) || alltabs.get(i).getJobstate() == null)
                alltabs.get(i).setJobstate("1");
        }

    }

    /**
     * @Description: 设置控件监听
     */
    @Override
    protected void setListener() {
        mImageBack.setOnClickListener(this);
        tv_screen.setOnClickListener(this);
        tv_searchEdit.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // mindex is set first because both loops below compare fragment indexes against
                // it.
                mindex = position;
                // The filter button is hidden on custom tabs, since a filter applies only to the
                // built-in pages.
                if(position > 6){
                    tv_screen.setVisibility(View.INVISIBLE);
                }else {
                    tv_screen.setVisibility(View.VISIBLE);
                    // Once a filter exists, the built-in page being shown reloads once if its
                    // mScreenRefresh flag is set, and the flag is then cleared so that returning
                    // to the page does not reload it again.
                    if(paramsBean1!=null){
                        for (int i =0;i<7;i++){
                            JobListFragment jobListFragment = (JobListFragment) mFragmentlist.get(i);
                            jobListFragment.pagenuber = 1;
                            if (i == 0){
                                setDefaultParamsBean(paramsBean1);
                            }
                            mIsRefresh = true; //允许刷新
                            jobListFragment.setDefaultFlag(1);
                            if (jobListFragment.mScreenRefresh && mindex == i) {
                                jobListFragment.getDataFromActivity();
                                jobListFragment.mScreenRefresh = false;
                            }
                        }
                    }
                }

                // Every fragment's flag follows the selected page: 1 if a built-in page is
                // selected, 0 otherwise. The selected fragment also loads if its keyword flag is
                // set, and that flag is then cleared.
                for (int i = 0; i < mFragmentlist.size(); i++) {
                    JobListFragment jobListFragment = (JobListFragment) mFragmentlist.get(i);
                    jobListFragment.pagenuber = 1;
                    mIsRefresh = true; //允许刷新
                    if (i == 0){
                        if (paramsBean1 == null){
                            setDefaultParamsBean(paramsBean);
                        }else {
                            setDefaultParamsBean(paramsBean1);
                        }
                    }
                    if (mindex < 7) {
                        jobListFragment.setDefaultFlag(1);
                    } else
                        jobListFragment.setDefaultFlag(0);

                    if (jobListFragment.mkeywordRefresh && mindex == i) {
                        jobListFragment.getDataFromActivity();
                        jobListFragment.mkeywordRefresh = false;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * @Description: 获取数据
     */
    @Override
    protected void getData() {
        // Opens the loading dialog; the CRM_JOB_FRAGMENT_SHOW event closes it.
        dialogOn();
        //按天判断是否需要更新数据
        new GetallreasonRequest(this).judgeUpdataByDay();
        initViewPager();
        FontUtil.updateRedDot("reportingNum");
    }

    /**
     * @Description: 处理点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The filter screen is opened without a request code, so no result comes back through
        // onActivityResult.
        if (id == R.id.tv_joblistActivity_screen) {
            Intent intent = new Intent(this, JobScreenActivity.class);
            startActivity(intent);
        } else if (id == R.id.back_title) {
            // Finishing also resets the static keyword and the JobListService filter fields, with
            // job state and order rule set back to 1, so the next visit starts without a filter.
            this.finish();
            clearScreen();
            keyWord = "";
            JobListService.myjobstate = 1;
            JobListService.orderbyrule = 1;
        } else if (id == R.id.tv_searchEdit) {
            Intent intent1 = new Intent(this, SearchJobActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("keyword", tv_searchEdit.getText().toString());
            intent1.putExtras(bundle);
            // REQUEST_CODE is 100, and onActivityResult accepts the reply only when the result
            // code is also 100.
            startActivityForResult(intent1, REQUEST_CODE);
        }
    }


    /**
     * 设置tab页面的工单数
     *
     * @param waitAssignCount
     * @param waitConnotCont
     * @param handlingCount
     * @param delayCount
     * @param closedCount
     * @param waitevaluate
     * @param allCount
     * @param customDtoList
     */
    public void setTabCount(long waitAssignCount, long waitConnotCont, long handlingCount,
                            long delayCount, long closedCount, long waitevaluate,
                            long allCount, List<TaskStatusCountBean.CustomDto> customDtoList) {
        // Returns without doing anything when called before initViewPager has created the adapter,
        // or before the tab layout is bound.
        if (pagerAdapter == null) {
            return;
        }
        if (tl_tab == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tabAt = tl_tab.getTabAt(i);
            if (tabAt == null) {
                continue;
            }
            View customView = tabAt.getCustomView();
            if (customView == null) {
                continue;
            }
            TextView textView = (TextView) customView.findViewById(R.id.tv_tab_num);
            // The first seven tabs take the counts in parameter order; the default branch cannot
            // be reached for indexes 0 to 6.
            if (i < 7) {
                //顺序与initTabs中的tabs顺序一致
                switch (i) {
                    case 0:
                        textView.setText("(" + waitAssignCount + ")");
                        break;
                    case 1:
                        textView.setText("(" + waitConnotCont + ")");
                        break;
                    case 2:
                        textView.setText("(" + handlingCount + ")");
                        break;
                    case 3:
                        textView.setText("(" + delayCount + ")");
                        break;
                    case 4:
                        textView.setText("(" + closedCount + ")");
                        break;
                    case 5:
                        textView.setText("(" + waitevaluate + ")");
                        break;
                    case 6:
                        textView.setText("(" + allCount + ")");
                        break;
                    default:
                        textView.setText("(" + 0 + ")");
                        break;
                }
            } else {
                // 自定义tab页面下的工单数
                //根据tab页面的title匹配customDtoList中的customName，不匹配则不更新标签下的数值
                TextView tv_tab_title = (TextView) tabAt.getCustomView().findViewById(R.id.tv_tab_title);
                String title = tv_tab_title.getText().toString();
                if (!CollectionUtils.isEmpty(customDtoList)) {
                    if(title.contains("(")){
                        title = title.substring(0,title.indexOf("("));
                    }
                    for (TaskStatusCountBean.CustomDto customDto : customDtoList) {
                        String customName = customDto.customName;
                        int customCount = customDto.customCount;
                        if (title.equals(customName)) {
                            textView.setText("(" + customCount + ")");
                        }

                    }
                }
            }

        }
    }


    /**
     *搜索刷新fragment
     */
    private void searchViewPager() {
        for (int i = 0; i < mFragmentlist.size(); i++) {
            JobListFragment jobListFragment = (JobListFragment) mFragmentlist.get(i);
            jobListFragment.mEnableRefresh = true;
            jobListFragment.mkeywordRefresh = true;
            jobListFragment.mScreenRefresh = true;
            jobListFragment.pagenuber = 1;
            mIsRefresh = true;
            if (mindex == i) {
                jobListFragment.getDataFromActivity();
                jobListFragment.mkeywordRefresh = false;
            }
        }
    }


    /**
     * A FragmentStatePagerAdapter over the shared fragment list, which the activity edits in
     * place.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragmentList;
        private List<String> titleList;

        public void setFragments(List<Fragment> fragmentList) {
            this.fragmentList = fragmentList;
        }

        public void setFragments(List<Fragment> fragmentList, List<String> titleList) {
            this.fragmentList = fragmentList;
            this.titleList = titleList;
        }

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the base title; the visible titles come from the custom tab views set by the
            // activity.
            return super.getPageTitle(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * @param activity
     * @return
     * @Description: 获取屏幕宽度
     */
    public static final int getWindowsWidth(Activity activity) {
        // Returns the default display's width in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    @Override
    protected void onDestroy() {
        // Resets the screen flag and the JobListService filter fields; unlike the back button
        // click, it leaves orderbyrule and keyWord as they are.
        mIsScreen = false;
        JobListService.myjobstate = 1;
        JobListService.roomid = "";
        JobListService.buildid = "";
        JobListService.community = "";
        JobListService.reasoneid = "";
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only when both the request code and the result code equal 100; the returned keyword
        // is stored, shown, and the current page reloads.
        if (resultCode == 100 && resultCode == requestCode) {
            keyWord = data.getStringExtra("keyword");
            tv_searchEdit.setText(keyWord);
            refreshFragment();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The filter fields are cleared after the activity starts finishing; keyWord is not reset
        // on this path.
        clearScreen();
    }

    /**
     * Sets the job state back to 1 and empties the room, building, community and reason filters
     * that JobListService holds.
     */
    private void clearScreen() {
        JobListService.myjobstate = 1;
        JobListService.roomid = "";
        JobListService.buildid = "";
        JobListService.community = "";
        JobListService.reasoneid = "";
    }
}
