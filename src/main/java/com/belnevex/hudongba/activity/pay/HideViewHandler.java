/*
 * Hides a view when a message's what is 20021. Such a message must carry that View in obj, and all
 * other messages are ignored.
 */
package com.belnevex.hudongba.activity.pay;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Description: handler 隐藏view
 */
class HideViewHandler extends Handler {
    final BillDetailsActivity activity;

    HideViewHandler(BillDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 20021) {
            ((View) msg.obj).setVisibility(View.GONE);
        }
    }
}
