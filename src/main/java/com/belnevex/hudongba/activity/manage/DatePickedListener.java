/*
 * Handles a day picked in the party filter calendar: writes a formatted label into the last
 * start-time entry, stores the date as year-month-day text in selectedDate, and redraws the time
 * list.
 */
package com.belnevex.hudongba.activity.manage;


import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.SimpleDateFormat;

class DatePickedListener implements OnDateSelectedListener {
    final PartyFilterPopup owner;

    DatePickedListener(PartyFilterPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget,
                               CalendarDay date, boolean selected) {
        // Deselection events are ignored, so clearing a day leaves the previous label and
        // selectedDate in place.
        if (selected) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("");
            // The startTimes list must be non-empty; with zero entries the index becomes -1 and
            // get throws.
            owner.startTimes.get(owner.startTimes.size() - 1).object_value =
                    dateFormat.format(date.getDate());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            owner.selectedDate = format.format(date.getDate());
            owner.timeAdapter.notifyDataSetChanged();
        }
    }
}
