// Stand-in for the Tencent location SDK (com.tencent.map.geolocation, not served by a registry
// here): a location fix, as TencentLocationManager reports it.
package com.tencent.map.geolocation;

import java.util.List;

public interface TencentLocation {

    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    String getProvince();

    String getCity();

    String getCityCode();

    List<TencentPoi> getPoiList();
}
