/*
 * Pager adapter that serves fragments from a list the caller supplies, one fragment per position.
 */
package com.employee.ygf.nView.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 切换项目的三级页面
 */
public class AreaViewPageAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list is kept by reference, not copied, and a null list shows as zero pages.
     */
    private final ArrayList<Fragment> fragments;

    public AreaViewPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance on each call, and position must be below getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
