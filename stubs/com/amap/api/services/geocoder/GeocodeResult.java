// Stand-in for the AMap search SDK: the answer of a lookup of an address's point (the code
// makes no such lookup; the listener names it).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
