/*
 * Hosts the customer verification screen: a TabLayout over a ViewPager with two pages, pending
 * (index 0) and verified (index 1). Each page is a CustomerVerificationContentFragment that gets
 * its index through its arguments. The pager is set up with the child fragment manager in
 * onActivityCreated, which makes this fragment the parent that those pages cast to. mTabLayout is
 * public so a page can select tab 1 after a successful refusal or verification, and the close icon
 * finishes the hosting activity.
 */
package com.employee.ygf.newcustomerverification;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.employee.ygf.R;
import com.employee.ygf.nModle.projectUtils.TabUtil;
import com.employee.ygf.nView.fragment.BaseFragment;

/**
 * 客户核验
 */
public class NewCustomerVerificationFragment extends BaseFragment {
    /**
     * Read by the child pages to switch to the verified tab; it is assigned in initViews, before
     * the pager and its pages are created.
     */
    public TabLayout mTabLayout;
    private ViewPager mViewPager;


    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_new_customer_verification, container,
                false);
        mTabLayout = inflate.findViewById(R.id.tabLayout);
        mViewPager = inflate.findViewById(R.id.viewpager);
        View closeView = inflate.findViewById(R.id.im_close);
        closeView.setOnClickListener(v -> mActivity.finish());
        return inflate;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TabUtil.reflex(mTabLayout,50);
        // Using getChildFragmentManager keeps the pages as child fragments, and their
        // getParentFragment cast depends on that.
        mViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    private static class MyAdapter extends FragmentPagerAdapter {
        private String[] titles = new String[]{"待核验", "已核验"};

        public MyAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new CustomerVerificationContentFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("NewCustomerVerificationFragment", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
