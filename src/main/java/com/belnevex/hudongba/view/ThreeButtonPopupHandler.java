/*
 * Runs ThreeButtonPopup's delayed messages: 1212 dismisses it, and 1213 passes the clicked view
 * from msg.obj straight to the callback.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ThreeButtonPopupHandler extends Handler {
    final ThreeButtonPopup popup;

    ThreeButtonPopupHandler(ThreeButtonPopup popup) {
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1212:
                // 销毁弹出框
                popup.dismiss();
                break;
            case 1213:
                View view = (View) msg.obj;
                // No id check or tag, unlike the wheel popups' handlers.
                popup.callback.onClick(view);
                break;
        }
    }
}
