/*
 * Handles the server reply to an add-channel request and reaches the screen through owner.owner,
 * the ChannelAddClickListener's own owner. A success reloads the channel list passing true. A data
 * error coded 84010, or whose description names the channel limit, shows a toast plus the
 * membership dialog; any other data error shows the server's description, and a network failure
 * shows the send-later hint.
 */
package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * 新增渠道响应回调
 */
class AddChannelCallback extends ResultCallbackAdapter {
    final ChannelAddClickListener owner;

    AddChannelCallback(ChannelAddClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Object result) {
        // The result must be a String, the raw reply text; any other type throws
        // ClassCastException here.
        onAddSuccess((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(SignUpChannelFragment.TAG, "onDataError-add" + HudongbaUtils.toJson(error));
        // The code is tested first, so errorDescribe is only read when the code is not 84010.
        if ("84010".equals(error.errorCode) || error.errorDescribe.contains("渠道超过限制")) {
            ToastUtils.showCenterToast(owner.owner.getActivity(), "报名渠道数量已达上限，请开通钻石会员解锁更多渠道数量");
            DialogHelper.showOpenVipDialog(owner.owner.getActivity(), 4, "2", "app_channel", "app_channel_rights",
                    "app_channel_adviser", "app_channel_adviser_save", "app_channel_open", "app_channel_open_sales", "app_channel_rights_sales", null);
        } else {
            DialogUtils.showErrorHint(owner.owner.context, error.errorDescribe, "我知道了");
        }
    }

    public void onAddSuccess(String resultClass) {
        super.onComplete(resultClass);
        LogUtils.log(SignUpChannelFragment.TAG, "onComplete-add" + resultClass);
        DialogUtils.showErrorHint(owner.owner.context, "添加成功", "我知道了");
        // Passes true here, while rename and delete reload with false.
        owner.owner.requestChannels(true);
    }

    /**
     * Nothing is shown when connecting; a network failure shows the send-later hint.
     */
    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String error) {
        DialogUtils.showErrorHintRes(owner.owner.context, R.string.send_error_later, "我知道了");
    }
}
