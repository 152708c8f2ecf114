/*
 * Runs DateTimePopup's delayed messages: 1212 dismisses the window, and 1213 passes the clicked
 * button, whose tag carries the result, to the popup's callback. The codes must match dismissWhat
 * and clickWhat.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PopupHandler2 extends Handler {

    final DateTimePopup popup;

    PopupHandler2(DateTimePopup popup) {
        this.popup = popup;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 1212:
                popup.dismiss();
                break;
            case 1213:
                View v = (View) msg.obj;
                popup.clickCallback.onClick(v);
            default:
                break;
        }
    }

}
