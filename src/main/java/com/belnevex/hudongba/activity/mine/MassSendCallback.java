/*
 * Wraps an SMS send request from FansManageActivity. It shows the loading dialog on start and
 * dismisses it on every outcome. Data errors show an error dialog and network errors a retry-later
 * hint. On success, the returned string, the original MassSendSmsEntity and the showResult flag
 * are passed to openWriteSms.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.MassSendSmsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

/**
 * 发短信接口回调处理类
 */
class MassSendCallback extends ResultCallbackAdapter {
    final FansManageActivity activity;
    /**
     * The request entity and flag are held from construction so the success path can hand them
     * back unchanged.
     */
    final MassSendSmsEntity entity;
    final boolean showResult;

    MassSendCallback(FansManageActivity activity, MassSendSmsEntity entity, boolean showResult) {
        this.activity = activity;
        this.entity = entity;
        this.showResult = showResult;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String msg) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onComplete(final Object data) {
        onSendSuccess((String) data);
    }

    public void onSendSuccess(String data) {
        activity.dismissLoadingDialog();
        activity.openWriteSms(data, entity, showResult);
    }
}
