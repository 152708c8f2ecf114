/*
 * Stand-in for the AMap search SDK's GeocodeSearch (the real one asks AMap's server): the address
 * of a point is that of the nearest place of the sdk.places system property within the query's
 * radius (see PoiItem), with the places in that radius, nearest first. With none there the
 * listener gets a null result and code NO_RESULT. Answers come on the main looper.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    /** The code of a successful lookup, and of one that found no place. */
    public static final int SUCCESS = 1000;
    public static final int NO_RESULT = 1901;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        List<PoiItem> near = new ArrayList<>();
        for (PoiItem place : PoiItem.places()) {
            int metres = (int) Math.round(PoiItem.metres(query.point, place.getLatLonPoint()));
            if (metres <= query.radius) {
                near.add(place.at(metres));
            }
        }
        Collections.sort(near, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return a.getDistance() - b.getDistance();
            }
        });
        final RegeocodeResult result = near.isEmpty() ? null
                : new RegeocodeResult(new RegeocodeAddress(near.get(0), near));
        final OnGeocodeSearchListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onRegeocodeSearched(result, result == null ? NO_RESULT : SUCCESS);
                }
            }
        });
    }
}
