/*
 * Handles the response to an SMS code request. A loading dialog shows while connecting and is
 * dismissed on every outcome. Data errors show the error dialog and network errors show a hint
 * dialog. For a resend, the running countdown is cancelled and the verify dialog is reopened. A
 * new countdown then starts: 60 seconds when isPass is "1", otherwise the server's reTrySecond.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import org.json.JSONObject;

class SmsCodeCallback extends ResultCallbackAdapter {
    final FissionSignUpDetailActivity activity;
    /**
     * Only when this is true does a response touch the countdown or the dialog. A first send just
     * closes the loading dialog.
     */
    final boolean isResend;

    SmsCodeCallback(FissionSignUpDetailActivity activityRef, boolean resend) {
        this.activity = activityRef;
        this.isResend = resend;
    }

    @Override
    public void onComplete(Object result) {
        handleSmsCodeResult((String) result);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(resultErrorEntity);
    }

    @Override
    public void onNetError(String errorMessage) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    public void handleSmsCodeResult(String result) {
        activity.dismissLoadingDialog();
        try {
            JSONObject json = new JSONObject(result);
            final String isPass = json.getString("isPass");
            if (this.isResend) {
                // 有一个重发倒计时
                if (activity.resendTimer != null) {
                    activity.resendTimer.cancel();
                }
                // A null dialog stops processing here, leaving the old timer cancelled and no new
                // timer running.
                if (activity.showSmsVerifyDialog(activity) == null) {
                    return;
                }
                if (isPass.equals("1")) {
                    activity.resendTimer = activity.new ResendCountDownTimer(activity.smsClickView, 60 * 1000, 1000);
                    activity.resendTimer.start();
                } else {
                    final String timeFromJson = json.getString("reTrySecond");
                    // reTrySecond is in seconds, so "45" becomes 45000 ms, counted down in 1000 ms
                    // ticks. A non-numeric value throws and is caught below, leaving no countdown.
                    final int waitTime = Integer.parseInt(timeFromJson) * 1000;
                    activity.resendTimer = activity.new ResendCountDownTimer(activity.smsClickView, waitTime, 1000);
                    activity.resendTimer.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
