/*
 * Tracks a settings save on the ticket-code screen. A loading dialog is shown when the request
 * starts and is dismissed on a network error, a data error or success. Only success shows the
 * saved toast.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.hjq.toast.ToastUtils;

class SaveSettingCallback extends ResultCallbackAdapter<String> {

    final TicketCodeSettingActivity activity;

    SaveSettingCallback(TicketCodeSettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        this.activity.showLoadingDialog(true);
    }

    @Override
    public void onNetError(String errorDescription) {
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onComplete(String response) {
        onSaveSuccess(response);
    }

    public void onSaveSuccess(String response) {
        // The adapter's default completion handling runs before the dialog is dismissed and the
        // toast is shown.
        super.onComplete(response);
        this.activity.dismissLoadingDialog();
        ToastUtils.show("保存成功！");
    }
}
