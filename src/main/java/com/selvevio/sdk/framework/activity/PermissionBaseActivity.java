/*
 * Activity that passes each permission result, together with itself, to the PermissionsUtils
 * singleton.
 */
package com.selvevio.sdk.framework.activity;

import android.support.v7.app.AppCompatActivity;

import com.selvevio.sdk.permission.PermissionsUtils;

/**
 * 权限结果交给 {@link PermissionsUtils} 处理的 Activity
 */
public abstract class PermissionBaseActivity extends AppCompatActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The super call runs first so the framework's own handling happens before
        // PermissionsUtils sees the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
