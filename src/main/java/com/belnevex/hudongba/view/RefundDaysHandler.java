/*
 * Runs RefundDaysPopup's delayed messages: code 1212 dismisses the popup. Code 1213 carries the
 * pressed view. Only the sure button is tagged with the popup's selectedDays string and passed to
 * the callback, so other views just close.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belnevex.hudongba.R;

class RefundDaysHandler extends Handler {

    final RefundDaysPopup popup;

    RefundDaysHandler(RefundDaysPopup popup) {
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1212:
                popup.dismiss();
                break;
            case 1213:
                View v = (View) msg.obj;
                if (v.getId() == R.id.btn_datetime_sure) {
                    v.setTag(popup.selectedDays);
                    popup.callback.onClick(v);
                }
                break;
            default:
                break;
        }
    }
}
