/*
 * Extends BaseActivity for detail screens that share content to WeChat friends and Moments, QQ,
 * Weibo, SMS and the clipboard. Most share methods tag the target URL with an hdb_from channel
 * parameter and log a Umeng event before handing off to that channel's helper. The class keeps its
 * own toast and loading-dialog fields, which replace the base ones through overriding, and it
 * dismisses the dialog on pause, stop and destroy. QQ and Weibo SSO results arrive through
 * onActivityResult, and Weibo share responses arrive through onNewIntent. The helpers a share
 * creates therefore stay in fields so those callbacks can reach them.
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
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.share.QqShareHelper;
import com.belnevex.hudongba.share.ShareHelper;
import com.belnevex.hudongba.util.AccountHelper;
import com.belnevex.hudongba.view.CustomLoadingDialog;

import java.util.List;

public  class BaseDetailsActivity extends BaseActivity implements com.sina.weibo.sdk.api.share.IWeiboHandler.Response {

	com.sina.weibo.sdk.api.share.IWeiboShareAPI weiboShareApi;
	private Toast toast2;
	private CustomLoadingDialog loadingDialog2;

	protected final String jsBridgeName = "HudongbaJsBridge";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStop() {
		super.onStop();
		dismissLoadingDialog();
	};

	@Override
	protected void onDestroy() {
		dismissLoadingDialog();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		dismissLoadingDialog();
	}

	public String concat(String str1, String str2) {
		StringBuilder builder = new StringBuilder();
		builder.append(str1).append(str2);
		return builder.toString();
	}

	@Override
	protected int getByteLength(String str) {
		// 全角括号或者中文占2个隐藏的。。
		return str.replaceAll("[^\\x00-\\xff]", "aa").length();
	}

	// *****统一函数****//
	protected void sendFinishBroadcast() {
		// Sends a plain broadcast on this action with no extras.
		Intent intent = new Intent("com.belnevex.hudongba.public.finish");
		sendBroadcast(intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Weibo delivers share results by relaunching this activity. The API exists only after
		// shareToSina has run, hence the null check.
		if (weiboShareApi != null) {
			weiboShareApi.handleWeiboResponse(intent, this);
		}
	}

	@Override
	public void showToast(int resId, int duration) {
		if (toast2 == null) {
			toast2 = Toast.makeText(this, resId, duration);
		} else {
			toast2.setText(resId);
			toast2.setDuration(duration);
		}
		toast2.show();
	}

	@Override
	public void onResponse(com.sina.weibo.sdk.api.share.BaseResponse baseResp) {
		switch (baseResp.errCode) {
		default:
			break;
		}
	}

	@Override
	public void showToast(String text, int duration) {
		if (toast2 == null) {
			toast2 = Toast.makeText(this, text, duration);
		} else {
			toast2.setText(text);
			toast2.setDuration(duration);
		}
		toast2.show();
	}

	// *****组建函数****//
	// 微信
	private ShareHelper wxShareHelper;

	
	// 新浪微博
	com.sina.weibo.sdk.auth.Oauth2AccessToken weiboToken;
	private com.sina.weibo.sdk.auth.AuthInfo weiboAuthInfo;
	private com.sina.weibo.sdk.auth.sso.SsoHandler weiboSsoHandler;

	// QQ分享
	private com.tencent.tauth.Tencent qqAuthHelper;
	//以下是qq分享按钮特需的内容
	private QqShareHelper qqShareHelper;
	
	protected final int shareRequestCode = 6006;

	Handler handler = new WeiboShareHandler(this);

	// 供微博授权回调调用
	static void startWeiboShare(BaseDetailsActivity activity, String title, String content, String targetUrl, String imageUrl) {
		activity.shareToWeibo(title, content, targetUrl, imageUrl);
	}

	/**
	 * 复制链接
	 */
	public void copyLink(String link) {
		com.umeng.analytics.MobclickAgent.onEvent(this, "share_url");
		ClipboardManager manager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
		// The link is trimmed before it is placed on the clipboard.
		manager.setText(link.trim());
		showToast("链接已复制", Toast.LENGTH_SHORT);
	}

	/**
	 * 分享短信
	 */
	public void shareBySms(String strContent) {
		com.umeng.analytics.MobclickAgent.onEvent(this, "share_sms");
		// smsto: with no number opens the messaging app with sms_body prefilled and leaves the
		// recipient to the user.
		Uri uri = Uri.parse("smsto:");
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", strContent);
		startActivity(it);
	}

	/**
	 * 分享朋友圈
	 */
	public void shareToMoments(String title, String content, String targetUrl,String imageUrl, int sChannel) {
		if(!targetUrl.contains("hdb_from=")){
			if(targetUrl.contains("?")){
				targetUrl+="&hdb_from=AMoments";
			}else{
				targetUrl+="?hdb_from=AMoments";
			}
		}
		com.umeng.analytics.MobclickAgent.onEvent(this, "share_timeline");
		// The ShareHelper singleton is initialized once per activity instance, and both WeChat
		// share methods share it.
		if (wxShareHelper == null) {
			wxShareHelper = ShareHelper.getInstance();
			wxShareHelper.init(this);
		}
		wxShareHelper.shareToTimeline(this, title, content, targetUrl, imageUrl, sChannel);
	}

	/**
	 * 分享好友
	 */
	public void shareToWechat(String title, String content, String targetUrl,String imageUrl, int sChannel) {
		if(!targetUrl.contains("hdb_from=")){
			if(targetUrl.contains("?")){
				targetUrl+="&hdb_from=AContacts";
			}else{
				targetUrl+="?hdb_from=AContacts";
			}
		}
		com.umeng.analytics.MobclickAgent.onEvent(this, "share_wechat");
		if (wxShareHelper == null) {
			wxShareHelper = ShareHelper.getInstance();
			wxShareHelper.init(this);
		}
		wxShareHelper.shareToSession(this, title, content, targetUrl, imageUrl, sChannel);
	}

	/**
	 * 分享QQ
	 */
	public void shareToQq(String title, String content, String targetUrl,	String imageUrl) {
		
		if(!targetUrl.contains("hdb_from=")){
			if(targetUrl.contains("?")){
				targetUrl+="&hdb_from=AQQ";
			}else{
				targetUrl+="?hdb_from=AQQ";
			}
		}
		com.umeng.analytics.MobclickAgent.onEvent(this, "share_qq");
		// A new QQ helper is made on each call. Its Tencent instance is kept in qqAuthHelper so
		// onActivityResult can forward the QQ result to it.
		qqShareHelper = new QqShareHelper();
		    qqAuthHelper = qqShareHelper.createTencent(this);
		qqShareHelper.share(this, title, content, targetUrl, imageUrl, new QqShareListener(this));
	}

	public void shareToSina(String title, String content, String targetUrl,String imageUrl) {
		String sinaUrl=targetUrl;
		// sinaUrl carries the tag and targetUrl keeps its original value; shareToWeibo later sees
		// hdb_from= and adds nothing more.
		if(!targetUrl.contains("hdb_from=")){
			if(targetUrl.contains("?")){
				sinaUrl=targetUrl+"&hdb_from=AWeibo";
			}else{
				sinaUrl=targetUrl+"?hdb_from=AWeibo";
			}
		}
		com.umeng.analytics.MobclickAgent.onEvent(this, "share_sina");
		// 创建微博分享接口实例
		weiboAuthInfo = new com.sina.weibo.sdk.auth.AuthInfo(this,
				"YOUR_WEIBO_APP_KEY",
				"http://redirect.example/",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		weiboShareApi = com.sina.weibo.sdk.api.share.WeiboShareSDK.createWeiboAPI(this,
				"YOUR_WEIBO_APP_KEY");
		weiboToken = AccountHelper.readAccessToken(this);
		// With a valid saved token the share goes out at once. Otherwise SSO authorization starts,
		// and its callback is given the same share arguments so the share can continue after
		// login.
		if (weiboToken.isSessionValid()) {
			dismissLoadingDialog();
			shareToWeibo(title, content, sinaUrl, imageUrl);

		} else {
			weiboSsoHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler(this, weiboAuthInfo);
			weiboSsoHandler.authorize(new WeiboAuthCallback(this, title, content, sinaUrl, imageUrl));
		}
	}

	String weiboContent;
	String url;
	String weiboTitle;
	String weiboImageUrl;

	private void shareToWeibo(String title, String content, String targetUrl,String imageUrl) {
		if(!targetUrl.contains("hdb_from=")){
			if(targetUrl.contains("?")){
				targetUrl+="&hdb_from=AWeibo";
			}else{
				targetUrl+="?hdb_from=AWeibo";
			}
		}
		// The app is registered with the Weibo client only when checkEnvironment(true) succeeds;
		// WeiboShareTask then runs on a new thread.
		if (weiboShareApi.checkEnvironment(true)) {
			weiboShareApi.registerApp();
		}
		new Thread(new WeiboShareTask(this, title, targetUrl, imageUrl)).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// closeWithAnim already finishes the activity; super still gets the event, and its
			// back handling also ends the activity.
			closeWithAnim();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void showLoadingDialog(boolean cancelable) {
		if (!isFinishing()) {
			// Reuses the dialog like the base class does, but keeps it in loadingDialog2 and never
			// clears it, so one instance serves the activity's whole lifetime.
			if (loadingDialog2 == null) {
				loadingDialog2 = new CustomLoadingDialog(this);
			}
			loadingDialog2.setCanCancel(cancelable);
			loadingDialog2.show();
		}

	}

	@Override
	public void dismissLoadingDialog() {

		// BaseActivity.onDestroy reaches this override too, and the reference is kept so the next
		// show reuses the same dialog.
		if (loadingDialog2 != null) {
			if (loadingDialog2.isShowing()) {
				loadingDialog2.dismiss();
			}
		}
	}

	public void closeWithAnim() {
		finish();
		overridePendingTransition(R.anim.activity_enter2, R.anim.activity_out2);
	}

	@Override
	public void cancelToast() {
		if (toast2 != null) {
			toast2.cancel();
		}
	}

	@Override
	public void onBackPressed() {
		cancelToast();
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards every result, whatever its request code, to whichever of the QQ and Weibo SSO
		// handlers has been created.
		if (qqAuthHelper != null) {
			qqAuthHelper.onActivityResult(requestCode, resultCode, data);
		}

		if (weiboSsoHandler != null) {
			weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	protected String getShareTypeLabel(String type) {
		StringBuilder b = new StringBuilder();
		// Wraps the localized label in 【】 for the six known types; for example, "job" gives 【 +
		// share_title_job + 】. Any other type, including null, gives "".
		if ("vote".equals(type))
			b.append("【").append(getString(R.string.share_title_vote)).append("】");
		else if ("party".equals(type))
			b.append("【").append(getString(R.string.share_title_party)).append("】");
		else if ("article".equals(type))
			b.append("【").append(getString(R.string.share_title_article)).append("】");
		else if ("job".equals(type))
			b.append("【").append(getString(R.string.share_title_job)).append("】");
		else if ("recruit".equals(type))
			b.append("【").append(getString(R.string.share_title_recruit)).append("】");
		else if ("welfare".equals(type))
			b.append("【").append(getString(R.string.share_title_welfare)).append("】");
		else
			b.append("");
		return b.toString();
	}
	
	protected void returnToManage() {
		// Finishes every tracked activity and broadcasts the tab change. It then opens
		// TabMainActivity with change_tab=manage_tab and finishes this activity as well.
		for (Activity ac : (List<Activity>) MainApplication.activityList) {
			if (null != ac)
				ac.finish();
		}
		Intent intent = new Intent("com.belnevex.hudongba.manage.change_tab");
		sendBroadcast(intent);
		Intent manageIntent = new Intent(this, TabMainActivity.class);
		manageIntent.putExtra("change_tab", "manage_tab");
		startActivity(manageIntent);
		finish();
	}
	

}
