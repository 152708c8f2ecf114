// Stand-in for the AMap 2D map SDK: LocationSource.OnLocationChangedListener under the
// obfuscated names an older build of the code uses; a(Location) is onLocationChanged.
package com.amap.api.maps2d;

import android.location.Location;

public interface r {

    void a(Location location);
}
