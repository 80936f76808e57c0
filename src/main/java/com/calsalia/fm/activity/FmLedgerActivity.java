/*
 * Shows the detail ledger for one scanned facility or equipment item. initView reads the scan
 * results from the launching Intent and picks the screen title from the target type. It then
 * builds four tab pages in a fixed order: master data entry, inspection records, repair records
 * and materiel. Every fragment receives the scanned code, and the first fragment also gets the
 * remaining extras. The fragments live in a ViewPager that is bound to the TabLayout.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.calsalia.fm.R;
import com.calsalia.property.framwork.adapter.MyBaseFragmentAdapter;
import com.calsalia.fm.bean.fmbean.FmMasterDataQrBean;
import com.calsalia.fm.fragment.FmInspectionRecordFragment;
import com.calsalia.fm.fragment.FmMasterDataEntryFragment;
import com.calsalia.fm.fragment.FmMaterielFragment;
import com.calsalia.fm.fragment.FmRepairRecordFragment;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 明细
 */
public class FmLedgerActivity extends QdBaseActivity {

    //扫码接收之后的
    public static final String TARGETTYPE = "targetType";
    /**
     * Intent extra key for the scanned code. The value is stored as qrCodeRelation and passed to
     * all four tab fragments.
     */
    public static final String SCANCODE = "scancode";
    public static final String REGIONID = "regionId";
    public static final String IFUSE = "ifUse";
    public static final String PRECUTEDETAILVOLISTBEN = "precutDetailVolistBean";



    private ViewPager mViewPager;
    private MyBaseFragmentAdapter mViewPagerAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private TabLayout mTabLayout;
    private String targetType;
    private String qrCodeRelation;
    private String regionId;
    private String ifUse;
    private FmMasterDataQrBean.PrecutDetailVoList precutDetailVolistBean;

    /**
     * Set to false when targetType is "1" and true when it is "2". For an empty or any other
     * targetType it keeps its default false, which is the same value as for "1", and no title is
     * set.
     */
    private boolean selectargetType;


    /**
     * Passed as the second argument of the inspection record fragment.
     */
    private static final int OnSiteInspectionReword = 11;//现场检查记录
    private static final int maintainReword = 10;//维修养护

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_ledger);
    }

    @Override
    protected void initView() {
        //判断是设施还是设备去显示不同名称
        Intent intent = getIntent();
        qrCodeRelation = intent.getStringExtra(SCANCODE);
        regionId = intent.getStringExtra(REGIONID);
        ifUse = intent.getStringExtra(IFUSE);
        targetType = intent.getStringExtra(TARGETTYPE);
        precutDetailVolistBean = intent.getParcelableExtra(PRECUTEDETAILVOLISTBEN);

        mViewPager = findViewById(R.id.fm_viewPager_ledger);
        // There are four pages, so a limit of 4 keeps every other page's fragment alive while the
        // user swipes. None is destroyed and recreated on return.
        mViewPager.setOffscreenPageLimit(4);

        mTabLayout = findViewById(R.id.crmCreateReport_tabLayout);

        // The title is only set for "1" or "2". Any other non-empty value adds no title but still
        // builds the tabs.
        if (!TextUtils.isEmpty(targetType)) {
            if ("1".equals(targetType)) {
                // 设施
                initTitleView(StringUtils.getString(R.string.fm_scan_master_data_ledger_facility_title));
                selectargetType = false;
            } else if ("2".equals(targetType)) {
                // 设备
                selectargetType = true;
                initTitleView(StringUtils.getString(R.string.fm_scan_master_data_ledger_equip_title));
            }

        }

        // The order of these four add calls defines the page indexes 0 to 3. The tab texts set
        // below assume exactly this order and count.
        mFragments.add(FmMasterDataEntryFragment.instant(selectargetType, precutDetailVolistBean,qrCodeRelation,regionId,ifUse,targetType));

        mFragments.add(FmInspectionRecordFragment.instant(qrCodeRelation, OnSiteInspectionReword));

        mFragments.add(FmRepairRecordFragment.instant(qrCodeRelation, targetType));

        mFragments.add(FmMaterielFragment.instant(qrCodeRelation));


        mViewPagerAdapter = new MyBaseFragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mViewPagerAdapter);
        // The getTabAt calls below rely on one tab per fragment added above. Adding or removing a
        // page means updating those index-based lines too.
        mTabLayout.setupWithViewPager(mViewPager);


        mTabLayout.getTabAt(0).setText(StringUtils.getString(R.string.fm_scan_master_data_mastet_info));
        mTabLayout.getTabAt(1).setText(StringUtils.getString(R.string.fm_scan_master_data_inspection_record));
        mTabLayout.getTabAt(2).setText(StringUtils.getString(R.string.fm_scan_master_data_maintenance_record));
        mTabLayout.getTabAt(3).setText(StringUtils.getString(R.string.fm_scan_master_data_materiel));

        mTabLayout.getTabAt(0).select();

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setListener() {
        // mBtnBack comes from the base activity. The back button only closes this screen.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
