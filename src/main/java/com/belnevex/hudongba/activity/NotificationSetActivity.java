/*
 * Notification settings screen built from six checkbox rows, each of which flips its own checkbox
 * when tapped. Three rows (voice, vibration and no_disturb) are stored only in preferences and
 * announced with a broadcast carrying all four local flags. The system-push and nodisturb rows are
 * stored in preferences and also sent to the server through SettingsService, together with the
 * last value sent for the other one. The notice row drives both paths and shows or hides the
 * sub-options. Server flags are inverted: a checked box is sent as "0" and an unchecked one as
 * "1".
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.SettingsService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.util.AppConfig;
import com.belnevex.hudongba.util.NetworkUtils;
import com.belnevex.hudongba.util.PrefUtils;

/**
 * 消息通知设置页
 */
public class NotificationSetActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Options saved only to preferences and reported to other components through
	 * broadcastSettings.
	 */
	private CheckBox noDisturbBox, vibrateBox, voiceBox;
	/**
	 * noticeBox is the master switch; systemPushBox and nodisturbBox are the options that are sent
	 * to the server.
	 */
	CheckBox noticeBox, systemPushBox, nodisturbBox;
	/**
	 * Last nodisturb flag sent to the server: "1" after the box is switched off, "0" after it is
	 * switched on; it starts at "0" whatever the box shows.
	 */
	String nodisturbState = "0";
	/**
	 * Last system-push flag sent to the server, encoded the same way as nodisturbState and sent
	 * alongside it on every toggle.
	 */
	String getuiState = "0";
	/**
	 * Sub-options under the notice switch; they are made visible only while the user is logged in.
	 */
	LinearLayout noticeSubLayout;

	/**
	 * Binds the navigation bar, the row click listeners and the checkbox fields; it must run
	 * before loadSettings, which uses those fields.
	 */
	private void initSessionAndShare() {

		LinearLayout backBtn = (LinearLayout) findViewById(R.id.back_layout);
		backBtn.setVisibility(View.VISIBLE);

		TextView closeBtn = (TextView) findViewById(R.id.back_txt_nav);
		closeBtn.setText(R.string.title_back);

		Button rightBtn = (Button) findViewById(R.id.right_btn_nav);
		rightBtn.setVisibility(View.GONE);

		TextView titleTxt = (TextView) findViewById(R.id.title_txt_nav);
		titleTxt.setText(R.string.notification_setting);

		findViewById(R.id.notice_layout).setOnClickListener(this);
		findViewById(R.id.voice_layout).setOnClickListener(this);
		findViewById(R.id.vibration_layout).setOnClickListener(this);
		findViewById(R.id.no_disturb_layout).setOnClickListener(this);
		findViewById(R.id.system_push_layout).setOnClickListener(this);
		findViewById(R.id.nodisturb_layout).setOnClickListener(this);

		noticeBox = (CheckBox) findViewById(R.id.notice_box);
		voiceBox = (CheckBox) findViewById(R.id.voice_box);
		vibrateBox = (CheckBox) findViewById(R.id.vibration_box);
		noDisturbBox = (CheckBox) findViewById(R.id.no_disturb_box);
		systemPushBox = (CheckBox) findViewById(R.id.system_push_box);
		nodisturbBox = (CheckBox) findViewById(R.id.nodisturb_box);
		
		noticeSubLayout = (LinearLayout) findViewById(R.id.notice_sub_layout);

		backBtn.setOnClickListener(this);

	}

	/**
	 * Each save builds a new SettingsService, and the response is handled by SaveSettingsCallback.
	 */
	private void saveSettings(String token, String oauthType, String nodisturb, String getui) {
		SettingsService service = new SettingsService();
		service.saveSettings(token, oauthType, nodisturb, getui,
				new SaveSettingsCallback(this));
	}

	private void loadSettings() {
		// The token stays empty for a logged-out user, so the request is sent without a login
		// token.
		String token = "";
		if (NetworkUtils.isLogin()) {
			noticeSubLayout.setVisibility(View.VISIBLE);
			token = AppConfig.getToken();
		} else {
			noticeSubLayout.setVisibility(View.GONE);
		}
		
		// Sends empty nodisturb and getui flags along with the token and client id.
		saveSettings(token, AppConfig.clientId, "", "");
		
		//声音
		boolean voiceStart = PrefUtils.getBoolean(this, "startVoice", true);
		// The defaults used here (voice on, vibration off, do-not-disturb off) match those used by
		// broadcastSettings, so an unset preference reads the same in both places.
		voiceBox.setChecked(voiceStart);
		
		//震动
		boolean vibrateStart = PrefUtils.getBoolean(this, "startVibrate",false);
		vibrateBox.setChecked(vibrateStart);
		
		//勿扰
		boolean noDisturbStart = PrefUtils.getBoolean(this, "noDisturb", false);
		noDisturbBox.setChecked(noDisturbStart);
	}

	//系统推送开关
	private void toggleSystemPush() {
		// Flips the box from its current state: a checked box becomes unchecked, "getui_system" is
		// stored as false and getuiState becomes "1", then both stored flags are sent.
		if (systemPushBox.isChecked()) {
			systemPushBox.setChecked(false);
			PrefUtils.putBoolean(this, "getui_system", false);
			getuiState = "1";
		} else {
			systemPushBox.setChecked(true);
			PrefUtils.putBoolean(this, "getui_system", true);
			getuiState = "0";
		}
		
		String token = "";
		if (NetworkUtils.isLogin()) {
			token = AppConfig.getToken();
		}
		
		saveSettings(token, AppConfig.clientId, nodisturbState, getuiState);
	}
	
	//勿扰开关
	private void toggleNodisturb() {
		// Uses the preference key "nodisturb", which is separate from the "noDisturb" key that
		// toggleNoDisturb uses.
		if (nodisturbBox.isChecked()) {
			nodisturbBox.setChecked(false);
			PrefUtils.putBoolean(this, "nodisturb", false);
			nodisturbState = "1";
		} else {
			nodisturbBox.setChecked(true);
			PrefUtils.putBoolean(this, "nodisturb", true);
			nodisturbState = "0";
		}
		
		String token = "";
		if (NetworkUtils.isLogin()) {
			token = AppConfig.getToken();
		}
		
		saveSettings(token, AppConfig.clientId, nodisturbState, getuiState);
	}
	
	//勿扰模式  已启动
	private void toggleNoDisturb() {
		// This do-not-disturb option is only stored and broadcast, never sent to the server.
		if (noDisturbBox.isChecked()) {
			noDisturbBox.setChecked(false);
			PrefUtils.putBoolean(this, "noDisturb", false);
		} else {
			noDisturbBox.setChecked(true);
			PrefUtils.putBoolean(this, "noDisturb", true);
		}
		broadcastSettings();
	}

	// 新消息震动
	private void toggleVibrate() {
		// Flips vibration and stores it under "startVibrate", the key that broadcastSettings reads
		// back.
		if (vibrateBox.isChecked()) {
			vibrateBox.setChecked(false);
			PrefUtils.putBoolean(this, "startVibrate", false);
		} else {
			vibrateBox.setChecked(true);
			PrefUtils.putBoolean(this, "startVibrate", true);
		}
		broadcastSettings();
	}

	// 新消息声音
	private void toggleVoice() {
		// Flips sound and stores it under "startVoice", the key that loadSettings and
		// broadcastSettings read.
		if (voiceBox.isChecked()) {
			voiceBox.setChecked(false);
			PrefUtils.putBoolean(this, "startVoice", false);
		} else {
			voiceBox.setChecked(true);
			PrefUtils.putBoolean(this, "startVoice", true);
		}
		broadcastSettings();
	}

	// 打开新消息提醒 
	private void toggleNotice() {
		// Switching off always hides the sub-options; switching on shows them only for a logged-in
		// user.
		if (noticeBox.isChecked()) {
			noticeBox.setChecked(false);
			PrefUtils.putBoolean(this, "startNotice", false);
			
			//隐藏子栏目
			noticeSubLayout.setVisibility(View.GONE);
		} else {
			noticeBox.setChecked(true);
			PrefUtils.putBoolean(this, "startNotice", true);
			if (NetworkUtils.isLogin()) {
				noticeSubLayout.setVisibility(View.VISIBLE);
			} else {
				noticeSubLayout.setVisibility(View.GONE);
			}
		}
		// The broadcast is sent after the preference is written, because broadcastSettings reads
		// the values back from preferences.
		broadcastSettings();

		// 单独保存设置
		if (NetworkUtils.isLogin()) {
			String token = AppConfig.getToken();
			if (noticeBox.isChecked()) {
				saveSettings(token, AppConfig.clientId, "0", "0");
			} else {
				saveSettings(token, AppConfig.clientId, "1", "1");
			}
		} else {
			if (noticeBox.isChecked()) {
				saveSettings("", AppConfig.clientId, "0", getuiState);
			} else {
				saveSettings("", AppConfig.clientId, "1", getuiState);
			}
		}

	}
	
	//状态改变时 需要更新广播
	private void broadcastSettings(){
		// Receivers must listen for this exact action; the four extras come from preferences, not
		// from the checkboxes.
		Intent intent = new Intent("com.belnevex.hudongba.notice_setting");
		intent.putExtra("start_notice", PrefUtils.getBoolean(this, "startNotice", true));
		intent.putExtra("start_voice", PrefUtils.getBoolean(this, "startVoice",true));
		intent.putExtra("start_vibrate", PrefUtils.getBoolean(this, "startVibrate", false));
		intent.putExtra("no_disturb", PrefUtils.getBoolean(this, "noDisturb", false));
		sendBroadcast(intent);
	}

	private void closeActivity() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	// -------------------------------------------------------------------------------------------------
	// 导航栏底部点击事件方法
	// -------------------------------------------------------------------------------------------------
	@Override
	public void onClick(View v) {
		// Only the notice row records an analytics event before it toggles.
		switch (v.getId()) {
		case R.id.back_layout:
			closeActivity();
			break;
		case R.id.notice_layout:
			// 打开新消息提醒
			com.umeng.analytics.MobclickAgent.onEvent(this,"me_opt_push");
			toggleNotice();
			break;
		case R.id.voice_layout:
			// 关闭新消息声音
			toggleVoice();
			break;
		case R.id.vibration_layout:
			// 关闭新消息震动
			toggleVibrate();
			break;
		case R.id.no_disturb_layout:
			// 关闭勿扰模式
			toggleNoDisturb();
			break;
		case R.id.system_push_layout:
			// 关闭系统推送
			toggleSystemPush();
			break;
		case R.id.nodisturb_layout:
			// 关闭勿扰模式
			toggleNodisturb();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.notification_layout);

		// The views must be bound before loadSettings sets checkbox states on them.
		initSessionAndShare();
		
		loadSettings();
		
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes with the slide-out animation, and the event still reaches the
			// superclass.
			closeActivity();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

}
