/*
 * Checks two special-access settings that ordinary permission dialogs cannot grant: writing system
 * settings and installing unknown apps. When access is already held, or the platform predates the
 * check (before M for settings, before O for installs), the callback's pass runs at once.
 * Otherwise the matching settings screen opens for this app's package, and its result returns to
 * the given fragment under actionCode.
 */
package com.jaltatia.permission;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class SysPermissionBase {

    /**
     * Request codes 0x2001 (8193) and 0x2002 (8194) tell the two settings screens apart in the
     * fragment's onActivityResult.
     */
    public static final int ACTION_MANAGE_WRITE_SETTINGS = 0x00002001;
    public static final int ACTION_MANAGE_UNKNOWN_APP_SOURCES = 0x00002002;
    public static boolean isSpecail = false;

    public static void requestWriteSettings(Fragment fragment, int actionCode, PermissionCallBack back) {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            boolean isCan = Settings.System.canWrite(fragment.getActivity().getApplicationContext());
            if (!isCan) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:"+ fragment.getActivity().getPackageName()));
                // pass is not called on this path; whether access was granted is known only after
                // the settings screen returns to the fragment.
                fragment.startActivityForResult(intent, actionCode);
            } else {
                back.pass();
            }
        } else {
            back.pass();
        }
    }

    public static void requestUnknowAppSource(Fragment fragment, int actionCode, PermissionCallBack back) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean isCan = fragment.getActivity().getPackageManager().canRequestPackageInstalls();
            if (isCan) {
                back.pass();
            } else {
                Uri packageUri = Uri.parse("package:"+fragment.getActivity().getPackageName());
                // Started from the fragment rather than its activity, so the result arrives in
                // that fragment's onActivityResult.
                fragment.startActivityForResult(
                        new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri), actionCode);

            }
        } else {
            back.pass();
        }
    }
}
