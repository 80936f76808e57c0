/*
 * Feeds a ViewPager from a list of fragments, one page per entry, with optional tab titles taken
 * from a parallel list at the same index.
 */
package com.calsalia.fm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BaseViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titleArray;

    public BaseViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        titleArray = titles;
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
        // When titles are given the list needs at least as many entries as fragments; with null
        // the superclass's default title is returned.
        if (titleArray != null) {
            return titleArray.get(position);
        }
        return super.getPageTitle(position);
    }
}
