/*
 * Handles POI keyword search responses for GaodeMapNewActivity. A null data list shows a toast.
 * Otherwise 223 ends the loading state and each result becomes a GaodeSearchEntity. The first
 * result sets the activity's codes, address parts, positionName and selectedLatLng, and
 * searchResults is replaced. A query of "1" moves the camera to the first result, and searchType
 * "0" shows the first entry as current and passes the list to the first fragment.
 */
package com.belnevex.hudongba.activity;

import android.widget.Toast;

import app.api.service.result.entity.GaodeSearchEntity;

import com.belnevex.hudongba.home.GaodeSearchFragment;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

class SearchResultListener implements HttpResponseListener {
    final GaodeMapNewActivity activity;
    /**
     * query is compared only with "1". That value makes a successful search recenter the map.
     */
    final String query;

    SearchResultListener(GaodeMapNewActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onSuccess(int index, Object arg1) {
        applySearchResult(index, (BaseObject) arg1);
    }

    @Override
    public void onFailure(int arg0, String arg1, Throwable arg2) {
        // A failure shows the library's message in a long toast and sends no 223, unlike a
        // non-null success.
        Toast.makeText(activity.getApplicationContext(), arg1, Toast.LENGTH_LONG).show();
    }

    public void applySearchResult(int index, BaseObject object) {
        if (object == null) {
            return;
        }
        try {
            SearchResultObject searchResultObject = (SearchResultObject) object;
            if (searchResultObject.data == null) {
                HudongbaUtils.showToast(activity, "没有搜索到该地址", 0);
                return;
            }
            // 223 is sent only once data is known to be non-null, so a null result leaves the
            // loading view as it was. An empty list still hides it.
            activity.handler.sendEmptyMessage(223);

            if (searchResultObject.data != null && searchResultObject.data.size() > 0) {
                // Without a map instance nothing below runs, so searchResults and the activity's
                // location fields keep their earlier values.
                if(activity.tencentMap == null) {
                    return;
                }

                List<GaodeSearchEntity> backInfos = new ArrayList<GaodeSearchEntity>();
                for (int i = 0; i < searchResultObject.data.size(); i++) {
                    GaodeSearchEntity bi = new GaodeSearchEntity();
                    SearchResultObject.SearchResultData data = searchResultObject.data.get(i);
                    bi.name = data.title;
                    bi.district = data.ad_info.district;
                    bi.address = data.address;
                    bi.lat = data.latLng.latitude;
                    bi.lon = data.latLng.longitude;
                    bi.provincecode = data.ad_info.adcode;
                    // citycode falls back to adcode when city_code is null or empty. provincecode
                    // and districtcode are both the adcode.
                    if (HudongbaUtils.isNullOrEmpty(data.ad_info.city_code)) {
                        bi.citycode = data.ad_info.adcode;
                    } else {
                        bi.citycode = data.ad_info.city_code;
                    }
                    bi.districtcode = data.ad_info.adcode;
                    backInfos.add(bi);
                    // The first result becomes the selection. For example, an empty city with
                    // district "X" sets both addressCity and addressDistrict to "X".
                    if (i == 0) {
                        activity.provinceCode = data.ad_info.adcode;
                        activity.cityCode = data.ad_info.city_code;
                        activity.districtCode = data.ad_info.adcode;

                        activity.addressProvince = data.ad_info.province;
                        activity.addressCity = data.ad_info.city;
                        if (HudongbaUtils.isNullOrEmpty(activity.addressCity)) {
                            activity.addressCity = data.ad_info.district;
                        }
                        if (HudongbaUtils.isNullOrEmpty(data.ad_info.district)) {
                            activity.addressDistrict = data.ad_info.city;
                        } else {
                            activity.addressDistrict = data.ad_info.district;
                        }

                        activity.positionName = data.address;
                        activity.selectedLatLng = new LatLng(data.latLng.latitude, data.latLng.longitude);
                    }
                }
                if ("1".equals(query)) {
                    if(searchResultObject.data.size()!=0){
                        activity.moveCameraAndSetCenter(searchResultObject.data.get(0).latLng.latitude, searchResultObject.data.get(0).latLng.longitude);
                    }
                }
                activity.searchResults.clear();
                activity.searchResults.addAll(backInfos);
                // searchType "0" marks the first result and shows it. District "A" with name "B"
                // gives "[当前]A B" and fullAddress "A B".
                if ("0".equals(activity.searchType)) {
                    GaodeSearchEntity bi_first = activity.searchResults.get(0);
                    bi_first.isFirstOne = true;

                    activity.locationNameView.setText("[当前]" + bi_first.district + " " + bi_first.name);
                    activity.fullAddress = bi_first.district + " " + bi_first.name;

                    ((GaodeSearchFragment) activity.fragments.get(0)).setResults(activity.searchResults, 0);
                }
            }
        }catch (Exception e){
            // Any exception, such as a failed cast to SearchResultObject, is printed and reported
            // with a toast. Fields set before the failure keep their new values.
            e.printStackTrace();
            HudongbaUtils.showToast(activity, "搜索结果处理失败", 0);
        }
    }
}
