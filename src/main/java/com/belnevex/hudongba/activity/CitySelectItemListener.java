/*
 * Handles a tap in AllCityListSelectActivity's city grid. It moves the isChoose flag from the
 * entry at chosenPosition to the tapped one and refreshes the grid. It logs a statistics event
 * chosen by fromPage, then returns the tapped city's name and id with result code 20034 and closes
 * the screen.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.AreaEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;

class CitySelectItemListener implements AdapterView.OnItemClickListener {
    final AllCityListSelectActivity activity;

    CitySelectItemListener(AllCityListSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View paramView,
                            int position, long id) {
        AreaEntity areaBean = (AreaEntity) parent
                .getItemAtPosition(position);

        // activity.chosenPosition must be a valid adapter index here, and this listener never
        // updates it.
        AreaEntity lastPositionBean = (AreaEntity) parent
                .getItemAtPosition(activity.chosenPosition);
        areaBean.isChoose = "1";
        lastPositionBean.isChoose = "0";
        activity.gridAdapter.notifyDataSetChanged();

        if (areaBean != null) {
            // fromPage selects the event name. Pages other than these two, or a blank area_name,
            // log nothing.
            if (activity.fromPage.equals("TabNewHomeActivity")
                    && !HudongbaUtils
                    .isNullOrEmpty(areaBean.area_name)) {
                StatisticsUtils.recordEvent("p_home_choice_city",
                        "city_name", areaBean.area_name);
            }
            if (activity.fromPage.equals("TabSearchActivity")
                    && !HudongbaUtils
                    .isNullOrEmpty(areaBean.area_name)) {
                StatisticsUtils
                        .recordEvent(
                                "p_search_choice_city",
                                "city_name", areaBean.area_name);
            }
            Intent intent = new Intent();
            // A null or empty area_name is sent as "", so the caller gets no null cityName.
            intent.putExtra(
                    "cityName",
                    !HudongbaUtils.isNullOrEmpty(areaBean.area_name) ? areaBean.area_name
                            : "");
            intent.putExtra("cityId", areaBean.area_id);
            activity.setResult(20034, intent);
            activity.closeWithAnimation();
        } else {
            activity.closeWithAnimation();
        }
    }
}
