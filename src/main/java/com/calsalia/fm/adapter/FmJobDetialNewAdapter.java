package com.calsalia.fm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calsalia.fm.fragment.FmMainListFragment;
import com.calsalia.fm.inter.ProjectTypeProvider;

/**
 * Pager whose pages are FmMainListFragment instances built from the provider's text for each
 * position.
 */
public class FmJobDetialNewAdapter extends FragmentPagerAdapter {

    private ProjectTypeProvider mProvider;
    /**
     * Added to every item id, so after a shift no new id matches a cached fragment. Example: count
     * 3, n 2 moves baseId from 0 to 5, and ids become 5 to 7.
     */
    private long baseId = 0;

    public FmJobDetialNewAdapter(FragmentManager fm, ProjectTypeProvider provider) {
        super(fm);
        mProvider = provider;
    }

    @Override
    public Fragment getItem(int position) {
        return FmMainListFragment.newInstance(mProvider.getTextForPosition(position));
    }

    @Override
    public int getCount() {
        return mProvider.getCount();
    }

    @Override
    public long getItemId(int position) {
        // give an ID different from position when position has been changed
        return baseId + position;
    }

    /**
     * Notify that the position of a fragment has been changed.
     * Create a new ID for each position to force recreation of the fragment
     * @param n number of items which have been changed
     */
    public void notifyChangeInPosition(int n) {
        // shift the ID returned by getItemId outside the range of all previous fragments
        baseId += getCount() + n;
    }

    @Override
    public int getItemPosition(Object object){
        // Every page is treated as removed on notifyDataSetChanged(), so pages are rebuilt instead
        // of kept.
        return POSITION_NONE;
    }
}
