/*
 * Handles the response of a group-party ticket write-off started from the group-book detail
 * screen. A loading dialog shows while connecting. Data errors close it and show the server error,
 * and network errors only close it. On success it closes the SMS dialog and appends a record of
 * mobile, ticket code and time to ticketCheckingInfos. It then saves the whole list as JSON in
 * shared preferences and shows a confirmation dialog handled by WriteOffDialogListener.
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

class WriteOffCallback extends ResultCallbackAdapter {
    final GroupBookDetailActivity activity;
    final String ticketCode;

    WriteOffCallback(GroupBookDetailActivity groupBookDetailActivity, String str) {
        activity = groupBookDetailActivity;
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
        long curTime = new Date().getTime();
        // The timestamp is kept in whole seconds, truncated; for example, 12345 ms becomes "12".
        String curTimeStr = String.valueOf(curTime / 1000);
        activity.ticketCheckingInfos.add(new TicketCheckingInfo(activity.mobile, ticketCode, curTimeStr));
        Gson gson = new Gson();
        String json = gson.toJson(activity.ticketCheckingInfos);
        // This key differs from the one LuckDrawWriteOffCallback uses, so the two record lists are
        // stored separately, and each save rewrites the full list.
        SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.ticket_checking_info_group_party", json);
        DialogHelper.showDefineDialog(activity, "提示", "核销成功！", "", "确定",
                new WriteOffDialogListener(this));
    }
}
