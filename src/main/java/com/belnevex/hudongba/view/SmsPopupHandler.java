/*
 * Runs SmsDateTimePopup's delayed messages: 1212 dismisses the window, and 1213 passes the clicked
 * button, carrying the result in its tag, to the popup's callback. These codes must match
 * dismissWhat and clickWhat.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SmsPopupHandler extends Handler {

    final SmsDateTimePopup popup;

    SmsPopupHandler(SmsDateTimePopup context) {
        this.popup = context;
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
