// Stand-in for the AMap 2D map SDK: BitmapDescriptorFactory under its obfuscated name; a(int) is
// fromResource.
package com.amap.api.maps2d.model;

public final class a_2 {

    private a_2() {
    }

    public static BitmapDescriptor a(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
