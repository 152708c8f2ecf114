/*
 * Handles the reply to a lucky-draw ticket write-off on LucyDrawWriteOffDetailActivity. A loading
 * dialog appears when the request begins and is dismissed on every outcome. On success, the SMS
 * dialog is closed, the phone and ticket code are appended to checkingInfos with a timestamp in
 * seconds, and the whole list is saved as JSON in shared preferences. A success dialog then
 * appears, and its button hands off to LuckDrawWriteOffSuccessListener.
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

class LuckDrawWriteOffCallback2 extends ResultCallbackAdapter {
    final LucyDrawWriteOffDetailActivity activity;
    /**
     * The ticket code is captured when the request is made and is recorded together with the phone
     * on success.
     */
    final String ticketCode;

    LuckDrawWriteOffCallback2(LucyDrawWriteOffDetailActivity activity, String ticketCode) {
        this.activity = activity;
        this.ticketCode = ticketCode;
    }

    @Override
    public void onComplete(Object result) {
        handleWriteOffResult((String) result);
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
    public void onNetError(String s) {
        activity.dismissLoadingDialog();
    }

    public void handleWriteOffResult(String result){
        super.onComplete(result);
        //隐藏弹窗
        activity.dismissLoadingDialog();
        if (activity.smsDialog != null) {
            activity.smsDialog.dismiss();
        }
        //把核销电话号码缓存本地
        Date date = new Date();
        // Milliseconds are divided by 1000 with truncation, so 12999 ms becomes "12".
        String dateTimeLong = String.valueOf(date.getTime() / 1000);
        activity.checkingInfos.add(new TicketCheckingInfo(activity.phone, ticketCode, dateTimeLong));
        Gson gson = new Gson();
        // The full in-memory list is serialized, not just the new entry, so the saved JSON holds
        // every entry the activity currently has.
        String json = gson.toJson(activity.checkingInfos);
        SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.ticket_checking_info_luck_draw", json);
        //弹出弹窗提示
        DialogHelper.showDefineDialog(activity, "提示", "核销成功！", "", "确定", new LuckDrawWriteOffSuccessListener(this));
    }
}
