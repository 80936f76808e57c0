/*
 * Builds a tabbed approval screen in which the leave list and the task-close approval list are
 * paged in a ViewPager, with tabs from a TabLayout linked to that pager.
 */
package com.calsalia.quality.newquality.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.BaseViewPagerFragmentAdapter;
import com.calsalia.quality.newquality.fragment.QualityLeaveListFragment;
import com.calsalia.quality.newquality.fragment.QualityTaskApprovalFragment;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class QualityLeaveApprovalActivity extends QdBaseActivity {
    private ViewPager mViewpager;
    private List<Fragment> mFragments;
    private BaseViewPagerFragmentAdapter mPagerAdapter;
    private TabLayout mTabLayout;
    private ArrayList<String> fragmentTitleArr;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_leave_approval);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_approval));
        mTabLayout = findViewById(R.id.tab_tabLayout);
        mViewpager = findViewById(R.id.viewpager);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        // mFragments and fragmentTitleArr are paired by index, so page 0 is the leave list with
        // the leave title and page 1 is the task-close approval. Adding a page means adding to
        // both lists at the same position.
        mFragments = new ArrayList<>();
        mFragments.add(QualityLeaveListFragment.newInstance());
        mFragments.add(QualityTaskApprovalFragment.newInstance());
        fragmentTitleArr = new ArrayList<>();
        fragmentTitleArr.add(Util.getString(R.string.qm_leave));
        fragmentTitleArr.add(Util.getString(R.string.qm_task_close_approval));

        mPagerAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager(),
                mFragments, fragmentTitleArr);

        mViewpager.setAdapter(mPagerAdapter);
        // Called after setAdapter, so the tab layout is linked to a pager that already has its
        // pages.
        mTabLayout.setupWithViewPager(mViewpager);
    }


}
