/*
 * Shows a web page in a WebView and connects the page's script to native screens in both
 * directions. The flow starts in onCreate, which calls initView. initView copies the intent extras
 * into fields, registers a broadcast receiver, sets up the WebView, writes the login cookies and
 * then loads the page. Script calls reach a bridge object that holds a WeakHandler, which forwards
 * each message to handleJsMessage on the main thread. That method switches on the message type to
 * open editors, pickers, dialogs, payment or publishing screens. onActivityResult passes edits
 * back to the page through callJs, reusing the type stored from the last message. Most of the
 * activity's state is kept in fields that these paths share, such as type, mapData, edited,
 * fromType and the header flags.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.activity.GaodeMapNewActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationApplyPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationFormPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationGroupPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationLotteryPartyActivity;
import com.belnevex.pro.hudongba.entity.MapDataBean;
import com.belnevex.pro.hudongba.entity.ShareEntity;
import com.belnevex.pro.hudongba.entity.TemplateDetailsBean;
import com.belnevex.pro.hudongba.imagepicker.GlideImageLoader;
import com.belnevex.pro.hudongba.request.ImageUploadRequest;
import com.belnevex.pro.hudongba.request.PayTradeRequest;
import com.belnevex.pro.hudongba.request.PromotionQueryRequest;
import com.belnevex.pro.hudongba.request.PromotionStateRequest;
import com.belnevex.pro.hudongba.request.TemplateDetailRequest;
import com.belnevex.pro.hudongba.request.TemplateInfoRequest;
import com.belnevex.pro.hudongba.request.TemplateOptionRequest;
import com.belnevex.pro.hudongba.request.TemplateRequest;
import com.belnevex.pro.hudongba.request.UserPartyRequest;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.CopywriterHelper;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.FileBase64Util;
import com.belnevex.pro.hudongba.utils.HudongbaProJS;
import com.belnevex.pro.hudongba.utils.QrCodeSaver;
import com.belnevex.pro.hudongba.utils.WeChatShare;
import app.api.config.ApiConfig;
import com.jaeger.library.StatusBarUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGrid2Activity;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览器
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag; requestCollect is its only user in the methods shown.
     */
    static final String TAG = "WebViewActivity";
    /**
     * Appended to getFilesDir() for the WebView database and app-cache path in initView;
     * clearCache2 deletes the same directory on destroy.
     */
    protected final String webCachePath = "/webcache";
    /**
     * Page address taken from the "url" extra. It is loaded once in initView, used as the target
     * of syncCookies, and loaded again when request 201 comes back with result 201.
     */
    String url;//页面加载的url

    /**
     * Holds the activity through a WeakReference, so a message still queued after the activity is
     * collected is dropped instead of keeping it alive; onDestroy also clears pending messages.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<WebViewActivity> activityRef;
        private WebViewActivity activity;
        private WeakHandler(WebViewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // The reference is set in the constructor, so this guard only matters if the field is
            // cleared later.
            if (activityRef == null) {
                return;
            }
            // get() returns null once the activity has been collected; the result is also cached
            // in the activity field on each message.
            activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Every message goes to handleJsMessage unchanged; the what code is not checked here.
            activity.handleJsMessage(msg);
        }
    }

    /**
     * Created during field initialisation, so it exists before initView hands it to the
     * HudongbaProJS bridge.
     */
    private Handler handler = new WeakHandler(this);

    protected final String defaultParam = "";
    String extra = "";
    /**
     * Filled from the "scene" extra and forwarded only when the page asks to publish a copy of a
     * form template (postTemform).
     */
    private String scene = "";
    /**
     * Set to true each time a child screen's result is written back into the page. With this flag
     * set, the back button and the back key ask whether to save, and a post message goes to the
     * marketing list instead of MoreSettingsActivity.
     */
    boolean edited;
    /**
     * Read from the "join" extra; unlike the other extras, it is not overwritten in the intent
     * afterwards.
     */
    String join = "";


    private ImageView whiteClose;
    private ImageView backArrow;
    private TextView editText;
    private LinearLayout editLayout;
    private TextView previewText;
    private ImageView shareButton;
    private TextView skipText;
    private LinearLayout titleBarBack;
    ImageView headImage;
    private RelativeLayout manageLayout;

    /**
     * Registered in initView. Its isInstalled check decides whether openWechatApp launches the app
     * and whether goPay shows a toast.
     */
    WeChatShare wechatChecker;
    /**
     * "1" after updateCollectIcon("1"), otherwise "0". The collect button sends action 2511 when
     * it is "1" and 2510 otherwise.
     */
    private String collectState = "0";
    /**
     * This flag and the next two are set from the "setHeader" message. The value "0" hides the
     * matching header control in updateHeaderButtons, and any other value shows it.
     */
    private String shareState = "0";
    private String favoriteState = "0";
    private String headerState = "0";
    private String commonPath = "/belnevex_common";


    /**
     * This field and the next are overwritten by syncCookies; the user name is stored in its
     * URL-encoded form.
     */
    private String loginUserName = "";
    private String loginUserPic = "";
    WebView webView;
    private PageClient webViewClient;
    private ProgressBar progressBar;
    private TextView titleText;
    private ImageView collectButton;
    /**
     * Holder for a single-URI file-chooser callback. clearUploadCallbacks answers it with null if
     * it is set, but only onShowFileChooser assigns a callback, and that is the array-based field
     * below.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Set by onShowFileChooser. It must be answered exactly once, with the picked URI or with
     * null, or the page cannot open the chooser again.
     */
    private ValueCallback<Uri[]> uploadCallbackLollipop;
    /**
     * Replaced with the parsed "shareData" whenever a setHeader message has share set to "1".
     */
    ShareEntity shareEntity = new ShareEntity();
    /**
     * Last title sent by the page. While it is blank, onReceivedTitle falls back to the title from
     * the intent.
     */
    private String pageTitle = "";
    /**
     * Derived from fromType in initView: "3"→"1", "5"→"2", "9"→"4", "10"→"3", "11"→"5"; any other
     * value keeps "0". It is sent on as the isLogin extra or the jump_marketing extra.
     */
    String jumpMarketing = "0";
    TemplateDetailsBean templateDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity runs first. The status-bar color and the light-status-bar flag are
        // then set before the layout is inflated.
        super.onCreate(savedInstanceState);

        //设置沉浸式状态栏
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        //设置状态栏文字颜色为黑色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Must come before initView, which looks up every view in this layout by id.
        setContentView(R.layout.activity_web_view);
        initView();
    }

    /**
     * 处理js方法传过来的数据
     */
    protected void handleJsMessage(Message msg) {
        // Runs on the main thread through WeakHandler. The Bundle carries "type" and "data", and
        // the type is kept in the field rather than a local because onActivityResult later sends
        // it back to the page as the first argument of getData.
        int what = msg.what;
        Bundle data = msg.getData();
        /*类型**/
        type = data.getString("type");
        /*数据**/
        String value = data.getString("data");

        // The requests started below with codes 100 to 103 and 20022 are answered in
        // onActivityResult, which writes the result back under the same stored type.
        if (type.equals("sort")) {
            //调整照片顺序
            Intent intent = new Intent(this, ChangePicOrderActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("data", value);
            // Result 100 is handled with 101 and 103 in onActivityResult: the returned "data"
            // extra is URL-encoded and passed to the page.
            startActivityForResult(intent, 100);
        } else if (type.equals("text")) {
            //编辑标题和内容模块
            DialogHelper.showH5EditDialog(this, value, new WebViewInputSubmitClickListener(this, value));

        } else if (type.equals("quick")) {
            // 同一行的两个图文编辑
            Intent intent = new Intent(this, ChangeImgOrTextActivity.class);
            intent.putExtra("type", type);
            // Only this branch and the map branch URL-decode the value before passing it to the
            // child screen; sort and textBox pass it raw.
            intent.putExtra("data", HudongbaUtils.urlDecodeSafe(value));
            startActivityForResult(intent, 101);

        } else if (type.equals("map")) {
            // Kept in a field so that result 20022 can overwrite its coordinates and address and
            // serialise the whole bean back to the page.
            mapData = new Gson().fromJson(HudongbaUtils.urlDecodeSafe(value), MapDataBean.class);
            Intent intent = new Intent(WebViewActivity.this, GaodeMapNewActivity.class);
            intent.putExtra("eventFrom", "release_party");
            intent.putExtra("position", mapData.getAddress());
            intent.putExtra("lat", mapData.getLatitude());
            intent.putExtra("lon", mapData.getLongitude());
            // 20022 is both the request code and the result code that onActivityResult expects for
            // a picked location.
            startActivityForResult(intent, 20022);

        } else if (type.equals("textBox")) {
            // 编辑表单
            Intent intent = new Intent(this, EditFormActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("data", value);
            // Result 103 comes back through the same text path as 100 and 101.
            startActivityForResult(intent, 103);

        } else if (type.equals("img")) {
            // 编辑图片模块
            int imageHeight = 500;
            // The value is an aspect ratio, parsed again by openImagePicker. For example, "1.5"
            // gives a base of 180, "1" gives 350, and "0.5" keeps 500.
            if (Float.valueOf(value) > 1) {
              imageHeight = 180;
            } else if (Float.valueOf(value) == 1) {
              imageHeight = 350;
            }
            // Configures the shared ImagePicker instance before the grid screen opens, because the
            // grid reads its crop settings from that instance.
            openImagePicker(value, imageHeight);
            // Result 102 is read as extra_result_items, and the first item's path is uploaded
            // through loadSignedData.
            startActivityForResult(new Intent(this, ImageGrid2Activity.class), 102);

        } else if (type.equals("post") || type.equals("preview")) {
            //保存修改
            if (HudongbaUtils.isLoggedIn()) {
                try {
                    if (HudongbaUtils.isNotBlank(skipText.getText().toString().trim())) {
                        if (skipText.getText().toString().trim().equals("")) {
                            //回到我的营销坊页面
                            Intent intent = new Intent("publish.action");
                            // The receiver registered in initView listens for both of these
                            // actions, so this activity receives them too while it is still
                            // registered.
                            sendBroadcast(intent);
                            Intent intent4 = new Intent("isLogin.action");
                            intent4.putExtra("isLogin", jumpMarketing);
                            sendBroadcast(intent4);
                            CopywriterHelper.NOT_FOUND_VALUE = "0";
                            // The same intent that was broadcast is reused as an explicit start of
                            // TabMyMarketingActivity, so it keeps its isLogin extra.
                            intent4.setClass(this, TabMyMarketingActivity.class);
                            startActivity(intent4);
                            finishAnimRightOut();
                        } else {
                            // After an edit, the marketing list is opened. Without an edit, the
                            // value is parsed as JSON and the promotionId36 field goes to
                            // MoreSettingsActivity.
                            if (edited) {
                                //编辑过之后回到我的营销坊页面
                                Intent intent = new Intent("publish.action");
                                sendBroadcast(intent);
                                Intent intent4 = new Intent("isLogin.action");
                                intent4.putExtra("isLogin", jumpMarketing);
                                sendBroadcast(intent4);
                                CopywriterHelper.NOT_FOUND_VALUE = "0";
                                intent4.setClass(this, TabMyMarketingActivity.class);
                                startActivity(intent4);
                                finishAnimRightOut();
                            } else {
                                //完成编辑
                                JSONObject obj = new JSONObject(value);
                                String promotionId36 = obj.optString("promotionId36");
                                final Bundle extras = new Bundle();
                                extras.putString("type", "2");
                                extras.putString("promotionId36", promotionId36);
                                data.putString("jump_marketing", "0");
                                extras.putString("shape", "0");
                                ActivityNavigator.startActivityWithBundle(this, MoreSettingsActivity.class, extras);
                                finishWithAnimation();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                //去登录
                ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
            }

        } else if (type.equals("share")) {
            //分享
            showShareDialog();
        } else if (type.equals("isPreviewPartyPost")) {
            // 报名表单
            if (HudongbaUtils.isLoggedIn()) {
                // The three preview-post branches (party, form and group) run the same steps: the
                // decoded value is the promotion id, and MoreSettingsActivity receives type "2"
                // plus jumpMarketing before this screen closes.
                String promotionId36 = HudongbaUtils.urlDecodeSafe(value);
                final Bundle extras = new Bundle();
                extras.putString("type", "2");
                extras.putString("jump_marketing", jumpMarketing);
                extras.putString("promotionId36", promotionId36);
                ActivityNavigator.startActivityWithBundle(this, MoreSettingsActivity.class, extras);
                // finish is called before the transition animation is applied; both take effect
                // when this activity leaves.
                finish();
                startAnimLeftIn();
            } else {
                ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
                startAnimLeftIn();
            }
        } else if (type.equals("isPreviewFormPost")) {
            // 表单推广
            if (HudongbaUtils.isLoggedIn()) {
                String promotionId36 = HudongbaUtils.urlDecodeSafe(value);
                final Bundle extras = new Bundle();
                extras.putString("type", "2");
                extras.putString("jump_marketing", jumpMarketing);
                extras.putString("promotionId36", promotionId36);
                ActivityNavigator.startActivityWithBundle(this, MoreSettingsActivity.class, extras);
                finish();
                startAnimLeftIn();
            } else {
                //去登录
                ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
                startAnimLeftIn();
            }
        } else if (type.equals("isPreviewPtPost")) {
            // 拼团
            if (HudongbaUtils.isLoggedIn()) {
                String promotionId36 = HudongbaUtils.urlDecodeSafe(value);
                final Bundle extras = new Bundle();
                extras.putString("type", "2");
                extras.putString("jump_marketing", jumpMarketing);
                extras.putString("promotionId36", promotionId36);
                ActivityNavigator.startActivityWithBundle(this, MoreSettingsActivity.class, extras);
                finish();
                startAnimLeftIn();
            } else {
                ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
                startAnimLeftIn();
            }
        } else if (type.equals("loginState")) {
            //判断是否登录，不处理
        } else if (type.equals("login")) {
            //登录
            ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
        } else if (type.equals("uploadImg")) {
            //保存图片
            saveImage(value);
        } else if (type.equals("detailEdit")) {
            //跳转编辑
            if (HudongbaUtils.isLoggedIn()) {
                // states comes from the "states" extra. "1" reopens the decoded address with "6",
                // and any other value uses "4"; fromType "4" or "6" is one of the two cases where
                // the title bar is cleared.
                if (states.equals("1")) {
                    HudongbaUtils.openWebViewSimple(this, HudongbaUtils.urlDecodeSafe(value), "6");
                } else {
                    HudongbaUtils.openWebViewSimple(this, HudongbaUtils.urlDecodeSafe(value), "4");
                }
                finish();
                startAnimLeftIn();
            } else {
                //去登录
                ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
            }
        } else if (type.equals("postTemplate")) {
            //收藏或转发模板编辑

            if (HudongbaUtils.isLoggedIn()) {
                // Opens the decoded address with "6", then closes this screen with the slide
                // animation.
                HudongbaUtils.openWebViewSimple(this, HudongbaUtils.urlDecodeSafe(value), "6");
                finishWithAnimation();
            } else {
                //去登录
                ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
            }

        } else if (type.equals("postTemprize")) {
            // 使用同款活动模板
            if (HudongbaUtils.isLoggedIn()) {
                // Records the click in analytics before opening the lottery editor with type "5".
                HudongbaUtils.trackEvent("抽奖模板-【使用此模板发布同款活动】点击量");
                Bundle extras = new Bundle();
                extras.putString("type", "5");
                extras.putString("promotionId36", HudongbaUtils.urlDecodeSafe(value));
                ActivityNavigator.startActivityWithBundle(this, CreationLotteryPartyActivity.class, extras);
            } else {
                //去登录
                ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
            }
        } else if (type.equals("postTemform")) {
            // 使用表单报名模板发布同款
            if (HudongbaUtils.isLoggedIn()) {
                Bundle extras = new Bundle();
                extras.putString("type", "1");
                extras.putString("promotionId36", HudongbaUtils.urlDecodeSafe(value));
                // This is the only branch that forwards the scene from the intent.
                extras.putString("scene", scene);
                ActivityNavigator.startActivityWithBundle(this, CreationFormPartyActivity.class, extras);
            } else {
                //去登录
                ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
            }
        } else if (type.equals("postTempt")) {
            // 使用拼团模板发布同款
            //跳转到拼团界面
            if (HudongbaUtils.isLoggedIn()) {
                HudongbaUtils.trackEvent("拼团模板-【使用此模板发布同款活动】点击量");
                Bundle extras = new Bundle();
                extras.putString("type", "5");
                extras.putString("promotionId36", HudongbaUtils.urlDecodeSafe(value));
                ActivityNavigator.startActivityWithBundle(this, CreationGroupPartyActivity.class, extras);
                // Result 20021 is set before finishing so the caller can tell that the group
                // editor was opened; the other postTem branches leave this screen open and set no
                // result.
                setResult(20021);
                finish();
            } else {
                ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
            }
        } else if (type.equals("postTemparty")) {
            // 使用报名活动发布同款
            if (HudongbaUtils.isLoggedIn()) {
                Bundle extras = new Bundle();
                extras.putString("type", "5");
                extras.putString("promotionId36", HudongbaUtils.urlDecodeSafe(value));
                ActivityNavigator.startActivityWithBundle(this, CreationApplyPartyActivity.class, extras);
            } else {
                //去登录
                ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
            }
        } else if (type.equals("freeGetTemplate")) {
            if (HudongbaUtils.isLoggedIn()) {
                // The value is the template id; WebViewInviteCallback receives that id along with
                // the response.
                loadFreeTemplate(HudongbaUtils.urlDecodeSafe(value));
            } else {
                //去登录
                ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
            }
        } else if (type.equals("partyEdit")) {
            if (HudongbaUtils.isLoggedIn()) {
                // This local Bundle has the same name as the extra field and hides it inside this
                // block.
                final Bundle extra = new Bundle();
                extra.putString("type", "2");
                extra.putString("promotionId36", HudongbaUtils.urlDecodeSafe(value));
                ActivityNavigator.startActivityWithBundle(this, CreationApplyPartyActivity.class, extra);
                finish();
                startAnimLeftIn();
            } else {
                ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
            }
        } else if (type.equals("prizeEdit")) {
            //编辑预览，编辑抽奖
            if (HudongbaUtils.isLoggedIn()) {
                final Bundle extras = new Bundle();
                extras.putString("type", "2");
                extras.putString("promotionId36", HudongbaUtils.urlDecodeSafe(value));
                ActivityNavigator.startActivityWithBundle(this, CreationLotteryPartyActivity.class, extras);
                finish();
                startAnimLeftIn();
            } else {
                ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
            }
        } else if (type.equals("formEdit")) {
            //编辑预览，编辑表格
            if (HudongbaUtils.isLoggedIn()) {
                final Bundle extras = new Bundle();
                extras.putString("type", "2");
                extras.putString("promotionId36", HudongbaUtils.urlDecodeSafe(value));
                ActivityNavigator.startActivityWithBundle(this, CreationFormPartyActivity.class, extras);
                finish();
                startAnimLeftIn();
            } else {
                ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
            }
        } else if (type.equals("ptEdit")) {
            //编辑预览，编辑拼团
            if (HudongbaUtils.isLoggedIn()) {
                final Bundle extras = new Bundle();
                extras.putString("type", "2");
                extras.putString("promotionId36", HudongbaUtils.urlDecodeSafe(value));
                ActivityNavigator.startActivityWithBundle(this, CreationGroupPartyActivity.class, extras);
                finish();
                startAnimLeftIn();
            } else {
                ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
            }
        } else if (type.equals("management")) {
            // The "management" message depends on fromType: "9" goes straight to the form editor,
            // "11" opens the four-option dialog, and any other value opens the manage2 dialog.
            if (fromType.equals("9")) {
                final Bundle extras = new Bundle();
                extras.putString("type", "2");
                extras.putString("promotionId36", promotionId);
                ActivityNavigator.startActivityWithBundle(this, CreationFormPartyActivity.class, extras);
                startAnimLeftIn();
            } else {
                if ("11".equals(fromType)) {
                    DialogHelper.showFourOptionDialog(R.layout.manage3_dialog,this,
                            new CreateFissionPartyClickListener(this),
                            new FissionDataClickListener(this),
                            new DistributionUsersClickListener(this),
                            new ToggleActivityClickListener(this));
                    //1 代表 开启
                    if (editUrl.equals("1")) {
                        // These getters are called only after the dialog above has been shown.
                        // editUrl "1" selects the shutdown icon, and any other value selects the
                        // open icon.
                        DialogHelper.getOffShelfImage().setImageResource(R.drawable.shutdown);
                        DialogHelper.getOffShelfText().setText("");
                    }else {
                        //开启
                        DialogHelper.getOffShelfImage().setImageResource(R.drawable.open_activity);
                        DialogHelper.getOffShelfText().setText("");
                    }
                }else {
                    DialogHelper.showActivityActions(R.layout.manage2_dialog, this,
                            "1", new CreatePartyClickListener(this),
                            new MoreSettingsClickListener2(this),
                            new DataClickListener(this),
                            null,
                            null,
                            new FormToggleClickListener(this),
                            null);
                    // editUrl comes from the intent extra of the same name and is compared only
                    // against "1".
                    if (editUrl.equals("1")) {
                        String string1 = "", string2 = "";
                        if (fromType.equals("9")) {
                            string1 = "";
                            string2 = "";
                        } else if (fromType.equals("10")) {
                            string1 = "";
                            string2 = "";
                        }
                        DialogHelper.getOffShelfImage().setImageResource(R.drawable.shutdown);
                        DialogHelper.getOffShelfText().setText(string1);
                        DialogHelper.getFormText().setText(string2);
                    } else {
                        String string = "";
                        if (fromType.equals("9")) {
                            string = "";
                        } else if (fromType.equals("10")) {
                            // In the activity-closed state, only fromType "10" gets a label; every
                            // other fromType leaves the text empty.
                            string = "开启拼团活动";
                        }
                        //开启
                        DialogHelper.getOffShelfImage().setImageResource(R.drawable.open_activity);
                        DialogHelper.getOffShelfText().setText(string);
                    }
                }

            }
        } else if (type.equals("goPay")) {
            if (HudongbaUtils.isLoggedIn()) {
                try {
                    // The decoded value must be a JSON object with payType and tradeNum. Missing
                    // keys reach goPay as "", because optString returns "" for them.
                    JSONObject obj = new JSONObject(HudongbaUtils.urlDecodeSafe(value));
                    //调用支付
                    goPay(obj.optString("payType"), obj.optString("tradeNum"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
            }
        } else if (type.equals("title")) {
            // Storing the decoded title also stops onReceivedTitle from putting the intent title
            // back. For fromType "4" or "6", the bar is cleared after it is set.
            pageTitle = HudongbaUtils.urlDecodeSafe(value);
            if (HudongbaUtils.isBlank("titleData")) {
                titleText.setText(title);
            } else {
                titleText.setText(pageTitle);
            }
            if (fromType.equals("4") || fromType.equals("6")) {
                titleText.setText("");
            }
        } else if (type.equals("templateLibrary")) {
            //模板库，不处理
        } else if (type.equals("openWeixin")) {
            openWechatApp();
        } else if (type.equals("setHeader")) {
            try {
                // The decoded value carries three flags ("share", "favorite", "header") plus
                // optional data objects for each flag set to "1". The broad catch means a failure
                // part-way leaves earlier fields updated but the header buttons unchanged.
                JSONObject obj = new JSONObject(HudongbaUtils.urlDecodeSafe(value));
                shareState = obj.optString("share");
                favoriteState = obj.optString("favorite");
                headerState = obj.optString("header");

                if (shareState.equals("1")) {
                    // Parsed with fastjson into the share entity, which replaces the previous one.
                    shareEntity = JSON.parseObject(obj.optString("shareData"), ShareEntity.class);
                }
                if (favoriteState.equals("1")) {
                    String favoriteData = obj.optString("favoriteData");
                    JSONObject favoriteDataJson = new JSONObject(favoriteData);
                    // A non-empty favoriteId also becomes dataId, which the collect button uses
                    // later.
                    dataId = favoriteDataJson.optString("favoriteId");
                    if (dataId.equals("")) {

                    } else {
                        loadFavoriteState(dataId);
                    }

                }

                if (headerState.equals("1")) {
                    String headerData = obj.optString("headerData");
                    JSONObject headerDataJson = new JSONObject(headerData);
                    String headerImg = headerDataJson.optString("headerImg");
                    // The image path from the page is appended to ApiConfig.imageHost before
                    // loading.
                    GlideLoader.loadImage(this, ApiConfig.imageHost + headerImg, headImage);
                }

                // Runs only after all three flags have been parsed, so the buttons show the state
                // of this one message.
                updateHeaderButtons(shareState, favoriteState, headerState);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (type.equals("")) {
            // An empty type opens the decoded value through openWebDetails.
            HudongbaUtils.openWebDetails(this, HudongbaUtils.urlDecodeSafe(value), "");
        } else if (type.equals("fissionPoster")) {
            //分享海报回调
            setPosterResult(HudongbaUtils.urlDecodeSafe(value));
        }
    }


    /**
     * 分享海报上报
     */
    private void setPosterResult(String value) {
        // Returns the decoded poster JSON to the caller under result code 10204 and the key
        // "posterJosn" as spelled, then closes this screen.
        Intent intent = new Intent();
        intent.putExtra("posterJosn",value);
        setResult(10204,intent);
        finishWithAnimation();
    }


    /**
     * Share and favorite use GONE, so their space collapses. The head image uses INVISIBLE, so the
     * title bar keeps its width.
     */
    public void updateHeaderButtons(String shareState, String favoriteState, String headerState) {
        if (shareState.equals("0")) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
        }

        if (favoriteState.equals("0")) {
            collectButton.setVisibility(View.GONE);
        } else {
            collectButton.setVisibility(View.VISIBLE);
        }

        if (headerState.equals("0")) {
            headImage.setVisibility(View.INVISIBLE);
        } else {
            headImage.setVisibility(View.VISIBLE);
        }
    }

    private void saveImage(String imgUrl) {
        // Saving needs both storage permissions. Without them, the request is sent with code 101
        // and an explanation dialog is shown at the same time.
        if(HudongbaUtils.hasActivityPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE})){
            String url = HudongbaUtils.urlDecodeSafe(imgUrl);//图片链接
            // The decoded URL is handed to QrCodeSaver, which does the download and saving.
            QrCodeSaver.saveQrCode(this, url);
        }else{
            HudongbaUtils.requestPermissions(this, 101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE});
            String tips = "存储空间权限使用说明";
            String content = "用于为您提供图片的缓存和取用相关服务";
            DialogHelper.showJurisdictionDialog(this,tips,content);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 101 here is the permission request from saveImage and does not collide with
        // activity request 101. Only the first permission's result is checked.
        if(requestCode == 101 && grantResults.length > 0){
            if(grantResults[0] != PackageManager.PERMISSION_GRANTED){
                DialogUtils.showOneButtonLayoutDialog(this, "手机存储权限被禁用,无法保存图片\n"
                        + "你可以在(设置->应用管理->活动助手->权限管理)中配置权限", "", "", new WebViewEmptyClickListener(this));
            }
            // The explanation dialog from saveImage is dismissed whether or not the permission was
            // granted.
            DialogHelper.dismissDialog();
        }
    }

    /**
     * 调用支付
     */
    private void goPay(String payType, String tradeNum) {
        //先判断支持的支付方式
        if (payType.equals("2")) {
            // payType "2" goes through queryAlipayTrade on a request built with "2708". Any other
            // payType, including "", takes the queryWechatTrade route with "2709".
            PayTradeRequest request = new PayTradeRequest("2708");
            request.queryAlipayTrade(tradeNum, new WebViewPayOrderCallback(this));
        } else {
            // The toast only informs the user; the trade query below is still sent.
            if (!wechatChecker.isInstalled()) {
                ToastUtils.showToast(this, "");
            }

            PayTradeRequest request = new PayTradeRequest("2709");
            request.queryWechatTrade(tradeNum, new WebViewWechatPayCallback(this));
        }

    }


    private void loadFreeTemplate(String valueString) {
        String templateId = valueString;
        TemplateDetailRequest request = new TemplateDetailRequest();
        // The template detail request carries the id twice: as the query and inside the callback
        // for use when the response arrives.
        request.loadTemplateDetail(templateId, new WebViewInviteCallback(this, templateId));
    }


    /**
     * 分享推广的接口
     */
    final void loadPromotionData(String templeId) {
        TemplateInfoRequest request = new TemplateInfoRequest();
        // WebViewShareInfoCallback receives the promotion info for the given template id.
        request.loadTemplateInfo(templeId, new WebViewShareInfoCallback(this));
    }


    private void showPromotionDialog() {
        // Used by the share button when fromType is blank or "1"; every other fromType uses
        // showShareDialog. The third option has no listener.
        DialogHelper.showShareOptions(R.layout.promotion2_dialog, this,
                new WebViewShareClickListener(this),
                new ShareClickListener2(this),
                null,
                new CopyShareUrlClickListener(this));
    }

    final void requestPromotionStatus(final String templeId, String states) {
        PromotionStateRequest request = new PromotionStateRequest();
        // The template id is kept in ToggleStatusCallback so the response can be matched to it.
        request.queryPromotionByState(templeId, states, new ToggleStatusCallback(this, templeId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 48081 + 1 is the code used by onShowFileChooser. This check runs before the data null
        // check because a cancelled chooser returns no data and must still be answered.
        if (requestCode == 48081 + 1) {
            // 网页选择的文件交给上传回调；取消时回调收到 null，网页才能再次选择
            Uri picked = resultCode == RESULT_OK && data != null ? data.getData() : null;
            if (picked != null && uploadCallbackLollipop != null) {
                uploadCallbackLollipop.onReceiveValue(new Uri[]{picked});
                uploadCallbackLollipop = null;
            }
            // After a pick has been delivered, the array callback is already null, so this call
            // only answers a callback that is still waiting; that prevents a second answer.
            clearUploadCallbacks();
            return;
        }
        // A reload result is handled before the data null check because it may arrive without any
        // data.
        if (requestCode == 201 && resultCode == 201) {
            webView.loadUrl(url);
            return;
        } else if (data == null) {
            return;
        }
        if (requestCode == 20022 && resultCode == 20022) {
            // Missing coordinates default to 0.
            double po1 = data.getDoubleExtra("lat", 0);
            double po2 = data.getDoubleExtra("lon", 0);
            String add = data.getStringExtra("addressName");
            String city = data.getStringExtra("addressCity");
            //-------------回传地图数据给网页
            mapData.setLatitude(po1);
            mapData.setLongitude(po2);
            // City and place name are joined with no separator; for example, "Springfield" and
            // "Main St 5" become "SpringfieldMain St 5".
            mapData.setAddress(city + add);

            String value = new Gson().toJson(mapData);
            // Sends a call of the form ProJsForApp.getData("map",'<encoded json>'). It uses the
            // stored type, so it matches "map" only if no other message arrived while the picker
            // was open.
            callJs("javascript:ProJsForApp.getData(\"" + type + "\",'" + HudongbaUtils.urlEncode(value) + "');");
            edited = true;
            return;
        }
        if (requestCode == 102) {
            //图片编辑返回
            ArrayList<ImageItem> imagePathList = (ArrayList<ImageItem>) data
                    .getSerializableExtra("extra_result_items");
            if (imagePathList != null) {
                // Only the first item is used; the picker is set to single mode in
                // openImagePicker.
                ImageItem bean = imagePathList.get(0);//选择图片完毕，获取图片路径
                loadSignedData(bean.path);

            }
            // The page is marked as edited even when no images came back.
            edited = true;
            return;
        }
        if (requestCode == 100 || requestCode == 101 || requestCode == 103) {
            // 文字编辑完成，调整顺序完成
            String date_text = data.getStringExtra("data");
            String string = null;
            try {
                // URLEncoder encodes a space as '+', so "a b" reaches the page as "a+b". The try
                // covers only this encoding step.
                string = URLEncoder.encode(date_text, "UTF-8");
                callJs("javascript:ProJsForApp.getData(\"" + type + "\",'" + string + "');");
                edited = true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return;
        }
    }

    //选择图片
    private ImagePicker imagePicker;

    /**
     * 初始化数据
     */
    private void initView() {
        // This registration is paired with the unregisterReceiver call in onDestroy, and those are
        // its only register and unregister calls.
        IntentFilter filter = new IntentFilter();
        filter.addAction("isLogin.action");//登录
        filter.addAction("publish.action");//发布
        filter.addAction("com.belnevex.hudongba.wechat_pay_success");//支付
        registerReceiver(receiver, filter);
        /* 微信相关 */
        wechatChecker = new WeChatShare();
        // Must be registered before goPay or openWechatApp query it.
        wechatChecker.register(this);

        //接收传递的数据
        Intent intent = this.getIntent();
        if (intent != null)
            url = intent.getStringExtra("url");

        // Each extra is copied into a field and then replaced with "" in this activity's intent,
        // so later reads of that intent get an empty value.
        if (intent.hasExtra("templateId")) {
            templateId = intent.getStringExtra("templateId");
            intent.putExtra("templateId", "");
        }

        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
            intent.putExtra("title", "");
        }

        if (intent.hasExtra("promotionId36")) {
            promotionId = intent.getStringExtra("promotionId36");
            intent.putExtra("promotionId36", "");
        }

        if (intent.hasExtra("promotionUrl")) {
            promotionUrl = intent.getStringExtra("promotionUrl");
            intent.putExtra("promotionUrl", "");
        }

        if (intent.hasExtra("editUrl")) {
            editUrl = intent.getStringExtra("editUrl");
            intent.putExtra("editUrl", "");
        }

        if (intent.hasExtra("states")) {
            states = intent.getStringExtra("states");
            intent.putExtra("states", "");
        }

        // A non-empty dataId starts two requests at once: the favorite state for the collect icon
        // and the template details.
        if (intent.hasExtra("dataId")) {
            dataId = intent.getStringExtra("dataId");
            intent.putExtra("dataId", "");

            if (dataId.equals("")) {
                //如果为空不请求
            } else {
                loadFavoriteState(dataId);
                loadDataById(dataId);
            }
        }

        if (intent.hasExtra("scene")) {
            scene = intent.getStringExtra("scene");
            intent.putExtra("scene", "");
        }

        shareButton = (ImageView) findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);
        collectButton = (ImageView) findViewById(R.id.collect_button);
        collectButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.tv_title);

        titleBarBack = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        titleBarBack.setOnClickListener(this);

        headImage = (ImageView) findViewById(R.id.image_head);

        headImage.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progress_Bar);
        webView = (WebView) findViewById(R.id.webView);

        editLayout = (LinearLayout) findViewById(R.id.goToEdit);
        editText = (TextView) findViewById(R.id.edit_text);
        editLayout.setOnClickListener(this);
        this.whiteClose = (ImageView) findViewById(R.id.white_close);
        backArrow = (ImageView) findViewById(R.id.iv_back_arrow);

        previewText = (TextView) findViewById(R.id.preview);
        previewText.setOnClickListener(this);

        skipText = (TextView) findViewById(R.id.btn_title_bar_skip);
        skipText.setOnClickListener(this);

        manageLayout = (RelativeLayout) findViewById(R.id.layout_manage);
        // fromType must be read before the jumpMarketing mapping and the title-bar setup below,
        // both of which depend on it.
        if (intent.hasExtra("from")) {
            fromType = intent.getStringExtra("from");
            intent.putExtra("from", "");
            LogUtils.log("from=", fromType);
        }

        if (intent.hasExtra("join")) {
            join = intent.getStringExtra("join");
        }

        // When the extra is missing, fromType stays "" and jumpMarketing stays "0".
        if (fromType.equals("3")) {
            jumpMarketing = "1";
        } else if (fromType.equals("5")) {
            jumpMarketing = "2";
        } else if (fromType.equals("9")) {
            jumpMarketing = "4";
        } else if (fromType.equals("10")) {
            jumpMarketing = "3";
        } else if (fromType.equals("11")) {
            jumpMarketing = "5";
        }

        //初始化标题栏
        initWebViewTitleBar(title, subtitle1, fromType);

        /*保证设置一致性**/
        WebSettings webSettings = webView.getSettings();
        // A fixed 100 percent zoom keeps page text from following the system font-size setting.
        webSettings.setTextZoom(100);

        CookieManager.getInstance().setAcceptCookie(true);
        webSettings.setJavaScriptEnabled(true);
        // 在js去调用activity中的方法
        webView.addJavascriptInterface(new HudongbaProJS(this, handler), "");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //UA增加客户端信息
        webSettings.setUserAgentString(webSettings.getUserAgentString()+" Acme.EventApp/"+HudongbaUtils.getVersionName(this));
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置 缓存模式
        webSettings.setBlockNetworkImage(false);//允许加载网络图片
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            //允许混合内容
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //开启硬件 webview
        webView.setLayerType(android.view.View.LAYER_TYPE_HARDWARE, null);
        //大于等于15，开启缓存
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // The database path and the app-cache path share the same files-dir subfolder, which
            // clearCache2 removes on destroy.
            webSettings.setDatabaseEnabled(true);
            String appCachePath = this.getFilesDir().getAbsolutePath() + webCachePath;
            webSettings.setDatabasePath(appCachePath);
            webSettings.setAppCachePath(appCachePath);
            webSettings.setAppCacheEnabled(true);
        }
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);

        /* webView设置完成/END **/
        webViewClient = new PageClient();
        // PageClient keeps every link inside this WebView, and ChromeClient handles alerts, the
        // title, progress, location and file choosing.
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new ChromeClient());
        // The cookies must be written before loadUrl so that the first request already carries
        // them.
        syncCookies(url);
        webView.loadUrl(url);
    }

    //把登录信息同步到网页的cookie中
    public void syncCookies(String message) {
        // Clears every stored cookie, then writes the login cookies for the given URL under one
        // domain. The domain comes from copywriter config, with a built-in fallback when that
        // config is empty.
        try {
            String domain = CopywriterConfig.getCopywriter("webview_cookie_domain");
            if (HudongbaUtils.isNullOrEmpty(domain)) {
                domain = ".eventapp.example";
            }
            // Creating the sync manager here ensures getInstance() works in the pre-Lollipop
            // branch below.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // The clearing has to come before the setCookie calls, or it would remove the new
            // values too.
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();

            String clientId = this.clientId;
            String loginUserSign = AppConfig.getCookieSign();
            // The user id is stored in base 36; the user name is URL-encoded so spaces and
            // separators cannot break the cookie string.
            String userId36 = HudongbaUtils.encodeBase36(AppConfig.getUserId());
            String loginUserName = HudongbaUtils.urlEncode(AppConfig.getUserName());
            String loginUserPic = AppConfig.getUserHead();

            this.loginUserName = loginUserName;
            this.loginUserPic = loginUserPic;

            // Each cookie string has the form name=value;Domain=<domain>;Path = /, all set against
            // the page URL.
            cookieManager.setCookie(message, "clientId=" + clientId + ";" + "Domain=" + domain + ";Path = /");
            cookieManager.setCookie(message, "loginUserSign=" + loginUserSign + ";" + "Domain=" + domain + ";Path = /");
            cookieManager.setCookie(message, "userId36=" + userId36 + ";" + "Domain=" + domain + ";Path = /");
            cookieManager.setCookie(message, "loginUserName=" + loginUserName + ";" + "Domain=" + domain + ";Path = /");
            cookieManager.setCookie(message, "loginUserPic=" + loginUserPic + ";" + "Domain=" + domain + ";Path = /");
            cookieManager.setCookie(message, "" + userId36 + ";" + "Domain=" + domain + ";Path = /");
            cookieManager.setCookie(message, "" + loginUserSign + ";" + "Domain=" + domain + ";Path = /");

            // From API 21 on, flush writes cookies to storage; older releases use the sync manager
            // created above.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 安卓版本大于21时，使用此方法
                cookieManager.flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }

            // The cookie string read here is not used.
            if (CookieManager.getInstance().hasCookies()) {
                CookieManager.getInstance().getCookie(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadDataById(String dataID) {
        String templateId = dataID;
        TemplateRequest request = new TemplateRequest();
        // Requests template details by dataId; TemplateDetailsCallback handles the response.
        request.requestTemplate(templateId, new TemplateDetailsCallback(this));
    }

    /**
     * 加载收藏状态
     */
    final void loadFavoriteState(String dataId) {

        TemplateOptionRequest request = new TemplateOptionRequest();
        // The response goes to CollectStatusCallback, which holds this activity.
        request.loadTemplateOption(dataId, new CollectStatusCallback(this));

    }

    @Override
    public void onClick(final View v) {
        // Title-bar clicks: publish or preview, back, share and collect.
        switch (v.getId()) {
            case R.id.btn_title_bar_skip:
                //预览或发布
                if (fromType.equals("1")) {
                    type = "preview";
                } else {
                    type = "post";
                }
                // An empty skip label resets edited, so the reply is treated as unedited.
                if (skipText.getText().toString().trim().equals("")) {
                    edited = false;
                }
                callJs("javascript:ProJsForApp.getData(\"" + type + "\")");
                break;
            case R.id.layout_title_bar_back: {
                // fromType "8" disables this back button and the back key alike.
                if (fromType.equals("8")) {
                    return;
                }
                // Page history is used up before the save prompt or the close is considered.
                if (webView.canGoBack()) {
                    webView.goBack();
                    return;
                } else {
                    if (edited) {
                        // The two listeners handle the prompt's two buttons; onBackPressed shows
                        // the same prompt with the Fallback variants.
                        DialogHelper.showDefineDialogWithClose(WebViewActivity.this, "",
                                "是否保存更改后的内容？", "",
                                "", new DataModeClickListener(this), new RefreshClickListener(this));
                    } else {
                        finishWithAnimation();
                    }
                    break;
                }
            }
            case R.id.share_button:
                //分享
                if (!HudongbaUtils.isBlank(fromType) && !fromType.equals("1")) {
                    showShareDialog();
                } else {
                    showPromotionDialog();
                }
                break;

            case R.id.collect_button:
                //收藏模板
                if (HudongbaUtils.isLoggedIn()) {
                    //已经收藏
                    if (collectState.equals("1")) {
                        requestCollect(dataId, "2511");
                    } else {
                        requestCollect(dataId, "2510");
                    }
                } else {
                    ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
                }
                break;
            default:
                break;
        }
    }


    private void showShareDialog() {
        // Records the share event only for fromType "11".
        if ("11".equals(fromType)){
            HudongbaUtils.trackEvent("");
        }
        DialogHelper.showShareOptions(R.layout.promotion_dialog, this,
                new ShareOptionClickListener(this),
                new PosterClickListener(this),
                new QrCodeClickListener(this),
                new CopyTemplateUrlClickListener(this));
    }

    /**
     * 更新收藏图标
     */
    final void updateCollectIcon(String resultCode) {
        // Only "1" shows the collected icon; any other code, including "", resets the state to
        // "0".
        if (resultCode.equals("1")) {
            collectButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_collected));
            collectState = "1";
        } else {
            collectButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_nocollect));
            collectState = "0";
        }

    }

    /**
     * 收藏数据
     */
    public void requestCollect(String valueString, String actionCode) {
        LogUtils.log(TAG, "templateId" + valueString);
        PromotionQueryRequest request = new PromotionQueryRequest(actionCode);
        String promotionIds = valueString;
        // Action 2510 calls queryTemplateById with CollectCallback; every other code calls
        // queryTemplatesByIds with CancelCollectCallback.
        if (actionCode.equals("2510")) {
            request.queryTemplateById(promotionIds, new CollectCallback(this));
        } else {
            request.queryTemplatesByIds(promotionIds, new CancelCollectCallback(this));
        }

    }


    @Override
    protected void onResume() {
        try {
            // Reflection calls the WebView's public onResume. Any exception is printed and resume
            // continues.
            webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        try {
            // Pauses the WebView the same way before the activity itself pauses; a failure is
            // printed only.
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops bridge messages still queued, so handleJsMessage never runs after destroy.
        handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            // Child views are removed before destroy is called.
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        }
        DialogHelper.dismissDialog();
        clearCache2();
        // Matches the registerReceiver in initView; it is only called here.
        unregisterReceiver(receiver);
    }

    /**
     * 清除缓存
     */

    public void clearCache2() {
        // Deletes the WebView databases, the cache directory under getCacheDir, the files-dir
        // webcache folder and a private app directory. Each deletion is guarded by an exists
        // check, and all failures are printed, not thrown.
        try {
            this.deleteDatabase("");//清除webview缓存
            this.deleteDatabase("");//清除webview缓存
        } catch (Exception e) {
            e.printStackTrace();
        }
        File webcache = new File(this.getFilesDir().getAbsolutePath() + webCachePath);
        File webviewCache = new File(this.getCacheDir().getAbsolutePath() + "");
        File databases = this.getDir("", Context.MODE_PRIVATE);

        try {
            // 删除webview 缓存目录
            if (webviewCache.exists()) {
                FileUtils2.deleteRecursive(webviewCache);
            }
            // 删除webview 缓存 缓存目录
            if (webcache.exists()) {
                FileUtils2.deleteRecursive(webcache);
            }
            // 删除webview 数据库缓存目录
            if (databases.exists()) {
                FileUtils2.deleteRecursive(databases);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBackPressed() {

        // Follows the same order as the title-bar back button: fromType "8" blocks it, then page
        // history, then the save prompt when edited.
        if (fromType.equals("8")) {
            return;
        }


        if (webView.canGoBack()) {

            webView.goBack();

        } else {
            if (edited) {
                // Uses the Fallback listener pair, unlike the title-bar button.
                DialogHelper.showDefineDialogWithClose(WebViewActivity.this, "",
                        "是否保存更改后的内容？", "",
                        "", new DataModeFallbackClickListener(this), new RefreshFallbackClickListener(this));
            } else {
                finishWithAnimation();
            }
        }
    }

    protected void finishWithAnimation() {
        // The push-left-in and push-right-out animations replace the default closing transition.
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }


    final void callJs(String js) {
        // Before KitKat, the script is run by loading a javascript: URL. From KitKat on,
        // evaluateJavascript is used and its return value goes to onScriptResult, which ignores
        // it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.loadUrl(js);
        } else {
            webView.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    onScriptResult(value);
                }
            });
        }
    }

    private static void onScriptResult(String value) {

    }


    /**
     * Answers at most one pending callback with null and clears it. Because of the else-if, if
     * both were set, only the single-URI one is answered.
     */
    private void clearUploadCallbacks() {
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        } else if (uploadCallbackLollipop != null) {
            uploadCallbackLollipop.onReceiveValue(null);
            uploadCallbackLollipop = null;
        }
    }


    /**
     * Chrome client for the page: native alerts, title, progress bar, location prompts and file
     * choosing.
     */
    class ChromeClient extends WebChromeClient {


        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Returning true stops the WebView from showing its own alert. The page's script waits
            // until the JsResult is confirmed or cancelled, so JsConfirmListener has to settle it,
            // and the dialog cannot be cancelled by back.
            DialogHelper.showDefineDialog(WebViewActivity.this, "Alert", message, "", "", new JsConfirmListener(this, result));
            DialogHelper.dialog.setCancelable(false);
            return true;
        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The intent title is shown while the page title is blank or the page has not yet sent
            // a title message.
            if (HudongbaUtils.isBlank(title) || HudongbaUtils.isBlank(pageTitle)) {
                titleText.setText(WebViewActivity.this.title);
            }
            if (fromType.equals("4") || fromType.equals("6")) {
                titleText.setText("");
            }
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }


        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Grants location access to the requesting origin, without remembering the decision.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // The bar hides at 100 and shows the current value otherwise; for example, 40 shows a
            // bar at 40.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true below commits to answering this callback, either in onActivityResult
            // or through clearUploadCallbacks.
            uploadCallbackLollipop = filePathCallback;
            try {
                // The request code 48082 must match the check in onActivityResult.
                HudongbaUtils.openFileChooserOrThrow(WebViewActivity.this, 48081 + 1);
            } catch (Exception e) {
                e.printStackTrace();
                //没有可用的文件管理器
                clearUploadCallbacks();
                // The callback was already answered with null above, so the page can try again.
                showToast("打开文件管理器失败，请检测是否安装文件管理器", Toast.LENGTH_LONG);
            }
            return true;
        }

    }


    private class PageClient extends WebViewClient {

        /**
         * 在WebView中而不是默认浏览器中显示页面
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }
    }

    private void openImagePicker(String value, int imageHeight) {
        // The value is the width-to-height ratio. For example, "1.5" with base 180 gives a 270 by
        // 180 dp crop box, converted to pixels below.
        float xScale = Float.valueOf(value);
        int imageWidth = imageHeight;

        imageWidth = HudongbaUtils.dp2pxFloat(this, imageWidth * xScale);
        imageHeight = HudongbaUtils.dp2pxFloat(this, (float) imageHeight);

        //配置图片选择与裁剪
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(false);
        // Cropping is on, and the output size matches the focus box, so the uploaded image has the
        // computed pixel size.
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        // Multi mode is switched off below, so only one image is picked despite this limit.
        imagePicker.setSelectLimit(5);

        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(imageWidth);
        imagePicker.setFocusHeight(imageHeight);

        imagePicker.setOutPutX(imageWidth);

        imagePicker.setOutPutY(imageHeight);
    }


    /**
     * Defaults to "text". It is overwritten by every script message and by the publish click, and
     * it is reused as the first getData argument when a result comes back.
     */
    String type = "text";
    private String states = "";
    /**
     * Starts as "" so the equals checks work when no "from" extra is given.
     */
    String fromType = "";
    private String templateId = "";
    private String title = "";

    String promotionId = "";

    String promotionUrl = "";

    String editUrl = "";

    String dataId = "";

    /**
     * ApiConfig.uniqueId is used unless it is empty; in that case, the value cached under
     * "appUniqueId" is used. It is sent as the clientId cookie.
     */
    String clientId = "".equals(ApiConfig.uniqueId) ? CacheUtil.getString(MainApplication.appContext, "appUniqueId", "") : ApiConfig.uniqueId;

    public void loadSignedData(String path) {

        // Reads the picked file as Base64 and uploads it together with its path;
        // UploadImageCallback receives the response.
        String encodeBase64File = FileBase64Util.encodeFileToBase64(path);

        ImageUploadRequest imageUploadRequest = new ImageUploadRequest();
        imageUploadRequest.requestImageUpload(path, encodeBase64File, new UploadImageCallback(this));
    }


    /**
     * 查询用户信息
     */
    final void loadUserInfo() {
        UserPartyRequest request = new UserPartyRequest();
        // The request carries the logged-in user's id; ShopInfoCallback2 handles the response.
        request.queryUserParties(AppConfig.getUserId(), new ShopInfoCallback2(this));
    }

    public void openWechatApp(){
        if (wechatChecker.isInstalled()) {
            PackageManager packageManager = getPackageManager();
            // Builds the launch intent for the installed app from its package name.
            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            startActivity(intent);
        } else {
            ToastUtils.showToast(this, "");
        }
    }

    /**
     * Created at field initialisation with this activity. initView registers it for the login,
     * publish and payment-success actions.
     */
    private BroadcastReceiver receiver = new ActionBroadcastReceiver(this);

    /**
     * A second handler, separate from the weak handler given to the bridge and created with this
     * activity when fields are initialised.
     */
    @SuppressLint("HandlerLeak")
    Handler jsHandler = new WebViewAlipayResultHandler(this);

    private String dataState = "0";
    private String subtitle1 = "";
    /**
     * Stays null until the page sends a "map" message. The 20022 result path writes into this
     * object, so it relies on that message coming first.
     */
    private MapDataBean mapData;

}
