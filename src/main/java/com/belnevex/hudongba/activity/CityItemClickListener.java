/*
 * Handles a tap in the city list. The tapped AreaEntity goes back to the activity through
 * returnResult. A city-choice statistics event is then recorded only when the activity was opened
 * from TabNewHomeActivity or TabSearchActivity and the entity has a non-empty area_name.
 */
package com.belnevex.hudongba.activity;

import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.AreaEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final AllCityListSelectActivity activity;

    CityItemClickListener(AllCityListSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View paramView,
                            int position, long id) {
        AreaEntity areaBeant = (AreaEntity) parent.getItemAtPosition(position);
        // returnResult runs before the null check, so a null item is still passed on.
        activity.returnResult(areaBeant);
        if (activity.fromPage.equals("TabNewHomeActivity") && areaBeant!=null && !HudongbaUtils.isNullOrEmpty(areaBeant.area_name)) {
            StatisticsUtils.recordEvent("p_home_choice_city", "city_name", areaBeant.area_name);
        }
        if (activity.fromPage.equals("TabSearchActivity") && areaBeant!=null && !HudongbaUtils.isNullOrEmpty(areaBeant.area_name)) {
            StatisticsUtils.recordEvent("p_search_choice_city", "city_name", areaBeant.area_name);
        }
    }
}
