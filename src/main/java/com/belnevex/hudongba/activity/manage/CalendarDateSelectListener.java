/*
 * Reacts to a calendar day being picked in ScreenPartyActivity. It writes the day as month.day
 * text into the last entry of the activity's partyTimes list and keeps the full year-month-day
 * form in selectedDate. It then refreshes the release-time adapter so the list shows the new
 * label.
 */
package com.belnevex.hudongba.activity.manage;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.SimpleDateFormat;

class CalendarDateSelectListener implements OnDateSelectedListener {

    final ScreenPartyActivity activity;

    CalendarDateSelectListener(ScreenPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {

        // Deselect events are ignored, so the last chosen date stays in place.
        if (selected) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd");
            // Assumes partyTimes is not empty, since the last slot is the one that takes the
            // picked day.
            activity.partyTimes.get(activity.partyTimes.size() - 1).object_value = simpleDateFormat.format(date.getDate());
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            activity.selectedDate = simpleDateFormat2.format(date.getDate());
            activity.releaseTimeAdapter.notifyDataSetChanged();
        }
    }
}
