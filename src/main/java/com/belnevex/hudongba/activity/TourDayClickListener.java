/*
 * Selects a tapped day in the week grid, refreshes the grid's highlight and loads that day.
 */
package com.belnevex.hudongba.activity;

import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.DayEntity;

import com.belnevex.hudongba.utils.StatisticsUtils;

class TourDayClickListener implements AdapterView.OnItemClickListener {
    final TabTourActivity activity;

    TourDayClickListener(TabTourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatisticsUtils.recordEvent("trip_date");
        activity.selectedDay = (DayEntity) parent.getItemAtPosition(position);
        activity.weekAdapter.setSelectedDay(activity.selectedDay);
        activity.weekAdapter.notifyDataSetChanged();
        // getIsMonth 0 keeps the current page, -1 calls rewindDay(0), any other value
        // advanceDay(0); the day is then loaded with the current login state.
        if (activity.selectedDay.getIsMonth() == 0) {
        } else if (activity.selectedDay.getIsMonth() == -1) {
            activity.rewindDay(0);
        } else {
            activity.advanceDay(0);
        }
        activity.updateSelectedDay(activity.selectedDay, activity.loggedIn);
    }
}
