/*
 * Receives the result of the unbind-account request for LoginAccountCheckActivity. onBeginConnect
 * shows the loading dialog, and every outcome dismisses it. Success reports "解绑成功" through the
 * activity's onBindSuccess, while errors show the error or hint dialog.
 */
package com.belnevex.hudongba.activity.account;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

// 解绑账号接口回调
class UnbindAccountCallback extends ResultCallbackAdapter<Boolean> {
    final LoginAccountCheckActivity activity;

    UnbindAccountCallback(LoginAccountCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Boolean result) {
        onUnbindSuccess(result);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String errMsg) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    public void onUnbindSuccess(Boolean result) {
        activity.dismissLoadingDialog();
        // Unbinding reuses the bind-success path of the activity, with only the message text
        // changed.
        activity.onBindSuccess("解绑成功");
    }
}
