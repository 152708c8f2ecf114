/*
 * Binds one target value at construction and passes that same value to
 * MessageSubscriptionActivity.saveQrCode on each click of the view it is set on.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

class SubscribeClickListener implements View.OnClickListener {
    final MessageSubscriptionActivity activity;
    final String targetValue;

    SubscribeClickListener(MessageSubscriptionActivity activity, String targetValue) {
        this.activity = activity;
        this.targetValue = targetValue;
    }

    @Override
    public void onClick(View v) {
        activity.saveQrCode(targetValue);
    }
}
