/*
 * Wraps an AMap location client for the service layer. The constructor builds and configures the
 * client only when both fine and coarse location permissions are granted. start, isStarted and
 * stop manage its lifecycle; stop destroys the client, and start can rebuild it from the stored
 * inner listener. The inner listener checks each fix, caches address and coordinates through
 * DefaultSpUtils, and falls back to the cached values when the coordinates are zero. It then
 * forwards the resulting fix to the OnLocationListener.
 */
package com.selvevio.plugin.common.library.map.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.selvevio.plugin.common.library.utils.PermissionsChecker;
import com.selvevio.sdk.utils.DefaultSpUtils;

import java.lang.ref.WeakReference;

public class LocationTools {

    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    public WeakReference<MyLocationListener> mRefMyLocationListener;
    public MyLocationListener mMyLocationListener;

    private Context mContext;
    private WeakReference<OnLocationListener> mListenerWeak;
    private OnLocationListener mListener;

    public LocationTools(Context context, OnLocationListener onLocationListener) {
        mContext = context;
        mListenerWeak = new WeakReference<>(onLocationListener);
        // Copies the referent into a strong field right away, so the caller stays reachable for
        // callbacks while this object lives.
        mListener = mListenerWeak.get();
        if (checkLocationPermission()) {
            //初始化定位
            mLocationClient = new AMapLocationClient(mContext);
            //设置定位参数
            setLocationOption();
            // The new listener is kept by mMyLocationListener as well as the weak reference, so it
            // stays reachable and start can reuse it after stop.
            mRefMyLocationListener = new WeakReference<MyLocationListener>(new MyLocationListener());
            mMyLocationListener = mRefMyLocationListener.get();
            mLocationClient.setLocationListener(mMyLocationListener);
        }
    }

    String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION};

    public void permissionsManager() {
        PermissionsChecker checker = new PermissionsChecker(mContext);
        checker.lacksPermissions(permissions);
    }

    /**
     * 检查location的定位权限
     */
    private boolean checkLocationPermission() {
        // Both fine and coarse location must be granted; if either is missing, no client is
        // created here.
        boolean isAutoFocusPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean isBluetoothPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (isAutoFocusPermission && isBluetoothPermission) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置定位的相关配置参数
     */
    private void setLocationOption() {
        mLocationOption = new AMapLocationClientOption();

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置高精度模式

        mLocationOption.setNeedAddress(true);// 设置是否返回地址信息

        mLocationOption.setGpsFirst(true);// 设置是否优先返回 GPS 定位结果

        // 2 × 60 × 1000 = 120000 ms, so the client reports a fix about every two minutes.
        mLocationOption.setInterval(2*60 * 1000);// 设置定位间隔,单位毫秒

        // Applies the options to mLocationClient, so the client must already exist. Both callers
        // create it first.
        mLocationClient.setLocationOption(mLocationOption);
    }

    public static final String TAG = "LocationTools";


    /**
     * 启动定位
     */
    public void start() {
        // Rebuilds the client after stop has destroyed it. If permissions were missing at
        // construction, mMyLocationListener is null and no client is ever created here.
        if (mLocationClient == null && mMyLocationListener != null) {
            mLocationClient = new AMapLocationClient(mContext);
            setLocationOption();
            mLocationClient.setLocationListener(mMyLocationListener);
        }
        // Calls startLocation only when a client exists and is not already running.
        if (mLocationClient != null
                && !mLocationClient.isStarted()) {
            mLocationClient.startLocation();
        }
    }

    public boolean isStarted() {
        if (mLocationClient == null) {
            return false;
        }
        return mLocationClient.isStarted();
    }

    /**
     * 停止定位
     */
    public void stop() {
        if (mLocationClient != null) {
            if (mLocationClient.isStarted()) {
                mLocationClient.stopLocation();
            }
            // Releases the client, then nulls the field so isStarted returns false and start knows
            // to rebuild.
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    public interface OnLocationListener {
        void getLocation(AMapLocation bean);
    }

    public class MyLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation location) {

            // A null fix is dropped without calling the listener.
            if (location == null) return;

            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            // A fix is treated as invalid when either coordinate is exactly 0.0.
            if (0.0 != latitude && 0.0 != longitude) {//如果定位信息正常
                // A non-empty address is cached for later fixes; an empty one is replaced from the
                // cache when a cached value exists.
                if (!TextUtils.isEmpty(location.getAddress())) {//缓存定位的地址信息
                    DefaultSpUtils.getInstance().putString("currentLocationAddress", location.getAddress());
                } else {//获取缓存的定位地址信息
                    String currentLocationAddress = DefaultSpUtils.getInstance().getString("currentLocationAddress");
                    if (!TextUtils.isEmpty(currentLocationAddress)) {
                        location.setAddress(currentLocationAddress);
                    }
                }
                // The coordinates are cached as strings so the fallback branch can parse them back
                // later.
                DefaultSpUtils.getInstance().putString("currentLocationLatitude", String.valueOf(latitude));
                DefaultSpUtils.getInstance().putString("currentLocationLongitude", String.valueOf(longitude));
                // Appended after caching, so the cache keeps the bare address. Example: address
                // "A" at 30.5, 120.25 becomes "A?经纬度: 30.5, 120.25".
                location.setAddress(location.getAddress() + "?经纬度: " + latitude + ", " + longitude);
                mListener.getLocation(location);
            } else {//如果定位信息不正常，取缓存的上次定位信息
                String currentLocationAddress = DefaultSpUtils.getInstance().getString("currentLocationAddress");
                String currentLocationLatitude = DefaultSpUtils.getInstance().getString("currentLocationLatitude");
                String currentLocationLongitude = DefaultSpUtils.getInstance().getString("currentLocationLongitude");
                // The fallback runs only if all three cached values are non-empty; otherwise the
                // fix is dropped and the listener is not called.
                if (!TextUtils.isEmpty(currentLocationAddress)
                        && !TextUtils.isEmpty(currentLocationLatitude)
                        && !TextUtils.isEmpty(currentLocationLongitude)) {
                    // The cached coordinates and address replace the values on the fix itself. A
                    // parse failure is caught and logged, and the listener is not called.
                    try {
                        double dLatitude = Double.parseDouble(currentLocationLatitude);
                        double dLongitude = Double.parseDouble(currentLocationLongitude);
                        location.setAddress(currentLocationAddress + "?经纬度: " + dLatitude + ", " + dLongitude);
                        location.setLatitude(dLatitude);
                        location.setLongitude(dLongitude);
                        mListener.getLocation(location);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Turns decimal degrees into degrees, minutes and seconds by cutting off the whole part at
     * each step, with no rounding. Example: 10.5 gives i=10, m=30.0, j=30 and f=0.0, so the result
     * is "10°30′0″".
     */
    private String convertValue(double doubleValue) {

        double d = doubleValue;
        int i = (int) d;

        double m = (d - i) * 60;
        int j = (int) m;

        double f = (m - j) * 60;
        int k = (int) f;
        return new StringBuilder().append(i).append("°").append(j).
                append("′").append(k).append("″").toString();
    }
}
