/*
 * Handles a successful ticket check for WriteOffDetailActivity. It closes the loading and SMS
 * dialogs and appends the mobile, the checked code and the current time in seconds to the
 * activity's checkingInfoList. It then stores the whole list as JSON in shared preferences and
 * shows a success dialog handled by TicketSuccessListener.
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

class TicketCheckingCallback extends ResultCallbackAdapter {
    final WriteOffDetailActivity activity;
    final String code;

    TicketCheckingCallback(WriteOffDetailActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onComplete(Object result) {
        handleComplete((String) result);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(entity);
    }

    @Override
    public void onNetError(String errorMsg) {
        // Network errors only close the loading dialog; no message is shown.
        activity.dismissLoadingDialog();
    }

    public void handleComplete(String result) {
        super.onComplete(result);
        activity.dismissLoadingDialog();
        if (activity.smsDialog != null) {
            activity.smsDialog.dismiss();
        }
        // Milliseconds are divided by 1000 to get whole seconds, so 12345678 ms becomes "12345".
        String time = String.valueOf(new Date().getTime() / 1000);
        activity.checkingInfoList.add(new TicketCheckingInfo(activity.mobile, code, time));
        Gson gson = new Gson();
        String json = gson.toJson(activity.checkingInfoList);
        // The whole list is serialized and written under one key each time, replacing the previous
        // value.
        SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.ticket_checking_info_luck_draw", json);
        DialogHelper.showDefineDialog(activity, "提示", "核销成功！", "", "确定", new TicketSuccessListener(this));
    }
}
