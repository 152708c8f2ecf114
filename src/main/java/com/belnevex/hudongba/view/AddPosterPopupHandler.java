/*
 * Runs AddPosterPopup's work on the handler's thread: it dismisses the popup, or passes the View
 * in msg.obj to the popup's callback.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * AddPosterPopup 的 handler：1212 关闭弹窗，1213 把被点的按钮交给回调。
 */
class AddPosterPopupHandler extends Handler {

    final AddPosterPopup popup;

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so the
     * handler must be built on a thread that has one.
     */
    AddPosterPopupHandler(AddPosterPopup popup) {
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        // 1212 and 1213 must match AddPosterPopup's dismissWhat and clickWhat.
        switch (msg.what) {
            case 1212:
                popup.dismiss();
                break;
            case 1213:
                // With no callback set, the click is dropped.
                if (popup.callback != null) {
                    popup.callback.onClick((View) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
