// Stand-in for the AMap 2D map SDK (obfuscated names): the camera; b is the centre, c the zoom
// level, d the tilt and e the bearing.
package com.amap.api.maps2d.model;

public class CameraPosition {

    public final LatLng b;
    public final float c;
    public final float d;
    public final float e;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.b = target;
        this.c = zoom;
        this.d = tilt;
        this.e = bearing;
    }
}
