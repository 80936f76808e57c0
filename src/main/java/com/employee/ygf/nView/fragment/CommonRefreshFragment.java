/*
 * Abstract base for fragments that show a pull-to-refresh list with load-more. It inflates either
 * a subclass layout or the default one, binds its views with ButterKnife, and in onActivityCreated
 * runs three steps in a fixed order: it wires SmartRefreshLayout to this fragment's refresh and
 * load-more callbacks, calls the subclass hook init, and builds the MultiTypeAdapter through
 * registerAdapter. Because of that order, getAdapter still returns null inside init when the
 * fragment is first created.
 */
package com.employee.ygf.nView.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.employee.ygf.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import me.drakeet.multitype.MultiTypeAdapter;

public abstract class CommonRefreshFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    public TextView titleMiddle;
    public TextView titleRight;
    RelativeLayout rlTitle;
    public RecyclerView recyclerView;
    public SmartRefreshLayout smartRefresh;
    private MultiTypeAdapter mAdapter;
    Unbinder unbinder;


    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A positive getLayoutId selects a subclass layout, and the default -1 falls back to the
        // shared one. Either layout must contain every id that the binding class requires.
        View view = inflater.inflate(getLayoutId() > 0 ? getLayoutId() : R.layout.fragment_common_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setSmartRefresh();
        init();
        setRecyclerView();
    }

    public void setSmartRefresh() {
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadMoreListener(this);
        // Load-more runs only when the user pulls up at the list end, not automatically when the
        // list is scrolled to the bottom.
        smartRefresh.setEnableAutoLoadMore(false);
        smartRefresh.setEnableLoadMore(true);
        // Starts a refresh without a user pull, so the first data load begins as soon as the
        // fragment is set up.
        smartRefresh.autoRefresh();
    }

    public void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new MultiTypeAdapter();
        // Subclasses register their item binders here, before the adapter is attached to the
        // RecyclerView.
        registerAdapter(mAdapter);
        recyclerView.setAdapter(mAdapter);
    }

    abstract public void registerAdapter(MultiTypeAdapter adapter);

    public MultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    public int getLayoutId() {
        return -1;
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
        // Releases the views bound in initViews; the fields are null after this point.
        unbinder.unbind();
    }

    public void init() {

    }


    /**
     * Bound to the im_close click by the binding class; it closes the hosting activity.
     */
    public void onViewClicked() {
        mActivity.finish();
    }


}
