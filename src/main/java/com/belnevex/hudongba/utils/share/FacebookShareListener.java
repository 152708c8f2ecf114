/*
 * Turns Facebook link-share results into messages for the owning ShareHelper's mainHandler: code 0
 * with a success text, 1 on cancel and 2 on error. ShareResultHandler then shows the text as a
 * toast and closes the loading dialog. Only code 0 goes on to trigger the share report.
 */
package com.belnevex.hudongba.utils.share;

import android.os.Message;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.belnevex.hudongba.utils.HudongbaUtils;

/** Facebook链接分享结果回调 */
class FacebookShareListener implements FacebookCallback<Sharer.Result> {
    final ShareHelper shareHelper;
    FacebookShareListener(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }
    @Override
    public void onSuccess(Sharer.Result result) {
        // Only a non-null, non-empty post id produces a message; a success without one posts
        // nothing at all.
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
