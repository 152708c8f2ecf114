// Stand-in for the AMap 2D map SDK: AMap.OnCameraChangeListener under the obfuscated names an
// older build of the code uses; a is onCameraChange and b onCameraChangeFinish.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

public interface d {

    void a(CameraPosition position);

    void b(CameraPosition position);
}
