/*
 * Resumes a Weibo share after authorization: code 6006, the helper's weiboAuthCode, calls
 * doWeiboShare with the arguments WeiboAuthCallback stored, and other codes are ignored.
 */
package com.belnevex.hudongba.utils.share;

import android.os.Handler;
import android.os.Message;

class WeiboAuthHandler extends Handler {
    final ShareHelper shareHelper;
    WeiboAuthHandler(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6006:
                shareHelper.doWeiboShare(shareHelper.shareTitle, shareHelper.shareSummary, shareHelper.shareUrl, shareHelper.shareIconUrl);
                break;
        }
    }
}
