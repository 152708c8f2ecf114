/*
 * Drives the loading dialog around the form submit request: it is shown on connect and dismissed
 * on every outcome. Success closes the activity with the right-out animation, a data error toasts
 * the server's error text, and a network error only dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.ToastUtils;

class PatryCommitCallback extends ResultCallbackAdapter {

    final CreationVotePatryActivity activity;

    PatryCommitCallback(CreationVotePatryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object object) {
        // The result is cast to String before the success handling runs.
        onSubmitSuccess((String) object);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String message) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        ToastUtils.showToast(activity.activity, error.errorContext);
    }

    public void onSubmitSuccess(String result) {
        activity.dismissLoadingDialog();
        activity.finishAnimRightOut();
    }
}
