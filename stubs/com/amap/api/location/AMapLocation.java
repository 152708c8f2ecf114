// Stand-in for the AMap location SDK (com.amap.api.location; the versions a registry serves no
// longer have this API): a location fix with its city.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final String city;

    public AMapLocation(String provider, double latitude, double longitude, String city) {
        super(provider);
        setLatitude(latitude);
        setLongitude(longitude);
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
