// Stand-in for the AMap search SDK: PoiSearch.OnPoiSearchListener of the older SDK build that
// GaodeMapActivity uses, under its obfuscated name (the real-named PoiSearch.OnPoiSearchListener
// is the newer SDK's, with onPoiItemSearched(PoiItem, int) in place of onPoiItemDetailSearched).
package com.amap.api.services.poisearch;

public interface e {

    void onPoiSearched(PoiResult result, int rCode);

    void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
}
