/*
 * Supplies a LazyFragment base whose view is inflated from a subclass layout id. Once that view
 * exists, it calls the subclass hooks onQdCreated, initView, setListener and getData in that
 * order. The host context is stored both on attach and on view creation, and paging counters are
 * kept for subclasses. Runtime permission results notify a registered IMaterialPermissionsResult
 * when every permission is granted; otherwise the first denied permission goes to
 * MaterialPermissions.permissionsMessage.
 */
package com.selvevio.sdk.framework.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.garteza.baselibrary.fragment.LazyFragment;

public abstract class BaseFragment extends LazyFragment {

    protected Context mContext;
    /**
     * Paging state left to subclasses: pageNo starts at 1 and pageSize at 10, and pageTotal stays
     * null until a subclass assigns it.
     */
    protected Integer pageNo = 1;
    protected Integer pageTotal;
    protected Integer pageSize = 10;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater,
                                   ViewGroup paramViewGroup, Bundle paramBundle) {
        mContext = getActivity();
        // Inflation happens only while mView is still null, so an already built view is returned
        // again instead of a new one.
        if (mView == null)
            mView = paramLayoutInflater.inflate(getQdContentView(), null);
        // The superclass result is ignored; mView is what gets returned.
        super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        return mView;
    }

    protected final View findViewById(int paramInt) {
        // Negative ids give null without touching mView; any other id needs onCreateView to have
        // run first.
        if (paramInt < 0) {
            return null;
        }
        return mView.findViewById(paramInt);
    }

    protected abstract int getQdContentView();

    @Override
    public void initView(View paramView) {

    }

    protected abstract void onQdCreated(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void getData();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mView has already been returned by onCreateView when these hooks run, so findViewById
        // can be used inside each of them.
        onQdCreated(savedInstanceState);
        initView();
        setListener();
        getData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }


    protected void updateView() {
    }

    protected void getFirstPageData() {
    }

    protected void getMorePageData() {
    }


    /**
     * 动态权限
     */
    private IMaterialPermissionsResult iMaterialPermissionsResult;

    public void setIMaterialPermissionsResult(IMaterialPermissionsResult iMaterialPermissionsResult) {
        this.iMaterialPermissionsResult = iMaterialPermissionsResult;
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        // 请求被取消时结果为空
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        // Every entry is checked, so a request for several permissions succeeds only when all
        // of them are granted.
        int denied = -1;
        // Example: results {GRANTED, DENIED, DENIED} stop the loop at index 1, so only
        // permissions[1] is reported and the listener is not called.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = i;
                break;
            }
        }
        if (denied == -1) {
            //权限申请成功
            if (iMaterialPermissionsResult != null) {
                iMaterialPermissionsResult.onPermissionResultSuccess();
            }
        } else {
            MaterialPermissions.permissionsMessage(this.getContext(),permissions[denied]);
        }
    }
}
