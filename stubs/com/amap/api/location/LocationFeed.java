/*
 * Part of the AMap location stand-in: reports the location that these Java system properties
 * give, on the main looper, and again every interval until the listener is removed:
 *   sdk.location.latitude, sdk.location.longitude   the fix, in degrees (both needed)
 *   sdk.location.city
 * With no latitude and longitude set it reports nothing (the real SDK would keep trying).
 */
package com.amap.api.location;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

final class LocationFeed {

    /** What a listener does with a fix. */
    interface Receiver {
        void receive(AMapLocation location);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Object, Runnable> updates = new HashMap<>();

    void request(Object listener, final long interval, final Receiver receiver) {
        remove(listener);
        final Object key = listener;
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (updates.get(key) != this) {
                    return;
                }
                AMapLocation location = current();
                if (location != null) {
                    receiver.receive(location);
                }
                if (updates.get(key) == this && interval > 0) {
                    handler.postDelayed(this, interval);
                }
            }
        };
        updates.put(key, tick);
        handler.post(tick);
    }

    void remove(Object listener) {
        updates.remove(listener);
    }

    void clear() {
        updates.clear();
    }

    static AMapLocation current() {
        String lat = System.getProperty("sdk.location.latitude");
        String lon = System.getProperty("sdk.location.longitude");
        if (lat == null || lon == null) {
            return null;
        }
        return new AMapLocation(LocationProviderProxy.AMapNetwork, Double.parseDouble(lat.trim()),
                Double.parseDouble(lon.trim()), System.getProperty("sdk.location.city", ""));
    }
}
