/*
 * Runs the delayed messages of an AddPosterPopup on the handler's thread: what 1212 dismisses the
 * popup, and 1213 hands the View carried in obj to the popup's callback.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * AddPosterPopup的handler
 */
class ActionPopupHandler extends Handler {

    final AddPosterPopup popup;

    ActionPopupHandler(AddPosterPopup popup) {
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1212:
                popup.dismiss();
                break;
            case 1213:
                // obj must hold a View, or this cast throws.
                View view = (View) msg.obj;
                popup.callback.onClick(view);
                break;
            default:
                break;
        }
    }
}
