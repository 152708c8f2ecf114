/*
 * Handles the reply to a registration verification code request, reaching RegisterActivity through
 * the RegisterFormListener that created it. On success it starts registerHelper's countdown, bound
 * to the activity's DESTROY event, and confirms with a toast. A data error shows an error hint
 * dialog, and a network error shows a toast.
 */
package com.belnevex.hudongba.activity.account;

import app.api.service.callback.VerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVerifyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

class SendCodeCallback implements VerifyCallback {
    final RegisterFormListener listener;

    SendCodeCallback(RegisterFormListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNetError(String data) {
        listener.activity.dismissLoadingDialog();
        listener.activity.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        listener.activity.dismissLoadingDialog();
        DialogUtils.showErrorHintNew(listener.activity, errorEntity, "我知道了");
    }

    @Override
    public void onVerify(ResultVerifyEntity entity) {
        listener.activity.dismissLoadingDialog();
        // bindUntilEvent(DESTROY) ends the countdown stream when the activity is destroyed, so it
        // stops ticking once the view is gone.
        listener.activity.registerHelper.startCountdown(listener.activity.bindUntilEvent(ActivityEvent.DESTROY));
        listener.activity.showToast(R.string.verify_have_send, 0);
    }

    @Override
    public void onComplete() {
        listener.activity.showLoadingDialog(false);
    }
}
