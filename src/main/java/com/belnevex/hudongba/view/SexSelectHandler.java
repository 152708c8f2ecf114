/*
 * Runs the SexSelectPopup's delayed messages: 1212 dismisses the popup, and 1213 passes the chosen
 * value, a String in msg.obj that may be empty, to the owner's listener.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;

class SexSelectHandler extends Handler{
    final SexSelectPopup owner;

    SexSelectHandler(SexSelectPopup sexselectpopup) {
        super();
        owner = sexselectpopup;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1212:
                owner.dismiss();
                break;

            case 1213:
                String sex = (String) msg.obj;
                owner.listener.onResult(sex);
                break;
        }
    }
}
