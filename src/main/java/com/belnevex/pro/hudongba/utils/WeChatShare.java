/*
 * Wraps the WeChat open SDK for payment and for sharing links and images to a chat or the
 * timeline. register must run first: it creates and registers the IWXAPI that every other method
 * uses. SessionWebpageTask and TimelineWebpageTask, which the link shares start, also send through
 * it. Link shares run on a new thread so the thumbnail download stays off the caller's thread,
 * while image shares send at once. Each share checks that WeChat is installed, and timeline shares
 * also check TIMELINE_SUPPORTED_VERSION, showing a toast when a check fails.
 */
package com.belnevex.pro.hudongba.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.belnevex.hudongba.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatShare {

    /**
     * Package-private so the share tasks can send through it. It stays null until register is
     * called.
     */
    IWXAPI api;
    private Context appContext;

    // 用于分享
    public IWXAPI register(Context context) {
        appContext = context.getApplicationContext();
        // The third argument turns on the SDK's app signature check.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        return api;
    }

    // 判断是否安装微信
    public boolean isInstalled() {
        // Throws a NullPointerException if register has not been called.
        return api.isWXAppInstalled();
    }


    /**
     * Thumbnails are scaled to exactly 150x150, regardless of the source aspect ratio.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Minimum getWXAppSupportAPI() value for timeline sharing. shareImage requires it only for
     * the timeline scene.
     */
    public static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    /**
     * 微信支付
     * appId 应用ID
     * prepayId 预支付订单ID
     * partnerId 商户ID
     * nonceStr 随机字符串
     * packageValue 扩展字段
     * timeStamp 时间戳
     * sign 签名
     */
    public void pay(String appId, String sign, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp) {
        // The parameter order differs from the assignment order here: sign is the second argument,
        // before partnerId.
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        // The request is handed to WeChat, and sendReq's boolean result is ignored.
        api.sendReq(req);
    }

    /**
     * 分享连接到微信好友会话Scene 0 微信朋友
     * title 标题
     * content 内容
     * url 链接
     * img 显示图片
     */
    public void shareWebpageToSession(Activity context, final String title, final String content, final String url, final String img) {
        if (api.isWXAppInstalled()) {
            // Each share starts its own unpooled thread.
            new Thread(new SessionWebpageTask(this, img, url, title, content)).start();
        } else {
            ToastUtils.showToast(context, "请先安装微信客户端");
        }
    }

    /**
     * 分享链接到微信朋友圈Scene 1信朋友圈
     * title 标题
     * content 内容（未使用）
     * url 链接
     * img 显示图片
     */
    public void shareWebpageToTimeline(Activity context, final String title, final String content, final String url, final String img) {
        if (api.isWXAppInstalled()) {
            if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
                new Thread(new TimelineWebpageTask(this, img, url, title)).start();

            } else {
                ToastUtils.showToast(context, "当前微信版本不支持分享到微信朋友圈");
            }
        } else {
            ToastUtils.showToast(context, "请先安装微信客户端");
        }
    }

    /**
     * 分享bitmap到微信好友会话Scene 0 微信朋友
     * Scene 1信朋友圈
     */
    public void shareImage(Activity context, Bitmap bitmap, int Scene) {
        if (api.isWXAppInstalled()) {
            // Scene 0 skips the version check. Any other Scene value is treated as the timeline
            // and needs the supported API level.
            if (Scene == 0 || api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
                WXImageObject imageData = new WXImageObject(bitmap);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageData;
                Bitmap realscreenBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                // The caller's bitmap is recycled once WXImageObject has been built from it, so
                // callers must not use it afterwards.
                bitmap.recycle();
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("hudongba");
                req.message = msg;
                // 默认为微信朋友
                if (Scene == 0) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }

                api.sendReq(req);
            } else {
                ToastUtils.showToast(context, "当前微信版本不支持分享到微信朋友圈");
            }
        } else {
            ToastUtils.showToast(context, "请先安装微信客户端");
        }
    }

    String buildTransaction(final String type) {
        // For example, "hudongba" becomes "hudongba" followed by the millisecond timestamp digits.
        // A null type gives the timestamp alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    final byte[] compressThumb(Bitmap bitmap, boolean needCompress) {
        // A null bitmap throws here, which the share tasks catch. The source bitmap is recycled
        // once the scaled copy exists.
        Bitmap realscreenBitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        bitmap.recycle();
        return bitmapToBytes(realscreenBitmap, true, needCompress);
    }

    /**
     * needCompress chooses JPEG at quality 80. Otherwise the bitmap is encoded as PNG, for which
     * the quality value is ignored.
     */
    public static byte[] bitmapToBytes(Bitmap bm, boolean needRecycle, boolean needCompress) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (needCompress) {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        } else {
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        }
        if (needRecycle) {
            // Recycling after compress is possible because the encoded bytes are already in the
            // stream.
            bm.recycle();
        }
        byte[] result = baos.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the bytes were already taken.
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

}
