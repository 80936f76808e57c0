/*
 * Base fragment that inflates its layout once and turns user-visibility changes into
 * onFragmentLoad and onFragmentLoadStop callbacks. Visibility arrives in two ways.
 * setUserVisibleHint is ignored until onCreateView has set isViewCreated, and onResume and onPause
 * act only for lazy fragments whose hint is true. isCurrentVisibleState remembers the last state
 * dispatched, so each transition fires once. A non-lazy fragment (isLazy false) stops reacting
 * after its first hint once the view exists.
 */
package com.garteza.baselibrary.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment懒加载
 */
public abstract class LazyFragment extends Fragment {

    protected View mView;
    /**
     * 判断View是否被创建
     */
    protected boolean isViewCreated = false;
    /**
     * 非懒加载时是否已经显示过一次
     */
    protected boolean isShowOnce;
    /**
     * 判断Fragment用户是否可见
     */
    protected boolean isCurrentVisibleState = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Arguments are optional; getBundle is called only when some were set.
        Bundle bundle = getArguments();
        if (bundle != null) {
            getBundle(bundle);
        }
    }

    public void getBundle(Bundle bundle) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mView and reused when the view is recreated, but initView
        // still runs every time. A layout id of 0 or less skips inflation.
        if (mView == null && getLayoutId() > 0) {
            mView = inflater.inflate(getLayoutId(), container, false);

        }
        if (mView != null) {
            initView(mView);
        }
        isViewCreated = true;
        //懒加载，主动调一次方法
        if (getUserVisibleHint()) {
            // Hints sent before the view existed were dropped, so a fragment that is currently
            // visible replays one now to trigger onFragmentLoad.
            setUserVisibleHint(true);
        }
        return mView;
    }

    /**
     * 用户可见状态变化时调用
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewCreated) {
            if (!isShowOnce) {
                if (!isCurrentVisibleState && isVisibleToUser) {
                    //可见
                    dispatchUserVisibleHint(true);

                } else if (isCurrentVisibleState && !isVisibleToUser) {
                    //不可见
                    dispatchUserVisibleHint(false);

                }
                // After its first pass through here with a view, a non-lazy fragment sets
                // isShowOnce and ignores every later hint.
                if (!isLazy()) {
                    isShowOnce = true;
                }
            }
        }
    }

    /**
     * 加载，懒加载
     *
     * @param isVisible
     */
    private void dispatchUserVisibleHint(boolean isVisible) {
        // The state is set before the callback, so a nested visibility call already sees the new
        // state.
        isCurrentVisibleState = isVisible;
        if (isVisible) {
            onFragmentLoad();

        } else {
            onFragmentLoadStop();
        }
    }

    /**
     * 返回是否是懒加载
     *
     * @return 默认每次可见状态变化时都会回调，返回 false 则只加载一次
     */
    public boolean isLazy() {

        return true;
    }

    /**
     * 显示
     */
    public void onFragmentLoad() {

    }

    /**
     * 隐藏
     */
    public void onFragmentLoadStop() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            if (!isCurrentVisibleState && isLazy()) {
                dispatchUserVisibleHint(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getUserVisibleHint()) {
            if (isCurrentVisibleState && isLazy()) {
                dispatchUserVisibleHint(false);
            }
        }
    }

    /**
     * @return 布局文件
     */
    public abstract int getLayoutId();

    /**
     * 初始化视图
     */
    public abstract void initView(View view);

}
