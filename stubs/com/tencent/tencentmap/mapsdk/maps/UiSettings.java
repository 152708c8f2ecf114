// Stand-in for the Tencent map SDK: the map's controls; the zoom buttons are shown by MapView.
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {

    private final MapView mapView;
    boolean zoomControlsEnabled;

    UiSettings(MapView mapView) {
        this.mapView = mapView;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        mapView.showZoomControls(enabled);
    }
}
