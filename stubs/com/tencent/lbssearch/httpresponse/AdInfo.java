// Stand-in for the Tencent place search SDK: the administrative area of a place.
package com.tencent.lbssearch.httpresponse;

public class AdInfo {

    public String adcode;
    public String province;
    public String city;
    public String city_code;
    public String district;
}
