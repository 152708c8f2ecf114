/*
 * Runs the invite-a-friend share request for SettingActivity. A blocking loading dialog opens when
 * the request starts and is dismissed on every outcome. Network and data errors end in a toast,
 * and a loaded share entity opens the share dialog with an invite title.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ShareListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;

/**
 * 分享相关回调类
 */
class InviteShareCallback implements ShareListener {
    final SettingActivity activity;

    InviteShareCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        activity.dismissLoadingDialog();
        activity.showToast(entity.errorContext, 0);
    }

    @Override
    public void onShareLoaded(ShareEntity entity) {
        activity.dismissLoadingDialog();
        // Share info is set before the dialog opens, with the same app_set_share tag the dialog is
        // given.
        activity.shareHelper.setShareInfo("", "", "app_set_share");
        activity.showShareDialog(activity.rootView, entity, "", "app_set_share").setTitleText("邀请好友使用示例应用");
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }



}
