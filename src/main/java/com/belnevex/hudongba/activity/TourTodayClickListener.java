/*
 * Jumps the trip calendar back to today: hides the today text, resets the week offset and rebuilds
 * the flipper before loading a fresh today entry.
 */
package com.belnevex.hudongba.activity;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

class TourTodayClickListener implements View.OnClickListener {
    final TabTourActivity activity;

    TourTodayClickListener(TabTourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtils.recordEvent("trip_date_today");
        activity.todayText.setVisibility(View.INVISIBLE);
        // Reset before initWeekFlipper so the rebuild starts at offset 0.
        activity.weekOffset = 0;
        activity.selectedDay = activity.createTodayEntity();
        activity.initWeekFlipper();
        activity.updateSelectedDay(activity.selectedDay, activity.loggedIn);
    }
}
