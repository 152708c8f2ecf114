/*
 * Runs when the delete dialog is confirmed: it sends the fragment's entityId and the chosen
 * channel's id through DistributionInfoRequest, with DeleteCallback2 handling the reply.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import app.api.service.DistributionInfoRequest;

/**
 * 删除确认监听器
 */
class DeleteConfirmListener implements View.OnClickListener {
    final ChannelDeleteClickListener owner;

    DeleteConfirmListener(ChannelDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DistributionInfoRequest request = new DistributionInfoRequest();
        request.requestDistributionInfo(owner.owner.entityId,
                owner.channel.getChannelId(), new DeleteCallback2(this));
    }
}
