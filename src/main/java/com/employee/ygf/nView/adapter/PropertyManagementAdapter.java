/*
 * Pages a caller-supplied list of fragments with matching tab titles. It keeps both lists by
 * reference, so the caller's lists and the adapter stay the same objects. setPageTitle renames a
 * tab in place and triggers a refresh so the new title is shown.
 */
package com.employee.ygf.nView.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * describe: 物业管理
 */
public class PropertyManagementAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentLists;
    private final List<String> titles;

    public PropertyManagementAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragmentLists) {
        super(fm);
        this.titles = titles;
        this.fragmentLists = fragmentLists;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's fragment instance for this position instead of creating a new one.
        return fragmentLists.get(position);
    }

    @Override
    public int getCount() {
        return fragmentLists.size();
    }

    // pages are never destroyed
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is null or shorter than the fragment list, the default title from the
        // superclass is used.
        if (titles != null && position < titles.size()) {
            return titles.get(position);
        } else {
            return super.getPageTitle(position);
        }
    }

    /**
     * An out-of-range position is ignored. The title is written into the caller's list, so that
     * list must be mutable and non-null.
     */
    public void setPageTitle(int pos, String title) {
        if (pos >= 0 && pos < titles.size()) {
            titles.set(pos, title);
            notifyDataSetChanged();
        }
    }
}
