/*
 * Gives tab screens shared helpers for sharing to Weibo, WeChat contacts, WeChat Moments, QQ and
 * SMS, plus one reused Toast and a lazily built loading dialog. The share methods create the SDK
 * objects (Weibo auth info, share API and SSO handler; the Tencent instance) on demand and keep
 * them in fields. onActivityResult and onNewIntent later use those fields to hand results from the
 * QQ or Weibo client back to the SDKs. Weibo sharing first checks a stored access token and then
 * either posts on a background thread or starts SSO authorization. The loading dialog is dismissed
 * on pause, stop and destroy, and a second finger's touch is swallowed.
 */
package com.belnevex.hudongba.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.share.QqShareHelper;
import com.belnevex.hudongba.share.ShareHelper;
import com.belnevex.hudongba.util.AccountHelper;
import com.belnevex.hudongba.view.CustomLoadingDialog;

public class BaseTabActivity extends Activity implements
		com.sina.weibo.sdk.api.share.IWeiboHandler.Response {

	/** 微信分享Helper */
	private ShareHelper shareHelper;

	/** Toast提示 */
	private Toast toast;

	/** 加载弹层 */
	private CustomLoadingDialog loadingDialog;

	/** 新浪微博指定标识 */
	com.sina.weibo.sdk.auth.Oauth2AccessToken weiboAuthHelper;

	/**
	 * Created by each shareWeibo call; onNewIntent passes Weibo client replies to it only once it
	 * is non-null.
	 */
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

	Handler handler = new TabShareHandler(this);

	protected final String jsBridgeName = "HudongbaJsBridge";

	/**
	 * 使用StringBuilder连接两个字符串
	 */
	protected String concat(String str1, String str2) {
		// StringBuilder.append turns a null argument into the text "null", so concat(null, "x")
		// gives "nullx" rather than throwing.
		StringBuilder sb = new StringBuilder();
		sb.append(str1).append(str2);
		return sb.toString();
	}

	protected void copyToClipboard(String text) {
		// Uses the older android.text.ClipboardManager; text must be non-null because trim() is
		// called on it, and leading and trailing whitespace is dropped before copying.
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(text.trim());
		showToast("", 0);
	}

	/**
	 * 取消加载弹层
	 */
	protected void dismissLoading() {
		// Does nothing when the dialog was never built or is already hidden, so the lifecycle
		// methods below can call it unconditionally.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// ACTION_MASK strips the pointer index bits, so a second finger (for example action
		// 0x0105, pointer index 1 with POINTER_DOWN 5) masks to ACTION_POINTER_DOWN and is
		// consumed here without reaching any view, which blocks multi-finger gestures; all other
		// events pass through normally.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN:
			return true;
		default:
			return super.dispatchTouchEvent(ev);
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
		// One Toast is created and then reused: later calls replace its text and duration, so
		// quick repeated messages update the visible toast instead of queueing up one after
		// another.
		if (toast == null) {
			toast = Toast.makeText(this, resText, duration);
		} else {
			toast.setText(resText);
			toast.setDuration(duration);
		}
		toast.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both SDK objects stay null until shareQq or shareWeibo has run; each non-null one
		// receives the result without filtering by request code.
		if (tencentAuth != null) {
			tencentAuth.onActivityResult(requestCode, resultCode, data);
		}
		if (weiboSsoHandler != null) {
			weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Hides a showing toast before leaving so it does not linger over the previous screen.
		cancelToast();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Also called from onPause and onStop; repeated here so the dialog is not left attached to
		// a window that is being torn down.
		dismissLoading();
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
			// Replies from the Weibo client arrive as a new intent to this activity and are passed
			// to onResponse through the share API created in shareWeibo.
			weiboShareApi.handleWeiboResponse(intent, this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		dismissLoading();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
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
	protected void shareWeibo(String shareTitle, String shareContent,
			String shareUrl, String shareImage) {

		String shareUrlweibo = shareUrl;
		if (!shareUrl.contains("")) {

			if (shareUrl.contains("?")) {
				shareUrlweibo = shareUrl + "&hdb_from=AWeibo";
			} else {
				shareUrlweibo = shareUrl + "?hdb_from=AWeibo";
			}
		}
		// Auth info and the share API are rebuilt on every call, replacing any left from an
		// earlier share.
		weiboAuthInfo = new com.sina.weibo.sdk.auth.AuthInfo(
				this,
				"",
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
			weiboSsoHandler.authorize(new TabWeiboAuthListener(this, shareTitle,
					shareContent, shareUrlweibo, shareImage));
		}
	}

	/**
	 * 分享到微博方法
	 */
	private void shareViaWeibo(String shareTitle, String shareContent,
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
		new Thread(new TabWeiboShareTask(this, shareTitle, shareUrlweibo,
				shareImage)).start();

	}

	/**
	 * 分享到微信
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
	protected void shareWechat(String shareTitle, String shareContent,
			String shareUrl, String shareImage, int tag) {

		if (!shareUrl.contains("")) {

			if (shareUrl.contains("?")) {
				shareUrl += "&hdb_from=AContacts";
			} else {
				shareUrl += "?hdb_from=AContacts";
			}
		}

		// The ShareHelper singleton is fetched and registered with this activity on the first
		// WeChat share only; later shares reuse it.
		if (shareHelper == null) {
			shareHelper = ShareHelper.getInstance();
			shareHelper.register(this);
		}

		// tag is passed through unchanged to choose the share type.
		shareHelper.shareToFriends(this, shareTitle, shareContent, shareUrl, shareImage, tag);
	}

	/**
	 * 分享到微信朋友圈
	 */
	protected void shareMoments(String shareTitle, String shareContent,
			String shareUrl, String shareImage, int tag) {

		if (!shareUrl.contains("")) {

			if (shareUrl.contains("?")) {
				shareUrl += "&hdb_from=AMoments";
			} else {
				shareUrl += "?hdb_from=AMoments";
			}
		}

		// Same lazily registered helper as shareWechat, so whichever of the two runs first does
		// the registration.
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
	protected void showLoading(boolean isShowMsg) {
		// Skipped while the activity is finishing, since showing a dialog on a window being
		// removed can throw; the dialog is built once and reused with the new message setting.
		if (!isFinishing()) {
			if (loadingDialog == null) {
				loadingDialog = new CustomLoadingDialog(this);
			}
			loadingDialog.setShowMessage(isShowMsg);
			loadingDialog.show();
		}
	}

	/**
	 * 退出界面的动画
	 */
	protected void finishWithAnimation() {
		finish();
		overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

	/**
	 * 发送短信
	 */
	protected void sendSms(String smsContent) {
		// smsto: with no number opens the messaging app with no recipient and the body prefilled
		// through the sms_body extra; startActivity throws ActivityNotFoundException if no app
		// handles SENDTO.
		Uri smsToUri = Uri.parse("smsto:");
		Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		// 输入短信内容
		mIntent.putExtra("sms_body", smsContent);
		startActivity(mIntent);
	}

	/**
	 * 分享到QQ
	 * 
	 * @param shareTitle
	 *            主题
	 * @param shareContent
	 *            内容
	 * @param shareUrl
	 *            分享链接
	 * @param shareImage
	 *            分享图片
	 */
	protected void shareQq(String shareTitle, String shareContent,
			String shareUrl, String shareImage) {
		if (!shareUrl.contains("")) {

			if (shareUrl.contains("?")) {
				shareUrl += "";
			} else {
				shareUrl += "";
			}
		}
		// A new helper is made for each share, and its Tencent instance is stored so
		// onActivityResult can forward QQ's result to it.
		qqShareHelper = new QqShareHelper();
		tencentAuth = qqShareHelper.getTencent(this);
		qqShareHelper.share(this, shareTitle, shareContent, shareUrl, shareImage,
				new TabQqShareListener(this));
	}

	/**
	 * 显示toast提示
	 * 
	 * @param message
	 */
	public void showToast(String message, int showTime) {
		// Same single-toast reuse as the resource-id overload, sharing the same toast field.
		if (toast == null) {
			toast = Toast.makeText(this, message, showTime);
		} else {
			toast.setText(message);
			toast.setDuration(showTime);
		}
		toast.show();
	}

}
