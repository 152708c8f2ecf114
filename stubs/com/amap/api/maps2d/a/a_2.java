// Stand-in for the AMap 2D map SDK's PoiOverlay (com.amap.api.maps2d.overlay) under the
// obfuscated names an older build of the code uses: a marker for each place of a search; a()
// is addToMap, b() removeFromMap and c() zoomToSpan (centres the camera on the places and zooms
// out until they all fit).
package com.amap.api.maps2d.a;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    private final com.amap.api.maps2d.a_2 map;
    private final List<PoiItem> pois;
    private final List<com.amap.api.maps2d.model.d> markers = new ArrayList<>();

    public a_2(com.amap.api.maps2d.a_2 map, List<PoiItem> pois) {
        this.map = map;
        this.pois = pois;
    }

    public void a() {
        for (PoiItem poi : pois) {
            LatLng position = new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
            markers.add(map.a(new MarkerOptions().a(position)));
        }
    }

    public void b() {
        for (com.amap.api.maps2d.model.d marker : markers) {
            map.removeMarker(marker);
        }
        markers.clear();
    }

    public void c() {
        if (pois.isEmpty()) {
            return;
        }
        double south = 90, north = -90, west = 180, east = -180;
        for (PoiItem poi : pois) {
            south = Math.min(south, poi.getLatLonPoint().getLatitude());
            north = Math.max(north, poi.getLatLonPoint().getLatitude());
            west = Math.min(west, poi.getLatLonPoint().getLongitude());
            east = Math.max(east, poi.getLatLonPoint().getLongitude());
        }
        map.showRegion(new LatLng((south + north) / 2, (west + east) / 2),
                Math.max(north - south, east - west));
    }
}
