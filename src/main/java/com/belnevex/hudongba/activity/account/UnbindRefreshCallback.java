/*
 * Alternative unbind handler for AccountInfoActivity. After success it reloads account info with
 * loadAccountInfo(true) instead of editing rows one by one. Data errors show an error dialog and
 * network errors a hint dialog, the same as UnbindCallback.
 */
package com.belnevex.hudongba.activity.account;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class UnbindRefreshCallback extends ResultCallbackAdapter {
    final AccountInfoActivity activity;

    UnbindRefreshCallback(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object data) {
        refreshAfterUnbind((Boolean) data);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String data) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    /**
     * The Boolean result is not checked; the reload then shows whatever binding state the server
     * returns.
     */
    public void refreshAfterUnbind(Boolean result) {
        activity.dismissLoadingDialog();
        activity.showSuccessToast("解绑成功");
        activity.loadAccountInfo(true);
    }
}
