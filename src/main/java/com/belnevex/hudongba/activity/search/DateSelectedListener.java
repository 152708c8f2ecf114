/*
 * Calendar callback for CategoryFilterPopup. When a day is selected, it writes that day into the
 * label of the popup's last time item and into its selectedDate, then redraws the time grid.
 */
package com.belnevex.hudongba.activity.search;


import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.SimpleDateFormat;

class DateSelectedListener implements OnDateSelectedListener {
    final CategoryFilterPopup popup;

    DateSelectedListener(CategoryFilterPopup categoryfilterpopup) {
        popup = categoryfilterpopup;
    }

    public void onDateSelected(MaterialCalendarView materialcalendarview, CalendarDay calendarday, boolean flag) {
        // Deselection callbacks (flag false) are ignored, so the label and the date keep the last
        // picked day.
        if (flag) {
            SimpleDateFormat simpledateformat = new SimpleDateFormat("MM.dd");
            popup.timeItems.get(popup.timeItems.size() - 1).object_value = simpledateformat.format(calendarday.getDate());
            // Stored as yyyyMMdd with no separators, while the label above uses MM.dd.
            popup.selectedDate = (new SimpleDateFormat("yyyyMMdd")).format(calendarday.getDate());
            popup.timeAdapter.notifyDataSetChanged();
        }
    }
}
