// Stand-in for the AMap search SDK (com.amap.api.services; the versions a registry serves lack
// parts of this API and answer from AMap's server only): a point, in degrees.
package com.amap.api.services.core;

public class LatLonPoint {

    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
