/*
 * Delayed-message handler for FilterPopupWindow. Message 1212 dismisses the popup, and 1213 hands
 * the current time, fee and vip selections to its listener.
 */
package com.belnevex.hudongba.activity.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FilterPopupHandler extends Handler {
    final FilterPopupWindow popup;

    FilterPopupHandler(FilterPopupWindow popup) {
        this.popup = popup;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1212:
                popup.dismiss();
                break;
            case 1213:
                View view = (View) msg.obj;
                // The last time entry stands for a date picked in the calendar
                popup.selectedTimeId = popup.selectedTimeIndex == popup.timeEntries.size() - 1 ? popup.selectedDate : popup.selectedTimeId;
                // The arguments are time id, fee id and vip id, in that order. For the last time
                // option, the id has already been swapped for selectedDate, a yyyy-MM-dd string.
                popup.listener.onClick(popup.selectedTimeId, popup.selectedFeeId, popup.selectedVipId);
                break;
            default:
                break;
        }
    }

}
