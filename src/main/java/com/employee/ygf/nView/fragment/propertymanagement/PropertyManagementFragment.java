/*
 * Menu screen for property management with a close button and three entries. Its binding routes
 * all four clicks to onViewClicked. The close button finishes the host activity. Each entry opens
 * its own screen — outstanding bills, collection records or payment records — through
 * ActivityBindFragment, passing that fragment's class. The screen loads no data of its own.
 */
package com.employee.ygf.nView.fragment.propertymanagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.employee.ygf.R;
import com.employee.ygf.nView.activity.ActivityBindFragment;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.fragment.propertymanagement.collection.CollectionRecordsHomeFragment;
import com.employee.ygf.nView.fragment.propertymanagement.outbill.ManagementOfOutstandingBillsFragment;
import com.employee.ygf.nView.fragment.propertymanagement.pay.PaymentRecordsHomeFragment;

/**
 *      物业管理
 *
 */
public class PropertyManagementFragment extends BaseFragment {

    /**
     * Set in initViews and released in onDestroyView; onViewClicked is only reached while it is
     * bound.
     */
    Unbinder unbinder;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_property_management, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The ids are distinct, so at most one branch runs per click even though the checks are
     * separate ifs rather than else-ifs.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.im_close) {
            mActivity.finish();
        }
        // ActivityBindFragment.getInstance is given the host activity and the fragment class to
        // show.
        if (id == R.id.qf_management_of_outstanding_bills) {
            ActivityBindFragment.getInstance(mActivity, ManagementOfOutstandingBillsFragment.class);
        }
        if (id == R.id.qf_collection_records) {
            ActivityBindFragment.getInstance(mActivity, CollectionRecordsHomeFragment.class);
        }
        if (id == R.id.qf_payment_records) {
            ActivityBindFragment.getInstance(mActivity, PaymentRecordsHomeFragment.class);
        }
    }
}
