/*
 * Shares the channel to WeChat through the fragment's dataLoader, using the stored party's share
 * title and summary, once partyDetails is set.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 分享点击监听器
 */
class WechatShareClickListener implements View.OnClickListener {
    final ChannelDetailCallback owner;

    WechatShareClickListener(ChannelDetailCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.owner.partyDetails != null) {
            String shareImage = owner.owner.partyDetails.wechatIconUrl;
            // vipLevel 0 shares wechatIconUrl; any other level shares weiboIconUrl.
            if (owner.owner.vipLevel != 0) {
                shareImage = owner.owner.partyDetails.weiboIconUrl;
            }
            // The link is the app link when it is not blank, else the plain link. The icon URL
            // gets a fixed processing query for a 320 by 320 fill-resized, sharpened JPEG.
            owner.owner.dataLoader.shareToWechat(owner.owner.partyDetails.shareTitle,
                    owner.owner.partyDetails.shareSummary,
                    HudongbaUtils.isNotBlank(owner.channel.getAppChannelUrl()) ?
                            owner.channel.getAppChannelUrl() : owner.channel.getChannelUrl(),
                    shareImage + "?x-oss-process=image/resize,m_fill,w_320,h_320,limit_0/auto-orient,0/sharpen,100/format,jpg", R.drawable.icon);
        }
    }
}
