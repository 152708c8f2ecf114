/*
 * Settings screen with rows for about, notification settings, help, version checking and logging
 * out. onCreate inflates the layout into rootView so the logout popup has a view to anchor to,
 * then wires the rows and hides the logout button when nobody is logged in. Version checks go
 * through UpdateService with VersionCallback, and showUpdateDialog builds the update prompt,
 * dropping the cancel button for mandatory updates. logoutAndGoHome clears the stored session and
 * local caches, broadcasts the logout and opens the WeChat login page.
 */
package com.belnevex.hudongba.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.config.ApiConfig;
import app.api.service.ClientRegisterService;
import app.api.service.UpdateService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.db.CacheStore;
import com.belnevex.hudongba.db.DraftStore;
import com.belnevex.hudongba.db.HistoryStore;
import com.belnevex.hudongba.db.LocalStore;
import com.belnevex.hudongba.db.RecordStore;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.NetworkUtils;
import com.belnevex.hudongba.utils.PrefUtils2;
import com.belnevex.hudongba.view.UpdatePopupWindow;

public class SettingActivity extends BaseActivity implements
		View.OnClickListener {
	private View rootView;
	
	private Button logoutButton;

	private UpdatePopupWindow updatePopup;

	private void initSessionAndShare() {
		LinearLayout llBack = (LinearLayout) findViewById(R.id.ll_back);
		llBack.setVisibility(View.VISIBLE);
		TextView tvLeft = (TextView) findViewById(R.id.iv_back);
		tvLeft.setText(R.string.setting_back);

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(R.string.setting_title);
		Button btnRight = (Button) findViewById(R.id.btn_right);
		btnRight.setVisibility(View.GONE);

		findViewById(R.id.ll_about_hudongba).setOnClickListener(this);
		findViewById(R.id.ll_checkversion).setOnClickListener(this);
		findViewById(R.id.ll_more_send).setOnClickListener(this);
		logoutButton = (Button) findViewById(R.id.btn_logout);
		if (!NetworkUtils.isLoggedIn()) {
			logoutButton.setVisibility(View.GONE);
		}
		logoutButton.setOnClickListener(this);
		llBack.setOnClickListener(this);
		findViewById(R.id.ll_help).setOnClickListener(this);
	}

	private void checkUpdate() {
		requestVersion(this);
	}

	private void showUpdatePopup() {
		updatePopup = new UpdatePopupWindow(this, new UpdatePopupCallback(this));
		// The popup is shown with a fully transparent background at the bottom centre of rootView,
		// which must already be inflated.
		updatePopup.getBackground().setAlpha(0);
		updatePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void loadSettings() {
		ClientRegisterService registService = new ClientRegisterService();
		registService.register(AppConfig.getUserToken(), AppConfig.clientId, "3", new SettingsCallback(this));
	}

	/**
	 * 清除存储的缓存内容
	 */
	private void clearCaches() {
		// Clears all five local stores; LocalStore uses clearAll rather than clear.
		new CacheStore(this).clear();
		new DraftStore(this).clear();
		new RecordStore(this).clear();
		new HistoryStore(this).clear();
		new LocalStore(this).clearAll();
	}
	
	/**
	 * 版本更新提示
	 * 
	 * @param context
	 * @param tip
	 * @param url
	 * @return
	 */
	public Dialog showUpdateDialog(Context context, String version, String tip, String url, boolean isMandatory) {
		View v = LayoutInflater.from(context).inflate(R.layout.alert_dialog1, null);
		((TextView) v.findViewById(R.id.tv_title)).setText("检测到新版本");
		TextView contentVersion = ((TextView) v.findViewById(R.id.tv_content_version));
		TextView newVersion = ((TextView) v.findViewById(R.id.tv_new_version));
		contentVersion.setText("v" + version + "版本更新说明：");
		if (!NetworkUtils.isEmpty(tip)) {
			// A "|" together with any surrounding whitespace becomes a line break, so "Fix A | Fix
			// B" shows on two lines.
			newVersion.setText(tip.replaceAll("\\s*\\|\\s*", "\n"));
		}
		final TextView button1 = ((TextView) v.findViewById(R.id.btn_dialog_button1));
		TextView button2 = ((TextView) v.findViewById(R.id.btn_dialog_button2));
		// 强制更新
		if (isMandatory) {
			// Mandatory updates leave only the confirm button, resized to wrap its text at 35 dp
			// tall with 40 dp side padding and no left margin.
			button1.setVisibility(View.GONE);

			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			textParams.leftMargin = 0;
			textParams.height = NetworkUtils.dip2px(this, 35);
			button2.setLayoutParams(textParams);
			button2.setPadding(NetworkUtils.dip2px(this, 40), 0, NetworkUtils.dip2px(this, 40), 0);
		}

		final Dialog dialog = new Dialog(context, R.style.alert_dialog);
		button1.setOnClickListener(new UpdateCancelClickListener(this, dialog));
		button2.setOnClickListener(new UpdateConfirmClickListener(this, url, version, isMandatory, dialog));
		dialog.setContentView(v);
		// Outside touches never dismiss the dialog; key handling, including back, is left to
		// UpdateKeyListener, which gets the mandatory flag.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new UpdateKeyListener(this, isMandatory));
		dialog.show();
		return dialog;
	}

	/**
	 * 检查版本更新
	 * 
	 * @param context
	 */
	public void requestVersion(Context context) {
		// The version name is read from this activity even when another context is passed; the
		// passed context only reaches VersionCallback.
		final String curVersion = NetworkUtils.getVersionName(this);
		final Context curContext = context;
		final UpdateService service = new UpdateService();
		service.checkVersion(new VersionCallback(this, curVersion, curContext));
	}

	/**
	 * 退出登录
	 */
	@Override
	protected void logoutAndGoHome() {
		// This runs while the old token is still set, because AppConfig.getUserToken is evaluated
		// before the clearing below.
		loadSettings();
		logoutButton.setVisibility(View.GONE);

		// The login flag, token, user id and name are reset in AppConfig, then the auto-login flag
		// and saved login details in PrefUtils2, and only then are the caches wiped.
		AppConfig.setUserLogin(this, false);

		AppConfig.userToken = "";
		AppConfig.saveUserToken(this, "");
		AppConfig.setUserId(this, "");
		AppConfig.setUserName(this, "");

		PrefUtils2.putBoolean(this, "autoLogin", false);// 自动登录
		PrefUtils2.putString(this, "loginSign", "");
		PrefUtils2.putString(this, "userName", "");
		clearCaches();
		Toast.makeText(this, R.string.success_login_out, Toast.LENGTH_SHORT)
				.show();

		// 发送退出登录广播
		sendBroadcast(new Intent("com.belnevex.hudongba.login.out"));
		// The two broadcasts, login.out and clear.notice, reach any registered receivers before
		// the login page opens and this activity finishes.
		sendBroadcast(new Intent("com.belnevex.hudongba.clear.notice"));
		startActivity(new Intent(this, LoginByWechatActivity.class));
		
		finish();
	}

	/**
	 * 单击事件控制
	 */
	@Override
	public void onClick(View v) {
		Intent i = null;
		switch (v.getId()) {
		case R.id.ll_back:
			finishWithAnim();
			break;
		case R.id.ll_about_hudongba:// 关于
			startActivity(new Intent(SettingActivity.this, AboutActivity.class));
			break;
		case R.id.btn_logout:
			// The logout button does not log out directly; it shows the popup built by
			// showUpdatePopup.
			showUpdatePopup();
			break;
		case R.id.ll_checkversion:
			com.umeng.analytics.MobclickAgent.onEvent(this,"me_opt_update");
			checkUpdate();
			break;
		case R.id.ll_more_send:// 消息通知
			startActivity(new Intent(SettingActivity.this, NotificationSetActivity.class));
			break;
		case R.id.ll_help:
			com.umeng.analytics.MobclickAgent.onEvent(this,"me_opt_help");
			i = new Intent(SettingActivity.this, StatementActivity.class);
			// StatementActivity receives ApiConfig.wwwRealm plus "/help" as its url, along with
			// the page title.
			i.putExtra("url", ApiConfig.wwwRealm + "/help");
			i.putExtra("title", "帮助中心");
			startActivity(i);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_setting,
				null);
		setContentView(rootView);
		initSessionAndShare();
		overridePendingTransition(R.anim.alpha_in_short21,
				R.anim.alpha_out_short21);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishWithAnim();
			break;
		}
		// As with the on-screen back, the back key runs finishWithAnim and is then still passed to
		// the superclass.
		return super.onKeyDown(keyCode, event);
	}
}
