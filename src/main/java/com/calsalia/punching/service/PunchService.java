/*
 * Relays a launch into the punch login screen: a start intent carrying a plugin_bundle bundle is
 * rewritten and reused to start the activity registered for PUNCH_LOGINACTIVITY. Binding returns
 * no binder, and destruction also asks to stop the location service in this package.
 */
package com.calsalia.punching.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class PunchService extends Service {
    private static final String TAG = "QualityService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        initIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * @param intent
     * @Desciption :数据传递的起源
     */
    private void initIntent(Intent intent) {
        Log.e(TAG, "initIntent");
        // Intents without a bundle return silently and open nothing.
        if (intent == null) {
            return;
        }
        Bundle mBundle = intent.getBundleExtra("plugin_bundle");
        if (mBundle == null) {
            return;
        }
        //action类型 打卡登录页
        intent.setComponent(null);
        intent.setAction(PunchApi.PUNCH_LOGINACTIVITY);
        //传递数据
        intent.putExtras(mBundle);
        //设置flag
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //启动界面
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        Intent intent = new Intent("com.calsalia.property.plugin.action_location");
        intent.setPackage(getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        stopService(intent);
        super.onDestroy();
    }
}
