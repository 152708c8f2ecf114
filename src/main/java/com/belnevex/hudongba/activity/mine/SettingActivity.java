/*
 * Settings screen that sends each row tap to its own action: account info, notification settings,
 * feedback, store rating, an invite share, about, an update check, policy web pages, cache
 * clearing and logout. Login state decides whether the logout button and account row are shown:
 * they are hidden at creation and shown again in onResume. loginRequestFlag ties a
 * notification-row tap made while logged out to the login-success broadcast, which then opens
 * notification settings. The cache size is summed once at creation over a fixed list of paths.
 * Clearing runs on an io thread through an Rx chain bound to DESTROY. Logout runs either from the
 * confirm dialog's listener or when AccountInfoActivity returns 10012. The receiver and the RxBus
 * observer registered in onCreate are removed in onDestroy.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.ReleaseTypeRequest;
import app.api.service.ShareInfoRequest;
import app.api.service.VersionUpdateService;
import app.api.service.result.entity.NoticeGroupEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.AccountInfoActivity;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginP2PUtil;
import com.belnevex.hudongba.base.BaseShareActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.FileSizeUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.UserSessionManager;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.view.TitleTwoButtonPopup;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 设置页面
 *
 */
public class SettingActivity extends BaseShareActivity implements View.OnClickListener {

    View rootView;
    /**
     * Starts empty and is overwritten by the "loginMobile" extra or by any phone string posted on
     * RxBus.
     */
    private String loginMobile = "";
    private String bindMobile = "";
    private Button logoutButton;
    private View personLayout;
    /**
     * Kept so onDestroy can unregister this exact Observable from RxBus under the same key.
     */
    private Observable<String> phoneSubscription;
    /**
     * Set to 1 when a logged-out tap on the notification row opens login; the receiver checks it
     * and resets it to 0.
     */
    private int loginRequestFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field because the clear-cache popup is anchored to it.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_setting, null);
        setContentView(rootView);
        // Extras are read before the views and the RxBus listener are set up.
        handleGlobalIntent(getIntent());
        initViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnevex.hudongba.login.success");
        // Logout broadcasts are received too, but the receiver ignores them.
        filter.addAction("com.belnevex.hudongba.login.out");
        loginReceiver = new LoginSuccessReceiver();
        // Must be unregistered in onDestroy, or the registration outlives the activity.
        registerReceiver(loginReceiver, filter);

        registerPhoneListener();
        // Slide-in animation; closeWithAnimation plays the reverse slide on exit.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    private void registerPhoneListener() {
        phoneSubscription = RxBus.getInstance().observe("com.belnevex.hudongba.GET_SETTING_PHONE", String.class);
        // Each posted string replaces both mobile fields; errors are only printed, which keeps a
        // failed event from crashing the screen.
        phoneSubscription.subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onPhoneReceived(s), (Action1<Throwable>) (Throwable::printStackTrace));
    }

    private void onPhoneReceived(String s) {
        loginMobile = s;
        bindMobile = s;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(loginReceiver);
        if (phoneSubscription != null) {
            RxBus.getInstance().unregister("com.belnevex.hudongba.GET_SETTING_PHONE", phoneSubscription);
        }
    }

    private void handleGlobalIntent(Intent intent) {
        if (intent != null) {
            // The hasExtra checks keep the "" defaults when the caller sends no value.
            if (intent.hasExtra("loginMobile")) {
                loginMobile = intent.getStringExtra("loginMobile");
            }
            if (intent.hasExtra("bindMobile")) {
                bindMobile = intent.getStringExtra("bindMobile");
            }
        }
    }

    private void initViews() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        TextView textBack = (TextView) findViewById(R.id.tv_title_bar_back_text);
        textBack.setText(R.string.me);
        TextView textView = (TextView) findViewById(R.id.tv_title_bar_title);
        textView.setText(R.string.setting);
        Button skipBtn = (Button) findViewById(R.id.btn_title_bar_skip);
        skipBtn.setVisibility(View.GONE);

        View notificationLayout = findViewById(R.id.layout_setting_notification);
        View feedBackLayout = findViewById(R.id.layout_setting_feedback);
        View makeLayout = findViewById(R.id.layout_setting_mark);
        View friendLayout = findViewById(R.id.layout_setting_friend);
        View aboutLayout = findViewById(R.id.layout_setting_about);
        View checkCacheLayout = findViewById(R.id.layout_setting_check_update);
        View clearCacheLayout = findViewById(R.id.layout_setting_clear_cache);
        View privacyPolicyLayout = findViewById(R.id.layout_privacy_policy);
        View sdkLayout = findViewById(R.id.layout_sdk);
        View serviceLayout = findViewById(R.id.layout_service_agreement);
        logoutButton = (Button) findViewById(R.id.btn_setting_login_out);
        personLayout = findViewById(R.id.layout_setting_person);
        findViewById(R.id.layout_setting_person).setOnClickListener(this);


        // Hidden only here at creation; onResume shows them again after a login, and logout2 hides
        // the button.
        if (!HudongbaUtils.isLoggedIn()) {
            logoutButton.setVisibility(View.GONE);
            personLayout.setVisibility(View.GONE);
        }
        cacheSizeText = (TextView) findViewById(R.id.tv_cache_size);
        // The size is computed synchronously on the main thread and only once, when the screen is
        // created.
        cacheSizeText.setText(calculateCacheSize());
        logoutButton.setOnClickListener(this);

        notificationLayout.setOnClickListener(this);
        feedBackLayout.setOnClickListener(this);
        makeLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        checkCacheLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        sdkLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a login made on another screen while this one stayed in the back stack.
        if (HudongbaUtils.isLoggedIn()) {
            logoutButton.setVisibility(View.VISIBLE);
            personLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_setting_login_out:
                StatisticsUtils.onEvent("me_set_quit");
                confirmLogout();
                break;
            case R.id.layout_setting_person:
                StatisticsUtils.onEvent("me_set_account");
                openAccountInfo();
                break;
            case R.id.layout_setting_notification:
                if (HudongbaUtils.isLoggedIn()) {
                    StatisticsUtils.onEvent("me_set_news");
                    startActivity(new Intent(this, NotificationSetNewActivity.class));
                } else {
                    // The flag is set before the login screen opens, so the login-success
                    // broadcast can reopen notification settings afterwards.
                    loginRequestFlag = 1;
                    startActivity(new Intent(this, LoginByWechatActivity.class));
                    StatisticsUtils.onEventValue("p_login_enter", "enter_name", "活动-新");
                }

                break;
            case R.id.layout_setting_feedback:
                StatisticsUtils.onEvent("me_set_idear");
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.layout_setting_mark:
                StatisticsUtils.onEvent("me_set_rate");
                openMarket();
                break;
            case R.id.layout_setting_friend:
                StatisticsUtils.onEvent("me_set_share");
                AppConfig.emojiTextMap.put(3, "邀请好友使用");
                inviteFriend();
                break;
            case R.id.layout_setting_about:
                StatisticsUtils.onEvent("me_set_about");
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.layout_setting_check_update:
                StatisticsUtils.onEvent("me_set_chack");
                checkUpdate();
                break;
            case R.id.layout_privacy_policy:
                HudongbaUtils.openWebDetails(this, WebUrls.privacyPolicyUrl, "");
                break;
            case R.id.layout_sdk:
                HudongbaUtils.openWebDetails(this, WebUrls.sdkDutyUrl, "");
                break;
            case R.id.layout_service_agreement:
                HudongbaUtils.openWebDetails(this, WebUrls.serviceDutyUrl, "");
                break;
            case R.id.layout_setting_clear_cache:
                StatisticsUtils.onEvent("me_set_clear");
                showClearCachePopup();
                break;
            case R.id.layout_title_bar_back:
                closeWithAnimation();
                break;
            default:
                break;
        }

    }

    private void openAccountInfo() {
        Intent intent = new Intent(this, AccountInfoActivity.class);
        // Request code 10011 is matched in onActivityResult; a result of 10012 from that screen
        // triggers logout.
        startActivityForResult(intent, 10011);
    }

    private void showClearCachePopup() {
        // The popup passes the clicked button to onSkipTextSkipClicked; a background alpha of zero
        // makes the popup's backdrop transparent.
        TitleTwoButtonPopup popup = new TitleTwoButtonPopup(this, v -> onSkipTextSkipClicked(v));
        popup.setTexts("确认清空缓存吗？", "确认", "取消");
        popup.getBackground().setAlpha(0);
        popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void onSkipTextSkipClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_out_sure:
                // Only the confirm button clears; cancel just records an event.
                clearCacheAsync();
                break;
            case R.id.btn_pop_cancel:
                StatisticsUtils.onEvent("me_set_cle ar_back");
                break;
        }
    }

    TextView cacheSizeText;
    Subscription clearCacheSubscription;

    private void clearCacheAsync() {
        StatisticsUtils.onEvent("me_set_clear_sure");

        //圖片緩存
        GlideLoader.clearAllCache(this);
        // doClearCache runs on an io thread and its events reach CacheClearSubscriber on the main
        // thread; the chain is unsubscribed when the activity is destroyed, so no callback arrives
        // after that.
        clearCacheSubscription = Observable.create((Observable.OnSubscribe<Object>) subscriber -> doClearCache(subscriber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new CacheClearSubscriber(this));
    }

    /**
     * 清理缓存
     */
    private void doClearCache(Subscriber subscriber) {
        // The progress text is emitted before the deletes, then onCompleted follows once they
        // finish; this whole method runs on the io thread.
        subscriber.onNext("清理中...");
        showEmpty();
        if (HudongbaUtils.isLoggedIn()) {
            // Stored notice groups are deleted with LitePal, but only when a user is logged in.
            DataSupport.deleteAll(NoticeGroupEntity.class);
        }
        subscriber.onCompleted();
    }

    /**
     * 计算缓存
     */
    List<File> cacheFiles = new ArrayList<>();
    private final String webCachePath = "/webcache";

    private String calculateCacheSize() {

        // The size check fills the list only once, so later calls do not add the same paths again.
        if (cacheFiles.size() == 0) {
            cacheFiles.add(new File(getFilesDir().getAbsolutePath() + webCachePath));//webview的离线缓存
            cacheFiles.add(new File(AppConfig.appRootDir + "/image"));//自定义的图片缓存目录
            cacheFiles.add(new File(getCacheDir().getAbsolutePath() + "/webviewCache"));//Webview 缓存目录
            cacheFiles.add(new File(getCacheDir() + "/image_manager_disk_cache"));//Glide 框架中的磁盘缓存目录
            cacheFiles.add(getDatabasePath("webview.db"));
            cacheFiles.add(getDatabasePath("webviewCache.db"));
        }

        long cacheSize = 0L;
        // Paths that do not exist are skipped, and a path that throws while being measured adds
        // nothing; for example, if only the image directory exists and holds 2 MB, the total
        // passed to formatFileSize is 2097152 bytes.
        for (int i = 0; i < cacheFiles.size(); i++) {
            if (cacheFiles.get(i).exists()) {
                try {
                    cacheSize += FileSizeUtil.getFolderSize(cacheFiles.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return FileSizeUtil.formatFileSize(cacheSize);
    }

    /**
     * 清理缓存
     */
    public void showEmpty() {

        //释放掉webview.db
        try {
            // Removes the two WebView databases counted by calculateCacheSize; any exception is
            // printed and the directory deletes still run.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Three of the directories measured by calculateCacheSize are deleted here; the Glide
        // disk-cache directory in that list is not touched by this method.
        File dir = new File(getFilesDir().getAbsolutePath() + webCachePath);
        File imgDir = new File(AppConfig.appRootDir + "/image");
        File webview = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        if (webview.exists()) {
            deleteFile(webview);
        }
        if (dir.exists()) {
            deleteFile(dir);
        }
        if (imgDir.exists()) {
            deleteFile(imgDir);
        }
    }

    /**
     * 清理文件
     *
     * @param file 要删除的文件或目录
     */
    public void deleteFile(File file) {
        // Children are deleted first and the directory itself last, because File.delete fails on a
        // directory that is not empty; the final delete also removes a plain file, which was
        // already deleted above.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    private void checkUpdate() {
        checkAppUpdate(this);
    }

    public void checkAppUpdate(Context context) {
        // The installed version name and the given context are handed to VersionCheckCallback
        // together with this activity.
        String version = HudongbaUtils.getVersionName(this);
        VersionUpdateService versionUpdateServiceNew = new VersionUpdateService();
        versionUpdateServiceNew.checkVersion(new VersionCheckCallback(this, version, context));
    }

    private void confirmLogout() {
        // The confirm button runs LogoutClickListener; cancel has no listener.
        DialogUtils.showNoTitleTwoButtonDialog(SettingActivity.this, "确定退出登录？", getString(R.string.sure), getString(R.string.cancel),
                new LogoutClickListener(this), null);
    }

    protected void logout2() {
        // Logout runs in this order: IM logout, clearing cached release data and the VIP type,
        // updating the profile and then logging out the session, reloading release types, clearing
        // cookies, hiding the button, resetting the unread red dot, and finally opening login and
        // closing this screen.
        NetEaseLoginP2PUtil.logoutIm();
        // 清空发布活动数据缓存
        CacheUtil.remove(this, "release_party");
        //同时清空vip
        CacheUtil.putInt(this, "organizerVipType", 0);
        // 清除用户信息
        UserSessionManager.updateUserProfile(AppConfig.categoryId, "3");
        UserSessionManager.logout(this);

        // "0" is the default date sent when no release-type date has been stored.
        String date = CacheUtil.getString(this, "release_type_date", "0");
        ReleaseTypeRequest releaseTypeRequest = new ReleaseTypeRequest();
        releaseTypeRequest.loadReleaseTypes(date);
        //清除cookies
        clearCookies(this);
        logoutButton.setVisibility(View.GONE);
        // 清空未读红点
        Intent logoutIntent = new Intent("com.belnevex.hudongba.update.unreadrec.red");
        logoutIntent.putExtra("redCount", "0");
        sendBroadcast(logoutIntent);
        startActivity(new Intent(this, LoginByWechatActivity.class));
        finish();
    }

    private void clearCookies(Context context) {
        // createInstance must come before CookieSyncManager.getInstance, which throws
        // IllegalStateException otherwise.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the reverse slide animation; the event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeWithAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void closeWithAnimation() {
        finish();
        // Called after finish, this sets the exit animation, mirroring the one set in onCreate.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    private void openMarket() {
        try {
            // A market URI built from this app's package name; if no app can handle it,
            // startActivity throws and the catch shows a toast.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            showToast(R.string.no_market_on_phone, Toast.LENGTH_SHORT);
        }
    }

    private void inviteFriend() {
        ShareInfoRequest infoRequest = new ShareInfoRequest();
        // A timeout of 5000 is set before the share-info request is sent; InviteShareCallback
        // handles the response.
        infoRequest.setTimeOut(5000);
        infoRequest.requestShareInfo(new InviteShareCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 10011 request with result 10012 leads to logout.
        if (requestCode == 10011 && resultCode == 10012) {
            logout2();
        }
    }

    private LoginSuccessReceiver loginReceiver;

    private class LoginSuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The flag is reset before the screen opens, so only a login started from the
            // notification row opens notification settings, and it does so just once.
            if (action.equals("com.belnevex.hudongba.login.success") && loginRequestFlag == 1) {
                loginRequestFlag = 0;
                startActivity(new Intent(SettingActivity.this, NotificationSetNewActivity.class));
            }
        }
    }
}
