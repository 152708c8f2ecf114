// Stand-in for the Tencent place search SDK: a place found near a point.
package com.tencent.lbssearch.httpresponse;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Poi {

    public String title;
    public String address;
    public LatLng latLng;
    public AdInfo ad_info;
    public float _distance;
}
