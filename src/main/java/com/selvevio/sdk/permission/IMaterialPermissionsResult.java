/*
 * Callback run once a runtime permission request has been granted.
 */
package com.selvevio.sdk.permission;

/**
 * 动态权限申请成功回调
 */
public interface IMaterialPermissionsResult {
    void onPermissionResultSuccess();
}
