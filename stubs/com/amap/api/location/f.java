// Stand-in for the AMap location SDK: LocationManagerProxy under the obfuscated names an older
// build of the code uses: a(Context) is getInstance, a(String, long, float, e) requestLocationData,
// a(e) removeUpdates and a() destroy. Fixes come from the sdk.location.* system properties (see
// LocationFeed).
package com.amap.api.location;

import android.content.Context;

public class f {

    private final LocationFeed feed = new LocationFeed();

    public static f a(Context context) {
        return new f();
    }

    public void a(String provider, long minTime, float minDistance, final e listener) {
        feed.request(listener, minTime, new LocationFeed.Receiver() {
            @Override
            public void receive(AMapLocation location) {
                listener.a(location);
            }
        });
    }

    public void a(e listener) {
        feed.remove(listener);
    }

    public void a() {
        feed.clear();
    }
}
