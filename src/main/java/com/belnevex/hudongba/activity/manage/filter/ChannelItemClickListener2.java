/*
 * Tapping a channel row hands that row's channel to the fragment's loadChannelDetail; the listener
 * keeps only the fragment and channel given to its constructor.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import app.api.service.result.entity.ChannelDataEntity;

/**
 * 渠道项点击监听器
 */
class ChannelItemClickListener2 implements View.OnClickListener {
    final SignUpChannelFragment owner;
    final ChannelDataEntity.DataChannelListBean channel;

    ChannelItemClickListener2(SignUpChannelFragment owner, ChannelDataEntity.DataChannelListBean channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        owner.loadChannelDetail(channel);
    }
}
