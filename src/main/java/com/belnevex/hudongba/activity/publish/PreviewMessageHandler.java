/*
 * Routes numbered messages from the preview page, its web content and helper tasks to actions on
 * PublishPreviewActivity: toggling the skip button, opening the comment box or keyboard, sharing,
 * saving images and calling back into page scripts. Messages run on the looper of the thread that
 * created this handler, because the no-argument Handler constructor binds to it. SaveImageCallback
 * posts 40024 or 40022 here, and ShareButtonClickListener sets the shareInProgress flag that 40044
 * reads.
 */
package com.belnevex.hudongba.activity.publish;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.belnevex.hudongba.utils.FileUtils2;
import app.api.config.ApiConfig;

class PreviewMessageHandler extends Handler {
    final PublishPreviewActivity activity;

    PreviewMessageHandler(PublishPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 40045:
                // obj must look like "a#b". The part before '#' goes to saveImage unchanged and
                // the part after is appended to ApiConfig.webRealm; for example "k#/c.png" gives
                // saveImage("k", webRealm + "/c.png"). Without a '#', cover[1] is out of bounds
                // and throws.
                String[] cover = ((String) msg.obj).split("\\#");
                String coverUrl = ApiConfig.webRealm + cover[1];
                activity.saveImage(cover[0], coverUrl);
                break;
            case 40042:
                activity.skipButton.setVisibility(View.VISIBLE);
                break;
            case 40043:
                activity.skipButton.setVisibility(View.GONE);
                break;
            case 40044:
                // After a share the page is scrolled to the top and told the share succeeded (posted
                // 10 ms later rather than run here); otherwise the share popup opens.
                if (activity.shareInProgress) {
                    // 延迟回到顶部
                    postDelayed(new ScrollToTopRunnable(this), 10);
                } else {
                    activity.initNetMonitor();
                }
                break;
            case 40041:
                // Opens the comment box, as WebDetailsActivity does for the same code.
                activity.openCommentBox(activity.activityId, activity.activityType,
                        activity.shareImageUrl, activity.shareCoverUrl, activity.shareSceneId);
                break;
            case 40028:
                activity.showSoftKeyboard(activity.commentInput);
                break;
            case 40040:
                // The link is kept on the activity because SaveQrImageRunnable builds its file
                // name from it; it is shown as the title only when fromPage is "publishPreview".
                String shareLink = (String) msg.obj;
                activity.shareLink = shareLink;
                if ("publishPreview".equals(activity.fromPage)) {
                    activity.titleView.setText(shareLink);
                }
                break;
            case 40022:
                // An obj of "1" notifies the _qr script object; any other value, null included,
                // notifies _joinQr. SaveImageCallback sends its shareType here when a save fails.
                if ("1".equals((String) msg.obj)) {
                    activity.webView.loadUrl("javascript:_qr._ok()");
                } else {
                    activity.webView.loadUrl("javascript:_joinQr._ok()");
                }
                break;
            case 1010:
                // obj names the share channel ("timeline", "wechat", "qq", "weibo", "sms", "copy").
                String flag = (String) msg.obj;
                activity.share(flag);
                break;
            case 40024:
                String result = (String) msg.obj;
                // 图片保存成功
                activity.showToast("图片已保存到相册", Toast.LENGTH_SHORT);
                // The same "1" rule as in 40022 picks which script object hears about the
                // successful save.
                if ("1".equals(result)) {
                    activity.webView.loadUrl("javascript:_qr._ok()");
                } else {
                    activity.webView.loadUrl("javascript:_joinQr._ok()");
                }
                // savedPath was set by SaveQrImageRunnable before the download started, so the
                // media scan targets the file just written.
                FileUtils2.scanMediaFile(activity.context, activity.savedPath);
                break;
            // Accepted with no action.
            case 40023:
                break;
        }
    }
}
