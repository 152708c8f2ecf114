/*
 * Surrounds a save request of TicketCodeSettingForProActivity with a loading dialog. The dialog is
 * shown when the request begins and dismissed on success, on a data error and on a network error.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

class TicketCodeForProSaveCallback extends ResultCallbackAdapter {

    TicketCodeForProSaveCallback(TicketCodeSettingForProActivity activity) {
        this.activity = activity;
    }

    private final TicketCodeSettingForProActivity activity;

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(true);
    }

    @Override
    public void onComplete(Object object) {
        String jsonResult = (String) object;
        onSaveSuccess(jsonResult);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // Errors close the dialog without showing any message; the "保存成功！" toast appears only
        // after a successful save.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String msg) {
        activity.dismissLoadingDialog();
    }

    public void onSaveSuccess(String jsonResult) {
        super.onComplete(jsonResult);
        activity.dismissLoadingDialog();
        com.hjq.toast.ToastUtils.show("保存成功！");
    }
}
