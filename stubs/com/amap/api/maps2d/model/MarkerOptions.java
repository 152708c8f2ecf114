// Stand-in for the AMap 2D map SDK (obfuscated names): what a marker is made from; a(float,
// float) is anchor, a(LatLng) position, a(BitmapDescriptor) icon and a(boolean) draggable.
package com.amap.api.maps2d.model;

public class MarkerOptions {

    LatLng position;
    String title;
    float anchorU = 0.5f;
    float anchorV = 1f;
    BitmapDescriptor icon;
    boolean draggable;

    public MarkerOptions a(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions a(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions a(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions a(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
