// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d) as an older, obfuscated build of the
// code uses it: a point; b is the latitude and c the longitude, in degrees.
package com.amap.api.maps2d.model;

public class LatLng {

    public final double b;
    public final double c;

    public LatLng(double latitude, double longitude) {
        this.b = latitude;
        this.c = longitude;
    }
}
