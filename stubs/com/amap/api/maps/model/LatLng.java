// Stand-in for the AMap 3D map SDK (com.amap.api.maps; its renderer is native code that cannot
// load here): a point, latitude and longitude in degrees.
package com.amap.api.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
