/*
 * Distinct request codes, one per permission group, used to match a permission result to the
 * request that caused it.
 */
package com.selvevio.sdk.permission;

/**
 * 动态权限请求码
 */
public interface RequestCode {
    int REQUEST_CODE_CAMERA = 179;
    int REQUEST_CODE_LOCATION = 180;
    int REQUEST_CODE_STORAGE = 181;
    int REQUEST_CODE_RECORD_AUDIO = 182;
    int REQUEST_CODE_CALL_PHONE = 183;
    int REQUEST_CODE_READ_PHONE_STATE = 184;
}
