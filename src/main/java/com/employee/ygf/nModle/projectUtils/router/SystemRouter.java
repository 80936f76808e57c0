/*
 * Opens a screen where the user can manage this app's permissions. The screen is picked by
 * matching Build.MANUFACTURER, and anything unmatched falls back to the standard
 * application-details screen. First it finds this app's process name by matching the current pid
 * against the running processes, then passes that name to the chosen screen as the package. Each
 * branch builds its Intent through EasyRouter and starts it right away.
 */
package com.employee.ygf.nModle.projectUtils.router;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import com.employee.ygf.nModle.projectUtils.AppUtil;

import java.util.List;

public class SystemRouter {

    /**
     * Brand strings that the switch compares against Build.MANUFACTURER with exact, case-sensitive
     * equality; a brand spelled in a different case matches no branch and goes to default.
     */
    interface MANUFACTURER{
        String Huawei = "Huawei";
        String Meizu = "Meizu";
        String Xiaomi = "Xiaomi";
        String Sony = "Sony";
        String OPPO = "OPPO";
        String LG = "LG";
        String vivo = "vivo";
        String samsung = "samsung";
        String Letv = "Letv";
        String ZTE = "ZTE";
        String YuLong = "YuLong";
        String LENOVO = "LENOVO";
    }

    public static void startPermissionSetting(){
        // Stays empty if no running process has this pid, and then each screen receives an empty
        // package name.
        String pkgName = "";
        String myPid = String.valueOf(Process.myPid());
        ActivityManager am = (ActivityManager) AppUtil.
                getApplication().
                getSystemService(Context.ACTIVITY_SERVICE);
        // The process whose pid equals this app's pid supplies the name used as the package name
        // below.
        List<ActivityManager.RunningAppProcessInfo> run = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : run) {
            if (info.pid == Integer.valueOf(myPid).intValue()) {
                pkgName = info.processName;
            }
        }
        // Only Huawei, Meizu, Xiaomi, Sony, OPPO and LG have their own branch; the other constants
        // have no case and take default.
        switch (Build.MANUFACTURER) {
            case MANUFACTURER.Huawei:
                // The constructor already adds NEW_TASK when the context is not an Activity, so
                // this call only changes anything when it is one.
                EasyRouter.of(AppUtil.getApplication()).
                        flags(Intent.FLAG_ACTIVITY_NEW_TASK).
                        with("packageName",pkgName).
                        with(new ComponentName(
                                "com.huawei.systemmanager",
                                "com.huawei.permissionmanager.ui.MainActivity")).
                        start();
                break;
            case MANUFACTURER.Meizu:
                // Meizu is reached by action plus category with no component, so the system
                // decides which activity handles it.
                EasyRouter.of(AppUtil.getApplication()).
                        action("com.meizu.safe.security.SHOW_APPSEC").
                        flags(Intent.FLAG_ACTIVITY_NEW_TASK).
                        with(Intent.CATEGORY_DEFAULT).
                        with("packageName",pkgName).
                        start();
                break;
            case MANUFACTURER.Xiaomi:
                // Xiaomi reads the package from the "extra_pkgname" key rather than "packageName".
                EasyRouter.of(AppUtil.getApplication()).
                        action("miui.intent.action.APP_PERM_EDITOR").
                        flags(Intent.FLAG_ACTIVITY_NEW_TASK).
                        with("extra_pkgname",pkgName).
                        with(new ComponentName("com.miui.securitycenter",
                                "com.miui.permcenter.permissions.AppPermissionsEditorActivity")).
                        start();
                break;
            case MANUFACTURER.Sony:
                EasyRouter.of(AppUtil.getApplication()).
                        flags(Intent.FLAG_ACTIVITY_NEW_TASK).
                        with("packageName",pkgName).
                        with(new ComponentName(
                                "com.sonymobile.cta",
                                "com.sonymobile.cta.SomcCTAMainActivity")).
                        start();
                break;
            case MANUFACTURER.OPPO:
                EasyRouter.of(AppUtil.getApplication()).
                        flags(Intent.FLAG_ACTIVITY_NEW_TASK).
                        with("packageName",pkgName).
                        with(new ComponentName(
                                "com.color.safecenter",
                                "com.color.safecenter.permission.PermissionManagerActivity")).
                        start();
                break;
            case MANUFACTURER.LG:
                EasyRouter.of(AppUtil.getApplication()).
                        action(Intent.ACTION_MAIN).
                        flags(Intent.FLAG_ACTIVITY_NEW_TASK).
                        with("packageName",pkgName).
                        with(new ComponentName(
                                "com.android.settings",
                                "com.android.settings.Settings$AccessLockSummaryActivity")).
                        start();
                break;

            default:
                // Fallback uses the standard settings action with a "package:<name>" URI built
                // from pkgName.
                EasyRouter.of(AppUtil.getApplication()).
                        action("android.settings.APPLICATION_DETAILS_SETTINGS").
                        with(Uri.fromParts("package", pkgName, null)).
                        flags(Intent.FLAG_ACTIVITY_NEW_TASK).
                        start();
                break;

        }
    }
}
