/*
 * Requests, in one system dialog, whichever of a given set of permissions the context lacks.
 * lacksPermissions rebuilds the shared list, tests each name with lacksPermission, and passes any
 * missing ones to ActivityCompat.requestPermissions with request code 2. The constructor's context
 * must be an Activity whenever something is missing, because it is cast for the request.
 */
package com.selvevio.plugin.common.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsChecker {
    private final Context mContext;
    /**
     * Cleared at the start of each call, so only permissions lacking now are requested.
     */
    private List<String> permissions;

    public PermissionsChecker(Context context) {
        mContext = context;
        permissions = new ArrayList<>();
    }


    public void lacksPermissions(String[] permissions) {
        this.permissions.clear();
        //1、判断是否需要权限，需要就添加进lackPermissions缓存数组
        for (int i = 0; i < permissions.length; i++) {
            if (lacksPermission(permissions[i])) {
                this.permissions.add(permissions[i]);
            }
        }
        //2、若缓存数组中有数据，说明有权限未授予，就需要去申请权限 不为零表示有未授权的权限
        if (this.permissions.size() > 0) {
            // Copies the missing names into an array in input order. For input {CAMERA,
            // RECORD_AUDIO} with only audio missing, the request is {RECORD_AUDIO}.
            String[] mPermissions = new String[this.permissions.size()];
            for (int i=0;i<this.permissions.size();i++){
                mPermissions[i]=this.permissions.get(i);
            }
            ActivityCompat.requestPermissions((Activity) mContext, mPermissions, 2);
        }


    }

    /**
     * A single-name check that never requests; lacksPermissions calls it for each name.
     */
    public boolean lacksPermission(String permission) {
        //这里我只对其中的PERMISSION_DENIED做处理
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }

}
