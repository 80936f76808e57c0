/*
 * Runs as a started, unbound service that creates a LocationTools once, on the first start
 * command, and starts it whenever it is not already running. Each fix the tools deliver comes back
 * through getLocation, which keeps the latest "latitude,longitude" text in mCoordinate and logs
 * it. onDestroy stops the tools.
 */
package com.selvevio.plugin.common.library.map.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.selvevio.plugin.common.library.map.bean.XAddress;

public class LocationService extends Service implements LocationTools.OnLocationListener {

    public static final String TAG = "LocationService";
    public static final String ACTION = "com.calsalia.property.plugin.action_location";

    private LocationTools mLocationTools;
    private String mCoordinate;
    private XAddress mAddress;
    private boolean mIsFirstLocation = true;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind. The service is driven only by start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands reuse the same LocationTools, so only one location client is
        // created per service instance.
        if (mLocationTools == null) {
            mLocationTools = new LocationTools(this, this);
        }
        // Skips start when the client is already running. After a stop, calling start again
        // rebuilds the client.
        if (!mLocationTools.isStarted()) {
            mLocationTools.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        mLocationTools.stop();
        Log.e(TAG, "onFailureCallBack" + mCoordinate);
        super.onDestroy();
    }

    @Override
    public void getLocation(AMapLocation amapLocation) {
        // Overwritten on every fix. Example: latitude 30.5 and longitude 120.25 give
        // "30.5,120.25".
        mCoordinate = amapLocation.getLatitude() + "," + amapLocation.getLongitude();
        Log.e(TAG, mCoordinate);
    }
}
