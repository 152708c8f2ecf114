// Stand-in for the AMap 2D map SDK: what a marker is made from.
package com.amap.api.maps2d.model;

/**
 * Has no title setter, unlike AMap's MarkerOptions, which has title(String).
 */
public class MarkerOptions {

    LatLng position;
    String title;
    float anchorU = 0.5f;
    float anchorV = 1f;
    BitmapDescriptor icon;
    boolean draggable;

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
