/*
 * Reuses one HookFragment per activity, found by TAG, and adds it only when it is missing.
 */
package com.employee.ygf.nModle.projectUtils.router.result;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * 借一个无界面的 HookFragment 发起 startActivityForResult，把结果交给监听
 */
public class ActivityResultEngine {
    private static final String TAG = "ActivityResultEngine.HookFragment";

    public static void startHookFragment(Activity activity, int requestCode, Intent intent, OnActivityResultListener listener) {
        // The activity must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        HookFragment hookFragment = (HookFragment) fm.findFragmentByTag(TAG);
        if (hookFragment == null) {
            hookFragment = new HookFragment();
            // commitNow attaches the fragment synchronously, so it is added before
            // startActivityForResult is called on it just after.
            fm.beginTransaction().add(hookFragment, TAG).commitNow();
        }
        hookFragment.startActivityForResult(requestCode, intent, listener);
    }
}
