/*
 * Serves a fixed list of fragments as pager pages in list order, with optional page titles taken
 * by position from a parallel array.
 */
package com.calsalia.property.framwork.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyBaseFragmentAdapter extends FragmentPagerAdapter {
	private String[] TITLE_ARRAY;
	
	private List<Fragment> fragments;

	public MyBaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}
	
	public MyBaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titleArray) {
        super(fm);
		this.fragments = fragments;
		this.TITLE_ARRAY = titleArray;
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
        // Titles are used only when an array with entries was given, otherwise the superclass
        // default applies; the array must be at least as long as the fragment list, or a higher
        // position throws ArrayIndexOutOfBoundsException.
        if (TITLE_ARRAY != null && TITLE_ARRAY.length > 0) {
            return TITLE_ARRAY[position];
        }
        return super.getPageTitle(position);
    }
}
