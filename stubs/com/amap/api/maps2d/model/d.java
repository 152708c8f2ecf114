// Stand-in for the AMap 2D map SDK: Marker under its obfuscated name; b() is getPosition, c()
// getTitle, d() showInfoWindow and e() hideInfoWindow. Its map shows the info window.
package com.amap.api.maps2d.model;

public class d {

    /** The map side of a marker: shows and hides its info window. */
    public interface Host {
        void showInfoWindow(d marker);

        void hideInfoWindow(d marker);
    }

    private final MarkerOptions options;
    private final Host host;

    public d(MarkerOptions options, Host host) {
        this.options = options;
        this.host = host;
    }

    public LatLng b() {
        return options.position;
    }

    public String c() {
        return options.title;
    }

    public void d() {
        host.showInfoWindow(this);
    }

    public void e() {
        host.hideInfoWindow(this);
    }
}
