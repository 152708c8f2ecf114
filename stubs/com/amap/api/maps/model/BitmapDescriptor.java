// Stand-in for the AMap 3D map SDK: the image of a marker, a drawable resource.
package com.amap.api.maps.model;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
