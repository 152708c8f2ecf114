/*
 * Reports the fast-login SMS code request to FastLoginFragment through the listener's fragment
 * field. onBeginConnect shows the loading dialog, and each error dismisses it and shows a dialog.
 * onComplete casts the data entity to String, which must hold or the cast throws, and passes it to
 * onSendSuccess.
 */
package com.belnevex.hudongba.activity.account.login;

import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.ToastUtils;
import com.trello.rxlifecycle.android.FragmentEvent;

import app.api.service.callback.ResultCallbackAdapter;

class SendCodeCallback extends ResultCallbackAdapter {
    final FastLoginListener listener;

    SendCodeCallback(FastLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(Object dataEntity) {
        onSendSuccess((String) dataEntity);
    }

    @Override
    public void onBeginConnect() {
        listener.fragment.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        listener.fragment.dismissLoadingDialog();
        listener.fragment.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String netRrror) {
        listener.fragment.dismissLoadingDialog();
        listener.fragment.showErrorDialog2("网络错误,请稍后重试。");
    }

    public void onSendSuccess(String entity) {
        super.onComplete(entity);
        listener.fragment.dismissLoadingDialog();
        //开始计时
        listener.fragment.verifyHelper.startCountdown(listener.fragment.bindUntilEvent(FragmentEvent.DESTROY));

        ToastUtils.showCenterToast(listener.fragment.getActivity(), "验证码已发送");
    }
}
