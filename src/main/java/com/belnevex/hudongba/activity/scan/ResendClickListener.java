/*
 * On a resend tap, starts a fresh 60-second countdown on the resend view that ticks each second,
 * hides the SMS error text, and calls requestSmsCode with false.
 */
package com.belnevex.hudongba.activity.scan;

import android.view.View;

class ResendClickListener implements View.OnClickListener {

    final RegisterMessageActivity activity;

    ResendClickListener(RegisterMessageActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.resendTimer = activity.new ResendTimer(activity.smsResendView, 60000, 1000);

        activity.resendTimer.start();
        activity.smsCodeErrorView.setVisibility(View.GONE);
        activity.requestSmsCode(false);
    }
}
