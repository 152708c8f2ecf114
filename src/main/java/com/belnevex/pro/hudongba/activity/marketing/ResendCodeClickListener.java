/*
 * Resend handler for the SMS code. It starts a new 60-second countdown on the SMS button, ticking
 * every second, hides the code error, and requests a new code with resend set to false.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class ResendCodeClickListener implements View.OnClickListener {
    final FissionSignUpDetailActivity activity;

    ResendCodeClickListener(FissionSignUpDetailActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onClick(View v) {
        activity.resendTimer = activity.new ResendCountDownTimer(activity.smsClickView, 60 * 1000, 1000);
        activity.resendTimer.start();
        activity.smsCodeError.setVisibility(View.GONE);
        activity.sendSmsCode(false);
    }
}
