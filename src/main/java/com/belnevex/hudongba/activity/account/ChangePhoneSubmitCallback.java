/*
 * Reply handler for checking the code sent to the current number when changing phone. onComplete
 * opens the loading dialog and each outcome closes it. Either failure ends in a short toast and
 * leaves the user on the code page. Success calls goToNewPhone so the new number can be entered.
 */
package com.belnevex.hudongba.activity.account;

import android.widget.Toast;

import app.api.service.callback.ValidationVerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultValidationVerifyEntity;

import com.belnevex.hudongba.R;

/**
 * 更换手机：原手机号验证通过，进入输入新手机号页面
 */
class ChangePhoneSubmitCallback implements ValidationVerifyCallback {
    final ChangePhoneVerifyCodeActivity activity;

    ChangePhoneSubmitCallback(ChangePhoneVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String err) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        // A rejected code shows the generic verify_error text, as the live change-phone screen does.
        activity.showToast(R.string.verify_error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onValidationVerify(ResultValidationVerifyEntity entity) {
        activity.dismissLoadingDialog();
        activity.goToNewPhone();
    }
}
