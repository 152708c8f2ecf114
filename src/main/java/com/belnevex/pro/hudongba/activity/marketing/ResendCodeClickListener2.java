/*
 * Resend button handler for the SMS dialog. It replaces the countdown with a fresh 60-second one
 * ticking every second on smsClickView, hides the code error text, and requests a new code with
 * false.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class ResendCodeClickListener2 implements View.OnClickListener {
    final GroupBookDetailActivity activity;

    ResendCodeClickListener2(GroupBookDetailActivity groupBookDetailActivity) {
        activity = groupBookDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.countDownTimer = activity.new SmsCountDownTimer(activity.smsClickView, 60000, 1000);
        activity.countDownTimer.start();
        activity.smsCodeErrorView.setVisibility(View.GONE);
        activity.requestSmsCode(false);
    }
}
