// Stand-in for the AMap search SDK: PoiSearch.OnPoiSearchListener under the obfuscated names an
// older build of the code uses.
package com.amap.api.services.poisearch;

public interface e {

    void a(b_2 result, int rCode);

    void a(PoiItemDetail detail, int rCode);
}
