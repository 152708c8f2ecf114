/*
 * Asks the user to confirm deleting one channel. The fragment and channel are kept here so that
 * the DeleteConfirmListener built with this object can send the delete for that channel once the
 * user confirms.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import app.api.service.result.entity.ChannelDataEntity;

import com.belnevex.hudongba.utils.DialogUtils;

/**
 * 渠道删除点击监听器
 */
class ChannelDeleteClickListener implements View.OnClickListener {
    final SignUpChannelFragment owner;
    final ChannelDataEntity.DataChannelListBean channel;

    ChannelDeleteClickListener(SignUpChannelFragment owner, ChannelDataEntity.DataChannelListBean channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showDeleteChannelDialog(owner.getActivity(),
                "确定删除本渠道？", "渠道删除后，将不可恢复，您确定\n继续删除吗？",
                new DeleteConfirmListener(this));
    }
}
