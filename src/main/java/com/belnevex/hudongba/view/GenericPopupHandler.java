/*
 * Handles GenericWheelPopup's delayed messages: 1212 dismisses the popup, and 1213 carries the
 * clicked button in msg.obj.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belnevex.hudongba.R;

class GenericPopupHandler extends Handler {
    final GenericWheelPopup popup;

    GenericPopupHandler(GenericWheelPopup popup) {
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
                // Only the confirm button reaches the callback, tagged with the current
                // selectedItem; a cancel click just lets the popup close.
                if (view.getId() == R.id.btn_datetime_sure) {
                    view.setTag(popup.selectedItem);
                    popup.callback.onClick(view);
                }
                break;
        }
    }
}
