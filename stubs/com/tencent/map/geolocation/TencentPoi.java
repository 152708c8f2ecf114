// Stand-in for the Tencent location SDK: a named place near a location fix.
package com.tencent.map.geolocation;

public interface TencentPoi {

    String getName();
}
