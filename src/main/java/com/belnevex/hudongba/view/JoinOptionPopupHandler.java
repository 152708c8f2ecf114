/*
 * Carries out JoinOptionPopup's delayed work on the handler's thread: what 1212 dismisses the
 * window if it is still showing, and 1213 passes the clicked View from obj to the popup's
 * listener.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 报名选项popup handler
 */
class JoinOptionPopupHandler extends Handler {

    final JoinOptionPopup popup;

    JoinOptionPopupHandler(JoinOptionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1212:

                // The isShowing guard makes extra dismiss messages harmless, such as those from
                // two presses above the menu during one slide-out.
                if (popup.isShowing()) {
                    popup.dismiss();

                }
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
