/*
 * Template Activity: after super.onCreate it stores itself as mContext and runs four subclass
 * hooks in a fixed order. The layout is set first so that initView can find views and listeners
 * can be attached to them before data loading starts. A permission result reaches the registered
 * IMaterialPermissionsResult only when every requested permission was granted.
 */
package com.selvevio.sdk.framework.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selvevio.sdk.permission.IMaterialPermissionsResult;

/**
 * Activity 模板：onCreate 依次调用 onQdCreate（设置布局）、initView、setListener、getData
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mContext;

    /**
     * 动态权限
     */
    private IMaterialPermissionsResult iMaterialPermissionsResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks run, so all four can use mContext.
        mContext = this;
        onQdCreate(savedInstanceState);
        initView();
        setListener();
        getData();
    }

    protected abstract void onQdCreate(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void getData();

    public void setIMaterialPermissionsResult(IMaterialPermissionsResult iMaterialPermissionsResult) {
        this.iMaterialPermissionsResult = iMaterialPermissionsResult;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求被取消时结果为空
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        // 拒绝时的提示由子类给出
        for (int grantResult : grantResults) {
            // One denied permission is enough to skip the success callback for the whole request.
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Without a registered callback, a fully granted result does nothing here.
        if (iMaterialPermissionsResult != null) {
            iMaterialPermissionsResult.onPermissionResultSuccess();
        }
    }
}
