/*
 * Stand-in for the AMap search SDK: a place. The search stand-ins read the places from the Java
 * system property sdk.places (see places()):
 *   sdk.places = title|latitude|longitude|address|province|city|district|adcode|citycode; ...
 * entries separated by ';' or new lines, fields by '|'; the fields after longitude may be left out.
 */
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public class PoiItem {

    private final String title;
    private final String snippet;
    private final LatLonPoint point;
    private final String province;
    private final String city;
    private final String district;
    private int distance = -1;

    public PoiItem(String title, LatLonPoint point, String snippet, String province, String city,
                   String district) {
        this.title = title;
        this.point = point;
        this.snippet = snippet;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getProvinceName() {
        return province;
    }

    public String getCityName() {
        return city;
    }

    public String getAdName() {
        return district;
    }

    /** The district the place lies in, or null when the place list gives none. */
    public String getBusinessArea() {
        return district.isEmpty() ? null : district;
    }

    /** Metres from the point a search looked around, or -1 for a search without one. */
    public int getDistance() {
        return distance;
    }

    /** A copy of this place at the given distance from a search's point. */
    public PoiItem at(int metres) {
        PoiItem item = new PoiItem(title, point, snippet, province, city, district);
        item.distance = metres;
        return item;
    }

    /** The places sdk.places lists. */
    public static List<PoiItem> places() {
        List<PoiItem> places = new ArrayList<>();
        for (String entry : System.getProperty("sdk.places", "").split("[;\n]")) {
            String[] f = entry.split("\\|", -1);
            if (f.length < 3 || f[0].trim().isEmpty()) {
                continue;
            }
            LatLonPoint point = new LatLonPoint(Double.parseDouble(f[1].trim()),
                    Double.parseDouble(f[2].trim()));
            places.add(new PoiItem(f[0].trim(), point, field(f, 3), field(f, 4), field(f, 5),
                    field(f, 6)));
        }
        return places;
    }

    private static String field(String[] fields, int index) {
        return index < fields.length ? fields[index].trim() : "";
    }

    /** Great-circle distance in metres. */
    public static double metres(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude()))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
