/*
 * Checks and requests Android runtime permissions for an activity, each request paired with a
 * request code constant declared at the end. Most checks ask ApplicationProxy whether a permission
 * is held and, if not, call Activity.requestPermissions and return false. A false result can
 * therefore mean a system dialog is pending, with the answer arriving in the activity's
 * onRequestPermissionsResult under the matching code. isHavePhonePermission only checks, and the
 * two methods with a boolean flag request only when it is true. findDeniedPermissions and
 * verifyPermissions help build a request list and read its result.
 */
package com.selvevio.plugin.common.library.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.selvevio.plugin.common.library.application.ApplicationProxy;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public static final String noPermissionMessage = "权限访问被拒绝，请到设置-应用程序-小丁管家手动开启权限或重新安装APP";

    public static boolean isHaveWritePermission(Activity activity) {
        if (!ApplicationProxy.getSingleInstance().hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // 200 equals WRITE_EXTERNAL_STORAGE declared below. Activity.requestPermissions exists
            // from API 23 onward.
            activity.requestPermissions(permissions, 200);
            return false;
        }
        return true;
    }
    public static boolean isHaveAllPermission(Activity activity,boolean requestPermission)
    {
        // Returns true only when all five permissions are held. If any is missing, the whole set
        // of five is requested under ALLPERMISSION (179), including ones already granted.
        if (ApplicationProxy.getSingleInstance().hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                && ApplicationProxy.getSingleInstance().hasPermission("android.permission.ACCESS_FINE_LOCATION")
                && ApplicationProxy.getSingleInstance().hasPermission("android.permission.CAMERA")
                && ApplicationProxy.getSingleInstance().hasPermission("android.permission.CALL_PHONE")
                && ApplicationProxy.getSingleInstance().hasPermission("android.permission.RECORD_AUDIO") ){
            //必要的权限都满足
            return true;
        }else{
            String permissions[] = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CAMERA,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.RECORD_AUDIO
            };
            if(requestPermission) {  //主动请求权限
                activity.requestPermissions(permissions, ALLPERMISSION);
            }
            return false;
        }
    }

    public static boolean isHaveReadPermission(Activity activity) {
        if (!ApplicationProxy.getSingleInstance().hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
            //没有读的权限进行申请
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
            // 180 equals READ_EXTERNAL_STORAGE declared below.
            activity.requestPermissions(permissions, 180);
            return false;
        }
        return true;
    }

    /**
     * 是否拥有地址权限
     *
     * @param activity
     * @return 没地址权限返回false;有地址权限返回true;
     */
    public static boolean isHaveLocationPermission(Activity activity, boolean requestPermission) {
        if (!ApplicationProxy.getSingleInstance().hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            String permissions[] = {android.Manifest.permission.ACCESS_FINE_LOCATION};
            // With requestPermission false, this is a pure check that returns false and shows no
            // dialog.
            if (requestPermission) {
                activity.requestPermissions(permissions, ACCESS_FINE_LOCATION);
            }
            return false;
        }
        return true;
    }

    public static boolean isHavePhotoPermission(Activity activity) {
        if (!ApplicationProxy.getSingleInstance().hasPermission("android.permission.CAMERA")) {
            //没有相机权限
            String permissions[] = {android.Manifest.permission.CAMERA};
            // Uses the CAMERA request code (182), so the result can be told apart from other
            // requests.
            activity.requestPermissions(permissions, CAMERA);
            return false;
        }
        return true;
    }

    /**
     * 检查拨打电话权限
     *
     */
    public static boolean isHavePhonePermission(Context context) {
        // Uses ContextCompat instead of ApplicationProxy and never requests, so any Context works,
        // not only an Activity.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * 是否拥有麦克风权限
     *
     * @param activity
     * @return 没麦克风权限返回false;有麦克风麦克风权限返回true;
     */
    public static boolean isHaveMicrophonePermission(Activity activity) {
        if (!ApplicationProxy.getSingleInstance().hasPermission("android.permission.RECORD_AUDIO")) {
            String permissions[] = {android.Manifest.permission.RECORD_AUDIO};
            activity.requestPermissions(permissions, RECORD_AUDIO);
            return false;
        }
        return true;
    }

    public static List<String> findDeniedPermissions(Activity activity,String[] permission) {
        List<String> needRequestPermissionList = new ArrayList<String>();
        // A permission is added when it is not granted, or when the system says a rationale should
        // be shown for it. An empty input array gives an empty list.
        for (String perm : permission) {
            //1.检查权限
            int ret = ContextCompat.checkSelfPermission(activity, perm);
            //2.是否自动拒绝和权限被禁止
            if (ret != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, perm)) {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * Returns false at the first result that is not granted. An empty array returns true because
     * no entry fails.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Request codes passed to requestPermissions and returned in onRequestPermissionsResult. The
     * values 179 to 184 and 200 are all different, so results can be matched to their requests.
     */
    public static final int ALLPERMISSION = 179;
    public static final int READ_EXTERNAL_STORAGE = 180;
    public static final int ACCESS_FINE_LOCATION = 181;
    public static final int CAMERA = 182;
    public static final int CALL_PHONE = 183;
    public static final int RECORD_AUDIO = 184;
    public static final int WRITE_EXTERNAL_STORAGE = 200;
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

}
