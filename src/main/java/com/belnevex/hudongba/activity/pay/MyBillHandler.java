/*
 * Hides the filter bar view carried as the message object when a message with what 20021 arrives;
 * messages with any other code are ignored.
 */
package com.belnevex.hudongba.activity.pay;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MyBillHandler extends Handler {
    private final MyBillActivity activity;

    MyBillHandler(MyBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 20021) {
            View filterBar = (View) msg.obj;
            filterBar.setVisibility(View.GONE);
        }
    }
}
