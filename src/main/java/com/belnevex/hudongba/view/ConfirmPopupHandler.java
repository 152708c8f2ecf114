/*
 * Runs on the thread that creates it and turns the popup's delayed messages into actions: 1212
 * dismisses the owning confirm popup, 1213 passes the view carried in the message to the popup's
 * listener, and any other code is ignored.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ConfirmPopupHandler extends Handler{

    final ConfirmPopupWindow owner;

    ConfirmPopupHandler(ConfirmPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1212:
                owner.dismiss();
                break;
            case 1213:
                View v = ((View) msg.obj);
                owner.listener.onClick(v);
                break;
            default:
                break;
        }
    }
}
