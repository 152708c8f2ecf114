/*
 * Routes the outcomes of MsgWriteActivity's text submission to its dialogs. onComplete opens the
 * loading dialog, and each other hook dismisses it first: onTextChanged then shows the retry-later
 * hint, onDataError the error dialog, and onNetError passes its string to onSendSuccess.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.TextSubmitCallback;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class MsgWriteSendCallback implements TextSubmitCallback {
    final MsgWriteActivity activity;

    MsgWriteSendCallback(MsgWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onTextChanged(String result) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        activity.onSendSuccess(error);
    }
}
