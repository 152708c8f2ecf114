// Stand-in for the AMap 3D map SDK: where the map's own location comes from. The map activates
// it when its location layer is enabled and shows the fixes given to the listener.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
