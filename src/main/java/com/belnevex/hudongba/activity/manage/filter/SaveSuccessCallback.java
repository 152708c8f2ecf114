/*
 * Reports the result of a save from the edit fragment. Success dismisses the loading dialog and
 * shows a "保存成功！" toast through ToastUtils.
 */
package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

/**
 * Errors dismiss the loading dialog and show why the save failed.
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
        fragment.showErrorDialog(errorListener);
    }

    @Override
    public void onNetError(String errorInfo) {
        fragment.dismissLoadingDialog();
        // 0 is the value of Toast.LENGTH_SHORT.
        fragment.showToast(R.string.send_error_later, 0);
    }

    public void onSaveSuccess(String result) {
        // The base class's onComplete runs first with the same result. onBeginConnect does
        // nothing, so the loading dialog dismissed here is not opened by this callback.
        super.onComplete(result);
        fragment.dismissLoadingDialog();
        com.hjq.toast.ToastUtils.show("保存成功！");
    }
}
