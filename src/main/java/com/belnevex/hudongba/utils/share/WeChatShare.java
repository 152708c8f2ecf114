/*
 * Wraps the WeChat OpenSDK api for login and for sharing webpages, images and mini programs.
 * registerApi must run first, since it creates the api object and stores the application context
 * that the refusal toasts use. Each public share method checks that the client is installed, and
 * shareWebpageToTimeline, shareLocalImageToTimeline and shareWebpageToTimelineWithoutIcon also
 * check its support level; the work then moves to a new thread running a task that builds the
 * message and calls back into makeTransactionId, buildSmallThumb and api. When a check fails, the
 * registered DismissListener is told and a toast is shown instead.
 */
package com.belnevex.hudongba.utils.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.WeChatHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 分享到微信
 */
public class WeChatShare {
    private Context context;
    /**
     * Package-private so the task classes can call sendReq on it; null until registerApi runs, so
     * any share or login before that throws.
     */
    IWXAPI api;
    /**
     * Optional; only the refusal branches call it, and a null listener is skipped.
     */
    private DismissListener dismissListener;

    /**
     * 在微信登录或者分享之前，要注册api
     *
     * @param context 上下文
     * @return IWXAPI
     */
    public IWXAPI registerApi(Context context) {
        // Only the application context is kept, so the stored reference does not pin the caller's
        // activity; the api itself is created from the context as passed.
        this.context = context.getApplicationContext();
        // The third argument turns on signature checking for the api.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        return api;
    }

    /**
     * 微信登录
     */
    public void login() {
        // The auth request asks for the snsapi_userinfo scope and carries "shareapp" as its state,
        // the same text used as the transaction prefix elsewhere.
        if (api.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "shareapp";
            api.sendReq(req);
        } else {
            if (dismissListener != null) {
                dismissListener.dismiss();
            }
            // Besides the toast, this branch clears the AppConfig.isPublishing flag, which no
            // share method does.
            AppConfig.isPublishing = false;
            HudongbaUtils.showToast(context, "请先安装微信客户端", Toast.LENGTH_SHORT);
        }
    }

    public boolean isSdkApiSupported() {
        int sdk = api.getWXAppSupportAPI();
        // True when the reported support level is at least 570425345; with api unregistered this
        // throws instead.
        return sdk >= 570425345;
    }

    /**
     * 分享网页到微信朋友圈
     *
     * @param title
     * @param intro
     * @param url
     * @param image_url 图片地址
     */
    public void shareWebpageToTimeline(final Activity activity, final String title, final String intro, final String url, final String image_url, final int localResId) {
        if (api.isWXAppInstalled()) {
            // 支持分享到朋友圈的最低微信版本
            if (api.getWXAppSupportAPI() >= 553779201) {
                // The task gets the activity to load the fallback drawable and localResId as the
                // drawable to use when the remote thumbnail is rejected.
                new Thread(new TimelineWebpageWithThumbFallback(this, image_url, url, title, intro, activity, localResId)).start();
            } else {
                if (null != dismissListener) {
                    dismissListener.dismiss();
                }
                HudongbaUtils.showToast(context, "当前微信版本不支持分享到微信朋友圈", Toast.LENGTH_SHORT);
            }
        } else {
            if (null != dismissListener) {
                dismissListener.dismiss();
            }
            HudongbaUtils.showToast(context, "请先安装微信客户端", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 分享本地图片到朋友圈
     */
    public void shareLocalImageToTimeline(Activity activity, final String image_url) {
        if (api.isWXAppInstalled()) {
            if (api.getWXAppSupportAPI() >= 553779201) {
                new Thread(new TimelineLocalImageTask(this, image_url)).start();
            } else {
                if (dismissListener != null) {
                    dismissListener.dismiss();
                }
                HudongbaUtils.showToast(context, "当前微信版本不支持分享到微信朋友圈", Toast.LENGTH_SHORT);
            }
        } else {
            if (dismissListener != null) {
                dismissListener.dismiss();
            }
            HudongbaUtils.showToast(context, "请先安装微信客户端", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 分享本地图片到会话
     */
    public void shareLocalImageToSession(Activity activity, final String image_url) {
        if (api.isWXAppInstalled()) {
            // No version check is done for the chat scene; installation alone is enough.
            new Thread(new SessionLocalImageTask(this, image_url)).start();
        } else {
            if (dismissListener != null) {
                dismissListener.dismiss();
            }
            HudongbaUtils.showToast(context, "请先安装微信客户端", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 分享网络图片到 朋友圈或者会话
     *
     * @param image_url 图片地址
     * @param scene     是否分享到 朋友圈或者会话   0是会话
     */
    public void shareImageUrlToSession(Activity activity, String image_url, int scene) {
        if (api.isWXAppInstalled()) {
            // scene is passed unchanged; the task treats 0 as a chat and any other value as the
            // timeline.
            new Thread(new UrlImageShareTask(this, image_url, scene)).start();
        } else {
            if (dismissListener != null) {
                dismissListener.dismiss();
            }
            HudongbaUtils.showToast(context, "请先安装微信客户端", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 分享网页到微信会话（无默认图标）
     *
     * @param title
     * @param intro
     * @param url
     * @param image_url 网络图片
     */
    public void shareWebpageToSessionWithoutIcon(Activity activity, final String title, final String intro, final String url, final String image_url) {
        if (api.isWXAppInstalled()) {
            // Uses the task with no bundled fallback, so a failed image download means the link
            // goes out without a thumbnail.
            new Thread(new SessionWebpageShareTask(this, image_url, url, title, intro)).start();
        } else {
            if (dismissListener != null) {
                dismissListener.dismiss();
            }
            HudongbaUtils.showToast(context, "请先安装微信客户端", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 分享网页到微信朋友圈（无默认图标）
     *
     * @param title
     * @param intro
     * @param url
     * @param image_url 网络图片
     */
    public void shareWebpageToTimelineWithoutIcon(Activity activity, final String title, final String intro, final String url, final String image_url) {
        if (api.isWXAppInstalled()) {
            if (api.getWXAppSupportAPI() >= 553779201) {
                new Thread(new TimelineWebpageShareTask(this, image_url, url, title, intro)).start();
            } else {
                if (dismissListener != null) {
                    dismissListener.dismiss();
                }
                HudongbaUtils.showToast(context, "当前微信版本不支持分享到微信朋友圈", Toast.LENGTH_SHORT);
            }
        } else {
            if (dismissListener != null) {
                dismissListener.dismiss();
            }
            HudongbaUtils.showToast(context, "请先安装微信客户端", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 分享网页到微信会话（有默认图标）
     *
     * @param title
     * @param intro
     * @param url
     * @param image_url 网络图片
     */
    public void shareWebpageToSession(final Activity activity, final String title, final String intro, final String url, final String image_url, final int localResId) {
        if (api.isWXAppInstalled()) {
            new Thread(new SessionWebpageWithThumbFallback(this, image_url, url, title, intro, activity, localResId)).start();
        } else {
            if (dismissListener != null) {
                dismissListener.dismiss();
            }
            HudongbaUtils.showToast(context, "请先安装微信客户端", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 分享小程序
     *
     * @param title
     * @param intro
     * @param url
     * @param image_url 网络图片
     */
    public void shareMiniProgram(final Activity activity, final String title, final String intro, final String url, final String image_url, final String username, final String path) {
        if (api.isWXAppInstalled()) {
            // sendMiniProgram runs off the calling thread because it downloads the thumbnail
            // image.
            new Thread(() -> sendMiniProgram(url, username, path, title, intro, image_url)).start();
        } else {
            if (dismissListener != null) {
                dismissListener.dismiss();
            }
            HudongbaUtils.showToast(context, "请先安装微信客户端", Toast.LENGTH_SHORT);
        }
    }

    //组装微信小程序请求
    private void sendMiniProgram(String url, String username, String path, String title, String intro, String image_url) {
        try {
            // Builds a mini program message for the chat scene with a 400x320 thumbnail, larger
            // than the 150x150 one the webpage tasks use.
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = url; // 兼容低版本的网页链接
            miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = username;     // 小程序原始id
            miniProgramObj.path = path;            //小程序页面路径;
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = title;                    // 小程序消息title
            msg.description = intro;               // 小程序消息desc

            // As in the tasks, isFromNet is only forwarded to WeChatHelper.compressBitmap; the URL
            // is opened regardless of prefix.
            boolean isFromNet = image_url.startsWith("http");
            // If opening, decoding or scaling fails, data keeps this initial 32 * 1024 =
            // 32768-byte array, which is then set as thumbData.
            byte[] data = new byte[32 * 1024];
            try (InputStream in = new URL(image_url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in); // 设置缩略图
                data = buildLargeThumb(bitmap, isFromNet);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 设置缩略图
            msg.thumbData = data;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = makeTransactionId("shareapp");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: type "shareapp" gives "shareapp" followed by the current millisecond count, while
     * null gives the digits alone; two requests in the same millisecond get the same id.
     */
    String makeTransactionId(final String type) {
        String transaction;
        if (type == null) {
            transaction = String.valueOf(System.currentTimeMillis());
        } else {
            transaction = type + System.currentTimeMillis();
        }
        return transaction;
    }

    /**
     * Scales the source to exactly 150x150 with filtering on, ignoring its aspect ratio, then
     * hands the scaled copy to WeChatHelper.compressBitmap; the source bitmap is left for the
     * caller to recycle.
     */
    byte[] buildSmallThumb(Bitmap bitmap, boolean isFromNet) {
        int thumbWidth = 150;
        int thumBHeight = 150;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, thumbWidth, thumBHeight, true);
        return WeChatHelper.compressBitmap(thumbBmp, true, isFromNet);
    }

    /**
     * Unlike buildSmallThumb, this recycles the source after scaling to 400x320, so callers must
     * not use bitmap afterwards.
     */
    private byte[] buildLargeThumb(Bitmap bitmap, boolean isFromNet) {
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 400, 320, true);
        bitmap.recycle();
        return WeChatHelper.compressBitmap(thumbBmp, true, isFromNet);
    }

    /**
     * 设置dismiss监听器
     *
     * @param dismissListener DismissListener
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Callback fired just before a refusal toast, when the client is missing or too old, so no
     * share thread was started.
     */
    public interface DismissListener {
        void dismiss();
    }

    /**
     * Saves bm as a full-quality JPEG named by the current millisecond count in the external
     * storage root, toasts the outcome and asks the media scanner to index the new file.
     * fileNamePrefix only appears in the toast text, not in the file name.
     */
    public static void saveBitmapToGallery(Context context, Bitmap bm, String fileNamePrefix) {
        // Without mounted external storage the method toasts a failure resource string and returns
        // before creating any file.
        if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            Toast.makeText(context, R.string.sdcard_save_fail, Toast.LENGTH_SHORT).show();
            return;
        }

        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(Environment.getExternalStorageDirectory(), fileName);

        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // compress returns false instead of throwing on failure, so it is turned into an
                // IOException to reach the shared failure toast; finally closes the stream on both
                // paths.
                if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new IOException("compress failed");
                }
                out.flush();
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showToast(context, fileNamePrefix + "保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast(context, fileNamePrefix + "保存失败");
            return;
        }

        // If showing the success toast throws, a failure toast is shown instead; the scan
        // broadcast still follows.
        try {
            ToastUtils.showToast(context, fileNamePrefix + "成功保存到相册");
        } catch (Exception e) {
            ToastUtils.showToast(context, fileNamePrefix + "保存失败");
            e.printStackTrace();
        }

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
    }
}
