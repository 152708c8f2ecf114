// Stand-in for the AMap 2D map SDK: AMap.OnMapLongClickListener under the obfuscated names an
// older build of the code uses; b(LatLng) is onMapLongClick.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public interface h {

    void b(LatLng latLng);
}
