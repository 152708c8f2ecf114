/*
 * Hosts the app's bottom navigation as a TabActivity with four hosted child activities (recommend,
 * shop, tour and mine tabs) plus a publish button that opens a dialog instead of a tab. Launch
 * extras, push notifications and local broadcasts all end in switchToTab, handleNavigation or
 * handlePushAction, which either select a tab or start a detail screen. Many push codes are gated
 * behind login by passing a "TabMainPush#type#value" marker to checkLoginOrGo, and ActionReceiver
 * splits that marker on the login-success broadcast to replay the same action. Fields such as
 * currentTab, customTabBar, pushValue and issueHintState are shared between click handlers, the
 * receiver, the EventBus subscriber and the advert dialogs. onCreate must find the views, build
 * the tab intents and add the tabs before any select method runs, because those methods touch the
 * radio buttons and tabHost directly.
 */
package com.belnevex.hudongba.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.ButtonClickRequest;
import app.api.service.NoticeVersionRequest;
import app.api.service.PartyUrlRequest;
import app.api.service.TabImageLoader;
import app.api.service.callback.NoticeAndVersionHandler;
import app.api.service.result.entity.HomeAdverEntity;
import app.api.service.result.entity.OrderEntity;

import com.heytap.msp.push.HeytapPushManager;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.auth.AuthenticationAuditStateActivity;
import com.belnevex.hudongba.activity.chat.thirdpush.BrandUtil;
import com.belnevex.hudongba.activity.chat.thirdpush.HUAWEIHmsMessageService;
import com.belnevex.hudongba.activity.chat.thirdpush.OPPOPushImpl;
import com.belnevex.hudongba.activity.chat.thirdpush.ThirdPushTokenMgr;
import com.belnevex.hudongba.activity.manage.ArticleManagerActivity;
import com.belnevex.hudongba.activity.manage.DateManagerActivity;
import com.belnevex.hudongba.activity.manage.DrillCardRecordActivity;
import com.belnevex.hudongba.activity.manage.JoinAuditActivity;
import com.belnevex.hudongba.activity.manage.LiveManagerActivity;
import com.belnevex.hudongba.activity.manage.ManagerPartyListActivity;
import com.belnevex.hudongba.activity.manage.ReturnMoneyAuditNewActivity;
import com.belnevex.hudongba.activity.manage.TabManageActivity;
import com.belnevex.hudongba.activity.manage.VoteManagerActivity;
import com.belnevex.hudongba.activity.mine.FansManageActivity;
import com.belnevex.hudongba.activity.mine.MessageSubscriptionActivity;
import com.belnevex.hudongba.activity.mine.MineSMSPackageActivity;
import com.belnevex.hudongba.activity.mine.MyCollectNewActivity;
import com.belnevex.hudongba.activity.mine.MyPartyOrderActivity;
import com.belnevex.hudongba.activity.mine.PartyJoinDetailsActivity;
import com.belnevex.hudongba.activity.mine.PartyNoticeActivity;
import com.belnevex.hudongba.activity.pay.NewBilldetailsActivity;
import com.belnevex.hudongba.activity.pay.PartyIncomeActivityNew;
import com.belnevex.hudongba.activity.publish.TemplateAppointmentActivity;
import com.belnevex.hudongba.activity.publish.model.PublishActivityDialog;
import com.belnevex.hudongba.activity.scan.ScanActivity;
import com.belnevex.hudongba.activity.search.HomeAllPartyNewActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.event.RecordData;
import com.belnevex.hudongba.mine.NotificationHelper;
import com.belnevex.hudongba.service.GetLocationService;
import com.belnevex.hudongba.service.PushService;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.ClipboardActionUtil;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.PosterCache;
import com.belnevex.hudongba.utils.RedDotUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StatusBarColorUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.WeChatHelper;
import com.belnevex.hudongba.utils.ZipUtils;
import com.belnevex.hudongba.utils.ActivityNavigator;
import com.belnevex.hudongba.utils.permission.PermissionRequester;
import com.belnevex.hudongba.view.DrawableCenterRadioButton;
import com.belnevex.hudongba.view.RoundAngleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.vivo.push.PushClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every bottom-bar button in both the standard and custom bars and
 * for the back-to-top button, and as a chat unread watcher so updateUnread can fold chat counts
 * into the manage-tab badge.
 */
public class TabMainActivity extends TabActivity implements View.OnClickListener,
        ConversationManagerKit.MessageUnreadWatcher {
    /**
     * Log tag used when reporting whether the vivo push client is supported.
     */
    static final String TAG = "TabMainActivity";

    /**
     * Back-to-top button over the recommend tab; homeTopFlag controls it there, and every other
     * select method hides it.
     */
    private DrawableCenterRadioButton homeTopButton;
    /**
     * Last RecordData.name received from EventBus: "1" shows homeTopButton when the recommend tab
     * is selected, "0" hides it, and any other value leaves its visibility as it was.
     */
    private String homeTopFlag;

    @Override
    @Subscribe
    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {
        // Launch extras are read before super.onCreate so reloginPending and AppConfig.splashShown
        // hold their final values before the rest of setup checks them.
        Intent intent = getIntent();
        // Reset on every creation; handleLaunchIntent sets it back to true for a notification
        // launch, and that suppresses the startHuDongBaService call further down.
        AppConfig.splashShown = false;
        if (intent != null) {
            String typeValue = intent.getStringExtra("openTypeValue");
            String openType = intent.getStringExtra("openType");
            // handleLaunchIntent runs only when at least one of openTypeValue and openType is
            // blank, so a splash navigation intent that carries both skips the fromNotice and
            // relogin checks.
            if (StringHelper.isBlankOrNull(typeValue) || StringHelper.isBlankOrNull(openType)) {
                handleLaunchIntent(intent);
            }
        }
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The location service starts only when the stored agreement flag is false and the click
        // flag is true; with the defaults (true and false) on a fresh install it never starts
        // here.
        boolean userAgreementConfig = CacheUtil.getBoolean(MainApplication.appContext, CacheUtil.userAgreementConfigKey, true);
        boolean clickUserAgreementConfig = CacheUtil.getBoolean(MainApplication.appContext, CacheUtil.clickUserAgreementConfigKey, false);
        String firstGetPermissions = CacheUtil.getString(MainApplication.appContext, CacheUtil.firstGetPermissions, "0");
        //每次启动去判断一下是否授予过定位权限
        if (!userAgreementConfig && clickUserAgreementConfig) {
            // Any exception from the permission check or the service start is swallowed, so
            // startup always continues past this block.
            try {
                if (HudongbaUtils.hasActivityPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                    startService(new Intent(this, GetLocationService.class));
                }
            } catch (Exception e) {
            }
        }
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated without a parent and kept in rootView, because openPublishDialog passes this
        // same view to PublishActivityDialog as its anchor.
        rootView = layoutInflater.inflate(R.layout.activity_main_tab, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusBar(true);
        }
        // isStatusBarDark is computed once here and later only read by setStatusBarColors to
        // choose dark or light status-bar icons; refreshStatusBarAndTabs re-reads
        // loadNavBackgrounds only to choose the color resource.
        isStatusBarDark = HudongbaUtils.loadNavBackgrounds();
        setStatusBarColors(
                isStatusBarDark ? R.color.color_status_821 : R.color.statusbar_white_bg,
                R.color.statusbar_bg
        );
        setContentView(rootView);
        context = this;
        tabHost = getTabHost();
        homeTopButton = (DrawableCenterRadioButton) findViewById(R.id.home_top);
        issueHintText = (TextView) findViewById(R.id.issue_hint);
        issueHintLayout = (LinearLayout) findViewById(R.id.issue_hint_layout);
        issueHintLayoutSecondary = (LinearLayout) findViewById(R.id.issue_hint_layout2);
        // Schedules message 0 on a HideViewVHandler bound to this activity 15 seconds (15000 ms)
        // after creation.
        HideViewVHandler handler = new HideViewVHandler(this);
        handler.sendEmptyMessageDelayed(0, 15000L);
        homeTopButton.setOnClickListener(this);
        // Order matters: the tab intents must exist before addTabs uses them, initBottomTabs must
        // find mainRadioGroup, newTabLayout and the icon views before its own updateTabStyle call,
        // and initManageBadge must find the badge view before drawing the count.
        initTabIntents();
        initBottomTabs();
        initManageBadge();
        addTabs();
        HudongbaUtils.getStatusBarHeight(this);
        // splashShown is true here only when handleLaunchIntent saw fromNotice, in which case the
        // service start is skipped.
        if (!AppConfig.splashShown) {
            HudongbaUtils.startHuDongBaService(this, 300000L);
        }

        // register broadcast receiver.
        IntentFilter intentFliter = new IntentFilter();
        intentFliter.addAction("com.belnevex.hudongbo.user.time.out");
        intentFliter.addAction("com.belnevex.hudongba.getui_push");
        intentFliter.addAction("com.belnevex.hudongba.login.out");
        intentFliter.addAction("com.belnevex.hudongba.login.success");
        intentFliter.addAction("com.belnevex.hudongba.need.update");
        intentFliter.addAction("com.belnevex.hudongba.main_tab_post_click");
        intentFliter.addAction("com.belnevex.hudongba.update.me.tab.dot");
        intentFliter.addAction("turn_to_tab_search");
        intentFliter.addAction("update_statusbar_color");
        intentFliter.addAction("com.belnevex.hudongba.DOWN_LOAD_821");
        intentFliter.addAction("com.belnevex.hudongba.HomeHotParty.hotparty_adver");
        intentFliter.addAction("com.belnevex.hudongba.MINEHotParty.hotparty_adver");
        intentFliter.addAction("com.belnevex.hudongba.HomeHotParty.hotparty_order");
        receiver = new ActionReceiver();
        // From API 33 the receiver is registered as not exported; on both paths a sender must hold
        // HudongbaUtils.BROADCAST_PERMISSION. The null scheduler means onReceive runs on the main
        // thread, so it can touch views directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(receiver, intentFliter, HudongbaUtils.BROADCAST_PERMISSION, null, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(receiver, intentFliter, HudongbaUtils.BROADCAST_PERMISSION, null);
        }

        //如果被踢出
        if (reloginPending) {
            Intent reloginintent = new Intent(this, LoginByWechatActivity.class);
            startActivity(reloginintent);
        }
        // Fetches notices and version data in the background; requestUserInfo returns early
        // without a network connection.
        requestUserInfo();
        PosterCache.preload();
        overridePendingTransition(R.anim.fade_in_1, R.anim.fade_out_1);

        DialogUtils.showNotificationGuideDialog((Context) this);
        DialogUtils.showAgreementIfNeeded(this);

        CopywriterConfig.syncBetaHostFlag();
        //设置目录
        FileUtil.initPath();

        // After this, the chat kit calls updateUnread with its unread count, which feeds the
        // manage-tab badge.
        ConversationManagerKit.getInstance().addUnreadWatcher(this);

        // 初始化第三方 Push Token（华为、OPPO、VIVO）
        initPushTokens();
    }

    /**
     * Hands any stored vendor token to the chat SDK, then registers with at most one vendor,
     * tested in order: isBrandHuawei (token fetched on a separate HuaweiPushTokenThread),
     * isBrandVivo (push turned on with a state listener), then HeytapPushManager.isSupportPush
     * (notification channel created before registering). ActionReceiver calls this again on the
     * login-success broadcast.
     */
    private void initPushTokens() {
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        if (BrandUtil.isBrandHuawei()) {
            HuaweiPushTokenThread awardTask = new HuaweiPushTokenThread(TabMainActivity.this);
            awardTask.start();
        } else if (BrandUtil.isBrandVivo()) {
            LogUtils.log(TAG, "vivo support push: " + PushClient.getInstance(getApplicationContext()).isSupport());
            PushClient.getInstance(getApplicationContext()).turnOnPush(new VivoPushStateListener(TabMainActivity.this));
        } else if (HeytapPushManager.isSupportPush()) {
            OPPOPushImpl oppoPush = new OPPOPushImpl();
            oppoPush.createNotificationChannel(this);
            HeytapPushManager.register(TabMainActivity.this, "", "", oppoPush);
        }
    }

    /**
     * 刷新状态栏颜色和 Tab 图标
     */
    public void refreshStatusBarAndTabs() {
        setStatusBarColors(
                HudongbaUtils.loadNavBackgrounds() ? R.color.color_status_821 : R.color.statusbar_white_bg,
                R.color.statusbar_bg
        );
        updateTabStyle();
    }

    /**
     * 处理启动意图：检查是否来自通知点击或重新登录
     */
    private void handleLaunchIntent(Intent intent) {
        // reloginPending is overwritten on every call, so a later intent without the relogin extra
        // clears a previously pending relogin; splashShown is only ever set to true here, never
        // cleared.
        boolean fromNotice = intent.getBooleanExtra("fromNotice", false);
        reloginPending = intent.getBooleanExtra("relogin", false);
        if (fromNotice) {
            AppConfig.splashShown = true;
        }
    }

    /**
     * 请求定位权限
     */
    @SuppressLint("InlinedApi")
    private void requestLocationPermission() {
        // The "1" flag is written right after the request is issued, before the user answers, so
        // it records that the prompt was shown rather than that access was granted.
        PermissionRequester.with(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(this::onLocationPermissionResult);
        CacheUtil.putString(MainApplication.appContext, CacheUtil.firstGetPermissions, "1");
    }

    /**
     * On grant the location service is started with any exception swallowed; on denial a toast
     * tells the user where to enable the permission in system settings.
     */
    private void onLocationPermissionResult(Boolean granted) {
        if (granted) {
            try {
                startService(new Intent(this, GetLocationService.class));
            } catch (Exception e) {
            }
        } else {
            HudongbaUtils.showToast(this, "定位权限被禁用\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限", 1);
        }
    }

    /**
     * 处理启动页面参数跳转
     */
    private void handleNavigation(String event, String value) {
        // event is the openType extra and value the openTypeValue extra, both passed from
        // handleIntentExtras. The p_cover_web event is logged with the cached channel name on
        // every call, including codes that fall through to default.
        Intent urlIntent = new Intent();
        StatisticsUtils.onEvent("p_cover_web", "areaName", CacheUtil.getString(this, "app_channel_name", ""));
        switch (event) {
            // 打开网页
            case "1":
                if (!HudongbaUtils.isNullOrEmpty(value)) {
                    HudongbaUtils.openWebDetails(context, value, "");
                }
                break;
            // 同城
            case "2":
                // Selects the recommend tab, then, if a value is present, broadcasts
                // home_city_change with an empty city id and name and the value as the module
                // name.
                selectRecommendTab();
                if (!HudongbaUtils.isNullOrEmpty(value)) {
                    Intent broadcastIntent = new Intent("home_city_change");
                    broadcastIntent.putExtra("newCityId", "");
                    broadcastIntent.putExtra("newCityName", "");
                    broadcastIntent.putExtra("modle_name", value);
                    sendBroadcast(broadcastIntent);
                }
                break;
            // 跳转到分类
            case "3":
                selectShopTab();
                String cityId = CacheUtil.getString(this, "app_channel_id", "201");
                String cityName = CacheUtil.getString(this, "app_channel_name", "");
                urlIntent.setClass(this, HomeAllPartyNewActivity.class);
                if (!HudongbaUtils.isNullOrEmpty(value)) {
                    // value must split on "&" into exactly two parts, for example "12&Music" gives
                    // category id 12 and name Music and opens the category list; "12" or "a&b&c"
                    // opens nothing, although the shop tab has already been selected.
                    String[] category = value.split("&");
                    if (category.length == 2) {
                        urlIntent.putExtra("category_id", category[0]);
                        urlIntent.putExtra("category_name", category[1]);
                        urlIntent.putExtra("city_id", cityId);
                        urlIntent.putExtra("city_name", cityName);
                        startActivity(urlIntent);
                    }
                }
                break;
            // 发布
            case "4":
                // value "1" opens the publish dialog, "2" the template editor and "3" the
                // appointment template screen; any other non-empty value does nothing, while an
                // empty value also opens the publish dialog.
                if (!HudongbaUtils.isNullOrEmpty(value)) {
                    if (value.equals("1")) {
                        openPublishDialog();
                    } else if (value.equals("2")) {
                        ActivityNavigator.openTemplateEditor(this, "101", "1", "", 0);
                    } else if (value.equals("3")) {
                        urlIntent.putExtra("template_id", "101");
                        urlIntent.putExtra("scene_id", "1");
                        urlIntent.putExtra("scene_name", "");
                        urlIntent.setClass(this, TemplateAppointmentActivity.class);
                        startActivity(urlIntent);
                    }
                } else {
                    openPublishDialog();
                }
                break;
            // 我的
            case "5":
                // value "2" also writes tabindex_switch as me_post to the cache before the mine
                // tab is selected.
                if (!HudongbaUtils.isNullOrEmpty(value) && value.equals("2")) {
                    CacheUtil.putBoolean(this, "", true);
                    CacheUtil.putString(this, "tabindex_switch", "me_post");
                }
                switchToTab("mine_tab");
                break;
            // 小程序
            case "7":
                // The mini program id comes from the cached splash.mini_id entry and value is
                // passed as its path.
                WeChatHelper.launchMiniProgram(
                        context,
                        CacheUtil.getString(context, "splash.mini_id", ""),
                        value
                );
                break;
            default:
                break;
        }
    }

    @TargetApi(19)
    private void setTranslucentStatusBar(boolean on) {
        // Sets or clears FLAG_TRANSLUCENT_STATUS on a copy of the window attributes and writes
        // them back; onCreate only calls this with true, on API 19 and above.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent return the new intent, which handleLaunchIntent and
        // handleIntentExtras below both read.
        super.onNewIntent(intent);
        setIntent(intent);
        // Reset as in onCreate, so only a notification launch (fromNotice) suppresses the service
        // start below.
        AppConfig.splashShown = false;
        Intent startupIntent = getIntent();
        if (startupIntent != null) {
            handleLaunchIntent(startupIntent);
        } else {
            // Reached only when getIntent returns null; the recommend tab is then selected as a
            // default.
            selectRecommendTab();
        }

        //如果被踢出
        if (reloginPending) {
            Intent reloginintent = new Intent(this, LoginByWechatActivity.class);
            startActivity(reloginintent);
        }
        if (!AppConfig.splashShown) {
            HudongbaUtils.startHuDongBaService(this, 300000L);
        }
        // handleIntentExtras runs here and again in the following onResume; it blanks the extras
        // after reading them, so the second run finds only blank values and does not repeat the
        // navigation.
        handleIntentExtras();
        ClipboardActionUtil.handleClipboardInvite(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        issueHintLayoutSecondary.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // updateShown is shared with the need.update broadcast, so the update dialog appears at
        // most once per activity instance; it opens here when compareVersionNames returns a
        // positive value for AppConfig.shareTitle against the installed version name.
        super.onResume();
        if (!updateShown) {
            String currentVersionName = HudongbaUtils.getVersionName(getApplicationContext());
            if (HudongbaUtils.compareVersionNames(AppConfig.shareTitle, currentVersionName) > 0) {
                updateShown = true;
                DialogUtils.showUpdateDialog(
                        this,
                        AppConfig.shareTitle, AppConfig.shareContent,
                        AppConfig.shareImageUrl, AppConfig.splashAdShown
                );
            }
        }

        // Processes any extras left by onCreate or onNewIntent; because they are blanked
        // afterwards, navigation happens once per intent.
        handleIntentExtras();
        ClipboardActionUtil.handleClipboardInvite(this);
        HudongbaUtils.doNothing("release_party", "1", "");
        // Both AppConfig counters are reset to 0 each time this activity resumes.
        AppConfig.requestCount = 0;
        AppConfig.selectedIndex = 0;
    }

    /**
     * 判断是否有自定义图标
     */
    private boolean hasCustomTabIcons() {
        // Needs nine files in AppConfig.appIconDir: default and active icons for tabs 1, 2, 4 and
        // 5, and only a default icon for tab 3. The checks stop at the first file that is missing,
        // so the File fields after it keep whatever they held before (null on the first call).
        // Each found File is stored in a field that cacheTabIcons later decodes. A miss also
        // starts fetchMainTabImages as a side effect before returning false.
        File iconsDir = new File(AppConfig.appIconDir);
        boolean hasCustomTabIcon = true;
        if (iconsDir.exists()) {
            tab1DefaultIcon = new File(iconsDir, "1_default.png");
            if (tab1DefaultIcon.exists() && tab1DefaultIcon.isFile()) {
                tab1ActiveIcon = new File(iconsDir, "1_active.png");
                if (tab1ActiveIcon.exists() && tab1ActiveIcon.isFile()) {
                    tab2DefaultIcon = new File(iconsDir, "2_default.png");
                    if (tab2DefaultIcon.exists() && tab2DefaultIcon.isFile()) {
                        tab2ActiveIcon = new File(iconsDir, "2_active.png");
                        if (tab2ActiveIcon.exists() && tab2ActiveIcon.isFile()) {
                            tab3DefaultIcon = new File(iconsDir, "3_default.png");
                            if (tab3DefaultIcon.exists() && tab3DefaultIcon.isFile()) {
                                tab4DefaultIcon = new File(iconsDir, "4_default.png");
                                if (tab4DefaultIcon.exists() && tab4DefaultIcon.isFile()) {
                                    tab4ActiveIcon = new File(iconsDir, "4_active.png");
                                    if (tab4ActiveIcon.exists() && tab4ActiveIcon.isFile()) {
                                        tab5DefaultIcon = new File(iconsDir, "5_default.png");
                                        if (tab5DefaultIcon.exists() && tab5DefaultIcon.isFile()) {
                                            tab5ActiveIcon = new File(iconsDir, "5_active.png");
                                            if (tab5ActiveIcon.exists() && tab5ActiveIcon.isFile()) {
                                                return hasCustomTabIcon;
                                            } else {
                                                hasCustomTabIcon = false;
                                            }
                                        } else {
                                            hasCustomTabIcon = false;
                                        }
                                    } else {
                                        hasCustomTabIcon = false;
                                    }
                                } else {
                                    hasCustomTabIcon = false;
                                }
                            } else {
                                hasCustomTabIcon = false;
                            }
                        } else {
                            hasCustomTabIcon = false;
                        }
                    } else {
                        hasCustomTabIcon = false;
                    }
                } else {
                    hasCustomTabIcon = false;
                }
            } else {
                hasCustomTabIcon = false;
            }
        } else {
            hasCustomTabIcon = false;
        }

        // A single missing file is enough to trigger a fresh fetch, so a partial download is
        // retried on the next style check.
        if (!hasCustomTabIcon) {// 未设置全部tab图标
            fetchMainTabImages();
        }
        return hasCustomTabIcon;
    }

    /**
     * 获取Tab图标
     */
    private void fetchMainTabImages() {
        // mainTabImageTime defaults to "0" when nothing has been stored yet.
        String zipUrl = CacheUtil.getString(this, "main_image_url", "");
        String mainTabImageTime = CacheUtil.getString(context, "mainTabImageTime", "0");

        // With no zip URL cached, TabImageLoader loads the images using the stored time; otherwise
        // ZipUtils gets the local path appIconDir plus ".zip", the remote URL and appFilesDir.
        if (StringHelper.isBlankOrNull(zipUrl)) {// 接口未返回压缩包地址
            new TabImageLoader(this).loadTabImages(mainTabImageTime);
        } else {// 接口返回压缩包地址，下载并解压
            ZipUtils.unzip(AppConfig.appIconDir + ".zip", zipUrl, AppConfig.appFilesDir);
        }
    }

    /**
     * Reads six string extras from the current intent, blanks them, then dispatches by priority: a
     * "push" type with a typeValue goes to handlePushAction; any other non-blank type with a
     * non-blank value is an in-app route, a web page or a ticket; otherwise splash data goes to
     * handleNavigation, or the tab extra selects a tab.
     */
    private void handleIntentExtras() {
        // 获取push的相关数据
        Intent pushIntent = getIntent();

        // 接收type字段的数据
        String pushType = "";
        if (pushIntent.hasExtra("type")) {
            pushType = pushIntent.getStringExtra("type");
        }
        // 接收value字段的数据
        if (pushIntent.hasExtra("value")) {
            // Stored in the pushValue field rather than a local so openPendingParty and the
            // login-success broadcast can still read it after the extras are blanked.
            pushValue = pushIntent.getStringExtra("value");
        }
        // 接收tab字段的数据
        String tabName = "";
        if (pushIntent.hasExtra("tab")) {
            tabName = pushIntent.getStringExtra("tab");
        }
        String typeValue = "";
        if (pushIntent.hasExtra("typeValue")) {
            typeValue = pushIntent.getStringExtra("typeValue");
        }
        // 接收启动动参数跳转数据
        String openTypeValue = "";
        if (pushIntent.hasExtra("openTypeValue")) {
            openTypeValue = pushIntent.getStringExtra("openTypeValue");
        }
        // 接收启动动参数跳转类型
        String openType = "";
        if (pushIntent.hasExtra("openType")) {
            openType = pushIntent.getStringExtra("openType");
        }

        // 获取完后，清空数据，防止重复调用
        pushIntent.putExtra("type", "");
        pushIntent.putExtra("value", "");
        pushIntent.putExtra("tab", "");
        pushIntent.putExtra("typeValue", "");
        pushIntent.putExtra("openTypeValue", "");
        pushIntent.putExtra("openType", "");
        // A push with a tab name switches tab first and then runs the action, so an action that
        // opens a screen appears above the chosen tab.
        if ("push".equals(pushType) && !HudongbaUtils.isNullOrEmpty(typeValue)) {
            if (!HudongbaUtils.isNullOrEmpty(tabName)) {
                switchToTab(tabName);
            }
            handlePushAction(typeValue, pushValue);
        } else if (!StringHelper.isBlankOrNull(pushType) && !StringHelper.isBlankOrNull(pushValue)) {
            // All three cached tab-switch keys are cleared before any in-app route, so stale
            // values from an earlier route do not affect the tab pages.
            CacheUtil.putString(this, "tabtype_switch", "");
            CacheUtil.putString(this, "tabindex_switch", "");
            CacheUtil.putString(this, "tab_switch", "");
            if ("app".equals(pushType)) {
                // Exact values are checked before prefixes; for example "index_city" takes the
                // recommend-tab branch and forwards the whole string in the tabhome_switch
                // broadcast.
                if ("search".equals(pushValue)) {//搜索
                    switchToTab("shop_tab");
                } else if ("post_main".equals(pushValue)) {//发布列表
                    switchToTab("post_tab");
                    StatisticsUtils.onEvent("release_hx");
                } else if ("post_party".equals(pushValue)) {//发聚会
                    StatisticsUtils.onEvent("release_hx");
                    CacheUtil.putBoolean(this, "", true);
                    CacheUtil.putString(this, "tabindex_switch", pushValue);
                    switchToTab("post_tab");
                } else if (pushValue.startsWith("index")) {
                    switchToTab("recommend_tab");
                    sendBroadcast(new Intent("tabhome_switch").putExtra("value", pushValue));
                } else if (pushValue.startsWith("home_tab")) {
                    switchToTab("recommend_tab");
                } else if (pushValue.startsWith("")) {//我的
                    CacheUtil.putBoolean(this, "", true);
                    CacheUtil.putString(this, "tabindex_switch", pushValue);
                    switchToTab("mine_tab");
                } else if (pushValue.startsWith("publish_live")) {
                    StatisticsUtils.onEvent("release_hx");
                    ActivityNavigator.openTemplateEditorWithLocation(this, "", "", "", "", "");
                } else if (pushValue.startsWith("keyword")){
                    selectShopTab();
                    HudongbaUtils.routeAppScheme(context, pushValue);
                }else if (pushValue.startsWith("search_category")){
                    selectShopTab();
                    HudongbaUtils.routeAppScheme(context, pushValue);
                }
            } else if ("".equals(pushType)) {//网页地址
                HudongbaUtils.openWebDetails(context, pushValue, "home");
            } else if ("ticket".equals(pushType)) {
                CacheUtil.putBoolean(this, "", true);
                CacheUtil.putString(this, "tabindex_switch", "");
                if (HudongbaUtils.isLoggedIn()) {
                    openPendingParty();
                } else {
                    Intent pendingIntent = new Intent(this, LoginByWechatActivity.class);
                    startActivity(pendingIntent);
                }
            }
        } else {
            // Without splash data, a tab extra selects that tab; with no tab either, the cached
            // flag is reset to false.
            if(StringHelper.isBlankOrNull(openTypeValue) && StringHelper.isBlankOrNull(openType)){
                if (!HudongbaUtils.isNullOrEmpty(tabName)) {
                    switchToTab(tabName);
                } else {
                    CacheUtil.putBoolean(this, "", false);
                }
            }else {//启动页跳转
                handleNavigation(openType,openTypeValue);
            }

        }
    }

    /**
     * handle push action
     */
    private void handlePushAction(String typeValue, String pushValue) {
        // typeValue is a numeric code as a string. Case 7 and cases 12 to 29 each call
        // checkLoginOrGo with "TabMainPush#type#value" and return when it reports no login, and
        // ActionReceiver splits that marker on login success to call this method again. Codes that
        // match no case, including an empty string, do nothing.
        switch (typeValue) {
            case "0"://首页
                selectRecommendTab();
                break;
            case "1"://同城
                // value must split on "@" into more than three parts and part 0 is ignored; for
                // example "x@101@Alpha@city" broadcasts city id 101, name Alpha and module city.
                // Shorter values send nothing.
                if (!HudongbaUtils.isNullOrEmpty(pushValue) && pushValue.split("@").length > 3) {
                    String[] city = pushValue.split("@");
                    String newCityId = city[1];
                    String newCityName = city[2];
                    String model_name = city[3];
                    Intent cityIntent = new Intent("home_city_change");
                    cityIntent.putExtra("newCityId", newCityId);
                    cityIntent.putExtra("newCityName", newCityName);
                    cityIntent.putExtra("modle_name", model_name);
                    sendBroadcast(cityIntent);
                }
                break;
            case "2"://跳转到分类
                if (!HudongbaUtils.isNullOrEmpty(pushValue)) {
                    // For example "tag_group@5@Sports" becomes "5@Sports", then "5#Sports", and is
                    // routed as "search_category#5#Sports".
                    String clickLink = pushValue.replace("tag_group@", "").replace("@", "#");
                    HudongbaUtils.routeAppScheme(context, "search_category#" + clickLink);
                }
                break;
            case "3":
                // Codes 3 and 4 both forward the raw code and value in a push_data broadcast; only
                // code 3 also adds type me_post.
                Intent orderIntent = new Intent("com.belnevex.hudongba.push_data");
                orderIntent.putExtra("type", "me_post");
                orderIntent.putExtra("pushType", typeValue);
                orderIntent.putExtra("pushData", pushValue);
                sendBroadcast(orderIntent);
                break;
            case "4":
                Intent dynamicIntent = new Intent("com.belnevex.hudongba.push_data");
                dynamicIntent.putExtra("pushType", typeValue);
                dynamicIntent.putExtra("pushData", pushValue);
                sendBroadcast(dynamicIntent);
                break;
            case "5"://网页
                // A party page URL is also reported with PartyUrlRequest, but only when logged in;
                // the page opens either way.
                if (pushValue.contains("/party/") && HudongbaUtils.isLoggedIn()) {
                    new PartyUrlRequest().requestPartyUrl(pushValue);
                }
                HudongbaUtils.openWebDetails(context, pushValue, "home");
                break;
            case "6"://关键词
                if (!HudongbaUtils.isNullOrEmpty(pushValue)) {
                    // Each "@" becomes "#", so "a@b" is routed as "keyword#a#b".
                    HudongbaUtils.routeAppScheme(context, "keyword#" + pushValue.replace("@", "#"));
                }
                break;
            case "7":// 审核
                if (!HudongbaUtils.checkLoginOrGo((Context) this, "TabMainPush#" + typeValue + "#" + pushValue)) {
                    return;
                }
                if (!HudongbaUtils.isNullOrEmpty(pushValue)) {
                    Intent partyIntent = new Intent(this, JoinAuditActivity.class);
                    partyIntent.putExtra("info_id", pushValue);
                    startActivity(partyIntent);
                }
                break;
            case "8":
                ActivityNavigator.openTemplateEditorWithLocation(this, "", "", "", "", "");
                break;
            case "9":
                ActivityNavigator.openTemplateEditor(this, "", "", "", 0);
                break;
            case "10":
                openPublishDialog();
                break;
            case "11":
                // Value "1" marks the scan as started from the mine tab, any other value from the
                // home tab; both use request code 10011.
                if ("1".equals(pushValue)) {
                    startActivityForResult(new Intent(this, ScanActivity.class).putExtra("from", "tabMe"), 10011);
                } else {
                    startActivityForResult(new Intent(this, ScanActivity.class).putExtra("from", "tabHome"), 10011);
                }
                break;
            case "12":
                if (!HudongbaUtils.checkLoginOrGo((Context) this, "TabMainPush#" + typeValue + "#" + pushValue)) {
                    return;
                }
                selectTourTab();
                break;
            case "13":
                if (!HudongbaUtils.checkLoginOrGo((Context) this, "TabMainPush#" + typeValue + "#" + pushValue)) {
                    return;
                }
                if (HudongbaUtils.isNotBlank(pushValue)) {
                    try {
                        // A JSON value with groupType opens the notice list with redNum 1; JSON
                        // without it, or a blank value, selects the tour tab; malformed JSON is
                        // only logged and nothing opens.
                        JSONObject jsonObject = new JSONObject(pushValue);
                        if (jsonObject.has("groupType")) {
                            String groupType = jsonObject.optString("groupType");
                            Intent intentParty = new Intent(context, PartyNoticeActivity.class);
                            intentParty.putExtra("groupType", groupType);
                            intentParty.putExtra("redNum", 1);
                            startActivity(intentParty);
                        } else {
                            selectTourTab();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    selectTourTab();
                }
                break;
            case "14":
                if (!HudongbaUtils.checkLoginOrGo((Context) this, "TabMainPush#" + typeValue + "#" + pushValue)) {
                    return;
                }
                if (pushValue.contains("/party/")) {
                    new PartyUrlRequest().requestPartyUrl(pushValue);
                }
                HudongbaUtils.openWebDetails(context, pushValue, "home");
                break;
            case "15":
                if (!HudongbaUtils.checkLoginOrGo((Context) this, "TabMainPush#" + typeValue + "#" + pushValue)) {
                    return;
                }
                Intent authIntent = new Intent(this, AuthenticationAuditStateActivity.class);
                startActivity(authIntent);
                break;
            case "16"://跳转到管理我的聚会
                if (!HudongbaUtils.checkLoginOrGo((Context) this, "TabMainPush#" + typeValue + "#" + pushValue)) {
                    return;
                }
                startActivity(new Intent(this, ManagerPartyListActivity.class));
                break;
            case "17"://跳转到管理数据
                if (!HudongbaUtils.checkLoginOrGo((Context) this, "TabMainPush#" + typeValue + "#" + pushValue)) {
                    return;
                }
                if (!HudongbaUtils.isNullOrEmpty(pushValue)) {
                    // value must split on "@" into exactly six parts: [0] id, [1] content type,
                    // [3] info type used when the content type is party, [4] comments URL and [5]
                    // page title. For example "88@party@x@date@u@Title" opens DateManagerActivity.
                    // A party with an unmatched info type, or an unknown content type, returns
                    // without opening anything.
                    String data[] = pushValue.split("@");
                    if (data.length == 6) {
                        Intent dataIntent = null;
                        String type = data[1];//party,vote,article
                        String infoType = data[3];//party,date,voiceLive
                        if ("party".equals(type)) {
                            if ("party".equals(infoType)) {
                                dataIntent = new Intent(context, TabManageActivity.class);
                            } else if ("date".equals(infoType)) {
                                dataIntent = new Intent(context, DateManagerActivity.class);
                            } else if ("voiceLive".equals(infoType)) {
                                dataIntent = new Intent(context, LiveManagerActivity.class);
                            }
                        } else if ("vote".equals(type)) {
                            dataIntent = new Intent(this, VoteManagerActivity.class);
                        } else if ("article".equals(type)) {
                            dataIntent = new Intent(this, ArticleManagerActivity.class);
                        }
                        if (dataIntent == null) {
                            return;
                        }
                        dataIntent.putExtra("", data[0]);
                        // The infoType extra carries data[1], the content type, not data[3].
                        dataIntent.putExtra("infoType", type);
                        dataIntent.putExtra("pageTitle", data[5]);//标题
                        dataIntent.putExtra("startDate", "");
                        dataIntent.putExtra("comments_url", data[4]);
                        startActivity(dataIntent);
                    }
                }
                break;
            case "18"://跳转收入管理页
                if (!HudongbaUtils.checkLoginOrGo((Context) this, "TabMainPush#" + typeValue + "#" + pushValue)) {
                    return;
                }
                startActivity(new Intent(this, PartyIncomeActivityNew.class));
                break;
            case "19"://短信包购买页
                if (!HudongbaUtils.checkLoginOrGo((Context) this, "TabMainPush#" + typeValue + "#" + pushValue)) {
                    return;
                }
                startActivity(new Intent(this, MineSMSPackageActivity.class));
                break;
            case "20"://我的粉丝
                if (!HudongbaUtils.checkLoginOrGo((Context) this, "TabMainPush#" + typeValue + "#" + pushValue)) {
                    return;
                }
                startActivity(new Intent(this, FansManageActivity.class));
                break;
            case "21"://跳转我的关注
                if (!HudongbaUtils.checkLoginOrGo((Context) this, "TabMainPush#" + typeValue + "#" + pushValue)) {
                    return;
                }
                startActivity(new Intent(this, MyCollectNewActivity.class));
                break;
            case "22"://跳转到我的订单
                if (!HudongbaUtils.checkLoginOrGo((Context) this, "TabMainPush#" + typeValue + "#" + pushValue)) {
                    return;
                }
                Intent orderintent = new Intent(this, MyPartyOrderActivity.class);
                orderintent.putExtra("type", pushValue);
                startActivity(orderintent);
                break;
            case "23"://短信转化页
                if (!HudongbaUtils.checkLoginOrGo((Context) this, "TabMainPush#" + typeValue + "#" + pushValue)) {
                    return;
                }
                CacheUtil.putString(this, "tabtype_switch", "");
                CacheUtil.putString(this, "tabindex_switch", "");
                CacheUtil.putString(this, "tab_switch", "");
                // The recharge page URL is built from ApiConfig.wwwRealm, after the same three
                // tab-switch cache keys are cleared as in the in-app routes.
                String SMS_STORE = ApiConfig.wwwRealm + "/sms/smsRecharge";
                HudongbaUtils.openWebDetails(this, SMS_STORE, "");
                break;
            case "24"://详情页
                if (!HudongbaUtils.checkLoginOrGo((Context) this, "TabMainPush#" + typeValue + "#" + pushValue)) {
                    return;
                }
                if (HudongbaUtils.isNotBlank(pushValue)) {
                    try {
                        // getString throws JSONException when billId is missing, so nothing opens
                        // and the error is only printed.
                        JSONObject jsonBill = new JSONObject(pushValue);
                        Intent billIntent = new Intent(this, NewBilldetailsActivity.class);
                        billIntent.putExtra("billId", jsonBill.getString("billId"));
                        startActivity(billIntent);
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "25"://报名详情页 我的订单类型
                if (!HudongbaUtils.checkLoginOrGo((Context) this, "TabMainPush#" + typeValue + "#" + pushValue)) {
                    return;
                }
                if (HudongbaUtils.isNotBlank(pushValue)) {
                    try {
                        // All seven keys must be present: infoId, infoId36, infoType, payOrderNum,
                        // partyType, index and sum; any missing key aborts through the
                        // JSONException before the screen starts.
                        JSONObject jsonOrder = new JSONObject(pushValue);
                        Intent orderItent = new Intent(this, PartyJoinDetailsActivity.class);
                        orderItent.putExtra("infoId", jsonOrder.getString("infoId"));
                        orderItent.putExtra("infoId36", jsonOrder.getString("infoId36"));
                        orderItent.putExtra("infoType", jsonOrder.getString("infoType"));
                        orderItent.putExtra("payOrderNum", jsonOrder.getString("payOrderNum"));
                        orderItent.putExtra("party_type", jsonOrder.getString("partyType"));
                        orderItent.putExtra("index", jsonOrder.getString("index"));
                        orderItent.putExtra("sum", jsonOrder.getString("sum"));
                        startActivity(orderItent);
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "26"://报名详情页 创建者位置
                if (!HudongbaUtils.checkLoginOrGo((Context) this, "TabMainPush#" + typeValue + "#" + pushValue)) {
                    return;
                }
                if (HudongbaUtils.isNotBlank(pushValue)) {
                    try {
                        // Requires infoTitle, startDate, infoId, infoType and partyType; the push
                        // extra tells TabManageActivity it was opened from a notification.
                        JSONObject jsonOrder = new JSONObject(pushValue);
                        Intent orderItent = new Intent(this, TabManageActivity.class);
                        String infoTitle = jsonOrder.getString("infoTitle");
                        orderItent.putExtra("pageTitle", infoTitle);
                        orderItent.putExtra("startDate", jsonOrder.getString("startDate"));
                        orderItent.putExtra("", jsonOrder.getString("infoId"));
                        orderItent.putExtra("infoType", jsonOrder.getString("infoType"));
                        orderItent.putExtra("fromWhere", jsonOrder.getString("partyType"));
                        orderItent.putExtra("push", "push");
                        startActivity(orderItent);
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "27"://提现审核页
                if (!HudongbaUtils.checkLoginOrGo((Context) this, "TabMainPush#" + typeValue + "#" + pushValue)) {
                    return;
                }
                if (HudongbaUtils.isNotBlank(pushValue)) {
                    try {
                        // Requires infoId, infoType and partyType; a missing key aborts before the
                        // audit screen starts.
                        JSONObject jsonOrder = new JSONObject(pushValue);
                        Intent orderItent = new Intent(this, ReturnMoneyAuditNewActivity.class);
                        orderItent.putExtra("info_id", jsonOrder.getString("infoId"));
                        orderItent.putExtra("infoType", jsonOrder.getString("infoType"));
                        orderItent.putExtra("partyType", jsonOrder.getString("partyType"));
                        startActivity(orderItent);
                        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "28":
                if (!HudongbaUtils.checkLoginOrGo((Context) this, "TabMainPush#" + typeValue + "#" + pushValue)) {
                    return;
                }
                try{
                    // The record screen is always opened with the fixed propId "1002"; any
                    // exception while starting it is only printed.
                    Intent intent = new Intent(this, DrillCardRecordActivity.class);
                    intent.putExtra("propId", "1002");
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case "29"://跳转消息订阅
                if (!HudongbaUtils.checkLoginOrGo((Context) this, "TabMainPush#" + typeValue + "#" + pushValue)) {
                    return;
                }
                try{
                    Intent intent = new Intent(this, MessageSubscriptionActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * pushValue is read as "infoId36#orderNumber": "ab12#9001" opens the join details with
     * infoId36 ab12 and payOrderNum 9001, "ab12" alone sends an empty order number, and a value of
     * only "#" characters splits to an empty array and opens nothing.
     */
    private void openPendingParty() {
        if (!HudongbaUtils.isNullOrEmpty(pushValue)) {
            Intent intent = new Intent(context, PartyJoinDetailsActivity.class);
            String[] newOrders = pushValue.split("#");
            if (newOrders.length > 0) {
                intent.putExtra("infoId36", newOrders[0]);
                intent.putExtra("infoType", "party");
                intent.putExtra("party_type", "party");
                intent.putExtra("payOrderNum", newOrders.length > 1 ? newOrders[1] : "");
                startActivity(intent);
            }
        }
    }

    /**
     * Draws the first badge from the stored notice count; unreadBase is still 0 here, so chat
     * unread counts appear only after updateUnread runs.
     */
    private void initManageBadge() {
        manageCountView = (TextView) findViewById(R.id.tv_main_tab_counts_manage);
        recommendDot = findViewById(R.id.v_main_tab_dot_recommend);
        updateManageBadge(RedDotUtils.getNoticeBadgeCount());
    }

    /**
     * The shown number is the notice count plus unreadBase, the last chat count saved by
     * updateUnread; it appears only when logged in and above zero and is capped at "99+" from 100
     * upward, for example 3 plus 97 gives 100 and shows "99+".
     */
    private void updateManageBadge(int count) {
        int totalCount = count + unreadBase;
        try {
            if (HudongbaUtils.isLoggedIn() && totalCount > 0) {
                if (totalCount < 100) {
                    manageCountView.setText("" + totalCount);
                } else {
                    manageCountView.setText("99+");
                }
                manageCountView.setVisibility(View.VISIBLE);
            } else {
                manageCountView.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            // won't happen.
            manageCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Each Intent becomes the content of one tab in addTabs; the tab host starts and keeps those
     * child activities itself.
     */
    private void initTabIntents() {
        recommendIntent = new Intent(this, TabNewHomeActivity.class);
        shopIntent = new Intent(this, TabSearchNewActivity.class);
        tourIntent = new Intent(this, TabTourActivity.class);
        mineIntent = new Intent(this, TabMeActivity.class);
    }

    /**
     * Two bars exist side by side: the RadioGroup of DrawableCenterRadioButtons and newTabLayout
     * holding ImageViews for custom icons. updateTabStyle shows exactly one of them, and every
     * button in both bars sends clicks to onClick.
     */
    private void initBottomTabs() {

        mainRadioGroup = (RadioGroup) findViewById(R.id.main_radio);
        shopRadio = (DrawableCenterRadioButton) findViewById(R.id.radio_shop);
        flkRadio = (DrawableCenterRadioButton) findViewById(R.id.radio_flk);

        String configValue = CopywriterConfig.getCopywriter(CopywriterConfig.flkTabSwitch);
        // Config value "1" shows the flk button in place of the shop button; any other value,
        // including none, shows the shop button.
        if (TextUtils.equals("1", configValue) ){
            flkRadio.setVisibility(View.VISIBLE);
            shopRadio.setVisibility(View.GONE);
        }else {
            flkRadio.setVisibility(View.GONE);
            shopRadio.setVisibility(View.VISIBLE);
        }

        recommendRadio = (DrawableCenterRadioButton) findViewById(R.id.radio_recommend);
        postRadio = (DrawableCenterRadioButton) findViewById(R.id.radio_post);
        mineRadio = (DrawableCenterRadioButton) findViewById(R.id.radio_mine);
        manageRadio = (DrawableCenterRadioButton) findViewById(R.id.radio_manage);
        newTabLayout = (LinearLayout) findViewById(R.id.layout_new_tab);
        shopIcon1 = (ImageView) findViewById(R.id.radio_shop1);
        recommendIcon1 = (ImageView) findViewById(R.id.radio_recommend1);
        postIcon1 = (ImageView) findViewById(R.id.radio_post1);
        mineIcon1 = (ImageView) findViewById(R.id.radio_mine1);
        manageIcon1 = (ImageView) findViewById(R.id.radio_manage1);

        updateTabStyle();
        shopIcon1.setOnClickListener(this);
        recommendIcon1.setOnClickListener(this);
        postIcon1.setOnClickListener(this);
        mineIcon1.setOnClickListener(this);
        manageIcon1.setOnClickListener(this);

        shopRadio.setOnClickListener(this);
        flkRadio.setOnClickListener(this);
        postRadio.setOnClickListener(this);
        manageRadio.setOnClickListener(this);
        mineRadio.setOnClickListener(this);
        recommendRadio.setOnClickListener(this);
    }

    /**
     * 设置图标style（默认/自定义）
     */
    private void updateTabStyle() {
        // Style "1" needs customTabEnabled, a cached main_image_style of custom_821 or
        // custom_tabbar, and all icon files present; hasCustomTabIcons runs only when the first
        // two hold, and it may start a download. Views change only when the result differs from
        // lastTabStyle, which is null before the first call, so repeated calls keep the current
        // layout.
        String style = CacheUtil.getString(this, "main_image_style", "system");
        String tabStyle = "0";
        //默认都是设置0
        if (customTabEnabled && (style.equals("custom_821") || style.equals("custom_tabbar")) && hasCustomTabIcons()) {
            tabStyle = "1";
        } else {
            tabStyle = "0";
        }
        if (HudongbaUtils.isNullOrEmpty(lastTabStyle) || !TextUtils.equals(tabStyle, lastTabStyle)) {
            lastTabStyle = tabStyle;
            if (TextUtils.equals("1", lastTabStyle)) {
                customTabBar = true;
                mainRadioGroup.setVisibility(View.GONE);
                newTabLayout.setVisibility(View.VISIBLE);
                // Repaints the custom icons for currentTabIndex so the highlighted tab matches the
                // one already selected when the bar appears.
                switchTabIcons(currentTabIndex);
            } else {
                customTabBar = false;
                mainRadioGroup.setVisibility(View.VISIBLE);
                newTabLayout.setVisibility(View.GONE);
            }
        }
    }

    private void cacheTabIcons() {
        // Decodes the files found by hasCustomTabIcons into drawables keyed by file name; a file
        // that fails to load maps to null, which leaves that ImageView empty.
        tabIconCache.clear();
        tabIconCache.put("1_active.png", loadBitmapDrawable(tab1ActiveIcon));
        tabIconCache.put("1_default.png", loadBitmapDrawable(tab1DefaultIcon));
        tabIconCache.put("2_active.png", loadBitmapDrawable(tab2ActiveIcon));
        tabIconCache.put("2_default.png", loadBitmapDrawable(tab2DefaultIcon));
        tabIconCache.put("3_default.png", loadBitmapDrawable(tab3DefaultIcon));
        tabIconCache.put("4_active.png", loadBitmapDrawable(tab4ActiveIcon));
        tabIconCache.put("4_default.png", loadBitmapDrawable(tab4DefaultIcon));
        tabIconCache.put("5_active.png", loadBitmapDrawable(tab5ActiveIcon));
        tabIconCache.put("5_default.png", loadBitmapDrawable(tab5DefaultIcon));
    }

    private void switchTabIcons(int tabIndex) {
        // The cache is filled only when it is empty, so the files are decoded once and later
        // switches reuse the same drawables.
        if (tabIconCache.size() < 1) {
            cacheTabIcons();
        }
        currentTabIndex = tabIndex;
        // Index 1 highlights recommend, 2 shop, 4 the manage/tour button and 5 mine; index 3 shows
        // every icon in its default state because tab 3 has no active icon, and other indexes
        // change nothing.
        switch (tabIndex) {
            case 1:// 首页
                shopIcon1.setImageDrawable(tabIconCache.get("2_default.png"));
                recommendIcon1.setImageDrawable(tabIconCache.get("1_active.png"));
                postIcon1.setImageDrawable(tabIconCache.get("3_default.png"));
                mineIcon1.setImageDrawable(tabIconCache.get("5_default.png"));
                manageIcon1.setImageDrawable(tabIconCache.get("4_default.png"));
                break;
            case 2:// 频道
                shopIcon1.setImageDrawable(tabIconCache.get("2_active.png"));
                recommendIcon1.setImageDrawable(tabIconCache.get("1_default.png"));
                postIcon1.setImageDrawable(tabIconCache.get("3_default.png"));
                mineIcon1.setImageDrawable(tabIconCache.get("5_default.png"));
                manageIcon1.setImageDrawable(tabIconCache.get("4_default.png"));
                break;
            case 3:// 发布
                shopIcon1.setImageDrawable(tabIconCache.get("2_default.png"));
                recommendIcon1.setImageDrawable(tabIconCache.get("1_default.png"));
                postIcon1.setImageDrawable(tabIconCache.get("3_default.png"));
                mineIcon1.setImageDrawable(tabIconCache.get("5_default.png"));
                manageIcon1.setImageDrawable(tabIconCache.get("4_default.png"));
                break;
            case 4:// 旅游
                shopIcon1.setImageDrawable(tabIconCache.get("2_default.png"));
                recommendIcon1.setImageDrawable(tabIconCache.get("1_default.png"));
                postIcon1.setImageDrawable(tabIconCache.get("3_default.png"));
                mineIcon1.setImageDrawable(tabIconCache.get("5_default.png"));
                manageIcon1.setImageDrawable(tabIconCache.get("4_active.png"));
                break;
            case 5://我的
                shopIcon1.setImageDrawable(tabIconCache.get("2_default.png"));
                recommendIcon1.setImageDrawable(tabIconCache.get("1_default.png"));
                postIcon1.setImageDrawable(tabIconCache.get("3_default.png"));
                mineIcon1.setImageDrawable(tabIconCache.get("5_active.png"));
                manageIcon1.setImageDrawable(tabIconCache.get("4_default.png"));
                break;
        }
    }

    /**
     * Reads the whole file into memory in 4096-byte chunks, then decodes it; returns null when the
     * file is missing or any exception is thrown. If decoding fails, BitmapFactory returns null
     * and the drawable wraps no bitmap.
     */
    public BitmapDrawable loadBitmapDrawable(File file) {
        if (!file.exists()) {
            return null;
        }

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];

            InputStream is = new FileInputStream(file);
            int n = is.read(buffer);
            while (n != -1) {
                baos.write(buffer, 0, n);
                n = is.read(buffer);
            }
            byte[] b = baos.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);

            return new BitmapDrawable(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab has a radio id and a custom-icon id mapped to the same case, so both bars
        // behave alike.
        switch (view.getId()) {
            case R.id.radio_flk:
                // Re-selects the current tab so the check leaves the flk button, then opens the
                // configured web page.
                switchToTab(currentTab);
                HudongbaUtils.openWebDetails(this, CopywriterConfig.getCopywriterUrl(CopywriterConfig.blankCopyOne), "");
                break;
            case R.id.radio_shop:
            case R.id.radio_shop1:
                StatisticsUtils.onEvent("channel_entrance");
                selectShopTab();
                break;
            case R.id.radio_post1:
            case R.id.radio_post:
                // Publish never becomes the current tab: the hints are hidden, issueHintState is
                // set to 1 so showIssueHint will not show it again, and the dialog opens.
                issueHintLayoutSecondary.setVisibility(View.GONE);
                HudongbaUtils.trackEvent("");
                StatisticsUtils.onEvent("release_entrance");
                issueHintState = 1;
                issueHintLayout.setVisibility(View.GONE);
                openPublishDialog();
                break;
            case R.id.radio_mine:
            case R.id.radio_mine1:
                issueHintLayoutSecondary.setVisibility(View.GONE);
                StatisticsUtils.onEvent("identity_entrance");
                selectMineTab();
                break;
            case R.id.radio_manage:
            case R.id.radio_manage1:
                issueHintLayoutSecondary.setVisibility(View.GONE);
                StatisticsUtils.onEvent("trip_entrance");
                // When logged out, the manage check is removed and restored only for the recommend
                // or mine tab; isFastClick drops a rapid repeat tap so the login screen is not
                // started twice.
                if (HudongbaUtils.isLoggedIn()) {
                    selectTourTab();
                } else {
                    manageRadio.setChecked(false);
                    if (currentTab.equals("recommend_tab")) {
                        recommendRadio.setChecked(true);
                    } else if (currentTab.equals("mine_tab")) {
                        mineRadio.setChecked(true);
                    }
                    if (HudongbaUtils.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(this, LoginByWechatActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.radio_recommend:
            case R.id.radio_recommend1:
                StatisticsUtils.onEvent("home_entrance");
                selectRecommendTab();
                break;
            case R.id.home_top:
                // Posts a RecordData with title "1" to every EventBus subscriber, including
                // onMessageEvent here, which reads only name and url, then hides the button.
                RecordData data = new RecordData();
                data.title = "1";
                EventBus.getDefault().post(data);
                homeTopButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Maps tag strings to the select methods; "post_tab" opens the publish dialog, and unknown
     * tags fall back to the recommend tab. The parameter hides the currentTab field inside this
     * method.
     */
    public void switchToTab(String currentTab){
        if (currentTab.equals("post_tab")) {
            openPublishDialog();
        } else if (currentTab.equals("tour_tab")) {
            selectTourTab();
        } else if (currentTab.equals("mine_tab")) {
            selectMineTab();
        } else if (currentTab.equals("recommend_tab")) {
            selectRecommendTab();
        } else if (currentTab.equals("shop_tab")) {
            selectShopTab();
        } else {
            selectRecommendTab();
        }
    }

    private void selectRecommendTab() {
        // The custom icons are only repainted while the custom bar is shown; the radio is checked
        // either way so the standard bar stays in step.
        if (customTabBar) {
            switchTabIcons(1);
        }
        recommendRadio.setChecked(true);
        tabHost.setCurrentTabByTag("recommend_tab");
        currentTab = "recommend_tab";
        // Reapplies the last back-to-top state because the other select methods hide the button.
        if (!HudongbaUtils.isNullOrEmpty(homeTopFlag)) {
            if (homeTopFlag.equals("0")) {
                homeTopButton.setVisibility(View.GONE);
            } else if (homeTopFlag.equals("1")) {
                homeTopButton.setVisibility(View.VISIBLE);
            }
        }

        // The red dot is cleared only while it is visible: recommendTime is set to
        // AppConfig.uniqueId, isFirstLaunch is cleared and the recommend pages are told to
        // refresh.
        if (recommendDot.getVisibility() == View.VISIBLE) {
            recommendDot.setVisibility(View.GONE);
            CacheUtil.putString(this, "recommendTime", AppConfig.uniqueId);
            AppConfig.isFirstLaunch = false;
            sendBroadcast(new Intent("com.belnevex.hudongbo.recommend.invalidate"));
        }
        refreshStatusBarAndTabs();
    }

    private void selectShopTab() {
        homeTopButton.setVisibility(View.GONE);
        if (customTabBar) {
            switchTabIcons(2);
        }
        shopRadio.setChecked(true);
        tabHost.setCurrentTabByTag("shop_tab");
        currentTab = "shop_tab";
        refreshStatusBarAndTabs();
    }

    /**
     * switchToTab(currentTab) first re-selects the tab that was active so the check does not stay
     * on publish; currentTab is never "post_tab", so this call cannot loop back here.
     * lastTopicName is set to "1" before the dialog opens, and the dialog uses rootView as its
     * anchor.
     */
    private void openPublishDialog() {
        switchToTab(currentTab);
        AppConfig.lastTopicName = "1";
        new PublishActivityDialog(context, rootView, -1,"0")
                .setDismissCallback(TabMainActivity::onDialogDismiss)
                .show();
    }

    private void selectTourTab() {
        homeTopButton.setVisibility(View.GONE);
        if (customTabBar) {
            switchTabIcons(4);
        }
        // The tour tab is checked through manageRadio and icon index 4, the same button that
        // onClick routes through the login check.
        manageRadio.setChecked(true);
        tabHost.setCurrentTabByTag("tour_tab");
        currentTab = "tour_tab";
        refreshStatusBarAndTabs();
    }

    private void selectMineTab() {
        homeTopButton.setVisibility(View.GONE);
        if (customTabBar) {
            switchTabIcons(5);
        }
        mineRadio.setChecked(true);
        tabHost.setCurrentTabByTag("mine_tab");
        currentTab = "mine_tab";
        // Clears posted notifications, then colors the status bar from the cached mine-page
        // position; updateTabStyle is called instead of refreshStatusBarAndTabs so that
        // position-based color is not replaced.
        NotificationHelper.cancelNotification(this);
        applyStatusBarForPosition(CacheUtil.getInt(context, "acache.tabindex_switch_position", 0));
        updateTabStyle();
    }

    /**
     * 根据位置应用状态栏颜色
     */
    private void applyStatusBarForPosition(int newPosition) {
        // Position 0 uses the white status-bar resource with the normal background; any other
        // position uses white for both colors.
        if (newPosition == 0) {
            setStatusBarColors(R.color.statusbar_white_bg, R.color.statusbar_bg);
        } else {
            setStatusBarColors(R.color.white_color, R.color.white_color);
        }
    }

    /**
     * 设置状态栏颜色
     */
    private void setStatusBarColors(int darkColor, int lightColor) {
        // A non-zero getStatusBarMode makes the bar transparent, applies dark or light icon mode
        // according to isStatusBarDark, and uses the first color; mode 0 only sets the second
        // color. The two outer branches differ only in applyDarkMode versus applyLightMode.
        if (isStatusBarDark) {
            if (StatusBarColorUtils.getStatusBarMode(this) != 0) {
                StatusBarColorUtils.setTransparent(this);
                StatusBarColorUtils.applyDarkMode(this, StatusBarColorUtils.getStatusBarMode(this));
                StatusBarColorUtils.setStatusBarColor(this, darkColor);
            } else {
                StatusBarColorUtils.setStatusBarColor(this, lightColor);
            }
        } else {
            if (StatusBarColorUtils.getStatusBarMode(this) != 0) {
                StatusBarColorUtils.setTransparent(this);
                StatusBarColorUtils.applyLightMode(this, StatusBarColorUtils.getStatusBarMode(this));
                StatusBarColorUtils.setStatusBarColor(this, darkColor);
            } else {
                StatusBarColorUtils.setStatusBarColor(this, lightColor);
            }
        }
    }

    /**
     * Set from getTabHost in onCreate; every select method switches pages by tag through it.
     */
    private TabHost tabHost;
    private Intent recommendIntent;
    private Intent shopIntent;
    private Intent tourIntent;
    private Intent mineIntent;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private ActionReceiver receiver;

    private View recommendDot;

    /**
     * Sent by ActionReceiver to handler when the user time-out broadcast arrives.
     */
    protected final int userTimeOutWhat = 10000;

    protected final int tabChangeWhat = 10001;

    /**
     * Read in onCreate and onNewIntent to open the login screen; set only by handleLaunchIntent.
     */
    boolean reloginPending = false;

    LinearLayout issueHintLayout;
    LinearLayout issueHintLayoutSecondary;
    private TextView manageCountView;
    private TextView issueHintText;

    private boolean isStatusBarDark;
    private View rootView;
    /**
     * Holds the most recent value extra from an intent or push broadcast; openPendingParty and the
     * login-success branch read it after the intent has been blanked.
     */
    private String pushValue = "";

    /**
     * null until the first updateTabStyle, which forces the first call to set up whichever bar is
     * chosen.
     */
    private String lastTabStyle = null;
    /**
     * Tag of the selected tab; only the select methods write it, so it is always one of the four
     * tab tags and never "post_tab".
     */
    private String currentTab = "recommend_tab";
    /**
     * True while newTabLayout is shown; the select methods repaint custom icons only then.
     */
    private boolean customTabBar = false;
    private boolean updateShown = false;
    /**
     * Starts at 1, the recommend tab, matching the tab shown first.
     */
    private int currentTabIndex = 1;
    private Context context = null;
    /**
     * 记录提示语是否出现过
     */
    private int issueHintState = 0;
    /**
     * Keyed by icon file name; filled once by cacheTabIcons.
     */
    private Map<String, BitmapDrawable> tabIconCache = new HashMap<>();
    /**
     * Last chat unread count from updateUnread, added to the notice count in updateManageBadge.
     */
    private int unreadBase = 0;
    /**
     * Must be true for updateTabStyle to choose the custom bar.
     */
    private boolean customTabEnabled;
    private LinearLayout newTabLayout;
    private ImageView shopIcon1, recommendIcon1, mineIcon1, manageIcon1, postIcon1;
    private RadioGroup mainRadioGroup;
    private DrawableCenterRadioButton shopRadio, postRadio, mineRadio, recommendRadio, manageRadio, flkRadio;
    /**
     * Tags given to TabHost in addTabs and passed to setCurrentTabByTag; the select methods use
     * the same literals.
     */
    private static final String SHOP = "shop_tab";
    private static final String MINE = "mine_tab";
    private static final String RECOMMEND = "recommend_tab";
    private static final String TOUR = "tour_tab";

    /**
     * Filled by hasCustomTabIcons and decoded by cacheTabIcons; tab 3 has only a default icon.
     */
    private File tab1ActiveIcon;
    private File tab2ActiveIcon;
    private File tab4ActiveIcon;
    private File tab5ActiveIcon;

    private File tab5DefaultIcon;
    private File tab4DefaultIcon;
    private File tab3DefaultIcon;
    private File tab2DefaultIcon;
    private File tab1DefaultIcon;


    /**
     * Receives userTimeOutWhat from ActionReceiver; pending messages are removed in onDestroy.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new TabMainMessageHandler(this);

    /**
     * Add order gives the four tabs indexes 0 to 3, but switching is always by tag; publish has no
     * tab of its own.
     */
    private void addTabs() {
        tabHost.addTab(createTabSpec(RECOMMEND, R.string.find, R.drawable.menu_recommend_selector, recommendIntent));
        tabHost.addTab(createTabSpec(SHOP, R.string.shop, R.drawable.menu_search_selector, shopIntent));
        tabHost.addTab(createTabSpec(TOUR, R.string.tour, R.drawable.menu_tour_selector, tourIntent));
        tabHost.addTab(createTabSpec(MINE, R.string.me, R.drawable.menu_mine_selector, mineIntent));
    }

    private TabHost.TabSpec createTabSpec(String name, int title, int icon, Intent intent) {
        // The hosted activity starts from the given intent when its tab is first shown.
        return tabHost.newTabSpec(name).setIndicator(getString(title), getResources().getDrawable(icon)).setContent(intent);
    }


    @Override
    protected void onDestroy() {
        // Stops PushService and undoes the receiver and EventBus registrations made in onCreate;
        // the isRegistered check avoids unregistering a subscriber that is not registered.
        super.onDestroy();
        stopService(new Intent(this, PushService.class));
        this.unregisterReceiver(receiver);
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void requestUserInfo() {
        // Skipped entirely when offline; there is no retry here, but the login-success broadcast
        // calls this again.
        if (!HudongbaUtils.isNetworkAvailable(this)) {
            return;
        }
        NoticeVersionRequest tabRequest = new NoticeVersionRequest();
        // Uses a timeout value of 6000; logged-in users request with their user id, guests
        // without.
        tabRequest.setTimeOut(6000);
        if (HudongbaUtils.isLoggedIn()) {
            String userId = AppConfig.getUserId();
            tabRequest.requestUserNotices(userId, "", new NoticeAndVersionHandler());
        } else {
            tabRequest.requestNotices("", new NoticeAndVersionHandler());
        }
    }

    /**
     * Dispatches on the action string and has one branch for each of the thirteen actions in the
     * onCreate filter; the advert and order dialogs appear only when the matching tab is current.
     */
    private class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.belnevex.hudongba.update.me.tab.dot")) {
                updateManageBadge(RedDotUtils.getNoticeBadgeCount());
            } else if (action.equals("com.belnevex.hudongbo.user.time.out")) {
                // The reaction to the time-out happens in the message handler, not in this
                // receiver.
                handler.sendEmptyMessage(userTimeOutWhat);
            } else if ("com.belnevex.hudongba.login.out".equals(action)) {
                // Logout clears every red-dot count, then redraws the badge, which hides it
                // because the user is no longer logged in.
                RedDotUtils.resetAllCounts();
                updateManageBadge(RedDotUtils.getNoticeBadgeCount());
            } else if ("com.belnevex.hudongba.login.success".equals(action)) {
                // 登录成功后重新设置第三方推送厂商 token
                initPushTokens();
                requestUserInfo();
                // Opens the pending party only when pushValue is non-empty and the cached flag
                // from the ticket route is true.
                if (!HudongbaUtils.isNullOrEmpty(pushValue) && CacheUtil.getBoolean(TabMainActivity.this, "", false)) {
                    openPendingParty();
                }
                String fromWhere = intent.getStringExtra("fromWhere");
                if (HudongbaUtils.isNullOrEmpty(fromWhere)){
                    return;
                }
                if (fromWhere.startsWith("TabMainPush")){
                    // The limit of 3 keeps any "#" inside the value: "TabMainPush#6#a#b" gives
                    // type 6 and value "a#b". These locals hide the pushValue field.
                    String[] typeValues = fromWhere.split("#", 3);
                    String typeValue = typeValues.length > 1 ? typeValues[1] : "";
                    String pushValue = typeValues.length > 2 ? typeValues[2] : "";
                    handlePushAction(typeValue, pushValue);
                }else if(fromWhere.startsWith("showLiveRoomData")){
                    // Passes fromWhere with any "fromWhere|" text removed to the live-room dialog.
                    ClipboardActionUtil.showLiveRoom(TabMainActivity.this, fromWhere.replace("fromWhere|",""));
                }
            } else if (action.equals("com.belnevex.hudongba.need.update")) {//检查更新
                // Shares updateShown with onResume, so at most one update dialog appears.
                if (!updateShown) {
                    updateShown = true;
                    DialogUtils.showUpdateDialog(
                            context,
                            AppConfig.shareTitle, AppConfig.shareContent,
                            AppConfig.shareImageUrl, AppConfig.splashAdShown
                    );
                }
            } else if (action.equals("com.belnevex.hudongba.main_tab_post_click")) {
                openPublishDialog();
            } else if (action.equals("turn_to_tab_search")) {
                switchToTab("shop_tab");
            } else if (action.equals("update_statusbar_color")) {
                int position = intent.getIntExtra("position", 0);
                applyStatusBarForPosition(position);
            } else if (action.equals("com.belnevex.hudongba.DOWN_LOAD_821")) {
                refreshStatusBarAndTabs();
            } else if (action.equals("com.belnevex.hudongba.HomeHotParty.hotparty_order")) {
                // The order dialog is shown only while the recommend tab is current or currentTab
                // is empty.
                if (TextUtils.equals(currentTab, "") || TextUtils.equals(currentTab, RECOMMEND)) {
                    OrderEntity order = (OrderEntity) intent.getSerializableExtra("order");
                    showOrderDialog(TabMainActivity.this, order);
                }
            } else if (action.equals("com.belnevex.hudongba.HomeHotParty.hotparty_adver")) {
                if (TextUtils.equals(currentTab, "") || TextUtils.equals(currentTab, RECOMMEND)) {
                    HomeAdverEntity order = (HomeAdverEntity) intent.getSerializableExtra("adver");
                    showHomeAdverDialog(TabMainActivity.this, order);
                }
            } else if (action.equals("com.belnevex.hudongba.MINEHotParty.hotparty_adver")) {
                // The mine-page advert is counted and shown only while the mine tab is current or
                // currentTab is empty.
                if (TextUtils.equals(currentTab, "") || TextUtils.equals(currentTab, MINE)) {
                    HudongbaUtils.trackEvent("主办方中心弹层广告曝光量");
                    HomeAdverEntity order = (HomeAdverEntity) intent.getSerializableExtra("adver");
                    showMineAdverDialog(TabMainActivity.this, order);
                }
            }else if (action.equals("com.belnevex.hudongba.getui_push")) {
                // 获取push的相关数据

                // 接收type字段的数据
                String pushType = "";
                if (intent.hasExtra("type")) {
                    pushType = intent.getStringExtra("type");
                }
                // 接收value字段的数据
                if (intent.hasExtra("value")) {
                    pushValue = intent.getStringExtra("value");
                }
                // 接收tab字段的数据
                String tabName = "";
                if (intent.hasExtra("tab")) {
                    tabName = intent.getStringExtra("tab");
                }
                String typeValue = "";
                if (intent.hasExtra("typeValue")) {
                    typeValue = intent.getStringExtra("typeValue");
                }
                // Unlike handleIntentExtras, only the "push" type is handled and typeValue may be
                // empty, which matches no case in handlePushAction.
                if ("push".equals(pushType)) {
                    if (!HudongbaUtils.isNullOrEmpty(tabName)) {
                        switchToTab(tabName);
                    }
                    handlePushAction(typeValue, pushValue);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 11256 to start the location permission
        // request.
        if (requestCode == 11256 && resultCode == 11256) {
            requestLocationPermission();
        }
    }

    @Override
    public void updateUnread(int count) {
        // noticeTotalCount differs from total exactly when count is non-zero. For example, notices
        // 2 and chat 3 give total 5, so unreadBase becomes 3 and the badge shows 5; notices 0 and
        // chat 0 give total 0 and unreadBase is reset to 0.
        int noticeTotalCount = RedDotUtils.getNoticeBadgeCount();
        int total = noticeTotalCount + count;
        if (total == 0 || noticeTotalCount != total) {
            this.unreadBase = count;
            updateManageBadge(noticeTotalCount);
        }
        // The launcher badge is updated with the chat count on every call, whether or not the tab
        // badge changed.
        HUAWEIHmsMessageService.updateBadge(this, count);
    }

    /**
     * Delivered on the main thread, so views can be changed directly; event.name drives the
     * back-to-top button, and event.url "1" hides the hint while "0" shows it once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordData event) {
        homeTopFlag = event.name;
        if (!HudongbaUtils.isNullOrEmpty(homeTopFlag)) {
            if (homeTopFlag.equals("0")) {
                homeTopButton.setVisibility(View.GONE);
            } else if (homeTopFlag.equals("1")) {
                homeTopButton.setVisibility(View.VISIBLE);
            }
        }
        if (HudongbaUtils.isNotBlank(event.url) & "1".equals(event.url)) {
            issueHintLayout.setVisibility(View.GONE);
        } else if ("0".equals(event.url)) {
            showIssueHint();
            issueHintState = 1;
        }
    }

    @SuppressLint("HandlerLeak")
    public void showIssueHint() {
        String issue_hint = SharedPrefsUtils.getString(MainApplication.appContext, "SPNewUtil.issue_hint", "");
        if (issueHintState == 0) {
            if (HudongbaUtils.isNotBlank(issue_hint)) {
                issueHintLayout.setVisibility(View.VISIBLE);
                issueHintText.setText("" + issue_hint);
                HideViewUHandler handler = new HideViewUHandler(this);
                handler.sendEmptyMessageDelayed(0, 5000L);
            }
        } else {
            issueHintLayout.setVisibility(View.GONE);
        }
    }

    public Dialog showHomeAdverDialog(final Context context, HomeAdverEntity order) {
        // Returns null when the context cannot host a dialog. Unlike showOrderDialog, this method
        // never calls show(); it starts the image load and passes the dialog, image view and order
        // to HomeAdverDialogTarget.
        if (DialogUtils.isContextUnavailable(context)) return null;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_adver, null);
        RoundAngleImageView imageLayout = (RoundAngleImageView) view.findViewById(R.id.image);
        ImageView cancel = (ImageView) view.findViewById(R.id.iv_close);
        Dialog dialog = new Dialog(context, R.style.UpdateDialog);
        cancel.setOnClickListener(v -> onHomeAdverClose(dialog, v));
        imageLayout.setOnClickListener(v -> onHomeAdverClick(order, context, dialog, v));
        // The advert id is recorded on any dismissal, whether by close, click or another path.
        dialog.setOnDismissListener(dialog1 -> saveHomeAdverShown(context, order, dialog1));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        GlideLoader.loadIntoCachedBitmapTarget(context, order.adImg, new HomeAdverDialogTarget(this, imageLayout, context, order, dialog));
        return dialog;
    }

    /**
     * Closing counts the close event and shows the issue hint once before dismissing.
     */
    private void onHomeAdverClose(Dialog dialog, View v) {
        StatisticsUtils.onEvent("homepage_layerclose");
        showIssueHint();
        issueHintState = 1;
        dialog.dismiss();
    }

    /**
     * The destination is chosen in order: mini program id, then appUrl, then clickLink; the click
     * is reported to the server before leaving.
     */
    private void onHomeAdverClick(HomeAdverEntity order, Context context, Dialog dialog, View v) {
        if (TextUtils.equals(currentTab, "") || TextUtils.equals(currentTab, MINE)) {
            HudongbaUtils.trackEvent("主办方中心弹层广告点击量");
        }
        new ButtonClickRequest().sendClick("Android_homepage_tanchuang", "", "homepage", "0", "");
        if (HudongbaUtils.isNotBlank(order.miniId)) {
            WeChatHelper.launchMiniProgram(this.context, order.miniId, order.miniUrl);
        } else if (!HudongbaUtils.isNullOrEmpty(order.appUrl)) {
            HudongbaUtils.openWebDetails(context, order.appUrl, "");
        } else {
            HudongbaUtils.openWebDetails(context, order.clickLink, "");
        }
        dialog.dismiss();
    }

    /**
     * Seen ids are kept as a comma-prefixed list: "" becomes ",12", then ",12,34". Appending a
     * comma before searching matches whole ids only, so id 3 is not found in ",12,34,".
     */
    private static void saveHomeAdverShown(Context context, HomeAdverEntity order, DialogInterface dialog1) {
        String adverInfoId = CacheUtil.getString(context, "acache.adver_infoid", "");
        if (!(adverInfoId + ",").contains("," + order.adId + ",")) {
            adverInfoId += "," + order.adId;
            CacheUtil.putString(context, "acache.adver_infoid", adverInfoId);
        }
    }

    /**
     * Same structure as showHomeAdverDialog, but loads adImgLong, records ids under its own cache
     * key, and sends open_mine_float on close and on click.
     */
    public Dialog showMineAdverDialog(final Context context, HomeAdverEntity order) {
        if (DialogUtils.isContextUnavailable(context)) return null;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_adver, null);
        RoundAngleImageView imageLayout = (RoundAngleImageView) view.findViewById(R.id.image);
        ImageView cancel = (ImageView) view.findViewById(R.id.iv_close);
        Dialog dialog = new Dialog(context, R.style.UpdateDialog);
        cancel.setOnClickListener(v -> onMineAdverClose(dialog, v));
        imageLayout.setOnClickListener(v -> onMineAdverClick(order, context, dialog, v));
        dialog.setOnDismissListener(dialog1 -> saveMineAdverShown(context, order, dialog1));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        GlideLoader.loadIntoCachedBitmapTarget(context, order.adImgLong, new HomeAdverMeDialogTarget(this, imageLayout, context, order, dialog));
        return dialog;
    }

    private void onMineAdverClose(Dialog dialog, View v) {
        showIssueHint();
        issueHintState = 1;
        // Tells the mine page it can show its floating element once this dialog is closed.
        context.sendBroadcast(new Intent("open_mine_float"));
        dialog.dismiss();
    }

    private void onMineAdverClick(HomeAdverEntity order, Context context, Dialog dialog, View v) {
        if (TextUtils.equals(currentTab, "") || TextUtils.equals(currentTab, MINE)) {
            HudongbaUtils.trackEvent("APP主办方中心-【弹窗广告】点击量");
        }
        new ButtonClickRequest().sendClick("Android_homepage_tanchuang", "", "homepage", "0", "");
        if (HudongbaUtils.isNotBlank(order.miniId)) {
            WeChatHelper.launchMiniProgram(this.context, order.miniId, order.miniUrl);
        } else if (!HudongbaUtils.isNullOrEmpty(order.appUrl)) {
            HudongbaUtils.openWebDetails(context, order.appUrl, "");
        } else {
            HudongbaUtils.openWebDetails(context, order.clickLink, "");
        }
        this.context.sendBroadcast(new Intent("open_mine_float"));
        dialog.dismiss();
    }

    /**
     * Same comma-list scheme as saveHomeAdverShown, kept under a separate key so the two adverts
     * are tracked independently.
     */
    private static void saveMineAdverShown(Context context, HomeAdverEntity order, DialogInterface dialog1) {
        String adverInfoId = CacheUtil.getString(context, "acache.adver_infoid_me", "");
        if (!(adverInfoId + ",").contains("," + order.adId + ",")) {
            adverInfoId += "," + order.adId;
            CacheUtil.putString(context, "acache.adver_infoid_me", adverInfoId);
        }
    }

    /**
     * Only the first joinPartyList entry is displayed; the more link is visible when isMore is
     * "1". Unlike the advert dialogs, this one is shown immediately.
     */
    public Dialog showOrderDialog(final Context context, OrderEntity order) {
        if (DialogUtils.isContextUnavailable(context)) return null;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_order, null);
        ImageView cancel = (ImageView) view.findViewById(R.id.iv_close);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView time = (TextView) view.findViewById(R.id.tv_time);
        TextView location = (TextView) view.findViewById(R.id.tv_location);
        TextView more = (TextView) view.findViewById(R.id.tv_more);
        Button voucher = (Button) view.findViewById(R.id.btn_voucher);
        if (order.joinPartyList.size() > 0) {
            title.setText(order.joinPartyList.get(0).infoTitle);
            time.setText(order.joinPartyList.get(0).infoStartDate);
            location.setText(order.joinPartyList.get(0).infoLocation);
        }
        if (TextUtils.equals("1", order.isMore)) {
            more.setVisibility(View.VISIBLE);
        } else {
            more.setVisibility(View.GONE);
        }
        Dialog dialog = new Dialog(context, R.style.UpdateDialog);
        // The voucher button and the more link share one listener that opens the order list with
        // type "1".
        View.OnClickListener listener = v -> onOrderDetailClick(context, dialog, v);
        voucher.setOnClickListener(listener);
        more.setOnClickListener(listener);
        cancel.setOnClickListener(v -> onOrderCloseClick(context, dialog, v));
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Static because it only needs the context and dialog it is given.
     */
    private static void onOrderDetailClick(Context context, Dialog dialog, View v) {
        Intent intent = new Intent(context, MyPartyOrderActivity.class);
        intent.putExtra("type", "1");
        context.startActivity(intent);
        dialog.dismiss();
    }

    /**
     * Closing asks the home page to refresh its order data, then shows the issue hint once.
     */
    private void onOrderCloseClick(Context context, Dialog dialog, View v) {
        context.sendBroadcast(new Intent("com.belnevex.hudongba.HomeHotParty.hotparty_reorder"));
        showIssueHint();
        issueHintState = 1;
        dialog.dismiss();
    }

    /**
     * Passed as the publish dialog's dismiss callback; it does nothing when the dialog closes.
     */
    private static void onDialogDismiss(DialogInterface dialogInterface) {
    }
}
