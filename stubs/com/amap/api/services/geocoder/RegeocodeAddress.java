// Stand-in for the AMap search SDK: the address of a point, from the nearest place, with the
// places around it.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {

    private final PoiItem nearest;
    private final List<PoiItem> pois;

    RegeocodeAddress(PoiItem nearest, List<PoiItem> pois) {
        this.nearest = nearest;
        this.pois = pois;
    }

    public String getFormatAddress() {
        return nearest.getSnippet().isEmpty() ? nearest.getTitle() : nearest.getSnippet();
    }

    public String getProvince() {
        return nearest.getProvinceName();
    }

    public String getCity() {
        return nearest.getCityName();
    }

    public String getDistrict() {
        return nearest.getAdName();
    }

    public String getNeighborhood() {
        return nearest.getTitle();
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
