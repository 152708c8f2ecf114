/*
 * Reacts to the request that sends a verification code while a phone is being bound: onComplete
 * shows the loading dialog and every other outcome dismisses it. Network errors show a fixed hint
 * and data errors go to the activity's error dialog. A successful send shows a toast and starts
 * the phoneCodeSender countdown.
 */
package com.belnevex.hudongba.activity.account;

import android.widget.Toast;

import app.api.service.callback.VerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVerifyEntity;

import com.belnevex.hudongba.R;
import com.trello.rxlifecycle.android.ActivityEvent;

class BindPhoneSendCallback implements VerifyCallback {
    final BindPhoneActivity activity;

    BindPhoneSendCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public void onNetError(String msg) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }


    public void onComplete() {
        activity.showLoadingDialog(false);
    }

    @Override public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);
    }

    public void onVerify(ResultVerifyEntity obj) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.verify_have_send, Toast.LENGTH_SHORT);
        // The countdown is bound to the activity lifecycle, so it stops when the activity is
        // destroyed.
        activity.phoneCodeSender.startCountdown(activity.bindUntilEvent(ActivityEvent.DESTROY));
    }
}
