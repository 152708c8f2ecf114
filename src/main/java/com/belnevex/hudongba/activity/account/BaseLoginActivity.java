/*
 * Shared base for the login screens: it starts QQ, Weibo and WeChat authorization as well as
 * account and token logins, and sends each to its own server login request with a LoginCallback.
 * QQ steps run through messageHandler. An accepted QQ authorization posts loginSuccessCode, which
 * fetches the QQ user info, and the later codes read token fields stored on this activity, so
 * those fields must be set before the message is sent. WeChat results arrive by a broadcast caught
 * by WechatAuthReceiver, which is registered in onCreate and removed in onDestroy. Every
 * successful login ends in onLoginSuccess, which saves the session, finishes the other tracked
 * activities and, half a second later, broadcasts the login and closes this screen.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import app.api.service.callback.LoginListener;
import app.api.service.request.HttpRequests;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultLoginEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseFragmentActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.UserSessionManager;
import com.belnevex.hudongba.utils.share.QqShare;
import com.belnevex.hudongba.utils.share.WeChatShare;
import com.belnevex.pro.hudongba.request.CodeLoginRequest;
import com.belnevex.pro.hudongba.request.LoginRequest;
import com.belnevex.pro.hudongba.request.LoginRequest2;
import com.belnevex.pro.hudongba.request.OpenIdLocationLoginRequest;
import com.belnevex.pro.hudongba.request.OpenIdLoginRequest;
import com.belnevex.pro.hudongba.request.TokenLoginRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 第三方登录（QQ、微博、微信）及账号登录的公共父类
 */

public class BaseLoginActivity extends BaseFragmentActivity {
    /**
     * Where the login was opened from. It is read from the "fromWhere" extra only when that extra
     * is present, so otherwise it stays empty, and it is sent back in the success broadcast.
     */
    public String fromWhere = "";
    /**
     * Value of the "root" extra, passed on in the success broadcast; null when the extra is
     * missing.
     */
    public String rootPage;
    /**
     * What-codes for messageHandler; each one is matched by its own case in handleLoginMessage.
     */
    protected final int loginSuccessCode = 10010;
    protected final int qqLoginCode = 10011;//qq登录
    protected final int qqUserInfoCode = 10012;
    protected final int weiboLoginCode = 10013;//微博登录
    protected final int wechatLoginCode = 10014;

    /**
     * Posted with a 500 ms delay by onLoginSuccess to broadcast the login and close this screen.
     */
    protected final int finishLoginCode = 10016;
    public boolean isError;
    /*qq登录*/
    private Tencent tencent;//qq 登录
    IUiListener qqUserInfoListener = new QqUserInfoCallback(this, this, "get_simple_userinfo"); //获取qq用户信息回调
    IUiListener qqAuthListener = new OpenIdJsonCallback(this, this); //qq 授权登录接口
    private QqShare qqSdkHelper; //qq 分享

    String qqAccessToken = "";//AccessToken这个参数用来为一个方法提供身份验证。获取用户信息的权限等等
    String qqOpenId = "";//OpenID是此网站上此QQ用户唯一的身份识别
    String qqExpiresIn = "";
    String qqAppId = "";
    /*微博登录*/
    private SsoHandler weiboSsoHandler;
    //微博返回的token和用户ID
    String weiboAccessToken = "";
    String weiboUid = "";
    //微博返回的用户名
    String weiboScreenName = "";
    //微博返回的用户头像
    String weiboAvatarUrl = "";
    //微博返回的性别
    String weiboGender = "";
    //微博返回的地址
    String weiboLocation = "";
    // 微博返回的描述
    String weiboDescription = "";
    String wechatAccessToken = "";
    String wechatOpenId = "";
    /*微信登录*/
    private WechatAuthReceiver wechatReceiver;
    /*统一登录*/
    String thirdPartyProvince;
    String thirdPartyCity;
    String thirdPartyGender;
    String thirdPartyNickname;
    String thirdPartyAvatar;
    String loginSource;
    protected String loginMode;

    protected String loginTarget;

    public BaseLoginActivity() {
    }

    /**
     * Created together with the activity. onDestroy clears its queue, so a pending finishLoginCode
     * is dropped if the screen is destroyed first.
     */
    Handler messageHandler = new LoginHandler(BaseLoginActivity.this);

    /**
     * Holds the activity only weakly so that queued messages do not keep a finished activity in
     * memory; once the activity is collected, handleMessage drops the message.
     */
    private static class LoginHandler extends Handler {

        private WeakReference<BaseLoginActivity> activityRef;
        private BaseLoginActivity activity;

        private LoginHandler(BaseLoginActivity activity) {
            activityRef = new WeakReference<>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null) return;
            activity = activityRef.get();
            if (activity == null) return;
            activity.handleLoginMessage(msg);
        }
    }

    /**
     * Reads the token fields of this activity at the moment the message is handled, not when it
     * was sent.
     */
    public void handleLoginMessage(Message msg) {
        switch (msg.what) {
            case loginSuccessCode:
                requestQqUserInfo(); //获取用户信息
                break;
            case qqLoginCode: //访问用户信息成功
                loginQq(qqAccessToken, qqOpenId, qqExpiresIn, qqAppId);
                break;
            case qqUserInfoCode: //获取微博用户信息
                fetchWeiboUser(wechatAccessToken, wechatOpenId);
                break;
            case weiboLoginCode:
                loginWeibo(weiboAccessToken, weiboUid, weiboScreenName, weiboAvatarUrl, weiboGender, weiboLocation, weiboDescription);
                break;
            // Sends two broadcasts, the detailed login success with root and fromWhere and then a
            // plain isLogin flag of "1", then finishes with the slide-down animation.
            case finishLoginCode:
                Intent intent = new Intent("com.belnevex.hudongba.login.success");
                intent.putExtra("root", rootPage);
                intent.putExtra("fromWhere", fromWhere);
                sendBroadcast(intent);
                Intent loginIntent = new Intent("isLogin.action");
                loginIntent.putExtra("isLogin", "1");
                sendBroadcast(loginIntent);
                finish();
                overridePendingTransition(R.anim.push_up_in, R.anim.push_bottom_out);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent fromIntent = getIntent();
        if (fromIntent != null) {
            rootPage = fromIntent.getStringExtra("root");
            isError = fromIntent.getBooleanExtra("isError", false);
            if (fromIntent.hasExtra("fromWhere")) {
                fromWhere = fromIntent.getStringExtra("fromWhere");
            }
        }
        //监听微信授权返回的code
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnevex.hudongba.wechat.auth");
        wechatReceiver = new WechatAuthReceiver();
        // On Android 13 and later the receiver is registered as not exported, so only broadcasts
        // from inside the app reach it; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wechatReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wechatReceiver, filter);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any spinner left by startQqLogin, startWeiboAuthorize or showEmpty when the
        // screen comes back to the front after an authorization screen.
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wechatReceiver != null) {
            unregisterReceiver(wechatReceiver);
        }
        // Drops queued handler messages, including a delayed finishLoginCode, so none of them run
        // against a destroyed activity.
        messageHandler.removeCallbacksAndMessages(null);
    }

    //获取用户信息
    private void requestQqUserInfo() {
        // Needs the tencent instance from startQqLogin, with token and open id already set by
        // onQqAuthResult; the answer goes to qqUserInfoListener.
        UserInfo info = new UserInfo(BaseLoginActivity.this, tencent.getQQToken());
        info.getUserInfo(qqUserInfoListener);

    }


    /**
     * Sends the Weibo profile fields to the server login with login type 2; unlike loginQq, it
     * checks neither the network nor the token.
     */
    public void loginWeibo(String token, String uid, String name, String avatar, String gender, String location, String profile) {
        new OpenIdLocationLoginRequest().requestLocationLogin(token, uid, name, avatar, gender, location, profile, new LoginCallback("", 2));
    }

    public void loginQq(String accessToken, String openId, String expiresIn, String appId) {
        // Checks run in order. No network shows the retry toast and an empty token shows the QQ
        // failure toast; in both cases no request is sent.
        if (!HudongbaUtils.isNetworkAvailable(BaseLoginActivity.this)) {
            showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
            return;
        }

        if (HudongbaUtils.isNullOrEmpty(accessToken)) {
            showToast("无法进行QQ授权登录", Toast.LENGTH_SHORT);
            return;
        }

        new OpenIdLoginRequest().requestLogin(accessToken, openId, expiresIn, appId, new LoginCallback("", 1));
    }

    public void loginWechat(String accessToken, String openId) {
        new LoginRequest2().login(accessToken, openId, new LoginCallback("", 0));
    }

    public void loginByToken(String hdbToken) {
        new TokenLoginRequest().requestTokenLogin(hdbToken, new LoginCallback("", 0));
    }

    public void loginByAccount(String loginName, String loginPwd, int loginWay) {
        // The password becomes the callback tag and is handed to onLoginSuccess as its first
        // argument; the other login paths pass an empty tag.
        new LoginRequest().login(loginName, loginPwd, new LoginCallback(loginPwd, 0));
    }


    /**
     * @param loginType   0 -- 通用，1--qq登录。2--微博登录，3--微信登录
     */
    private void onLoginSuccess(String accesstoken, ResultLoginEntity item, int loginType) {
        // 统计登陆的成功事件
        StatisticsUtils.onEvent("home_login");
        // 用户登录成功后保存用户登录信息
        UserSessionManager.onLoginSuccess(this, accesstoken, item, loginType);

        // This activity is removed first so that the loop below finishes every other tracked
        // activity but not this one, which must stay alive to handle the delayed finishLoginCode.
        MainApplication.activities.remove(this);
        //关闭所有的activity
        for (Activity activity : MainApplication.activities) {
            activity.finish();
        }
        // The 500 ms delay lets the other activities finish before the success broadcast is sent
        // and this screen closes.
        messageHandler.sendEmptyMessageDelayed(finishLoginCode, 500);
        UserSessionManager.updateUserProfile(AppConfig.categoryId, "2");
    }

    /**
     * Implements both request listener interfaces so every login request reports to the same
     * dialog and success handling; tag and loginType are fixed per request.
     */
    private class LoginCallback implements LoginListener, app.api.service.callback.LoginCallback {
        private String tag = "";
        private int loginType;

        private LoginCallback(String loginTag, int type) {
            this.tag = loginTag;
            this.loginType = type;
        }

        @Override
        public void onNetError(String msg) {
            dismissLoadingDialog();
            // The order matters because "TimeoutException" is a substring of
            // "SocketTimeoutException": a message containing "java.net.SocketTimeoutException"
            // must be matched here first, or it would get the generic timeout text.
            if (msg.contains("SocketTimeoutException")) {
                showToast("连接服务器超时，请稍候重试", Toast.LENGTH_SHORT);
            } else if (msg.contains("TimeoutException")) {
                showToast("连接超时，请稍候重试", Toast.LENGTH_SHORT);
            } else if (msg.contains("UnsupportedEncodingException")) {
                showToast("不支持的编码格式，请稍候重试", Toast.LENGTH_SHORT);
            } else {
                showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onDataError(ResultErrorEntity errorDataCode) {
            dismissLoadingDialog();
            showErrorDialog(errorDataCode);
        }

        @Override
        public void onComplete(ResultLoginEntity item) {
            dismissLoadingDialog();
            onLoginSuccess(tag, item, loginType);
        }

        @Override
        public void onBeginConnect() {
            showLoadingDialog(false);
        }

        /**
         * The account login request reports its start as onComplete() and its result as onLogin.
         */
        @Override
        public void onComplete() {
            onBeginConnect();
        }

        @Override
        public void onLogin(ResultLoginEntity item) {
            // Routes the account login result into the same path as onComplete(ResultLoginEntity):
            // hide the spinner, then call onLoginSuccess.
            onComplete(item);
        }
    }


    //-----------------------------------------微信登录-----------------------------------------
    public void showEmpty() {
        // Flag raised while WeChat authorization runs; WechatAuthReceiver lowers it and hides the
        // spinner when the code comes back.
        AppConfig.isPublishing = true;
        showLoadingDialog(false);
        WeChatShare weChatShare = new WeChatShare();
        weChatShare.registerApi(BaseLoginActivity.this);
        weChatShare.login();
    }

    /**
     * Receives the WeChat auth code. When AppConfig.selectedIndex is not 0, it exchanges the code
     * for a token over HTTP. Otherwise it counts the broadcast and starts a code login only when
     * the count reaches 1, so a repeated broadcast does not log in twice.
     */
    private class WechatAuthReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.belnevex.hudongba.wechat.auth".equals(intent.getAction())) {
                String authCode = intent.getStringExtra("code");
                String weichatUrlGetToken = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code="
                        + authCode + "&grant_type=authorization_code";
                if (AppConfig.selectedIndex != 0) {
                    fetchWechatToken(weichatUrlGetToken);
                } else {
                    AppConfig.requestCount++;
                    if (AppConfig.requestCount == 1) {
                        new CodeLoginRequest().requestCodeLogin(authCode, new LoginCallback("", 3));
                    }
                }
                // Runs in both branches right after the request is started, not when the request
                // finishes.
                AppConfig.isPublishing = false;
                dismissLoadingDialog();
            }
        }
    }
    //-----------------------------------------微信登录-----------------------------------------

    //-----------------------------------------微博登录-----------------------------------------


    public void startWeiboAuthorize() {
        showLoadingDialog(false);
        // Builds the Weibo auth info from the app key, redirect address and requested scopes. The
        // SSO handler is kept in a field because onActivityResult must pass results back to it.
        AuthInfo mWeiboAuth = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://app.example/",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        weiboSsoHandler = new SsoHandler(this, mWeiboAuth);
        weiboSsoHandler.authorize(new WeiboAuthCallback(this));
    }


    private void requestWeiboApi(String url) {
        // GET request whose reply is handled by WeiboUserInfoCallback.
        HttpRequests.getString(url, new WeiboUserInfoCallback(this));
    }

    private void fetchWeiboUser(String openid, String accesstoken) {
        // The first argument goes into the URL as uid and the second as access_token.
        String weiboUserInfo = "https://api.weibo.com/2/users/show.json?uid=" + openid + "&access_token=" + accesstoken;
        requestWeiboApi(weiboUserInfo);
    }


    //-----------------------------------------微博登录-----------------------------------------

    //-----------------------------------------QQ登录-----------------------------------------
    public void startQqLogin() {
        // Does nothing at all, not even showing the spinner, when
        // HudongbaUtils.checkGoogleClient() returns false.
        if (HudongbaUtils.checkGoogleClient()) {
            showLoadingDialog(false);
            qqSdkHelper = new QqShare();
            tencent = qqSdkHelper.init(BaseLoginActivity.this);
            //强制注销
            tencent.logout(BaseLoginActivity.this);
            // After the forced logout, login starts only if the SDK still reports no valid
            // session; its answer goes to qqAuthListener.
            if (!tencent.isSessionValid()) {
                tencent.login(BaseLoginActivity.this, "all", qqAuthListener);
            }
        }
    }

    //认证qq结果
    public void onQqAuthResult(JSONObject json) {
        // getString throws when a key is missing, and the catch then drops the result. An empty
        // value also skips the login, so loginSuccessCode is sent only when all three values are
        // present.
        try {
            String token = json.getString("access_token");
            String expires = json.getString("expires_in");
            String openId = json.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
                messageHandler.sendEmptyMessage(loginSuccessCode);
            }
        } catch (Exception e) {
            // 授权结果不完整时忽略
        }
    }
    //-----------------------------------------QQ登录-----------------------------------------

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 11101 go to the Tencent SDK. Every result is also offered
        // to the Weibo handler once startWeiboAuthorize has created it.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqAuthListener);
        }
        if (weiboSsoHandler != null) {
            weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data); //微博返回信息
        }
    }

    /*   ========================微信最终获取用户信息申请新的token IO请求操作========================*/

    protected void fetchWechatToken(String openUrl) {
        // GET request to the WeChat token URL built by WechatAuthReceiver; the reply goes to
        // WeixinTokenCallback.
        HttpRequests.getString(openUrl, new WeixinTokenCallback(this));
    }

}
