/*
 * Whatever message arrives, builds a CityAdapter over host.areaList and attaches it to the
 * all-city list on the handler's thread. The message contents are never read.
 */
package com.belnevex.hudongba.activity.search;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.adapter.CityAdapter;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.StringHelper;

class CityListHandler extends Handler {
    final AllHotCityListSelectActivity host;
    
    CityListHandler(AllHotCityListSelectActivity instance) {
        host = instance;
    }
    
    @Override
    public void handleMessage(Message msg) {
        host.sectionIndexAdapter = new CityAdapter(host);
        host.sectionIndexAdapter.setCities(host.areaList);
        host.lvAllCity.setAdapter(host.sectionIndexAdapter);
        // Saves the list as JSON under "area_all_sort_list" only when host.areaJson is blank or
        // null; otherwise no cache write happens.
        if (StringHelper.isBlankOrNull(host.areaJson)) {
            CacheUtil.putString(host, "area_all_sort_list", JSON.toJSONString(host.areaList));
        }
    }
}
