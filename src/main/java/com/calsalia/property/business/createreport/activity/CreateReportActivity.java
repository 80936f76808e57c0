/*
 * Hosts the create-report screen as two tabs, self-check report and owner report, each a fragment
 * given the same CRM parameters and source from the intent. The visible tab is mirrored into the
 * isSelfReport and isCustomerReport flags on both fragments. Those flags are first set from the
 * report type of an optional copy bean, then updated on every page change. Activity results are
 * forwarded to the fragment on the current page, and the saved business type is cleared when the
 * screen is destroyed.
 */
package com.calsalia.property.business.createreport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import com.calsalia.property.R;
import com.calsalia.property.business.createreport.bean.CrmParamBean;
import com.calsalia.property.business.createreport.fragment.CustomerReportFragment;
import com.calsalia.property.business.createreport.fragment.SelfReportFragment;
import com.calsalia.property.crm.bean.CopyAndCreateReportBean;
import com.calsalia.property.crm.service.GetallreasonRequest;
import com.calsalia.property.framwork.adapter.MyBaseFragmentAdapter;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建报事
 *
 */
public class CreateReportActivity extends QdBaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    MyBaseFragmentAdapter mFragmentAdapter;
    /**
     * Order matters: index 0 is the self-check fragment and index 1 the owner fragment, and the
     * tab titles and flag switching rely on this.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    //摄像头权限标志
    private static final int PERMISSIONS_REQUEST_TAKE_PHOTO = 0;
    /**
     * Intent key for a CopyAndCreateReportBean used to prefill one of the tabs.
     */
    public static final String INTENT_CREATE_COPY_DATA = "intent_create_copy_data";
    /**
     * Both fragments are created with the activity, so initView can hand them parameters before
     * the pager attaches them.
     */
    private SelfReportFragment selfReportFragment = new SelfReportFragment();
    private CustomerReportFragment customerReportFragment = new CustomerReportFragment();
    private CrmParamBean crmParamBean = null;
    private CopyAndCreateReportBean copyAndCreateReportBean;
    private String paramSource;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Keyboard stays hidden on open and pans the window instead of resizing it when shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_crm_create_report);

        Intent intent = getIntent();
        if (intent != null) {
            // Any of these extras may be absent and stay null; the fragments then receive null
            // parameters.
            crmParamBean = intent.getParcelableExtra("plugin_param_crm");
            copyAndCreateReportBean = intent.getParcelableExtra(INTENT_CREATE_COPY_DATA);
            paramSource = intent.getStringExtra("param_source");

        }
    }

    @Override
    protected void initView() {
        initTitleView("创建报事");

        fragmentList.add(selfReportFragment);
        fragmentList.add(customerReportFragment);
        selfReportFragment.setParams(crmParamBean, paramSource);
        customerReportFragment.setParams(crmParamBean, paramSource);
        mTabLayout = (TabLayout) findViewById(R.id.crmCreateReport_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.crmCreateReport_viewPager);

        mFragmentAdapter = new MyBaseFragmentAdapter(getSupportFragmentManager(), fragmentList);

        mViewPager.setAdapter(mFragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // getTabAt relies on setupWithViewPager having created one tab per fragment, so titles
        // must be set after it.
        mTabLayout.getTabAt(0).setText("自查报事");

        mTabLayout.getTabAt(1).setText("业主报事");

        // Copy type "1" opens the owner tab with the copied data and "2" the self-check tab. Any
        // other value sets neither flag and passes the bean to no fragment.
        if (copyAndCreateReportBean != null) {
            String type = copyAndCreateReportBean.getReportType();
            if ("1".equals(type)) {
                selfReportFragment.isSelfReport = false;
                customerReportFragment.isCustomerReport = true;
                mViewPager.setCurrentItem(1);

                customerReportFragment.setCopyAndCreateReportBean(copyAndCreateReportBean);

            } else if ("2".equals(type)) {
                selfReportFragment.isSelfReport = true;
                customerReportFragment.isCustomerReport = false;
                mViewPager.setCurrentItem(0);
                selfReportFragment.setCopyAndCreateReportBean(copyAndCreateReportBean);
            }

        } else {
            // Without a copy bean only the self flag is set; the owner fragment keeps its own
            // default flag until the page changes.
            mViewPager.setCurrentItem(0);
            selfReportFragment.isSelfReport = true;
        }

    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Position 0 is the self-check tab; any other position is treated as the owner
                // tab.
                if (position == 0) {
                    selfReportFragment.isSelfReport = true;
                    customerReportFragment.isCustomerReport = false;
                } else {
                    selfReportFragment.isSelfReport = false;
                    customerReportFragment.isCustomerReport = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Only starts the report reason tag check through GetallreasonRequest; no data is passed to
     * the tabs from here.
     */
    @Override
    protected void getData() {
        //获取报事标签
        new GetallreasonRequest(mContext).judgeUpdataByDay();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes only to the fragment the adapter returns for the visible page. For
        // example, a photo result arriving while the owner tab is shown reaches only that
        // fragment.
        Fragment fragment = mFragmentAdapter.getItem(mViewPager.getCurrentItem());
        if (null != fragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 销毁时强制清除数据
        UserReportUtils.saveBusinessType("");
    }
}
