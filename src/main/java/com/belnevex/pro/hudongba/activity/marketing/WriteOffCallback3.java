/*
 * Reports the result of a write-off request on WriteOffDetailActivity through dialogs. Success
 * shows a confirmation whose button broadcasts and closes the screen, a data error shows the
 * server's errorContext with a button that only dismisses, and a network error is only logged.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class WriteOffCallback3 extends ResultCallbackAdapter {
    final WriteOffDetailActivity activity;

    WriteOffCallback3(WriteOffDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {
        handleComplete((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(WriteOffDetailActivity.TAG, "onDataError" + CommonUtils.toJson(errorEntity));
        // Concatenating "" turns a null errorContext into the text "null" instead of failing.
        DialogHelper.showDefineDialog(activity, "提示", errorEntity.errorContext + "", "", "确定", new ErrorDialogListener(this));
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String errorMsg) {
        // Nothing is shown to the user for a network error, so the screen stays as it was.
        LogUtils.log(WriteOffDetailActivity.TAG, "onNetError" + errorMsg);
    }

    public void handleComplete(String response) {
        super.onComplete(response);
        LogUtils.log(WriteOffDetailActivity.TAG, "onComplete" + response);
        DialogHelper.showDefineDialog(activity, "提示", "核销成功！", "", "确定", new WriteOffSuccessListener3(this));
    }
}
