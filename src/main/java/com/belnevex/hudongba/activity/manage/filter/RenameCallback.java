/*
 * Handles the reply to a channel rename and reaches the fragment through owner.owner.owner, that
 * is RenameConfirmListener, then ChannelRenameClickListener, then the fragment. Success logs the
 * reply, confirms with a dialog and reloads the list with false, as a delete does.
 */
package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

/**
 * 重命名响应回调
 */
class RenameCallback extends ResultCallbackAdapter {
    final RenameConfirmListener owner;

    RenameCallback(RenameConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Object result) {
        // The result must be the reply as a String; another type throws ClassCastException.
        onRenameSuccess((String) result);
    }

    /**
     * The server's description is shown as it is; network failures show the send-later hint.
     */
    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(SignUpChannelFragment.TAG, "onDataError-add" + HudongbaUtils.toJson(error));
        DialogUtils.showErrorHint(owner.owner.owner.context, error.errorDescribe, "我知道了");
    }

    public void onRenameSuccess(String resultClass) {
        // The base adapter's onComplete gets the raw reply first.
        super.onComplete(resultClass);
        LogUtils.log(SignUpChannelFragment.TAG, "onComplete-add" + resultClass);
        DialogUtils.showErrorHint(owner.owner.owner.context, "修改成功", "我知道了");
        owner.owner.owner.requestChannels(false);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String error) {
        DialogUtils.showErrorHintRes(owner.owner.owner.context, R.string.send_error_later, "我知道了");
    }
}
