/*
 * Runs as an unbound started service that keeps location updates running and reports each fix to
 * the server through OrdersService. onStartCommand creates and starts LocationTools once, with
 * this service as its listener. Each fix in getLocation becomes a "latitude,longitude" string,
 * which is sent as a start-order request until one succeeds; after that, fixes go to the
 * continuous-tracking URL. onDestroy stops updates and sends a stop-order request carrying the
 * last coordinate.
 */
package com.calsalia.property.business.map.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.calsalia.property.business.map.bean.XAddress;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

/**
 * @title 定位服务
 */
public class LocationService extends Service implements LocationTools.OnLocationListener {

    public static final String TAG = "LocationService";
    public static final String ACTION = "com.calsalia.property.plugin.action_location";
    private LocationTools mLocationTools;
    private String mCoordinate;
    private XAddress mAddress;

    /**
     * Stays true until a request's success callback clears it, so a failed start-order request is
     * retried with the next fix.
     */
    private boolean mIsFirstLocation = true;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each startService call reaches here again; the null and isStarted checks keep a single
        // LocationTools instance and avoid restarting it.
        if (mLocationTools == null) {
            mLocationTools = new LocationTools(this, this);
        }
        if (!mLocationTools.isStarted()) {
            mLocationTools.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        mLocationTools.stop();
        Log.e(TAG, "onFailureCallBack" + mCoordinate);
        getData(GlobleConstant.Crm.URL_STOP_ORDERS, OrdersService.STOP_ORDER);
        super.onDestroy();
    }

    @Override
    public void getLocation(AMapLocation location) {

        // For example, latitude 31.2 and longitude 121.5 give "31.2,121.5", the value later placed
        // in the gaodep parameter.
        mCoordinate = location.getLatitude() + "," + location.getLongitude();
        Log.e(TAG, mCoordinate);
        if (mIsFirstLocation) {
            getData(GlobleConstant.Crm.URL_START_ORDERS, OrdersService.START_ORDER);
        } else {
            getData(GlobleConstant.Crm.URL_LBS_ALWAYS, OrdersService.START_ORDER);
        }
    }

    private void getData(String portUrl, String dojobstart) {

        OrdersService.getInstance().getData(portUrl, null, mCoordinate, dojobstart, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String t) {
                super.onSuccessCallBack(t);
                mIsFirstLocation = false;
            }

            @Override
            public void onFailureCallBack(HttpException e, String t) {
                super.onFailureCallBack(e, t);
            }

        });
    }
}
