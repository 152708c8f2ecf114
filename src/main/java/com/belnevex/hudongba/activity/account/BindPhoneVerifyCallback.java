/*
 * Reply handler for checking the bind-phone SMS code. The loading dialog opens in onComplete and
 * each outcome closes it. A failed check or a network error ends in a short toast, and the flow
 * stays where it is.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Intent;
import android.widget.Toast;

import app.api.service.callback.ValidationVerifyCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultValidationVerifyEntity;

import com.belnevex.hudongba.R;

/**
 * 绑定手机的验证码校验通过：广播绑定成功（同换绑手机页），关闭绑定流程
 */
class BindPhoneVerifyCallback implements ValidationVerifyCallback {
    final AuthBindPhoneVerifyActivity activity;

    BindPhoneVerifyCallback(AuthBindPhoneVerifyActivity activity) {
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
        activity.showToast(R.string.verify_error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onValidationVerify(ResultValidationVerifyEntity entity) {
        activity.dismissLoadingDialog();
        Intent intent = new Intent("com.belnevex.hudongba.bind.phone.success");
        // setPackage limits delivery to receivers inside this app, so the new number in the
        // phoneNum extra does not reach other apps.
        intent.setPackage(activity.getPackageName());
        intent.putExtra("phoneNum", activity.phoneNum);
        activity.sendBroadcast(intent);
        activity.finishAllFlows();
    }
}
