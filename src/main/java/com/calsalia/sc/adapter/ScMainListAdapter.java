/*
 * Feeds a fixed list of fragments to a pager, one page per list entry, in list order.
 */
package com.calsalia.sc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Information: 巡更列表/详情的tab页
 */
public class ScMainListAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public ScMainListAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages; getItem indexes the list directly, so position must be
        // below getCount.
        return mFragments == null ? 0 : mFragments.size();
    }
}
