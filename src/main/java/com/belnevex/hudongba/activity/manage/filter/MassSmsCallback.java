/*
 * Handles the mass SMS request. onBeginConnect shows the loading dialog. On success, the returned
 * string and the smsEntity given at construction go to openSmsWriter. A data error shows the
 * server's error dialog, and a network error shows the send_error_later hint.
 */
package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.MassSendSmsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class MassSmsCallback extends ResultCallbackAdapter {
    final JoinManageFragment fragment;
    /**
     * Held from construction so that the same message entity reaches openSmsWriter once the
     * request returns.
     */
    final MassSendSmsEntity smsEntity;

    MassSmsCallback(JoinManageFragment joinManageFragment, MassSendSmsEntity massSendSmsEntity) {
        this.fragment = joinManageFragment;
        this.smsEntity = massSendSmsEntity;
    }

    @Override
    public void onBeginConnect() {
        this.fragment.showLoadingDialog(false);
    }

    @Override
    public void onComplete(Object result) {
        onMassSmsSent((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        this.fragment.dismissLoadingDialog();
        this.fragment.showErrorDialog(resultErrorEntity);
    }

    @Override
    public void onNetError(String str) {
        this.fragment.dismissLoadingDialog();
        this.fragment.showHintDialog(R.string.send_error_later);
    }

    public void onMassSmsSent(String str) {
        this.fragment.dismissLoadingDialog();
        // The dialog is dismissed before openSmsWriter runs, so it does not stay over whatever
        // that method opens.
        this.fragment.openSmsWriter(str, this.smsEntity);
    }
}
