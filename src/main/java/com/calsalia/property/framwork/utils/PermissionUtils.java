/*
 * Checks and requests single Android runtime permissions through the support library, and names
 * the permission strings the app uses. Each getInstance call stores the application context in a
 * static field. checkPermissin therefore relies on getInstance having run first.
 */
package com.calsalia.property.framwork.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.selvevio.sdk.base.BaseApplication;

/**
 * @类描述：应用权限请求管理类
 */
public class PermissionUtils {

    private static PermissionUtils instance;

    private static Context mContext;

    public static PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        mContext = BaseApplication.getApplication();
        return instance;
    }

    /**
     * android 6.0以上才算是走动态权限
     *
     * @param permissionName
     * @return
     */
    public boolean checkPermissin(String permissionName) {
        // Returns true only for PERMISSION_GRANTED; any other result, such as PERMISSION_DENIED,
        // gives false.
        int permission = ContextCompat.checkSelfPermission(mContext, permissionName);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求应用权限
     *
     * @param permissionName 权限名称
     */
    public void requestPermissions(Activity activity, String permissionName, int requestCode) {
        // The outcome arrives later in the activity's onRequestPermissionsResult with this
        // requestCode, so nothing about the grant is known when this call returns.
        ActivityCompat.requestPermissions(activity, new String[]{permissionName}, requestCode);
    }

    /**
     * 摄像头
     */
    public static final String CAMERA = "android.permission.CAMERA";

    /**
     * 读取手机存储器
     */
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";

    /**
     * 写入手机存储器
     */
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * 挂载文件系统的权限
     */
    public static final String MOUNT_UNMOUNT_FILESYSTEMS = "android.permission.MOUNT_UNMOUNT_FILESYSTEMS";


}
