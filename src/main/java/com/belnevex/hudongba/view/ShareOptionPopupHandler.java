/*
 * Handles the popup's delayed messages on its Looper: 1212 dismisses the popup, and 1213 casts
 * msg.obj to the clicked View and hands it to the popup's callback. Other codes are ignored.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ShareOptionPopupHandler extends Handler {

    final ShareOptionPopup owner;

    ShareOptionPopupHandler(ShareOptionPopup owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1212:
                owner.dismiss();
                break;
            case 1213:
                final View view = (View) msg.obj;
                owner.callback.onClick(view);
                break;
        default:
                break;
        }
    }
}
