/*
 * Opens ChannelManageListActivity for one channel. The fragment's fromWhere, entity id, info type
 * and title height, plus the channel's position, name and both of its links, are passed as extras.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.content.Intent;
import android.view.View;

import app.api.service.result.entity.ChannelDataEntity;

import com.belnevex.hudongba.activity.manage.ChannelManageListActivity;

/**
 * 渠道管理点击监听器
 */
class OpenChannelManageClickListener implements View.OnClickListener {
    final SignUpChannelFragment owner;
    final ChannelDataEntity.DataChannelListBean channel;

    OpenChannelManageClickListener(SignUpChannelFragment owner, ChannelDataEntity.DataChannelListBean channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        Intent channelIntent = new Intent(owner.context, ChannelManageListActivity.class);
        channelIntent.putExtra("fromWhere", owner.fromWhere);
        channelIntent.putExtra("mInfoId", owner.entityId);
        channelIntent.putExtra("mInfoType", owner.infoType);
        channelIntent.putExtra("titleHeight", owner.titleHeight);
        // Both links go through unchanged; no choice between them is made here.
        channelIntent.putExtra("pos", channel.getPos());
        channelIntent.putExtra("title", channel.getChannelName());
        channelIntent.putExtra("channelUrl", channel.getChannelUrl());
        channelIntent.putExtra("appChannelUrl", channel.getAppChannelUrl());
        // Started through the fragment, which must still be attached to its activity for this call
        // to work.
        owner.startActivity(channelIntent);
    }
}
