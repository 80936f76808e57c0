/*
 * Supplies the three main pages, in the order home, messages and mine, to a ViewPager. init must
 * run before the pager reads it, because until then the list is empty and getCount is 0.
 * getItemPosition always returns POSITION_NONE, so every notifyDataSetChanged makes the pager
 * re-resolve each page.
 */
package com.employee.ygf.nView.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.fragment.HomeFragment;
import com.employee.ygf.nView.fragment.MessageNotificationFragment;
import com.employee.ygf.nView.fragment.MineFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragmentList = new ArrayList<>();
    public HomeViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Clears and refills the list in a fixed order, so calling it again rebuilds the list from
     * whatever the static getInstense methods return at that time.
     */
    public void init() {
        fragmentList.clear();
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                fragmentList.add(HomeFragment.getInstense());
            } else if (i == 1) {
                fragmentList.add(MessageNotificationFragment.getInstense());
            } else {
                fragmentList.add(MineFragment.getInstense());
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end yields null instead of throwing.
        return (fragmentList != null && position < fragmentList.size()) ? fragmentList.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * 要实现Fragment数组动态修改，我们必须在FragmentPagerAdapter中复写getItemPosition方法，该方法有一个object参数，该参数表示变化的Fragment实例对象。
     * 默认实现直接返回POSITION_UNCHANGED，表示当前Fragment未发生改变
     * 所以我们需要改为返回POSITION_NONE，这样系统会在页面恢复的时候重新new出一个新的界面
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

}
