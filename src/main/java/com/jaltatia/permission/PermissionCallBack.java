package com.jaltatia.permission;

/**
 * 权限申请结果
 */
public interface PermissionCallBack {

    /**
     * Every asked permission is granted.
     */
    void pass();

    /**
     * At least one was refused.
     */
    void refuse();
}
