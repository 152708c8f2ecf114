/*
 * Downloads the image at imageUrl, decodes it and sends the full bitmap as an image message to
 * either a chat or the timeline, chosen by sceneType. Unlike the webpage tasks, a failed download
 * is not tolerated: the exception escapes the inner try and the outer catch prints it, so nothing
 * is sent.
 */
package com.belnevex.hudongba.utils.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.InputStream;
import java.net.URL;

// 分享网络图片到 朋友圈或者会话
class UrlImageShareTask implements Runnable {
    final WeChatShare owner;
    final String imageUrl;
    final int sceneType;

    UrlImageShareTask(WeChatShare owner, String imageUrl, int sceneType) {
        this.owner = owner;
        this.imageUrl = imageUrl;
        this.sceneType = sceneType;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap;
            try (InputStream in = new URL(imageUrl).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = owner.makeTransactionId("shareapp");
            req.message = msg;
            // sceneType 0 selects the chat scene; any other value, for example 1 or -1, selects
            // the timeline.
            if (sceneType == 0) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            owner.api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
