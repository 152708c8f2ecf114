/*
 * Reply handler for checking the code sent to the new number, the last step of changing phone.
 * onComplete opens the loading dialog and each outcome closes it. A network failure or a rejected
 * code shows a short toast and keeps the user on the page. Success hands over to the activity's
 * finishChange.
 */
package com.belnevex.hudongba.activity.account;

import android.widget.Toast;

import app.api.service.callback.ValidationVerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultValidationVerifyEntity;

import com.belnevex.hudongba.R;

/**
 * 更换手机：新手机号验证通过，通知更换成功并关闭流程
 */
class ChangePhoneNewSubmitCallback implements ValidationVerifyCallback {
    final ChangePhoneVerifyCodeNewActivity activity;

    ChangePhoneNewSubmitCallback(ChangePhoneVerifyCodeNewActivity activity) {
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
        activity.finishChange();
    }
}
