/*
 * Runs the delayed messages queued by ExportOptionPopup on the handler's looper. Code 1212, the
 * popup's dismissMsg, closes the window. Code 1213, its confirmMsg, passes the pressed view in
 * msg.obj to the popup's callback. Other codes are ignored.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ExportOptionHandler extends Handler {

    final ExportOptionPopup popup;

    ExportOptionHandler(ExportOptionPopup popup) {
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
                popup.callback.onClick(v);
                break;
            default:
                break;
        }
    }
}
