/*
 * Reports Facebook photo-share results, started by ShareHelper.shareToFacebookUrl, to the helper's
 * mainHandler with the same codes as the link listener: 0 for success, 1 for cancel and 2 for
 * error. Each message carries the toast text that ShareResultHandler shows. Code 0 also triggers
 * the share report.
 */
package com.belnevex.hudongba.utils.share;

import android.os.Message;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.belnevex.hudongba.utils.HudongbaUtils;

/** Facebook图片分享结果回调 */
class FacebookShareListenerAlt implements FacebookCallback<Sharer.Result> {
    final ShareHelper shareHelper;
    FacebookShareListenerAlt(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }
    @Override
    public void onSuccess(Sharer.Result result) {
        // A success without a post id sends no message, so no toast or report follows it.
        if (!HudongbaUtils.isNullOrEmpty(result.getPostId())) {
            Message message = Message.obtain();
            message.what = 0;
            message.obj = "分享成功";
            shareHelper.mainHandler.sendMessage(message);
        }
    }
    @Override
    public void onCancel() {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = "取消分享";
        shareHelper.mainHandler.sendMessage(message);
    }
    @Override
    public void onError(FacebookException e) {
        Message message = Message.obtain();
        message.what = 2;
        message.obj = "分享失败";
        shareHelper.mainHandler.sendMessage(message);
    }
}
