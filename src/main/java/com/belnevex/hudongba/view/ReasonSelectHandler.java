/*
 * Runs ReasonSelectPopup's delayed messages: code 1212 dismisses the popup. Code 1213 carries the
 * pressed view. Only the sure button is given the popup's current selectedReason as its tag and
 * passed to the callback, so cancel just closes.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belnevex.hudongba.R;

class ReasonSelectHandler extends Handler {

    final ReasonSelectPopup popup;

    ReasonSelectHandler(ReasonSelectPopup popup) {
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
                    v.setTag(popup.selectedReason);
                    popup.callback.onClick(v);
                }
                break;
            default:
                break;
        }
    }
}
