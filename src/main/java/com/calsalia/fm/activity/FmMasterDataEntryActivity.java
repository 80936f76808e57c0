/*
 * Hosts the maintenance form for a scanned code as two tabs, device and facility. Each tab is an
 * FmMasterDataEntryFragment given the same project-group bean and the code, region, ifUse and
 * targetType taken from launch extras. onQdCreate reads those extras before initView builds the
 * fragments. The project-group bean comes from the FmProjectGroupDao entry cache when a cached
 * project name exists, and otherwise stays an empty bean.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.property.framwork.adapter.MyBaseFragmentAdapter;
import com.calsalia.fm.bean.FmProjectGroupBean;
import com.calsalia.fm.dao.FmProjectGroupDao;
import com.calsalia.fm.fragment.FmMasterDataEntryFragment;
import com.employee.ygf.nView.widget.NoScrollViewPager;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 设施设备维护
 */
public class FmMasterDataEntryActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Extra keys the launching screen must use; all four are read in onQdCreate and passed
     * unchanged to both fragments.
     */
    public static final String SCANCODE = "scancode";
    public static final String REGIONID = "regionId";
    public static final String IFUSE = "ifUse";
    public static final String TARGETTYPE = "targetType";

    private NoScrollViewPager mViewPager;
    private MyBaseFragmentAdapter mAdapter;
    private TabLayout mTabLayout;
    private List<Fragment> mFragments = new ArrayList<>();
    private String code;
    private String regionId;
    private String ifUse;
    private String targetType;
    private boolean isFirstEntry;
    private FmProjectGroupBean fmProjectGroupBean;
    private String proGroData = null;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_master_data_input);
        Intent intent = getIntent();
        code = intent.getStringExtra(SCANCODE);
        regionId = intent.getStringExtra(REGIONID);
        ifUse = intent.getStringExtra(IFUSE);
        targetType = intent.getStringExtra(TARGETTYPE);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_scan_master_data_title));

        mViewPager = (NoScrollViewPager) findViewById(R.id.viewPager_fm_community);
        // Starts as an empty bean so both fragments get a non-null object even with no cache.
        fmProjectGroupBean = new FmProjectGroupBean();
        // The entry cache is parsed only when at least one cached project name is non-empty;
        // otherwise the empty bean is kept.
        List<String> proNameList = FmProjectGroupDao.getCacheDataName();
        if(!CollectionUtils.isEmpty(proNameList)){
            for (int i = 0; i < proNameList.size(); i++) {
                if (!TextUtils.isEmpty(proNameList.get(i))) {
                    proGroData = FmProjectGroupDao.getCacheEntryData();
                    if (!TextUtils.isEmpty(proGroData)) {//读取入口缓存，查到信息。
                        fmProjectGroupBean = JSON.parseObject(proGroData, FmProjectGroupBean.class);
                    }
                }
            }
        }

        //添加Fragment
        mFragments.add(FmMasterDataEntryFragment.getFragment(true, fmProjectGroupBean,
                code, regionId, ifUse, targetType));
        // The flag tells the two pages apart: true for the first page, titled 设备 below, false for
        // the second, titled 设施.
        mFragments.add(FmMasterDataEntryFragment.getFragment(false, fmProjectGroupBean,
                code, regionId, ifUse, targetType));

        mAdapter = new MyBaseFragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);

        mTabLayout = (TabLayout) findViewById(R.id.crmCreateReport_tabLayout);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Linking to the pager creates one tab per page, so tabs 0 and 1 exist only because
        // exactly two fragments were added above.
        mTabLayout.setupWithViewPager(mViewPager);

        mTabLayout.getTabAt(0).setText("设备");
        mTabLayout.getTabAt(1).setText("设施");
        // Opens on the device tab.
        mTabLayout.getTabAt(0).select();
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
    }

    /**
     * Nothing to load here; all data is read in onQdCreate and initView.
     */
    @Override
    protected void getData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_title) {//返回
            finish();
        }
    }
}
