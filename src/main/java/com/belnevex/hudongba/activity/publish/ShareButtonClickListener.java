package com.belnevex.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.ViewClickCallback;

/**
 * Every target returns early while shareData is null, and sets shareClicked before handing off.
 * Other view ids are ignored.
 */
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
                if (activity.shareData == null) {
                    return;
                }
                // Only Weibo, WeChat, Timeline and QQ show a loading dialog; SMS and copy-link do
                // not.
                activity.showLoadingDialog(true);
                activity.shareClicked = true;
                // Only Weibo passes the title through encodeEmoji together with the type title.
                activity.shareHelper.shareToWeibo(
                        activity.encodeEmoji(
                                activity.getTypeTitle(activity.activityType),
                                activity.shareData.shareTitle),
                        activity.shareData.shareSummary,
                        activity.shareData.shareWapUrl, activity.shareData.weiboIconUrl);
                break;
            case R.id.layout_share_wechat:
                // 微信好友
                if (activity.shareData == null) {
                    return;
                }
                activity.showLoadingDialog(true);
                activity.shareClicked = true;
                // The WeChat targets use shareWechatUrl; Weibo and QQ use shareWapUrl.
                activity.shareHelper.shareToWechat(
                        activity.shareData.shareTitle, activity.shareData.shareSummary,
                        activity.shareData.shareWechatUrl, activity.shareData.wechatIconUrl,
                        activity.getShareType(2));
                break;
            case R.id.layout_share_wechat_timeline:
                // 微信朋友圈
                if (activity.shareData == null) {
                    return;
                }
                activity.showLoadingDialog(true);
                activity.shareClicked = true;
                // Timeline uses getShareType(1) and its own icon, while friends use
                // getShareType(2).
                activity.shareHelper.shareToTimeline(
                        activity.shareData.shareTitle, activity.shareData.shareSummary,
                        activity.shareData.shareWechatUrl, activity.shareData.timelineIconUrl,
                        activity.getShareType(1));
                break;
            case R.id.layout_share_qq:
                // QQ好友
                if (activity.shareData == null) {
                    return;
                }
                activity.showLoadingDialog(true);
                activity.shareClicked = true;
                activity.shareHelper.shareToQQ(activity.shareData.shareTitle,
                        activity.shareData.shareSummary,
                        activity.shareData.shareWapUrl, activity.shareData.qqIconUrl);
                break;
            case R.id.layout_share_sms:
                // 短信
                if (activity.shareData == null) {
                    return;
                }
                activity.shareClicked = true;
                activity.shareHelper.shareToSms(activity.shareData.sendToSMS);
                break;
            case R.id.layout_copy_url:
                // 复制链接
                if (activity.shareData == null) {
                    return;
                }
                activity.shareClicked = true;
                activity.shareHelper.copyLink(activity.shareData.shareWapUrl);
                break;
        }
    }
}
