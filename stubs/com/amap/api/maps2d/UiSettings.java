// Stand-in for the AMap 2D map SDK: the map's controls, kept as settings (the stand-in MapView
// draws no buttons).
package com.amap.api.maps2d;

public class UiSettings {

    boolean zoomControlsEnabled = true;
    boolean myLocationButtonEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
