/*
 * Base activity for detail screens that shares a link to WeChat chat or Moments, QQ, Weibo, SMS or
 * the clipboard, and also provides a reused toast, a loading dialog and a tinted translucent
 * status bar. Each network share first tags the URL with an hdb_from query parameter naming the
 * channel, logs an analytics event, then hands off to that channel's helper or SDK. The QQ and
 * Weibo login objects are kept in fields so onActivityResult can pass activity results back to
 * them. onNewIntent passes Weibo replies to weiboShareApi, which reports them to onResponse.
 */
package com.belnevex.hudongba.activity.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.share.QqShareHelper;
import com.belnevex.hudongba.share.ShareHelper;
import com.belnevex.hudongba.util.AccountHelper;
import com.belnevex.hudongba.util.StatusBarHelper;
import com.belnevex.hudongba.view.CustomLoadingDialog;

public class BaseFragmentDetailsActivity extends FragmentActivity implements com.sina.weibo.sdk.api.share.IWeiboHandler.Response {

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the activity, normally the main thread; WeiboShareHandler is given the activity so it can
     * call back into it.
     */
    Handler handler = new WeiboShareHandler(this);

    /**
     * 分享到微信
     */
    protected void shareToWechat(final String title, final String contentText,
                                 final String url, final String image, final int shareType) {

        String wholeUrl = url;
        if (!url.contains("hdb_from=")) {
            if (url.contains("?"))
                wholeUrl = url + "&hdb_from=AContacts";
            else
                wholeUrl = url + "?hdb_from=AContacts";
        }

        com.umeng.analytics.MobclickAgent.onEvent(BaseFragmentDetailsActivity.this, "share_wechat");
        // One helper is fetched lazily and shared with shareToMoments, so it is registered only
        // once, the first time either method runs.
        if (wechatShareHelper == null) {
            wechatShareHelper = ShareHelper.getInstance();
            wechatShareHelper.register(BaseFragmentDetailsActivity.this);
        }
        wechatShareHelper.shareToSession(BaseFragmentDetailsActivity.this, title, contentText,
                wholeUrl, image, shareType);

    }

    protected void shareToMoments(final String title, final String contentText,
                                  final String url, final String image, final int shareType) {

        // Same tagging rule as shareToWechat, with AMoments as the channel value.
        String wholeUrl = url;
        if (!url.contains("hdb_from=")) {
            if (url.contains("?"))
                wholeUrl = url + "&hdb_from=AMoments";
            else
                wholeUrl = url + "?hdb_from=AMoments";
        }

        com.umeng.analytics.MobclickAgent.onEvent(BaseFragmentDetailsActivity.this, "share_timeline");
        if (wechatShareHelper == null) {
            wechatShareHelper = ShareHelper.getInstance();
            wechatShareHelper.register(BaseFragmentDetailsActivity.this);
        }
        wechatShareHelper.shareToTimeline(BaseFragmentDetailsActivity.this, title, contentText,
                wholeUrl, image, shareType);
    }

    /**
     * 分享到qq
     */
    protected void shareToQq(final String title, final String contentText, final String targetUrl, final String image) {

        String wholeUrl = targetUrl;
        if (!targetUrl.contains("hdb_from=")) {
            if (targetUrl.contains("?"))
                wholeUrl = targetUrl + "&hdb_from=AQQ";
            else
                wholeUrl = targetUrl + "?hdb_from=AQQ";
        }

        com.umeng.analytics.MobclickAgent.onEvent(BaseFragmentDetailsActivity.this, "share_qq");
        // A new helper is made on every QQ share, and its Tencent object is kept so
        // onActivityResult can forward QQ results; until the first QQ share qqTencent stays null
        // and that forwarding is skipped.
        qqShareHelper = new QqShareHelper();
        qqTencent = qqShareHelper.createTencent(BaseFragmentDetailsActivity.this);
        qqShareHelper.share(BaseFragmentDetailsActivity.this, title,
                contentText, wholeUrl, image, new QqShareListener(BaseFragmentDetailsActivity.this));

    }

    String shareTitle;
    String shareContent;
    String shareUrl;
    String shareImage;
    /**
     * Created on each Weibo share and null until the first one, which is why onNewIntent checks it
     * before use.
     */
    com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboShareApi;
    com.sina.weibo.sdk.auth.Oauth2AccessToken weiboSession;

    /**
     * * 分享到微博*
     */
    protected void shareToWeibo(String title,
                                final String contentText, final String url,
                                String image) {

        String wholeUrl = url;
        if (!url.contains("hdb_from=")) {
            if (url.contains("?"))
                wholeUrl = url + "&hdb_from=AWeibo";
            else
                wholeUrl = url + "?hdb_from=AWeibo";
        }

        com.umeng.analytics.MobclickAgent.onEvent(BaseFragmentDetailsActivity.this, "share_sina");
        // Auth info is rebuilt on every call with the PERMISSIONS scope list; it is only used if a
        // login is needed.
        weiboAuth = new com.sina.weibo.sdk.auth.AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "http://redirect.example/", PERMISSIONS);
        weiboShareApi = com.sina.weibo.sdk.api.share.WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        // The saved token decides the branch below.
        weiboSession = AccountHelper.readAccessToken(this);

        // When weiboSession.isSessionValid() returns true the share is posted at once. Otherwise a
        // login starts, and its listener carries the share arguments so it can finish the share
        // afterwards.
        if (weiboSession.isSessionValid()) {
            postWeiboShare(title, contentText, wholeUrl, image);
        } else {
            weiboLogin = new com.sina.weibo.sdk.auth.sso.SsoHandler(this, weiboAuth);
            weiboLogin.authorize(new WeiboAuthListener(BaseFragmentDetailsActivity.this, title, contentText, wholeUrl, image));
        }
    }

    /**
     * Wraps the type in full-width brackets before the title, so ("活动", "Party") gives
     * "【活动】Party".
     */
    protected String formatTitle(String activyType, String title) {
        StringBuilder sbStringBuilder = new StringBuilder();
        sbStringBuilder.append("【").append(activyType).append("】").append(title);
        return sbStringBuilder.toString();
    }

    /**
     * Runs both straight from shareToWeibo and after a Weibo login. It repeats the tagging so a
     * URL passed in directly still gets hdb_from=AWeibo, while an already tagged URL is left
     * unchanged because it contains "hdb_from=".
     */
    final void postWeiboShare(String title, String contentText, String url, String image) {

        String wholeUrl = url;
        if (!url.contains("hdb_from=")) {
            if (url.contains("?"))
                wholeUrl = url + "&hdb_from=AWeibo";
            else
                wholeUrl = url + "?hdb_from=AWeibo";
        }

        // registerApp runs only when checkEnvironment(true) passes; the share thread below starts
        // either way.
        if (weiboShareApi.checkEnvironment(true)) {
            weiboShareApi.registerApp();
        }

        // The share work runs on its own new thread, not on the UI thread.
        Thread weiboThread = new Thread(new WeiboShareRunnable(this, title, contentText, wholeUrl, image));
        weiboThread.start();
    }

    private com.sina.weibo.sdk.auth.AuthInfo weiboAuth;
    /**
     * * 微博第三方登陆接口*
     */
    private com.sina.weibo.sdk.auth.sso.SsoHandler weiboLogin = null;

    /**
     * * 用户权限*
     */
    private static final String PERMISSIONS = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

    private ShareHelper wechatShareHelper;
    private CustomLoadingDialog loadingDialog;

    @Override
    public void onResponse(com.sina.weibo.sdk.api.share.BaseResponse baseResponse) {
        switch (baseResponse.errCode) {
            default:
                break;
        }
    }

    private Toast toast;

    /**
     * One Toast is reused, so a quick second call replaces the text and duration shown instead of
     * queueing another toast.
     */
    public void showToast(String content, int time) {
        if (toast == null) {
            toast = Toast.makeText(this, content, time);
        } else {
            toast.setText(content);
            toast.setDuration(time);
        }
        toast.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true without calling super swallows that action, so no child view ever sees
        // it; every other action is dispatched normally.
        switch (event.getAction()) {
            case 261: // 第二根手指按下时拦截
                return true;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    // qq分享
    private com.tencent.tauth.Tencent qqTencent;
    private QqShareHelper qqShareHelper;

    /**
     * 短信分享
     */
    protected void shareBySms(String msg) {
        com.umeng.analytics.MobclickAgent.onEvent(BaseFragmentDetailsActivity.this, "share_sms");
        // An empty "smsto:" recipient lets the user choose who to send to, and the text travels in
        // the "sms_body" extra; startActivity throws ActivityNotFoundException if no app handles
        // ACTION_SENDTO.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", msg);
        startActivity(intent);
    }

    /**
     * 复制链接
     */
    @SuppressWarnings("deprecation")
    protected void copyLink(String url) {
        com.umeng.analytics.MobclickAgent.onEvent(BaseFragmentDetailsActivity.this, "share_url");
        // Uses the older android.text.ClipboardManager and copies the URL without leading or
        // trailing whitespace.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(url.trim());

        // 0 equals Toast.LENGTH_SHORT.
        showToast("链接已复制", 0);
    }

    protected final int requestCode = 6006;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != qqTencent) {
            qqTencent.onActivityResult(requestCode, resultCode, data);
        }
        if (weiboLogin != null) {
            weiboLogin.authorizeCallBack(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void finishWithAnimation() {
        finish();
        // Called right after finish so this exit animation replaces the default one.
        overridePendingTransition(R.anim.push_bottom_out, R.anim.fade_out);
    }

    protected void showLoadingDialog(boolean isCanceled) {
        // Showing a dialog on a finishing activity's window can fail, so nothing is shown then.
        // Each call makes a new dialog; one still showing is dismissed first.
        if (!isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = new CustomLoadingDialog(this);
            loadingDialog.setLoadingCancelable(isCanceled);
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        // Does nothing when no dialog was ever made or it is already hidden, so onStop and
        // onDestroy can both call it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older versions keep an opaque status
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Tints the status bar area with base_front_red.
        StatusBarHelper sh = new StatusBarHelper(this);
        sh.setStatusBarTintEnabled(true);
        sh.setStatusBarTintResource(R.color.base_front_red);

    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // weiboShareApi is null until a Weibo share has run, so intents arriving earlier are
        // ignored here.
        if (null != weiboShareApi) {
            weiboShareApi.handleWeiboResponse(intent, BaseFragmentDetailsActivity.this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissLoadingDialog();
    }
}
