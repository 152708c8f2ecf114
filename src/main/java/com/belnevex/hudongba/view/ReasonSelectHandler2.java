/*
 * Handles the reason popup's delayed messages on the creating thread. 1212 dismisses the popup.
 * 1213 forwards only the confirm button, tagged with the currently selected item so the listener
 * can read the choice through getTag; other views are dropped.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belnevex.hudongba.R;

class ReasonSelectHandler2 extends Handler {

    final ReasonSelectPopup2 owner;

    ReasonSelectHandler2(ReasonSelectPopup2 popup) {
        owner = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1212:
                owner.dismiss();
                break;
            case 1213:
                View v = ((View) msg.obj);
                if (v.getId() == R.id.btn_datetime_sure) {
                    v.setTag(owner.selected);
                    owner.listener.onClick(v);
                }
                break;
        }
    }
}
