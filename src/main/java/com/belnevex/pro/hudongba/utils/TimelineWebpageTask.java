package com.belnevex.pro.hudongba.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.net.URL;

/**
 * Timeline counterpart of SessionWebpageTask. It has no description field, so
 * shareWebpageToTimeline's content never reaches WeChat.
 */
class TimelineWebpageTask implements Runnable {
    final WeChatShare owner;
    final String thumbUrl;
    final String webpageUrl;
    final String title;


    TimelineWebpageTask(WeChatShare weChatShare, String thumbUrl, String webpageUrl, String title) {
        owner = weChatShare;
        this.thumbUrl = thumbUrl;
        this.webpageUrl = webpageUrl;
        this.title = title;
    }

    @Override
    public void run() {
        byte[] imgs = null;
        try {
            // A null thumbUrl throws here, and the outer catch drops the share without notice.
            boolean needCompress = thumbUrl.startsWith("http");
            WXWebpageObject localWXWebpageObject = new WXWebpageObject();
            localWXWebpageObject.webpageUrl = webpageUrl;
            WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
            localWXMediaMessage.title = title;
            // Timeline shares always carry an empty description.
            localWXMediaMessage.description = "";
            Bitmap bitmap;
            // The 32768-byte zeroed buffer is what gets sent if the thumbnail cannot be fetched or
            // decoded.
            imgs = new byte[32 * 1024];

            try {
                // Same URL rule as the session task: "@1e_1c_0o" URLs are used as is, others get
                // the 320x320 JPEG OSS query.
                if (thumbUrl.contains("@1e_1c_0o")) {
                    bitmap = BitmapFactory.decodeStream(new URL(thumbUrl).openStream());
                } else {
                    bitmap = BitmapFactory.decodeStream(new URL(thumbUrl + "?x-oss-process=image/resize,m_fill," + "w_320,h_320,limit_0" + "/auto-orient,0" + "/sharpen,100" + "/format,jpg").openStream());
                }
                imgs = owner.compressThumb(bitmap, needCompress);

            } catch (Exception e) {
                // keep the empty thumbnail buffer
            }
            localWXMediaMessage.thumbData = imgs;

            SendMessageToWX.Req localReq = new SendMessageToWX.Req();
            localReq.transaction = owner.buildTransaction("hudongba");
            localReq.message = localWXMediaMessage;
            localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
            owner.api.sendReq(localReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
