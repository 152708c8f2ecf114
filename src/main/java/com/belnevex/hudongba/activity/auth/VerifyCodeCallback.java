/*
 * Tracks the request that sends a verification code for ApplyAuthenticationActivity. A loading
 * dialog covers the request. On success the user sees a toast and a resend countdown starts.
 * Failures close the dialog and show the server error or a retry hint.
 */
package com.belnevex.hudongba.activity.auth;

import android.widget.Toast;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.trello.rxlifecycle.android.ActivityEvent;

class VerifyCodeCallback extends ResultCallbackAdapter {
    final ApplyAuthenticationActivity activity;

    VerifyCodeCallback(ApplyAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object topicId) {
        onVerifySent((String) topicId);
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    public void onVerifySent(String topicId) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.verify_have_send, Toast.LENGTH_SHORT);
        // The countdown is bound through RxLifecycle to the activity's DESTROY event, so it ends
        // when the activity is destroyed.
        activity.startCountdown(activity.bindUntilEvent(ActivityEvent.DESTROY));
    }
}
