/*
 * Callback for a join option request. On success it dismisses the loading dialog and finishes the
 * form activity with the session id and the two codes given at construction. Errors keep the
 * activity open: data errors show the server's error dialog, and network errors show a retry hint.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

class JoinOptionNetCallback extends ResultCallbackAdapter {

    final JoinOptionFormActivity activity;
    final String sessionId;
    final String shareCode;
    final String extraCode;

    JoinOptionNetCallback(JoinOptionFormActivity activity, String sessionId, String shareCode, String extraCode) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.shareCode = shareCode;
        this.extraCode = extraCode;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object result) {
        // The result is cast to String, so a result of any other type throws ClassCastException
        // here.
        proceedAfterSubmit((String) result);
    }

    public void proceedAfterSubmit(String successStr) {
        activity.dismissLoadingDialog();
        activity.finishWithResult(sessionId, shareCode, extraCode);
    }

    @Override
    public void onDataError(ResultErrorEntity response) {
        activity.showErrorDialog(response);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String errorStr) {
        activity.dismissLoadingDialog();
        activity.showErrorHint("网络错误，请稍候重试");
    }
}
