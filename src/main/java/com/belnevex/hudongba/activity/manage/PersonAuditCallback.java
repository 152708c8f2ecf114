/*
 * Reports an audit action taken in PartyJoinPersonMessageActivity, under a modal loading dialog.
 * The checkState given at construction picks the success message. Network errors show a retry
 * toast, and data errors show the server's error dialog.
 */
package com.belnevex.hudongba.activity.manage;

import android.widget.Toast;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

/**
 * 审核操作回调
 */
class PersonAuditCallback extends ResultCallbackAdapter {
    final PartyJoinPersonMessageActivity activity;
    final String checkState;

    PersonAuditCallback(PartyJoinPersonMessageActivity activity, String checkState) {
        this.activity = activity;
        this.checkState = checkState;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onComplete(Object result) {
        onOperationSuccess((String) result);
    }

    @Override
    public void onNetError(String errorCode) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }

    public void onOperationSuccess(String result) {
        activity.dismissLoadingDialog();
        // checkState "1" reports "操作成功", and any other value reports "审核通过"; both pass checkState
        // on to showAuditResult.
        if ("1".equals(checkState)) {
            activity.showAuditResult("操作成功", checkState);
        } else {
            activity.showAuditResult("审核通过", checkState);
        }
    }
}
