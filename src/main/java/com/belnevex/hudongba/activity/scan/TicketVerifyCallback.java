/*
 * Receives the ticket-verify answer on RegisterMessageActivity. A result type of "1" shows the
 * passed dialog. In mode 0 it also closes the SMS dialog, appends a TicketCheckingInfo (activity
 * cellPhone, the checked phone, Unix seconds) to checkingInfoList, and saves the whole list as
 * JSON in shared preferences. Any other type opens CheckedTicketsFailedActivity with the server's
 * text. Data errors 53006 or 53007 in mode 0 show the code-error line unless scanCheckFlag is set.
 */
package com.belnevex.hudongba.activity.scan;

import android.content.Intent;
import android.view.View;

import app.api.TicketCheckingInfo;
import app.api.service.callback.TwoTextCallback;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

import java.util.Date;

/**
 * 查票回调
 */
class TicketVerifyCallback implements TwoTextCallback {

    final RegisterMessageActivity activity;
    final int mode;
    final String phone;

    TicketVerifyCallback(RegisterMessageActivity act, int mode, String phone) {
        this.activity = act;
        this.mode = mode;
        this.phone = phone;
    }

    @Override
    public void onComplete() {
        // In this callback onComplete marks the start of the request, so it shows the loading
        // dialog that the result and error callbacks dismiss.
        activity.showLoadingDialog(false);
    }

    @Override
    public void onPairResult(String resultType, String resultContent) {
        activity.dismissLoadingDialog();
        if (resultType.equals("1")) {
            activity.showPassedDialog();
            // 查票通过
            if (mode == 0) {
                activity.smsDialog.dismiss();
                // Milliseconds divided by 1000 gives whole seconds. For example, 12345678 ms
                // becomes "12345".
                String date = String.valueOf(new Date().getTime() / 1000);
                //新的查票记录
                TicketCheckingInfo info = new TicketCheckingInfo(activity.cellPhone, phone, date);
                activity.checkingInfoList.add(info);
                Gson gson = new Gson();
                String checkingInfoJsonStr = gson.toJson(activity.checkingInfoList);

                // The key holds the full serialized list, so each pass overwrites the stored
                // string with every record so far.
                SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.ticket_checking_info", checkingInfoJsonStr);
            }
        } else {
            //查票失败
            Intent intent = new Intent(activity, CheckedTicketsFailedActivity.class);
            intent.putExtra("qrcode_state_content", resultContent);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        if (mode == 0 && (error.errorCode.equals("53006") || error.errorCode.equals("53007"))) {
            // 短信验证码验证错误
            if (!activity.scanCheckFlag) {
                activity.smsCodeErrorView.setVisibility(View.VISIBLE);
                activity.smsCodeErrorView.setText("验证码错误");
            }
        }

    }

    @Override
    public void onNetError(String error) {
        // A network failure only hides the loading dialog; no message is shown.
        activity.dismissLoadingDialog();
    }
}
