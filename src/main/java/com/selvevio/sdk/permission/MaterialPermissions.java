/*
 * Runs Android runtime-permission checks for a single permission from either an Activity or a
 * Fragment. If the permission is not granted, it asks the system for it. The callback overloads
 * cast the host to BaseActivity or BaseFragment and store the callback there, so that host can
 * report the later grant result. permissionsMessage shows a toast that names the category of a
 * denied permission.
 */
package com.selvevio.sdk.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.activity.BaseActivity;
import com.selvevio.sdk.framework.fragment.BaseFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Android-6.0版本对权限的申请方式进行了调整
 * 需要先判断是否需要对该权限进行申请
 */
public class MaterialPermissions implements DangerousPermissions, com.selvevio.sdk.permission.RequestCode {
    /**
     * Android-6.0版本对权限的申请方式进行了调整
     * 需要先判断是否需要对该权限进行申请
     *
     * @param activity
     * @param requestCode
     * @param permission
     * @return 是否允许权限
     */
    public static boolean checkDangerousPermissions(Activity activity, @RequestCode int requestCode, @Permission String permission) {
        // Returns true only if the permission is already granted. A false return means a request
        // has been started, and the answer comes through the activity's onRequestPermissionsResult
        // with this requestCode.
        boolean checkPassed = true;
        if (ContextCompat.checkSelfPermission(activity,
                permission) != PackageManager.PERMISSION_GRANTED) {
            checkPassed = false;
            ActivityCompat.requestPermissions(activity,
                    new String[]{permission},
                    requestCode);
        }
        return checkPassed;
    }

    /**
     * Always uses request code 100, and the callback is stored on the BaseActivity before the
     * check. If the permission is already granted, onPermissionResultSuccess runs right away.
     * Otherwise the callback is expected to fire from the activity's result handling.
     */
    public static void checkDangerousPermissions(Activity activity, @Permission String permission, IMaterialPermissionsResult materialPermissionsResult) {
        try {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.setIMaterialPermissionsResult(materialPermissionsResult);
            if (ContextCompat.checkSelfPermission(baseActivity,
                    permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(baseActivity,
                        new String[]{permission},
                        100);
            } else if (materialPermissionsResult != null) {
                materialPermissionsResult.onPermissionResultSuccess();
            }
        } catch (ClassCastException e) {
            // Hosts that are not a BaseActivity end up here. The error is logged, no request is
            // made and the callback is never called.
            Log.e("MaterialPermissions", e.getMessage());
        }

    }


    /**
     * Same flow as the Activity overload, but it returns a boolean. It returns false both when a
     * request was started and when the fragment is not a BaseFragment, so false alone does not
     * tell the two apart.
     */
    public static boolean checkDangerousPermissions(Fragment fragment, @RequestCode int requestCode, @Permission String permission, IMaterialPermissionsResult materialPermissionsResult) {
        try {
            BaseFragment baseFragment = (BaseFragment) fragment;
            baseFragment.setIMaterialPermissionsResult(materialPermissionsResult);
            // fragment.getContext() is non-null only while the fragment is attached, so this
            // should be called after attach.
            if (ContextCompat.checkSelfPermission(fragment.getContext(),
                    permission) != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(new String[]{permission}, requestCode);
                return false;
            }
            return true;
        } catch (ClassCastException e) {
            Log.e("MaterialPermissions", e.getMessage());
        }
        return false;
    }

    /**
     * Uses fragment.requestPermissions, so the result goes to the fragment's own
     * onRequestPermissionsResult and not to the activity's.
     */
    public static boolean checkDangerousPermissions(Fragment fragment, @RequestCode int requestCode, @Permission String permission) {
        boolean checkPassed = true;
        if (ContextCompat.checkSelfPermission(fragment.getContext(),
                permission) != PackageManager.PERMISSION_GRANTED) {
            checkPassed = false;
            fragment.requestPermissions(new String[]{permission}, requestCode);
        }
        return checkPassed;
    }


    /**
     * 根据权限提示未授权信息
     *
     * @param permission
     */
    public static void permissionsMessage(Context context, @Permission String permission) {
        // Switching on a String throws NullPointerException when permission is null. Permissions
        // not listed fall to default and show nothing.
        switch (permission) {
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                ToastUtil.show(context, "未授权访问当前位置权限,请设置应用允许访问该权限");
                break;
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.GET_ACCOUNTS:
            case Manifest.permission.READ_CONTACTS:
                ToastUtil.show(context, "未授权访问通讯录权限,请设置应用允许访问该权限");
                break;
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case Manifest.permission.ADD_VOICEMAIL:
                ToastUtil.show(context, "未授权手机通话相关权限,请设置应用允许访问该权限");
                break;
            case Manifest.permission.CAMERA:
                ToastUtil.show(context, "未授权相机权限,请设置应用允许访问该权限");
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                ToastUtil.show(context, "未授权SD卡访问权限,请设置应用允许访问该权限");
                break;
            case Manifest.permission.RECORD_AUDIO:
                ToastUtil.show(context, "未授权麦克风访问权限,请设置应用允许访问该权限");
                break;
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.SEND_SMS:
            // Matched as a literal string, so any permission with exactly this name takes the SMS
            // message.
            case "android.permission.READ_CELL_BROADCASTS":
                ToastUtil.show(context, "未授权短信相关权限,请设置应用允许访问该权限");
                break;
            default:
                break;
        }
    }


    /**
     * Source retention drops the annotation at compile time, so it adds no runtime check on the
     * value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Permission {
    }

    /**
     * Inside this class, the simple name RequestCode means this annotation, not
     * com.selvevio.sdk.permission.RequestCode. It places no check on the value.
     */
    public @interface RequestCode {

    }

}
