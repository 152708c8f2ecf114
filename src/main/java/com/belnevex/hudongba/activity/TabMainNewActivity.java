/*
 * Main tab screen of the app, which also routes launch intents, push payloads and in-app
 * broadcasts to tabs or other screens. onCreate reads launch extras, starts the permission
 * requests, styles the status bar, builds the tab bar and registers MainTabReceiver. Each onResume
 * and onNewIntent passes the current intent's extras through handleLaunchIntent, which dispatches
 * to switchTab, handleOpenType or handlePushType and then blanks those extras so the same payload
 * is not handled again. The tab bar uses downloaded images when all nine files exist and storage
 * permission is granted, and falls back to the system bar otherwise. The show*Tab methods share
 * currentTab, index and isCustomTabBar, and acacheTabindexSwitch carries a push value across to a
 * later login.
 */
package com.belnevex.hudongba.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.TabImageService;
import app.api.service.UserInfoRequest;
import app.api.service.PartyDetailRequest;
import app.api.service.result.entity.HomeAdverEntity;
import app.api.service.result.entity.OrderEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.chat.netease.session.LiveConfige;
import com.belnevex.hudongba.activity.manage.ArticleManagerActivity;
import com.belnevex.hudongba.activity.manage.DateManagerActivity;
import com.belnevex.hudongba.activity.manage.JoinAuditActivity;
import com.belnevex.hudongba.activity.manage.LiveManagerActivity;
import com.belnevex.hudongba.activity.manage.TabManageActivity;
import com.belnevex.hudongba.activity.manage.VoteManagerActivity;
import com.belnevex.hudongba.activity.mine.AllNoticeActivity;
import com.belnevex.hudongba.activity.mine.PartyJoinDetailsActivity;
import com.belnevex.hudongba.activity.publish.TemplateAppointmentActivity;
import com.belnevex.hudongba.activity.scan.ScanActivity;
import com.belnevex.hudongba.activity.search.HomeAllPartyNewActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.helper.MineTabHelper;
import com.belnevex.hudongba.service.GetLocationService;
import com.belnevex.hudongba.service.PushService;
import com.belnevex.hudongba.utils.ActivityNavigator;
import com.belnevex.hudongba.utils.AppInitializer;
import com.belnevex.hudongba.utils.ConfigLoader;
import com.belnevex.hudongba.utils.FileDownloader;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.belnevex.hudongba.utils.LiveRoomUtils;
import com.belnevex.hudongba.utils.PreferenceUtils;
import com.belnevex.hudongba.utils.RedDotUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StatusBarUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.StringUtils2;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.permission.PermissionRequester;
import com.belnevex.hudongba.utils.permission.PermissionResult;
import com.belnevex.hudongba.view.uiview.SLoadingIndicatorView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * description：主页面
 */

public class TabMainNewActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Container of the custom tab bar. updateTabBarStyle makes it visible only when style "1" is
     * chosen and hides it otherwise.
     */
    private LinearLayout tabLayout;
    /**
     * One Intent per tab screen, all built once in initTabIntents.
     */
    private Intent homeIntent;
    private Intent searchIntent;
    private Intent tourIntent;
    private Intent meIntent;
    /**
     * Badge on the mine tab. updateMineBadge sets its text and hides it when the user is logged
     * out or the count is not positive.
     */
    private TextView mineCountView;
    /**
     * New-content dot on the recommend tab. showRecommendTab hides it and records that the content
     * was seen.
     */
    private View recommendDotView;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts while
     * this activity exists.
     */
    private MainTabReceiver actionReceiver;

    /**
     * Set one by one by isTabbarImageOK as it checks each file, then decoded by loadTabDrawables.
     * Tab 3 has only a default image and no active one.
     */
    private File defaultTab1File, activeTab1File, defaultTab2File, activeTab2File, defaultTab3File;
    private File defaultTab4File, activeTab4File, defaultTab5File, activeTab5File; // tab菜单图片

    private SLoadingIndicatorView loadingIndicator;

    /**
     * Read from StringUtils2.isSkin821(). setStatusBarColors uses it to choose between clearing
     * and setting light mode.
     */
    private boolean darkStatusBar;// 是否使用自定义821，设置状态栏颜色使用

    /**
     * Icons of the custom tab bar. selectTabIcons swaps their images, and onClick maps each one to
     * its tab.
     */
    private ImageView recommendIcon, shopIcon, postIcon, mineIcon, manageIcon; // tab图片

    /** 用户超时重新登录 */
    protected final int userTimeOutWhat = 10000;
    /** 是否需要重新登录 */
    boolean isNeedReLogin = false;
    /**
     * True only while updateTabBarStyle has settled on style "1". The show*Tab methods call
     * selectTabIcons only when it is set.
     */
    private boolean isCustomTabBar = false; // 是否使用自定义的tabbar样式
    /**
     * Latch so the update dialog opens at most once per activity instance, whether onResume or the
     * need.update broadcast triggers it.
     */
    private boolean isUpdate = false;// 版本更新dialog是否显示

    /**
     * Set to this in onCreate. Inside MainTabReceiver.onReceive the parameter of the same name
     * hides this field, so that method's bare context refers to the broadcast's context.
     */
    private Context context = null;

    /**
     * Cache of decoded tab icons keyed by file name, such as "1_active.png". selectTabIcons fills
     * it from loadTabDrawables the first time it is empty.
     */
    private Map<String, BitmapDrawable> drawableMap = new HashMap<>(); // tabbar图标缓存

    @SuppressLint("HandlerLeak")
    private Handler handler = new TabMainHandler(this);

    /**
     * Last "value" extra taken from a launch intent or a push broadcast. openPartyDetail and the
     * login-success branch read it later, so it outlives the intent that delivered it.
     */
    private String acacheTabindexSwitch = ""; // 推送或启动参数中传入的value
    /**
     * Null until the first updateTabBarStyle call, then "1" for the custom bar or "0" for the
     * system bar. Comparing against it prevents the same style being applied twice.
     */
    private String currentTabbarStyle = null;

    /**
     * Empty until a tab is shown, then one of recommend_tab, shop_tab, tour_tab or mine_tab. The
     * order and advert dialogs appear only when it is empty or recommend_tab, and showPostTab
     * re-shows this tab.
     */
    private String currentTab = ""; // 记录当前切换的tab
    /**
     * Last index passed to selectTabIcons. It starts at 1 so the first switch to the custom bar
     * highlights the recommend icon.
     */
    private int index = 1; // 记录当前tab

    /**
     * Stays false until the WRITE_EXTERNAL_STORAGE result grants it. While it is false,
     * updateTabBarStyle always picks the system bar.
     */
    private boolean isHasStoragePermission; // 是否有存储权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate. The order matters because
        // LiveRoomState.fromNotice and isNeedReLogin must be set before the timeout check and the
        // login redirect further down.
        Intent intent = getIntent();
        LiveRoomState.fromNotice = false;
        if (intent != null) {
            String openTypeValue = intent.getStringExtra("openTypeValue");
            String openType = intent.getStringExtra("openType");
            // readLaunchExtras runs only when openType or openTypeValue is missing. When both are
            // present, fromNotice stays false and "relogin" is not read here.
            if (StringUtils.isEmpty(openTypeValue) || StringUtils.isEmpty(openType)) {
                readLaunchExtras(intent);
            }
        }
        super.onCreate(savedInstanceState);
        // Starts both permission requests before the layout is built. Their results arrive through
        // onLocationPermission and onPermissionResult.
        requestPermissions();

        View view = LayoutInflater.from(this).inflate(R.layout.activity_new_main_tab, null);
        // The translucent status flag exists only from API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        // Must be read before setStatusBarColors, because that method branches on darkStatusBar.
        darkStatusBar = StringUtils2.isSkin821();
        setStatusBarColors(darkStatusBar ? R.color.color_status_821 : R.color.statusbar_white_bg,R.color.statusbar_bg);
        setContentView(view);
        // Must be set before initTabViews. That path can reach downLoadTabMainImgs, which reads
        // preferences through this field.
        context = this;
        initTabIntents();
        // initTabViews needs the content view set first, because it looks up the views and
        // immediately applies the tab bar style.
        initTabViews();
        bindHeaderViews();
        setupEmpty();

        // Starts a timeout check of 1000 * 60 * 5 = 300000 ms, or five minutes. It is skipped when
        // the activity was opened from a notification.
        if (!LiveRoomState.fromNotice) {
            StringUtils2.startTimeoutCheck(this, 1000 * 60 * 5);
        }

        // Each action added here is handled by MainTabReceiver. Any action that no explicit branch
        // matches falls to the final live-event branch.
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("com.belnevex.hudongbo.user.time.out");
        actionFilter.addAction("com.belnevex.hudongba.getui_push");
        actionFilter.addAction("com.belnevex.hudongba.login.out");
        actionFilter.addAction("com.belnevex.hudongba.login.success");
        actionFilter.addAction("com.belnevex.hudongba.need.update");
        actionFilter.addAction("com.belnevex.hudongba.main_tab_post_click");
        actionFilter.addAction("com.belnevex.hudongba.update.me.tab.dot");
        actionFilter.addAction("turn_to_tab_search");
        actionFilter.addAction("update_statusbar_color");
        actionFilter.addAction("com.belnevex.hudongba.DOWN_LOAD_821");
        actionFilter.addAction("com.belnevex.hudongba.HomeHotParty.hotparty_adver");
        actionFilter.addAction("com.belnevex.hudongba.HomeHotParty.hotparty_order");
        LiveConfige.addAction(actionFilter);
        actionReceiver = new MainTabReceiver();
        // From API 33 a runtime-registered receiver must declare whether it is exported. It is
        // registered as not exported and also requires BROADCAST_PERMISSION from senders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(actionReceiver, actionFilter, HudongbaUtils.BROADCAST_PERMISSION, null, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, actionFilter, HudongbaUtils.BROADCAST_PERMISSION, null);
        }
        // An invalidated account goes to the login screen on top of this activity. This activity
        // stays underneath.
        if (isNeedReLogin) {// 账号失效
            Intent intent1 = new Intent(this, LoginByWechatActivity.class);
            startActivity(intent1);
        }
        // Requests user info. It returns at once when there is no network.
        loadUserConfig();
        ConfigLoader.load();
        overridePendingTransition(R.anim.fade_in_1, R.anim.fade_out_1);
        DialogUtils.showAgreementIfNeeded(this);

        AppInitializer.init();
    }

    /**
     * Re-reads the skin flag, reapplies the status bar colours and re-evaluates the tab bar style.
     * It runs on tab switches and on the DOWN_LOAD_821 broadcast.
     */
    public void refreshStatusBarColor() {
        darkStatusBar = StringUtils2.isSkin821();
        setStatusBarColors(darkStatusBar ? R.color.color_status_821 : R.color.statusbar_white_bg,
                R.color.statusbar_bg);
        updateTabBarStyle();
    }

    /**
     * Sets LiveRoomState.fromNotice only to true; callers reset it to false beforehand.
     * isNeedReLogin is overwritten on every call, so an intent without "relogin" clears it.
     */
    private void readLaunchExtras(Intent intent) {
        //是否来源于通知
        boolean isFromNotice = intent.getBooleanExtra("fromNotice", false);
        /** 是否需要重新登录 */
        isNeedReLogin = intent.getBooleanExtra("relogin", false);
        if (isFromNotice) {
            LiveRoomState.fromNotice = true;
        }
    }

    /**
     * Makes two independent requests. Location arrives as a single Boolean for the pair, while the
     * other three permissions each report their own PermissionResult.
     */
    @SuppressLint("InlinedApi")
    private void requestPermissions() {
        PermissionRequester.with(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(this::onLocationPermission);
        PermissionRequester.with(this)
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(this::onPermissionResult);
    }

    /**
     * When location is granted, GetLocationService is started. Otherwise a toast tells the user
     * where to enable the permission.
     */
    private void onLocationPermission(Boolean allowed) {
        if (allowed) {
            startService(new Intent(this, GetLocationService.class));
        } else {
            StringUtils2.showToast(this, "定位权限被禁用\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限", 1);
        }
    }

    /**
     * Only two permission names are acted on, and the READ_EXTERNAL_STORAGE result is ignored. For
     * READ_PHONE_STATE the device id is stored whenever the result arrives, without checking
     * granted.
     */
    private void onPermissionResult(PermissionResult permissionResult) {
        if (permissionResult.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            isHasStoragePermission = permissionResult.granted;
        } else if (permissionResult.name.equals(Manifest.permission.READ_PHONE_STATE)) {
            PreferenceUtils.put(MainApplication.appContext, "device_id", StringUtils2.getDeviceId(this));
        }
    }

    /**
     * Handles the openType / openTypeValue extras: "1" opens a URL, "2" shows recommend, "3" opens
     * the all-party list, "4" opens publish flows and "5" shows mine. An analytics event tagged
     * with the stored channel name is logged first.
     */
    private void handleOpenType(String openType,String openTypeValue){
        Intent intent = new Intent();
        StatisticsUtils.onEvent("p_cover_web", "areaName", PreferenceUtils.get(this,"app_channel_name",""));
        switch (openType) {
            case "1":// 外部打开链接地址
                if (!StringUtils2.isEmpty(openTypeValue)) {
                    StringUtils2.openUrl(context, openTypeValue, "");
                }
                break;
            case "2":// 首页推荐
                showRecommendTab();
                if (!StringUtils2.isEmpty(openTypeValue)) {
                    // Notifies the home page with an empty city id and name; only the module name
                    // is taken from openTypeValue.
                    Intent intent1 = new Intent("home_city_change");
                    intent1.putExtra("newCityId", "");
                    intent1.putExtra("newCityName", "");
                    intent1.putExtra("modle_name", openTypeValue);
                    sendBroadcast(intent1);
                }
                break;
            case "3":// 首页全部 type 直接打开全部页面的 键对值 引导用户去首页的筛选
                showShopTab();
                String categoryId = PreferenceUtils.get(this, "app_channel_id", "201");
                String categoryName = PreferenceUtils.get(this, "app_channel_name", "北京");
                intent.setClass(this, HomeAllPartyNewActivity.class);
                if (!StringUtils2.isEmpty(openTypeValue)) {
                    // The value must be "categoryId&categoryName" with exactly two parts. For
                    // example "5&Sports" gives category_id "5" and category_name "Sports", and the
                    // city comes from preferences with defaults "201" and "北京". Any other shape
                    // starts nothing.
                    String[] cates = openTypeValue.split("&");
                    if (cates.length == 2) {
                        intent.putExtra("category_id", cates[0]);
                        intent.putExtra("category_name", cates[1]);
                        intent.putExtra("city_id", categoryId);
                        intent.putExtra("city_name", categoryName);
                        startActivity(intent);
                    }
                }
                break;
            case "4":// tab发布页面 直接打开发布页面
                if (!StringUtils2.isEmpty(openTypeValue)) {
                    // Sub-values pick the target: "1" shows the post tab, "2" opens the merchant
                    // publish flow and "3" opens the appointment template. Other non-empty values
                    // do nothing.
                    if (openTypeValue.equals("1")) {//打开应用tab
                        showPostTab();
                    } else if (openTypeValue.equals("2")) {//打开应用商家发布
                        ActivityNavigator.startPublish(this, "101", "1", "发活动", 0);
                    } else if (openTypeValue.equals("3")) {//打开应用普通发布
                        intent.putExtra("template_id", "101");
                        intent.putExtra("scene_id", "1");
                        intent.putExtra("scene_name", "发聚会");
                        intent.setClass(this, TemplateAppointmentActivity.class);
                        startActivity(intent);
                    }
                } else {//保持原有版本打开应用tab
                    showPostTab();
                }
                break;
            case "5":// 我的tab type 直接打开我的页面
                if (!StringUtils2.isEmpty(openTypeValue)) {
                    // Value "2" stores flags that the mine tab reads to open its post section. The
                    // mine tab is shown whatever the value is.
                    if (openTypeValue.equals("2")) {//打开应用我的发布
                        PreferenceUtils.put(this, "isfromweb", true);
                        PreferenceUtils.put(this, "tabindex_switch", "me_post");
                    }
                }
                switchTab("mine_tab");
                break;
            default:
                break;
        }
    }

    /**
     * 透明状态栏
     *
     * @param on
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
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
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so handleLaunchIntent and the onResume that
        // follows both read this new one through getIntent.
        setIntent(intent);
        LiveRoomState.fromNotice = false;
        Intent intent_temp = getIntent();
        if (intent_temp != null) {
            // Unlike onCreate, the extras are read unconditionally here, whatever openType holds.
            readLaunchExtras(intent_temp);
        }else{
            showRecommendTab();
        }
        if (isNeedReLogin) {// 账号失效
            Intent intent1 = new Intent(this, LoginByWechatActivity.class);
            startActivity(intent1);
        }
        if (!LiveRoomState.fromNotice) {
            StringUtils2.startTimeoutCheck(this, 1000 * 60 * 5);
        }
        // Handles the new payload now. The onResume that follows calls handleLaunchIntent again,
        // but by then the extras are blanked.
        handleLaunchIntent();
        LiveRoomUtils.checkLiveRoom(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The update dialog opens only once per instance, and only when compareVersionNames
        // returns a positive value for the latest version against the installed one.
        if (!isUpdate) {
            String currentVersion = StringUtils2.getVersionName(getApplicationContext());
            if (HudongbaUtils.compareVersionNames(LiveRoomState.latestVersion, currentVersion) > 0) {
                isUpdate = true;
                DialogUtils.showUpdateDialog(this, LiveRoomState.latestVersion, LiveRoomState.updateUrl, LiveRoomState.updateContent, LiveRoomState.updateType);
            }
        }
        // Runs on every resume. After the first pass the extras are blank, so later passes only
        // take the empty-payload branch.
        handleLaunchIntent();
        LiveRoomUtils.checkLiveRoom(this);
    }

    /**
     * 判断本地是否有tab的图片
     */
    private boolean isTabbarImageOK() {
        // Checks nine files in a fixed order: 1_default, 1_active, 2_default, 2_active, 3_default,
        // 4_default, 4_active, 5_default, 5_active. Each must exist and be a regular file. The
        // first one missing, or a missing directory, starts a download and returns false.
        File file = new File(LiveRoomState.tabImageDir);
        if (file.exists()) {
            // Each file field is assigned as it is checked, so after a false result some fields
            // point to files that exist and the rest are left as before.
            defaultTab1File = new File(file, "1_default.png");//首页
            if (defaultTab1File.exists() && defaultTab1File.isFile()) {
                activeTab1File = new File(file, "1_active.png");
                if (activeTab1File.exists() && activeTab1File.isFile()) {
                    defaultTab2File = new File(file, "2_default.png");//频道
                    if (defaultTab2File.exists() && defaultTab2File.isFile()) {
                        activeTab2File = new File(file, "2_active.png");
                        if (activeTab2File.exists() && activeTab2File.isFile()) {
                            defaultTab3File = new File(file, "3_default.png");//发布
                            if (defaultTab3File.exists() && defaultTab3File.isFile()) {
                                defaultTab4File = new File(file, "4_default.png");//行程
                                if (defaultTab4File.exists() && defaultTab4File.isFile()) {
                                    activeTab4File = new File(file, "4_active.png");
                                    if (activeTab4File.exists() && activeTab4File.isFile()) {
                                        defaultTab5File = new File(file, "5_default.png");//我的
                                        if (defaultTab5File.exists() && defaultTab5File.isFile()) {
                                            activeTab5File = new File(file, "5_active.png");
                                            if (activeTab5File.exists() && activeTab5File.isFile()) {
                                                return true;
                                            }else{
                                                downLoadTabMainImgs();
                                                return false;
                                            }
                                        }else{
                                            downLoadTabMainImgs();
                                            return false;
                                        }
                                    }else{
                                        downLoadTabMainImgs();
                                        return false;
                                    }
                                }else{
                                    downLoadTabMainImgs();
                                    return false;
                                }
                            }else{
                                downLoadTabMainImgs();
                                return false;
                            }
                        }else{
                            downLoadTabMainImgs();
                            return false;
                        }
                    }else{
                        downLoadTabMainImgs();
                        return false;
                    }
                }else{
                    downLoadTabMainImgs();
                    return false;
                }
            }else{
                downLoadTabMainImgs();
                return false;
            }
        }
        downLoadTabMainImgs();
        return false;
    }

    /**
     * Returns without waiting for a result. With a stored image URL it passes the target
     * tabImageDir + ".zip", the URL and downloadDir to FileDownloader. Otherwise TabImageService
     * fetches using the stored time, which defaults to "0". The bar stays on the system style
     * until a later updateTabBarStyle finds the files.
     */
    private void downLoadTabMainImgs(){
        String tabImage = PreferenceUtils.get(this, "main_image_url", "");
        String mainTabImageTime = PreferenceUtils.get(context, "mainTabImageTime", "0");
        if (!StringUtils.isEmpty(tabImage)) {
            FileDownloader.download(LiveRoomState.tabImageDir + ".zip", tabImage, LiveRoomState.downloadDir);
        }else{
            TabImageService imgService = new TabImageService(this);
            imgService.fetch(mainTabImageTime);//拉取图片
        }
    }

    /**
     * 处理来自推送的消息
     */
    private void handleLaunchIntent() {
        // Each extra defaults to "" when absent, and the "value" extra replaces
        // acacheTabindexSwitch only when present.
        Intent intent = getIntent();

        String type = "";
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }

        if (intent.hasExtra("value")) {
            acacheTabindexSwitch = intent.getStringExtra("value");
        }

        String tab = "";
        if (intent.hasExtra("tab")) {
            tab = intent.getStringExtra("tab");
        }

        String typeValue = "";
        if (intent.hasExtra("typeValue")) {
            typeValue = intent.getStringExtra("typeValue");
        }
        String openTypeValue = "";
        if (intent.hasExtra("openTypeValue")) {
            openTypeValue = intent.getStringExtra("openTypeValue");
        }
        String openType = "";
        if (intent.hasExtra("openType")) {
            openType = intent.getStringExtra("openType");
        }

        // Blanking the extras keeps the next onResume from replaying this payload. Because every
        // extra is then present with value "", a later call also sets acacheTabindexSwitch to "".
        intent.putExtra("type", "");
        intent.putExtra("value", "");
        intent.putExtra("tab", "");
        intent.putExtra("typeValue", "");
        intent.putExtra("openTypeValue", "");
        intent.putExtra("openType", "");

        // Dispatch priority: a push with a non-empty typeValue first, then a non-empty type
        // together with a non-empty value, then a payload with no openType and no openTypeValue,
        // and handleOpenType last. A push with an empty typeValue but a non-empty value reaches
        // the second branch, where only the three preferences are cleared.
        if ("push".equals(type) && !StringUtils2.isEmpty(typeValue)) {
            if (!StringUtils2.isEmpty(tab)) {
                switchTab(tab);
            }
            handlePushType(typeValue, acacheTabindexSwitch);// 处理具体的消息推送
        } else if (!StringUtils.isEmpty(type) && !StringUtils.isEmpty(acacheTabindexSwitch)) {
            // The three switch preferences are cleared before the branch below may set
            // tabindex_switch again.
            PreferenceUtils.put(this, "tabtype_switch", "");
            PreferenceUtils.put(this, "tabindex_switch", "");
            PreferenceUtils.put(this, "tab_switch", "");

            if ("app".equals(type)) {
                // The exact "search" test runs before the prefix tests, so "search" alone shows
                // the shop tab, while "search_category#x" falls through to the search_category
                // branch. Test order matters: any value starting with "me", such as "me_post",
                // takes the mine branch.
                if ("search".equals(acacheTabindexSwitch)) {
                    switchTab("shop_tab");
                } else if ("post_main".equals(acacheTabindexSwitch)) {
                    switchTab("post_tab");
                    StatisticsUtils.onEvent("release_hx");
                } else if ("post_party".equals(acacheTabindexSwitch)) {//发布聚会
                    StatisticsUtils.onEvent("release_hx");
                    PreferenceUtils.put(this, "isfromweb", true);
                    PreferenceUtils.put(this, "tabindex_switch", acacheTabindexSwitch);
                    switchTab("post_tab");
                } else if (acacheTabindexSwitch.startsWith("index")) {// 切换到首页自定tab
                    switchTab("recommend_tab");
                    // For example, value "index_3" shows recommend and broadcasts tabhome_switch
                    // carrying "index_3", so the home page can pick its own sub-tab.
                    sendBroadcast(new Intent("tabhome_switch").putExtra("value", acacheTabindexSwitch));
                } else if (acacheTabindexSwitch.startsWith("home_tab")) {// 切换到首页
                    switchTab("recommend_tab");
                } else if (acacheTabindexSwitch.startsWith("me")) {// 我的自定tab
                    PreferenceUtils.put(this, "isfromweb", true);
                    PreferenceUtils.put(this, "tabindex_switch", acacheTabindexSwitch);
                    switchTab("mine_tab");
                } else if (acacheTabindexSwitch.startsWith("publish_live")) {// 发布直播
                    StatisticsUtils.onEvent("release_hx");
                    ActivityNavigator.startLivePublish(this, "", "", "");
                } else if (acacheTabindexSwitch.startsWith("keyword")) {// 关键词搜索
                    // The whole value, for example "keyword#coffee", is passed to openSearch
                    // unchanged.
                    showShopTab();
                    StringUtils2.openSearch(context, acacheTabindexSwitch);
                } else if (acacheTabindexSwitch.startsWith("search_category")) {
                    showShopTab();
                    StringUtils2.openSearch(context, acacheTabindexSwitch);
                }
            } else if ("wap".equals(type)) {// web页面
                StringUtils2.openUrl(context, acacheTabindexSwitch, "home");
            } else if ("ticket".equals(type)) {//拉起门票详情
                PreferenceUtils.put(this, "isfromweb", true);
                PreferenceUtils.put(this, "tabindex_switch", "");
                // When logged out, the login screen opens. The login-success broadcast later calls
                // openPartyDetail because isfromweb was stored as true.
                if (StringUtils2.isLoggedIn()) {// 已登录
                    openPartyDetail();
                } else {
                    startActivity(new Intent(this, LoginByWechatActivity.class));
                }
            }
        } else if (StringUtils.isEmpty(openTypeValue) && StringUtils.isEmpty(openType)) {
            // An empty or missing tab leaves the current tab as it is and only resets isfromweb.
            if (!StringUtils2.isEmpty(tab)) {
                switchTab(tab);
            } else {
                PreferenceUtils.put(this, "isfromweb", false);
            }
        } else {
            handleOpenType(openType,openTypeValue);
        }
    }

    /**
     * 处理推送
     */
    private void handlePushType(String pushType, String pushData) {
        // pushData is '@'-separated for most types. Types that need a login pass fromWhere
        // "TabMainPush#type#data" to checkLogin, so the login-success receiver can replay the same
        // push. Unlisted types do nothing.
        switch (pushType) {
            case "0":
            case "1":// 更改城市
                // Needs more than three parts; field 0 is ignored. For example "a@10@CityName@mod"
                // broadcasts city id "10", city name "CityName" and module "mod".
                if (!StringUtils2.isEmpty(pushData) && pushData.split("@").length > 3) {
                    String[] cityArrays = pushData.split("@");
                    String cityId = cityArrays[1];
                    String cityName = cityArrays[2];
                    String modelName = cityArrays[3];
                    Intent intent2 = new Intent("home_city_change");
                    intent2.putExtra("newCityId", cityId);
                    intent2.putExtra("newCityName", cityName);
                    intent2.putExtra("modle_name", modelName);
                    sendBroadcast(intent2);
                }
                break;
            case "2":// 搜索标签
                if (!StringUtils2.isEmpty(pushData)) {
                    // 去掉tag_group@前缀，@替换为#号
                    pushData = pushData.replace("tag_group@", "").replace("@", "#");
                    StringUtils2.openSearch(context, "search_category#" + pushData);
                }
                break;
            case "5":// 打开链接
                // A party detail request is sent only for "/party/" paths when logged in. The URL
                // is opened in either case.
                if (pushData.contains("/party/") && StringUtils2.isLoggedIn()) {
                    PartyDetailRequest service = new PartyDetailRequest();
                    service.request(pushData);
                }
                StringUtils2.openUrl(context, pushData, "home");
                break;
            case "14":// 打开链接(需登录)
                // This type needs a login. When checkLogin fails, the receiver later splits
                // "TabMainPush#14#data" with limit 3 and replays it here.
                if (StringUtils2.checkLogin(this, "TabMainPush#" + pushType + "#" + pushData)) {
                    if (pushData.contains("/party/")) {
                        PartyDetailRequest service = new PartyDetailRequest();
                        service.request(pushData);
                    }
                    StringUtils2.openUrl(context, pushData, "home");
                }
                break;
            case "6":// 搜索关键词
                if (!StringUtils2.isEmpty(pushData)) {
                    StringUtils2.openSearch(context, "keyword#" + pushData.replace("@", "#"));
                }
                break;
            case "7":// 报名审核
                if (StringUtils2.checkLogin(this, "TabMainPush#" + pushType + "#" + pushData)) {
                    if (!StringUtils2.isEmpty(pushData)) {
                        Intent i = new Intent(this, JoinAuditActivity.class);
                        i.putExtra("info_id", pushData);
                        startActivity(i);
                    }
                }
                break;
            case "8":// 发布直播
                ActivityNavigator.startLivePublish(this, "", "", "");
                break;
            case "9":// 发布
                ActivityNavigator.startPublish(this, "", "", "", 0);
                break;
            case "10":// 发布tab
                showPostTab();
                break;
            case "11":// 扫码
                // "1" marks the scan as started from the mine screen. Any other value marks it as
                // started from home. Both use request code 10011.
                if ("1".equals(pushData)) {
                    startActivityForResult(new Intent(this, ScanActivity.class).putExtra("from", "tabMe"), 10011);
                } else {
                    startActivityForResult(new Intent(this, ScanActivity.class).putExtra("from", "tabHome"), 10011);
                }
                break;
            case "13":// 所有消息
                if (StringUtils2.checkLogin(this, "TabMainPush#" + pushType + "#" + pushData)) {
                    Intent i = new Intent(this, AllNoticeActivity.class);
                    i.putExtra("fromNotice", true);
                    startActivity(i);
                }
                break;
            case "17":// 打开管理页面
                if (StringUtils2.checkLogin(this, "TabMainPush#" + pushType + "#" + pushData) && !StringUtils2.isEmpty(pushData)) {
                    String[] dataArray = pushData.split("@");
                    // Needs exactly six '@' fields: id, type, an ignored field, category, comments
                    // URL and title. For example "abc@party@x@date@u@Title" opens
                    // DateManagerActivity with id "abc" and title "Title".
                    if (dataArray.length == 6) {
                        Intent i = null;
                        String type = dataArray[1];
                        String categoryId = dataArray[3];
                        if ("party".equals(type)) {
                            if ("party".equals(categoryId)) {
                                i = new Intent(context, TabManageActivity.class);
                            } else if ("date".equals(categoryId)) {
                                i = new Intent(context, DateManagerActivity.class);
                            } else if ("voiceLive".equals(categoryId)){
                                i = new Intent(context, LiveManagerActivity.class);
                            }
                        } else if ("vote".equals(type)) {
                            i = new Intent(this, VoteManagerActivity.class);
                        } else if ("article".equals(type)) {
                            i = new Intent(this, ArticleManagerActivity.class);
                        }
                        // Any combination of type and category that matches no manager screen
                        // starts nothing.
                        if (i == null) return;
                        i.putExtra("id", dataArray[0]);//id
                        i.putExtra("infoType", type);
                        i.putExtra("pageTitle", dataArray[5]);//标题
                        i.putExtra("startDate", "");
                        i.putExtra("comments_url", dataArray[4]);
                        startActivity(i);
                    }
                }
                break;
            case "3":
            case "15":
            case "16":
            case "18":
            case "19":
            case "20":
            case "23": {
                // Forwards these types to listeners of push_data with category "me_post", passing
                // the original type and data.
                Intent i = new Intent("com.belnevex.hudongba.push_data");
                i.putExtra("type", "me_post");//发布到我的
                i.putExtra("pushType", pushType);
                i.putExtra("pushData", pushData);
                sendBroadcast(i);
                break;
            }
            case "21":
            case "4":
            case "22": {
                // Same forwarding as above, tagged "organize_post".
                Intent i = new Intent("com.belnevex.hudongba.push_data");
                i.putExtra("type", "organize_post");
                i.putExtra("pushType", pushType);
                i.putExtra("pushData", pushData);
                sendBroadcast(i);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The value is "infoId#orderNumber", split on '#'. For example "abc#123" gives infoId36 "abc"
     * and payOrderNum "123", while "abc" alone gives an empty order number. A value made only of
     * '#' splits to zero parts, so the length guard returns without starting anything.
     */
    private void openPartyDetail(){
        if (!StringUtils2.isEmpty(acacheTabindexSwitch)) {
            Intent intent = new Intent(context,PartyJoinDetailsActivity.class);
            String[] temp = acacheTabindexSwitch.split("#");
            if (temp.length <= 0) {
                return;
            }
            intent.putExtra("infoId36", temp[0]);
            intent.putExtra("infoType", "party");
            intent.putExtra("party_type", "party");
            intent.putExtra("payOrderNum", temp.length>1?temp[1]:"");
            startActivity(intent);
        }
    }

    private void bindHeaderViews() {
        mineCountView = (TextView) findViewById(R.id.tv_main_tab_counts_mine);
        recommendDotView = findViewById(R.id.v_main_tab_dot_recommend);
        loadingIndicator = (SLoadingIndicatorView) findViewById(R.id.sliv_play_live_anim);
        // Shows the badge as soon as the views are bound, using the stored count.
        updateMineBadge(RedDotUtils.getMineCount());
    }

    /**
     * A count from 1 to 99 is shown as the number itself, and 100 or more shows "99+", so 150
     * displays "99+". A count of zero or less, or a logged-out user, hides the badge.
     */
    private void updateMineBadge(int badgeCount) {
        try {
            if (StringUtils2.isLoggedIn() && badgeCount > 0) {
                if (badgeCount < 100)
                    mineCountView.setText("" + badgeCount);
                else
                    mineCountView.setText("99+");
                mineCountView.setVisibility(View.VISIBLE);
            } else {
                mineCountView.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            mineCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one Intent per tab screen.
     */
    private void initTabIntents() {
        homeIntent = new Intent(this, TabNewHomeActivity.class);
        searchIntent = new Intent(this, TabSearchNewActivity.class);
        tourIntent = new Intent(this, TabTourActivity.class);
        meIntent = new Intent(this, TabMeActivity.class);
    }

    private void initTabViews() {
        tabLayout = (LinearLayout) findViewById(R.id.layout_new_tab);

        shopIcon = (ImageView) findViewById(R.id.radio_shop1);
        recommendIcon = (ImageView) findViewById(R.id.radio_recommend1);
        postIcon = (ImageView) findViewById(R.id.radio_post1);
        mineIcon = (ImageView) findViewById(R.id.radio_mine1);
        manageIcon = (ImageView) findViewById(R.id.radio_manage1);
        // Must run after the icons are assigned, because switching to the custom style calls
        // selectTabIcons, which sets images on them.
        updateTabBarStyle();

        shopIcon.setOnClickListener(this);
        recommendIcon.setOnClickListener(this);
        postIcon.setOnClickListener(this);
        mineIcon.setOnClickListener(this);
        manageIcon.setOnClickListener(this);
    }

    /**
     * 更新tabbar样式
     */
    private void updateTabBarStyle() {
        // 获取定制的皮肤样式
        String style = PreferenceUtils.get(this, "main_image_style", "system");
        // style defaults to "system". isTabbarImageOK is evaluated last in the condition, so its
        // download side effect only happens when permission is granted and a custom style is
        // stored.
        String tabbarStyle;
        // 若是定制皮肤，但本地没有皮肤菜单文件，则使用系统的tabbar
        if (isHasStoragePermission && (style.equals("custom_821") || style.equals("custom_tabbar")) && isTabbarImageOK()) {
            tabbarStyle = "1";// 皮肤可用
        } else {
            tabbarStyle = "0";// 皮肤不可用，使用系统皮肤
        }

        // Applies only on the first call or when the chosen style differs from the current one.
        // Switching to custom re-highlights the icon at index, the last tab selected.
        if ((StringUtils2.isEmpty(currentTabbarStyle) || !TextUtils.equals(tabbarStyle, currentTabbarStyle))) {// 目前的皮肤不一致 ，才切换
            currentTabbarStyle = tabbarStyle;
            if (TextUtils.equals("1", currentTabbarStyle)) {// 切换自定义皮肤
                isCustomTabBar = true;
                tabLayout.setVisibility(View.VISIBLE);
                selectTabIcons(index);
            } else {// 使用系统tabbar
                isCustomTabBar = false;
                tabLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载tab菜单图标
     */
    private void loadTabDrawables() {
        // Decodes all nine files. A file that cannot be read is stored as a null value, so the map
        // still has nine entries and selectTabIcons does not reload it.
        drawableMap.clear();
        drawableMap.put("1_active.png", decodeTabDrawable(activeTab1File));
        drawableMap.put("1_default.png", decodeTabDrawable(defaultTab1File));
        drawableMap.put("2_active.png", decodeTabDrawable(activeTab2File));
        drawableMap.put("2_default.png", decodeTabDrawable(defaultTab2File));
        drawableMap.put("3_default.png", decodeTabDrawable(defaultTab3File));
        drawableMap.put("4_active.png", decodeTabDrawable(activeTab4File));
        drawableMap.put("4_default.png", decodeTabDrawable(defaultTab4File));
        drawableMap.put("5_active.png", decodeTabDrawable(activeTab5File));
        drawableMap.put("5_default.png", decodeTabDrawable(defaultTab5File));
    }

    /**
     * 设置tabbar的状态
     *
     * @param index
     */
    private void selectTabIcons(int index) {
        // Loads the cache lazily on first use. Once filled, it is not reloaded here.
        if (drawableMap.size() < 1) {
            loadTabDrawables();
        }
        this.index = index;
        // Icon files map to views as follows: 1 is recommend, 2 is shop, 3 is post, 4 is manage
        // and 5 is mine. Index 3 leaves every icon on its default image because post has no active
        // image. Any other index stores the value but changes no image.
        switch (index) {
            case 1:
                shopIcon.setImageDrawable(drawableMap.get("2_default.png"));
                recommendIcon.setImageDrawable(drawableMap.get("1_active.png"));
                postIcon.setImageDrawable(drawableMap.get("3_default.png"));
                mineIcon.setImageDrawable(drawableMap.get("5_default.png"));
                manageIcon.setImageDrawable(drawableMap.get("4_default.png"));
                break;
            case 2:
                shopIcon.setImageDrawable(drawableMap.get("2_active.png"));
                recommendIcon.setImageDrawable(drawableMap.get("1_default.png"));
                postIcon.setImageDrawable(drawableMap.get("3_default.png"));
                mineIcon.setImageDrawable(drawableMap.get("5_default.png"));
                manageIcon.setImageDrawable(drawableMap.get("4_default.png"));
                break;
            case 3:
                shopIcon.setImageDrawable(drawableMap.get("2_default.png"));
                recommendIcon.setImageDrawable(drawableMap.get("1_default.png"));
                postIcon.setImageDrawable(drawableMap.get("3_default.png"));
                mineIcon.setImageDrawable(drawableMap.get("5_default.png"));
                manageIcon.setImageDrawable(drawableMap.get("4_default.png"));
                break;
            case 4:
                shopIcon.setImageDrawable(drawableMap.get("2_default.png"));
                recommendIcon.setImageDrawable(drawableMap.get("1_default.png"));
                postIcon.setImageDrawable(drawableMap.get("3_default.png"));
                mineIcon.setImageDrawable(drawableMap.get("5_default.png"));
                manageIcon.setImageDrawable(drawableMap.get("4_active.png"));
                break;
            case 5:
                shopIcon.setImageDrawable(drawableMap.get("2_default.png"));
                recommendIcon.setImageDrawable(drawableMap.get("1_default.png"));
                postIcon.setImageDrawable(drawableMap.get("3_default.png"));
                mineIcon.setImageDrawable(drawableMap.get("5_active.png"));
                manageIcon.setImageDrawable(drawableMap.get("4_default.png"));
                break;
        }
    }


    /**
     * 解析本地文件图片
     */
    public BitmapDrawable decodeTabDrawable(File file) {
        // Returns null for a missing file or any read or decode exception. try-with-resources
        // closes the stream in every case.
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads the whole file into memory in 4 KiB chunks, then decodes the complete byte
            // array in one call.
            byte[] buf = new byte[1024 * 4];
            int length = in.read(buf);
            while (length != -1) {
                out.write(buf, 0, length);
                length = in.read(buf);
            }
            byte[] bytes = out.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return new BitmapDrawable(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Each tab answers to two view ids. Every click logs its own analytics event and then
        // shows the tab.
        int id = v.getId();
        switch (id) {
            case R.id.radio_shop:
            case R.id.radio_shop1:
                StatisticsUtils.onEvent("channel_entrance");
                showShopTab();
                break;
            case R.id.radio_recommend:
            case R.id.radio_recommend1:
                StatisticsUtils.onEvent("home_entrance");
                showRecommendTab();
                break;
            case R.id.radio_post:
            case R.id.radio_post1:
                StatisticsUtils.onEvent("release_entrance");
                showPostTab();
                break;
            case R.id.radio_mine:
            case R.id.radio_mine1:
                StatisticsUtils.onEvent("identity_entrance");
                showMineTab();
                break;
            case R.id.radio_manage:
            case R.id.radio_manage1:
                StatisticsUtils.onEvent("trip_entrance");
                showTourTab();
                break;
        }
    }

    /**
     * Maps a tab name to its show method. Unknown names, including "", fall back to the recommend
     * tab.
     */
    public void switchTab(String currentTabName) {
        if (currentTabName.equals("post_tab")) {
            showPostTab();
        } else if (currentTabName.equals("tour_tab")) {
            showTourTab();
        } else if (currentTabName.equals("mine_tab")) {
            showMineTab();
        } else if (currentTabName.equals("recommend_tab")) {
            showRecommendTab();
        } else if (currentTabName.equals("shop_tab")) {
            showShopTab();
        } else {
            showRecommendTab();
        }
    }

    private void showRecommendTab() {
        if (isCustomTabBar) {
            selectTabIcons(1);
        }
        currentTab = "recommend_tab";
        // The seen-state is stored, the flag cleared and the invalidate broadcast sent only when
        // the dot was visible, so this happens once per dot.
        if (recommendDotView.getVisibility() == View.VISIBLE) {
            recommendDotView.setVisibility(View.GONE);
            PreferenceUtils.put(this, "recommendTime", LiveRoomState.recommendTime);
            LiveRoomState.hasNewRecommend = false;
            sendBroadcast(new Intent("com.belnevex.hudongbo.recommend.invalidate"));
        }
        refreshStatusBarColor();
    }

    private void showShopTab() {
        if (isCustomTabBar) {
            selectTabIcons(2);
        }
        currentTab = "shop_tab";
        refreshStatusBarColor();
    }

    private void showPostTab() {
        // Post has no tab screen of its own: the current tab is re-shown and the publish screen
        // opened. currentTab is never set to "post_tab", so this call does not loop back here, and
        // an empty currentTab shows recommend.
        switchTab(currentTab);
        LiveRoomState.publishSource = "1";
        ActivityNavigator.startPublish(this, "101", "1", "", 0);
    }

    private void showTourTab() {
        if (isCustomTabBar) {
            selectTabIcons(4);
        }
        currentTab = "tour_tab";
        refreshStatusBarColor();
    }

    private void showMineTab() {
        if (isCustomTabBar) {
            selectTabIcons(5);
        }
        currentTab = "mine_tab";
        MineTabHelper.refresh(this);
        // The status bar follows the stored mine-page position, 0 by default. updateTabBarStyle is
        // called instead of refreshStatusBarColor so these colours are not overwritten.
        updateStatusBarForPosition(PreferenceUtils.get(context, "acache.tabindex_switch_position", 0));
        updateTabBarStyle();
    }

    private void updateStatusBarForPosition(int position) {
        // Position 0 uses the white status bar. Any other position uses the blue colour with white
        // as the fallback.
        if (position==0){
            setStatusBarColors(R.color.statusbar_white_bg, R.color.statusbar_bg);
        }else{
            setStatusBarColors(R.color.color_0099e9, R.color.white_color);
        }
    }

    /**
     * 设置状态栏颜色，系统不支持修改状态栏文字模式时使用fallbackColor
     */
    private void setStatusBarColors(int color, int fallbackColor) {
        // A light-mode type of 0 means the text mode cannot be changed, so only the fallback
        // colour is set. Otherwise the bar is made transparent, light mode is cleared or set
        // according to darkStatusBar, and the main colour is applied.
        if (darkStatusBar) {
            if (StatusBarUtils.getLightModeType(this) != 0) {
                StatusBarUtils.setTransparent(this);
                StatusBarUtils.clearLightMode(this, StatusBarUtils.getLightModeType(this));
                StatusBarUtils.setColor(this, color);
            } else {
                StatusBarUtils.setColor(this, fallbackColor);
            }
        } else if (StatusBarUtils.getLightModeType(this) != 0) {
            StatusBarUtils.setTransparent(this);
            StatusBarUtils.setLightMode(this, StatusBarUtils.getLightModeType(this));
            StatusBarUtils.setColor(this, color);
        } else {
            StatusBarUtils.setColor(this, fallbackColor);
        }
    }

    /**
     * Checks the action against each known string in turn. The first match wins, and any action
     * left unmatched goes to the live-event handler at the end.
     */
    private class MainTabReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.belnevex.hudongba.update.me.tab.dot")) {
                updateMineBadge(RedDotUtils.getMineCount());
            }
            // 用户超时
            else if (action.equals("com.belnevex.hudongbo.user.time.out")) {
                // The actual timeout handling runs when handler processes userTimeOutWhat.
                handler.sendEmptyMessage(userTimeOutWhat);
            }
            // 退出登录
            else if ("com.belnevex.hudongba.login.out".equals(action)) {
                // Logging out clears the stored count before the badge is refreshed, so the badge
                // is hidden.
                RedDotUtils.clearMineCount();
                updateMineBadge(RedDotUtils.getMineCount());
            }
            // 登录
            else if ("com.belnevex.hudongba.login.success".equals(action)) {
                loadUserConfig();//初始化用户信息
                // Resumes a ticket push that was waiting for login, using the value kept in
                // acacheTabindexSwitch.
                if (!StringUtils2.isEmpty(acacheTabindexSwitch) && PreferenceUtils.get(TabMainNewActivity.this, "isfromweb", false)) {
                    openPartyDetail();
                }
                String fromWhere = intent.getStringExtra("fromWhere");// 登录的来源类型
                if (!StringUtils2.isEmpty(fromWhere) && fromWhere.startsWith("TabMainPush")) {// 继续处理登录前的推送
                    // Limit 3 keeps any '#' inside the push data. For example "TabMainPush#14#p#q"
                    // gives type "14" and data "p#q". Missing parts become "".
                    String[] splits = fromWhere.split("#", 3);
                    handlePushType(splits.length > 1 ? splits[1] : "", splits.length > 2 ? splits[2] : "");
                } else if (!StringUtils2.isEmpty(fromWhere) && fromWhere.startsWith("showLiveRoomData")) {//拉取直播间数据
                    LiveRoomUtils.showLiveRoom(TabMainNewActivity.this, fromWhere.replace("fromWhere|", ""));
                }
            }
            // 更新版本
            else if (action.equals("com.belnevex.hudongba.need.update")) {
                // Shares the isUpdate latch with onResume, so only one update dialog opens.
                if (!isUpdate) {
                    isUpdate = true;
                    DialogUtils.showUpdateDialog(context
                            , LiveRoomState.latestVersion
                            , LiveRoomState.updateUrl
                            , LiveRoomState.updateContent
                            , LiveRoomState.updateType);
                }
            }
            // 发布按钮
            else if (action.equals("com.belnevex.hudongba.main_tab_post_click")) {
                showPostTab();
            }
            // 需要切换到搜索入口
            else if (action.equals("turn_to_tab_search")) {
                switchTab("shop_tab");
            }
            // 需要改变状态栏颜色
            else if (action.equals("update_statusbar_color")) {
                int pos = intent.getIntExtra("position", 0);
                updateStatusBarForPosition(pos);
            }
            // 821皮肤切换，需要改变状态栏颜色
            else if (action.equals("com.belnevex.hudongba.DOWN_LOAD_821")) {
                refreshStatusBarColor();
            }
            // 拉取活动聚会数据展示弹框
            else if (action.equals("com.belnevex.hudongba.HomeHotParty.hotparty_order")) {
                // The order and advert dialogs appear only while the recommend tab is active or
                // before any tab has been chosen.
                if (TextUtils.equals(currentTab, "") || TextUtils.equals(currentTab, "recommend_tab")) {
                    OrderEntity entity = (OrderEntity) intent.getSerializableExtra("order");
                    DialogUtils.showOrderDialog(TabMainNewActivity.this, entity);
                }
            }else if (action.equals("com.belnevex.hudongba.HomeHotParty.hotparty_adver")){
                if (TextUtils.equals(currentTab, "") || TextUtils.equals(currentTab, "recommend_tab")) {
                    HomeAdverEntity entity = (HomeAdverEntity) intent.getSerializableExtra("adver");
                    DialogUtils.showAdverDialog(TabMainNewActivity.this, entity);
                }
            }
            // 个推消息监听
            else if (action.equals("com.belnevex.hudongba.getui_push")) {
                String type = "";
                if (intent.hasExtra("type")) {
                    type = intent.getStringExtra("type");
                }

                if (intent.hasExtra("value")) {
                    acacheTabindexSwitch = intent.getStringExtra("value");
                }

                String tab = "";
                if (intent.hasExtra("tab")) {
                    tab = intent.getStringExtra("tab");
                }

                String typeValue = "";
                if (intent.hasExtra("typeValue")) {
                    typeValue = intent.getStringExtra("typeValue");
                }

                // Mirrors the push branch of handleLaunchIntent, but handles the push even when
                // typeValue is empty and leaves the broadcast's extras untouched.
                if ("push".equals(type)) {
                    if (!StringUtils2.isEmpty(tab)) {
                        switchTab(tab);
                    }
                    handlePushType(typeValue, acacheTabindexSwitch);// 处理具体的消息推送
                }
            }
            // 其余直播相关事件
            else {
                ProgressAnimUtils.handleLiveAction(loadingIndicator, intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops PushService together with this screen. Unregistering balances the registration in
        // onCreate, and the null token removes every queued message.
        stopService(new Intent(this, PushService.class));
        unregisterReceiver(actionReceiver);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 获取用户信息
     */
    private void loadUserConfig() {
        // Without a network no request is made and nothing is retried.
        if (!StringUtils2.isNetworkAvailable(this)) {
            return;
        }

        UserInfoRequest userInfo = new UserInfoRequest();
        // The request times out after 6000 ms, that is six seconds. Logged-in users are queried by
        // user id, and both branches use the default ResultCallbackAdapter.
        userInfo.setTimeOut(6000);
        if (StringUtils2.isLoggedIn()) {// 已登录
            userInfo.request(LiveRoomState.getUserId(), "", new ResultCallbackAdapter());
        } else {
            userInfo.request("", new ResultCallbackAdapter());
        }
    }

    private void setupEmpty(){
    }
}
