/*
 * Collects permission groups through the chainable methods, which fill state inherited from
 * PermissionGroup, and asks for them when check() runs. check() passes at once on a forced pass,
 * below Android 6.0, or when every listed permission is already granted. Otherwise a
 * PermissionFragment started by PermissionResultEngine makes the request and reports to the
 * callback. unKnowAppSourcecheck does the same for installing from unknown sources, through the
 * system settings action.
 */
package com.jaltatia.permission;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.List;

/**
 * 权限申请: PermissionApply.newInstance().camera().storage()...check(activity, callBack) asks for
 * the chosen permission groups at run time through a headless PermissionFragment. With
 * showDialog(), a refusal first offers the app's settings page.
 */
public class PermissionApply extends PermissionGroup {

    /**
     * Set only by showDialog(), and handed to the fragment in both request paths.
     */
    private boolean showDialog;

    private PermissionApply() {
    }

    public static PermissionApply newInstance() {
        return new PermissionApply();
    }

    public PermissionApply camera() {
        setCamera();
        return this;
    }

    public PermissionApply location() {
        setLocation();
        return this;
    }

    public PermissionApply storage() {
        setStorage();
        return this;
    }

    public PermissionApply phone() {
        setPhone();
        return this;
    }

    public PermissionApply microphone() {
        setMicrophone();
        return this;
    }

    public PermissionApply showDialog() {
        showDialog = true;
        return this;
    }

    /**
     * Checks every permission of every chosen group, and one missing permission is enough to make
     * the request; with no groups chosen, the loops do not run and it returns true.
     */
    private boolean allGranted(Context context) {
        for (List<String> perms : permsGroups.values()) {
            for (String perm : perms) {
                if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Unwraps ContextWrapper layers, such as a themed wrapper around an activity, until it finds a
     * FragmentActivity; it returns null for an application or service context.
     */
    private static FragmentActivity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Asks for the chosen groups; the callback runs at once when all are granted already.
     */
    public void check(FragmentActivity activity, PermissionCallBack callBack) {
        // A null activity or a null callback gets no response at all.
        if (activity == null || callBack == null) {
            return;
        }
        // Below API 23 permissions are granted at install time, so nothing is asked at run time.
        if (isForcePass || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || allGranted(activity)) {
            callBack.pass();
            return;
        }
        PermissionFragment fragment = PermissionResultEngine.startPermFragment(activity, callBack,
                permsGroups, groupsStatus, groupsPrompt);
        // showDialog is set before requestGroups, so a refusal during this request already sees
        // it.
        fragment.setShowDialog(showDialog);
        fragment.requestGroups();
    }

    /**
     * 安装未知来源应用的授权 (API 26+), asked through the system settings page.
     */
    public void unKnowAppSourcecheck(Context context, PermissionCallBack callBack) {
        if (callBack == null) {
            return;
        }
        FragmentActivity activity = activityOf(context);
        // Below API 26 there is no per-app install permission to ask for, and
        // canRequestPackageInstalls being true means installs are already allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.getPackageManager().canRequestPackageInstalls()) {
            callBack.pass();
            return;
        }
        // Without a FragmentActivity there is nowhere to host the fragment, so the request counts
        // as refused.
        if (activity == null) {
            callBack.refuse();
            return;
        }
        // This fragment hosts the settings request started two lines below and reports its outcome
        // to the callback.
        PermissionFragment fragment = PermissionResultEngine.startPermFragment(activity, callBack);
        fragment.setShowDialog(showDialog);
        SysPermissionBase.requestUnknowAppSource(fragment, SysPermissionBase.ACTION_MANAGE_UNKNOWN_APP_SOURCES, callBack);
    }
}
