/*
 * Shares the party to Weibo through resultHelper with the title, summary, share URL and a 320 by
 * 320 processed icon URL. Unlike the WeChat share, it passes no app icon resource.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.R;

class WeiboShareClickListener implements View.OnClickListener {
    final ShareCallback parent;
    final ResultPartyDetailsEntity entity;

    WeiboShareClickListener(ShareCallback parent, ResultPartyDetailsEntity entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (entity != null) {
            String s = entity.wechatIconUrl;
            // The icon choice matches the WeChat share: the WeChat icon URL unless maxCount is
            // non-zero.
            if (parent.activity.maxCount != 0) {
                s = entity.weiboIconUrl;
            }
            parent.activity.resultHelper.shareToWeibo(entity.shareTitle,
                    entity.shareSummary, parent.shareUrl,
                    s + "?x-oss-process=image/resize,m_fill,w_320,h_320,limit_0/auto-orient,0/sharpen,100/format,jpg");
        }

    }
}
