/*
 * Shows the launch screen, then sends the user to the guide screen or the main tab screen.
 * onCreate starts several things at once: an optional host-config download, a saved-login check,
 * an ad-image broadcast listener and background startup requests. All of them report back through
 * one Handler. Leaving the screen needs two things: the login check must be done (loginChecked)
 * and the timer-end message (requestCode) must have arrived (timerFinished). Whichever of these
 * comes last calls navigateNext, which posts msgGoGuide or msgGoHome. The navigated flag stops a
 * second jump to the main screen once one has started.
 */
package com.belnevex.hudongba.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.api.config.ApiConfig;
import app.api.service.AppConfigService;
import app.api.service.ButtonClickRequest;
import app.api.service.DurationLoginService;
import app.api.service.SysConfigService;
import app.api.service.UnionIdCheckService;
import app.api.service.VersionUpdateService;
import app.api.service.result.entity.IpEntity;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.guide.GuideActivity;
import com.belnevex.hudongba.activity.publish.model.JoinOptionListRequest;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.service.GradeService;
import com.belnevex.hudongba.service.PushService;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ImageUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.utils.SplashLoader;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.UserSessionManager;
import com.belnevex.hudongba.utils.ZipUtils;
import com.belnevex.hudongba.utils.shortcutbadger.ShortcutBadger;
import com.belnevex.hudongba.view.richeditor.RichEditor;
import com.belnevex.hudongba.view.toast.CustomToast;
import com.belnevex.hudongba.view.toast.ToastFactory;
import com.belnevex.pro.hudongba.request.AppConfigRequest;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * app起始页面
 *
 */
@SuppressLint("HandlerLeak")
public class SplashActivity extends Activity {
	private View splashView;
	Context hostContext = this;
	/**
	 * 计时结束消息
	 */
	protected final int requestCode = 10001;
	/**
	 * Message codes for SplashHandler; each is handled in handleSplashMessage, and requestCode
	 * (10001) is the timer-end message sent by scheduleAdTimeout.
	 */
	private final int msgGoHome = 1000;
	private final int msgGoGuide = 1100;
	/** 广告等待超时 */
	private final int msgAdTimeout = 1002;
	/** 广告加载失败 */
	private final int msgAdFailed = 1003;
	/** 网络异常 */
	private final int msgNetError = 1004;
	/** 最小显示时长ms */
	private final long minSplashMillis = 600;
	/** 广告等待超时时长 */
	private final long adTimeoutMillis = 3000;
	private boolean agreedPrivacy;                 //是否同意协议
	private boolean pushEnabled;                  // 个推推送开关
	private long startTime;                        //当前时间戳
	private String channelId = "";            //获取渠道值
	private String tabType = "";                 // 获取首页启动模块type
	private String typeValue = "";              // 获取内容详情type
	private String appTag = "";                //获取平台标识
	private String tabIndex = "";                 // 获取首页启动模块value
	private String tabSwitch = "";               // 获取首页启动模块tab
	private String sdkTag = "AndroidSDK_" + android.os.Build.VERSION.SDK;           //获取sdk标示
	private String deviceModel = android.os.Build.MODEL;        // 设备型号
	private String deviceBrand = android.os.Build.MANUFACTURER;    //设备品牌

	private FrameLayout adContainer;
	private long launchTime;                       //启动时间戳
	private CustomToast loadingDialog;
	private SplashImageReceiver imageReceiver;
	ImageView logoView;
	//标记：是否等待广告显示
	private boolean waitingForAd = true;
	//标记：广告是否成功加载
	private boolean adLoaded = false;
	//是否通知栏消息打开
	private boolean fromNotice = false;
	//是否重新登录
	boolean relogin = false;
	//是否查看自动登录标记
	boolean autoLoginEnabled = true;
	/**
	 * Starts at 1 and is raised on each timer-end message while the activity is alive; only its
	 * parity is read, and onDestroy puts it back to 1.
	 */
	private long tickCount = 1;
	//是否微信登陆
	boolean wechatLogin = false;
	//登录检查完成标记
	boolean loginChecked = false;
	//计时完成标记
	boolean timerFinished = false;
	//是否已跳转，防止重复跳转
	private boolean navigated = false;
	/** Activity是否处于后台 */
	private boolean isPaused = false;
	/**
	 * Every delayed step posts to this one handler, so onDestroy can drop all pending steps with a
	 * single removeCallbacksAndMessages(null).
	 */
	Handler handler = new SplashHandler(SplashActivity.this);
	String dnsSwitchValue = "-1";
	String ipSwitchValue = "";
	/**
	 * Countdown for message 10000; it shows "5秒跳过" down to "1秒跳过" and then hides the skip label.
	 */
	private int countdownSeconds = 5;
	private boolean skipClicked = false;
	/**
	 * Counts every requestIp call, so after a failed parse applyIpConfig uses it as the index of
	 * the next configUrls entry to try.
	 */
	int retryCount = 0;

	/**
	 * Keeps the activity only through a WeakReference, so delayed messages still in the queue do
	 * not keep a destroyed activity in memory; messages that arrive after it is collected are
	 * dropped.
	 */
	private static class SplashHandler extends Handler {
		private WeakReference<SplashActivity> activityRef;
		private SplashActivity activity;

		private SplashHandler(SplashActivity activity) {
			activityRef = new WeakReference<SplashActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef == null) {
				return;// activityWeakReference为空,return
			}
			activity = activityRef.get();
			if (activity == null) {
				return;// 如果activity被回收了,return
			}
			activity.handleSplashMessage(msg);
		}
	}

	/**
	 * 启动页主流程消息处理
	 */
	private void handleSplashMessage(android.os.Message msg) {
		// Message 0 runs the saved-login check again; the other cases either start navigation or
		// decide whether the ad is shown.
		switch (msg.what) {
			case 0:
				checkLoginState(this);
				break;
			case msgGoGuide:
				goGuide();
				break;
			case msgGoHome:
				goHome();
				break;
			// The 3000 ms wait has run out. It only acts if no load-result broadcast has set
			// adLoaded, and it clears waitingForAd so that a late success broadcast no longer
			// shows the ad.
			case msgAdTimeout:
				if (!adLoaded) {
					waitingForAd = false;
					showSplashAd(true);
				}
				break;
			// Passes false, so showSplashAd leaves loginChecked false on its normal paths.
			case msgAdFailed:
				showSplashAd(false);
				break;
			case msgNetError:
				showSplashAd(true);
				break;
			// Skip-label countdown tick. Starting at 5, the label shows 5,4,3,2,1 a second apart.
			// On the tick that shows 1, timer-end is also posted at once. The next tick only hides
			// the label. A skip click stops the chain.
			case 10000:
				if (!skipClicked) {
					if (countdownSeconds == 1) {
						scheduleAdTimeout(0);
					}
					if (countdownSeconds > 0) {
						countdownView.setText(countdownSeconds + "秒跳过");
						countdownSeconds--;
						handler.sendEmptyMessageDelayed(10000, 1000);
					} else {
						countdownView.setVisibility(View.GONE);
					}
				}
				break;
			// Timer end. It sets timerFinished even if navigation has already happened, so a later
			// checkLoginState can still call navigateNext.
			case requestCode:
				timerFinished = true;
				if (navigated) {
					return;
				}
				tickCount++;
				// While auto-login is still pending, only even tickCount values navigate. The
				// first timer end raises the count from 1 to 2 and navigates; a second one raises
				// it to 3 and is ignored.
				if (autoLoginEnabled && !HudongbaUtils.isLoggedIn() && !loginChecked) {
					if (tickCount % 2 == 0) {
						navigateNext();
					}
				} else {
					navigateNext();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		//隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The inflated root is kept in splashView; initViews later looks up its children through
		// findViewById.
		splashView = View.inflate(this, R.layout.activity_splash, null);
		setContentView(splashView);
		// environment为4时请求域名配置
		if (ApiConfig.environment == 4) {
			// When environment is 4, the host config cached from an earlier run is applied first.
			// A fresh copy is then requested from the first config URL with today's date path
			// added.
			String ipCache = SharedPrefsUtils.getString(MainApplication.appContext, "SPNewUtil.switcher_dns", "");
			if (HudongbaUtils.isNotBlank(ipCache)) {
				applyIpConfig(ipCache);
			}
			requestIp(ApiConfig.configUrls[0] + HudongbaUtils.nowDateSlash());
		}
		try {
			// Calls registerPushActivity on the push manager through reflection. Any Throwable is
			// swallowed, including a missing method, so launch goes on without it.
			Method declaredMethod = PushManager.class.getDeclaredMethod("registerPushActivity", Context.class, Class.class);
			declaredMethod.setAccessible(true);
			declaredMethod.invoke(PushManager.getInstance(), getApplicationContext(), GeTuiClickActivity.class);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		agreedPrivacy = CacheUtil.getBoolean(this, CacheUtil.userAgreementConfigKey, true);
		pushEnabled = CacheUtil.getBoolean(this, CacheUtil.clickUserAgreementConfigKey, false);
		// Push setup and the one-key-login phone-info query run only when the stored agreement
		// flag is false and the click flag is true.
		if (!agreedPrivacy && pushEnabled) {
			// 初始化个推
			PushManager.getInstance().initialize(getApplicationContext());
			com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().getPhoneInfo(new SplashShanyanCallback(this));
		}
		//读取来自开关的启动模块交互参数
		readSwitchIntent();
		// Launch counter kept in CacheUtil; navigateNext sets it back to 0 on the first launch of
		// a newer version.
		int startCount = CacheUtil.getInt(this, "start_count", 0);
		startCount++;
		CacheUtil.putInt(this, "start_count", startCount);
		// 退到后台时间置0
		SharedPrefsUtils.putLong2(this, "SPNewUtil.run_background_start_time", 0);
		// 记录启动时间
		startTime = System.currentTimeMillis();
		// 取来自通知栏的通知消息
		Intent intent = getIntent();
		if (intent != null) {
			fromNotice = intent.getBooleanExtra("fromNotice", false);
			// 是否重新登录
			boolean frmLogin = intent.getBooleanExtra("relogin", false);
			relogin = frmLogin;
		}

		channelId = HudongbaUtils.getChannelName(getApplication());
		appTag = "APP_" + HudongbaUtils.getVersionName(this);

		//进行友盟配置
		setupAnalytics();

		initViews();

		//初始化一些参数
		launchTime = System.currentTimeMillis();

		MainApplication.isDebugMode = true;

		AppConfig.setUserState(this, "");
		AppConfig.startFlag = false;

		// 先检测网络
		if (!HudongbaUtils.isNetworkAvailable(this)) {
			// 网络不可用,提示并延时处理
			showNetError(R.string.net_error, Toast.LENGTH_LONG);
			// With no network, login and startup requests are skipped. After 600 ms the ad path
			// runs with toNext true, and that path also sets loginChecked so that the timer end
			// can navigate.
			handler.sendEmptyMessageDelayed(msgNetError, minSplashMillis);
		} else {
			//读取安装提交标记
			checkInstallCommit();
			//还原ssid并请求相应业务
			restoreLoginState();
			//执行进入首页前异步操作
			runStartupTasks();
			//开启广告等待超时
			handler.sendEmptyMessageDelayed(msgAdTimeout, adTimeoutMillis);
		}

		//注册广告请求状态广播
		IntentFilter filter = new IntentFilter();
		// Action strings the ad-image loader broadcasts with; they must match exactly what
		// SplashImageReceiver compares against.
		filter.addAction("com.belnevex.hudongba.splashactivity_loadimage.success");
		filter.addAction("com.belnevex.hudongba.splashactivity_loadimage.failed");
		// Registered after the network branch and unregistered in onDestroy; a broadcast that
		// arrives before this point is not received.
		imageReceiver = new SplashImageReceiver();
		registerReceiver(imageReceiver, filter);

		CacheUtil.putBoolean(this, "is_start_splash", true);
		// 下载富文本编辑器
		downloadRichEditor();

		SysConfigService sysConfigService = new SysConfigService();
		AppConfigRequest requestConfig = new AppConfigRequest();
		// Both config requests pass "1"; nothing from them is read here.
		sysConfigService.requestSysConfig("1");
		requestConfig.fetchConfig("1");
		CopywriterConfig.syncBetaHostFlag();
		//清除桌面图标角标
		try {
			// Badge clearing may throw on some launchers; the error is only logged.
			ShortcutBadger.removeCount(MainApplication.appContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupAnalytics() {
		//友盟统计参数配置
		MobclickAgent.setDebugMode(false);
		//设置页面统计session最长连接时间
		MobclickAgent.setSessionContinueMillis(100000);
	}

	TextView countdownView;

	private void initViews() {
		// Assign views.
		adContainer = (FrameLayout) findViewById(R.id.fl_container);
		logoView = (ImageView) findViewById(R.id.iv_splash_logo_service);
		// The logo fills the screen width and is sized to a 9:16 portrait ratio: for a width of
		// 1080 px, 1080 / 0.5625 gives a height of 1920 px.
		ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
		layoutParams.width = HudongbaUtils.getScreenSize()[0];
		layoutParams.height = (int) ((HudongbaUtils.getScreenSize()[0] / 0.5625));
		logoView.setLayoutParams(layoutParams);
		countdownView = (TextView) findViewById(R.id.tv_countdown);
		countdownView.setOnClickListener(v -> onSkipClicked(v));
	}

	private void onSkipClicked(View v) {
		// Setting skipClicked stops further countdown ticks; timer end is then posted with no
		// delay.
		skipClicked = true;
		countdownView.setVisibility(View.GONE);
		//立即结束
		scheduleAdTimeout(0);
	}

	/**
	 * 显示开屏广告
	 */
	private void showSplashAd(boolean toNext) {
		// historyVersion defaults to "0" when the main screen has never been opened.
		final String historyVersion = CacheUtil.getString(SplashActivity.this, "historyVersion", "0");
		final String nowVersion = HudongbaUtils.getVersionName(SplashActivity.this);

		// 新版本首次启动不显示广告
		if (HudongbaUtils.compareVersionNames(nowVersion, historyVersion) > 0) {
			// On the first launch of a newer version no ad is shown; timer end comes after 2500
			// ms, and loginChecked is left unchanged.
			scheduleAdTimeout(2500);
			return;
		}

		/**  判断是否显示广告 */
		try {
			String areaId = CacheUtil.getString(this, "splash.area_id", "");
			String end = SharedPrefsUtils.getString(this, "SPNewUtil.splash_image_endtime" + areaId, "");
			if (!HudongbaUtils.isNullOrEmpty(end)) {
				long splashImageEndTime = 0;
				// End times of 10 characters or fewer are parsed as a date only, longer ones as
				// date and time. For example, "2000-01-31" is a date only, and a value with a time
				// part is parsed to the second.
				if (end.length() <= 10) {
					splashImageEndTime = Long.valueOf(HudongbaUtils.parseDateToMillis(end, "yyyy-MM-dd"));
				} else {
					splashImageEndTime = Long.valueOf(HudongbaUtils.parseDateToMillis(end, "yyyy-MM-dd HH:mm:ss"));
				}
				long nowDate = System.currentTimeMillis();
				// Three-way compare of the end time against now; only an end time already in the
				// past (-1) skips the ad.
				int compareResult = splashImageEndTime < nowDate ? -1 : (splashImageEndTime == nowDate ? 0 : 1);
				if (compareResult < 0) {
					scheduleAdTimeout(2500);
					// Even when the ad is skipped, toNext is copied into loginChecked so that the
					// timer end can navigate without waiting for login.
					this.loginChecked = toNext;
					return;
				}
			}
			// 判断开屏广告是否存在
			File file = new File(AppConfig.splashImageDir + areaId);
			// The ad image is the cached file named after the area id. If the file or bitmap is
			// missing, or any exception is thrown, timer end falls back to 2500 ms.
			if (file.exists()) {
				Bitmap bmp = ImageUtils.loadBitmap(file);
				if (bmp != null) {
					Handler nH = new SplashAdHandler(SplashActivity.this, bmp, areaId);
					// The ad appears no sooner than 1000 ms after onCreate. If 300 ms have passed,
					// it is posted after 700 ms; past 1000 ms it is posted at once.
					long delay = 1000 - (System.currentTimeMillis() - startTime);
					if (delay > 0) {
						nH.sendEmptyMessageDelayed(0, delay);
					} else {
						nH.sendEmptyMessage(0);
					}
				} else {
					// 错误
					scheduleAdTimeout(2500);
				}
			} else {
				// 文件不存在
				scheduleAdTimeout(2500);
			}
		} catch (Exception e) {
			e.printStackTrace();
			scheduleAdTimeout(2500);
		}

		// Reached after the ad branches and on the fallback paths that do not return early.
		this.loginChecked = toNext;
	}

	/**
	 * 进首页
	 */
	void jumpToMain(String openType, String openTypeValue) {
		//openType与openTypeValue均为空，或openTypeValue为6时不跳转
		if ((HudongbaUtils.isNullOrEmpty(openType) && HudongbaUtils.isNullOrEmpty(openTypeValue)) || "6".equals(openTypeValue)) {
			// Nothing happens when both open values are empty or when openTypeValue is "6"; the
			// caller keeps the splash screen in that case.
			return;
		}
		//启动APP时的按钮点击事件上传
		new ButtonClickRequest().sendClick("Android_flashscreen", "", "homepage", "0", "");

		// Clearing isFirstInAPP means later launches take the non-first-launch branches in
		// navigateNext.
		CacheUtil.putBoolean(this, "isFirstInAPP", false);
		// 开启主页标签界面
		Intent intent = new Intent(SplashActivity.this, TabMainActivity.class);
		// 添加来自通知栏的标记
		intent.putExtra("fromNotice", fromNotice);
		intent.putExtra("relogin", relogin);
		intent.putExtra("wechatLogin", wechatLogin);
		intent.putExtra("openType", openType);
		intent.putExtra("openTypeValue", openTypeValue);
		//获取传递进来的值
		intent.putExtra("type", tabType);
		intent.putExtra("value", tabIndex);
		//B面传递进来的tab
		if (!HudongbaUtils.isNullOrEmpty(tabSwitch)) {
			intent.putExtra("tab", tabSwitch);
		}
		CacheUtil.putString(this, "historyVersion", HudongbaUtils.getVersionName(SplashActivity.this));
		startActivity(intent);
		finish();
		// Set after finish so any timer-end message still queued returns early. goHome sets it
		// as well.
		navigated = true;
		// Stops any logo animation still running after the activity has been finished.
		logoView.clearAnimation();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shared counters in AppConfig are reset each time this screen comes to the foreground.
		AppConfig.requestCount = 0;
		AppConfig.selectedIndex = 0;
		AppConfig.publishStatus = "0";
	}

	/**
	 * 还原ssid
	 */
	public void restoreLoginState() {
		// The version check always runs, whether or not a login check follows.
		loadAppConfig(this);
		//判断是否已有unionid
		if (!CacheUtil.getBoolean(this, "isHavaUnionid", false)) {
			//获取账号信息
			String userName = CacheUtil.getString(SplashActivity.this, "userName", "");
			String loginSign = CacheUtil.getString(SplashActivity.this, "loginSign", "");
			String unUserName = UserSessionManager.getString(this, "userName", "");
			String unLoginSign = UserSessionManager.getString(this, "loginSign", "");
			// Credentials are moved from the old CacheUtil store to UserSessionManager only when
			// the session store has neither value and both old values are present; if the session
			// store has both, those win.
			if (StringHelper.isBlankOrNull(unUserName) && StringHelper.isBlankOrNull(unLoginSign) && (!StringHelper.isBlankOrNull(userName) && !StringHelper.isBlankOrNull(loginSign))) {
				// 旧版本用户账号和密码能用的场合,转移过来
				UserSessionManager.saveString(this, "userName", userName);
				UserSessionManager.saveString(this, "loginSign", loginSign);
			} else if ((!StringHelper.isBlankOrNull(unUserName) && !StringHelper.isBlankOrNull(unLoginSign))) {
				// 新版本用户账号和密码能用的场合
				userName = unUserName;
				loginSign = unLoginSign;
			}
			// With both values present, the flow goes to the unionid check and returns;
			// checkLoginState and preloadData are not called on this path.
			if (!"".equals(userName) && !"".equals(loginSign)) {
				loginWithUsername(userName);
				return;
			}
		}
		checkLoginState(this);
		//执行进入首页前接口请求
		preloadData();
	}

	private void preloadData() {
		// Preloads join options and app config; the config reply goes to SplashConfigCallback.
		JoinOptionListRequest joinOptions = new JoinOptionListRequest();
		joinOptions.fetchJoinOptions();
		AppConfigService appConfigRequest = new AppConfigService();
		appConfigRequest.requestAppConfig(new SplashConfigCallback(this));
	}

	public static void loadAppConfig(final Context loadContext) {
		VersionUpdateService appConfigRequest = new VersionUpdateService();
		// Static so it can be called with any Context; the result goes to VersionCheckCallback.
		appConfigRequest.checkVersion(new VersionCheckCallback(loadContext));
	}

	@Override
	protected void onDestroy() {
		try {
			// The background services are started while the activity is being destroyed; a failure
			// to start them is ignored.
			startService(new Intent(this, GradeService.class));
			startService(new Intent(this, PushService.class));
		} catch (Exception ex) {
			// 异常丢弃
		}
		// Drops every pending step, including delayed timer-end and go-home messages, so none runs
		// after destruction.
		handler.removeCallbacksAndMessages(null);
		tickCount = 1;
		if (imageReceiver != null) {
			// Pairs with registerReceiver in onCreate.
			unregisterReceiver(imageReceiver);
		}
		super.onDestroy();
	}


	/**
	 * 检查unionid
	 */
	private void loginWithUsername(String userName) {
		UnionIdCheckService unionidrequest = new UnionIdCheckService();
		// The reply goes to UnionidCallback along with this activity.
		unionidrequest.checkUnionId(userName, new UnionidCallback(this));
	}

	/**
	 * 了解从缓存中是否存有用户登录返回的值，是否自动登录
	 */
	public void checkLoginState(Context context) {
		// Stored credentials with autoLogin set start a network login. In every other case the
		// login step counts as done at once, and navigation follows right away if the timer end
		// has already arrived.
		boolean isLogin = UserSessionManager.getBoolean(context, "autoLogin", false);
		if (isLogin) {
			// 获取存于session中的用户登录账号
			String userId = UserSessionManager.getString(SplashActivity.this, "userName", "");
			String loginSign = UserSessionManager.getString(SplashActivity.this, "loginSign", "");
			// An autoLogin flag with a missing user name or sign is treated as a broken session;
			// it is logged out instead of tried.
			if (HudongbaUtils.isNullOrEmpty(userId) || HudongbaUtils.isNullOrEmpty(loginSign)) {
				UserSessionManager.logout(this);
				autoLoginEnabled = false;
				loginChecked = true;
				if (timerFinished) {
					navigateNext();
				}
			} else {
				loginWithCredentials(userId, loginSign);
			}
		} else {
			autoLoginEnabled = false;
			loginChecked = true;
			if (timerFinished) {
				navigateNext();
			}
		}
	}

	/**
	 * 用存于手机的用户账号，密码进行用户登录
	 */
	private void loginWithCredentials(String userId, String loginSign) {
		DurationLoginService loginService = new DurationLoginService();
		// The login gets 3000 ms; LoginCallback receives the outcome.
		loginService.setTimeOut(3000);
		loginService.requestLogin(userId, loginSign, new LoginCallback(this));
	}

	/**
	 * 根据是否首次启动及机型决定进入引导页或首页
	 */
	final void navigateNext() {
		/** 是否第一次进app */
		boolean isFirstInApp = CacheUtil.getBoolean(SplashActivity.this, "isFirstInAPP", true);
		/** 历史版本 */
		String historyVersion = CacheUtil.getString(this, "historyVersion", "0");
		/** 当前版本 */
		String nowVersion = HudongbaUtils.getVersionName(this);

		// 新版本第一次启动
		if (!"0".equals(historyVersion) && HudongbaUtils.compareVersionNames(nowVersion, historyVersion) > 0) {
			//重新计算启动app的次数
			CacheUtil.putInt(this, "start_count", 0);
			// A newer version than the stored one (the stored value not being "0") resets the
			// launch count and the stored dialog flag.
			SharedPrefsUtils.putBoolean2(this, "SPNewUtil.isShow.AlertDialogActivtiy", false);
		}

		// 判断型号是否能显示引导页
		String deviceStateString = SharedPrefsUtils.getString(MainApplication.appContext, "SPNewUtil.deviceStateNew", "");
		// The guide screen is shown only on a first launch and only when the screen is at least
		// 400 px wide. When a device-state mark is stored, it must also equal "0".
		if ("".equals(deviceStateString)) {// 没有机型标记数据
			if (isFirstInApp) {
				if (!isSmallScreen()) {
					handler.sendEmptyMessageDelayed(msgGoGuide, 0);
				} else {
					handler.sendEmptyMessageDelayed(msgGoHome, 0);
				}
			} else {
				handler.sendEmptyMessageDelayed(msgGoHome, 0);
			}

		} else {
			// 至少有缓存数据,小手机设备不显示引导页
			if (isFirstInApp) {
				if (!isSmallScreen() && "0".equals(deviceStateString)) {
					handler.sendEmptyMessageDelayed(msgGoGuide, 0);
				} else {
					handler.sendEmptyMessageDelayed(msgGoHome, 0);
				}

			} else {
				// 显示首页
				handler.sendEmptyMessageDelayed(msgGoHome, 0);
			}
		}
	}

	/**
	 * 进入首页
	 */
	private void goHome() {
		// Guards against a second start of the main screen when several timer-end messages lead
		// here.
		if (navigated) {
			return;
		}
		navigated = true;
		// 开启主页标签界面
		CacheUtil.putBoolean(this, "isFirstInAPP", false);
		CacheUtil.putString(this, "historyVersion", HudongbaUtils.getVersionName(this));
		Intent intent = new Intent(SplashActivity.this, TabMainActivity.class);
		// 添加来自通知栏的标记
		intent.putExtra("fromNotice", fromNotice);
		intent.putExtra("relogin", relogin);
		intent.putExtra("wechatLogin", wechatLogin);
		intent.putExtra("type", tabType);
		intent.putExtra("value", tabIndex);
		// Unlike jumpToMain, this path forwards typeValue and no open type.
		intent.putExtra("typeValue", typeValue);
		//B面传递进来的tab
		if (!HudongbaUtils.isNullOrEmpty(tabSwitch)) {
			intent.putExtra("tab", tabSwitch);
		}
		startActivity(intent);
		finish();
	}

	/**
	 * 读取启动模块的开关跳转参数
	 */
	private void readSwitchIntent() {
		//获取首页跳转过来的值
		tabType = CacheUtil.getString(this, "tabtype_switch", "");
		// The type, index and tab values come from CacheUtil, not from the intent; only typeValue
		// is read from the launching intent.
		tabIndex = CacheUtil.getString(this, "tabindex_switch", "");
		tabSwitch = CacheUtil.getString(this, "tab_switch", "");

		Intent intent = getIntent();
		if (intent != null) {
			// typeValue stays "" unless the intent carries the extra.
			if (intent.hasExtra("typeValue")) {
				typeValue = intent.getStringExtra("typeValue");
			}
		}
	}

	/**
	 * 显示引导页
	 */
	private void goGuide() {
		// Unlike goHome, this path does not check or set navigated.
		startActivity(new Intent(SplashActivity.this, GuideActivity.class));
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	/** 读取安装提交标记 */
	private void checkInstallCommit() {
		String historyVersion = CacheUtil.getString(SplashActivity.this, "historyVersion", "0");
		String nowVersion = HudongbaUtils.getVersionName(SplashActivity.this);
		// Uses plain string ordering of the version names, not compareVersionNames. It holds on a
		// fresh install (stored "0") or when the current name does not sort after the stored one.
		if ("0".equals(historyVersion) || nowVersion.compareTo(historyVersion) <= 0) {
			CacheUtil.getBoolean(this, "commitInstall", false);
		}
	}

	/**
	 * 整个首页前，请求同步操作
	 */
	private void runStartupTasks() {
		new SplashLoader(getApplicationContext()).start();
	}

	private void downloadRichEditor() {
		String dbVersion = CacheUtil.getString(this, "rich_version", "");
		String version = CopywriterConfig.getCopywriter("android_rich_download_version");
		String zipUrl = CopywriterConfig.getCopywriter("android_rich_download_url");
		// The download is skipped only when the editor resources are ready and either the stored
		// version already matches or no download URL is configured.
		if (TextUtils.equals(version, dbVersion) || HudongbaUtils.isNullOrEmpty(zipUrl)) {
			if (RichEditor.isResourceReady()) {
				return;
			}
		}

		// Unzips in the background into appFilesDir. The version is saved only when the callback
		// runs, so an interrupted run is tried again on the next launch.
		ZipUtils.unzipInBackground(AppConfig.editorDir + ".zip", zipUrl, AppConfig.appFilesDir, r -> saveRichVersion(version, r));
	}

	private void saveRichVersion(String version, String result) {
		// The unzip result string is not checked; any callback records the version.
		CacheUtil.putString(this, "rich_version", version);
	}

	/** 安排计时结束消息，有剩余时间则延时发送 */
	private void scheduleAdTimeout(long remainingTime) {
		// Posts timer end, delayed when the given time is positive and at once for zero or
		// negative values.
		if (remainingTime > 0) {
			handler.sendEmptyMessageDelayed(requestCode, remainingTime);
		} else {
			handler.sendEmptyMessage(requestCode);
		}
	}

	protected void clearUserSession() {
		UserSessionManager.logout(this);
	}

	/**
	 * 判断手机屏幕尺寸
	 */
	@SuppressWarnings("deprecation")
	private boolean isSmallScreen() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Uses raw pixel width with a fixed limit of 400; density is not taken into account.
		if (dm.widthPixels < 400.0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 服务器异常,网络异常处理
	 */
	public void showNetError(int resId, int length) {
		showToast(MainApplication.appContext.getResources().getString(resId), length);
	}

	/**
	 * 显示toast
	 */
	public void showToast(String message, int length) {
		// No toast is shown once the context is unusable.
		if (DialogUtils.isContextUnavailable((Context) this)) {
			return;
		}

		// One CustomToast is reused, so a new message replaces the text of the one on screen
		// instead of stacking another toast.
		if (loadingDialog == null) {
			loadingDialog = ToastFactory.makeText(this, message, length);
		} else {
			loadingDialog.setText(message);
			loadingDialog.setDuration(length);
		}
		loadingDialog.show();
	}

	/** 隐藏toast */
	public void dismissToast() {
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
	}

	@Override
	public void onBackPressed() {
		dismissToast();
		super.onBackPressed();
	}

	public void requestIp(String url) {
		// retryCount is raised before the request, so the first call sets it to 1 and a parse
		// failure then tries configUrls[1].
		retryCount++;
		OkHttpClient okHttpClient= new OkHttpClient();
		// Connection attempts are cut off after 1500 ms so a slow config host does not hold up
		// launch for long.
		OkHttpClient newOkhttp = okHttpClient.newBuilder()
				//设置连接超时时间
				.connectTimeout(1500, TimeUnit.MILLISECONDS)
				.build();
		// Tagged with this activity so OkGo can cancel by tag; the body goes to DnsSwitchCallback.
		OkGo.<String>get(url).tag(this).client(newOkhttp)
				.execute(new DnsSwitchCallback(this));
	}

	public void applyIpConfig(String resultString) {
		try {
			// Replaces the global ApiConfig hosts. The statistics and API base paths are built by
			// appending fixed suffixes to the parsed URLs.
			IpEntity result = new Gson().fromJson(resultString, IpEntity.class);
			ApiConfig.webRealm = result.appUrl;
			ApiConfig.ajaxRealm = result.apiUrl;
			ApiConfig.wwwRealm = result.htmlUrl;
			ApiConfig.uniqueIdPlaceholder = result.biUrl + "/v1/statistics/";
			ApiConfig.webApiUrl = result.appUrl + "/app/api";
			ApiConfig.apiBaseUrl = result.apiUrl + "/app/api:";
		} catch (Exception e) {
			// A bad or unparsable body triggers the next config URL, until retryCount reaches the
			// number of URLs.
			if (retryCount < ApiConfig.configUrls.length) {
				requestIp(ApiConfig.configUrls[retryCount] + HudongbaUtils.nowDateSlash());
			}
		}
	}

	@Override
	public Resources getResources() {
		try {
			// Each call resets the configuration to defaults, so for example fontScale returns to
			// 1 and text sizes ignore the system font setting. If the reset throws, the plain
			// resources are returned.
			Resources res = super.getResources();
			Configuration config = new Configuration();
			config.setToDefaults();
			res.updateConfiguration(config, res.getDisplayMetrics());
			return res;
		} catch (Exception ex) {
			ex.printStackTrace();
			return super.getResources();
		}
	}

	/**
	 * 广播接收者，用来判断用户是否加载了图片
	 */
	class SplashImageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// getAction is compared with equals, so a broadcast with no action would throw here.
			String action = intent.getAction();
			if (action.equals("com.belnevex.hudongba.splashactivity_loadimage.success")) {// 广告加载成功
				// Either outcome sets adLoaded, which turns the 3000 ms timeout into a no-op.
				adLoaded = true;
				// Only shows the ad if the timeout has not already run the ad path.
				if (waitingForAd) {
					// 显示广告
					showSplashAd(true);
				}
			} else if (action.equals("com.belnevex.hudongba.splashactivity_loadimage.failed")) {// 广告加载失败
				adLoaded = true;
				// Time since launchTime in onCreate; it is used to keep the splash up for at least
				// 600 ms.
				long loadTime = System.currentTimeMillis() - launchTime;
				// 延时显示最小时长
				if (minSplashMillis > loadTime) {
					// A failure 200 ms after launch is handled after 400 more ms; after 600 ms it
					// is handled at once.
					handler.sendEmptyMessageDelayed(msgAdFailed, minSplashMillis - loadTime);
				} else {
					handler.sendEmptyMessage(msgAdFailed);
				}
			}

		}
	}

}
