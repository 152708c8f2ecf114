/*
 * Handles the ticket write-off response. On success it closes the loading dialog and the current
 * dialog. It then adds a record of the mobile number, ticket code and current Unix seconds to the
 * activity's ticketCheckingInfos, saves the whole list as JSON in shared preferences, and shows a
 * success dialog. Errors dismiss the loading dialog, and data errors also show the error dialog.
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

class TicketVerifyCallback extends ResultCallbackAdapter {
    final FissionSignUpDetailActivity activity;
    final String ticketCode;

    TicketVerifyCallback(FissionSignUpDetailActivity activityRef, String ticketCode) {
        this.activity = activityRef;
        this.ticketCode = ticketCode;
    }

    @Override
    public void onComplete(Object result) {
        onTicketVerified((String) result);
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
    }

    public void onTicketVerified(String result) {
        super.onComplete(result);
        activity.dismissLoadingDialog();
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        // 当前的时间
        String unison = String.valueOf(new Date().getTime() / 1000);
        // 包装实体
        TicketCheckingInfo checkingInfo = new TicketCheckingInfo(activity.mobile, ticketCode, unison);
        activity.ticketCheckingInfos.add(checkingInfo);
        // 添加到SP
        Gson gson = new Gson();
        // The whole list is serialized, not just the new record, so the saved string holds every
        // entry in ticketCheckingInfos.
        String infos = gson.toJson(activity.ticketCheckingInfos);
        SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.ticket_checking_info_group_party",
                infos);
        DialogHelper.showDefineDialog(activity, "提示", "核销成功！", "",
                "确定", new TicketVerifiedClickListener(TicketVerifyCallback.this));
    }
}
