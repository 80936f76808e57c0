/*
 * Base activity for IM screens: on creation it registers the application context with ImSdk,
 * creates an ImmersionBar and fetches the notification service, and it gives subclasses short
 * toasts and keyboard hiding.
 */
package com.pelrovo.im.sdk.eim.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.pelrovo.im.sdk.eim.util.IMKeyBoardUtils;

/**
 * IM 界面基类：沉浸式状态栏、通知管理、提示与收起键盘
 */
public class ActivitySupport extends AppCompatActivity {
    protected ImmersionBar mImmersinBar;
    protected NotificationManager notificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so ImSdk-based helpers such as the clipboard singleton find a context; only
        // the first call in the process has effect.
        ImSdk.init(this);
        // The bar is only created here; this class applies no settings to it.
        mImmersinBar = ImmersionBar.with(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void closeInput() {
        IMKeyBoardUtils.hiddenSoftInput(this);
    }
}
