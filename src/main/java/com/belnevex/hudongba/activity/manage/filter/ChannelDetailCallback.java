/*
 * Receives the party details fetched for one channel, stores them on the fragment and opens the
 * share sheet. Each of its five listeners gets this object, and reads the fragment through owner
 * and the channel through channel.
 */
package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.callback.PartyDetailsCallback;
import app.api.service.result.entity.ChannelDataEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

/**
 * 渠道详情响应回调
 */
class ChannelDetailCallback implements PartyDetailsCallback {
    final SignUpChannelFragment owner;
    final ChannelDataEntity.DataChannelListBean channel;

    ChannelDetailCallback(SignUpChannelFragment owner, ChannelDataEntity.DataChannelListBean channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void onNetError(String str) {
        // Dialogs are shown only while the fragment is attached, since getActivity returns null
        // otherwise.
        if (owner.isAdded())
            DialogUtils.showErrorHintRes(owner.getActivity(), R.string.send_error_later, "我知道了");
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        if (owner.isAdded())
            owner.showErrorDialog(error);
    }

    @Override
    public void onPartyDetails(ResultPartyDetailsEntity detailsEntity) {
        if (detailsEntity == null)
            return;
        // Stored before the attach check, so the details are kept even when the sheet cannot be
        // shown; the share and invitation listeners read this field.
        owner.partyDetails = detailsEntity;

        if (!owner.isAdded())
            return;
        DialogUtils.showShareBottomDialog(R.layout.share_dialog, "报名渠道：" + channel.getChannelName(), owner.getActivity(),
                new WechatShareClickListener(this), new WeiboShareClickListener(this),
                new InvitationClickListener(this), new QrCodeClickListener2(this),
                new CopyLinkClickListener(this));
    }

    @Override
    public void onComplete() {
    }
}
