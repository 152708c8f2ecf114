// Stand-in for the AMap 2D map SDK: AMap.InfoWindowAdapter under the obfuscated names an older
// build of the code uses; a(marker) is getInfoWindow and b(marker) getInfoContents.
package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.d;

public interface c {

    View a(d marker);

    View b(d marker);
}
