/*
 * Handles the request that sends an SMS verification code from the sign-up detail screen. A
 * loading dialog opens at the start and closes on every outcome. A network error shows a fixed
 * hint, and a data error shows the server's error. On success, the isPass flag sets the countdown
 * length for the send view, but only when startCountdown is set.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import org.json.JSONObject;

class SendCodeResultCallback extends ResultCallbackAdapter<String> {
    final SignUpDetailActivity activity;
    /**
     * When this is false, a successful send only closes the loading dialog.
     */
    final boolean startCountdown;

    SendCodeResultCallback(SignUpDetailActivity activity, boolean startCountdown) {
        this.activity = activity;
        this.startCountdown = startCountdown;
    }

    @Override
    public void onNetError(String errorMessage) {
        this.activity.dismissLoadingDialog();
        this.activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        this.activity.dismissLoadingDialog();
        this.activity.showErrorDialog(result);
    }

    @Override
    public void onBeginConnect() {
        this.activity.showLoadingDialog(false);
    }

    @Override
    public void onComplete(String response) {
        onSendCodeSuccess(response);
    }

    public void onSendCodeSuccess(String response) {
        this.activity.dismissLoadingDialog();
        try {
            JSONObject res = new JSONObject(response);
            String msg = res.getString("isPass");
            if (startCountdown) {
                // Any earlier countdown is cancelled before a new one replaces it in the field.
                if (this.activity.countDownTimer != null) {
                    this.activity.countDownTimer.cancel();
                }
                // If showSmsVerifyDialog returns null, no new countdown is started.
                if (this.activity.showSmsVerifyDialog(this.activity) == null) {
                    return;
                }
                // When isPass is "1", the countdown runs a full 60000 ms and ticks every 1000 ms.
                // Any other value uses reTrySecond, so "45" gives 45000 ms. A missing or
                // non-numeric reTrySecond throws and is caught below, and no new timer is started.
                if (msg.equals("1")) {
                    this.activity.countDownTimer = this.activity.new CodeCountdownTimer(this.activity.smsClickView, 60000, 1000);
                    this.activity.countDownTimer.start();
                } else {
                    String reTrySecond = res.getString("reTrySecond");
                    int limitTime = Integer.parseInt(reTrySecond) * 1000;
                    this.activity.countDownTimer = this.activity.new CodeCountdownTimer(this.activity.smsClickView, limitTime, 1000);
                    this.activity.countDownTimer.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
