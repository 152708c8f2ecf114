/*
 * Runs the mass-send request for ChannelManageListActivity. A loading dialog is shown when the
 * request begins and dismissed on each outcome. Success passes the returned string, together with
 * the MassSendSmsEntity given at construction, to openMsgWrite. A data error shows the error
 * dialog, and a network error shows the send_error_later hint.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.MassSendSmsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class MassSendCallback extends ResultCallbackAdapter {
    final ChannelManageListActivity activity;
    /**
     * Taken at construction and handed to openMsgWrite as it is on success.
     */
    final MassSendSmsEntity entity;

    MassSendCallback(final ChannelManageListActivity paramChannelManageListActivity, final MassSendSmsEntity paramMassSendSmsEntity) {
        activity = paramChannelManageListActivity;
        entity = paramMassSendSmsEntity;
    }

    @Override
    public void onComplete(Object paramObject) {
        // 获取成功
        onSendSuccess((String) paramObject);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity paramResultErrorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(paramResultErrorEntity);
    }

    @Override
    public void onNetError(String paramString) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    public void onSendSuccess(String paramString) {
        activity.dismissLoadingDialog();
        // The dialog is dismissed before the message-writing step opens.
        activity.openMsgWrite(paramString, entity);
    }
}
