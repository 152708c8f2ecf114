/*
 * Handles the reply to a refund-setting change in SetJoinFeeActivity. It carries the joinData to
 * return if the change is accepted.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.RefundListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultModifyRefundEntity;

import com.belnevex.hudongba.R;

class SetJoinFeeRefundCallback implements RefundListener {

    final SetJoinFeeActivity activity;
    final String joinData;

    SetJoinFeeRefundCallback(SetJoinFeeActivity setJoinFeeActivity, String string) {
        activity = setJoinFeeActivity;
        joinData = string;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onRefundModified(ResultModifyRefundEntity entity) {
        // is_update "1" finishes with joinData; any other value shows describe. The loading dialog
        // is dismissed after either branch, including after finishWithResult.
        if (entity.is_update.equals("1")) {
            activity.finishWithResult(joinData);
        } else {
            activity.showErrorHint(entity.describe);
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onDataError(ResultErrorEntity dataError) {
        activity.dismissLoadingDialog();
        // Data errors show the server text in the inline error hint, while network errors use a
        // dialog with a fixed string.
        activity.showErrorHint(dataError.errorContext);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }
}
