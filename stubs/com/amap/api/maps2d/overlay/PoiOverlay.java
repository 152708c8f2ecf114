// Stand-in for the AMap 2D map SDK's PoiOverlay: a marker for each place of a search; zoomToSpan
// centres the camera on the places and zooms out until they all fit.
package com.amap.api.maps2d.overlay;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay {

    private final AMap map;
    private final List<PoiItem> pois;
    private final List<Marker> markers = new ArrayList<>();

    public PoiOverlay(AMap map, List<PoiItem> pois) {
        this.map = map;
        this.pois = pois;
    }

    public void addToMap() {
        for (PoiItem poi : pois) {
            LatLng position = new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
            // Only the position is set here. AMap's PoiOverlay also gives each marker the place's
            // title and snippet, so getTitle on these markers returns null.
            markers.add(map.addMarker(new MarkerOptions().position(position)));
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            map.removeMarker(marker);
        }
        markers.clear();
    }

    public void zoomToSpan() {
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
