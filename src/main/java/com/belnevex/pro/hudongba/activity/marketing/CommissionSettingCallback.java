/*
 * Drives the UI around the commission-setting request. It shows a loading dialog when the
 * connection starts. On each of the three outcomes it closes that dialog again and shows a toast.
 * Only success, routed from onComplete through onCommissionSet, also dismisses the activity's
 * dialog, so after either error that dialog stays open for another try.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

class CommissionSettingCallback extends ResultCallbackAdapter {

    final DistributionDetailActivity activity;

    CommissionSettingCallback(DistributionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onComplete(Object answer) {
        onCommissionSet((String) answer);
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        com.hjq.toast.ToastUtils.show("网络有异常，请重试");
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        activity.dismissLoadingDialog();
        com.hjq.toast.ToastUtils.show("佣金设置失败，请重试");
    }

    public void onCommissionSet(String s1) {
        super.onComplete(s1);
        activity.dismissLoadingDialog();
        com.hjq.toast.ToastUtils.show("佣金设置成功");
        // Closes the commission input dialog only after the loading dialog and toast, so the
        // amount stays editable until the server accepts it.
        activity.dialog.dismiss();
    }
}
