/*
 * Starts a share from the preview page for the tapped channel button, using the activity's
 * shareEntity and shareHelper. Each channel first returns early while shareEntity is null. It then
 * sets shareInProgress, which PreviewMessageHandler's 40044 branch reads to scroll to the top and
 * signal success instead of opening the share popup. Weibo, WeChat, Moments and QQ also show the
 * loading dialog; SMS and copy-link do not.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.ViewClickCallback;

class ShareButtonClickListener implements ViewClickCallback {
    final PublishPreviewActivity activity;

    ShareButtonClickListener(PublishPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_share_weibo:
                // 微博
                if (activity.shareEntity == null) {
                    // No dialog is shown and no flag is set here, so a tap before share data
                    // arrives has no effect.
                    return;
                }
                activity.showLoadingDialog(true);
                activity.shareInProgress = true;
                // Only Weibo passes the title through concatParams together with the type title.
                activity.shareHelper.shareToWeibo(
                        activity.concatParams(
                                activity.getTypeTitle(activity.activityType),
                                activity.shareEntity.shareTitle),
                        activity.shareEntity.shareSummary,
                        activity.shareEntity.shareWapUrl, activity.shareEntity.weiboIconUrl);
                break;
            case R.id.layout_share_wechat:
                // 微信好友
                if (activity.shareEntity == null) {
                    return;
                }
                activity.showLoadingDialog(true);
                activity.shareInProgress = true;
                // WeChat friends and Moments send shareWechatUrl, while Weibo, QQ and copy-link
                // use shareWapUrl. The last argument is getIconResource(2) here and
                // getIconResource(1) for Moments.
                activity.shareHelper.shareToWechat(
                        activity.shareEntity.shareTitle, activity.shareEntity.shareSummary,
                        activity.shareEntity.shareWechatUrl, activity.shareEntity.wechatIconUrl,
                        activity.getIconResource(2));
                break;
            case R.id.layout_share_wechat_timeline:
                // 微信朋友圈
                if (activity.shareEntity == null) {
                    return;
                }
                activity.showLoadingDialog(true);
                activity.shareInProgress = true;
                activity.shareHelper.shareToWechatMoments(
                        activity.shareEntity.shareTitle, activity.shareEntity.shareSummary,
                        activity.shareEntity.shareWechatUrl, activity.shareEntity.timelineIconUrl,
                        activity.getIconResource(1));
                break;
            case R.id.layout_share_qq:
                // QQ好友
                if (activity.shareEntity == null) {
                    return;
                }
                activity.showLoadingDialog(true);
                activity.shareInProgress = true;
                activity.shareHelper.shareToQq(activity.shareEntity.shareTitle,
                        activity.shareEntity.shareSummary,
                        activity.shareEntity.shareWapUrl, activity.shareEntity.qqIconUrl);
                break;
            case R.id.layout_share_sms:
                // 短信
                if (activity.shareEntity == null) {
                    return;
                }
                activity.shareInProgress = true;
                // SMS passes only sendToSMS, with no title, summary or link fields.
                activity.shareHelper.shareSms(activity.shareEntity.sendToSMS);
                break;
            case R.id.layout_copy_url:
                // 复制链接
                if (activity.shareEntity == null) {
                    return;
                }
                activity.shareInProgress = true;
                activity.shareHelper.copyUrl(activity.shareEntity.shareWapUrl);
                break;
        }
    }
}
