/*
 * Starts a 60-second countdown on the SMS button that ticks every 1000 ms, hides any earlier code
 * error, and asks the activity to send a code.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class SignUpDetailCountdownClickListener implements View.OnClickListener {
    final SignUpDetailActivity activity;

    SignUpDetailCountdownClickListener(SignUpDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 开启计时
        activity.countDownTimer = activity.new CodeCountdownTimer(activity.smsClickView,
                60000L,
                1000L);
        activity.countDownTimer.start();

        // 点击了获取验证码，就将错误提示框隐藏
        activity.smsCodeErrorView.setVisibility(View.GONE);

        activity.sendSmsCode(false);
    }
}
