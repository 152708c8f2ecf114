/*
 * Tracks the mass SMS send request for SelectContactsActivity. A blocking loading dialog opens
 * when the request starts and closes on every result, and errors show a dialog. A successful
 * String result ends the screen through finishWithResult, together with the info, group and list
 * strings of the entity given at construction.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.MassSendSmsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

/**
 * 发送短信回调
 */
class SendSmsCallback extends ResultCallbackAdapter {
    final MassSendSmsEntity entity;
    final SelectContactsActivity activity;

    SendSmsCallback(SelectContactsActivity activity, MassSendSmsEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onComplete(Object object) {
        // The result must be a String; any other type fails the cast.
        handleSendResult((String) object);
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
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    public void handleSendResult(String result) {
        activity.dismissLoadingDialog();
        activity.finishWithResult(result, entity.infoIdStr, entity.smsGroupIdStr, entity.infoListStr);
    }



}
