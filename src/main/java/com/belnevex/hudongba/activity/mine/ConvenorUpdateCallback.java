/*
 * Completes an edit of convenor information. A loading dialog covers the request. On success the
 * dialog closes, a centred toast confirms, an "updata_convenor" broadcast is sent and the details
 * are reloaded, while the error paths only dismiss the dialog.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.ToastUtils;

/**
 * 修改召集人信息回调接口
 */
class ConvenorUpdateCallback extends ResultCallbackAdapter {
    final ConvenorDetailsActivity activity;  //UI界面

    ConvenorUpdateCallback(ConvenorDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onComplete(Object json) {
        handleUpdateSuccess((String) json);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(true);
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String msg) {
        activity.dismissLoadingDialog();
    }

    public void handleUpdateSuccess(String json) {
        super.onComplete(json);
        activity.dismissLoadingDialog();
        ToastUtils.showCenterToast(activity, "修改成功");
        // This action is the one ConvenorUpdateReceiver checks for, and on it that receiver
        // reloads the convenor list from page 1.
        activity.sendBroadcast(new Intent("updata_convenor"));
        activity.loadDetails();
    }

}
