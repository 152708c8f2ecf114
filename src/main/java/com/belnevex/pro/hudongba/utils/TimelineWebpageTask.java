/*
 * Background job that shares a web link to the WeChat timeline. The description is always empty,
 * and any thumbnail failure is swallowed without logging. shareWebpageToTimeline starts it on a
 * new thread only after checking that the installed WeChat supports timeline sharing. Errors
 * outside the thumbnail step are printed and the share is dropped.
 */
package com.belnevex.pro.hudongba.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.InputStream;
import java.net.URL;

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
            // http and https thumbnails become JPEG at quality 80; any other thumbnail becomes
            // PNG.
            boolean needCompress = thumbUrl.startsWith("http");
            WXWebpageObject localWXWebpageObject = new WXWebpageObject();
            localWXWebpageObject.webpageUrl = webpageUrl;
            WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
            localWXMediaMessage.title = title;
            localWXMediaMessage.description = "";
            Bitmap bitmap;
            // imgs stays null, and no thumbnail is sent, if the thumbnail cannot be fetched or
            // decoded.

            try {
                URL url;
                // URLs containing this marker are used as given; others get a resize query for a
                // 320x320 sharpened JPEG.
                if (thumbUrl.contains("@1e_1c_0o")) {
                    url = new URL(thumbUrl);
                } else {
                    url = new URL(thumbUrl + "?x-oss-process=image/resize,m_fill," + "w_320,h_320,limit_0" + "/auto-orient,0" + "/sharpen,100" + "/format,jpg");
                }
                try (InputStream in = url.openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                // compressThumb throws on a null bitmap, which happens when the data cannot be
                // decoded; the catch below absorbs it.
                imgs = owner.compressThumb(bitmap, needCompress);

            } catch (Exception e) {
                // imgs stays null
            }
            localWXMediaMessage.thumbData = imgs;

            SendMessageToWX.Req localReq = new SendMessageToWX.Req();
            localReq.transaction = owner.buildTransaction("hudongba");
            localReq.message = localWXMediaMessage;
            // WXSceneTimeline posts to the timeline instead of a chat.
            localReq.scene = SendMessageToWX.Req.WXSceneTimeline;
            owner.api.sendReq(localReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
