/*
 * Handles a ticket write-off request from the sign-up detail screen. The loading dialog opens at
 * the start and closes on each outcome, and a data error also shows the server's error. On
 * success, the SMS dialog is closed and the write-off is appended to the activity's ticket
 * checking list. The whole list is then saved as JSON in shared preferences, and a success dialog
 * appears whose confirm button broadcasts the write-off.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.TicketCheckingInfo;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.util.Date;

class WriteOffResultCallback extends ResultCallbackAdapter<String> {
    final SignUpDetailActivity activity;
    final String ticketCode;

    WriteOffResultCallback(SignUpDetailActivity activity, String ticketCode) {
        this.activity = activity;
        this.ticketCode = ticketCode;
    }

    @Override
    public void onBeginConnect() {
        this.activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        this.activity.dismissLoadingDialog();
        this.activity.showErrorDialog(result);
    }

    @Override
    public void onNetError(String errorMessage) {
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onComplete(String response) {
        onWriteOffSuccess(response);
    }

    public void onWriteOffSuccess(String response) {
        super.onComplete(response);

        this.activity.dismissLoadingDialog();
        if (this.activity.smsDialog != null) {
            this.activity.smsDialog.dismiss();
        }
        // Each record holds the activity's mobile, this callback's ticket code and the current
        // time in whole seconds, so a time of 12345678 ms is stored as "12345".
        this.activity.ticketCheckingList.add(new TicketCheckingInfo(this.activity.mobile, ticketCode, String.valueOf(new Date().getTime() / 1000)));
        Gson gson = new Gson();
        String ticketInfo = gson.toJson(this.activity.ticketCheckingList);
        // The full list is serialized on every success, so the stored JSON always matches the
        // activity's in-memory list after this call.
        SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.ticket_checking_info_luck_draw", ticketInfo);
        DialogHelper.showDefineDialog(this.activity, "提示", "核销成功！", "", "确定", new WriteOffDialogClickListener(this));
    }
}
