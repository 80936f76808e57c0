/*
 * Attaches a headless PermissionFragment to an activity and hands it the callback and group maps
 * before returning it. The fragment is looked up by a fixed tag, so repeated calls reuse the one
 * already attached and only replace its callback and maps.
 */
package com.jaltatia.permission;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;
import java.util.Map;

public class PermissionResultEngine {
    private static final String TAG = "PermissionResultEngine";
    /**
     * Takes the three maps from PermissionGroup, keyed by the same group names.
     */
    public static PermissionFragment startPermFragment(FragmentActivity activity, PermissionCallBack back,
                                                Map<String,List<String>> permsGroups, Map<String,Boolean> groupsStatus,
                                                Map<String,String> groupsPrompt) {
        return getValidFragment(activity, back, permsGroups, groupsStatus, groupsPrompt);
    }

    /**
     * Sets all three maps on the fragment to null, replacing any maps left from an earlier call on
     * a reused fragment.
     */
    public static PermissionFragment startPermFragment(FragmentActivity activity, PermissionCallBack back) {
        return getValidFragment(activity, back, null, null, null);
    }

    private static PermissionFragment getValidFragment(FragmentActivity activity, PermissionCallBack back,
                                               Map<String,List<String>> permsGroups, Map<String,Boolean> groupsStatus,
                                               Map<String,String> groupsPrompt) {
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(TAG);
        boolean isNewInstance = fragment == null;
        if (isNewInstance) {
            fragment = new PermissionFragment();
            // commitAllowingStateLoss lets the add go through even after the activity saved its
            // state, and executePendingTransactions runs it at once, so the returned fragment is
            // already attached.
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        // Runs on every call, whether the fragment is new or reused, so the latest caller's
        // callback is the one that gets the result.
        fragment.setCallBack(back);
        fragment.setPermsGroups(permsGroups);
        fragment.setGroupsStatus(groupsStatus);
        fragment.setGroupsPrompt(groupsPrompt);
        return fragment;
    }
}
