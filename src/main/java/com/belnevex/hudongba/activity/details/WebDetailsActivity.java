/*
 * Runs an in-app web page for content details in a WebView and connects the page to native
 * features such as sharing, comments, payment, refunds, file upload, image saving and phone calls.
 * Each page load first calls updateJsBridge, so the HudongbaJsBridge object is attached only to
 * whitelisted URLs. Login parameters and cookies are also handed only to whitelisted pages. Bridge
 * work reaches the UI as Message objects that the weak-referenced MessageHandler passes to
 * dispatchMessage on the main thread. Payment, login and shop events arrive through broadcasts,
 * RxBus strings and activity results. Most of these end by calling page JavaScript through runJs
 * or by reloading after a one-second delay through scheduleReload. Several fields carry state from
 * one step to the next: currentUrl, loadedUrl, shareEntity, refundPending, shareType and the two
 * file-chooser callbacks.
 */
package com.belnevex.hudongba.activity.details;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.config.ApiConfig;
import app.api.config.HashUtil;
import app.api.service.ContentSourceRequest;
import app.api.service.OrganizerInfoRequest;
import app.api.service.RefundAuditRequest;
import app.api.service.SendDiscussService;
import app.api.service.ShareStatService;
import app.api.service.UploadFileRequest;
import app.api.service.UploadImageRequest;
import app.api.service.result.entity.ResultPostTemplateEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.MapViewActivity;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginUtil;
import com.belnevex.hudongba.activity.manage.InvitationNewActivity;
import com.belnevex.hudongba.activity.manage.ManagerPartyListActivity;
import com.belnevex.hudongba.activity.manage.audit.InfoDetail;
import com.belnevex.hudongba.activity.mine.MyPropActivity;
import com.belnevex.hudongba.activity.mine.OkJoinActivity;
import com.belnevex.hudongba.activity.publish.NewTemplateArticleActivity;
import com.belnevex.hudongba.activity.publish.NewTempleteVoteActivity;
import com.belnevex.hudongba.activity.search.HomeAllPartyNewActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseWebViewActivity;
import com.belnevex.hudongba.cache.CommentStore;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.AppConfigCache;
import com.belnevex.hudongba.utils.ActivityNavigator;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.ClipboardActionUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.GalleryUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ImageDownloader;
import com.belnevex.hudongba.utils.IoMainTransformers;
import com.belnevex.hudongba.utils.WeChatHelper;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.pay.OrderPayManager;
import com.belnevex.hudongba.utils.pay.SmsPayManager;
import com.belnevex.hudongba.utils.permission.PermissionRequester;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.hudongba.utils.share.WeChatShare;
import com.belnevex.hudongba.view.SharePopupWindow;
import com.belnevex.hudongba.view.ViewWidthAnimator;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.yalantis.ucrop.util.FileUtils;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Lint warnings for the JavaScript interface and for enabling JavaScript are suppressed for the
 * whole class. The interface itself is only attached by updateJsBridge, and only for URLs that
 * AppConfigCache reports as whitelisted.
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class WebDetailsActivity extends BaseWebViewActivity implements View.OnClickListener {

    // Holds this activity once onCreate has run and is null before that. Lambdas, dialogs and
    // intents use it as their Context.
    Activity activity = null;
    // Created in a field initializer while the activity is being constructed, so it is bound to
    // the main thread's looper. dispatchMessage therefore always runs on the UI thread.
    Handler uiHandler = new MessageHandler(this);
    // Taken from the "from" extra. It picks the payment flow in readIntentExtras, the
    // after-payment steps in handlePayResult, and whether the back buttons open
    // ManagerPartyListActivity ("voiceLive").
    String fromSource;
    String extraValue;

    // pageUrl is the start URL after area_id has been appended. loadedUrl is the last URL reported
    // by onPageFinished. MSG_TOGGLE_CLOSE compares the two, with urlQueryParams added to pageUrl.
    private String pageUrl, loadedUrl;
    private HudongbaJS jsBridge;
    protected String pageTitle;
    // Updated on every URL that shouldOverrideUrlLoading loads in place and on every failure URL
    // loaded after a payment. The title logic and the orderDetail reload check on back navigation
    // both read it.
    private String currentUrl = "";
    private WebView webView;
    // 是否是会员支付的流程
    private boolean isVipPayFlow = false;
    // True for the from values listed in readIntentExtras. When true, a successful payment
    // finishes this screen, and a failed payment does not load the failure URL unless from is
    // "SMSBuy".
    private boolean isJoinFlow = false;
    // If ApiConfig.uniqueId is an empty string, the value cached under "appUniqueId" is used
    // instead. The choice is made once, when the activity object is built.
    String appUniqueId = "".equals(ApiConfig.uniqueId) ? CacheUtil.getString(MainApplication.appContext, "appUniqueId", "") : ApiConfig.uniqueId;

    private TextView backText, titleText;
    private View closeButton, closeRightView, rootView;
    private View skipLayout;
    private ViewWidthAnimator progressBar;
    private View progressView;

    private RelativeLayout commentLayout;
    private EditText commentEditText;
    private TextView sendCommentButton, cancelCommentButton;
    CommentStore commentHelper;

    // Only the manager created most recently is in use at a time. handlePayResult checks
    // payDialogA before payDialogB when choosing the success or failure URL, and onDestroy hides
    // the loading dialog of both.
    private SmsPayManager payDialogA;
    private OrderPayManager payDialogB;

    // Pending file-chooser callbacks from the WebView. Each must get exactly one onReceiveValue,
    // with a Uri or null, and is cleared right after. The single callback is only ever read in
    // this class, while onShowFileChooser fills the array form.
    private ValueCallback<Uri> singleUploadCallback;
    private ValueCallback<Uri[]> multiUploadCallback;

    private WeChatShare imageSaver;

    // Holds the payment-result pipeline built in onPayResult. onDestroy unsubscribes it so the
    // delayed handlePayResult cannot run against a destroyed WebView.
    private Subscription shareSubscription;
    Observable<String> loginEventSubject;
    private Subscription loginSubscription;

    // 选择图片
    private PhotoPickHelper photoPicker;
    // 背景设置的主要控件
    private TextView skinsText;

    // Message codes for dispatchMessage. They must all differ from each other and from 0, which
    // dispatchMessage uses for the share channel request.
    public final int MSG_SHARE_POPUP = 40029;
    public final int MSG_SHARE_PAY_SUCCESS = 40030;

    protected final int MSG_SET_TITLE = 40040;
    protected final int MSG_SHARE_FROM_PAGE = 40041;
    protected final int MSG_SHOW_BAR = 40042;
    protected final int MSG_HIDE_BAR = 40043;

    protected final int MSG_SHARE_CHANNEL = 40023;
    protected final int MSG_OPEN_CATEGORY = 40025;
    protected final int MSG_OPEN_POST_TAB = 40027;
    protected final int MSG_TOGGLE_CLOSE = 40026;
    protected final int MSG_SHOW_KEYBOARD = 40028;

    protected final int MSG_SHOW_TOAST = 40059;
    protected final int MSG_SHOW_CONFIRM = 40060;
    protected final int MSG_SHOW_REFUND = 40061;
    protected final int MSG_SHOW_REFUND_CONFIRM = 40063;
    protected final int MSG_SHOW_CANCEL = 40062;

    protected final int MSG_SHOW_SAVE = 40065;

    protected final int MSG_NETEASE_LOGIN = 40079;
    protected final int MSG_RELOAD = 40080;
    protected final int MSG_SHOW_PERMISSION = 40081;

    // Appended to getFilesDir() to give the WebView database path and app cache path, set in
    // initWebView.
    protected final String CACHE_DIR_NAME = "/webcache";

    // Platform codes switched on in doShare. The value 14 (mini program) can only be reached from
    // the native share popup, not from the channel strings in dispatchMessage.
    private final int SHARE_TYPE_TIMELINE = 1;
    private final int SHARE_TYPE_WECHAT = 2;
    private final int SHARE_TYPE_SMS = 3;
    private final int SHARE_TYPE_QQ = 4;
    private final int SHARE_TYPE_WEIBO = 5;
    private final int SHARE_TYPE_COPY = 6;
    private final int SHARE_TYPE_QZONE = 7;
    private final int SHARE_TYPE_FACEBOOK = 8;
    private final int SHARE_TYPE_TWITTER = 9;
    private final int SHARE_TYPE_MINI = 14;
    // The share button sets it to 1. onSaveResult reads it for an invitation image (flag "3"),
    // where 0 means save to the gallery first and 1 means open the share popup directly, and then
    // resets it to 0.
    private int shareType = 0;// 0:保存  1:分享

    // A LinkedHashMap keeps the insertion order of the extra parameters.
    protected Map<String, String> extraParams = new LinkedHashMap<>();
    // Cleared in onPageStarted and set by the SSL and load error callbacks. onPageFinished reads
    // it to choose between the WebView and the net-error layout.
    boolean pageLoadFailed = false;
    private String hasSkip = "";
    protected String infoId = "";
    protected String infoType = "";
    // When it equals "1", the share button calls the page's shareSuccess.showImg(1) instead of
    // opening the native share popup.
    protected String shareFlag = "0";
    protected String statType = "";
    protected String extraParamOne, extraParamTwo, extraParamThree;

    // Login query string. For example "&app_key=102&app_version=V" followed by
    // "&app_uid=U&app_sign=H" when logged in. It is added only when loading whitelisted pages and
    // is rebuilt by the login-success broadcast.
    private String urlQueryParams = "";

    // 分享的数据
    ShareEntity shareEntity = null;

    // Runs each bridge or internal request on the main thread. The type of msg.obj depends on
    // msg.what: a String for most codes and a ResultPostTemplateEntity for MSG_SHARE_PAY_SUCCESS.
    // Several codes expect a '#'-separated string with a fixed number of parts.
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHARE_POPUP:// 打开分享弹窗
                initNetMonitor();
                break;
            // obj is a channel name such as "qq" or "weibo". Names that match no branch do
            // nothing. Passing true marks the share as started by the page, so doShare reports it
            // through reportShare.
            case 0:// 分享到不同的平台
                String channel = (String) msg.obj;
                if (channel.equals("timeline")) {
                    doShare(SHARE_TYPE_TIMELINE, true);
                } else if (channel.equals("wechat")) {
                    doShare(SHARE_TYPE_WECHAT, true);
                } else if (channel.equals("qq")) {
                    doShare(SHARE_TYPE_QQ, true);
                } else if (channel.equals("weibo")) {
                    doShare(SHARE_TYPE_WEIBO, true);
                } else if (channel.equals("sms")) {
                    doShare(SHARE_TYPE_SMS, true);
                } else if (channel.equals("copy")) {
                    doShare(SHARE_TYPE_COPY, true);
                } else if (channel.equals("qzone")) {
                    doShare(SHARE_TYPE_QZONE, true);
                } else if (channel.equals("facebook")) {
                    doShare(SHARE_TYPE_FACEBOOK, true);
                } else if (channel.equals("twitter")) {
                    doShare(SHARE_TYPE_TWITTER, true);
                }
                break;
            case MSG_SET_TITLE:// 设置标题
                pageTitle = (String) msg.obj;
                titleText.setText(pageTitle);
                break;
            // Starts the main tab on "post_tab" first and then the matching editor, so the editor
            // sits on top. Then this page finishes. A null template or an unknown infoType still
            // leaves the main tab unopened only in the null case; an unknown type opens the tab
            // with no editor on it.
            case MSG_SHARE_PAY_SUCCESS:// 按模板类型打开发布页
                ResultPostTemplateEntity template = (ResultPostTemplateEntity) msg.obj;
                if (template == null) {
                    return;
                }
                Intent intentMain = new Intent(activity, TabMainActivity.class);
                intentMain.putExtra("tab", "post_tab");
                startActivity(intentMain);
                if ("article".equals(template.infoType)) {
                    Intent intent = new Intent(activity, NewTemplateArticleActivity.class);
                    intent.putExtra("from", "template");
                    startActivity(intent);
                } else if ("party".equals(template.infoType)) {
                    ActivityNavigator.openTemplateEditor(this, "", "", "", 0);
                } else if ("vote".equals(template.infoType)) {
                    Intent intent = new Intent(activity, NewTempleteVoteActivity.class);
                    intent.putExtra("from", "template");
                    startActivity(intent);
                }

                finishWithAnimation();
                break;
            case MSG_SHOW_KEYBOARD:// 显示输入面板
                showSoftKeyboard(commentEditText);
                break;
            case MSG_OPEN_CATEGORY:// 首页打开分类
                // The obj must hold four '#'-separated parts: category id, category name, city id,
                // city name. For example "12#Music#301#Shanghai" gives gtId "12", gtName "Music",
                // omId "301", omName "Shanghai". A blank obj skips the split and leaves all four
                // null.
                String gtIds = (String) msg.obj, gtId = null, gtName = null, omId = null, omName = null;
                if (!StringHelper.isBlankOrNull(gtIds)) {
                    String[] idString = gtIds.split("\\#");
                    gtId = idString[0];
                    gtName = idString[1];
                    omId = idString[2];
                    omName = idString[3];
                }

                // 最终筛选参数
                gtId = StringHelper.isBlankOrNull(gtId) ? "" : gtId;
                gtName = StringHelper.isBlankOrNull(gtName) ? "全部活动" : gtName;
                omId = StringHelper.isBlankOrNull(omId) ? "201" : omId;
                omName = StringHelper.isBlankOrNull(omName) ? "北京" : omName;

                // The list screen is only opened while the activity can still host a new activity,
                // as judged by DialogUtils.
                if (!DialogUtils.isContextUnavailable(activity)) {
                    Intent intent = new Intent(activity, HomeAllPartyNewActivity.class);
                    intent.putExtra("category_id", gtId);
                    intent.putExtra("category_name", gtName);
                    intent.putExtra("city_id", omId);
                    intent.putExtra("city_name", omName);
                    startActivity(intent);
                }
                break;
            case MSG_OPEN_POST_TAB:// 发布栏
                Intent intent = new Intent(activity, TabMainActivity.class);
                intent.putExtra("tab", "post_tab");
                startActivity(intent);
                finishWithAnimation();
                break;
            case MSG_TOGGLE_CLOSE:// 显示隐藏关闭按钮
                String closeState = (String) msg.obj;
                // The close button stays hidden while the finished URL equals the start URL plus
                // the login parameters. On any other page, obj "1" shows the button and its
                // spacer, and every other value hides them.
                if ((pageUrl + urlQueryParams).equals(loadedUrl)) {
                    closeButton.setVisibility(View.GONE);
                    closeRightView.setVisibility(View.GONE);
                } else {
                    if ("1".equals(closeState)) {
                        closeButton.setVisibility(View.VISIBLE);
                        closeRightView.setVisibility(View.VISIBLE);
                    } else {
                        closeButton.setVisibility(View.GONE);
                        closeRightView.setVisibility(View.GONE);
                    }
                }
                break;
            // Opens the comment box for the current content. The three extra fields are passed as
            // to_uid, to_nick and ctid, which showCommentBox turns into the reply hint and the
            // tag.
            case MSG_SHARE_FROM_PAGE:// 显示评论框
                showCommentBox(infoId, infoType, extraParamOne, extraParamTwo, extraParamThree);
                break;
            case MSG_SHOW_BAR:// 显示 大的跳过按钮
                skipLayout.setVisibility(View.VISIBLE);
                break;
            case MSG_HIDE_BAR:// 隐藏 大的跳过按钮
                skipLayout.setVisibility(View.GONE);
                break;
            // A non-blank obj opens the photo picker with the background button. openPhotoPicker
            // compares obj with "1" to set the picker's boolean option.
            case MSG_SHOW_TOAST:// 选择图片
                String toastMsg = (String) msg.obj;
                if (!StringHelper.isBlankOrNull(toastMsg)) {
                    openPhotoPicker(true, toastMsg);
                }
                break;
            // Expects "joinNum#partyName#infoId#joinPartyId". For example "0#Hike#123#456" leads
            // to the one-step confirm dialog, because joinNum is "0".
            case MSG_SHOW_CONFIRM:// 显示完成活动确认弹窗
                String confirmMsg = (String) msg.obj;
                if (!StringHelper.isBlankOrNull(confirmMsg)) {
                    String[] idString = confirmMsg.split("\\#");
                    confirmFinishActivity(idString[0], idString[1], idString[2], idString[3]);
                }
                break;
            // Expects "applyTime#orderId#reason#refundType". refundType later chooses the code
            // passed to the page in applyRefund.
            case MSG_SHOW_REFUND:// 显示退款弹窗
                String refundString = (String) msg.obj;
                if (!StringHelper.isBlankOrNull(refundString)) {
                    String[] orderStrings = refundString.split("\\#");
                    showRefundConfirm(orderStrings[0], orderStrings[1], orderStrings[2], orderStrings[3]);
                }
                break;
            // Expects two parts, "options#content". The order id given to confirmRefund is always
            // empty here.
            case MSG_SHOW_REFUND_CONFIRM:// 显示同意退款弹窗
                String afterAuditInfo = (String) msg.obj;
                if (!StringHelper.isBlankOrNull(afterAuditInfo)) {
                    String[] auditInfo = afterAuditInfo.split("\\#");
                    confirmRefund(auditInfo[0], "", auditInfo[1]);
                }
                break;
            // Expects "applyTime#orderId", which feeds the cancel-refund confirmation.
            case MSG_SHOW_CANCEL:// 显示取消退款弹窗
                String orderInfo = (String) msg.obj;
                if (!StringHelper.isBlankOrNull(orderInfo)) {
                    String[] infoArray = orderInfo.split("\\#");
                    showCancelConfirm(infoArray[0], infoArray[1]);
                }
                break;
            // Expects "shopId#partyId". Confirming in the menu runs the page's CancelFormApp.
            case MSG_SHOW_SAVE:// 显示取消订单弹窗
                String orderSave = (String) msg.obj;
                if (!StringHelper.isBlankOrNull(orderSave)) {
                    String[] saveArray = orderSave.split("\\#");
                    showCancelDialog(saveArray[0], saveArray[1]);
                }
                break;

            // obj is the account id. A blank value does nothing; otherwise the token request is
            // tagged "WebDetail".
            case MSG_NETEASE_LOGIN:
                String accid = (String) msg.obj;// 获取网易云token
                if (!StringHelper.isBlankOrNull(accid)) {
                    NetEaseLoginUtil.getToken(this, accid, "WebDetail");
                }
                break;
            case MSG_RELOAD:
                webView.reload();
                break;
            // Request code 48080 makes onActivityResult take the path that asks for read
            // permission and uploads the file, not the path that answers a WebView file chooser.
            case MSG_SHOW_PERMISSION:
                HudongbaUtils.openFileChooser(this, 48080);
                break;
            default:
                break;
        }
    }

    // Holds the activity only through a WeakReference. Delayed messages, such as the one-second
    // reload, then cannot keep a finished activity alive. Once the activity has been collected,
    // messages are dropped.
    private static class MessageHandler extends Handler {

        private WeakReference<WebDetailsActivity> activityRef;
        private WebDetailsActivity activity;

        private MessageHandler(WebDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null) {
                return;
            }
            activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.dispatchMessage(msg);
        }
    }

    private boolean isPartyManager = false;

    // readIntentExtras must run before initWebView, because the URL and fromSource it reads decide
    // how the first page loads. initCommentStore must come after initWebView, because its
    // listeners bind to views looked up there.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(this).inflate(R.layout.activity_webdetails, null);
        setContentView(rootView);

        activity = this;

        readIntentExtras();
        initWebView();

        initCommentStore();

        // These are the actions that ActionReceiver handles. The receiver is unregistered in
        // onDestroy, so register and unregister must stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnevex.hudongba.login.success");
        filter.addAction("com.belnevex.hudongba.web_join_pay_success");
        filter.addAction("com.belnevex.hudongba.MyJoinVoucherActivity.isOkJoin");
        filter.addAction("com.belnevex.hudongba.MyJoinVoucherActivity.isOkJoinNoWeb");
        filter.addAction("com.belnevex.hudongba.WebDetails.EventWechatBack");
        //修改店铺信息回调
        filter.addAction("com.belnevex.hudongba.updateShopMsg");

        actionReceiver = new ActionReceiver();
        registerReceiver(actionReceiver, filter);

        subscribeLoginEvents();

        // Slide-in transition for this screen, applied after setup.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    // Listens to every String posted on RxBus and routes it to onLoginEvent. onDestroy
    // unsubscribes loginSubscription.
    private void subscribeLoginEvents() {
        loginEventSubject = RxBus.getInstance().observe(String.class);
        loginSubscription = loginEventSubject.subscribeOn(AndroidSchedulers.mainThread()).subscribe(s -> onLoginEvent(s), Throwable::printStackTrace);
    }

    // "MasterActivity" reloads the page after one second. "VipPaySuccess" opens the share popup,
    // but only in the member-payment flow, and only if the page has supplied share data. Other
    // strings are ignored.
    private void onLoginEvent(String event) {
        if (event.equals("MasterActivity")) {
            scheduleReload();
        } else if (event.equals("VipPaySuccess")) {
            if (isVipPayFlow) {// 会员支付成功
                initNetMonitor();
            }
        }
    }

    // Cleanup order matters. Pending handler messages are removed so a scheduled MSG_RELOAD cannot
    // call into the WebView after it is destroyed. The WebView is emptied and destroyed last.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(actionReceiver);
        uiHandler.removeCallbacksAndMessages(null);
        if (shareSubscription != null) {
            shareSubscription.unsubscribe();
        }
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
        }
        if (payDialogB != null) {
            payDialogB.hideLoadingDialog();
        }
        if (payDialogA != null) {
            payDialogA.hideLoadingDialog();
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * 获取从上一个页面传来的数据
     */
    private void readIntentExtras() {
        // The "url" extra becomes pageUrl. The optional extras keep their empty-string defaults
        // when they are absent.
        pageUrl = getIntent().getStringExtra("url");
        if (getIntent().hasExtra("hasSkip")) {
            hasSkip = getIntent().getStringExtra("hasSkip");
        }
        if (getIntent().hasExtra("shield_state")) {
            shieldState = getIntent().getStringExtra("shield_state");
        }

        fromSource = getIntent().getStringExtra("from");
        // At most one flag is set, checked in order. Exact join values come first, then any from
        // value containing "vipPayDialog", then any containing "partyManager". For example,
        // "x_vipPayDialog" sets only isVipPayFlow.
        if ("waitPay".equals(fromSource) || "recommendPay".equals(fromSource) || "SMSBuy".equals(fromSource) ||
                "propCardPay".equals(fromSource) || "successzqb".equals(fromSource) || "goHdbPage".equals(fromSource)) {
            isJoinFlow = true;
        } else if (fromSource != null && fromSource.contains("vipPayDialog")) {
            // 会员支付
            isVipPayFlow = true;
        } else if (fromSource != null && fromSource.contains("partyManager")) {
            isPartyManager = true;
        }
    }

    private String pageReceivedTitle = "";
    private String shieldState = "";

    /**
     * 初始化控件
     */
    private void initWebView() {
        //初始化微信分享
        if (imageSaver == null) {
            // Created only once. Its dismiss listener closes the loading dialog that image sharing
            // shows.
            imageSaver = new WeChatShare();
            imageSaver.registerApi(activity);
            imageSaver.setDismissListener(() -> hideLoading());
        }
        progressView = findViewById(R.id.p);
        // The progress bar spans the full display width and is 1dp high. The page clients drive it
        // through setProgress and reset.
        progressBar = new ViewWidthAnimator(progressView, getWindowManager().getDefaultDisplay().getWidth()).setBarHeight(HudongbaUtils.dp2px(this, 1.0));

        titleText = (TextView) findViewById(R.id.tv_title_bar_title);

        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        layout.setVisibility(View.VISIBLE);

        backText = (TextView) findViewById(R.id.tv_title_bar_back_text);

        // 详情页皮肤
        skinsText = (TextView) findViewById(R.id.tv_set_skins);
        skinsText.setOnClickListener(this);

        backText.setText(R.string.back);

        closeButton = findViewById(R.id.btn_webdetails_close);
        closeRightView = findViewById(R.id.v_webdetails_close_right);
        skipLayout = findViewById(R.id.layout_title_bar_skip);
        skipLayout.setVisibility(View.GONE);

        skipLayout.setOnClickListener(this);
        findViewById(R.id.iv_title_bar_skip).setOnClickListener(this);

        webView = (WebView) findViewById(R.id.wv_details);
        findViewById(R.id.layout_init_net_error).setOnClickListener(this);

        // 设置 user agent
        WebSettings settings = webView.getSettings();
        // Appends " Belnevex.Hudongba/<version name>" to the default user agent, so every page
        // request carries the app version.
        String ua = settings.getUserAgentString();
        ua = ua + " Belnevex.Hudongba/" + HudongbaUtils.getVersionName(this);
        settings.setUserAgentString(ua);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        if (!HudongbaUtils.isNullOrEmpty(pageUrl) && pageUrl.contains("?")) {
            pageUrl = pageUrl + "&area_id=" + HudongbaUtils.encodeBase36(CacheUtil.getString(this, "app_channel_id", "201"));
        } else {
            pageUrl = pageUrl + "?area_id=" + HudongbaUtils.encodeBase36(CacheUtil.getString(this, "app_channel_id", "201"));
        }

        // The sign is HashUtil.hash of the user id followed by the private secret. If hashing
        // throws IOException, the string keeps only app_key and app_version.
        urlQueryParams = "&app_key=102&app_version=" + HudongbaUtils.getVersionName(getApplicationContext());
        if (HudongbaUtils.isLoggedIn()) {
            try {
                String hash = HashUtil.hash(AppConfig.getUserId() + AppConfig.getPrivateSecret());
                urlQueryParams = urlQueryParams + "&app_uid=" + AppConfig.getUserId() + "&app_sign=" + hash;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // JavaScript is enabled and the bridge attached before the first loadUrl, so the first
        // page already sees HudongbaJsBridge if it is whitelisted.
        settings.setJavaScriptEnabled(true);
        updateJsBridge(pageUrl);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setBlockNetworkImage(false);
        // On Android 5.0 and later, mixed HTTP content is allowed on HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 兼容5.0
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // WebView database and app cache both go to the files directory plus "/webcache".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            settings.setDatabaseEnabled(true);
            String cacheDirPath = getFilesDir().getAbsolutePath() + CACHE_DIR_NAME;
            settings.setDatabasePath(cacheDirPath);
            settings.setAppCachePath(cacheDirPath);
            settings.setAppCacheEnabled(true);
        }

        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);

        // Navigation is handled by PageClient and titles, progress, geolocation and file choosing
        // by ChromeClient. Both are set before the first load.
        pageClient = new PageClient();
        webView.setWebViewClient(pageClient);
        webView.setWebChromeClient(new ChromeClient());

        // 打开的页面添加登录信息
        if ("JoinDetails".equals(fromSource) || !AppConfigCache.isInWhiteList(pageUrl)) {
            webView.loadUrl(pageUrl);
        } else {
            webView.loadUrl(pageUrl + urlQueryParams);
        }
        currentUrl = pageUrl;// 第一次进来记录当前页面

        // The comment views are looked up here, so bindCommentListeners, called later from
        // initCommentStore, can find them.
        commentLayout = (RelativeLayout) findViewById(R.id.layout_details_comment);
        commentEditText = (EditText) findViewById(R.id.et_comment_rich_text_text);
        sendCommentButton = (TextView) findViewById(R.id.btn_comment_send_text);
        cancelCommentButton = (TextView) findViewById(R.id.btn_comment_cancel_text);

        sendCommentButton.setOnClickListener(this);
        cancelCommentButton.setOnClickListener(this);
        layout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Downloads started by pages go to FileDownloadListener.
        webView.setDownloadListener(new FileDownloadListener(this));
    }

    // Used as the WeChatShare dismiss listener to close the shared loading dialog.
    private void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * 仅对白名单内的页面开放 HudongbaJsBridge
     */
    private void updateJsBridge(String url) {
        // Runs before each load, so the bridge follows the URL. A whitelisted URL gets the single
        // reused HudongbaJS instance under "HudongbaJsBridge", and any other URL has it removed.
        if (AppConfigCache.isInWhiteList(url)) {
            if (jsBridge == null) {
                jsBridge = new HudongbaJS(this, uiHandler);
            }
            webView.addJavascriptInterface(jsBridge, "HudongbaJsBridge");
        } else {
            webView.removeJavascriptInterface("HudongbaJsBridge");
        }
    }

    @Override
    protected void onPause() {
        try {
            // Calls WebView.onPause through reflection. Any failure is only printed, and
            // super.onPause still runs.
            Method m = webView.getClass().getMethod("onPause");
            m.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    private void scheduleReload() {
        // Each call queues its own MSG_RELOAD, so two calls inside one second reload the page
        // twice. onDestroy drops any that are still pending.
        uiHandler.sendEmptyMessageDelayed(MSG_RELOAD, 1000L);
    }

    /**
     * 处理支付结果，1 为支付成功
     */
    void onPayResult(int result, String payType, String url) {
        // result 1 means success. goBackIfNeeded runs first on the main thread, then the value is
        // delayed 200ms and passed through the IO/main transformer, and handlePayResult finally
        // runs with the same code.
        shareSubscription = Observable.just(Integer.valueOf(result)).observeOn(AndroidSchedulers.mainThread())
                .map(code -> goBackIfNeeded(payType, code))
                .delay(200L, TimeUnit.MILLISECONDS).compose(IoMainTransformers.getIoMainTransformer())
                .subscribe(code -> handlePayResult(payType, url, code), Throwable::printStackTrace);
    }

    // Outside the join flow the WebView goes back, except when payType is "2" and the code is not
    // 1. For example, payType "2" with code 0 stays, payType "2" with code 1 goes back, and
    // payType "1" with code 0 goes back. In the join flow it never goes back.
    private Integer goBackIfNeeded(String payType, Integer code) {
        if (!isJoinFlow && !"2".equals(payType) || !isJoinFlow && code.intValue() == 1) {
            webView.goBack();
        }
        return code;
    }

    // On success the join flow does its from-specific step and finishes, and other flows reload.
    // Either way the success URL then opens in a new details page. On failure a failure URL may
    // replace the page, and refundPending is set.
    private void handlePayResult(String payType, String url, Integer code) {
        if (code.intValue() == 1) {
            if (isJoinFlow) {
                // Each from value adds its own step before finishing: "recommendPay" sets result
                // 101 with refresh "1", "propCardPay" opens MyPropActivity, and "goHdbPage" sends
                // the "isLogin.action" broadcast.
                if (fromSource.equals("recommendPay")) {
                    Intent intent = new Intent();
                    intent.putExtra("refresh", "1");
                    setResult(101, intent);
                }
                if (fromSource.equals("propCardPay")) {
                    startActivity(new Intent(this, MyPropActivity.class));
                }
                if (fromSource.equals("goHdbPage")) {
                    Intent intent = new Intent("isLogin.action");
                    intent.putExtra("isLogin", "1");
                    sendBroadcast(intent);
                }
                if (fromSource.equals("successzqb")) {
                    // Posting with zero delay runs loadHomeSection after the current handler
                    // message rather than inside it.
                    uiHandler.postDelayed(this::loadHomeSection, 0L);
                }
                finishWithAnimation();
            } else {
                scheduleReload();
            }
            // finish() only schedules the end of this screen, so the new details page still
            // starts. The URL is payDialogA's return URL if A exists, otherwise payDialogB's
            // success URL, otherwise "".
            HudongbaUtils.openWebDetails(this, payDialogA != null ? payDialogA.getReturnUrl()
                    : payDialogB != null ? payDialogB.getSuccessUrl() : "", "");
            if (isJoinFlow) {
                RxBus.getInstance().post("com.belnevex.hudongba.pay_success", "1");
            } else if (isVipPayFlow) {
                // In the member-payment flow, organizer info is loaded 750ms after success through
                // OrganizerCallback.
                uiHandler.postDelayed(this::loadHomeData, 750L);
            }
        } else {
            // Failure outside the join flow, with payType other than "2", loads a failure URL. The
            // URL is A's cached URL, else B's error URL, else "". A non-blank url argument
            // overrides it, and the bridge is updated before loading.
            if (!isJoinFlow && !"2".equals(payType)) {
                String failUrl;
                if (payDialogA != null) {
                    failUrl = payDialogA.getCachedUrl();
                } else if (payDialogB != null) {
                    failUrl = payDialogB.getErrorUrl();
                } else {
                    failUrl = "";
                }
                if (HudongbaUtils.isNotBlank(url)) {
                    failUrl = url;
                }
                updateJsBridge(failUrl);
                webView.loadUrl(failUrl);
                currentUrl = failUrl;
                // Marks that back navigation from an orderDetail page should reload the page it
                // returns to.
                refundPending = true;
            }
            // The failure paths for these from values reload the current page after one second.
            if ("recommendPay".equals(fromSource)) {
                scheduleReload();
            }
            if ("propCardPay".equals(fromSource)) {
                scheduleReload();
            }
            // "SMSBuy" is in the join flow, so the branch above skips it. Here it gets the same
            // failure-URL loading and refundPending marking.
            if ("SMSBuy".equals(fromSource)) {
                String failUrl;
                if (payDialogA != null) {
                    failUrl = payDialogA.getCachedUrl();
                } else if (payDialogB != null) {
                    failUrl = payDialogB.getErrorUrl();
                } else {
                    failUrl = "";
                }
                if (HudongbaUtils.isNotBlank(url)) {
                    failUrl = url;
                }
                updateJsBridge(failUrl);
                webView.loadUrl(failUrl);
                currentUrl = failUrl;
                refundPending = true;
            }
        }
    }

    @Override
    protected void onResume() {
        try {
            // Mirrors onPause: WebView.onResume through reflection, with failures printed. Any
            // loading shown by a share action is also dismissed.
            Method m = webView.getClass().getMethod("onResume");
            m.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareHelper.dismissLoading();
        super.onResume();
    }

    // Handles the actions registered in onCreate. Every branch acts on the current WebView page,
    // either through JavaScript or by reloading.
    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // After login, urlQueryParams is rebuilt with the new uid and sign for later loads.
            // The page receives the cookie id and sign through _user._setLogin and then runs
            // windowReload.
            if ("com.belnevex.hudongba.login.success".equals(action)) {
                // 登录成功，重新设置 cookie
                String js = "javascript:_user._setLogin(\"" + AppConfig.getCookieId() + "\",\"" +
                        AppConfig.getCookieSign() + "\");";
                if (HudongbaUtils.isLoggedIn()) {
                    try {
                        String hash = HashUtil.hash(AppConfig.getUserId() + AppConfig.getPrivateSecret());
                        urlQueryParams = "&app_key=102&app_version=" + HudongbaUtils.getVersionName(getApplicationContext())
                                + "&app_uid=" + AppConfig.getUserId() + "&app_sign=" + hash;
                    } catch (IOException ignored) {
                    }
                }

                runJs(js);
                runJs("javascript:windowReload()");

            } else if ("com.belnevex.hudongba.web_join_pay_success".equals(action)) {
                // 支付成功
                scheduleReload();

            } else if ("com.belnevex.hudongba.MyJoinVoucherActivity.isOkJoin".equals(action)) {

                // Tells the page's joinInfoOrderModel that the join order finished. The NoWeb
                // variant below reloads instead.
                runJs("javascript:joinInfoOrderModel.overOrderFormApp()");

            } else if ("com.belnevex.hudongba.MyJoinVoucherActivity.isOkJoinNoWeb".equals(action)) {

                webView.reload();

            } else if ("com.belnevex.hudongba.WebDetails.EventWechatBack".equals(action)) {
                // Runs after returning from WeChat: closes the loading dialog, tells the page that
                // sharing succeeded, and clears pendingFlag.
                dismissLoadingDialog();
                runJs("javascript:_shareSucceedApp()");
                pendingFlag = false;
            } else if ("com.belnevex.hudongba.updateShopMsg".equals(action)) {
                // The "result" and "type" extras go to onShopMsgUpdate, which either passes the
                // image URI to the page or reloads.
                String result = intent.getStringExtra("result");
                String type = intent.getStringExtra("type");
                onShopMsgUpdate(result, type);
            }
        }
    }

    private ActionReceiver actionReceiver;

    private PageClient pageClient;

    /**
     * 页面加载监听器
     *
     */
    private class PageClient extends WebViewClient {
        /**
         * Decides how each navigation is handled, in this order: tel links, blocked map links, app
         * deep links, non-HTTP schemes, and finally in-place loading. Every branch returns true,
         * so the WebView never loads a URL on its own.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An empty URL skips every special case and goes straight to in-place loading.
            if (!"".equals(url)) {
                if (url.startsWith("tel:")) {
                    // 用此方式处理电话跳转
                    dialPhone(url);
                    return true;
                } else if (url.contains("maps/download") || url.contains("lbsapp/map") ||
                        url.contains("baidumap:")) {
                    return true;
                } else {
                    String decodeUrl = HudongbaUtils.urlDecode(HudongbaUtils.urlDecode(HudongbaUtils.urlDecode(url)));
                    if (decodeUrl.contains("hudongba://app")) {
                        decodeUrl = decodeUrl.substring(decodeUrl.indexOf("hudongba://app"));
                        HudongbaUtils.openWebDetails(WebDetailsActivity.this, decodeUrl, "");
                        return true;
                    } else if (!url.startsWith("http")) {
                        //本地应用
                        try {
                            // Other non-HTTP schemes are sent to the system as ACTION_VIEW. If no
                            // app can handle them, the error is only printed, and the URL still
                            // counts as handled.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }
            }
            // HTTP(S) URLs load in this WebView. currentUrl and the bridge are updated before the
            // load, so the bridge already matches the new page.
            currentUrl = url;// 记录每个详情页打开的链接
            updateJsBridge(url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // loadedUrl is recorded even when the load failed. The net-error layout is shown
            // exactly when pageLoadFailed is set.
            loadedUrl = url;// 记录本次加载完毕的url地址
            findViewById(R.id.layout_init_net_error).setVisibility(pageLoadFailed ? View.VISIBLE : View.GONE);
            if (pageLoadFailed) {
                webView.setVisibility(View.GONE);
                skipLayout.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);
                pageLoadFailed = false;

                //加载完毕设置data
                runJs("javascript:_setData()");

                //加载完毕设置config
                runJs("javascript:_setConfig()");

                //加载完毕设置area_id
                String aera_sign = HudongbaUtils.encodeBase36(CacheUtil.getString(WebDetailsActivity.this, "app_channel_id", "201"));
                runJs("javascript:_cookie._set(AREA_SIGN," + aera_sign + ")");

                //根据url判断是否显示皮肤按钮
                if (url.contains("showBottomShareBtn") && !TextUtils.equals("0", shieldState)) {
                    skinsText.setVisibility(View.VISIBLE);
                } else {
                    skinsText.setVisibility(View.GONE);
                }

                // Only whitelisted pages receive the login cookie id and sign through
                // _user._getCookie.
                if (AppConfigCache.isInWhiteList(url)) {
                    String js = "javascript:_user._getCookie(\"" + AppConfig.getCookieId() + "\",\"" +
                            AppConfig.getCookieSign() + "\");";
                    runJs(js);
                }
            }
            // 此处防止某些网页不走100的回调
            progressBar.setProgress(100);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The base WebViewClient cancels the load on an SSL error. The flag then makes
            // onPageFinished show the error layout.
            super.onReceivedSslError(view, handler, error);
            pageLoadFailed = true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This older error callback only marks the load as failed. onPageFinished does the
            // display work.
            pageLoadFailed = true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each start resets the progress bar, hides the share bar and clears the failure flag.
            // It also drops the previous page's share data, so sharing stays off until the new
            // page calls setPageShareInfo.
            super.onPageStarted(view, url, favicon);
            progressView.setVisibility(View.VISIBLE);
            progressBar.reset();
            uiHandler.sendEmptyMessage(MSG_HIDE_BAR);
            pageLoadFailed = false;

            shareEntity = null;// 清除分享数据
        }
    }

    /**
     * 设置标题进度条的监听器
     *
     */
    private class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        /**
         * The received title is kept as a fallback for setPageShareInfo. The title bar is left
         * unchanged while currentUrl contains "events.example".
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            pageReceivedTitle = title;
            // 设置页面标题
            if (!currentUrl.contains("events.example")) {
                titleText.setText(title);
            }
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Every origin is granted geolocation without remembering the decision (retain false),
            // so later pages are asked again through this callback.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Stores the page's callback and opens a chooser with request code 48082, whose result
         * goes through compressPickedFile to deliverMultiUri. Returning true keeps the WebView
         * waiting. On failure the callback is answered with null so the page can ask again.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            multiUploadCallback = filePathCallback;
            try {
                HudongbaUtils.openFileChooserOrThrow(activity, 48082);
            } catch (Exception e) {
                e.printStackTrace();
                clearUploadCallbacks();
                showToast("打开文件管理器失败，请检测是否安装文件管理器", Toast.LENGTH_LONG);
            }
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back in page history when possible. Leaving a page whose currentUrl contains
        // "orderDetail" after a failed payment reloads once and clears refundPending. With no
        // history, the screen closes, opening the manager list first for "voiceLive".
        if (webView.canGoBack()) {
            webView.goBack();
            if (currentUrl.contains("orderDetail") && refundPending) {
                refundPending = false;
                scheduleReload();
            }
        } else {
            if ("voiceLive".equals(fromSource)) {
                startActivity(new Intent(this, ManagerPartyListActivity.class));
            }
            finishWithAnimation();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果按下的是回退按钮，并且可以回退
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                if (currentUrl.contains("orderDetail") && refundPending) {
                    refundPending = false;
                    scheduleReload();
                }
                return true;
            } else {
                if ("voiceLive".equals(fromSource)) {
                    startActivity(new Intent(this, ManagerPartyListActivity.class));
                }
                finishWithAnimation();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    // CommentStore holds unsent comment drafts. The listeners are bound right after it is created,
    // because the focus listener writes into it.
    private void initCommentStore() {
        commentHelper = new CommentStore(this);
        bindCommentListeners();
    }

    // Fetches party details for the current infoId. It is called at the end of applyShareData, so
    // it sees the newly decoded id.
    private void loadActivityDetail() {
        InfoDetail infoDetail = new InfoDetail();
        infoDetail.fetchInfo(infoId, "party", new PosterInfoCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Clicks from the title bar, the share bar, the comment box, the net-error layout and the
        // skins button.
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                    if (currentUrl.contains("orderDetail") && refundPending) {
                        refundPending = false;
                        scheduleReload();
                    }
                } else {
                    if ("voiceLive".equals(fromSource)) {
                        startActivity(new Intent(this, ManagerPartyListActivity.class));
                    }
                    finishWithAnimation();
                }
                break;
            case R.id.btn_webdetails_close:
                finishWithAnimation();
                break;
            case R.id.layout_title_bar_skip:
            case R.id.iv_title_bar_skip:
                // shareType is set before the fast-click check, so even a throttled tap marks the
                // next invitation save as a share.
                shareType = 1;
                if (HudongbaUtils.isVeryFastClick()) {
                    return;
                }
                StatisticsUtils.onEvent("web_share");
                if ("1".equals(shareFlag)) {
                    runJs("javascript:shareSuccess.showImg(1)");
                } else {
                    uiHandler.sendEmptyMessage(MSG_SHARE_POPUP);
                }
                break;
            case R.id.btn_comment_send_text:
                // Sending requires login. Otherwise the login screen opens and the entry point is
                // logged under "详情页-评论".
                if (!HudongbaUtils.isLoggedIn()) {
                    openLogin();
                    StatisticsUtils.onEvent("p_login_enter", "enter_name", "详情页-评论");
                    return;
                }
                sendComment();
                break;
            case R.id.btn_comment_cancel_text:
                hideCommentBox();
                break;
            // Tapping the error layout reloads after one second. onPageStarted then clears the
            // failure flag.
            case R.id.layout_init_net_error:
                if (webView != null) {
                    scheduleReload();
                }
                break;
            case R.id.tv_set_skins:
                DialogUtils.showManagePartyHintDialog(this);
                break;
            default:
                break;
        }
    }

    // Wires three behaviours: touches outside the comment box close it, text changes go to
    // CommentTextWatcher, and losing focus saves the draft.
    @SuppressLint("ClickableViewAccessibility")
    private void bindCommentListeners() {
        commentLayout.setOnTouchListener((view, motionEvent) -> onCommentTouch(view, motionEvent));
        commentEditText.addTextChangedListener(new CommentTextWatcher(this));
        commentEditText.setOnFocusChangeListener((view, b) -> onCommentFocusChange(view, b));
    }

    // Closes the box on a press more than 40px above the send button's window position. For
    // example, with the button at y=900 a press at y=500 closes it, since 860 > 500. Returning
    // true consumes every touch on the layout.
    private boolean onCommentTouch(View v, MotionEvent event) {
        float y = event.getY();
        int[] point = new int[2];
        sendCommentButton.getLocationInWindow(point);
        if (event.getAction() == MotionEvent.ACTION_DOWN && point[1] - 40 > y) {
            hideCommentBox();
        }
        return true;
    }

    // On focus loss the draft is saved under infoId, infoType and the tag (for example "15,88").
    // showCommentBox reads it back with the same key.
    private void onCommentFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String tag = commentEditText.getTag() != null ? (String) commentEditText.getTag() : "";
            commentHelper.saveComment(infoId, infoType, "", tag, commentEditText.getText().toString());
        }
    }

    // Checks are made in order: no network shows a toast, an empty trimmed text clears the box,
    // and more than 200 by getStringLength shows a toast. The tag "a,b" then gives fatherId "a"
    // and toUid "b", and a blank tag gives empty ids.
    private void sendComment() {
        if (!HudongbaUtils.isNetworkAvailable(this)) {
            showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
        } else {
            String comment = commentEditText.getText().toString().trim();
            if ("".equals(comment)) {
                commentEditText.setText("");
                return;
            }

            String toUid = "";

            if (getStringLength(comment) > 200) {// 最大字符 200字
                showToast(R.string.comment_too_long, Toast.LENGTH_SHORT);
            } else {
                String fatherId = (String) commentEditText.getTag();
                if (StringHelper.isBlankOrNull(fatherId)) {
                    fatherId = "";
                } else if (fatherId.contains(",")) {
                    String[] comments = fatherId.split(",");
                    fatherId = comments[0];
                    if (comments.length > 1) {
                        toUid = comments[1];
                    }
                }

                postComment(convertSpecialChars(comment), fatherId, toUid);
            }
        }
    }

    // Each UTF-16 char is looked up on its own in the emoji map and replaced when a mapping
    // exists. Only single-char keys can match. For example "hi☺" maps just the last char if "☺" is
    // a key.
    private String convertSpecialChars(String content) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < content.length(); i++) {
            String tempItem = String.valueOf(content.charAt(i));
            String convertItem = AppConfig.getEmojiTextMap().get(tempItem);
            if (convertItem != null) {
                stringBuilder.append(convertItem);
            } else {
                stringBuilder.append(tempItem);
            }
        }
        return stringBuilder.toString();
    }

    // The box is hidden before the request starts. The comment type is always "1". The callback
    // receives "fatherId,toUid" to identify the reply.
    private void postComment(String comment, String fatherId, String toUid) {
        hideCommentBox();

        String type = "1";

        new SendDiscussService().requestSendDiscuss(AppConfig.getUserId(), infoId, infoType, comment,
                fatherId, type, toUid, new ReviewCallback(this, fatherId + "," + toUid));
    }

    /**
     * 显示评论操作框
     */
    private void showCommentBox(String contentId, String typeId, String to_uid,
                                String to_nick, String ctid) {
        // Shows the box with the caret at the end, a hint of "回复<nick>：" or "我要讨论：", and the tag
        // "to_uid,ctid". Any draft saved under that same tag is restored with its emoji parsed.
        StatisticsUtils.onEvent("web_take_talk");

        // 显示评论操作框
        commentLayout.setVisibility(View.VISIBLE);
        commentEditText.requestFocus();
        commentEditText.setSelection(commentEditText.getText().length());

        if (!"".equals(to_nick)) {
            commentEditText.setHint("回复" + to_nick + "：");
        } else {
            commentEditText.setHint("我要讨论：");
        }

        commentEditText.setTag(to_uid + "," + ctid);
        showSoftKeyboard(commentEditText);

        String fatherId = to_uid + "," + ctid;
        String comment = commentHelper.getComment(contentId, typeId, "", fatherId);
        parseEmojiText(commentEditText, comment);
    }

    /**
     * 拨打电话
     *
     * @param numberInduct 电话号码
     */
    protected void dialPhone(String numberInduct) {
        // Any exception from the permission check or the dial intent is printed and swallowed, so
        // a bad tel: link never crashes navigation.
        try {
            dialWithPermission(numberInduct);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    // Package-private, so other classes in this package can turn the send button on and off.
    final void enableSendButton() {
        sendCommentButton.setEnabled(true);
    }

    final void disableSendButton() {
        sendCommentButton.setEnabled(false);
    }

    /**
     * 隐藏讨论框
     */
    private void hideCommentBox() {
        // The keyboard is hidden before the layout is hidden. The draft itself is saved by the
        // focus listener, not here.
        hideSoftKeyboard(commentEditText);
        commentLayout.setVisibility(View.GONE);
    }

    /**
     * 显示分享弹窗
     */
    protected void initNetMonitor() {
        // Without share data from the page nothing happens. Otherwise the share context and the
        // stat key are set, where statType "vote" gives "app_detail_vote" and an empty one gives
        // "app_detail", and the popup opens anchored to the bottom.
        if (shareEntity == null) {
            return;
        }

        StatisticsUtils.trackEvent("app_detail_share_wxa", "1", "");

        shareHelper.setShareInfo(infoId, infoType, HudongbaUtils.isNullOrEmpty(statType) ? "app_detail" : "app_detail_" + statType);

        //显示分享弹窗
        shareDialog = new SharePopupWindow(this, HudongbaUtils.isNullOrEmpty(statType) ? "app_detail" : "app_detail_" + statType,
                v -> onShareItemClick(v));

        if ("voiceLive".equals(statType)) {
            shareDialog.setTitle("通过以下方式邀请好友参与Live活动");
        }

        // 设置透明度，实现半透明效果
        shareDialog.getBackground().setAlpha(0);
        shareDialog.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // The share popup created most recently. Each opening replaces it with a new instance.
    private SharePopupWindow shareDialog;

    // Pairs of view ids map to the same platform. Popup clicks pass false, so doShare sets a label
    // but does not report. The close id does nothing here.
    private void onShareItemClick(View view) {
        switch (view.getId()) {
            case R.id.layout_share_wechat_timeline:
            case R.id.layout_share_wechat_timeline1:
                doShare(SHARE_TYPE_TIMELINE, false);
                break;
            case R.id.layout_share_wechat:
            case R.id.layout_share_wechat1:
                doShare(SHARE_TYPE_WECHAT, false);
                break;
            case R.id.layout_share_sms:
                doShare(SHARE_TYPE_SMS, false);
                break;
            case R.id.layout_share_qq:
            case R.id.layout_share_qq1:
                doShare(SHARE_TYPE_QQ, false);
                break;
            case R.id.layout_share_weibo:
            case R.id.layout_share_weibo1:
                doShare(SHARE_TYPE_WEIBO, false);
                break;
            case R.id.layout_copy_url:
            case R.id.layout_copy_url2:
                doShare(SHARE_TYPE_COPY, false);
                break;
            case R.id.layout_share_qzone:
            case R.id.layout_share_qzone1:
                doShare(SHARE_TYPE_QZONE, false);
                break;
            case R.id.layout_share_facebook:
            case R.id.layout_share_facebook1:
                doShare(SHARE_TYPE_FACEBOOK, false);
                break;
            case R.id.layout_share_twitter:
            case R.id.layout_share_twitter1:
                doShare(SHARE_TYPE_TWITTER, false);
                break;
            case R.id.layout_share_mini:// 分享到小程序
                doShare(SHARE_TYPE_MINI, false);
                break;
            case R.id.btn_share_close:
                break;
        }
    }

    /**
     * 分享动作
     *
     * @param platform    分享到不同的平台 1:朋友圈  2:微信好友  3:短信  4:QQ  5:微博
     * @param jsInterface 是否由 js 发起，是则上报分享
     */
    private void doShare(int platform, boolean jsInterface) {
        // Without share data the call is ignored. Popup shares store a label under key 3 chosen by
        // infoType (and by statType for parties). Each platform sets a position code in
        // lastSearchKeyword, and page-started shares report that code at the end.
        if (shareEntity == null) {
            return;
        }

        if (!jsInterface) {
            if ("party".equals(infoType)) {
                if ("date".equals(statType)) {// 聚会
                    AppConfig.emojiTextMap.put(3, "详情页聚会");
                } else {// 活动
                    AppConfig.emojiTextMap.put(3, "详情页活动");
                }
            } else if ("vote".equals(infoType)) {// 投票
                AppConfig.emojiTextMap.put(3, "详情页投票");
            } else if ("article".equals(infoType)) {// 文章
                AppConfig.emojiTextMap.put(3, "详情页文章");
            } else {
                AppConfig.emojiTextMap.put(3, "详情页活动");
            }
        }

        // Share context is set for every platform before the switch, so each platform call sees
        // the same id, type and stat key.
        shareHelper.setShareInfo(infoId, infoType, HudongbaUtils.isNullOrEmpty(statType) ? "app_detail" : "app_detail_" + statType);
        switch (platform) {
            case SHARE_TYPE_WECHAT:
                shareHelper.shareToWechatContact(shareEntity.shareTitle,
                        shareEntity.shareSummary, shareEntity.shareWechatUrl, shareEntity.wechatIconUrl);
                AppConfig.lastSearchKeyword = "2";
                break;
            case SHARE_TYPE_SMS:
                AppConfig.lastSearchKeyword = "5";
                String sendUrl = shareEntity.sendToSMS;
                // 短信发送给好友
                if (shareEntity.sendToSMS.contains("http://") || shareEntity.sendToSMS.contains("https://")) {
                    shareHelper.shareSms(sendUrl);
                } else {
                    shareHelper.shareSms(shareEntity.sendToSMS + shareEntity.shareWapUrl);
                }
                break;
            case SHARE_TYPE_QQ:
                AppConfig.lastSearchKeyword = "3";
                shareHelper.shareToQq(shareEntity.shareTitle,
                        shareEntity.shareSummary, shareEntity.shareWapUrl, shareEntity.qqIconUrl);
                break;
            case SHARE_TYPE_WEIBO:
                AppConfig.lastSearchKeyword = "4";
                shareHelper.shareToWeibo(shareEntity.shareTitle,
                        shareEntity.shareSummary, shareEntity.shareWapUrl, shareEntity.weiboIconUrl);
                break;
            case SHARE_TYPE_TIMELINE:
                shareHelper.shareToMoments(shareEntity.shareTitle,
                        shareEntity.shareSummary, shareEntity.shareWechatUrl, shareEntity.timelineIconUrl);
                AppConfig.lastSearchKeyword = "1";
                break;
            case SHARE_TYPE_COPY:
                AppConfig.lastSearchKeyword = "6";
                shareHelper.copyLink(shareEntity.shareWapUrl, isPartyManager);
                break;
            case SHARE_TYPE_QZONE:
                AppConfig.lastSearchKeyword = "10";
                shareHelper.shareToQzone(shareEntity.shareTitle,
                        shareEntity.shareSummary, shareEntity.shareWapUrl, shareEntity.qqIconUrl);
                break;
            case SHARE_TYPE_FACEBOOK:
                AppConfig.lastSearchKeyword = "11";
                shareHelper.shareToFacebook(shareEntity.shareTitle, shareEntity.wechatIconUrl,
                        shareEntity.shareSummary, shareEntity.shareWechatUrl);
                break;
            case SHARE_TYPE_TWITTER:
                AppConfig.lastSearchKeyword = "12";
                // With no statType this is a plain link share. Otherwise it needs login and opens
                // the invitation screen with the share data instead. The login branch returns
                // early and so skips the share report.
                if (HudongbaUtils.isNullOrEmpty(statType)) {
                    shareHelper.shareToTwitter(shareEntity.shareTitle, shareEntity.info_image, shareEntity.shareSummary, shareEntity.shareWechatUrl);
                } else {
                    if (!HudongbaUtils.isLoggedIn()) {
                        openLogin();
                        return;
                    }

                    Intent it = new Intent(activity, InvitationNewActivity.class);
                    it.putExtra("infoId", infoId);
                    it.putExtra("mPageTitle", shareEntity.shareTitle);
                    it.putExtra("startDate", shareEntity.startDate);
                    String location = shareEntity.location;
                    // Spaces in the location become '|', so "Beijing Chaoyang" is passed as
                    // "Beijing|Chaoyang".
                    if (shareEntity.location.contains(" ")) {
                        location = shareEntity.location.replace(" ", "|");
                    }
                    it.putExtra("locationArea", location);
                    it.putExtra("qrCode", "");
                    it.putExtra("qrUrl", shareEntity.shareWechatUrl);
                    it.putExtra("shop_image_url", shareEntity.shopImg);
                    it.putExtra("item_price", "");
                    it.putExtra("shop_name", shareEntity.shopName);
                    it.putExtra("posterImage", shareEntity.posterImage);
                    activity.startActivity(it);
                }
                break;
            // 分享到小程序
            case SHARE_TYPE_MINI:
                // A mini-program share needs a non-blank ghId. Without one it falls back to a
                // plain WeChat contact share.
                if (HudongbaUtils.isNotBlank(shareEntity.ghId)) {
                    shareHelper.shareToMiniProgram(shareEntity.shareTitle,
                            shareEntity.shareSummary, shareEntity.shareWapUrl, shareEntity.miniAppImage, shareEntity.ghId, shareEntity.miniAppInfoLink);
                } else {
                    shareHelper.shareToWechatContact(shareEntity.shareTitle, shareEntity.shareSummary, shareEntity.shareWechatUrl, shareEntity.wechatIconUrl);
                }
                break;
            default:
                break;
        }

        if (jsInterface) {
            reportShare(AppConfig.lastSearchKeyword);
        }
    }

    // Reports the share position with the same stat key rule as the popup: "app_detail" or
    // "app_detail_<statType>".
    private void reportShare(String position) {
        ShareStatService service = new ShareStatService();
        service.shareStat(infoId, infoType, position, HudongbaUtils.isNullOrEmpty(statType) ? "app_detail" : "app_detail_" + statType);
    }

    /**
     * 打开地图页
     */
    protected void openMapView(String lat, String lng, String location) {
        // The map opens only when both coordinates are non-empty. Otherwise nothing happens.
        Intent intent = new Intent(WebDetailsActivity.this, MapViewActivity.class);
        if (!HudongbaUtils.isNullOrEmpty(lat) && !HudongbaUtils.isNullOrEmpty(lng)) {
            intent.putExtra("longitude", lng);//经度值
            intent.putExtra("latitude", lat);//纬度值
            intent.putExtra("destination", location);//终点名字
            startActivity(intent);
        }
    }

    /**
     * 跳转登录界面
     */
    private void openLogin() {
        // Login is opened with root "webDetails" and isError false. The result is not requested
        // here.
        Intent i = new Intent(WebDetailsActivity.this, LoginByWechatActivity.class);
        i.putExtra("root", "webDetails");
        i.putExtra("isError", false);
        startActivity(i);
    }

    // Set when a failed payment loads a failure URL, and cleared by the first back navigation from
    // an orderDetail page, which reloads.
    private boolean refundPending = false;

    private void cancelRefund() {
        // Called only after the user confirms in the cancel-refund dialog.
        runJs("javascript:joinInfoOrderModel.cancelRefundFormApp()");
    }

    // The confirmation dialog runs cancelRefund only when the user confirms.
    public void showCancelConfirm(String applyTime, String orderId) {
        ClipboardActionUtil.confirmCancelRefund(
                WebDetailsActivity.this,
                applyTime, orderId, () -> cancelRefund());
    }


    /**
     * 确认退款
     */
    public void showRefundConfirm(String applyTime, String orderId, final String reason,
                                  final String refundType) {

        // The apply-refund menu is anchored to rootView. applyRefund runs with this refundType
        // after confirmation.
        ClipboardActionUtil.showApplyRefundMenu(
                WebDetailsActivity.this,
                rootView,
                applyTime,
                orderId,
                reason,
                refundType,
                () -> applyRefund(refundType));

    }

    /**
     * 申请退款后通知 h5
     *
     * @param refundType type
     */
    private void applyRefund(String refundType) {

        // The order-list broadcast is sent first. The page is then told with code 3 for type "0"
        // and 11 for type "1"; any other type gets only the broadcast.
        activity.sendBroadcast(new Intent("com.belnevex.hudongba.MyOrder.apply_refund"));
        if (refundType.equals("0")) {
            runJs("javascript:joinInfoOrderModel.refundOrderFormApp(3)");
        } else if (refundType.equals("1")) {
            runJs("javascript:joinInfoOrderModel.refundOrderFormApp(11)");
        }
    }

    /**
     * 主办方完成活动
     */
    private void confirmFinishActivity(String joinNum, final String partyName, final String infoId, final String joinPartyId) {
        // joinNum "0" needs one confirmation. Any other value goes through two safety dialogs,
        // here and in showFinishWarning. Both paths end in OkJoinActivity with from "web".
        StatisticsUtils.onEvent("parter_voucher_finish");// 打点
        if (joinNum.equals("0")) {
            DialogUtils.showNoTitleTwoButtonDialog(
                    activity,
                    partyName + "，确定完成活动吗？",
                    "确定",
                    "取消",
                    v -> openOkJoin(infoId, joinPartyId, v), null);
        } else {
            DialogUtils.showTwoButtonDialog(
                    activity,
                    "安全提示",
                    "为了保障你的权益，请确定你已经完成了活动，再确认。",
                    "确认",
                    "取消",
                    Gravity.CENTER,
                    v -> showFinishWarning(infoId, joinPartyId, v),
                    null);
        }
    }

    // Builds the same intent as openJoinVoucher. The View argument is unused.
    private void openOkJoin(String infoId, String joinPartyId, View v) {
        Intent okJoin = new Intent(
                activity, OkJoinActivity.class);
        okJoin.putExtra("infoId", infoId);
        okJoin.putExtra("joinPartyId", joinPartyId);
        okJoin.putExtra("from", "web");
        activity.startActivity(okJoin);
    }


    // Second safety dialog. Only a confirm here reaches openJoinVoucher.
    private void showFinishWarning(String infoId, String joinPartyId, View v) {
        DialogUtils.showTwoButtonDialog(
                activity,
                "安全提示",
                "点击\"确认\"后，即视为活动交易完成，你的活动费用由乐聚担保交易账户打款至主办方，为了保障你的权益，请确定你已经完成了活动，再确认。",
                "确认",
                "取消",
                Gravity.CENTER,
                v1 -> openJoinVoucher(infoId, joinPartyId, v1),
                null);
    }

    // The final step of the two-dialog path, with the same extras as openOkJoin.
    private void openJoinVoucher(String infoId, String joinPartyId, View v) {
        Intent okJoin = new Intent(
                activity, OkJoinActivity.class);
        okJoin.putExtra("infoId", infoId);
        okJoin.putExtra("joinPartyId", joinPartyId);
        okJoin.putExtra("from", "web");
        activity.startActivity(okJoin);
    }

    /**
     * 同意退款确认
     */
    private void confirmRefund(String applyRefundOptions, String applyOrderId, String content) {
        // One confirmation before the refund audit is sent.
        DialogUtils.showNoTitleTwoButtonDialog(
                activity,
                "确定同意退款申请？",
                "确定",
                "取消",
                v -> submitRefund(applyRefundOptions, applyOrderId, content, v), null);
    }

    // Sends the audit with "1" as the third argument. RefundCallback receives the options value to
    // act on the reply.
    private void submitRefund(String applyRefundOptions, String applyOrderId, String content, View v) {
        new RefundAuditRequest().auditRefund(
                applyRefundOptions,
                applyOrderId,
                "1",
                content,
                new RefundCallback(this, applyRefundOptions));
    }

    // The cancel-reason menu runs cancelForm once a reason is confirmed.
    private void showCancelDialog(final String shopId, final String partyId) {
        ClipboardActionUtil.showCancelReasonMenu(
                this,
                rootView,
                shopId,
                partyId,
                () -> cancelForm());
    }

    /**
     * 主办方取消订单
     */
    private void cancelForm() {
        // Tells the page that the organizer confirmed cancelling the order.
        runJs("javascript:joinInfoOrderModel.CancelFormApp()");
    }

    /**
     * 保存二维码图片到本地
     *
     * @param url 图片链接
     */
    protected void saveQrCode(final String flag, final String url) {

        // Without storage permission, request 101 is made, an explanation is shown, and the method
        // returns. The caller has to trigger the save again after granting.
        if (!HudongbaUtils.hasActivityPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE})) {

            HudongbaUtils.requestPermissions(this,
                    101,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE});

            DialogHelper.showJurisdictionDialog(this, "存储空间权限使用说明",
                    "用于为您提供图片的缓存和取用相关服务");
            return;
        }
        try {
            // flag "3" means invitation (and is logged), "2" means e-ticket, and anything else
            // means detail share. The file name is "/二维码/<type>_<title>_<time>.jpg" under
            // appRootDir.
            String codeType = "";
            if (flag.equals("3")) {
                StatisticsUtils.onEvent("parter_voucher_invitation_share");
                codeType = "邀请函";
            } else if (flag.equals("2")) {
                codeType = "电子票";
            } else {
                codeType = "详情分享";
            }
            String time = HudongbaUtils.formatNowWithPattern("yyyyyMMddHHmmss");
            String path = "/二维码/" + codeType + "_" + pageTitle + "_" + time + ".jpg";
            savedImagePath = AppConfig.appRootDir + path;
            showLoadingDialog(false);
            // The download runs in ImageDownloader. Its listener ends in onSaveResult, which
            // closes the loading dialog shown just before.
            ImageDownloader.getInstance().download(url, savedImagePath).setListener((granted, message) -> onSaveResult(flag, url, granted, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Written by saveQrCode before the download starts. onSaveResult and onSaveDismiss read it to
    // scan or share the same file.
    private String savedImagePath = "";

    // For flag "3" with success, shareType 0 saves to the gallery and opens the share popup once
    // the dialog closes, while 1 opens the popup directly; shareType is then reset. Flags "1" and
    // "2" always notify the page and only toast and scan on success. Anything else shows the
    // message.
    private void onSaveResult(String flag, String url, boolean granted, String message) {
        dismissLoadingDialog();
        if ("3".equals(flag) && granted) {
            if (shareType == 0) {
                GalleryUtils.saveImage(this, url);
                Dialog dialog = DialogUtils.showInvoiceSubmitFailed(this, "保存成功", R.drawable.icon_submit_success);
                if (dialog != null) {
                    dialog.setOnDismissListener((dialog1) -> onSaveDismiss(dialog1));
                }
            } else {
                shareHelper.setShareInfo(infoId, infoType, "invite");
                shareHelper.showSharePopupWithUrl(rootView, savedImagePath, "invite").setTitle("分享到");
            }
            shareType = 0;
        } else if ("1".equals(flag)) {
            runJs("javascript:_qr._ok()");
            if (granted) {
                showToast("图片已保存到相册", Toast.LENGTH_SHORT);
                FileUtils2.scanMediaFile(activity, savedImagePath);
            }
        } else if ("2".equals(flag)) {// 电子票保存成功
            runJs("javascript:_joinQr._ok()");
            if (granted) {
                showToast("图片已保存到相册", Toast.LENGTH_SHORT);
                FileUtils2.scanMediaFile(activity, savedImagePath);
            }
        } else {
            showToast(message, Toast.LENGTH_SHORT);
        }
    }

    // Opens the invitation share popup after the "saved" dialog closes, with the label under key 3
    // set for invitations.
    private void onSaveDismiss(DialogInterface dialog1) {
        AppConfig.emojiTextMap.put(3, "参与者邀请函");
        shareHelper.setShareInfo(infoId, infoType, "invite");
        shareHelper.showSharePopupWithUrl(rootView, savedImagePath, "invite").setTitle("已保存，请分享");
    }

    /**
     * 展示 B 支付窗口
     */
    protected void showShareDialogB(String orderSuccessUrl, String goodsId, String orderErrorUrl) {
        // Creates the order for goodsId. The success listener reloads after one second, and
        // PaymentCallback keeps orderErrorUrl for the failure case.
        payDialogB = new OrderPayManager(this);
        payDialogB.createOrder(goodsId, orderSuccessUrl);
        payDialogB.setOrderSuccessListener(s -> onDialogDismiss(s));
        payDialogB.setPayResultListener(new PaymentCallback(this, orderErrorUrl));
    }

    // The string from the listener is ignored. Any success just schedules a reload.
    private void onDialogDismiss(String s) {
        scheduleReload();
    }

    /**
     * 展示 A 支付窗口
     */
    protected void showPosterDialog(String postCash, String orderId, String goodsId, String goodsPrice) {

        // Requests the payment order. PaymentNoteCallback receives goodsId and goodsPrice for the
        // result step.
        payDialogA = new SmsPayManager(this);
        payDialogA.requestPayOrder(orderId, postCash);
        payDialogA.setPayActionListener(s -> onPosterDismiss(s));
        payDialogA.setPayResultListener(new PaymentNoteCallback(this, goodsId, goodsPrice));
    }

    // The same one-second reload as the B flow.
    private void onPosterDismiss(String s) {
        scheduleReload();
    }

    /**
     * 设置标题，有分享数据时显示分享按钮
     */
    protected void setPageShareInfo(String title, String shareWechatIconUrl, String timelineIconUrl,
                                    String shareWechatUrl, String shareToQQIconUrl, String shareToWeiboIconUrl,
                                    String shareWapUrl, String shareTitle, String shareSummary,
                                    String shareToSMSIconUrl, String extra, String idParam, String contentType,
                                    String infoImage, String statType, String miniAppInfoLink, String ghId) {
        // A missing or "undefined" title falls back to the last title from onReceivedTitle. Every
        // UI change goes through uiHandler, so it runs on the main thread whichever thread calls
        // this.
        if (!HudongbaUtils.isNullOrEmpty(title) && !TextUtils.equals(title, "undefined")) {
            Message message = uiHandler.obtainMessage(MSG_SET_TITLE, title);
            uiHandler.sendMessage(message);
        } else {
            Message message = uiHandler.obtainMessage(MSG_SET_TITLE, pageReceivedTitle);
            uiHandler.sendMessage(message);
        }
        // Share data is stored and the share bar shown only when both the wap URL and the title
        // are present. Otherwise the bar is hidden and shareEntity stays as it was.
        if (!HudongbaUtils.isNullOrEmpty(shareWapUrl) && !HudongbaUtils.isNullOrEmpty(shareTitle)) {
            uiHandler.sendEmptyMessage(MSG_SHOW_BAR);
            applyShareData(shareWechatIconUrl, timelineIconUrl, shareWechatUrl, shareToQQIconUrl, shareToWeiboIconUrl,
                    shareWapUrl, shareTitle, shareSummary, shareToSMSIconUrl, idParam, contentType, infoImage,
                    statType, miniAppInfoLink, ghId);
            return;
        }
        uiHandler.sendEmptyMessage(MSG_HIDE_BAR);
    }

    // Replaces shareEntity with a new one. The SMS text comes from the shareToSMSIconUrl argument.
    // idParam is Base36, so "z" gives infoId "35" and "10" gives "36". A statType of "party" is
    // replaced by the content type.
    public void applyShareData(String shareWechatIconUrl, String timelineIconUrl, String shareWechatUrl,
                               String shareToQQIconUrl, String shareToWeiboIconUrl, String shareWapUrl,
                               String shareTitle, String shareSummary, String shareToSMSIconUrl, String idParam,
                               String contentType, String infoImage, String statType, String miniAppInfoLink, String ghId) {

        shareEntity = new ShareEntity();

        shareEntity.qqIconUrl = shareToQQIconUrl;
        shareEntity.sendToSMS = shareToSMSIconUrl;
        shareEntity.shareSummary = shareSummary;
        shareEntity.shareTitle = shareTitle;
        shareEntity.shareWapUrl = shareWapUrl;
        shareEntity.shareWechatUrl = shareWechatUrl;
        shareEntity.timelineIconUrl = timelineIconUrl;
        shareEntity.wechatIconUrl = shareWechatIconUrl;
        shareEntity.weiboIconUrl = shareToWeiboIconUrl;
        //小程序相关，分享图片，跳转路径，原始id
        shareEntity.info_image = infoImage;
        shareEntity.miniAppInfoLink = miniAppInfoLink;
        shareEntity.ghId = ghId;

        this.infoId = "" + HudongbaUtils.base36ToLong(idParam);
        this.infoType = contentType;
        this.statType = "party".equals(statType) ? contentType : statType;
        // 获取详情相关数据
        loadActivityDetail();
    }

    // The photo picker sees every result first. A cancelled result answers any pending file
    // chooser with null. Codes 48080, 48081 and 48082 then choose upload, single-file chooser or
    // multi-file chooser handling, and the login and 60605 codes trigger reloads.
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (photoPicker != null) {
            photoPicker.handleActivityResult(requestCode, resultCode, data);
        }

        if (resultCode != RESULT_OK) {
            clearUploadCallbacks();
        }

        if (resultCode == RESULT_OK && requestCode == 48080) {
            try {
                PermissionRequester.getInstance(this).request(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                        .subscribe(hasPermission -> handlePickedFile(data, hasPermission));
            } catch (Exception e) {
                e.printStackTrace();
                showHintMessage("附件出错，请重新选择正确的附件");
            }
        } else if (resultCode == RESULT_OK && requestCode == 48081) {
            compressPickedFile(data, (file, isOrigin) -> deliverSingleUri(file, isOrigin));
        } else if (resultCode == RESULT_OK && requestCode == 48082) {
            try {
                compressPickedFile(data, (file, isOrigin) -> deliverMultiUri(file, isOrigin));
            } catch (Exception e) {
                clearUploadCallbacks();
                e.printStackTrace();
            }
        }

        // h5 返回登录结果
        if (requestCode == 11111 || requestCode == 10011 || requestCode == 10012) {
            // Login codes 10011 and 11111 just reload. 100210 pushes the cookie into the page
            // first and then reloads.
            if (resultCode == 10011 || resultCode == 11111) {
                // 重新刷新页面
                webView.reload();
            } else if (resultCode == 100210) {
                String js = "javascript:_user._setLogin(\"" + AppConfig.getCookieId() + "\",\"" +
                        AppConfig.getCookieSign() + "\");";
                runJs(js);
                webView.reload();
            }
        } else if (requestCode == 60605) {
            // Only resultCode 100 triggers the delayed reload. Any other result leaves the page as
            // it is.
            if (resultCode == 100) {
                scheduleReload();
            }
        }
    }

    // Without permission a settings hint is shown. A path that cannot be resolved, or a file over
    // 8388608 bytes (8 × 1024 × 1024, so 9,000,000 is rejected), is refused. Images are compressed
    // first and uploaded as not original; other files are uploaded directly as original.
    private void handlePickedFile(Intent data, Boolean granted) {
        if (granted) {
            Uri originalUri = data.getData();
            String filePath = FileUtils.getPath(activity, originalUri);
            if (HudongbaUtils.isNullOrEmpty(filePath)) {
                showHintMessage("该路径下的文件不允许上传");
            } else {
                File file = new File(filePath);
                if (file.length() > 8388608L) {
                    showHintMessage("附件不能大于8M");
                } else {
                    String path = file.getName().toLowerCase();
                    if (path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")) {
                        uiHandler.post(() -> showUploadingDialog());
                        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                        options.config = Bitmap.Config.ARGB_8888;
                        options.overrideSource = false;
                        options.outfile = AppConfig.appFilesDir + "/tiny";
                        // The compressed copy is written to appFilesDir/tiny, and overrideSource
                        // false keeps the original file untouched.
                        Tiny.getInstance()
                                .source(filePath)
                                .asFile()
                                .withOptions(options)
                                .compress((outSuccess, outfile, t) -> onCompressResult(outSuccess, outfile, t));
                    } else {
                        // 上传文件
                        uploadFile(file, true);
                    }
                }
            }
        } else {
            HudongbaUtils.showToast(this,
                    "读文件权限被禁用\n你可以在(设置->应用管理->乐聚->权限管理)中配置权限", 1);
        }
    }

    private void showUploadingDialog() {
        showUploadLoading(false, "上传中...");
    }

    // The uploading dialog closes whatever the outcome. Only a successful compression leads to an
    // upload.
    private void onCompressResult(boolean outSuccess, String outfile, Throwable t) {
        dismissUploadLoading();
        if (!outSuccess) {
            showHintMessage("附件出错，请重新选择");
        } else {
            uploadFile(new File(outfile), false);
        }
    }

    // Answers the single-file chooser once and clears it, so a later result cannot answer the same
    // request twice.
    private void deliverSingleUri(File file, boolean changed) {
        Uri result = Uri.fromFile(file);
        if (result == null) {
            clearUploadCallbacks();
        }

        if (singleUploadCallback != null) {
            singleUploadCallback.onReceiveValue(result);
            singleUploadCallback = null;
        }
    }

    // Wraps the file in a one-element array for the multi-file callback, then clears it.
    private void deliverMultiUri(File file, boolean changed) {
        Uri result = Uri.fromFile(file);
        if (result == null) {
            clearUploadCallbacks();
        }

        if (multiUploadCallback != null) {
            multiUploadCallback.onReceiveValue(new Uri[]{result});
            multiUploadCallback = null;
        }
    }

    // 取消时回传空值
    private void clearUploadCallbacks() {
        // Only one callback is answered per call: the single form if present, otherwise the array
        // form.
        if (singleUploadCallback != null) {
            singleUploadCallback.onReceiveValue(null);
            singleUploadCallback = null;
        } else if (multiUploadCallback != null) {
            multiUploadCallback.onReceiveValue(null);
            multiUploadCallback = null;
        }
    }

    /**
     * 压缩本地选择的文件
     *
     * @param data   结果
     * @param action 回调
     */
    private void compressPickedFile(Intent data, FileResultCallback action) {
        // Uses the same image rule as handlePickedFile. Non-image files go straight to the action
        // with changed true. The image result arrives later through onCompressFinished.
        String filePath = FileUtils.getPath(this, data.getData());
        File file = new File(filePath);
        String path1 = file.getName().toLowerCase();
        if (path1.endsWith(".jpg") || path1.endsWith(".jpeg") || path1.endsWith(".png")) {
            uiHandler.post(() -> showCompressingDialog());
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            options.config = Bitmap.Config.ARGB_8888;
            options.overrideSource = false;
            options.outfile = AppConfig.appFilesDir + "/tiny";
            Tiny.getInstance()
                    .source(filePath)
                    .asFile()
                    .withOptions(options)
                    .compress((outSuccess, outfile, t) -> onCompressFinished(action, outSuccess, outfile, t));
        } else {
            if (action != null) {
                action.result(file, true);
            }
        }
    }

    private void showCompressingDialog() {
        showUploadLoading(false, "上传中...");
    }

    // An empty output path counts as failure and answers the chooser with null. Otherwise the
    // compressed file goes to the action with changed false.
    private void onCompressFinished(FileResultCallback action, boolean outSuccess, String outfile, Throwable t) {
        dismissUploadLoading();
        if (action != null && !HudongbaUtils.isNullOrEmpty(outfile)) {
            action.result(new File(outfile), false);
        } else {
            clearUploadCallbacks();
        }
    }

    // Logged-out users are sent to login and nothing is uploaded. UploadCallback receives isOrigin
    // to tell compressed files from original ones.
    private void uploadFile(File file, boolean isOrigin) {
        if (!HudongbaUtils.isLoggedIn()) {
            startActivity(new Intent(activity, LoginByWechatActivity.class));
        } else {
            new UploadFileRequest().uploadFile(
                    file.getName(),
                    file.getAbsolutePath(),
                    new UploadCallback(this, isOrigin));
        }
    }

    // Receives the file to hand back and whether it is the untouched original (true) or a
    // compressed copy (false).
    interface FileResultCallback {
        void result(File file, boolean changed);
    }

    /**
     * 执行 js
     */
    final void runJs(String js) {
        // Before KitKat the script runs as a javascript: URL. Later versions use
        // evaluateJavascript and discard the result. A leading "javascript:" parses as a statement
        // label in JavaScript, so the same strings work on both paths.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.loadUrl(js);
        } else {
            webView.evaluateJavascript(js, WebDetailsActivity::discardJsResult);
        }
    }

    /**
     * 选择图片
     */
    private void openPhotoPicker(boolean hasEdit, String flag) {
        // The picker is created once and reused. Its capture target is DCIM/Camera/shop_logo.jpg,
        // and the edit variant adds a button that loads the background list.
        if (photoPicker == null) photoPicker = new PhotoPickHelper(this);
        File dir = Environment.getExternalStorageDirectory();
        File file = new File(dir.getPath() + "/DCIM/Camera", "shop_logo.jpg");
        if (hasEdit) {
            photoPicker.showPopupWithListener(rootView, file, 1, false, TextUtils.equals("1", flag), v -> onBackgroundSelectClick(v));
        } else {
            photoPicker.showPopup(rootView, file, 1, false);
        }
        photoPicker.setCallback(new PhotoPickCallback(this));
    }

    /**
     * 背景图片选择按钮
     */
    private void onBackgroundSelectClick(View v) {
        // Loads the background list with flag "4", an empty code, and images shown.
        loadBackgroundList("4", "", true);
    }


    /**
     * 支付申请
     */
    final void requestPayApply(String businessId, String pics, String content) {
        // Uploads the pictures and text under the "payApply" type. WebDetailsSaveCallback receives
        // businessId.
        new UploadImageRequest().uploadImage(AppConfig.getUserId(), "payApply", pics, content,
                new WebDetailsSaveCallback(this, businessId));
    }

    // Fetches organizer info and handles it with OrganizerCallback. It runs 750ms after a member
    // payment succeeds.
    public void loadHomeData() {
        new OrganizerInfoRequest().requestOrganizerInfo(new OrganizerCallback(this));
    }

    // The same request as loadHomeData, but handled by EmptyOrganizerCallback. It runs after a
    // successful "successzqb" join payment.
    public void loadHomeSection() {
        new OrganizerInfoRequest().requestOrganizerInfo(new EmptyOrganizerCallback(this));
    }

    /**
     * 加载背景图片列表
     */
    protected void loadBackgroundList(final String flag, final String code, boolean ifShowImg) {
        // ContentCallback receives ifShowImg and flag to decide how to present the returned list.
        new ContentSourceRequest().requestContent(
                flag, code, new ContentCallback(this, ifShowImg, flag));
    }

    /**
     * 通知店铺信息更新
     *
     * @param uri  Uri
     * @param type 类型
     */
    final void onShopMsgUpdate(String uri, String type) {
        // Type "4" with a URI calls getBackgroundUrl(1, uri). Backslashes are escaped before
        // quotes so the added escapes are not doubled, and a"b becomes a\"b. Type "4" with no URI
        // sends 0 and "". Any other type reloads.
        if (TextUtils.equals("4", type) && !HudongbaUtils.isNullOrEmpty(uri)) {
            //修改店铺信息H5回调 shopLogo
            runJs("javascript:getBackgroundUrl(1,\"" + uri.replace("\\", "\\\\").replace("\"", "\\\"") + "\")");
        } else if (TextUtils.equals("4", type) && HudongbaUtils.isNullOrEmpty(uri)) {
            runJs("javascript:getBackgroundUrl(0,\"\")");
        } else {
            webView.reload();
        }

    }

    /**
     * 保存图片到本地
     *
     * @param url
     */
    protected void saveImageToAlbum(String url) {
        // Mode 0 passed to WeChatShare; shareImageFile uses mode 1 for the same URL.
        imageSaver.shareImageUrlToSession(activity, url, 0);
    }

    /**
     * 分享图片
     *
     * @param url
     */
    protected void shareImageFile(String url) {
        imageSaver.shareImageUrlToSession(activity, url, 1);
    }

    /**
     * 保存图片到本地
     *
     * @param url 图片链接
     */
    protected void saveImageFromUrl(String url) {
        // Delegates to downloadAndSaveImage, which checks permission before fetching.
        downloadAndSaveImage(url);
    }

    protected void showMessageDialog(String miniAppLink, String originalId) {
        // Opens the WeChat mini program with the given original id and path.
        WeChatHelper.launchMiniProgram(activity, originalId, miniAppLink);
    }

    /**
     * 下载图片并保存到本地
     *
     * @param url url
     */
    private void downloadAndSaveImage(String url) {
        // With permission the URL is fetched and decoded on the calling thread. The stream is
        // closed by try-with-resources, and a bitmap that cannot be decoded is ignored. Without
        // permission, request 101 is made and nothing is saved.
        if (HudongbaUtils.hasActivityPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    WeChatShare.saveBitmapToGallery(activity, bitmap, "图片");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            HudongbaUtils.requestPermissions(this,
                    101,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE});
            DialogHelper.showJurisdictionDialog(this, "存储空间权限使用说明",
                    "用于为您提供图片的缓存和取用相关服务");
        }
    }

    // Receives the value returned by evaluateJavascript and ignores it.
    private static void discardJsResult(String s) {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull
    String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked. Code 101 is storage and 102 is phone. A denial
        // shows settings guidance. Either way the permission explanation dialog is dismissed once
        // a result arrives, and the denied action is not retried.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //权限被禁用引导用户应用管理里面开启
                    DialogUtils.showOneButtonLayoutDialog(activity,
                            "手机存储权限被禁用,无法保存图片\n你可以在(设置->应用管理->乐聚->权限管理)中配置权限",
                            "提示",
                            "我知道了", new EmptyClickListener(this));
                }
                DialogHelper.dismissDialog();
            }
        }

        if (requestCode == 102) {
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //权限被禁用引导用户应用管理里面开启
                    DialogUtils.showOneButtonLayoutDialog(this,
                            "手机拨打电话权限被禁用,无法拨打电话\n你可以在(设置->应用管理->乐聚->权限管理)中配置权限",
                            "提示",
                            "我知道了", new EmptyClickListenerAlt(this));


                } else {
                    int granted = grantResults[0];
                }
                DialogHelper.dismissDialog();
            }
        }
    }

    /**
     * 拨打电话函数，需要动态申请权限
     *
     * @param numberInduct 电话号码
     */
    private void dialWithPermission(String numberInduct) {
        // With permission the dialer opens with the tel: URI. Otherwise request 102 is made and an
        // explanation shown. The number is not dialled automatically after a grant.
        if (HudongbaUtils.hasActivityPermissions(this, new String[]{Manifest.permission.CALL_PHONE})) {
            Uri uri = Uri.parse(numberInduct);
            startActivity(new Intent(Intent.ACTION_DIAL, uri));
        } else {
            // 动态申请权限
            HudongbaUtils.requestPermissions(this, 102, new String[]{Manifest.permission.CALL_PHONE});
            DialogHelper.showJurisdictionDialog(this,
                    "拨打电话权限使用说明",
                    "用于为您提供直接拨打电话的便捷服务");
        }
    }
}
