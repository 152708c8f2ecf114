/*
 * Helpers for WeChat through its open SDK. They compress a bitmap to bytes, check whether WeChat
 * is installed and open a mini program by user name and page path. The page path constant is built
 * once from CopywriterConfig.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.belnevex.hudongba.utils.share.WeChatShare;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatHelper {
    /**
     * As a static final field it is read from CopywriterConfig only when the class first loads, so
     * later copywriter changes never reach it.
     */
    public static final String miniProgramPath = "views/commonPages/webview/webview?url=" + CopywriterConfig.getCopywriter("app_kfhm");

    /**
     * JPEG at quality 80 gives smaller, lossy output, while PNG ignores the quality value and
     * stays lossless. With recycle true the caller must not use source afterwards.
     */
    public static byte[] compressBitmap(Bitmap source, boolean recycle, boolean isJpg) {
        byte[] result_bytes;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (isJpg) {
            source.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        } else {
            source.compress(Bitmap.CompressFormat.PNG, 100, baos);
        }
        if (recycle) {
            source.recycle();
        }
        result_bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result_bytes;
    }

    public static boolean isWeChatInstalled(Context context) {
        IWXAPI api = new WeChatShare().registerApi(context);
        return api.isWXAppInstalled();
    }

    public static void launchMiniProgram(Context context, String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // Type 0 selects the release build of the mini program.
        req.miniprogramType = 0;
        api.sendReq(req);
    }
}
