/*
 * Base for the app's fragments that fixes the setup order and shares the host's loading dialog.
 * Arguments reach initVariables in onCreate, before onCreateView runs initViews, then initData,
 * then setListener. Subclasses can therefore use argument fields while building views, and views
 * while loading data. The fragment stays registered with the default EventBus from onCreate to
 * onDestroy. prepared is true only between a finished onCreateView and onDestroyView.
 */
package com.employee.ygf.nView.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.bean.EventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment 基类：onCreate 取参数并注册事件，onCreateView 依次 initViews、initData、setListener
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set only when the host is a BaseActivity. Otherwise it stays null, and the loading helpers
     * then do nothing.
     */
    protected BaseActivity mActivity;
    protected Context mContext;
    private boolean prepared;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses never receive null arguments, because an empty Bundle is passed in their
        // place.
        initVariables(getArguments() != null ? getArguments() : new Bundle());
        // The guard avoids EventBus rejecting a second registration of the same object.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initViews(inflater, container, savedInstanceState);
        initData();
        setListener();
        prepared = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the views go away, so callers that check isPrepared stop touching them.
        prepared = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 视图已建好（initViews、initData 已执行）
     */
    public boolean isPrepared() {
        return prepared;
    }

    /**
     * 取 Fragment 参数；没有参数时给空 Bundle
     */
    public void initVariables(Bundle arguments) {
    }

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void setDefaultFragmentTitle(String title);

    public void setListener() {
    }

    /**
     * 宿主 ActivityBindFragment 转来的按键事件，返回 true 表示已处理
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * This annotated base method gives every subclass at least one subscriber, which EventBus
     * requires for register to succeed; subclasses override it to react to events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleEvent(EventBean eventBean) {
    }

    public void showLoading() {
        if (mActivity != null) {
            mActivity.showLoading();
        }
    }

    public void dismissLoading() {
        if (mActivity != null) {
            mActivity.dismissLoading();
        }
    }

    /**
     * 稍后关闭加载框（列表刷新后留出绘制时间）
     */
    public void delayDismissLoading() {
        if (mActivity != null) {
            // Posts on the decor view so the 300 ms delay runs on the UI thread, and
            // dismissLoading checks mActivity again when it fires.
            mActivity.getWindow().getDecorView().postDelayed(this::dismissLoading, 300);
        }
    }
}
