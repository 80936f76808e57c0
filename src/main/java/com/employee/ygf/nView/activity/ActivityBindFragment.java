/*
 * Hosts whichever fragment class is named in its start intent. The getInstance overloads pass that
 * class name and an optional argument bundle through EasyRouter, either as a plain start or for a
 * result. initView reads those extras and reuses a fragment already registered under the
 * class-name tag, or else creates and adds a new one. onKeyUp lets a BaseFragment handle key
 * releases before the activity does.
 */
package com.employee.ygf.nView.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.employee.ygf.R;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.router.BaseRouter;
import com.employee.ygf.nModle.projectUtils.router.EasyRouter;
import com.employee.ygf.nModle.projectUtils.router.result.OnActivityResultListener;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.fragment.BaseFragment;

/**
 * 通用Activity
 * 绑定具体Fragment
 *
 */
public class ActivityBindFragment extends BaseActivity {

    private static final String FRAGMENTCLASSNAME = "fragmentClassName";
    private static final String BUNDLEDATA = "bundleData";
    private Fragment mFragment;

    /**
     * Starts the activity without an argument bundle.
     */
    public static void getInstance(Context context, Class<?> clz) {
        getInstance(context,clz,null);
    }

    /**
     * The fragment is passed by its fully qualified class name; if the bundle is null, its extra
     * is left out.
     */
    public static void getInstance(Context context, Class<?> clz, Bundle data) {
        BaseRouter router = EasyRouter.of(context)
                .target(ActivityBindFragment.class)
                .with(FRAGMENTCLASSNAME,clz.getName());
        if (data!=null){
            router.with(BUNDLEDATA,data);
        }
        router.start();
    }

    /**
     *
     * @param onActivityResultListener 监听回调
     */
    public static void getInstance(Context context, Class<?> clz, Bundle data, int requestCode, OnActivityResultListener onActivityResultListener) {
        // Puts the same extras as the plain overload, but starts for a result so the listener gets
        // the result for requestCode.
        BaseRouter router = EasyRouter.of(context).target(ActivityBindFragment.class).with(FRAGMENTCLASSNAME,clz.getName());
        if (data!=null){
            router.with(BUNDLEDATA,data);
        }
        router.startForResult(requestCode,onActivityResultListener);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_bind_fragment;
    }


    @Override
    public void initView() {
        super.initView();
        String fragmentClassName = getIntent().getStringExtra(FRAGMENTCLASSNAME);
        Bundle bundle = getIntent().getBundleExtra(BUNDLEDATA);
        // Without a class name, no fragment is added and mFragment stays null, so key events go
        // straight to the activity.
        if (StringUtils.isNotEmpty(fragmentClassName)){
            FragmentManager fragmentManger = getSupportFragmentManager();
            // The class name also serves as the fragment tag, so a fragment the FragmentManager
            // has already restored, for example after a configuration change, is reused instead of
            // being added a second time.
            Fragment fragment = fragmentManger.findFragmentByTag(fragmentClassName);
            if (fragment == null){
                FragmentTransaction fragmentTransaction = fragmentManger.beginTransaction();
                mFragment = Fragment.instantiate(mActivity, fragmentClassName);
                // Arguments are set on the new instance before the transaction that adds it is
                // committed.
                if (bundle!=null){
                    mFragment.setArguments(bundle);
                }
                fragmentTransaction.add(R.id.fl_content,mFragment,fragmentClassName);
                fragmentTransaction.commit();
            } else {
                mFragment = fragment;
            }
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mFragment!=null && mFragment instanceof BaseFragment){
            BaseFragment fragment = (BaseFragment) mFragment;
            // The fragment gets the key first; the activity handles it only when the fragment
            // returns false.
            return fragment.onKeyUp(keyCode,event) || super.onKeyUp(keyCode, event);
        }else
            return super.onKeyUp(keyCode, event);
    }


}
