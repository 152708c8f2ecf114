/*
 * Receives the party details for the channel being shared and opens the share bottom sheet titled
 * with the activity's title. Each button gets its own listener; the WeChat, Weibo and invitation
 * listeners also keep the details entity. All of them reach the activity and shareUrl through this
 * callback.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.PartyDetailsCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;

class ShareCallback implements PartyDetailsCallback {
    final ChannelManageListActivity activity;
    final String shareUrl;

    ShareCallback(ChannelManageListActivity activity, String shareUrl) {
        this.activity = activity;
        this.shareUrl = shareUrl;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNetError(String msg) {
        DialogUtils.showErrorHintRes(activity, R.string.send_error_later, "我知道了");
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.showErrorDialog(error);
    }

    @Override
    public void onPartyDetails(ResultPartyDetailsEntity result) {
        // A null result ends here, with no dialog or message.
        if (result == null) {
            return;
        }
        //分享
        AppConfig.emojiTextMap.put(3, "管理邀请函");
        // The copy and QR listeners need only this callback, since they read the channel URLs from
        // the activity.
        DialogUtils.showShareBottomDialog(R.layout.share_dialog, "报名渠道：" + activity.title, activity,
                new WechatShareClickListener(this, result),
                new WeiboShareClickListener(this, result),
                new InvitationClickListener(this, result),
                new QrCodeClickListener(this),
                new CopyClickListener(this));
    }
}
