/*
 * Builds the three message tabs, each a new MessageChildFragment created for its tab type. The
 * titles array is index-aligned with positions 0 to 2, and getCount keeps the positions in that
 * range.
 */
package com.employee.ygf.nView.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.employee.ygf.nView.fragment.MessageChildFragment;

/**
 * describe: 消息
 */
public class MessagePagerAdapter extends FragmentPagerAdapter {

    private String[] titles = {"工单消息", "业主消息", "系统消息"};
    public MessagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    /**
     * Position 0 is work-order messages and 1 is owner messages. Any other position gives system
     * messages.
     */
    private Fragment createFragment(int position) {
        if (position == 0) {
            return MessageChildFragment.newInstance(MessageChildFragment.WORKORDERMSG);
        } else if (1 == position) {
            return MessageChildFragment.newInstance(MessageChildFragment.OWNERMSG);
        } else {
            return MessageChildFragment.newInstance(MessageChildFragment.SYSTEMMSG);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the array directly, relying on getCount to stay at 3.
        return titles[position];
    }

    @Override
    public int getCount() {
        return 3;
    }
}
