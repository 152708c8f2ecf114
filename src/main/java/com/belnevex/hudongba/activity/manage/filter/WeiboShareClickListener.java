/*
 * Shares the channel to Weibo through the fragment's dataLoader, using the stored party's share
 * title and summary; a tap does nothing while partyDetails is null.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 分享点击监听器
 */
class WeiboShareClickListener implements View.OnClickListener {
    final ChannelDetailCallback owner;

    WeiboShareClickListener(ChannelDetailCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.owner.partyDetails != null) {
            String shareImage = owner.owner.partyDetails.wechatIconUrl;
            // Same icon choice as the WeChat share: wechatIconUrl for vipLevel 0, weiboIconUrl
            // otherwise.
            if (owner.owner.vipLevel != 0) {
                shareImage = owner.owner.partyDetails.weiboIconUrl;
            }
            // Same link choice and 320 by 320 image query as the WeChat share, without the
            // drawable argument.
            owner.owner.dataLoader.shareToWeibo(owner.owner.partyDetails.shareTitle,
                    owner.owner.partyDetails.shareSummary,
                    HudongbaUtils.isNotBlank(owner.channel.getAppChannelUrl()) ?
                            owner.channel.getAppChannelUrl() : owner.channel.getChannelUrl(),
                    shareImage + "?x-oss-process=image/resize,m_fill,w_320,h_320,limit_0/auto-orient,0/sharpen,100/format,jpg");
        }
    }
}
