/*
 * Stand-in for the AMap search SDK's PoiSearch (the real one asks AMap's server): it finds the
 * places of the sdk.places system property (see PoiItem) whose title or address holds the
 * query's keyword (an empty keyword matches all), in the query's city when one is given and, with
 * a bound, within its radius, nearest first; the place list has no categories, so the query's
 * types narrow nothing. Pages count from 0. Answers come on the main looper with code SUCCESS.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public static final int SUCCESS = 1000;

    public static class Query {
        final String keyword;
        final String types;
        final String city;
        int pageSize = 20;
        int pageNum;

        public Query(String keyword, String types, String city) {
            this.keyword = keyword;
            this.types = types;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final PoiResult result = search();
        final OnPoiSearchListener target = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onPoiSearched(result, SUCCESS);
                }
            }
        });
    }

    /** The page of places the query and bound ask for. */
    PoiResult search() {
        String key = query.keyword == null ? "" : query.keyword.trim();
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem place : PoiItem.places()) {
            if (!place.getTitle().contains(key) && !place.getSnippet().contains(key)) {
                continue;
            }
            if (query.city != null && !query.city.isEmpty() && !place.getCityName().isEmpty()
                    && !place.getCityName().contains(query.city) && !query.city.contains(place.getCityName())) {
                continue;
            }
            if (bound != null) {
                int metres = (int) Math.round(PoiItem.metres(bound.center, place.getLatLonPoint()));
                if (metres > bound.radius) {
                    continue;
                }
                place = place.at(metres);
            }
            found.add(place);
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return a.getDistance() - b.getDistance();
                }
            });
        }
        int size = Math.max(1, query.pageSize);
        int from = Math.max(0, query.pageNum) * size;
        List<PoiItem> page = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + size; i++) {
            page.add(found.get(i));
        }
        return new PoiResult(query, page);
    }
}
