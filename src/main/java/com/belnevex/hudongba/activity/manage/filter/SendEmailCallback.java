/*
 * Handles a request that sends to an email address. onBeginConnect shows the loading dialog. On
 * success the dialog is dismissed and a toast names the address given at construction. Data errors
 * show the error dialog, and network errors show a toast from send_error_later.
 */
package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class SendEmailCallback extends ResultCallbackAdapter {
    final JoinManageFragment fragment;
    /**
     * Kept only to be named in the success toast.
     */
    final String email;

    SendEmailCallback(JoinManageFragment joinManageFragment, String str) {
        this.fragment = joinManageFragment;
        this.email = str;
    }

    @Override
    public void onBeginConnect() {
        this.fragment.showLoadingDialog(false);
    }

    @Override
    public void onComplete(Object result) {
        onEmailSent((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        this.fragment.dismissLoadingDialog();
        this.fragment.showErrorDialog(resultErrorEntity);
    }

    @Override
    public void onNetError(String str) {
        this.fragment.dismissLoadingDialog();
        this.fragment.showToast(R.string.send_error_later, 0);
    }

    public void onEmailSent(String str) {
        // The raw reply goes to the base adapter before the dialog closes.
        super.onComplete(str);
        this.fragment.dismissLoadingDialog();
        com.hjq.toast.ToastUtils.show("已发送到邮箱：" + this.email + "，如遇网络延迟，请耐心等待");
    }
}
