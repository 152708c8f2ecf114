/*
 * Returns the tapped area from the full city list to the calling screen with result code 20034,
 * then closes the selection activity.
 */
package com.belnevex.hudongba.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.AreaEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;

class CityItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final AllHotCityListSelectActivity host;
    
    CityItemClickListener(AllHotCityListSelectActivity instance) {
        host = instance;
    }
    
    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        // When the hot-city list is empty, a tap on row 0 is ignored and no result is set.
        if (AllHotCityListSelectActivity.hotCityList.size() == 0 && position == 0) {
            return;
        }
        // The cast requires every other row the adapter yields to be an AreaEntity.
        AreaEntity area = (AreaEntity) ((AdapterView) parent).getItemAtPosition(position);
        Intent intent = new Intent();
        // If either the name or the id is missing, the fixed pair "北京"/"201" is returned instead,
        // so the caller always gets both extras.
        if (HudongbaUtils.isNullOrEmpty(area.area_name) || HudongbaUtils.isNullOrEmpty(area.area_id)) {
            intent.putExtra("cityName", "北京");
            intent.putExtra("cityId", "201");
        } else {
            intent.putExtra("cityName", area.area_name);
            intent.putExtra("cityId", area.area_id);
        }
        host.setResult(20034, intent);
        host.closeActivity();
    }
}
