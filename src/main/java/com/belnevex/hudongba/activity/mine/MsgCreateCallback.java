/*
 * Reports the create request from MsgWriteNewActivity through the activity's dialogs. The loading
 * dialog opens when the connection starts and is dismissed on every outcome; then success shows a
 * "创建成功" tip, a data error shows the error dialog, and a network failure shows the retry-later
 * hint. The result string itself is not used.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class MsgCreateCallback extends ResultCallbackAdapter<String> {
    final MsgWriteNewActivity activity;

    MsgCreateCallback(MsgWriteNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(true);
    }

    @Override
    public void onComplete(String result) {
        showCreateSuccess(result);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    public void showCreateSuccess(String result) {
        activity.dismissLoadingDialog();
        activity.showSuccessTip("创建成功");
    }
}
