/*
 * Handles the reply to a reverse-geocoding request for one coordinate pair and copies the resolved
 * address into the map activity's fields and address views. On both success and failure, the
 * loading dialog is closed first if the activity's showLoading flag is set, and the flag is then
 * cleared so the dialog is not dismissed twice. On success, the first point of interest is the
 * default choice, but a later one whose title occurs in the activity's position string replaces
 * it. At the end, the coordinates the request was made with are passed to setAddress, not the
 * chosen point's coordinates.
 */
package com.belnevex.pro.hudongba.activity.marketing.gaodemap;

import android.view.View;

import com.belnevex.hudongba.utils.CommonUtils;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;

class MapAddressListener implements HttpResponseListener {
    final TencentMapActivity activity;
    final double latitude;
    final double longitude;

    MapAddressListener(TencentMapActivity activity, double latitude, double longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }
    @Override
    public void onSuccess(int i, Object o) {
        // The response is cast to BaseObject here, so a reply of any other type throws
        // ClassCastException before any state changes.
        handleResult(i, (BaseObject) o);
    }

    public void handleResult(int i, BaseObject o) {
        if (activity.showLoading) {
            activity.dismissLoadingDialog();
            activity.showLoading = false;
        }
        // A null result still closes the dialog above, but it leaves every address field as it
        // was.
        if (null == o) {
            return;
        }

        Geo2AddressResultObject result = (Geo2AddressResultObject) o;

        activity.province = result.result.ad_info.province;
        String addressDetail = "";
        // If there are no points of interest, searchTitle, lat and lon keep their previous values
        // and addressDetail stays empty.
        if (result.result.pois.size() !=0) {
            activity.searchTitle = result.result.pois.get(0).title;
            addressDetail = result.result.pois.get(0).address;
            activity.lat = result.result.pois.get(0).latLng.latitude;
            activity.lon = result.result.pois.get(0).latLng.longitude;
            // Example: with points titled A and B and a position of "B Tower", the loop picks B
            // and stops. If no title matches, A from the lines above stays.
            for (int i1 = 0; i1 < result.result.pois.size(); i1++) {
                if (activity.position.contains(result.result.pois.get(i1).title)) {
                    activity.searchTitle = result.result.pois.get(i1).title;
                    addressDetail = result.result.pois.get(i1).address;
                    activity.lat = result.result.pois.get(i1).latLng.latitude;
                    activity.lon = result.result.pois.get(i1).latLng.longitude;
                    break;
                }
            }
        }
        // District falls back to city when empty, and city falls back to district below, so each
        // field gets whichever of the two values is present.
        if (CommonUtils.isNullOrEmpty(result.result.ad_info.district)) {
            activity.district = result.result.ad_info.city;
        } else {
            activity.district = result.result.ad_info.district;
        }
        activity.addressCity = result.result.ad_info.city;
        if (CommonUtils.isNullOrEmpty(activity.addressCity)) {
            activity.addressCity = result.result.ad_info.district;
        }
        // Both codes receive the same adcode value.
        activity.provinceCode = result.result.ad_info.adcode;
        activity.locationCode = result.result.ad_info.adcode;
        // The detail and title are joined with no separator, so "12 Main St" and "Park" give "12
        // Main StPark".
        activity.addressName = addressDetail + activity.searchTitle;
        activity.addressLayout.setVisibility(View.VISIBLE);
        activity.addressNameView.setText(activity.searchTitle);
        activity.addressLocationView.setText(addressDetail);
        activity.city = result.result.ad_info.city;
        // These are the constructor's coordinates, i.e. the point the request was made for.
        activity.setAddress(latitude, longitude);
    }

    @Override
    public void onFailure(int i, String s, Throwable throwable) {
        if (activity.showLoading) {
            activity.dismissLoadingDialog();
            activity.showLoading = false;
        }
    }
}
