package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * Errors only dismiss the loading dialog; no message is shown.
 */
class SaveSuccessCallback extends ResultCallbackAdapter {

    final PartyEditFragment fragment;

    SaveSuccessCallback(PartyEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object object) {
        onSaveSuccess((String) object);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity errorListener) {
        fragment.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String errorInfo) {
        fragment.dismissLoadingDialog();
    }

    public void onSaveSuccess(String result) {
        // super.onComplete runs before the dialog is dismissed and the toast is shown.
        super.onComplete(result);
        fragment.dismissLoadingDialog();
        com.hjq.toast.j.a("保存成功！");
    }
}
