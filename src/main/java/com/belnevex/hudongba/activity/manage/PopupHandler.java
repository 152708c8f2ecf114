/*
 * Runs the popup's delayed messages: 1212 dismisses the window, and 1213 sets selectedTimeId to
 * selectedDate when the last start-time slot is chosen, or keeps it otherwise, then passes the
 * type and time to the popup's listener.
 */
package com.belnevex.hudongba.activity.manage;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PopupHandler extends Handler {
    final PartyFilterPopup popup;

    PopupHandler(PartyFilterPopup popup) {
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // dismiss
            case 1212:
                popup.dismiss();
                break;
            // confirm
            case 1213:
                View view = (View) msg.obj;
                popup.selectedTimeId = popup.selectedTimeIndex == popup.startTimes.size() - 1 ? popup.selectedDate
                        : popup.selectedTimeId;

                popup.listener.onConfirm(popup.selectedTypeId, popup.selectedTimeId);
                break;
        }
    }

}
