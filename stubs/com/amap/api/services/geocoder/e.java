// Stand-in for the AMap search SDK: RegeocodeQuery under the obfuscated name an older build of
// the code uses.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class e extends RegeocodeQuery {

    public e(LatLonPoint point, float radius, String latLonType) {
        super(point, radius, latLonType);
    }
}
