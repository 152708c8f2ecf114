/*
 * Handles the reply to a write-off on LucyDrawWriteOffDetailActivity. Success shows a confirmation
 * dialog whose button is WriteOffSuccessListener2. A data error shows the server's errorContext in
 * a dialog closed by WriteOffErrorDismissListener2.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class WriteOffCallback2 extends ResultCallbackAdapter {
    final LucyDrawWriteOffDetailActivity activity;

    WriteOffCallback2(LucyDrawWriteOffDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {
        handleWriteOffSuccess((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        LogUtils.log(LucyDrawWriteOffDetailActivity.TAG, "onDataError" + HudongbaUtils.toJson(resultErrorEntity));
        // The "" + prefix converts errorContext to a string, so a null value is shown as the text
        // "null".
        DialogHelper.showDefineDialog(activity, "提示", ""+resultErrorEntity.errorContext, "", "确定", new WriteOffErrorDismissListener2(this));
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String s) {
        // Network errors are only logged, and the screen stays as it is.
        LogUtils.log(LucyDrawWriteOffDetailActivity.TAG, "onNetError" + s);
    }

    public void handleWriteOffSuccess(String result){
        super.onComplete(result);
        LogUtils.log(LucyDrawWriteOffDetailActivity.TAG, "onComplete" + result);
        DialogHelper.showDefineDialog(activity, "提示", "核销成功！", "", "确定", new WriteOffSuccessListener2(this));

    }
}
