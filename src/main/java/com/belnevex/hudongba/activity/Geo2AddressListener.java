/*
 * Copies reverse geocoding responses from the Tencent location search library into
 * GaodeMapNewActivity. Both outcomes send 223 to the activity's handler to end the loading state.
 * On success it fills the address name, province, city, district and cityName, falling back
 * between levels, and turns each returned POI into a GaodeSearchEntity. The first POI becomes the
 * selected position and supplies the codes. searchResults is then replaced, and when searchType is
 * "0" the first entry is shown as current and the list goes to the first fragment.
 */
package com.belnevex.hudongba.activity;

import app.api.service.result.entity.GaodeSearchEntity;

import com.belnevex.hudongba.home.GaodeSearchFragment;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class Geo2AddressListener implements HttpResponseListener {
    final GaodeMapNewActivity activity;

    Geo2AddressListener(GaodeMapNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Object object) {
        // The cast expects a BaseObject. applyGeoResult narrows it further to
        // Geo2AddressResultObject.
        applyGeoResult(statusCode, (BaseObject) object);
    }

    /**
     * Failures also send 223, so the loading view is hidden here.
     */
    @Override
    public void onFailure(int arg0, String arg1, Throwable arg2) {
        activity.handler.sendEmptyMessage(223);
    }

    public void applyGeoResult(int statusCode, BaseObject object) {
        // 逆地址解析
        activity.handler.sendEmptyMessage(223);
        // 223 is sent before this check, so the loading view is hidden even when the result is
        // null.
        if (object == null) {
            return;
        }

        try {
            Geo2AddressResultObject geoResult = (Geo2AddressResultObject) object;
            // An address name already on the activity is kept. Only a blank one is filled from the
            // geocoded address.
            if (StringHelper.isBlankOrNull(activity.addressName)) {
                activity.addressName = geoResult.result.address;
            }

            activity.addressProvince = geoResult.result.ad_info.province;
            activity.addressCity = geoResult.result.ad_info.city;
            activity.addressDistrict = geoResult.result.ad_info.district;

            // A missing city takes the district, and an empty district takes the city. So both
            // fields get a value when either level is present.
            if (StringHelper.isBlankOrNull(activity.addressCity)) {
                activity.addressCity = geoResult.result.ad_info.district;
            }
            if (HudongbaUtils.isNullOrEmpty(geoResult.result.ad_info.district)) {
                activity.addressDistrict = geoResult.result.ad_info.city;
            } else {
                activity.addressDistrict = geoResult.result.ad_info.district;
            }
            // When the city is null or empty, cityName falls back to the province.
            // SuggestionClickListener later passes cityName to its searches.
            activity.cityName = geoResult.result.ad_info.city;
            if (activity.cityName == null || "".equals(activity.cityName)) {
                activity.cityName = geoResult.result.ad_info.province;
            }

            if (geoResult.result != null && geoResult.result.pois.size() > 0) {
                // Without a map instance no POI list is built, and searchResults keeps its earlier
                // contents.
                if(activity.tencentMap == null) {
                    return;
                }

                List<GaodeSearchEntity> backInfos = new ArrayList<GaodeSearchEntity>();
                for (int i = 0; i < geoResult.result.pois.size(); i++) {
                    GaodeSearchEntity bi = new GaodeSearchEntity();
                    Poi poi = geoResult.result.pois.get(i);
                    bi.name = poi.title;
                    bi.district = geoResult.result.ad_info.district;
                    bi.address = poi.address;
                    bi.lat = poi.latLng.latitude;
                    bi.lon = poi.latLng.longitude;
                    bi.provincecode = geoResult.result.ad_info.adcode;
                    // citycode falls back to adcode when city_code is empty. provincecode and
                    // districtcode are always the adcode.
                    if (HudongbaUtils.isNullOrEmpty(geoResult.result.ad_info.city_code)) {
                        bi.citycode = geoResult.result.ad_info.adcode;
                    } else {
                        bi.citycode = geoResult.result.ad_info.city_code;
                    }
                    bi.districtcode = geoResult.result.ad_info.adcode;
                    backInfos.add(bi);
                    // Only the first POI sets the activity's codes, address parts, positionName
                    // and selectedLatLng. activity.cityCode takes city_code as is, with no adcode
                    // fallback.
                    if (i == 0) {
                        activity.provinceCode = geoResult.result.ad_info.adcode;
                        activity.cityCode = geoResult.result.ad_info.city_code;
                        activity.districtCode = geoResult.result.ad_info.adcode;

                        activity.addressProvince = geoResult.result.ad_info.province;
                        activity.addressCity = geoResult.result.ad_info.city;
                        if (HudongbaUtils.isNullOrEmpty(activity.addressCity)) {
                            activity.addressCity = geoResult.result.ad_info.district;
                        }
                        if (HudongbaUtils.isNullOrEmpty(geoResult.result.ad_info.district)) {
                            activity.addressDistrict = geoResult.result.ad_info.city;
                        } else {
                            activity.addressDistrict = geoResult.result.ad_info.district;
                        }

                        activity.positionName = poi.address;
                        activity.selectedLatLng = new LatLng(poi.latLng.latitude, poi.latLng.longitude);
                    }
                }

                // searchResults is cleared and refilled in place, so it holds exactly this
                // response's POIs, in order.
                activity.searchResults.clear();
                activity.searchResults.addAll(backInfos);
                // searchType "0" flags the first POI and shows it. District "A" with title "B" gives
                // "[当前]A B" and fullAddress "A B".
                if ("0".equals(activity.searchType)) {
                    GaodeSearchEntity bi_first = activity.searchResults.get(0);
                    bi_first.isFirstOne = true;

                    activity.locationNameView.setText("[当前]" + bi_first.district + " " + bi_first.name);
                    activity.fullAddress = bi_first.district + " " + bi_first.name;

                    ((GaodeSearchFragment) activity.fragments.get(0)).setResults(activity.searchResults, 0);
                }
            }
        }catch (Exception e){
            // Any exception is logged. Fields assigned before the failure keep their new values.
            Log.w("Geo2AddressListener", "reverse geocode result not applied", e);
        }
    }
}
