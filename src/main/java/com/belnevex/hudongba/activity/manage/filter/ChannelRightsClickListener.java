package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * 渠道权益点击监听器
 */
class ChannelRightsClickListener implements View.OnClickListener {
    /**
     * The fragment whose activity hosts the VIP dialog.
     */
    final SignUpChannelFragment owner;

    ChannelRightsClickListener(SignUpChannelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // These arguments match the channel-limit dialog in AddChannelCallback.
        DialogHelper.showOpenVipDialog(owner.getActivity(), 4, "2", "app_channel", "app_channel_rights",
                "app_channel_adviser", "app_channel_adviser_save", "app_channel_open", "app_channel_open_sales", "app_channel_rights_sales", null);
    }
}
