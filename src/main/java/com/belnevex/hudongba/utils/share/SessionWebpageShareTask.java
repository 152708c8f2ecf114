/*
 * Builds a webpage link message with title and description, tries to download the image at
 * imageUrl and shrink it to a 150x150 thumbnail, then sends the message to a WeChat chat through
 * the owner's api. Thumbnail failures are logged and tolerated, while a failure anywhere else,
 * such as a null imageUrl, is logged and stops the send.
 */
package com.belnevex.hudongba.utils.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.InputStream;
import java.net.URL;

// 分享网页到微信会话（无默认图标）
class SessionWebpageShareTask implements Runnable {
    /**
     * This task has no local icon to fall back on. If the download fails, the message goes out
     * without a thumbnail.
     */
    final WeChatShare owner;
    final String imageUrl;
    final String webpageUrl;
    final String title;
    final String description;

    SessionWebpageShareTask(WeChatShare owner, String imageUrl, String webpageUrl, String title, String description) {
        this.owner = owner;
        this.imageUrl = imageUrl;
        this.webpageUrl = webpageUrl;
        this.title = title;
        this.description = description;
    }

    @Override
    public void run() {
        try {
            // isFromNet is true for any "http" or "https" prefix and is only forwarded to the
            // compression helper; the stream below is opened through URL either way.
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
                data = owner.buildSmallThumb(bitmap, isFromNet);
                // The full-size decoded bitmap is recycled once the scaled copy has been
                // compressed, freeing its pixel memory.
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            msg.thumbData = data;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = this.owner.makeTransactionId("shareapp");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            this.owner.api.sendReq(req);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
