// Stand-in for the AMap 2D map SDK: AMap.OnMapClickListener under the obfuscated names an older
// build of the code uses; a(LatLng) is onMapClick.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public interface f {

    void a(LatLng latLng);
}
