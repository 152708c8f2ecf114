/*
 * Stand-in for the Tencent place search SDK's TencentSearch (not served by a registry here; the
 * real one asks Tencent's search server). It answers from the places that the Java system
 * property sdk.places lists, and from nothing else:
 *   sdk.places = title|latitude|longitude|address|province|city|district|adcode|citycode; ...
 * (entries separated by ';' or new lines, fields by '|'; the fields after longitude may be left
 * out). A keyword search and a suggestion match the keyword in a place's title or address, kept
 * to the region's city unless the region auto-extends and the city has none; geo2address gives
 * the address of the nearest place within 1000 m and, with getPoi, the places within that
 * distance, nearest first, and fails when there is none. Answers come on the main looper.
 */
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.AdInfo;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TencentSearch {

    /** How far from a point geo2address looks, in metres. */
    static final double NEAR_METRES = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context, String key) {
    }

    public void search(SearchParam param, final HttpResponseListener listener) {
        List<Poi> found = match(param.keyword, param.region == null ? null : param.region.city);
        if (found.isEmpty() && param.region != null && param.region.autoExtend) {
            found = match(param.keyword, null);
        }
        int size = Math.max(1, param.pageSize);
        int from = Math.max(0, param.pageIndex - 1) * size;
        final SearchResultObject result = new SearchResultObject();
        result.data = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + size; i++) {
            Poi poi = found.get(i);
            SearchResultObject.SearchResultData data = new SearchResultObject.SearchResultData();
            data.title = poi.title;
            data.address = poi.address;
            data.latLng = poi.latLng;
            data.ad_info = poi.ad_info;
            result.data.add(data);
        }
        answer(listener, result);
    }

    public void suggestion(SuggestionParam param, HttpResponseListener listener) {
        List<Poi> found = match(param.keyword, param.region);
        if (found.isEmpty()) {
            found = match(param.keyword, null);
        }
        SuggestionResultObject result = new SuggestionResultObject();
        result.data = new ArrayList<>();
        for (Poi poi : found) {
            SuggestionResultObject.SuggestionData data = new SuggestionResultObject.SuggestionData();
            data.title = poi.title;
            data.city = poi.ad_info.city;
            result.data.add(data);
        }
        answer(listener, result);
    }

    public void geo2address(final Geo2AddressParam param, final HttpResponseListener listener) {
        final List<Poi> near = new ArrayList<>();
        for (Poi poi : places()) {
            poi._distance = (float) metres(param.location, poi.latLng);
            if (poi._distance <= NEAR_METRES) {
                near.add(poi);
            }
        }
        if (near.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(404, "no place near " + param.location, null);
                }
            });
            return;
        }
        Collections.sort(near, new Comparator<Poi>() {
            @Override
            public int compare(Poi a, Poi b) {
                return Float.compare(a._distance, b._distance);
            }
        });
        Geo2AddressResultObject result = new Geo2AddressResultObject();
        result.result = new Geo2AddressResultObject.ReverseAddressResult();
        result.result.address = near.get(0).address;
        result.result.ad_info = near.get(0).ad_info;
        result.result.pois = param.getPoi ? near : new ArrayList<Poi>();
        answer(listener, result);
    }

    private void answer(final HttpResponseListener listener, final Object result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(0, result);
            }
        });
    }

    /** The places whose title or address holds the keyword, in the given city if one is given. */
    private static List<Poi> match(String keyword, String city) {
        List<Poi> found = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim();
        for (Poi poi : places()) {
            boolean inCity = city == null || city.isEmpty() || poi.ad_info.city.contains(city)
                    || (!poi.ad_info.city.isEmpty() && city.contains(poi.ad_info.city));
            if (inCity && (poi.title.contains(key) || poi.address.contains(key))) {
                found.add(poi);
            }
        }
        return found;
    }

    /** The places sdk.places lists. */
    static List<Poi> places() {
        List<Poi> places = new ArrayList<>();
        for (String entry : System.getProperty("sdk.places", "").split("[;\n]")) {
            String[] f = entry.split("\\|", -1);
            if (f.length < 3 || f[0].trim().isEmpty()) {
                continue;
            }
            Poi poi = new Poi();
            poi.title = f[0].trim();
            poi.latLng = new LatLng(Double.parseDouble(f[1].trim()), Double.parseDouble(f[2].trim()));
            poi.address = field(f, 3);
            poi.ad_info = new AdInfo();
            poi.ad_info.province = field(f, 4);
            poi.ad_info.city = field(f, 5);
            poi.ad_info.district = field(f, 6);
            poi.ad_info.adcode = field(f, 7);
            poi.ad_info.city_code = field(f, 8);
            places.add(poi);
        }
        return places;
    }

    private static String field(String[] fields, int index) {
        return index < fields.length ? fields[index].trim() : "";
    }

    /** Great-circle distance in metres. */
    static double metres(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
