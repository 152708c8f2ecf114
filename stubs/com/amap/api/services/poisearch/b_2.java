// Stand-in for the AMap search SDK: PoiResult under the obfuscated names an older build of the
// code uses: a() is getQuery, b() getPois and c() getSearchSuggestionCitys.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.List;

public class b_2 {

    private final PoiResult result;

    b_2(PoiResult result) {
        this.result = result;
    }

    public PoiSearch.Query a() {
        return result.getQuery();
    }

    public List<PoiItem> b() {
        return result.getPois();
    }

    public List<SuggestionCity> c() {
        return result.getSearchSuggestionCitys();
    }
}
