// Stand-in for the AMap location SDK: AMapLocationListener under the obfuscated names an older
// build of the code uses (a(AMapLocation) is onLocationChanged). Fixes come from f.
package com.amap.api.location;

import android.location.LocationListener;

public interface e extends LocationListener {

    void a(AMapLocation location);
}
