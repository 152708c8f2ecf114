/*
 * Finishes the VIP branch of copyLink. A short url returned by the server is copied and shown in a
 * dialog, while a data or network error copies and shows the original long link instead. In both
 * cases the dialog gets no upgrade text and no click handlers.
 */
package com.belnevex.hudongba.utils.share;

import android.view.Gravity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

class ShortLinkCallback extends ResultCallbackAdapter {
    final ShareHelper owner;
    final String shareLink;
    ShortLinkCallback(ShareHelper owner, String shareLink) {
        this.owner = owner;
        this.shareLink = shareLink;
    }
    @Override
    public void onComplete(Object o) {
        // The result object is cast to String and used as the short url.
        showLinkCopiedDialog((String) o);
    }
    @Override
    public void onDataError(ResultErrorEntity entity) {
        owner.copyToClipboard(shareLink);
        DialogUtils.showCopyUrlDialog(owner.activity, shareLink, "", "活动链接已复制", "我知道了", Gravity.CENTER, null, null);
    }
    @Override
    public void onNetError(String msg) {
        owner.copyToClipboard(shareLink);
        DialogUtils.showCopyUrlDialog(owner.activity, shareLink, "", "活动链接已复制", "我知道了", Gravity.CENTER, null, null);
    }
    public void showLinkCopiedDialog(String shortUrl) {
        owner.copyToClipboard(shortUrl);
        DialogUtils.showCopyUrlDialog(owner.activity, shortUrl, "", "活动链接已复制", "我知道了", Gravity.CENTER, null, null);
    }
    @Override
    public void onBeginConnect() {
    }
}
