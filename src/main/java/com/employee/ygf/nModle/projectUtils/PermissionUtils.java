/*
 * Asks the user for Android runtime permissions on behalf of a BaseActivity. initAllPermissions
 * requests the whole static list in one batch, while the init*Permissions helpers check one or a
 * few permissions through checkPermissons. For each permission, checkPermissons reports it
 * granted, starts a system request, or runs a callback that opens a dialog whose button leads to
 * the permission settings screen. Every request here uses MY_PERMISSIONS_REQUEST, so results
 * reaching the activity's onRequestPermissionsResult carry the same code. A false return only
 * means the permission is not held yet; any answer arrives later through that activity callback.
 */
package com.employee.ygf.nModle.projectUtils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.view.Gravity;
import android.view.View;

import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.widget.CommonDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {


    /**
     * initAllPermissions requests these in list order. The list is public and mutable, so anything
     * added before that call is requested too.
     */
    public static List<String> permissions = new ArrayList<>();

    static {
        permissions.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        permissions.add(Manifest.permission.INTERNET);
        permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
        permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
        permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
        permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
        permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
        permissions.add(Manifest.permission.WRITE_SETTINGS);
        permissions.add(Manifest.permission.GET_TASKS);
        permissions.add(Manifest.permission.VIBRATE);
        permissions.add(Manifest.permission.BLUETOOTH);
        permissions.add(Manifest.permission.BLUETOOTH_ADMIN);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    /**
     * 权限允许标记
     */
    public static boolean isCheck = false;
    public static boolean isRefuse=false;

    /**
     * 权限请求码
     */
    public static int MY_PERMISSIONS_REQUEST = 0x10;

    public static int REQUESTOVERLAY_CODE=0x11;

    /**
     * 请求权限
     */
    public static void initAllPermissions(BaseActivity baseActivity) {
        // Runtime permissions exist only from API 23. Below that, the activity's result handler is
        // called directly with null arrays, so it has to cope with nulls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // toArray fills this presized array in list order.
            String[] array = new String[permissions.size()];
            permissions.toArray(array);
            ActivityCompat.requestPermissions(baseActivity, array, MY_PERMISSIONS_REQUEST);

        } else {
            baseActivity.onRequestPermissionsResult(MY_PERMISSIONS_REQUEST, null, null);
        }
    }

    /**
     * Returns true only when requestPermission is already held. Otherwise it returns false after
     * either starting a system request for that single permission or, on the rationale path,
     * calling refuse instead of requesting. refuse is called without a null check.
     */
    public static boolean checkPermissons(final BaseActivity baseActivity, String requestPermission,RefuseCallBack refuse) {
        // For apps targeting below API 23, PermissionChecker also consults the app-op, so a grant
        // the user revoked in settings is reported as not granted.
        if (baseActivity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {//目标版本低于6.0时的权限检查
            if (PermissionChecker.checkSelfPermission(baseActivity, requestPermission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }  else {
                ActivityCompat.requestPermissions(baseActivity, new String[]{requestPermission}, MY_PERMISSIONS_REQUEST);
                return false;
            }
        } else {
            if ((ContextCompat.checkSelfPermission(baseActivity, requestPermission) == PackageManager.PERMISSION_DENIED )) {
                // This is true after an earlier denial without "don't ask again". In that case no
                // system prompt is started and the callback handles the denial instead.
                if (ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, requestPermission)) {
                    refuse.refuse();
                } else {
                    ActivityCompat.requestPermissions(baseActivity, new String[]{requestPermission}, MY_PERMISSIONS_REQUEST);
                }
                return false;
            } else {
                return true;
            }
        }

    }

    /**
     * Checks write storage, then read storage, then camera, stopping at the first one missing, so
     * each call yields at most one request or dialog. Example: with both storage permissions
     * granted and camera denied, it requests only CAMERA and returns false.
     */
    public static boolean initStorageAndCameraPermissions(final BaseActivity baseActivity) {
        isRefuse=false;
        // One callback shared by all three checks. Its dialog button opens the app's permission
        // settings through SystemRouter.
        RefuseCallBack callBack=new RefuseCallBack() {
            @Override
            public void refuse() {
                CommonDialogFragment.newInstance(baseActivity).setContent("为不影响您正常使用，请开启应用权限：\n" +
                        "读写手机存储\n" +
                        "手机拍照").setContentGravity(Gravity.CENTER_VERTICAL).setBtn("设置").setmListener(new CommonDialogFragment.OnCommonDialogListener() {
                    @Override
                    public void pressBtnCallBack(View v) {
                        SystemRouter.startPermissionSetting(baseActivity);
                    }
                }).show();
            }
        };
        if (!checkPermissons(baseActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,callBack)) {
            return false;
        }
        if (!checkPermissons(baseActivity, Manifest.permission.READ_EXTERNAL_STORAGE,callBack)) {
            return false;
        }

        if (!checkPermissons(baseActivity, Manifest.permission.CAMERA,callBack)) {
            return false;
        }
        return true;
    }

    /**
     * Same flow as the storage variant, applied to CAMERA alone.
     */
    public static boolean initCameraPermissions(final BaseActivity baseActivity) {
        isRefuse=false;
        if (!checkPermissons(baseActivity, Manifest.permission.CAMERA, new RefuseCallBack() {
            @Override
            public void refuse() {
                CommonDialogFragment.newInstance(baseActivity).setContent("为不影响您正常使用，请开启应用权限：\n" +
                        "摄像头拍照").setContentGravity(Gravity.CENTER_VERTICAL).setBtn("设置").setmListener(new CommonDialogFragment.OnCommonDialogListener() {
                    @Override
                    public void pressBtnCallBack(View v) {
                        SystemRouter.startPermissionSetting(baseActivity);
                    }
                }).show();
            }
        })) {
            return false;
        }
      return true;
    }

    /**
     * Same flow applied to READ_PHONE_STATE, with its own dialog text.
     */
    public static boolean initTelPermissions(final BaseActivity baseActivity) {
        isRefuse=false;
        if (!checkPermissons(baseActivity, Manifest.permission.READ_PHONE_STATE, new RefuseCallBack() {
            @Override
            public void refuse() {
                CommonDialogFragment.newInstance(baseActivity).setContent("为不影响您正常使用，请开启应用权限：\n" +
                        "拨打电话").setContentGravity(Gravity.CENTER_VERTICAL).setBtn("设置").setmListener(new CommonDialogFragment.OnCommonDialogListener() {
                    @Override
                    public void pressBtnCallBack(View v) {
                        SystemRouter.startPermissionSetting(baseActivity);
                    }
                }).show();
            }
        })) {
            return false;
        }
        return true;
    }

    public static boolean checkNecessaryPermissions(final BaseActivity baseActivity) {
        boolean isCheck=true;

        return isCheck;
    }

    /**
     * Used by checkPermissons in place of a system request when a rationale should be shown.
     */
    interface RefuseCallBack{
        void refuse();
    }
}
