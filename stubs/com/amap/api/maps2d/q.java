// Stand-in for the AMap 2D map SDK: LocationSource under the obfuscated names an older build of
// the code uses; a(listener) is activate and a() deactivate. The map activates it when its
// location layer is enabled.
package com.amap.api.maps2d;

public interface q {

    void a(r listener);

    void a();
}
