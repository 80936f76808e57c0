/*
 * Feeds a ViewPager from a fixed list of fragments and an optional title list. The page count and
 * each page come straight from the fragment list, and tab titles come from the title list at the
 * same index when one is given.
 */
package com.calsalia.punching.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BaseViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titleArray;

    public BaseViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titleArray) {
        super(fm);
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
        // A non-null title list needs at least as many entries as there are fragments. A null list
        // falls back to the superclass, which returns no title.
        if (titleArray != null) {
            return titleArray.get(position);
        } else {
            return super.getPageTitle(position);
        }
    }
}
