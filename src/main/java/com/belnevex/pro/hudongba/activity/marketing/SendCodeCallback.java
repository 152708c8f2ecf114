/*
 * Handles the reply to an SMS code request on GroupWriteOffDetailActivity. The loading dialog
 * shown at connect is dismissed on every outcome, and errors show a hint or an error dialog. On
 * success, when showCountdown is set, any running countdown is cancelled and the SMS dialog is
 * shown. A new ResendCountDownTimer is then started on the SMS button, with its length chosen by
 * whether the send passed.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import org.json.JSONObject;

class SendCodeCallback extends ResultCallbackAdapter {
    final GroupWriteOffDetailActivity activity;
    /**
     * When this is false, a successful reply only dismisses the loading dialog.
     */
    final boolean showCountdown;

    SendCodeCallback(GroupWriteOffDetailActivity activity, boolean showCountdown) {
        this.activity = activity;
        this.showCountdown = showCountdown;
    }

    @Override
    public void onComplete(Object result) {
        handleResponse((String) result);
    }

    @Override
    public void onNetError(String s) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(resultErrorEntity);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    public void handleResponse(String result){
        activity.dismissLoadingDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            String isPass = jsonObject.getString("isPass");//"1"表示发送成功，否则表示发送次数超限
            if (showCountdown) {
                //开始读秒
                if (activity.countDownTimer != null) {
                    activity.countDownTimer.cancel();
                }
                // If the SMS dialog comes back null, the method returns after the old timer was
                // already cancelled, so no countdown is left running.
                if (activity.showSmsDialog(activity) == null) {
                    return;
                }
                if (isPass.equals("1")) {//发送成功，开始60秒读秒
                    activity.countDownTimer = activity.new ResendCountDownTimer(activity.smsClickView,60000,1000);
                    activity.countDownTimer.start();

                }else{//发送次数超过限制，倒计时按照可重发的时间读秒
                    // reTrySecond is in whole seconds, so "45" becomes 45000 ms with 1000 ms
                    // ticks, which is 45 ticks.
                    String reTrySecond = jsonObject.getString("reTrySecond");
                    int oneSecond = 1000;
                    int second = Integer.parseInt(reTrySecond) * oneSecond;
                    activity.countDownTimer = activity.new ResendCountDownTimer(activity.smsClickView,second,1000);
                    activity.countDownTimer.start();
                }
            }
        } catch (Exception e) {
            // A missing key or a non-numeric reTrySecond ends up here and is only printed, so no
            // new timer starts.
            e.printStackTrace();
        }
    }
}
