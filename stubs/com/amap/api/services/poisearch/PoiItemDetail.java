// Stand-in for the AMap search SDK: the details of one place (the code asks for none; a listener
// of the older build names it).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
