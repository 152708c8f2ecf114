// Stand-in for the Tencent map SDK: a marker on a map. The map that added it shows its info
// window (the view its InfoWindowAdapter gives) when asked to.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Marker {

    /** The map side of a marker: shows its info window. */
    public interface Host {
        void showInfoWindow(Marker marker);
    }

    private final MarkerOptions options;
    private final Host host;

    public Marker(MarkerOptions options, Host host) {
        this.options = options;
        this.host = host;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }
}
