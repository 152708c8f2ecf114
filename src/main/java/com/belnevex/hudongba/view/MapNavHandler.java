/*
 * Handles the MapNavPopup's delayed messages on the creating thread's looper. Code 1212 dismisses
 * the popup only while isShowing() is true, so a late or repeated dismiss does nothing. Code 1213
 * hands the View in msg.obj to the owner's callback.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MapNavHandler extends Handler {
    final MapNavPopup owner;

    MapNavHandler(MapNavPopup mapnavpopup) {
        super();
        owner = mapnavpopup;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1212:
                if (owner.isShowing())
                    owner.dismiss();
                break;

            case 1213:
                View view = (View) msg.obj;
                owner.callback.onClick(view);
                break;
        }
    }
}
