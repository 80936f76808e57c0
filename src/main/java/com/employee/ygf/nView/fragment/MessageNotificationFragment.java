/*
 * Hosts a tabbed ViewPager of message pages inside a fragment, bound through ButterKnife in
 * initViews and filled in initData. It turns the status bar white whenever it becomes the visible
 * page, whether through resume or a visibility hint. A "message_notification" event jumps to the
 * third page, or briefly leaves and re-enters that page when it is already shown.
 */
package com.employee.ygf.nView.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.employee.ygf.R;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nView.adapter.MessagePagerAdapter;
import com.employee.ygf.nView.bean.EventBean;

public class MessageNotificationFragment extends BaseFragment {

    /**
     * These fields are package-private so the binding class in this package can assign them. They
     * stay null until initViews runs bind, and onDestroyView nulls them again.
     */
    Unbinder unbinder;
    RelativeLayout rl_title;
    TabLayout tabLayout;
    ViewPager viewpager;
    private MessagePagerAdapter mAdapter;

    @Override
    protected void setDefaultFragmentTitle(String title) {
    }

    public static MessageNotificationFragment getInstense() {
        MessageNotificationFragment fragment = new MessageNotificationFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            mActivity.setWhiteStatusBar();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The null check covers a visibility hint that arrives before mActivity has been set.
            if (mActivity != null) {
                mActivity.setWhiteStatusBar();
            }
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_notification_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        mAdapter = new MessagePagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(mAdapter);
        viewpager.setCurrentItem(0);
        // Pages within three positions of the current one are kept rather than destroyed when
        // swiping.
        viewpager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    public void onHandleEvent(EventBean eventBean) {
        if (eventBean.shijian.equals("message_notification")) {
            if (null != viewpager) {
                if (2 != viewpager.getCurrentItem()) {
                    viewpager.setCurrentItem(2);
                } else {
                    // leave the page briefly so returning to it reloads it
                    viewpager.setCurrentItem(0);
                    // The delayed callback can run after onDestroyView has unbound and nulled
                    // viewpager, hence the second null check. The 100 ms delay is how long the
                    // pager stays on page 0 before returning to index 2.
                    AppUtil.getHandler().postDelayed(() -> {
                        if (null != viewpager) {
                            viewpager.setCurrentItem(2);
                        }
                    }, 100);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
