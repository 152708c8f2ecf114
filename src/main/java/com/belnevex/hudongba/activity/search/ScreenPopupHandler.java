/*
 * Handles CategoryFilterPopup's delayed messages: 1212 dismisses it, and 1213 reports sortId,
 * timeId, chargeId and vipId to its listener.
 */
package com.belnevex.hudongba.activity.search;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ScreenPopupHandler extends Handler {
    final CategoryFilterPopup popup;

    ScreenPopupHandler(CategoryFilterPopup categoryfilterpopup) {
        super();
        popup = categoryfilterpopup;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 1212:
                popup.dismiss();
                break;
            case 1213:
                View view = (View) message.obj;
                // When the last time item (the calendar date) is selected, timeId is overwritten
                // with selectedDate before the callback. Any other index keeps timeId.
                popup.timeId = popup.selectedTime != popup.timeItems.size() - 1? popup.timeId : popup.selectedDate;
                popup.listener.onClick(popup.sortId, popup.timeId, popup.chargeId, popup.vipId);
                break;
        }
    }
}
