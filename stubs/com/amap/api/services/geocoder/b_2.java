// Stand-in for the AMap search SDK: GeocodeSearch under the obfuscated names an older build of
// the code uses: a(listener) is setOnGeocodeSearchListener and b(query) getFromLocationAsyn.
package com.amap.api.services.geocoder;

import android.content.Context;

public class b_2 extends GeocodeSearch {

    public b_2(Context context) {
        super(context);
    }

    public void a(OnGeocodeSearchListener listener) {
        setOnGeocodeSearchListener(listener);
    }

    public void b(e query) {
        getFromLocationAsyn(query);
    }
}
