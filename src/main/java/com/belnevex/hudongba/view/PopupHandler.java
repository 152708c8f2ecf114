/*
 * Runs the delayed actions that DatePickerPopup queues: one message dismisses the window, and the
 * other hands the confirm button, with the date in its tag, to the popup's callback.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PopupHandler extends Handler {

    final DatePickerPopup popup;

    PopupHandler(DatePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // dismissWhat
            case 1212:
                popup.dismiss();
                break;
            // clickWhat
            case 1213:
                View v = (View) msg.obj;
                popup.callback.onClick(v);
                break;
        }
    }

}
