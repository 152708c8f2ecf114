// Stand-in for the Tencent place search SDK: a keyword search, within a city region.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class SearchParam {

    /** A city the search keeps to; with autoExtend the search goes beyond it when it finds none. */
    public static class Region {
        public final String city;
        public boolean autoExtend;

        public Region(String city) {
            this.city = city;
        }

        public Region autoExtend(boolean autoExtend) {
            this.autoExtend = autoExtend;
            return this;
        }
    }

    /** A circle around a point. */
    public static class Nearby {
        public final LatLng center;
        public final int radius;

        public Nearby(LatLng center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    /** A rectangle between two corners. */
    public static class Rectangle {
        public final LatLng leftBottom;
        public final LatLng rightTop;

        public Rectangle(LatLng leftBottom, LatLng rightTop) {
            this.leftBottom = leftBottom;
            this.rightTop = rightTop;
        }
    }

    public final String keyword;
    public final Region region;
    public int pageIndex = 1;
    public int pageSize = 10;

    public SearchParam(String keyword, Region region) {
        this.keyword = keyword;
        this.region = region;
    }

    public SearchParam pageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public SearchParam pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
