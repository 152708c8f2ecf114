/*
 * Carries out DelAllPopup's delayed work on the handler's thread: what 1212 dismisses the window,
 * and 1213 passes the clicked View from obj to the popup's listener.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 删除全部popup handler
 */
class DelAllPopupHandler extends Handler{

    final DelAllPopup popup;

    DelAllPopupHandler(DelAllPopup popup) {
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1212:
                popup.dismiss();
                break;
            case 1213:
                View view = (View) msg.obj;
                // A null listener given to the popup's constructor fails here.
                popup.listener.onClick(view);
                break;
            default:
                break;
        }
    }
}
