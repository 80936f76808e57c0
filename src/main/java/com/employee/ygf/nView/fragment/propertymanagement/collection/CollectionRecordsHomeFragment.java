/*
 * Hosts the collection-records screen: three tabbed pages of CollectionRecordsFragment in a
 * ViewPager, plus a close button. initViews inflates the layout, binds it through
 * CollectionRecordsHomeFragment_ViewBinding and looks up the tab layout and pager.
 * onActivityCreated then builds the pages and starts an asynchronous project-data request whose
 * result lands in mAreaBean. onDestroyView releases the bindings made in initViews.
 */
package com.employee.ygf.nView.fragment.propertymanagement.collection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.employee.ygf.R;
import com.employee.ygf.customPopup.ProjectAndRoomInfoBottomPopup;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.projectUtils.GsonUtils;
import com.employee.ygf.nView.adapter.PropertyManagementAdapter;
import com.employee.ygf.nView.bean.AreaBean;
import com.employee.ygf.nView.fragment.BaseFragment;
import com.employee.ygf.nView.utils.CommonUtils;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 催收记录。
 */
public class CollectionRecordsHomeFragment extends BaseFragment {

    TabLayout mTabLayout;
    ViewPager mViewPager;
    public LinearLayout mLlProject;
    public HashMap<Integer, ProjectAndRoomInfoBottomPopup.DataForResult> mHashMap;
    Unbinder unbinder;
    public TextView tvProject;
    /**
     * Parsed project data; it is unchanged until getProjectData reports success, and it is left as
     * it was on failure.
     */
    public AreaBean mAreaBean;

    public PropertyManagementAdapter mFeeAdapter;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_collection_records_home, container, false);
        // Sets tvProject, mLlProject and the close-button listener; onDestroyView releases the
        // Unbinder returned here.
        unbinder = ButterKnife.bind(this, rootView);
        mTabLayout = rootView.findViewById(R.id.tabLayout);
        mViewPager = rootView.findViewById(R.id.viewpager);
        return rootView;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Titles and pages are added in the same order, so tab i, titled pending payment, paid or
        // expired, shows the page made with index i.
        List<String> titleList = new ArrayList<>();
        titleList.add("待支付");
        titleList.add("已支付");
        titleList.add("已失效");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(CollectionRecordsFragment.getInstance(0));
        fragmentList.add(CollectionRecordsFragment.getInstance(1));
        fragmentList.add(CollectionRecordsFragment.getInstance(2));
        mFeeAdapter = new PropertyManagementAdapter(getChildFragmentManager(), titleList, fragmentList);

        mViewPager.setAdapter(mFeeAdapter);
        // With three pages, a limit of 3 keeps every page alive once it is created, so switching
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);

        CommonUtils.getProjectData(new HttpCallbackResult() {
            @Override
            public void onSuccess(String data, String msg) {
                mAreaBean = GsonUtils.jsonToBean(data, AreaBean.class);
            }

            @Override
            public void onFail(Exception e, String msg) {

            }
        });

    }

    /**
     * Called by the binding's click listener on im_close; the close button finishes the host
     * activity.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_close:
                mActivity.finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding a second time throws, so each initViews must be paired with one onDestroyView.
        unbinder.unbind();
    }


}
