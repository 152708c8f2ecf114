/*
 * Starts a new 60000 ms countdown that ticks every 1000 ms on smsClickText, hides the SMS error
 * text and calls sendSms(false).
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class ResendCodeListener implements View.OnClickListener {
    final WriteOffDetailActivity activity;

    ResendCodeListener(WriteOffDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.countDownTimer = activity.new SmsCountDownTimer(activity.smsClickText, 60000L, 1000L);
        activity.countDownTimer.start();
        activity.smsErrorText.setVisibility(View.GONE);
        activity.sendSms(false);
    }
}
