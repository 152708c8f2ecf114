// Stand-in for the Tencent map SDK: a change of camera, applied by TencentMap.moveCamera.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

public abstract class CameraUpdate {

    /** The camera after this change, from the camera before it. */
    abstract CameraPosition apply(CameraPosition current);
}
