/*
 * Runs the mass-SMS request for ManageJoinActivity under a modal loading dialog. A successful
 * reply is cast to String and handed to startMassSend, together with the message entity captured
 * at construction. A network error shows a retry hint, and a data error shows the server's error
 * dialog.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.MassSendSmsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class MassSendSmsCallback extends ResultCallbackAdapter {
    final ManageJoinActivity activity;
    final MassSendSmsEntity entity;

    MassSendSmsCallback(ManageJoinActivity activity, MassSendSmsEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onComplete(Object result) {
        onMassSendSuccess((String) result);
    }

    @Override
    public void onNetError(String errorCode) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }

    public void onMassSendSuccess(String massPriceResult) {
        activity.dismissLoadingDialog();
        activity.startMassSend(massPriceResult, entity);
    }
}
