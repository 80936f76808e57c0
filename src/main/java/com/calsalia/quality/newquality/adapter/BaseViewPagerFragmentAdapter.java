/*
 * Supplies a pager with a fixed list of fragments, one page per entry, with optional tab titles
 * looked up by the same position.
 */
package com.calsalia.quality.newquality.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BaseViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titleArray;

    public BaseViewPagerFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titleArray) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titleArray = titleArray;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are given, titleArray needs at least as many entries as fragments; without
        // titles, the base class title is used.
        if (titleArray != null) {
            return titleArray.get(position);
        } else {
            return super.getPageTitle(position);
        }

    }
}
