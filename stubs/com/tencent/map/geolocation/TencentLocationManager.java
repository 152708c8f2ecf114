/*
 * Stand-in for the Tencent location SDK's TencentLocationManager (not served by a registry here;
 * the real one asks Tencent's location server). It reports the location that these Java system
 * properties give, on the looper given (the main looper otherwise):
 *   sdk.location.latitude, sdk.location.longitude   the fix, in degrees (both needed)
 *   sdk.location.province, sdk.location.city, sdk.location.citycode
 *   sdk.location.pois     names of the places at the fix, separated by '|'
 * With no latitude and longitude set it reports ERROR_UNKNOWN with no location.
 * requestLocationUpdates reports again at the request's interval until removeUpdates.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TencentLocationManager {

    public static final int COORDINATE_TYPE_GCJ02 = 1;

    /** The error reported when no location is set. */
    static final int ERROR_UNKNOWN = 404;

    private static TencentLocationManager instance;

    private final Map<TencentLocationListener, Runnable> updates = new HashMap<>();
    private int coordinateType = COORDINATE_TYPE_GCJ02;

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public void setCoordinateType(int coordinateType) {
        this.coordinateType = coordinateType;
    }

    public int requestSingleFreshLocation(TencentLocationRequest request,
                                          final TencentLocationListener listener, Looper looper) {
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                report(listener);
            }
        });
        return 0;
    }

    public int requestLocationUpdates(final TencentLocationRequest request,
                                      final TencentLocationListener listener) {
        removeUpdates(listener);
        final Handler handler = new Handler(Looper.getMainLooper());
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (updates.get(listener) != this) {
                    return;
                }
                report(listener);
                if (updates.get(listener) == this && request.interval > 0) {
                    handler.postDelayed(this, request.interval);
                }
            }
        };
        updates.put(listener, tick);
        handler.post(tick);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        updates.remove(listener);
    }

    private void report(TencentLocationListener listener) {
        String lat = System.getProperty("sdk.location.latitude");
        String lon = System.getProperty("sdk.location.longitude");
        if (lat == null || lon == null) {
            listener.onLocationChanged(null, ERROR_UNKNOWN, "no location set");
            return;
        }
        listener.onLocationChanged(new SetLocation(Double.parseDouble(lat.trim()),
                Double.parseDouble(lon.trim())), TencentLocation.ERROR_OK, "OK");
    }

    /** The fix the system properties give. */
    private static final class SetLocation implements TencentLocation {
        private final double latitude;
        private final double longitude;

        SetLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public String getProvince() {
            return System.getProperty("sdk.location.province", "");
        }

        @Override
        public String getCity() {
            return System.getProperty("sdk.location.city", "");
        }

        @Override
        public String getCityCode() {
            return System.getProperty("sdk.location.citycode", "");
        }

        @Override
        public List<TencentPoi> getPoiList() {
            List<TencentPoi> pois = new ArrayList<>();
            for (final String name : System.getProperty("sdk.location.pois", "").split("\\|")) {
                if (!name.trim().isEmpty()) {
                    pois.add(new TencentPoi() {
                        @Override
                        public String getName() {
                            return name.trim();
                        }
                    });
                }
            }
            return pois;
        }
    }
}
