/* Stand-in for the AMap location SDK (com.amap.api:location, vendor, not served): told of each new position. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
