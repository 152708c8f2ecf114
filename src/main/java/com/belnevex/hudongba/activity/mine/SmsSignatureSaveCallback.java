/*
 * Handles the save-signature request: a loading dialog is shown on start and dismissed on every
 * outcome. On success the raw response goes to the base adapter, a centered toast confirms the
 * save, and the activity is finished. A data error shows an error dialog. A network error only
 * dismisses the dialog and keeps the screen open.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.ToastUtils;

/**
 * 保存自定义签名的回调
 */
class SmsSignatureSaveCallback extends ResultCallbackAdapter {

    final CustomSMSSignatureActivity activity;

    SmsSignatureSaveCallback(CustomSMSSignatureActivity activity){
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {

        onSaveSuccess((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {

        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onBeginConnect() {

        activity.showLoadingDialog(true);
    }

    @Override
    public void onNetError(String errorMsg) {

        activity.dismissLoadingDialog();
    }

    public void onSaveSuccess(String result){
        super.onComplete(result);
        activity.dismissLoadingDialog();

        ToastUtils.showCenterToast(activity, "保存自定义签名成功");

        activity.finish();
    }
}
