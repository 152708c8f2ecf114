// Stand-in for the AMap 3D map SDK: a change of camera, applied by AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    /** The camera after this change, from the camera before it. */
    abstract CameraPosition apply(CameraPosition current);
}
