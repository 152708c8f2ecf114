// Stand-in for the AMap 2D map SDK: where the map's own location comes from. The map activates
// it when its location layer is enabled.
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
