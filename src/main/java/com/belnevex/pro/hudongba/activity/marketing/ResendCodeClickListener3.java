/*
 * On click, starts a fresh 60000 ms resend countdown on the SMS button, ticking every 1000 ms. It
 * then hides the SMS error text and asks the activity to send a code, passing false.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class ResendCodeClickListener3 implements View.OnClickListener {
    final GroupWriteOffDetailActivity activity;

    ResendCodeClickListener3(GroupWriteOffDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //计时器
        activity.countDownTimer = activity.new ResendCountDownTimer(activity.smsClickView, 1 * 60 * 1000, 1000);
        activity.countDownTimer.start();
        activity.smsErrorView.setVisibility(View.GONE);
        activity.sendSmsCode(false);
    }
}
