// Stand-in for the AMap 2D map SDK: the map's controls, kept as settings (the stand-in MapView
// draws no buttons); a(boolean) sets the zoom buttons and b(boolean) the my-location button,
// as an older, obfuscated build of the code calls them.
package com.amap.api.maps2d;

public class UiSettings {

    boolean zoomControlsEnabled = true;
    boolean myLocationButtonEnabled;

    public void a(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void b(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
