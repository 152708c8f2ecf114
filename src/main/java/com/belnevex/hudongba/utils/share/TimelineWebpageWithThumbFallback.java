/*
 * Shares a webpage link to the WeChat timeline, building its thumbnail from a downloaded image and
 * swapping in a bundled drawable when that image fails to load or compresses too large. Errors
 * while fetching or scaling the remote image are swallowed so the fallback can run; errors
 * elsewhere, including in the fallback decode, are printed and the request is dropped.
 * shareWebpageToTimeline starts it on a new thread after checking the client's support level.
 */
package com.belnevex.hudongba.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.InputStream;
import java.net.URL;

// 分享网页到微信朋友圈（有默认图标）
class TimelineWebpageWithThumbFallback implements Runnable {
    final WeChatShare owner;
    final String imageUrl;
    final String webpageUrl;
    final String title;
    final String description;
    final Activity activity;
    final int thumbResId;

    TimelineWebpageWithThumbFallback(WeChatShare owner, String imageUrl, String webpageUrl, String title, String description, Activity activity, int thumbResId) {
        this.owner = owner;
        this.imageUrl = imageUrl;
        this.webpageUrl = webpageUrl;
        this.title = title;
        this.description = description;
        this.activity = activity;
        this.thumbResId = thumbResId;
    }

    @Override
    public void run() {
        try {
            boolean isFromNet = imageUrl.startsWith("http");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webpageUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            byte[] data = new byte[1];
            // 缩略图加载失败或过大时使用本地默认图标
            Bitmap bitmap = null;
            try (InputStream in = new URL(imageUrl).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
                // 设置缩略图
                data = this.owner.buildSmallThumb(bitmap, isFromNet);
            } catch (Exception e) {
            }
            // Example: a thumbnail that compresses to 40000 bytes is over 31744, so the drawable
            // replaces it; a null bitmap from a failed connection also lands here.
            if (null == bitmap || data.length > 31744) {
                bitmap = BitmapFactory.decodeResource(activity.getResources(), this.thumbResId);
                // The bundled drawable is passed with isFromNet false, whatever the imageUrl
                // prefix.
                data = this.owner.buildSmallThumb(bitmap, false);
            }
            msg.thumbData = data;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = this.owner.makeTransactionId("shareapp");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            this.owner.api.sendReq(req);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
