/*
 * Handles the reply to an SMS code request from WriteOffDetailActivity. A loading dialog covers
 * the request, and errors show a hint or an error dialog. On success with showCountdown set, it
 * cancels any running countdown, opens the SMS dialog and starts a new countdown whose length
 * depends on isPass.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import org.json.JSONObject;

class SmsCodeCallback2 extends ResultCallbackAdapter {
    final WriteOffDetailActivity activity;
    final boolean showCountdown;

    SmsCodeCallback2(WriteOffDetailActivity activity, boolean showCountdown) {
        this.activity = activity;
        this.showCountdown = showCountdown;
    }

    @Override
    public void onComplete(Object result) {
        handleSmsResponse((String) result);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(entity);
    }

    public void handleSmsResponse(String result) {
        activity.dismissLoadingDialog();
        try {
            JSONObject json = new JSONObject(result);
            // getString throws when isPass is missing, and the catch below then skips the
            // countdown.
            String isPass = json.getString("isPass");
            // With showCountdown false, the reply is parsed and nothing else happens.
            if (showCountdown) {
                // Cancelling first stops two timers from writing to smsClickText at once.
                if (activity.countDownTimer != null) {
                    activity.countDownTimer.cancel();
                }
                // When showSmsDialog returns null, no countdown is started.
                if (activity.showSmsDialog(activity) == null) {
                    return;
                }
                if (isPass.equals("1")) {
                    activity.countDownTimer = activity.new SmsCountDownTimer(activity.smsClickText, 60000L, 1000L);
                    activity.countDownTimer.start();
                } else {
                    // the server tells how many seconds to wait before retrying
                    long time = (long) (Integer.parseInt(json.getString("reTrySecond")) * 1000);
                    activity.countDownTimer = activity.new SmsCountDownTimer(activity.smsClickText, time, 1000L);
                    activity.countDownTimer.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
