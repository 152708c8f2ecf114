/*
 * Handles the response of an SMS code request on the group-book detail screen. A loading dialog
 * shows while connecting. Data errors show the server error, and network errors show a send-later
 * hint. On success, and only when startTimer is true, any running countdown is cancelled, the SMS
 * verify dialog is shown and a new countdown starts on smsClickView.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import org.json.JSONObject;

class SendSmsCodeCallback extends ResultCallbackAdapter {
    final GroupBookDetailActivity activity;
    final boolean startTimer;

    SendSmsCodeCallback(GroupBookDetailActivity groupBookDetailActivity, boolean z) {
        activity = groupBookDetailActivity;
        startTimer = z;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onComplete(Object entity) {
        handleSendResponse((String) entity);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(resultErrorEntity);
    }

    @Override
    public void onNetError(String message) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    public void handleSendResponse(String str) {
        activity.dismissLoadingDialog();
        try {
            JSONObject jsonObject = new JSONObject(str);
            // getString throws if isPass is missing; the catch then skips all timer handling.
            String isPass = jsonObject.getString("isPass");
            if (startTimer) {
                if (activity.countDownTimer != null) {
                    activity.countDownTimer.cancel();
                }
                // If showSmsVerifyDialog returns null, no new countdown starts and the old one
                // stays cancelled.
                if (activity.showSmsVerifyDialog(activity) == null) {
                    return;
                }
                // isPass "1" starts a full 60 s countdown. Any other value uses reTrySecond from
                // the response; for example, "45" gives 45000 ms.
                if (isPass.equals("1")) {
                    activity.countDownTimer = activity.new SmsCountDownTimer(activity.smsClickView, 60000, 1000);
                    activity.countDownTimer.start();
                } else {
                    int millisUntilFinished = Integer.parseInt(jsonObject.getString("reTrySecond")) * 1000;
                    activity.countDownTimer = activity.new SmsCountDownTimer(activity.smsClickView, millisUntilFinished, 1000);
                    activity.countDownTimer.start();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
