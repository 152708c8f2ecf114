package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import app.api.service.result.entity.ChannelDataEntity;

import com.belnevex.hudongba.utils.DialogUtils;

/**
 * 渠道重命名点击监听器
 */
class ChannelRenameClickListener implements View.OnClickListener {
    /**
     * The fragment that hosts the rename dialog.
     */
    final SignUpChannelFragment owner;
    /**
     * The channel whose current name fills the dialog.
     */
    final ChannelDataEntity.DataChannelListBean channel;

    ChannelRenameClickListener(SignUpChannelFragment owner, ChannelDataEntity.DataChannelListBean channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        // Confirming the dialog is handled by RenameConfirmListener.
        DialogUtils.showNewChannelDialog(owner.getActivity(), "1", 0,
                "修改渠道名称", channel.getChannelName(), "",
                new RenameConfirmListener(this), null);
    }
}
