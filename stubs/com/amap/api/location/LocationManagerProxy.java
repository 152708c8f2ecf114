// Stand-in for the AMap location SDK's LocationManagerProxy (the real one asks AMap's location
// server): reports the location of the sdk.location.* system properties (see LocationFeed).
package com.amap.api.location;

import android.content.Context;

public class LocationManagerProxy {

    private final LocationFeed feed = new LocationFeed();

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void requestLocationData(String provider, long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        feed.request(listener, minTime, new LocationFeed.Receiver() {
            @Override
            public void receive(AMapLocation location) {
                listener.onLocationChanged(location);
            }
        });
    }

    public void removeUpdates(AMapLocationListener listener) {
        feed.remove(listener);
    }

    public void destory() {
        feed.clear();
    }
}
