// Stand-in for the AMap location SDK: the provider names.
package com.amap.api.location;

public final class LocationProviderProxy {

    public static final String AMapNetwork = "lbs";

    private LocationProviderProxy() {
    }
}
