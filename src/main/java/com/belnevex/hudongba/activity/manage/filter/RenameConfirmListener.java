/*
 * Sends a channel's new name once the rename dialog is confirmed. It uses InfoDistributionService
 * with the fragment's entityId, the channel id and RenameCallback for the reply.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import app.api.service.InfoDistributionService;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 重命名确认监听器
 */
class RenameConfirmListener implements View.OnClickListener {
    final ChannelRenameClickListener owner;

    RenameConfirmListener(ChannelRenameClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // An empty name only shows a hint and sends nothing; the name is read again from
        // DialogUtils for the request.
        if (HudongbaUtils.isNullOrEmpty(DialogUtils.getNameInput())) {
            DialogUtils.showErrorHint(owner.owner.context, "请输入渠道名称", "我知道了");
            return;
        }
        InfoDistributionService service = new InfoDistributionService();
        service.requestDistribution(owner.owner.entityId,
                owner.channel.getChannelId(), DialogUtils.getNameInput(),
                new RenameCallback(this));
    }
}
