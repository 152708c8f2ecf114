/*
 * Shares the party to WeChat through the activity's resultHelper. It passes the entity's title and
 * summary, the share URL, a processed icon URL and the app icon resource.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.R;

class WechatShareClickListener implements View.OnClickListener {
    final ShareCallback parent;
    final ResultPartyDetailsEntity entity;

    WechatShareClickListener(ShareCallback parent, ResultPartyDetailsEntity entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (entity != null) {
            String s = entity.wechatIconUrl;
            // A non-zero maxCount swaps in the Weibo icon URL. The suffix asks for a 320 by 320
            // fill-cropped, sharpened JPEG.
            if (parent.activity.maxCount != 0) {
                s = entity.weiboIconUrl;
            }
            parent.activity.resultHelper.shareToWechat(entity.shareTitle, entity.shareSummary,
                    parent.shareUrl,
                    s + "?x-oss-process=image/resize,m_fill,w_320,h_320,limit_0/auto-orient,0/sharpen,100/format,jpg",
                    R.drawable.icon);
        }
    }
}
