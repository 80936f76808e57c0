/*
 * Android service that forwards a launch to the login screen. When started with an intent carrying
 * a plugin_bundle extra, it copies that bundle's entries into the intent and starts it as an
 * activity with the FM_LOGINACTIVITY action. Binding returns null, and on destroy it stops the
 * location service by its action within this package.
 */
package com.calsalia.fm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class FmService extends Service {

    private static final String TAG = "QualityService";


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


    private void initIntent(Intent intent) {
        Log.e(TAG, "initIntent");
        // Without an intent or without the bundle, nothing is launched.
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getBundleExtra("plugin_bundle");
        if (bundle == null) {
            return;
        }
        intent.putExtras(bundle);

        //获取行为，跳转默认行为
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The component is cleared so the activity is resolved by this action rather than by the
        // component that targeted the service.
        intent.setAction(FmActionManager.FM_LOGINACTIVITY);
        intent.setComponent(null);
        startActivity(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        //停止定位service
        Intent mService = new Intent("com.calsalia.property.plugin.action_location");
        mService.setPackage(getPackageName());
        mService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        stopService(mService);

        super.onDestroy();
    }


}
