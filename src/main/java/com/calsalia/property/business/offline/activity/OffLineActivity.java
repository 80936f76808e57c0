/*
 * Shows offline data waiting to be submitted in three swipeable tabs (reports, jobs and quality
 * tasks), each backed by the fragment at the same index in a ViewPager. Each tab label carries a
 * count read from local caches and DAOs, with jobs filtered by which systems the user is logged in
 * to. The selected tab is marked by disabling it, and an indicator line one third of the screen
 * wide slides under it. While the activity lives, the report business type is set to OFFLINE, and
 * onDestroy resets it. Storage read and write permissions are checked, and requested if missing,
 * on creation.
 */
package com.calsalia.property.business.offline.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.createreport.bean.CrmCreateReportParamBean;
import com.calsalia.property.business.createreport.webrequest.CreateReportService;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.fragment.OffLineJobFragment;
import com.calsalia.property.business.offline.fragment.OffLineNewTaskFragment;
import com.calsalia.property.business.offline.fragment.OffLineReportFragment;
import com.calsalia.property.business.offline.webrequest.OfflineJobService;
import com.calsalia.property.business.scoffline.ScOfflineDao;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.calsalia.property.framwork.adapter.MyBaseFragmentAdapter;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.offline.dao.FmCreateOrderDao;
import com.selvevio.plugin.common.library.offline.dao.NewQualityOfflineManageDao;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 离线报事、巡检、任务管理ACTIVITY
 */
public class OffLineActivity extends QdBaseActivity {

    private TextView mTextReport;
    private TextView mTextJob;
    private TextView mTextTask;
    private View mViewLine;
    private ViewPager mViewPager;
    /**
     * Fixed at three entries; a tab's array index equals its page index in mFragments, which
     * onPageSelected and the click listeners rely on.
     */
    private TextView[] mTabs = new TextView[3];
    private List<Fragment> mFragments = new ArrayList<>();
    private MyBaseFragmentAdapter mViewPagerAdapter;

    /**
     * Set by checkPermission and onRequestPermissionsResult; stays false while a permission
     * request is still pending.
     */
    private boolean permissionGranted;//true为已获取到权限

    private static final int REQUEST_PERMISSION_CODE = 1;

    /**
     * X offset where the indicator line was left by the last animation, used as the start of the
     * next one; 0 means under the first tab.
     */
    private int mCurrentIndicatorLeft;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_off_line);

        checkPermission();

        UserReportUtils.saveBusinessType(ReportBusinessType.OFFLINE.name());
    }

    @Override
    protected void initView() {
        initTitleView("离线");

        mTextReport = (TextView) findViewById(R.id.report_offline);
        mTextJob = (TextView) findViewById(R.id.job_offline);
        mTextTask = (TextView) findViewById(R.id.task_offline);
        mViewLine = findViewById(R.id.line_offline);
        mViewPager = (ViewPager) findViewById(R.id.viewPager_offline);

        // initTabs must run after the findViewById calls above, since it fills mTabs from those
        // fields; updateTab runs last so the labels get their counts.
        initTabs();

        initViewPager();

        initLineView();

        updateTab();
    }

    private void initLineView() {
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        mCurrentIndicatorLeft = 0;

        LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) mViewLine.getLayoutParams();
        // Integer division, so a 1080 px screen gives a 360 px line and a 1000 px screen gives a
        // 333 px line.
        lineParams.width = screenWidth / 3;
        mViewLine.setLayoutParams(lineParams);

    }

    private void initViewPager() {
        mFragments.clear();
        mFragments.add(new OffLineReportFragment());
        mFragments.add(new OffLineJobFragment());
        mFragments.add(new OffLineNewTaskFragment());

        mViewPagerAdapter = new MyBaseFragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mViewPagerAdapter);
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        //判断版本是否在6.0以上
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Android6.0以下
            permissionGranted = true;
        } else {
            // Android6.0以上,先判断是否有权限
            int finalPermissionCode = PackageManager.PERMISSION_GRANTED;
            // Both permissions must report PERMISSION_GRANTED; if either is missing, both are
            // requested together and the outcome arrives in onRequestPermissionsResult with
            // REQUEST_PERMISSION_CODE.
            int checkSelfPermission1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int checkSelfPermission2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkSelfPermission1 == finalPermissionCode && checkSelfPermission2 == finalPermissionCode) {
                permissionGranted = true;
            } else {
                // 进入到这里代表没有权限.
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Only the first result is read, which is WRITE_EXTERNAL_STORAGE because it comes
            // first in the requested array; an empty result array, as when the request is
            // cancelled, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtil.d("获取到权限了。。。。");
                permissionGranted = true;
            } else {
                permissionGranted = false;
                LogUtil.d("没有获取到权限，继续使用老的QM。。。。");
            }
        }
    }

    private void initTabs() {
        mTabs[0] = mTextReport;
        mTabs[1] = mTextJob;
        mTabs[2] = mTextTask;

        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setEnabled(true);
            // The tag stores the tab's index so the shared listener body can read it back and
            // switch to the matching page.
            mTabs[i].setTag(i);
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    mViewPager.setCurrentItem(index);
                }
            });
        }

        // A disabled tab marks the selected one; the pager starts on page 0, so the first tab
        // starts disabled.
        mTabs[0].setEnabled(false);
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OffLineActivity.this.finish();
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Re-enabling every tab before disabling the chosen one keeps exactly one tab
                // marked, whether the page changed by swipe or by a tab click.
                for (int i = 0; i < mTabs.length; i++) {
                    mTabs[i].setEnabled(true);
                }
                mTabs[position].setEnabled(false);
                translateLineView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void translateLineView(int index) {

        // TranslateAnimation x values are offsets from the line's laid-out position, which the
        // animation never changes; fillAfter keeps the line drawn at the end offset, so each move
        // starts from the stored offset. Moving from tab 0 to a tab whose left is 360 animates
        // from 0 to 360 over 100 ms.
        TranslateAnimation animation = new TranslateAnimation(mCurrentIndicatorLeft,
                mTabs[index].getLeft(), 0, 0);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        animation.setFillAfter(true);
        mViewLine.startAnimation(animation);
        // 更新当前的位置
        mCurrentIndicatorLeft = mTabs[index].getLeft();
    }

    /**
     * Nothing is loaded here; the tab counts come from local storage in updateTab.
     */
    @Override
    protected void getData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserReportUtils.saveBusinessType("");
    }

    public void updateTab() {
        // The null checks let this run before initView has found the views. Each label is the
        // resource text followed by the count, for example the job label followed by "(4)" when
        // four jobs are counted.
        if (mTextReport != null) {
            mTextReport.setText(getString(R.string.accident_repair) + String.format(Locale.getDefault(), "(%d)", getOfflineReportService()));
        }

        if (mTextJob != null) {
            mTextJob.setText(getString(R.string.job) + String.format(Locale.getDefault(), "(%d)", getOfflineJob()));
        }

        if (mTextTask != null) {
            mTextTask.setText(getString(R.string.task) + String.format(Locale.getDefault(), "(%d)", getOfflineTask()));
        }
    }

    /**
     * 获得离线报事数量
     */
    private int getOfflineReportService() { //离线报事

        // A null cache counts as zero reports.
        List<CrmCreateReportParamBean> listReport = new ArrayList<>();
        List<CrmCreateReportParamBean> listReortOffline = CreateReportService.getInstance().getCreateReportDataFromCache();
        if (listReortOffline != null) {
            listReport.addAll(listReortOffline);
        }

        int reportNum = 0;
        reportNum += listReport.size();
        return reportNum;
    }

    /**
     * 获得离线巡检数量（包括离线派单和离线巡检）
     */
    private int getOfflineJob() { //离线派工
        //离线派单数据源和离线巡检数据源
        List<OfflineJobBean> list_temp = new ArrayList<>();
        List<OfflineJobBean> listInspection = new ArrayList<>();
        // Dispatch jobs and FM create-order records are merged into one list; each order record is
        // wrapped in an OfflineJobBean that copies its job type and code and keeps the record
        // itself.
        List<OfflineJobBean> listDispatch = OfflineJobService.getInstance().getOfflineJobList();
        if (!CollectionUtils.isEmpty(listDispatch)) {
            listInspection.addAll(listDispatch);
        }

        List<FmCreateOrderRequestBean> listOrder = FmCreateOrderDao.getInstance().getFmCreateJobDatas();
        if (!CollectionUtils.isEmpty(listOrder)) {
            for (FmCreateOrderRequestBean requestBean : listOrder) {
                OfflineJobBean bean = new OfflineJobBean();
                bean.setJobtype(requestBean.getJobType());
                bean.setJobcode(requestBean.getJobCode());
                bean.setFmCreateOrderRequestBean(requestBean);
                listInspection.add(bean);
            }
        }

        list_temp.clear();

        for (int i = 0; i < listInspection.size(); i++) {
            OfflineJobBean bean = listInspection.get(i);
            // Every merged bean gets its button enabled, including ones the type filter below
            // leaves out.
            bean.setBtnEnable(true);
            // Types 0, 3 and 7 count only when the matching login is present: CRM login, elevator
            // login, or a non-empty getOrganId on getLoginNewFm. Types 8 and 9 always count, and
            // any other type is never counted. For example, types 0, 3, 8 and 5 with only a CRM
            // login give a count of 2.
            if (bean.getJobtype() == 0) {
                if (UserUtils.getInstance().isLoginCrm()) {
                    list_temp.add(bean);
                }
            } else if (bean.getJobtype() == 3) {
                if (ElevUserUtils.isLoginEv()) {
                    list_temp.add(bean);
                }
            } else if (bean.getJobtype() == 7) {
                if (!TextUtils.isEmpty(UserUtils.getInstance().getLoginNewFm().getOrganId())) {
                    list_temp.add(bean);
                }
            } else if (bean.getJobtype() == 8) {
                list_temp.add(bean);
            } else if (bean.getJobtype() == 9) {
                list_temp.add(bean);
            }
        }


        int position = 0;
        position += list_temp.size();
        return position;
    }

    /**
     * 获得新质量任务管理数量
     */
    private int getOfflineTask() {

        List<QmTaskManageBean> listTask = new ArrayList<>();
        // Tasks from the new quality DAO and from ScOfflineDao are added together; a null list
        // from either adds nothing.
        List<QmTaskManageBean> offlineTaskList = NewQualityOfflineManageDao.getOfflineTaskList();
        List<QmTaskManageBean> scOfflineTaskList = ScOfflineDao.getOfflineTaskList();

        if (offlineTaskList != null) {
            listTask.addAll(offlineTaskList);
        }
        if (scOfflineTaskList != null) {
            listTask.addAll(scOfflineTaskList);
        }

        int countNumber = 0;
        countNumber += listTask.size();
        return countNumber;
    }
}
