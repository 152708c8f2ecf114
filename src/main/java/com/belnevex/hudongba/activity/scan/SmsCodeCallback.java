/*
 * Handles the send-SMS-code response for RegisterMessageActivity. onBeginConnect shows the loading
 * dialog, and each outcome dismisses it; errors appear as a hint or error dialog. On success the
 * result string is parsed as JSON. When showCountdown is set, the running resend timer is
 * replaced: 60 seconds if isPass is "1", otherwise the server's reTrySecond.
 */
package com.belnevex.hudongba.activity.scan;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import org.json.JSONException;
import org.json.JSONObject;

class SmsCodeCallback extends ResultCallbackAdapter {

    final RegisterMessageActivity activity;
    /**
     * When false, a successful send only dismisses the loading dialog; there is no dialog check
     * and no timer.
     */
    final boolean showCountdown;

    SmsCodeCallback(RegisterMessageActivity act, boolean showCountdown) {
        super();
        this.activity = act;
        this.showCountdown = showCountdown;
    }

    @Override
    public void onComplete(Object result) {
        String smsResult = (String) result;
        handleSendResult(smsResult);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    // 验证短信result分析
    public void handleSendResult(String result) {
        activity.dismissLoadingDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            String vaild = jsonObject.getString("isPass");
            if (showCountdown) {
                if (activity.resendTimer != null) {
                    activity.resendTimer.cancel();
                }
                if (jsonObject.has("reTrySecond")) {
                }
                // If showSmsVerifyDialog returns null, handling stops here: the old timer has
                // already been cancelled and no new countdown starts.
                if (activity.showSmsVerifyDialog(activity) == null) {
                    return;
                }
                if (vaild.equals("1")) {
                    // 倒计时60秒
                    activity.resendTimer = activity.new ResendTimer(activity.smsResendView, 60000, 1000);
                    activity.resendTimer.start();
                } else {
                    int second = Integer.parseInt(jsonObject.getString("reTrySecond"));
                    // reTrySecond is in seconds. For example, "45" gives a 45000 ms countdown that
                    // ticks every 1000 ms.
                    activity.resendTimer = activity.new ResendTimer(activity.smsResendView, second * 1000, 1000);
                    activity.resendTimer.start();
                }
            }
        } catch (JSONException e) {
            // Non-JSON text, a missing isPass, or a missing reTrySecond only prints the trace; no
            // new timer is started.
            e.printStackTrace();
        }
    }
}
