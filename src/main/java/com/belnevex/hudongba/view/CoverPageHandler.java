/*
 * Runs on the looper of the thread that created it and turns the popup's delayed messages into
 * actions. Code 1212 dismisses the owning CoverPagePopup, and 1213 passes the View in msg.obj to
 * the owner's callback.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CoverPageHandler extends Handler{
    final CoverPagePopup owner;

    CoverPageHandler(CoverPagePopup coverpagepopup) {
        super();
        owner = coverpagepopup;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1212:
                owner.dismiss();
                break;

            case 1213:
                View view = (View) msg.obj;
                owner.callback.onClick(view);
                break;
        }
    }
}
