/*
 * Shares activity links, images, SMS text and copied links to WeChat, QQ, Qzone, Weibo, Facebook
 * and Twitter, either from a bottom popup or through direct calls, and tracks each attempt as a
 * statistics event. QQ and Facebook callbacks send their results to mainHandler as what/obj
 * messages. A code-0 success is posted to RxBus under shareKey, and the subscription made in the
 * constructor routes it to reportShare, which sends the id, source and channel set by
 * setShareInfo. When Weibo is not yet authorized, the share arguments are stored in fields and the
 * share resumes through weiboHandler once a token is saved. The host Activity must forward
 * onActivityResult for the QQ, Weibo SSO and Facebook callbacks to fire, and unsubscribe removes
 * the RxBus subscription.
 */
package com.belnevex.hudongba.utils.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.api.service.PartyShortUrlService;
import app.api.service.ShareButtonService;
import app.api.service.result.entity.ShareEntity;

import com.facebook.CallbackManager;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.InvitationNewActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.WeiboAuthUtils;
import com.belnevex.hudongba.view.CustomLoadingDialog;
import com.belnevex.hudongba.view.SharePopupWindow;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import rx.Observable;

public class ShareHelper {

    /**
     * Message code for a completed Weibo authorization. WeiboAuthHandler switches on the same
     * literal 6006, so the two values must change together.
     */
    final public int weiboAuthCode = 6006;

    /**
     * These four fields hold the arguments of the pending Weibo share. WeiboAuthCallback's
     * constructor writes them and WeiboAuthHandler reads them back after authorization, so each
     * new authorization overwrites the previous values.
     */
    String shareTitle;
    String shareSummary;
    String shareUrl;
    String shareIconUrl;
    private QqShare qqHelper;
    /**
     * Created lazily by whichever WeChat share method runs first and reused after that. The
     * dismiss listener chosen at creation stays for good, and since every such listener only calls
     * dismissLoading, the choice does not change the outcome.
     */
    public WeChatShare wechatHelper;
    /**
     * Non-null only while a QQ share is pending. onActivityResult forwards to Tencent only in that
     * case, and every QqShareListener callback clears it.
     */
    private QqShareListener qqListener;
    /**
     * Replaced on each Facebook share. onActivityResult feeds results into it so that the Facebook
     * listeners receive them.
     */
    private CallbackManager callbackManager;
    private Oauth2AccessToken accessToken;
    private SsoHandler ssoHandler;
    private AuthInfo authInfo;
    public IWeiboShareAPI weiboShareApi;
    private Tencent tencent;
    /**
     * Holds the most recent loading dialog. showLoading replaces it, and dismissLoading closes it
     * when ShareResultHandler or a WeChat dismiss listener reports the end of a share.
     */
    private CustomLoadingDialog loadingDialog;
    private SharePopupWindow sharePopup;
    Activity activity;

    private Observable<String> rxSubscription;
    /**
     * RxBus key unique to this helper instance; any value posted under it reaches reportShare.
     */
    public String shareKey = "";
    private String infoId = "";  // 活动id
    private String shareSource = "";
    private String shareChannel = "";

    @SuppressLint("HandlerLeak")
    private Handler weiboHandler = new WeiboAuthHandler(this);
    @SuppressLint("HandlerLeak")
    final Handler mainHandler = new ShareResultHandler(this);

    public ShareHelper(Activity activity) {
        // The subscription is set up before the activity field is assigned, which works because
        // setupSubscription uses its parameter rather than the field.
        setupSubscription(activity);
        this.activity = activity;
        String scope = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
        // The scope lists the Weibo permissions requested during SSO, and authInfo is reused by
        // every SsoHandler this helper creates.
        authInfo = new AuthInfo(this.activity, "YOUR_WEIBO_APP_KEY", "http://redirect.example/", scope);
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this.activity, "YOUR_WEIBO_APP_KEY");
    }

    private void setupSubscription(Activity activity) {
        // Example: activity class com.x.MainActivity with random value 4217 gives the key
        // com.x.MainActivity4217. The random part ranges from 0 to 99999, which keeps keys of
        // helpers in the same activity apart in most cases.
        this.shareKey = activity.getClass().getName() + new Random().nextInt(100000);
        rxSubscription = RxBus.getInstance().observe(shareKey, String.class);
        // ShareResultHandler posts "1" under shareKey after each successful share, and every such
        // post runs reportShare; the posted value itself is ignored.
        rxSubscription.subscribe(ShareHelper.this::reportShare);
    }

    private void reportShare(String data) {
        ShareButtonService service = new ShareButtonService();
        // If either the id or the source is blank, both are sent as empty strings, so the share is
        // still reported with the search keyword and the channel.
        if (StringHelper.isBlankOrNull(infoId) || StringHelper.isBlankOrNull(shareSource)) {
            service.reportShareButton("", "", AppConfig.lastSearchKeyword, shareChannel);
        } else {
            service.reportShareButton(infoId, shareSource, AppConfig.lastSearchKeyword, shareChannel);
        }
    }

    /**
     * Call this before a share succeeds for the report to carry these values. The popups and the
     * invitation button also read infoId and shareSource from these fields.
     */
    public void setShareInfo(String infoId, String shareSource, String shareChannel) {
        this.infoId = infoId;
        this.shareSource = shareSource;
        this.shareChannel = shareChannel;
    }

    public void unsubscribe() {
        // Uses the same shareKey as the registration; after this call, successful shares are no
        // longer reported.
        RxBus.getInstance().unregister(shareKey, rxSubscription);
    }

    public SharePopupWindow showSharePopupWithUrl(View parent, String url, String title) {
        // A blank url shows no popup and returns null, so callers must check the result.
        if (StringHelper.isBlankOrNull(url)) {
            return null;
        }
        // Every button in this popup treats the captured url as an image to share, not as a page
        // link.
        sharePopup = new SharePopupWindow(activity, "", title, view -> onShareItemClick(url, view));
        sharePopup.setInviteInfo(infoId, shareSource);
        // A zero alpha makes the popup's backdrop fully transparent.
        sharePopup.getBackground().setAlpha(0);
        sharePopup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        return sharePopup;
    }
    private void onShareItemClick(String url, View view) {
        switch (view.getId()) {
            case R.id.layout_share_wechat_timeline:
                shareImageToMoments(url);
                break;
            case R.id.layout_share_wechat:
                shareImageToWechat(url);
                break;
            case R.id.layout_share_weibo:
                // Weibo receives the url as its poster file, with an empty title, summary and
                // link.
                shareToWeiboSso("", "", "", url);
                break;
            case R.id.layout_share_facebook:
                shareToFacebookUrl(url);
                break;
            case R.id.layout_share_twitter:
                shareToTwitterUrl(url);
                break;
            case R.id.layout_share_qq:
                shareImageToQq(url);
                break;
            case R.id.layout_share_qzone:
                shareImageToQzone(url);
                break;
            default:
                break;
        }
    }

    /**
     * Returns null without showing anything when the entity is null or the activity can no longer
     * host a dialog. The infoId argument goes to the popup constructor, while setInviteInfo and
     * the later clicks use the fields set by setShareInfo.
     */
    public SharePopupWindow showSharePopupWithEntity(View view, ShareEntity shareEntity, String shareChannel, String infoId) {
        if (shareEntity == null) {
            return null;
        }
        if (DialogUtils.isContextUnavailable(this.activity)) {
            return null;
        }
        sharePopup = new SharePopupWindow(activity, infoId, view1 -> onEntityItemClick(shareEntity, view1));
        sharePopup.setInviteInfo(this.infoId, this.shareSource);
        sharePopup.getBackground().setAlpha(0);
        sharePopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        return sharePopup;
    }
    /**
     * Most platforms have two button ids that run the same action. WeChat, Facebook and Twitter
     * get shareWechatUrl, while QQ, Qzone, Weibo and copying use shareWapUrl, and each platform
     * takes its own icon field.
     */
    private void onEntityItemClick(ShareEntity shareEntity, View view) {
        switch (view.getId()) {
            case R.id.layout_share_wechat_timeline:
            case R.id.layout_share_wechat_timeline1:
                shareToMoments(shareEntity.shareTitle, shareEntity.shareSummary, shareEntity.shareWechatUrl, shareEntity.timelineIconUrl);
                break;
            case R.id.layout_share_wechat:
            case R.id.layout_share_wechat1:
                shareToWechatContact(shareEntity.shareTitle, shareEntity.shareSummary, shareEntity.shareWechatUrl, shareEntity.wechatIconUrl);
                break;
            case R.id.layout_share_qzone:
            case R.id.layout_share_qzone1:
                shareToQzone(shareEntity.shareTitle, shareEntity.shareSummary, shareEntity.shareWapUrl, shareEntity.qqIconUrl);
                break;
            case R.id.layout_share_weibo:
            case R.id.layout_share_weibo1:
                shareToWeibo(shareEntity.shareTitle, shareEntity.shareSummary, shareEntity.shareWapUrl, shareEntity.weiboIconUrl);
                break;
            case R.id.layout_copy_url:
            case R.id.layout_copy_url2:
                copyUrl(shareEntity.shareWapUrl);
                break;
            case R.id.layout_copy_url1:
                copyUrl(shareEntity.shareWapUrl);
                break;
            case R.id.layout_share_facebook:
            case R.id.layout_share_facebook1:
                // The argument order follows shareToFacebook (title, image, summary, url), so the
                // WeChat icon serves as the Facebook image.
                shareToFacebook(shareEntity.shareTitle, shareEntity.wechatIconUrl, shareEntity.shareSummary, shareEntity.shareWechatUrl);
                break;
            case R.id.layout_share_qq:
            case R.id.layout_share_qq1:
                shareToQq(shareEntity.shareTitle, shareEntity.shareSummary, shareEntity.shareWapUrl, shareEntity.qqIconUrl);
                break;
            case R.id.layout_share_sms:
                shareSms(shareEntity.sendToSMS);
                break;
            case R.id.btn_share_pop_cancel:
            // The cancel and close buttons need no action from the helper.
            case R.id.btn_share_close:
                break;
            case R.id.layout_share_twitter:
                shareToTwitter(shareEntity.shareTitle, shareEntity.info_image, shareEntity.shareSummary, shareEntity.shareWechatUrl);
                break;
            case R.id.layout_share_twitter1:
                // This button opens the invitation page instead of sharing. It passes entity
                // fields together with the infoId field, not the popup's argument.
                Intent intent = new Intent(this.activity, InvitationNewActivity.class);
                intent.putExtra("infoId", infoId);
                intent.putExtra("mPageTitle", shareEntity.shareTitle);
                intent.putExtra("startDate", shareEntity.startDate);
                String locationArea = shareEntity.location;
                // Every space becomes a bar, so "Beijing Chaoyang" turns into "Beijing|Chaoyang".
                if (shareEntity.location.contains(" ")) {
                    locationArea = shareEntity.location.replace(" ", "|");
                }
                intent.putExtra("locationArea", locationArea);
                intent.putExtra("qrCode", "");
                intent.putExtra("qrUrl", shareEntity.shareWechatUrl);
                intent.putExtra("shop_image_url", shareEntity.shopImg);
                intent.putExtra("item_price", "");
                intent.putExtra("shop_name", shareEntity.shopName);
                intent.putExtra("posterImage", shareEntity.posterImage);
                activity.startActivity(intent);
                break;
            case R.id.layout_share_mini:
                shareToMiniProgram(shareEntity.shareTitle, shareEntity.shareSummary, shareEntity.shareWapUrl, shareEntity.miniAppImage,
                        shareEntity.ghId, shareEntity.miniAppInfoLink);
                break;
            default:
                break;
        }
    }

    /** 复制链接 */
    public void copyUrl(String shareUrl) {
        // Tracks the event, copies the url and shows a toast; unlike copyLink, it never tries to
        // get a short link.
        trackShare("share_url");
        copyToClipboard(shareUrl);
        HudongbaUtils.showToast(activity, "链接已复制", Toast.LENGTH_SHORT);
    }
    /** 复制文本到剪贴板 */
    final void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is trimmed first, so "  abc \n" is stored as "abc".
        cm.setText(text.trim());
    }
    /**
     * With bool false, the long url is copied at once. With bool true, the cached organizer VIP
     * type decides: 0, which is also the default when nothing is cached, copies the long url and
     * offers an upgrade. Any other value asks the server for a short link for infoId, and
     * ShortLinkCallback then copies either that link or the original url.
     */
    public void copyLink(String url, boolean bool) {
        trackShare("share_url");
        if (!bool) {
            copyToClipboard(url);
            HudongbaUtils.showToast(activity, "链接已复制", Toast.LENGTH_SHORT);
        } else {
            int vipType = CacheUtil.getInt(activity, "organizerVipType", 0);
            if (vipType == 0) {
                StatisticsUtils.trackEvent("shortlink_novip");
                copyToClipboard(url);
                DialogUtils.showCopyUrlDialog(activity, url, "升级为短链接", "活动链接已复制", "我知道了", Gravity.CENTER, null, this::onUpgradeClick);
            } else {
                StatisticsUtils.trackEvent("shortlink_vip");
                new PartyShortUrlService().queryShortUrl(infoId, "", new ShortLinkCallback(this, url));
            }
        }
    }
    private void onUpgradeClick(View v) {
        DialogUtils.showRedPacket(activity, 6);
    }

    private void showLoading(boolean canceledOnTouchOutside) {
        // No dialog is created for a finishing activity, and in that case loadingDialog keeps its
        // previous value.
        if (!activity.isFinishing()) {
            loadingDialog = new CustomLoadingDialog(activity);
            // The flag is passed to setBackCancelable, and every caller in this class passes true.
            loadingDialog.setBackCancelable(canceledOnTouchOutside);
            loadingDialog.show();
        }
    }
    public void dismissLoading() {
        // Does nothing when no dialog exists or it is already hidden, so calls from several
        // callbacks for the same share have no further effect.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** 分享给QQ好友 */
    public void shareToQq(String shareTitle, String shareSummary, String shareUrl, String shareImageUrl) {
        // When checkGoogleClient returns false, nothing happens: no loading dialog, no tracking
        // and no share. The other three QQ methods use the same gate.
        if (HudongbaUtils.checkGoogleClient()) {
            showLoading(true);
            trackShare("share_qq");
            // A new QqShare, Tencent instance and listener are made for each share, and assigning
            // qqListener turns on forwarding in onActivityResult.
            qqHelper = new QqShare();
            tencent = qqHelper.init(activity);
            qqListener = new QqShareListener();
            qqHelper.shareNews(activity, shareTitle, shareSummary, shareUrl, shareImageUrl, qqListener);
        }
    }

    /** 分享到QQ空间 */
    public void shareToQzone(String shareTitle, String shareSummary, String shareUrl, String shareImageUrl) {
        if (HudongbaUtils.checkGoogleClient()) {
            showLoading(true);
            trackShare("share_qzone");
            qqHelper = new QqShare();
            tencent = qqHelper.init(activity);
            qqListener = new QqShareListener();
            qqHelper.shareNewsToQzone(activity, shareTitle, shareSummary, shareUrl, shareImageUrl, qqListener);
        }
    }

    /** 分享图片到QQ空间 */
    public void shareImageToQzone(String shareImageUrl) {
        if (HudongbaUtils.checkGoogleClient()) {
            showLoading(true);
            trackShare("share_qzone");
            qqHelper = new QqShare();
            tencent = qqHelper.init(activity);
            qqListener = new QqShareListener();
            qqHelper.shareImageToQzone(activity, shareImageUrl, qqListener);
        }
    }

    /** 分享图片到QQ */
    public void shareImageToQq(String shareImageUrl) {
        if (HudongbaUtils.checkGoogleClient()) {
            showLoading(true);
            trackShare("share_qq");
            qqHelper = new QqShare();
            tencent = qqHelper.init(activity);
            qqListener = new QqShareListener();
            qqHelper.shareImage(activity, shareImageUrl, qqListener);
        }
    }

    /** 分享到微博 */
    public void shareToWeibo(String shareTitle, String shareSummary, String shareUrl, String shareImageUrl) {
        showLoading(true);
        trackShare("share_weibo");
        // A saved, valid token shares immediately. Otherwise SSO authorization runs first and the
        // share resumes from WeiboAuthCallback.
        accessToken = WeiboAuthUtils.readAccessToken(activity);
        if (accessToken.isSessionValid()) {
            doWeiboShare(shareTitle, shareSummary, shareUrl, shareImageUrl);
        } else {
            ssoHandler = new SsoHandler(activity, authInfo);
            // The callback's constructor copies the four arguments into the fields that
            // WeiboAuthHandler later reads back.
            ssoHandler.authorize(new WeiboAuthCallback(shareTitle, shareSummary, shareUrl, shareImageUrl));
        }
    }
    final void doWeiboShare(String shareTitle, String shareSummary, String shareUrl, String shareImageUrl) {
        // The app is registered with the Weibo SDK before every send.
        weiboShareApi.registerApp();
        // The work moves to a new thread because sendWeiboMessage downloads the image over the
        // network, which Android does not allow on the main thread.
        new Thread(() -> sendWeiboMessage(shareTitle, shareSummary, shareUrl, shareImageUrl)).start();
    }
    private void sendWeiboMessage(String shareTitle, String shareSummary, String shareUrl, String imageUrl) {
        try {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            TextObject titleObject = new TextObject();
            titleObject.title = shareTitle;
            // The text is the title, a space and CRLF, the summary, a newline, the url and a
            // trailing space.
            titleObject.text = shareTitle + " \r\n" + shareSummary + "\n" + shareUrl + " ";
            weiboMessage.textObject = titleObject;
            // A null or empty image url sends a text-only message.
            if (!HudongbaUtils.isNullOrEmpty(imageUrl)) {
                Bitmap bitmap;
                // try-with-resources closes the stream. A download or decode failure ends in the
                // outer catch, which prints the error and sends nothing.
                try (InputStream in = new URL(imageUrl).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                ImageObject imgObj = new ImageObject();
                imgObj.setImageObject(bitmap);
                weiboMessage.imageObject = imgObj;
            }

            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // The current time in milliseconds serves as the transaction id.
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;
            weiboShareApi.sendRequest(activity, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 分享到微信朋友圈 */
    public void shareToWechatMoments(String shareTitle, String shareSummary, String shareUrl, String shareImageUrl, int scene) {
        // Unlike the other WeChat methods, this one shows no loading dialog; scene is passed on to
        // WeChatShare unchanged.
        trackShare("share_moments");
        if (wechatHelper == null) {
            wechatHelper = new WeChatShare();
            wechatHelper.registerApi(activity);
            wechatHelper.setDismissListener(this::onMomentsShareDone);
        }
        wechatHelper.shareWebpageToTimeline(activity, shareTitle, shareSummary, shareUrl, shareImageUrl, scene);
    }
    private void onMomentsShareDone() {
        dismissLoading();
    }

    /** Twitter分享 */
    public void shareToTwitter(String shareTitle, String shareImageUrl, String shareSummary, String shareUrl) {
        showLoading(true);
        trackShare("share_twitter");
        TwitterShare twitterShare = new TwitterShare(activity);
        twitterShare.tweet(shareTitle + "\n", shareUrl, shareImageUrl);
    }

    /** Facebook分享 */
    public void shareToFacebook(String shareTitle, String shareImageUrl, String shareSummary, String shareUrl) {
        trackShare("share_facebook");
        // A fresh CallbackManager is made for each share. onActivityResult must forward to it, or
        // FacebookShareListener never runs.
        callbackManager = CallbackManager.Factory.create();
        FacebookShare facebookShare = new FacebookShare(activity, callbackManager, new FacebookShareListener(this));
        facebookShare.shareLink(shareTitle, shareImageUrl, shareSummary, shareUrl);
    }

    /** 分享给微信好友 */
    public void shareToWechat(String shareTitle, String shareSummary, String shareUrl, String timelineImageFile, int scene) {
        showLoading(true);
        trackShare("share_wechat");
        if (wechatHelper == null) {
            wechatHelper = new WeChatShare();
            wechatHelper.registerApi(activity);
            wechatHelper.setDismissListener(this::onWechatShareDone);
        }
        wechatHelper.shareWebpageToSession(activity, shareTitle, shareSummary, shareUrl, timelineImageFile, scene);
    }
    private void onWechatShareDone() {
        dismissLoading();
    }

    private void trackShare(String shareTarget) {
        // Keys 1 and 2 of the shared static map are overwritten on every call, so event 3 always
        // carries the latest pair, for example share and share_qq.
        AppConfig.emojiTextMap.put(1, "share");
        AppConfig.emojiTextMap.put(2, shareTarget);
        StatisticsUtils.onEvent(3, AppConfig.emojiTextMap);
    }


    /**
     * Used by the entity popup; the image argument goes to the timeline call that takes no icon.
     */
    public void shareToMoments(String shareTitle, String shareSummary, String shareUrl, String timelineImageFile) {
        showLoading(true);
        trackShare("share_moments");

        if (wechatHelper == null) {
            wechatHelper = new WeChatShare();
            wechatHelper.registerApi(activity);
            wechatHelper.setDismissListener(this::onMomentsImageShareDone);
        }
        wechatHelper.shareWebpageToTimelineWithoutIcon(activity, shareTitle, shareSummary, shareUrl, timelineImageFile);
    }
    private void onMomentsImageShareDone() {
        dismissLoading();
    }

    /** 微信小程序 */
    public void shareToMiniProgram(String shareTitle, String shareSummary, String shareUrl, String qrCode, String ghId, String path) {
        showLoading(true);
        trackShare("share_mini");
        if (wechatHelper == null) {
            wechatHelper = new WeChatShare();
            wechatHelper.registerApi(activity);
            wechatHelper.setDismissListener(this::onMiniShareDone);
        }
        wechatHelper.shareMiniProgram(activity, shareTitle, shareSummary, shareUrl, qrCode, ghId, path);
    }
    private void onMiniShareDone() {
        dismissLoading();
    }

    /** 分享图片到朋友圈 */
    public void shareImageToMoments(String shareImageUrl) {
        showLoading(true);
        trackShare("share_moments");
        if (wechatHelper == null) {
            wechatHelper = new WeChatShare();
            wechatHelper.registerApi(activity);
            wechatHelper.setDismissListener(this::onMomentsLinkShareDone);
        }
        wechatHelper.shareLocalImageToTimeline(activity, shareImageUrl);
    }
    private void onMomentsLinkShareDone() {
        dismissLoading();
    }
    /** 分享图片给微信好友 */
    public void shareImageToWechat(String shareImageUrl) {
        showLoading(true);
        trackShare("share_wechat");
        if (wechatHelper == null) {
            wechatHelper = new WeChatShare();
            wechatHelper.registerApi(activity);
            wechatHelper.setDismissListener(this::onWechatLinkShareDone);
        }
        wechatHelper.shareLocalImageToSession(activity, shareImageUrl);
    }
    private void onWechatLinkShareDone() {
        dismissLoading();
    }

    /** 分享图片到微博，未授权时先进行SSO授权 */
    public void shareToWeiboSso(String title, String summary, String url, String posterFile) {
        showLoading(true);
        trackShare("share_weibo");
        accessToken = WeiboAuthUtils.readAccessToken(activity);
        if (accessToken.isSessionValid()) {
            sendWeiboImage(activity, posterFile);
        } else {
            ssoHandler = new SsoHandler(activity, authInfo);
            ssoHandler.authorize(new WeiboAuthCallback(title, summary, url, posterFile));
        }
    }
    private void sendWeiboImage(Activity activity, String imgFile) {
        weiboShareApi.registerApp();
        // Decoding and sending run on a new thread, off the main thread.
        new Thread(() -> sendWeiboImageFile(imgFile)).start();
    }
    private void sendWeiboImageFile(String imgFile) {
        try {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            // The whole file is decoded. Any failure is printed and nothing is sent.
            Bitmap bitmap = BitmapFactory.decodeFile(imgFile);
            ImageObject imgObj = new ImageObject();
            imgObj.setImageObject(bitmap);
            weiboMessage.imageObject = imgObj;

            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;
            weiboShareApi.sendRequest(activity, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Facebook图片分享 */
    protected void shareToFacebookUrl(String shareImageUrl) {
        // Tracking happens before the install check, so a missing Facebook app still counts as an
        // event; the Twitter method below tracks only when the app is installed.
        trackShare("share_facebook");
        if (isAppInstalled(activity, "com.facebook.katana")) {
            callbackManager = CallbackManager.Factory.create();
            FacebookShare facebookShare = new FacebookShare(activity, callbackManager, new FacebookShareListenerAlt(this));
            facebookShare.sharePhoto(shareImageUrl);
        } else {
            HudongbaUtils.showToast(activity, "未检测到Facebook客户端", Toast.LENGTH_SHORT);
        }
    }
    /** Twitter图片分享 */
    protected void shareToTwitterUrl(String shareImageUrl) {
        if (isAppInstalled(activity, "com.twitter.android")) {
            trackShare("share_twitter");
            TwitterShare twitterShare = new TwitterShare(activity);
            twitterShare.tweetImageFile(shareImageUrl);
        } else {
            HudongbaUtils.showToast(activity, "未检测到Twitter客户端", Toast.LENGTH_SHORT);
        }
    }
    private boolean isAppInstalled(Context context, String pkg) {
        // An app counts as installed when the package manager returns a launch intent for its
        // package name.
        return context.getPackageManager().getLaunchIntentForPackage(pkg) != null;
    }

    /** 分享给微信好友 */
    public void shareToWechatContact(String shareTitle, String shareSummary, String shareUrl, String shareImageUrl) {
        showLoading(true);
        trackShare("share_wechat");
        String shareUrlWithSource = shareUrl;
        // Example: p?id=5 becomes p?id=5&hdb_from=AContacts, and p becomes p?hdb_from=AContacts. A
        // url that already contains hdb_from=, or a null url, is passed on unchanged.
        if (shareUrl != null && !shareUrl.contains("hdb_from=")) {
            if (shareUrl.contains("?")) {
                shareUrlWithSource = shareUrl + "&hdb_from=AContacts";
            } else {
                shareUrlWithSource = shareUrl + "?hdb_from=AContacts";
            }
        }
        if (wechatHelper == null) {
            wechatHelper = new WeChatShare();
            wechatHelper.registerApi(activity);
            wechatHelper.setDismissListener(this::onWechatContactShareDone);
        }
        wechatHelper.shareWebpageToSessionWithoutIcon(activity, shareTitle, shareSummary, shareUrlWithSource, shareImageUrl);
    }
    private void onWechatContactShareDone() {
        dismissLoading();
    }
    /** 短信分享，只传数据不指定联系人 */
    public void shareSms(String smsMsg) {
        trackShare("share_sms");
        // smsto: with no number lets the user pick the recipient, and sms_body fills in the text.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", smsMsg);
        activity.startActivity(intent);
    }

    /**
     * Clears qqListener on every outcome so that onActivityResult stops forwarding. Success posts
     * code 0 and triggers the share report, error posts code 1, which only shows a toast and
     * dismisses loading, and cancel posts nothing.
     */
    public class QqShareListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            qqListener = null;
            Message message = Message.obtain();
            message.what = 0;
            message.obj = "分享成功";
            mainHandler.sendMessage(message);
        }
        @Override
        public void onError(UiError uiError) {
            qqListener = null;
            Message message = Message.obtain();
            message.what = 1;
            message.obj = "分享失败";
            mainHandler.sendMessage(message);
        }
        @Override
        public void onCancel() {
            qqListener = null;
        }
    }

    /** 微博授权回调 */
    private class WeiboAuthCallback implements WeiboAuthListener {
        /**
         * The arguments are stored in ShareHelper fields because the resumed share runs from
         * WeiboAuthHandler, which reads them back there.
         */
        public WeiboAuthCallback(String shareTitle, String shareSummary, String shareUrl, String shareImageUrl) {
            ShareHelper.this.shareTitle = shareTitle;
            ShareHelper.this.shareSummary = shareSummary;
            ShareHelper.this.shareUrl = shareUrl;
            ShareHelper.this.shareIconUrl = shareImageUrl;
        }
        @Override
        public void onComplete(Bundle values) {
            // 从授权结果中解析出 access token
            accessToken = Oauth2AccessToken.parseAccessToken(values);
            // If a completed authorization yields an invalid token, nothing happens: no toast and
            // no share.
            if (accessToken.isSessionValid()) {
                // 保存 Token
                WeiboAuthUtils.writeAccessToken(activity, accessToken);
                HudongbaUtils.showToast(activity, "授权成功", Toast.LENGTH_SHORT);
                // Posting to weiboHandler resumes the share through doWeiboShare with the stored
                // fields.
                weiboHandler.sendEmptyMessage(weiboAuthCode);
            }
        }
        @Override
        public void onWeiboException(WeiboException e) {
            // An error or a cancel only shows a toast, and the pending share is dropped.
            HudongbaUtils.showToast(activity, "未授权成功", Toast.LENGTH_LONG);
        }
        @Override
        public void onCancel() {
            HudongbaUtils.showToast(activity, "取消授权", Toast.LENGTH_LONG);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each of the three checks forwards only when that channel has started a flow, so one
        // helper routes results for whichever share ran.
        if (qqListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

}
