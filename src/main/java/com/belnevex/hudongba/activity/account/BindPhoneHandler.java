/*
 * Drives the get-code button countdown from messages whose what equals the activity's
 * failureMessage; messages with any other what are ignored. The counter lives in the activity, so
 * this handler and the activity's stopCountdown work on the same value.
 */
package com.belnevex.hudongba.activity.account;

import android.os.Handler;
import android.os.Message;

import com.belnevex.hudongba.R;

/**
 * 获取验证码按钮的倒计时：倒计时中按钮不可点并显示剩余秒数，到0时恢复
 */
class BindPhoneHandler extends Handler {
    final BindPhoneVerifyActivity activity;

    BindPhoneHandler(BindPhoneVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != activity.failureMessage) {
            return;
        }
        // Decremented before the check. From 2, one tick shows 1. The next tick reaches 0 and
        // restores the button, and the counter goes back to 60 for the next round.
        activity.countdownSeconds--;
        if (activity.countdownSeconds > 0) {
            activity.getCodeButton.setEnabled(false);
            activity.getCodeButton.setText(String.format(activity.getResources().getString(R.string.reget_after_seconds), activity.countdownSeconds + ""));
        } else {
            activity.stopCountdown();
            activity.countdownSeconds = 60;
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setText(R.string.get_verify);
        }
    }
}
