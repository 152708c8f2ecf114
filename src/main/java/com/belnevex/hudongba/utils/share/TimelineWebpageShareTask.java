package com.belnevex.hudongba.utils.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.InputStream;
import java.net.URL;

// 分享网页到微信朋友圈（无默认图标）
class TimelineWebpageShareTask implements Runnable {
    /**
     * This task has no local icon to fall back on. If the download fails, the message goes out
     * without a thumbnail.
     */
    final WeChatShare owner;
    final String imageUrl;
    final String webpageUrl;
    final String title;
    final String description;

    TimelineWebpageShareTask(WeChatShare owner, String imageUrl, String webpageUrl, String title, String description) {
        this.owner = owner;
        this.imageUrl = imageUrl;
        this.webpageUrl = webpageUrl;
        this.title = title;
        this.description = description;
    }

    @Override
    public void run() {
        try {
            // A null imageUrl throws here; the outer catch then ends the share without sending
            // anything.
            boolean isFromNet = imageUrl.startsWith("http");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webpageUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            // When the download, decode or scaling fails, data stays null and no thumbnail is
            // sent.
            byte[] data = null;
            try (InputStream in = new URL(imageUrl).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in); // 设置缩略图
                // Failures here are dropped without logging, and data stays null.
                data = owner.buildSmallThumb(bitmap, isFromNet);
            } catch (Exception e) {
            }
            msg.thumbData = data;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = this.owner.makeTransactionId("shareapp");
            req.message = msg;
            // Reached only after shareWebpageToTimelineWithoutIcon has checked the timeline API
            // level.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            this.owner.api.sendReq(req);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
