/* Stand-in for the AMap location SDK (com.amap.api:location, vendor, not served): takes positions from the device's android.location.LocationManager (GPS and/or
   network as the mode says, the last known one first), looks the address up with android.location.Geocoder when
   asked, and reports each one on the main thread; when no source gives a position it reports a failed fix
   (latitude/longitude 0 and an error code). */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        switch (option.locationMode) {
            case Device_Sensors:
                providers.add(LocationManager.GPS_PROVIDER);
                break;
            case Battery_Saving:
                providers.add(LocationManager.NETWORK_PROVIDER);
                break;
            default:
                if (option.gpsFirst) {
                    providers.add(LocationManager.GPS_PROVIDER);
                    providers.add(LocationManager.NETWORK_PROVIDER);
                } else {
                    providers.add(LocationManager.NETWORK_PROVIDER);
                    providers.add(LocationManager.GPS_PROVIDER);
                }
        }
        return providers;
    }

    public void startLocation() {
        if (started) return;
        started = true;
        Location last = null;
        boolean requested = false;
        for (String provider : providers()) {
            try {
                if (locationManager == null || !locationManager.isProviderEnabled(provider)) continue;
                locationManager.requestLocationUpdates(provider, option.interval, 0, deviceListener, Looper.getMainLooper());
                requested = true;
                Location known = locationManager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
            } catch (SecurityException | IllegalArgumentException e) {
                // this source is not usable
            }
        }
        if (last != null) {
            report(last);
        } else if (!requested) {
            AMapLocation failed = new AMapLocation(LocationManager.GPS_PROVIDER);
            failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            failed.setErrorInfo("no location source is enabled or permitted");
            mainHandler.post(() -> deliver(failed));
        }
    }

    public void stopLocation() {
        started = false;
        if (locationManager != null) locationManager.removeUpdates(deviceListener);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report(Location location) {
        // The coordinates here are the device's own WGS-84 values, while the AMap SDK gives GCJ-02
        // coordinates for places in mainland China.
        final AMapLocation result = new AMapLocation(location);
        if (!option.needAddress || !Geocoder.isPresent()) {
            mainHandler.post(() -> deliver(result));
            return;
        }
        new Thread(() -> {
            try {
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(result.getLatitude(), result.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) result.setAddress(text(addresses.get(0)));
            } catch (Exception e) {
                // no address for this fix
            }
            mainHandler.post(() -> deliver(result));
        }, "AMapLocationClient-geocode").start();
    }

    private static String text(Address address) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) text.append(address.getAddressLine(i));
        return text.toString();
    }

    private void deliver(AMapLocation location) {
        if (started && listener != null) listener.onLocationChanged(location);
    }
}
