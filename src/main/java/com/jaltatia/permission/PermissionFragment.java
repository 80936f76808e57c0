/*
 * Requests every permission in a map of named groups and reports the outcome through a
 * PermissionCallBack. The host sets the callback, the group map and, if it wants them, a status
 * map, prompt names and showDialog, then calls requestGroups. The system's answer comes back to
 * onRequestPermissionsResult. That method records each group's outcome in the status map and
 * collects the prompt names of refused groups. It then calls pass or refuse, or first shows a
 * settings dialog whose buttons both refuse. onActivityResult separately answers a return under
 * the unknown-sources request code by checking whether the app may install packages.
 */
package com.jaltatia.permission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Headless fragment that asks for the permission groups and reports the result; with showDialog a
 * refusal names the refused groups and offers the settings page.
 */
public class PermissionFragment extends Fragment {

    private PermissionCallBack callBack;
    private Map<String, List<String>> permsGroups;
    private Map<String, Boolean> groupsStatus;
    private Map<String, String> groupsPrompt;
    private boolean showDialog;

    public void setCallBack(PermissionCallBack callBack) {
        this.callBack = callBack;
    }

    public void setPermsGroups(Map<String, List<String>> permsGroups) {
        this.permsGroups = permsGroups;
    }

    public void setGroupsStatus(Map<String, Boolean> groupsStatus) {
        this.groupsStatus = groupsStatus;
    }

    public void setGroupsPrompt(Map<String, String> groupsPrompt) {
        this.groupsPrompt = groupsPrompt;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    /**
     * The callback must be set before this call, since every path here ends in it. An empty or
     * null group map means there is nothing to ask, so pass is reported at once without a system
     * request.
     */
    void requestGroups() {
        if (permsGroups == null || permsGroups.isEmpty()) {
            callBack.pass();
            return;
        }
        // Fragment.requestPermissions routes the answer to this fragment's
        // onRequestPermissionsResult, so the fragment must be attached; the request code is what
        // that method filters on.
        requestPermissions(PermissionUtil.getArrays(permsGroups), PermissionGroup.GROUP_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PermissionGroup.GROUP_REQUEST_CODE || callBack == null) {
            return;
        }
        List<String> refused = new ArrayList<>();
        // Bounding by both arrays keeps a shorter grant array from being overrun. Empty arrays,
        // which the system returns when a request is interrupted, leave refused empty.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        List<String> refusedGroups = new ArrayList<>();
        if (permsGroups != null) {
            for (Map.Entry<String, List<String>> entry : permsGroups.entrySet()) {
                // A group counts as granted when none of its permissions was refused, and a group
                // with a null list always does; e.g. a group holding only CAMERA, with CAMERA
                // refused, is false.
                boolean granted = entry.getValue() == null || java.util.Collections.disjoint(entry.getValue(), refused);
                if (groupsStatus != null) {
                    // The caller's map is written in place, so it holds each group's outcome by
                    // the time the callback runs.
                    groupsStatus.put(entry.getKey(), granted);
                }
                if (!granted && groupsPrompt != null) {
                    refusedGroups.add(groupsPrompt.get(entry.getKey()));
                }
            }
        }
        // An empty result is not a pass even though nothing was refused; it falls through to the
        // dialog or to refuse.
        if (refused.isEmpty() && permissions.length > 0) {
            callBack.pass();
        } else if (showDialog && getActivity() != null) {
            showSettingsDialog(refusedGroups);
        } else {
            callBack.refuse();
        }
    }

    /**
     * Joins the prompt names with 、, e.g. 相机 and 存储 give 相机、存储. The dialog can't be cancelled, so
     * one of its buttons always reports refuse; the settings button reports it right after
     * starting the settings page, not on return.
     */
    private void showSettingsDialog(List<String> refusedGroups) {
        StringBuilder names = new StringBuilder();
        for (String name : refusedGroups) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(name);
        }
        new AlertDialog.Builder(getActivity())
                .setTitle("权限申请")
                .setMessage("请在设置中开启" + names + "权限，以正常使用功能")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getActivity().getPackageName()));
                        startActivity(intent);
                        callBack.refuse();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.refuse();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != SysPermissionBase.ACTION_MANAGE_UNKNOWN_APP_SOURCES || callBack == null || getActivity() == null) {
            return;
        }
        // Below Android 8.0 there is no per-app install permission, so pass is reported; from 8.0
        // on the package manager decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getActivity().getPackageManager().canRequestPackageInstalls()) {
            callBack.pass();
        } else {
            callBack.refuse();
        }
    }
}
