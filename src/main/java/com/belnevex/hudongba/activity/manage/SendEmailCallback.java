/*
 * Handles an email-send request for the channel activity. Loading shows at connect and closes on
 * every outcome. Success shows a toast naming the address with a note about delays, data errors
 * open an error dialog, and network errors show a toast.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.R;

class SendEmailCallback extends ResultCallbackAdapter {
    final ChannelManageListActivity activity;
    /**
     * The address is kept only so the success toast can show it.
     */
    final String email;

    SendEmailCallback(ChannelManageListActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onComplete(Object result) {
        onEmailSent((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String msg) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, 0);
    }

    public void onEmailSent(String result) {
        super.onComplete(result);
        activity.dismissLoadingDialog();
        ToastUtils.showToast(activity, "已发送到邮箱：" + email + "，如遇网络延迟，请耐心等待");
    }
}
