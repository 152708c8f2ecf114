/*
 * Reports the result of sending a convenor list to an email address, and keeps the address so the
 * success toast can name it. A loading dialog is shown when the request starts and dismissed on
 * every outcome. A data error then shows an error dialog; a network error shows a short retry
 * toast.
 */
package com.belnevex.hudongba.activity.mine;

import android.widget.Toast;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class EmailSendCallback extends ResultCallbackAdapter {
    final  String email;

    final ConvenorJoinListActivity activity;

    EmailSendCallback(ConvenorJoinListActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onComplete(Object result) {
        onEmailSent((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    public void onEmailSent(String entity) {
        super.onComplete(entity);
        activity.dismissLoadingDialog();
        // The toast names the mailbox the list was sent to and asks the user to wait in case of
        // network delay.
        activity.showToast("已发送到邮箱：" + email + "，如遇网络延迟，请耐心等待", Toast.LENGTH_SHORT);
    }
}
