/*
 * Handles the reply to a channel delete and reaches the fragment through owner.owner.owner, that
 * is DeleteConfirmListener, then ChannelDeleteClickListener, then the fragment. Success confirms
 * with a dialog and reloads the list. A data error shows the server's description, and the start
 * of the connection shows nothing.
 */
package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.LogUtils;

/**
 * 删除响应回调
 */
class DeleteCallback2 extends ResultCallbackAdapter {
    final DeleteConfirmListener owner;

    DeleteCallback2(DeleteConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Object result) {
        onDeleteSuccess((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(SignUpChannelFragment.TAG, "onDataError-delete");
        DialogUtils.showErrorHint(owner.owner.owner.context, error.errorDescribe, "我知道了");
    }

    public void onDeleteSuccess(String resultClass) {
        // The base adapter's onComplete gets the raw reply before the dialog and reload.
        super.onComplete(resultClass);
        LogUtils.log(SignUpChannelFragment.TAG, "onComplete-delete");
        DialogUtils.showErrorHint(owner.owner.owner.context, "删除成功", "我知道了");
        // Reloads with false, where an added channel reloads with true.
        owner.owner.owner.requestChannels(false);
    }

    @Override
    public void onBeginConnect() {
    }

    /**
     * Network failures show the send-later hint.
     */
    @Override
    public void onNetError(String error) {
        LogUtils.log(SignUpChannelFragment.TAG, "onNetError-delete");
        DialogUtils.showErrorHintRes(owner.owner.owner.context, R.string.send_error_later, "我知道了");
    }
}
