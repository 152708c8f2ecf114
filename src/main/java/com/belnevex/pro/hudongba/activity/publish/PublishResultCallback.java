/*
 * Tracks the form editor's save request: a loading dialog shows while connecting, success closes
 * it and leaves the screen with finishAnimRightOut, a data error shows its text in a toast, and a
 * network error only closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.ToastUtils;

/**
 * 表单处理结果回调
 */
class PublishResultCallback extends ResultCallbackAdapter {

    /**
     * 外部模块的实例
     */
    final CreationFormPartyActivity activity;

    PublishResultCallback(CreationFormPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object data) {
        String result = (String) data;
        onSaveSuccess(result);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        ToastUtils.showToast(activity.activity,errorEntity.errorContext);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();
    }

    public void onSaveSuccess(String result) {
        activity.dismissLoadingDialog();
        // The screen closes only on success, so after an error the user stays in the editor with
        // the input intact.
        activity.finishAnimRightOut();
    }
}
