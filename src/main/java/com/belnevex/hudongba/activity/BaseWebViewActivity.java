/*
 * Gives web-view screens the same sharing, toast and loading-dialog helpers as the tab base, and
 * adds Umeng event counting before each share and copy, a translucent red-tinted status bar,
 * keyboard control, logout, navigation back to the manage tab and emoji rendering in text fields.
 * The share methods create the Weibo and QQ SDK objects on demand and keep them in fields, which
 * onActivityResult and onNewIntent later use to hand client results back. Logout clears the stored
 * login state in AppConfig and PrefUtils2 and then either opens the WeChat login screen or
 * reinitializes the local stores. Emoji text is built by scanning a string one char at a time and
 * swapping matched chars for scaled image spans.
 */
package com.belnevex.hudongba.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.db.CollectStore;
import com.belnevex.hudongba.db.DraftStore;
import com.belnevex.hudongba.db.HistoryStore;
import com.belnevex.hudongba.db.MessageStore;
import com.belnevex.hudongba.db.UserStore;
import com.belnevex.hudongba.share.QqShareHelper;
import com.belnevex.hudongba.share.ShareHelper;
import com.belnevex.hudongba.util.AccountHelper;
import com.belnevex.hudongba.util.AppConfig;
import com.belnevex.hudongba.util.PrefUtils2;
import com.belnevex.hudongba.util.StatusBarHelper;
import com.belnevex.hudongba.view.CustomLoadingDialog;

import java.util.List;

public class BaseWebViewActivity extends Activity implements com.sina.weibo.sdk.api.share.IWeiboHandler.Response {

	/** 微信分享Helper */
	private ShareHelper shareHelper;

	/** Toast提示 */
	private Toast toast;

	/** 加载弹层 */
	private CustomLoadingDialog loadingDialog;

	/** 新浪微博指定标识 */
	com.sina.weibo.sdk.auth.Oauth2AccessToken weiboAuthHelper;

	com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboShareApi;

	String shareUrl;

	String shareTitle;
	String shareContent;
	String shareImage;
	
	protected final int requestCode = 6006;

	/** QQ分享API */
	private com.tencent.tauth.Tencent tencentAuth;

	private QqShareHelper qqShareHelper;

	private com.sina.weibo.sdk.auth.AuthInfo weiboAuthInfo;

	private com.sina.weibo.sdk.auth.sso.SsoHandler weiboSsoHandler;
	
	Handler handler = new WebViewShareHandler(this);
	
	protected final String jsBridgeName = "HudongbaJsBridge";
	
	/**
	 * 使用StringBuilder连接两个字符串
	 */
	public String concat(String str1, String str2) {
		// StringBuilder.append turns a null argument into the text "null", so a null input does
		// not throw.
		StringBuilder sb = new StringBuilder();
		sb.append(str1).append(str2);
		return sb.toString();
	}

	/**
	 * 取消加载弹层
	 */
	public void dismissLoading() {
		// Does nothing when the dialog was never built or is already hidden, so callers need no
		// checks.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 设置Toast提示
	 * 
	 * @param resText
	 *            资源文件
	 * @param duration
	 *            时间
	 */
	public void showToast(int resText, int duration) {
		// One Toast is created and then reused: later calls replace its text and duration instead
		// of queueing new toasts.
		if (toast == null) {
			toast = Toast.makeText(this, resText, duration);
		} else {
			toast.setText(resText);
			toast.setDuration(duration);
		}
		toast.show();
	}

	/**
	 * 显示toast提示
	 */
	public void showToast(String message, int showTime) {
		// Shares the same toast field as the resource-id overload, so either one replaces the
		// other's message.
		if (toast == null) {
			toast = Toast.makeText(this, message, showTime);
		} else {
			toast.setText(message);
			toast.setDuration(showTime);
		}
		toast.show();
	}
	
	
	/**
	 * 显示软键盘
	 * @param et
	 */
	public void showKeyboard(EditText et) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 requests the keyboard without SHOW_IMPLICIT or SHOW_FORCED; et should hold focus
		// for the request to take effect.
		inputMethodManager.showSoftInput(et, 0);
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both SDK objects stay null until shareQq or shareWeibo has run; each non-null one
		// receives every result unfiltered.
		if (tencentAuth != null) {
			tencentAuth.onActivityResult(requestCode, resultCode, data);
		}
		if (weiboSsoHandler != null) {
			weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		cancelToast();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// FLAG_TRANSLUCENT_STATUS exists from API 19 on, so older devices skip it and only the
		// tint calls below run.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		// The status bar area is then tinted with R.color.red through StatusBarHelper.
		StatusBarHelper statusBarHelper = new StatusBarHelper(this);
		statusBarHelper.setStatusBarTintEnabled(true);
		statusBarHelper.setStatusBarTintResource(R.color.red);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes with the reverse slide (left_in, right_out).
			finishWithAnimation();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 从微博客户端返回时，接收微博客户端返回的数据
		if (weiboShareApi != null) {
			// Replies from the Weibo client arrive as a new intent and are passed to onResponse
			// through the share API created in shareWeibo.
			weiboShareApi.handleWeiboResponse(intent, this);
		}
	}
	

	@Override
	protected void onStop() {
		super.onStop();
		// Unlike the tab base, the loading dialog is dismissed only here, not in onPause or
		// onDestroy.
		dismissLoading();
	}

	@Override
	public void onResponse(com.sina.weibo.sdk.api.share.BaseResponse response) {
		switch (response.errCode) {
		default:
			break;
		}
	}

	/**
	 * 取消Toast
	 */
	public void cancelToast() {
		if (toast != null)
			toast.cancel();
	}
	
	/**
	 * 分享到微博
	 */
	public void shareWeibo(String shareTitle, String shareContent, String shareUrl,
			String shareImage) {

		String shareUrlweibo = shareUrl;
		if (!shareUrl.contains("")) {

			if (shareUrl.contains("?")) {
				shareUrlweibo = shareUrl + "&hdb_from=AWeibo";
			} else {
				shareUrlweibo = shareUrl + "?hdb_from=AWeibo";
			}
		}
		
		// The share_sina event is counted before any auth or share work, so it is logged even if
		// the share later fails or is cancelled.
		com.umeng.analytics.MobclickAgent.onEvent(this, "share_sina");

		weiboAuthInfo = new com.sina.weibo.sdk.auth.AuthInfo(this, "",
				"http://redirect.example/",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

		// 获取微博客户端相关接口的实例
		weiboShareApi = com.sina.weibo.sdk.api.share.WeiboShareSDK.createWeiboAPI(this, "");

		// A stored token that is still valid lets the share go out at once; otherwise SSO
		// authorization starts and the share details travel with the listener.
		weiboAuthHelper = AccountHelper.readAccessToken(this);

		if (weiboAuthHelper.isSessionValid()) {
			dismissLoading();
			shareViaWeibo(shareTitle, shareContent, shareUrlweibo, shareImage);
		} else {
			// Kept in a field so onActivityResult can pass the authorization result back through
			// authorizeCallBack.
			weiboSsoHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler(this, weiboAuthInfo);
			weiboSsoHandler.authorize(new WebViewWeiboAuthListener(this, shareTitle,
					shareContent, shareUrlweibo, shareImage));
		}
	}
	
	/**
	 * 分享到微博方法
	 */
	final void shareViaWeibo(String shareTitle, String shareContent,
			final String shareUrl, final String shareImage) {

		String shareUrlweibo = shareUrl;

		if (!shareUrl.contains("")) {

			if (shareUrl.contains("?")) {
				shareUrlweibo = shareUrl + "&hdb_from=AWeibo";
			} else {
				shareUrlweibo = shareUrl + "?hdb_from=AWeibo";
			}
		}

		// 检查微博客户端环境
		if (weiboShareApi.checkEnvironment(true)) {

			// registerApp runs only when checkEnvironment(true) reports a usable Weibo client; the
			// share task starts either way.
			weiboShareApi.registerApp();
		}

		// The upload runs on a new thread so it does not block the UI thread; the task receives
		// the title, URL and image.
		new Thread(new WebViewWeiboShareTask(this, shareTitle, shareUrlweibo,
				shareImage)).start();

	}

	/**
	 * 分享到微信朋友圈
	 * 
	 * @param shareTitle
	 *            主题
	 * @param shareContent
	 *            内容
	 * @param shareUrl
	 *            分享链接
	 * @param shareImage
	 *            分享图片
	 * @param tag
	 *            分享类型
	 */
	public void shareMoments(String shareTitle, String shareContent,
			String shareUrl, String shareImage, int tag) {

		if (!shareUrl.contains("")) {

			if (shareUrl.contains("?")) {
				shareUrl += "&hdb_from=AMoments";
			} else {
				shareUrl += "?hdb_from=AMoments";
			}
		}
		
		// Counts the share_timeline event before handing off to WeChat.
		com.umeng.analytics.MobclickAgent.onEvent(this,"share_timeline");

		// The ShareHelper singleton is fetched and registered with this activity once; whichever
		// WeChat share runs first does it.
		if (shareHelper == null) {
			shareHelper = ShareHelper.getInstance();
			shareHelper.register(this);
		}

		shareHelper.shareToMoments(this, shareTitle, shareContent, shareUrl, shareImage, tag);
	}

	/**
	 * 设置加载弹层
	 * 
	 * @param isShowMsg
	 *            是否显示提示文字
	 */
	public void showLoading(boolean isShowMsg) {
		// Skipped while the activity is finishing, since showing a dialog on a window being
		// removed can throw; the dialog is built once and reused.
		if (!isFinishing()) {
			if (loadingDialog == null) {
				loadingDialog = new CustomLoadingDialog(this);
			}
			loadingDialog.setShowMessage(isShowMsg);
			loadingDialog.show();
		}
	}

	/**
	 * 发送结束广播
	 */
	public void sendFinishBroadcast() {
		// Sent as an implicit broadcast, so any receiver registered for this action gets it.
		Intent intent = new Intent("com.belnevex.hudongba.public.finish");
		sendBroadcast(intent);
	}
	
	/**
	 * 隐藏软键盘
	 * 
	 * @param et
	 */
	protected void hideKeyboard(EditText et) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the field's window token, so et must be attached to a window when this is called.
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}
	
	public void copyToClipboard(String text){
		// Logs share_url, then copies the trimmed text; text must be non-null because trim() is
		// called on it.
		com.umeng.analytics.MobclickAgent.onEvent(BaseWebViewActivity.this,"share_url");
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);  
		clipboard.setText(text.trim());
		showToast("", 0);
	}
	
	
	/**
	 * 分享到QQ
	 * @param shareTitle 主题
	 * @param shareContent 内容
	 * @param shareUrl 分享链接
	 * @param shareImage 分享图片
	 */
	public void shareQq(String shareTitle, String shareContent,String shareUrl, String shareImage) {
		String shareUrlqq = shareUrl;
		if (!shareUrlqq.contains("")) {
			if (shareUrlqq.contains("?")) {
				shareUrlqq += "";
			} else {
				shareUrlqq += "";
			}
		}
		
		// Counts the share_qq event before the QQ helper is created.
		com.umeng.analytics.MobclickAgent.onEvent(this,"share_qq");
		
		// A new helper is made for each share, and its Tencent instance is stored so
		// onActivityResult can forward QQ's result to it.
		qqShareHelper = new QqShareHelper();
		tencentAuth = qqShareHelper.getTencent(this);
		qqShareHelper.share(this, shareTitle, shareContent, shareUrlqq,
				shareImage,
				new WebViewQqShareListener(this));
	}
	
	public void shareWechat(String shareTitle, String shareContent,
			String shareUrl, String shareImage, int tag) {

		if (!shareUrl.contains("")) {

			if (shareUrl.contains("?")) {
				shareUrl += "&hdb_from=AContacts";
			} else {
				shareUrl += "?hdb_from=AContacts";
			}
		}
		
		// Counts the share_wechat event before handing off to WeChat.
		com.umeng.analytics.MobclickAgent.onEvent(this,"share_wechat");

		// Same lazily registered helper as shareMoments, so it is registered only once per
		// activity.
		if (shareHelper == null) {
			shareHelper = ShareHelper.getInstance();
			shareHelper.register(this);
		}

		shareHelper.shareToFriends(this, shareTitle, shareContent, shareUrl, shareImage, tag);
	}
	
	/**
	 * 微信登录界面
	 */
	public void openWechatLogin(){
		Intent intent = new Intent(this, LoginByWechatActivity.class);
		this.startActivity(intent);
	}
	
	/**
	 * 发送短信
	 */
	public void sendSms(String smsContent) {
		// Logs share_sms, then opens the messaging app with no recipient and the body prefilled
		// through sms_body; startActivity throws if no app handles SENDTO.
		com.umeng.analytics.MobclickAgent.onEvent(this,"share_sms");
		Uri smsToUri = Uri.parse("smsto:");
		Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		// 输入短信内容
		mIntent.putExtra("sms_body", smsContent);
		startActivity(mIntent);
	}
	
	/**
	 * 获取分享标题
	 */
	public String getShareTitle(String tag){
		
		StringBuilder builder = new StringBuilder();
		
		// Each known tag picks one string resource; equals is called on the literal, so a null or
		// unknown tag falls through to the final branch without error.
		if ("vote".equals(tag)) {
			builder.append("").append(getString(R.string.publish_vote)).append("");
		} else if ("party".equals(tag)) {
			builder.append("").append(getString(R.string.activity_share_join)).append("");
		} else if ("article".equals(tag)) {
			builder.append("").append(getString(R.string.publish_article)).append("");
		} else if ("job".equals(tag)) {
			builder.append("").append(getString(R.string.publish_recruit_recruit)).append("");
		} else if ("recruit".equals(tag)) {
			builder.append("").append(getString(R.string.manage_my_publish_recruit)).append("");
		} else if ("welfare".equals(tag)) {
			builder.append("").append(getString(R.string.publish_recruit_welfare)).append("");
		} else {
			builder.append("");
		}
		
		return builder.toString();
	}
	
	/**
	 * 退出界面的动画
	 */
	public void finishWithAnimation() {
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	/**
	 * 返回到活动管理界面，清空其他 activity
	 */
	public void returnToManageTab() {
		// Every non-null activity in the application's shared list is finished, this one too if it
		// is listed, before the manage-tab broadcast goes out.
		List<Activity> activities = MainApplication.activityList;
		for (Activity activity : activities) {
			if (activity != null) {
				activity.finish();
			}

		}
		sendBroadcast(new Intent("com.belnevex.hudongba.manage.change_tab"));

		// TabMainActivity is started with change_tab=manage_tab and then this activity finishes,
		// leaving the tab screen in front.
		Intent manageIntent = new Intent(BaseWebViewActivity.this,
				TabMainActivity.class);
		manageIntent.putExtra("change_tab", "manage_tab");
		startActivity(manageIntent);
		finish();
	}

	/**
	 * 注销
	 */
	public void logout() {
		// 标记未登录
		AppConfig.setUserLogin(this, false);
		// The in-memory token and its saved copy are both cleared, so code reading either one sees
		// the user as logged out.
		AppConfig.userToken = "";
		AppConfig.saveUserToken(this, "");
		// Auto-login is turned off and the saved sign and user name are cleared, so no stored
		// credentials remain.
		PrefUtils2.putBoolean(this, "autoLogin", false);
		PrefUtils2.putString(this, "loginSign", "");
		PrefUtils2.putString(this, "userName", "");
		Intent logoutIntent = new Intent(this, LoginByWechatActivity.class);
		logoutIntent.putExtra("isError", true);
		startActivity(logoutIntent);
	}
	
	/**
	 * 注销并初始化模块
	 */
	public void logoutAndInit(){
		// 标记未登录
		AppConfig.setUserLogin(this, false);
		// Same clearing steps as logout, but instead of opening the login screen it rebuilds the
		// local data stores.
		AppConfig.userToken = "";
		AppConfig.saveUserToken(this, "");
		PrefUtils2.putBoolean(this, "autoLogin", false);
		PrefUtils2.putString(this, "loginSign", "");
		PrefUtils2.putString(this, "userName", "");		
		initModules();
	}
	
	/**
	 * 初始化数据模块
	 */
	private void initModules() {
		// Four stores are init()ed and the history store is reset(); each is a fresh instance
		// bound to this activity.
		UserStore userStore = new UserStore(this);
		userStore.init();
		
		DraftStore draftStore = new DraftStore(this);
		draftStore.init();
		
		MessageStore messageStore = new MessageStore(this);
		messageStore.init();
		
		CollectStore collectStore = new CollectStore(this);
		collectStore.init();
		
		HistoryStore historyStore = new HistoryStore(this);
		historyStore.reset();
	}
	
	/**
	 * 替换表情
	 *
	 * @param text    输入的文本
	 * @param content 表情文字
	 * @param start   起始位置
	 * @param end     结束位置
	 */
	private void replaceWithEmoji(Editable text, String content, int start, int end) {
		SpannableString spannableString = new SpannableString(content);
		// The cast unboxes the map value, so content missing from the emoji image map throws
		// NullPointerException here; setEmojiText catches it and clears the field.
		int id = (Integer) AppConfig.getEmojiImageMap().get(content);
		Drawable drawable = getResources().getDrawable(id);
		int height = drawable.getIntrinsicHeight();
		// 按原尺寸的3/5显示
		drawable.setBounds(1, 1, drawable.getIntrinsicWidth() * 3 / 5, height * 3 / 5);
		ImageSpan imageSpan = new ImageSpan(drawable, content, ImageSpan.ALIGN_BOTTOM);
		// The span covers the whole replacement string, which then replaces exactly the range
		// start to end of text.
		spannableString.setSpan(imageSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.replace(start, end, spannableString);
	}

	/**
	 * 字符长度
	 *
	 * @param str 要获取长度的字符串
	 * @return   字符长度
	 */
	protected int textLength(String str) {
		return str.replaceAll("", "aa").length();
	}
	

	/**
	 * 显示文本
	 *
	 * @param editText editText
	 * @param content  显示的文本内容
	 */
	protected Editable setEmojiText(EditText editText, String content) {
		Editable editable = null;
		Editable.Factory factory = Editable.Factory.getInstance();
		// The editable is a new copy of content, so spans are added to it and reach the field only
		// through setText.
		editable = factory.newEditable(content);
		try {
			for (int i = 0; i < editable.length(); i++) {
				// Each char is checked on its own against the emoji text map, and a match is
				// swapped in place for a one-char image span, so the index i still lines up with
				// the next char.
				String str = String.valueOf(editable.charAt(i));
				String value = (String) AppConfig.getEmojiTextMap().get(str);
				if (value != null) {
					replaceWithEmoji(editable, str, i, i + 1);
				}
			}
			editText.setText(editable);
		} catch (Exception e) {
			e.printStackTrace();
			editText.setText("");
		}
		return null;
	}

}
