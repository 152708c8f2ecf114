/*
 * Handles the confirm tap in the new-channel dialog that SignUpChannelFragment opens, sending the
 * typed channel name to the server.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import app.api.service.InfoDistributionService;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

class ChannelAddClickListener implements View.OnClickListener {
    final SignUpChannelFragment owner;

    ChannelAddClickListener(SignUpChannelFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // A blank name shows an error hint and sends nothing. Otherwise the input is read a second
        // time and sent with the owner's entityId and an empty second argument.
        if (HudongbaUtils.isNullOrEmpty(DialogUtils.getNameInput())) {
            DialogUtils.showErrorHint(
                    owner.context, "请输入渠道名称", "我知道了");
            return;
        }

        new InfoDistributionService().requestDistribution(owner.entityId, "",
                DialogUtils.getNameInput(),
                new AddChannelCallback(this));
    }
}
