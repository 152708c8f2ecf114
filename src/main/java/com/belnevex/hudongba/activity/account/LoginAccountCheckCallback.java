/*
 * Receives the result of the verification-code request for LoginAccountCheckActivity. It shows the
 * loading dialog in onComplete and dismisses it on every other callback. A sent code starts the
 * resend countdown and shows a toast.
 */
package com.belnevex.hudongba.activity.account;

import android.text.TextUtils;
import android.widget.Toast;

import app.api.service.callback.VerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVerifyEntity;

import com.belnevex.hudongba.R;
import com.trello.rxlifecycle.android.ActivityEvent;

//获取验证码接口回调
class LoginAccountCheckCallback implements VerifyCallback{
    final LoginAccountCheckActivity activity;

    LoginAccountCheckCallback(LoginAccountCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetError(String errMsg) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        // Error 51014 is not reported as an error; it starts the countdown just as success does.
        // Any other code goes to showErrorDialog.
        if (TextUtils.equals("51014", errorEntity.errorCode)) {
            // bindUntilEvent(DESTROY) ties the countdown to the activity's lifecycle, so it stops
            // when the activity is destroyed.
            activity.verifyHelper.startCountdown(activity.bindUntilEvent(ActivityEvent.DESTROY));
        } else {
            activity.showErrorDialog(errorEntity);
        }
    }

    @Override
    public void onVerify(ResultVerifyEntity rVe) {
        activity.dismissLoadingDialog();
        activity.verifyHelper.startCountdown(activity.bindUntilEvent(ActivityEvent.DESTROY));
        activity.showToast(R.string.verify_have_send, Toast.LENGTH_SHORT);
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }
}
