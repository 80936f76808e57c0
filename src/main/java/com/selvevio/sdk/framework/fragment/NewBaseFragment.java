/*
 * Provides a support Fragment base that takes its view from getQdCreateViewForInflat or, when that
 * returns null, inflates the getQdContentView layout. Once the view exists, it runs onQdCreated,
 * initView, setListener and onProcess in that order. Paging counters are kept for subclasses, and
 * permission results are forwarded to the PermissionsUtils singleton together with the host
 * activity.
 */
package com.selvevio.sdk.framework.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvevio.sdk.permission.PermissionsUtils;

/**
 * 新版框架BaseFragment
 */
public abstract class NewBaseFragment extends Fragment {

    protected Context mContext;
    protected Integer pageNo = 1;
    protected Integer pageTotal;
    protected Integer pageSize = 10;
    private View view;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater,
                                   ViewGroup paramViewGroup, Bundle paramBundle) {
        mContext = getActivity();
        // The view field is replaced on every onCreateView call, so it always refers to the most
        // recently created view.
        view = getQdCreateViewForInflat(paramLayoutInflater, paramViewGroup, paramBundle);
        if (view == null)
            view = paramLayoutInflater.inflate(getQdContentView(), null);
        return view;
    }

    /**
     * Returning null here, the default, selects the layout-id path in onCreateView.
     */
    protected View getQdCreateViewForInflat(LayoutInflater paramLayoutInflater,
                                            ViewGroup paramViewGroup, Bundle paramBundle) {
        return null;
    }

    protected final View findViewById(int paramInt) {
        if (paramInt < 0) {
            return null;
        }
        // Only valid after onCreateView has set view; negative ids return null before view is
        // touched.
        return view.findViewById(paramInt);
    }

    protected abstract int getQdContentView();

    protected abstract void onQdCreated(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void onProcess();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onQdCreated(savedInstanceState);
        initView();
        setListener();
        onProcess();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    /**
     * 获取第一页数据
     */
    protected void getFirstPageData() {
    }

    /**
     * 获取更多页数据
     */
    protected void getMorePageData() {
    }

    /**
     * 动态权限结果交给 PermissionsUtils 处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The superclass is called first, and the helper is then given the host activity rather
        // than the fragment.
        PermissionsUtils.getInstance().onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
    }
}
