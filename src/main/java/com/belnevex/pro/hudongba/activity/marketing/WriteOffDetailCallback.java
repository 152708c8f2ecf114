/*
 * Handles a write-off request from the write-off detail screen. Success shows a confirmation
 * dialog handled by WriteOffSuccessListener. A data error shows the server's errorContext in a
 * dialog handled by WriteOffErrorDismissListener. The connect and network callbacks do nothing, so
 * no loading dialog appears.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class WriteOffDetailCallback extends ResultCallbackAdapter {
    final GroupWriteOffDetailActivity activity;

    WriteOffDetailCallback(GroupWriteOffDetailActivity groupWriteOffDetailActivity) {
        activity = groupWriteOffDetailActivity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object entity) {
        onWriteOffSuccess((String) entity);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        // Concatenating with "" turns a null errorContext into the text "null".
        DialogHelper.showDefineDialog(activity.activity, "提示", "" + resultErrorEntity.errorContext, "", "确定",
                new WriteOffErrorDismissListener(this));
    }

    @Override
    public void onNetError(String message) {
    }

    public void onWriteOffSuccess(String str) {
        super.onComplete(str);
        DialogHelper.showDefineDialog(activity.activity, "提示", "核销成功！", "", "确定",
                new WriteOffSuccessListener(this));
    }
}
