/*
 * Gathers permission names under one interface; each constant is the same string as the matching
 * android Manifest.permission field, so it can be passed wherever a permission name is expected.
 */
package com.selvevio.sdk.permission;

import android.Manifest;

/**
 * Android 6.0 起需要动态申请的危险权限
 */
public interface DangerousPermissions {
    String CAMERA = Manifest.permission.CAMERA;
    String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    String CALL_PHONE = Manifest.permission.CALL_PHONE;
    String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
}
