// Stand-in for the Tencent place search SDK: the answer of an address lookup of a point.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.AdInfo;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.Poi;

import java.util.List;

public class Geo2AddressResultObject extends BaseObject {

    public static class ReverseAddressResult {
        public String address;
        public AdInfo ad_info;
        public List<Poi> pois;
    }

    public ReverseAddressResult result;
}
