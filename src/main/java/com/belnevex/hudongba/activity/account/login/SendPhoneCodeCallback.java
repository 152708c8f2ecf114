/*
 * Reports the password-recovery SMS code request to FindPswPhoneFragment. onComplete shows the
 * loading dialog, and each outcome dismisses it. Errors appear as a toast or an error dialog;
 * success starts the resend countdown and shows a toast saying the code was sent.
 */
package com.belnevex.hudongba.activity.account.login;

import app.api.service.callback.VerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultVerifyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;
import com.trello.rxlifecycle.android.FragmentEvent;

class SendPhoneCodeCallback implements VerifyCallback {
    final FindPswPhoneFragment fragment;

    SendPhoneCodeCallback(FindPswPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetError(String e) {
        fragment.dismissLoadingDialog();
        fragment.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        fragment.dismissLoadingDialog();
        // The server error is shown in a dialog with a single "我知道了" (got it) button.
        DialogUtils.showErrorHintNew(fragment.getActivity(), errorEntity, "我知道了");
    }

    @Override
    public void onVerify(ResultVerifyEntity verifyEntity) {
        fragment.dismissLoadingDialog();

        //开始计时
        fragment.verifyHelper.startCountdown(fragment.bindUntilEvent(FragmentEvent.DESTROY));

        fragment.showToast(R.string.verify_have_send, 0);
    }

    @Override
    public void onComplete() {
        fragment.showLoadingDialog(false);
    }
}
