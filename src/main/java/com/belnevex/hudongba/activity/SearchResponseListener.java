/*
 * Handles keyword search responses for ChangeAmapLocationActivity. A failure shows the library's
 * message in a long toast. A non-empty result becomes GaodeSearchEntity rows in a new
 * SearchResultAdapter, which replaces the list's adapter and shows the list in place of the locate
 * layout.
 */
package com.belnevex.hudongba.activity;

import android.view.View;
import android.widget.Toast;

import app.api.service.result.entity.GaodeSearchEntity;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.ArrayList;
import java.util.List;

class SearchResponseListener implements HttpResponseListener {
    final ChangeAmapLocationActivity activity;

    SearchResponseListener(ChangeAmapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int index, Object arg1) {
        showSearchResult(index, (BaseObject) arg1);
    }

    @Override
    public void onFailure(int arg0, String arg1, Throwable arg2) {
        Toast.makeText(activity.getApplicationContext(), arg1, Toast.LENGTH_LONG).show();
    }

    public void showSearchResult(int index, BaseObject object) {
        if (object == null) {
            return;
        }

        SearchResultObject searchResultObject = (SearchResultObject) object;
        // A null or empty data list returns without touching the views, so the previous list or
        // locate layout stays as it was.
        if (searchResultObject.data == null) {
            return;
        }

        if (searchResultObject.data != null && searchResultObject.data.size() > 0) {
            List<GaodeSearchEntity> backInfos = new ArrayList<GaodeSearchEntity>();
            List<SearchResultObject.SearchResultData> search_infos = searchResultObject.data;
            for (SearchResultObject.SearchResultData info : search_infos) {
                GaodeSearchEntity bi = new GaodeSearchEntity();

                bi.name = info.title;
                bi.address = info.address;
                // district gets the street address, not an administrative district, so these rows
                // carry the address in both fields. districtcode stays unset.
                bi.district = info.address;
                bi.addressCity = info.ad_info.city;
                bi.lat = info.latLng.getLatitude();
                bi.lon = info.latLng.getLongitude();

                bi.provincecode = info.ad_info.adcode;
                bi.citycode = info.ad_info.city_code;
                bi.addressProvince = info.ad_info.province;
                backInfos.add(bi);

            }
            // A new adapter is built for every response instead of updating the old one.
            activity.adapter = activity.new SearchResultAdapter(activity, backInfos);
            activity.searchList.setAdapter(activity.adapter);
            activity.searchList.setVisibility(View.VISIBLE);
            activity.locateLayout.setVisibility(View.GONE);
            activity.adapter.notifyDataSetChanged();
        }

    }
}
