// Stand-in for the AMap 3D map SDK: builds camera changes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current) {
                // The zoom is used as given, with no clamping, unlike AMap, which keeps zoom
                // levels within the map's minimum and maximum.
                return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate changeLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current) {
                return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
            }
        };
    }
}
