/*
 * Hosts three PaymentRecordsWayChildFragment tabs for one room, passed as a PaymentRoomsBean in
 * the arguments. initVariables reads the bean and closes the activity when it is missing.
 * initViews shows the community and room name, and onActivityCreated builds the tab labels and
 * children and links the ViewPager to the TabLayout. The children read the public
 * mPaymentRoomsBean through getParentFragment.
 */
package com.employee.ygf.nView.fragment.propertymanagement.pay;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.employee.ygf.R;
import com.employee.ygf.nView.adapter.PropertyManagementAdapter;
import com.employee.ygf.nView.bean.PaymentRoomsBean;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PaymentRecordsWayFragment extends BaseFragment {
    /**
     * Argument key for the room bean; the children reuse it when passing the room to the detail
     * screen.
     */
    public static final String PAYMENTDATA = PaymentRecordsWayFragment.class.getSimpleName();
    TabLayout mTabLayout;
    ViewPager mViewPager;
    public PropertyManagementAdapter mFeeAdapter;
    /**
     * PaymentRoomsBean
     */
    public PaymentRoomsBean mPaymentRoomsBean;
    TextView tvProjectName;

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Nullable
    @Override
    protected View initViews(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_payment_records_way, container, false);
        mTabLayout = inflate.findViewById(R.id.tabLayout);
        mViewPager = inflate.findViewById(R.id.viewpager);
        tvProjectName = inflate.findViewById(R.id.tv_project_name);
        // Reads mPaymentRoomsBean, so it relies on initVariables having set it first.
        tvProjectName.setText(mPaymentRoomsBean.communityName + mPaymentRoomsBean.fullRoomName);
        inflate.findViewById(R.id.im_close).setOnClickListener(v -> mActivity.finish());
        return inflate;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initVariables(Bundle bundle) {
        super.initVariables(bundle);
        mPaymentRoomsBean = bundle.getParcelable(PAYMENTDATA);
        if (mPaymentRoomsBean == null) {
            Toast.makeText(mActivity, "PaymentRoomsBean不能为空", Toast.LENGTH_SHORT).show();
            mActivity.finish();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stops here when the bean was missing, since the activity has already been asked to
        // finish.
        if (mPaymentRoomsBean == null) {
            return;
        }
        List<String> tableList = new ArrayList<>();
        tableList.add("线上缴费");
        tableList.add("物业前台");
        tableList.add("云宅+");

        // Fragments are listed in tab order: the first tab gets state 2, the second 3 and the
        // third 1, so a tab's position and its channel state differ.
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(PaymentRecordsWayChildFragment.getInstance(2));
        mFragments.add(PaymentRecordsWayChildFragment.getInstance(3));
        mFragments.add(PaymentRecordsWayChildFragment.getInstance(1));

        mFeeAdapter = new PropertyManagementAdapter(getChildFragmentManager(), tableList, mFragments);
        mViewPager.setAdapter(mFeeAdapter);
        // A limit of 3 covers both other pages, so all three children stay created and keep their
        // loaded lists when tabs switch.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
