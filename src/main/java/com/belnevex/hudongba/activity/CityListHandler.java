/*
 * On any message, builds a CityAdapter over the activity's allAreas and installs it on
 * cityListView; the message contents are not read.
 */
package com.belnevex.hudongba.activity;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.adapter.CityAdapter;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.StringHelper;

class CityListHandler extends Handler {
    final AllCityListSelectActivity activity;

    CityListHandler(AllCityListSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.sortedAdapter = new CityAdapter(activity);
        activity.sortedAdapter.setCities(activity.allAreas);
        activity.cityListView.setAdapter(activity.sortedAdapter);
        // The list is written to the "area_all_sort_list" cache as JSON only when areaJson is
        // blank or null, so an already held JSON copy is not rewritten.
        if (StringHelper.isBlankOrNull(activity.areaJson)) {
            CacheUtil.putString(activity, "area_all_sort_list", JSON.toJSONString(activity.allAreas));
        }
    }
}
