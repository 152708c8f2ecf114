/*
 * Copies the channel's link to the clipboard with a toast. The app link is chosen when it is not
 * blank and the plain channel link otherwise, the same choice the QR code and share listeners
 * make.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 复制链接点击监听器
 */
class CopyLinkClickListener implements View.OnClickListener {
    final ChannelDetailCallback owner;

    CopyLinkClickListener(ChannelDetailCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (HudongbaUtils.isNotBlank(owner.channel.getAppChannelUrl()))
            HudongbaUtils.copyToClipboardWithToast(owner.owner.context,
                    (CharSequence) owner.channel.getAppChannelUrl(), "已复制到粘贴板");
        else
            HudongbaUtils.copyToClipboardWithToast(owner.owner.context,
                    (CharSequence) owner.channel.getChannelUrl(), "已复制到粘贴板");
    }
}
