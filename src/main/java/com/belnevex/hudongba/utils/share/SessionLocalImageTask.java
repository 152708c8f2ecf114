/*
 * Decodes an image file from a local path into a bitmap, wraps it as an image message and sends it
 * to a WeChat chat through the owner's registered api on whatever thread runs it; any exception is
 * printed and nothing is sent.
 */
package com.belnevex.hudongba.utils.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

// 分享本地图片到会话
class SessionLocalImageTask implements Runnable {
    final WeChatShare owner;
    final String filePath;

    SessionLocalImageTask(WeChatShare owner, String filePath) {
        this.owner = owner;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        try {
            // The whole file is decoded.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            // The image object is built from the full decoded bitmap, with no thumbnail or scaling
            // step here.
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = this.owner.makeTransactionId("shareapp");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            this.owner.api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
