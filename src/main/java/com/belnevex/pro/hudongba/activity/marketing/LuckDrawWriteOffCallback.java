/*
 * Handles the response of a luck-draw ticket write-off started from the write-off detail screen. A
 * loading dialog shows while connecting. Data errors close it and show the server error, and
 * network errors only close it. On success it closes the SMS dialog and appends a record of
 * mobile, ticket code and time to the activity's checkingTickets. It then saves the whole list as
 * JSON in shared preferences and shows a confirmation dialog whose button is handled by
 * LuckDrawWriteOffDismissListener.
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

class LuckDrawWriteOffCallback extends ResultCallbackAdapter {

    final GroupWriteOffDetailActivity activity;
    final String ticketCode;

    LuckDrawWriteOffCallback(GroupWriteOffDetailActivity groupWriteOffDetailActivity, String str) {
        activity = groupWriteOffDetailActivity;
        ticketCode = str;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onComplete(Object entity) {
        onWriteOffSuccess((String) entity);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(resultErrorEntity);
    }

    @Override
    public void onNetError(String message) {
        activity.dismissLoadingDialog();
    }

    public void onWriteOffSuccess(String str) {
        super.onComplete(str);
        activity.dismissLoadingDialog();
        if (activity.smsDialog != null) {
            activity.smsDialog.dismiss();
        }
        // The timestamp is stored in whole seconds, truncated; for example, 12345 ms becomes "12".
        long currentTimeMillis = new Date().getTime();
        String currentTime = String.valueOf(currentTimeMillis / 1000);
        activity.checkingTickets.add(new TicketCheckingInfo(activity.mobile, ticketCode, currentTime));
        Gson gson = new Gson();
        // The full list is serialised each time, so the stored value replaces the previous one
        // under this key and holds every record in checkingTickets.
        String json = gson.toJson(activity.checkingTickets);
        SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.ticket_checking_info_luck_draw", json);
        DialogHelper.showDefineDialog(activity, "提示", "核销成功！", "", "确定",
                new LuckDrawWriteOffDismissListener(this));
    }
}
