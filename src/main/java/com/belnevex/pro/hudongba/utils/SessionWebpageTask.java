/*
 * Background job that shares a web link to a WeChat chat. It builds a webpage message with title
 * and description, tries to download and shrink a thumbnail, and sends the request through the
 * owning WeChatShare's api. shareWebpageToSession runs it on a new thread because the thumbnail
 * fetch is a blocking network read. Any failure outside the thumbnail step, including a null
 * thumbUrl, is printed and the share is dropped.
 */
package com.belnevex.pro.hudongba.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.InputStream;
import java.net.URL;

class SessionWebpageTask implements Runnable {
    final WeChatShare owner;
    final String thumbUrl;
    final String webpageUrl;
    final String title;
    final String description;


    SessionWebpageTask(WeChatShare weChatShare, String thumbUrl, String webpageUrl, String title, String description) {
        owner = weChatShare;
        this.thumbUrl = thumbUrl;
        this.webpageUrl = webpageUrl;
        this.title = title;
        this.description = description;
    }

    @Override
    public void run() {
        byte[] imgs = null;
        try {
            // http and https thumbnails are encoded as JPEG at quality 80 by bitmapToBytes; any
            // other thumbnail is encoded as lossless PNG.
            boolean needCompress = thumbUrl.startsWith("http");
            WXWebpageObject localWXWebpageObject = new WXWebpageObject();
            localWXWebpageObject.webpageUrl = webpageUrl;
            WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
            localWXMediaMessage.title = title;
            localWXMediaMessage.description = description;
            Bitmap bitmap;
            // imgs stays null, and no thumbnail is sent, if the thumbnail cannot be fetched or
            // decoded.

            try {
                URL url;
                // URLs containing this marker are fetched as given. Any other URL gets a query
                // appended asking for a 320x320 filled, sharpened JPEG.
                if (thumbUrl.contains("@1e_1c_0o")) {
                    url = new URL(thumbUrl);
                } else {
                    url = new URL(thumbUrl + "?x-oss-process=image/resize,m_fill," + "w_320,h_320,limit_0" + "/auto-orient,0" + "/sharpen,100" + "/format,jpg");
                }
                // try-with-resources closes the stream even if decoding throws.
                try (InputStream in = url.openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                // decodeStream returns null for undecodable data. compressThumb then throws, and
                // imgs stays null.
                imgs = owner.compressThumb(bitmap, needCompress);

            } catch (Exception e) {
                e.printStackTrace();
            }
            localWXMediaMessage.thumbData = imgs;

            SendMessageToWX.Req localReq = new SendMessageToWX.Req();
            // The transaction id is "hudongba" followed by the current time in milliseconds.
            localReq.transaction = owner.buildTransaction("hudongba");
            localReq.message = localWXMediaMessage;
            // WXSceneSession sends the link to a chat, not to the timeline.
            localReq.scene = SendMessageToWX.Req.WXSceneSession;
            owner.api.sendReq(localReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
