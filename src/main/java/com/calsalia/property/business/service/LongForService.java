/*
 * Forwards a start request to the CRM login screen. onStartCommand passes the incoming Intent to
 * initIntent, which copies the extras from its PLUGIN_BUNDLE bundle onto that same Intent and
 * restarts it as an activity. Nothing binds to it, because onBind returns null.
 */
package com.calsalia.property.business.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class LongForService extends Service {
    private static final String TAG = "LongForService";


    public LongForService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.e(TAG, "onCreate");


    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.e(TAG, "onStartCommand");

        initIntent(intent);

        return super.onStartCommand(intent, flags, startId);

    }

    private void initIntent(Intent intent) {

        Log.e(TAG, "initIntent");

        if (intent == null) {

            return;
        }



        Bundle bundle = intent.getBundleExtra(ActionManager.PLUGIN_BUNDLE);
        if (bundle == null) {

            return;
        }

        // The bundle's extras are merged into the top level so the target can read them directly;
        // the nested bundle also stays in the Intent.
        intent.putExtras(bundle);
        // The component must be cleared because the Intent was addressed to this service; without
        // this, startActivity would target the service class instead of resolving by action.
        intent.setComponent(null);
        intent.setAction("com.calsalia.property.moudle.crm_login_activity");
        // setFlags replaces every earlier flag, and NEW_TASK is required to start an activity from
        // a Service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);



    }



    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");

        super.onDestroy();


    }
}
