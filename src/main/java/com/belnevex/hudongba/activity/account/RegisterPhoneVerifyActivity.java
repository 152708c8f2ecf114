/*
 * Second step of phone registration: it shows a countdown hint for the phone number passed in,
 * lets the user ask for another code, and checks the typed code locally before sending it with the
 * phone number to the verify API. The same screen also starts QQ and Weibo authorisation and
 * listens for a WeChat auth broadcast. Results from the SDKs come back through onActivityResult.
 * loginWithQq, loginWithThirdParty and bindThirdParty send the credentials to the server, each
 * through its own callback object that holds this activity. A successful login goes through
 * handleLoginResult, which stores the session in AppConfig and preferences, starts the background
 * service, and then either opens the main tabs or finishes every activity in the shared
 * MainApplication.activities list. The activity adds itself to that list in onCreate and removes
 * itself in onDestroy, which also releases the receiver and the countdown timer.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.ClientRegisterService;
import app.api.service.PhoneVerifyApi;
import app.api.service.QqLoginApi;
import app.api.service.SendVerifyCodeApi;
import app.api.service.ThirdPartyBindApi;
import app.api.service.ThirdPartyLoginApi;
import app.api.service.result.entity.ResultLoginEntity;

import com.analytics.agent.Analytics;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.BaseActivity;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.service.HuDongBaService;
import com.belnevex.hudongba.share.QqShareHelper;
import com.belnevex.hudongba.share.ShareHelper;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.NetworkUtils;
import com.belnevex.hudongba.utils.PrefUtils2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证码界面
 *
 */
public class RegisterPhoneVerifyActivity extends BaseActivity implements OnClickListener{
	
	
	/**
	 * 1------------------------------------------------fields
	 */
	
	//验证码正则表达式
	public final String verifyCodeRegex = "^\\d{5}$";
	//请求和响应的状态码
	protected final int requestCodeTitle = 10011;
	protected final int requestCodeLogin = 10010;
	protected final int requestCodeBind = 10012;
	protected final int errorCodeNoNetwork = 10016;
	protected final int errorCodeSendFailed = 10017;
	protected final int errorCodeVerifyFailed = 10013;
	protected final int errorCodeLoginFailed = 10014;
	protected final int errorCodeBindFailed = 10015;
	
	//微信授权广播接收者
	private WechatAuthReceiver wechatAuthReceiver;
	
	//QQ登录授权
	private QqShareHelper tencentAuthHelper;
	/**
	 * Kept as a field rather than a local so that onActivityResult can forward results to it and
	 * requestQqUserInfo can reuse it; it stays null until startQqLogin runs.
	 */
	com.tencent.tauth.Tencent tencentAuth;

	//sina登陆授权
	com.sina.weibo.sdk.auth.Oauth2AccessToken sinaAuthHelper;
	/**
	 * Non-null only after startWeiboLogin; onActivityResult forwards the SSO result through it.
	 */
	private com.sina.weibo.sdk.auth.sso.SsoHandler sinaAuth;
	
	//第三方登录与绑定信息
	String bindUserType = "";String bindOpenId = "";String bindNickname = "";String bindAccessToken = "";String bindHeadUrl = "";String bindRefreshToken = "";String bindUnionId = "";String bindPhoneNum = "";String qqOpenId = "";String qqAccessToken = "";String qqExpiresIn = "";String weiboUid = "";String weiboNickname = "";
	
	//页面控件
	private TextView countdownText;//倒计时文本
	private EditText verifyCodeInput;//验证码输入框
	Button getCodeButton;//获取验证码按钮
	private Button submitButton;//提交按钮
	
	//传递过来的页面跳转信息
	private String phoneNum;//手机号码
	//将要传递的页面跳转信息
	private String verifyCode;//验证码
	/**
	 * Read from the "root" extra and passed on unchanged to the set-password screen and to the
	 * login-success broadcast.
	 */
	private String rootAction;//来源
	private boolean isError;//为真时登录后直接跳转到首页发布页
	
	//显示信息和状态
	private Timer countdownTimer;
	private TimerTask countdownTask;
	/**
	 * Starts at 60; startCountdown does not reset it itself.
	 */
	int countdownSeconds = 60;
	
	//handler
	Handler mainHandler = new VerifyHandler(this);
	
	protected String titleText;
	String authUserType;String authOpenId;String authAccessToken;String authRefreshToken;String authNickname;String authHeadUrl;String authUnionId;

	/**
	 * 2------------------------------------------------callbacks
	 */
	//点击事件
	@Override
	public void onClick(View v) {
		// Dispatches by view id; the submit button hides the soft keyboard before the code is
		// validated and sent.
		switch (v.getId()) {
			case R.id.ll_title:
				finishWithAnimation();
				break;
			case R.id.iv_title_wechat:
				// The share helper is fetched and initialised with this activity on every click,
				// before share() is called.
				ShareHelper shareHelper = ShareHelper.getInstance();
				shareHelper.init(this);
				shareHelper.share();
				break;
			case R.id.fl_login_qq:
				// 启动QQ登录
				startQqLogin();
				break;
			case R.id.fl_login_tsina:
				// 启动微博登录
				startWeiboLogin();
				break;
			case R.id.btn_get_code:
				// 请求发送验证码
				requestVerifyCode();
				break;
			case R.id.btn_submit:
				// 关闭键盘
				hideKeyboard();
				// 提交验证码
				submitVerifyCode();
				break;
			default:
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//初始化页面
		setContentView(R.layout.layout_register_phone_verify);
		
		//添加到当前活动activity集合
		if(!MainApplication.activities.contains(this)){
			MainApplication.activities.add(this);
		}
		
		//获取传递过来的参数
		Intent intent = getIntent();
		// If the extra is missing, phoneNum is null; String.format then writes "null" into the
		// hint, and the null is passed as is to the send and verify APIs.
		phoneNum = intent.getStringExtra("phoneNum");
		rootAction = intent.getStringExtra("root");
		isError = intent.getBooleanExtra("isError", false);		
		
		//初始化页面控件
		initViews();		
		
		//启动注册广播接收者：微信登录
		IntentFilter intentFilter = new IntentFilter();
		// Registered here and unregistered in onDestroy; the two calls must stay paired, because
		// unregisterReceiver throws for a receiver that is not registered.
		intentFilter.addAction("com.belnevex.hudongba.wechat.auth");
		wechatAuthReceiver = new WechatAuthReceiver(this);
		this.registerReceiver(wechatAuthReceiver, intentFilter);
		
		//界面过度动画
		overridePendingTransition(R.anim.in_right, R.anim.out_left);
	}
	@Override
	protected void onDestroy() {
		// Stopping the countdown cancels the Timer's background thread, so the task stops ticking
		// once the activity is gone.
		super.onDestroy();
		
		//注销广播接收者
		this.unregisterReceiver(wechatAuthReceiver);
		//结束倒计时
		stopCountdown();
		
		//从现活动activity中移除该类
		if(MainApplication.activities.contains(this)){
			MainApplication.activities.remove(this);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes with the reverse slide animation, and the event is still handed to the
		// superclass afterwards.
		case KeyEvent.KEYCODE_BACK:
			finishWithAnimation();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onPause() {
		super.onPause(); 
		// Paired with Analytics.onResume below so the analytics agent sees each visible period of
		// this screen.
		Analytics.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}
	
	/**
	 * 3------------------------------------------------view
	 */
	
	//初始化页面控件
	private void initViews(){
		
		//--------------------------------------页面布局处理
		//标题
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(R.string.set_your_psw);
		//返回
		LinearLayout layoutBack = (LinearLayout) findViewById(R.id.ll_title);
		layoutBack.setVisibility(View.VISIBLE);
		TextView back = (TextView) findViewById(R.id.tv_back);
		back.setText(R.string.back);
		Button right = (Button) findViewById(R.id.btn_title_right);
		right.setVisibility(View.GONE);
		
		//获取页面各控件对象
		countdownText = (TextView) findViewById(R.id.tv_countdown);
		verifyCodeInput = (EditText) findViewById(R.id.et_code);
		getCodeButton = (Button) findViewById(R.id.btn_get_code);
		submitButton = (Button) findViewById(R.id.btn_submit);
		
		//倒计时文字提示
		countdownText.setText(String.format(getResources().getString(R.string.phone_verify_tip), phoneNum));
		//启动倒计时
		startCountdown();
		
		//--------------------------------------绑定页面控件的监听事件
		//绑定微信事件监听
		findViewById(R.id.iv_title_wechat).setOnClickListener(this);
		//绑定QQ事件监听
		findViewById(R.id.fl_login_qq).setOnClickListener(this);
		//绑定微博事件监听
		findViewById(R.id.fl_login_tsina).setOnClickListener(this);
		//返回
		layoutBack.setOnClickListener(this);
		//绑定获取验证码事件监听
		getCodeButton.setOnClickListener(this);
		//绑定提交事件监听
		submitButton.setOnClickListener(this);
	}
	
	/**
	 * 4------------------------------------------------functions
	 */
	
	//隐藏键盘
	private void hideKeyboard(){
		// Uses the input field's window token, so initViews must have run before this is called.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(verifyCodeInput.getWindowToken(), 0);
	}
	
	//结束当前页面
	private void finishWithAnimation(){
		// The exit transition is set right after finish() so it replaces the default one;
		// in_left/out_right mirror the in_right/out_left used on entry.
		finish();
		overridePendingTransition(R.anim.in_left, R.anim.out_right);
	}
	
	//跳转到设置密码页面
	protected void initSessionAndShare() {
		// Opens the set-password step with the phone number, the code that passed
		// submitVerifyCode, and the root and isError values passed through unchanged; this screen
		// stays open underneath.
		Intent intent = new Intent(this, RegisterPhoneSetPswActivity.class);
		intent.putExtra("phoneNum", phoneNum);
		intent.putExtra("verifyCode", verifyCode);
		intent.putExtra("root", rootAction);
		intent.putExtra("isError", isError);
		startActivity(intent);
	}
	
	//向服务器请求验证码
	private void requestVerifyCode(){
		//网络状态
		if (!NetworkUtils.isNetworkAvailable(this)) {
			// Offline: shows a toast and sends nothing.
			showToast(R.string.netstate_null, Toast.LENGTH_SHORT);
			return;
		}
		
		//向服务器请求验证码
		SendVerifyCodeApi api = new SendVerifyCodeApi();
		// The reply is handled by SendCodeCallback, which is given this activity.
		api.send("0", "", phoneNum, new SendCodeCallback(this));
	}
	
	//提交获取到的验证码
	private void submitVerifyCode(){
		//验证码不能为空
		verifyCode = verifyCodeInput.getText().toString().trim();
		// The text is trimmed first, so input made only of spaces counts as empty; verifyCode is
		// stored even when the input is then rejected.
		if ("".equals(verifyCode)) {
			showToast(R.string.verify_code_empty_tip, Toast.LENGTH_SHORT);
			return;
		}
		//判断验证码格式是否正确
		if (!verifyCode.matches(verifyCodeRegex)) {
			// The pattern is anchored at both ends and needs exactly five digits: "12345" passes,
			// while "1234" and "123456" show the format hint.
			showToast(R.string.verify_code_format_hint, Toast.LENGTH_SHORT);
			return;
		}
		//提交验证码
		submitPhoneVerify(phoneNum, verifyCode);
	}
	
	//提交获取到的验证码功能函数（真实操作）
	private void submitPhoneVerify(String phone, String code) {
		//设置手机验证，验证成功后才可操作
		PhoneVerifyApi api = new PhoneVerifyApi();
		// Sends the current user id from AppConfig together with the phone and code;
		// PhoneVerifyCallback handles the outcome.
		api.verify("0", AppConfig.getUserId(),phone, code,new PhoneVerifyCallback(this));
	}
	
	/**
	 * 5------------------------------------------------sub activity
	 */
	
	/**
	 * 启动QQ登录
	 */
	private void startQqLogin() {
		// A new helper and Tencent instance are created on every tap, and any earlier session is
		// logged out before the new login starts.
		tencentAuthHelper = new QqShareHelper();
		tencentAuth = tencentAuthHelper.getTencent(this);
		tencentAuth.logout(this);
		tencentAuth.login(this, "get_user_info,get_simple_userinfo,get_user_profile,add_share,add_topic,,set_user_face", new QqAuthListener(this));
	}
	
	/**
	 * 获取QQ用户信息
	 */
	final void requestQqUserInfo() {
		// Needs tencentAuth to have been set by startQqLogin; the response goes to
		// QqUserInfoCallback.
		tencentAuth.requestAsync("user/get_simple_userinfo", null, "GET", new QqUserInfoCallback(this, "get_simple_userinfo", false), null);
	}
	
	/**
	 * 启动新浪微博授权
	 */
	private void startWeiboLogin() {
		// Built from an app key, a redirect URL and a comma-separated scope list; the SSO handler
		// is kept in a field so onActivityResult can deliver the authorisation result.
		com.sina.weibo.sdk.auth.AuthInfo sinaAuthInfo = new com.sina.weibo.sdk.auth.AuthInfo(
				this,
				"YOUR_WEIBO_APP_KEY",
				"http://app.example/",
				"email,direct_messages_read,direct_messages_write,"
						+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
						+ "follow_app_official_microblog," + "invitation_write");
		sinaAuth = new com.sina.weibo.sdk.auth.sso.SsoHandler(this, sinaAuthInfo);
		sinaAuth.authorize(new WeiboAuthCallback(this), null);
	}
	
	//启动获取个人信息
	private void loadUserProfile() {
		ClientRegisterService api = new ClientRegisterService();
		// Passes AppConfig.getUserId() and the static AppConfig.userId field together with "2"; it
		// is called only from handleLoginResult, after the new uid has been stored.
		api.register(AppConfig.getUserId(), AppConfig.userId, "2", new ProfileCallback(this));
	}
	
	/**
	 * 7------------------------------------------------login
	 */
	
	//处理登录结果，跳转页面
	private void handleLoginResult(String loginResult,ResultLoginEntity loginEntity,int loginState) {
		// The session is stored first, so the service started below reads the new uid, secret and
		// login flag back from AppConfig.
		AppConfig.setUserLogin(this, true);
		AppConfig.privateSecret = loginEntity.privateSecret;
		AppConfig.setUserId(this, loginEntity.uid);
		AppConfig.setUserState(this, loginEntity.userState);
		AppConfig.setUserName(this, loginEntity.userNick);
		AppConfig.cookieId = loginEntity.cookieId;
		AppConfig.cookieSign = loginEntity.cookieSign;
		PrefUtils2.put(this, "autoLogin", true);
		PrefUtils2.put(this, "userName", loginEntity.uid);
		// loginState chooses what is saved as loginSign: 0 derives a signature from the uid and
		// the raw login response, 1 to 3 store the server token, and any other value leaves the
		// previous loginSign as it was.
		if (0 == loginState) {
			String sign = app.api.util.SignUtil.makeLoginSign(loginEntity.uid, loginResult);
			PrefUtils2.put(this, "loginSign", sign);
		} else if (1 == loginState) {
			PrefUtils2.put(this, "loginSign", loginEntity.token);
		} else if (2 == loginState) {
			PrefUtils2.put(this, "loginSign", loginEntity.token);
		} else if (3 == loginState) {
			PrefUtils2.put(this, "loginSign", loginEntity.token);
		}
		Intent serviceIntent = new Intent(this, HuDongBaService.class);
		serviceIntent.putExtra("uid", AppConfig.getUserId());
		serviceIntent.putExtra("secret", AppConfig.privateSecret);
		serviceIntent.putExtra("isLogin", AppConfig.isUserLogin());
		serviceIntent.putExtra("startTime", 10L);
		startService(serviceIntent);

		// isError chooses the exit. When true, it opens the main tabs on the post tab and finishes
		// only this screen. When false, it broadcasts the login success with the root value, loads
		// the profile and finishes every tracked activity.
		if(isError){
			//跳转到首页发布页
			Intent goPostIntent = new Intent(this, TabMainActivity.class);
			goPostIntent.putExtra("change_tab", "post_tab");
			startActivity(goPostIntent);
			this.finish();
		}else{
			//发送注册登陆成功广播
			Intent intent = new Intent("com.belnevex.hudongba.login.success");
			intent.putExtra("root", rootAction);
			sendBroadcast(intent);
			loadUserProfile();
			// finish() only schedules destruction, so each activity's onDestroy removal from this
			// list happens after the loop has ended.
			for(Activity activity : MainApplication.activities){
				activity.finish();
			}
			finish();
			overridePendingTransition(R.anim.no_anim, R.anim.out_bottom);
		}
	}

	// QQ登录
	public void loginWithQq(String openid, String accessToken, String expiresIn, String scope) {
		// Rejects the login when offline or when openid is an empty string; otherwise
		// QqLoginCallback receives the server reply.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showToast(R.string.netstate_null, Toast.LENGTH_SHORT);
			return;
		}

		if ("".equals(openid)) {
			showToast("无法进行QQ授权登录", Toast.LENGTH_SHORT);
			return;
		}

		QqLoginApi api = new QqLoginApi();
		api.login(openid, accessToken, expiresIn, scope, new QqLoginCallback(this));
	}

	//第三方（微信或者新浪微博）登陆
	protected void loginWithThirdParty(String userType, String openid, String accessToken, String refreshToken, String nickname, String head, String unionId) {
		// Unlike loginWithQq, there is no network or empty-id check here; the reply goes to
		// ThirdPartyLoginCallback.
		ThirdPartyLoginApi api = new ThirdPartyLoginApi();
		api.login(userType, openid, accessToken, refreshToken, nickname, head, unionId, new ThirdPartyLoginCallback(this));
	}

	/**
	 * 第三方账号绑定操作
	 */
	protected void bindThirdParty(String userType, String openid, String nickname, String accessToken, String avatarUrl, String refreshToken, String unionId, String phoneNum) {
		ThirdPartyBindApi api = new ThirdPartyBindApi();
		// Sends the third-party identity along with the phone number and an empty trailing
		// argument; BindCallback handles the reply.
		api.bind(userType, openid, nickname, accessToken, avatarUrl, refreshToken, unionId, phoneNum, "", new BindCallback(this));
	}
	
	// 启动倒计时
	final void startCountdown() {
		// Any running timer and task are cancelled first, so repeated calls never leave two tasks
		// ticking; a cancelled Timer or TimerTask cannot be scheduled again, so fresh instances
		// are created.
		if (countdownTimer != null){
			countdownTimer.cancel();
			countdownTimer = null;
		}
		if (countdownTask != null){
			countdownTask.cancel();
			countdownTask = null;
		}

		countdownTimer = new Timer();
		countdownTask = new CountdownTask2(this);
		// The first tick comes after 1000 ms and then every 1000 ms, on the Timer's background
		// thread rather than the UI thread.
		countdownTimer.schedule(countdownTask, 1000, 1000);
	}
	
	// 结束倒计时
	final void stopCountdown() {
		// The null checks make repeated calls harmless, for example from onDestroy after an
		// earlier stop.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}

		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
	}
	
	
	/**
	 * sina
	 */
	
	//获取并更新新浪微博个人信息
	private void loadWeiboUserInfo(String url) {
		new WeiboUserTask(this).execute(url);
	}
	//获取新浪微博个人信息
	final void fetchWeiboUser(String uid, String token) {
		// The uid and token are appended straight into the users/show query, and the fetch runs in
		// the background through WeiboUserTask.
		String url = "https://api.weibo.com/2/users/show.json?uid=" + uid + "&access_token=" + token;
		loadWeiboUserInfo(url);
	}
	//后台异步加载网址内容
	final void fetchUrlAsync(String url) {
		// Runs the load on a UrlLoadTask that is given this activity.
		new UrlLoadTask(this).execute(url);
	}
	
	/**
	 * 授权登录回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each SDK gets the result only if its login was started, because both fields stay null
		// until then.
		if (tencentAuth != null) {
			tencentAuth.onActivityResult(requestCode, resultCode, data);
		}
		if (sinaAuth != null) {
			sinaAuth.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
