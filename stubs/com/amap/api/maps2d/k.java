// Stand-in for the AMap 2D map SDK: AMap.OnMarkerClickListener under the obfuscated names an
// older build of the code uses; c(marker) is onMarkerClick.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.d;

public interface k {

    boolean c(d marker);
}
