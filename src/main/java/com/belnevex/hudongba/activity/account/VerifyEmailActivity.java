/*
 * Shows an email address and the remaining time computed from expireTime and serverTime, with
 * actions to resend the mail, change the address, or open emailUrl. On creation it clears the
 * shared MainApplication.activities list and registers itself, then asks UserDetailsService for
 * the user's details, passing a VerifyEmailInfoCallback that holds the activity. showExpireTime
 * reads email, expireTime and serverTime, so all three must be set before it runs. Resending goes
 * through BindCodeService with VerifyEmailSendCallback, and showResendSuccessDialog confirms it.
 * onDestroy empties the shared list entirely.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.BindCodeService;
import app.api.service.UserDetailsService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;

public class VerifyEmailActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView emailTextView;
	private TextView timeTextView;
	private RelativeLayout resendLayout;
	private RelativeLayout changeLayout;
	/**
	 * These are package-visible. showExpireTime reads all three, and only email is set here, from
	 * the intent.
	 */
	String email, expireTime, serverTime;
	RelativeLayout loadingLayout, netErrorLayout;
	LinearLayout contentLayout;
	private String emailUrl;
	private LinearLayout checkEmailLayout;
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_email);

		// 清除并添加activity到栈中
		MainApplication.activities.clear();
		// Leaves this activity as the only entry in the shared list; onDestroy clears it again,
		// removing any entries added in the meantime.
		MainApplication.activities.add(this);

		readIntent();

		initViews();
		loadData();

		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	private void readIntent() {
		Intent i = getIntent();
		if (i != null) {
			email = i.getStringExtra("email");
			emailUrl = i.getStringExtra("emailUrl");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		MainApplication.activities.clear();
	}

	private void initViews() {
		TextView titleTxt = (TextView) findViewById(R.id.tv_title_bar_title);
		titleTxt.setText(R.string.email);
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		backLayout.setVisibility(View.VISIBLE);
		TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
		backText.setText(R.string.back);
		Button commitButton = (Button) findViewById(R.id.btn_title_bar_skip);
		commitButton.setVisibility(View.GONE);

		contentLayout = (LinearLayout) findViewById(R.id.layout_verify_email_content);
		loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
		netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);

		emailTextView = (TextView) findViewById(R.id.tv_verify_email);
		timeTextView = (TextView) findViewById(R.id.tv_verify_email_time);
		resendLayout = (RelativeLayout) findViewById(R.id.layout_verify_email_resend);
		changeLayout = (RelativeLayout) findViewById(R.id.layout_verify_email_change);

		backLayout.setOnClickListener(this);
		resendLayout.setOnClickListener(this);
		changeLayout.setOnClickListener(this);

		checkEmailLayout = (LinearLayout) findViewById(R.id.layout_check_email);
		checkEmailLayout.setOnClickListener(this);

		// With no emailUrl the check-email row is hidden, so its click handler, which parses
		// emailUrl, can only be reached when a URL was given.
		if(StringHelper.isBlankOrNull(emailUrl)){
			checkEmailLayout.setVisibility(View.GONE);
		}
	}

	private void loadData() {
		// 调用接口加载数据
		requestEmailStatus();
	}

	/**
	 * 加载邮箱绑定状态
	 */
	private void requestEmailStatus() {

		new UserDetailsService().requestUserDetails(AppConfig.getUserId(), new VerifyEmailInfoCallback(this));
	}

	/**
	 * 根据result中返回的数据显示到界面上
	 */
	final void showExpireTime() {
		emailTextView.setText(email);

		// serverTime is parsed with the yyyy-MM-dd HH:mm:ss pattern into a millisecond string, and
		// expireTime is read as a millisecond number; both must be numeric text, or Double.valueOf
		// throws.
		String serverTimeLong = HudongbaUtils.parseDateToMillis(serverTime,
				"yyyy-MM-dd HH:mm:ss");
		String expireTimeStr;
		// The difference divided by 3600000 gives hours: 5,400,000 ms is 1.5, which is shown as
		// 1小时 after truncation.
		double expireHours = (Double.valueOf(expireTime) - Double
				.valueOf(serverTimeLong)) / 3600000;

		if (expireHours >= 1) { // 超过1个小时只显示多少小时
			expireTimeStr = String.format(
					getResources().getString(R.string.verify_email_72h),
					(int) expireHours + "小时");
		} else if (expireHours < 1 && expireHours > 0) { // 不足1个小时显示多少分钟
			// Under an hour, minutes are the remainder after whole hours divided by 60000:
			// 1,800,000 ms gives 30分钟 and 3,599,999 ms gives 59.
			int mins = (int) (((Double.valueOf(expireTime) - Double
					.valueOf(serverTimeLong)) % 3600000) / 60000);
			expireTimeStr = String.format(
					getResources().getString(R.string.verify_email_72h),
					mins + "分钟");
		} else { // 如果已经过期显示0分钟
			// A zero or negative difference shows 0分钟.
			expireTimeStr = String.format(
					getResources().getString(R.string.verify_email_72h), 0
							+ "分钟");
		}

		timeTextView.setText(expireTimeStr);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_check_email: {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// ACTION_VIEW with the parsed URL lets the system choose an app to open it.
			Uri url = Uri.parse(emailUrl);
			intent.setData(url);
			startActivity(intent);
		}
			break;
		case R.id.layout_verify_email_resend: // 点击重新发送按钮
			resendEmail(email);
			break;
		case R.id.layout_verify_email_change: // 点击更改绑定邮箱层
			Intent i = new Intent(this, ChangeEmailActivity.class);
			startActivity(i);
			break;
		case R.id.layout_title_bar_back: // 点击返回
			finishPage();
			break;
		}
	}

	/**
	 * 发送邮件
	 * 
	 * @param str 邮箱
	 */
	private void resendEmail(String str) {
		// Sends "1" as the first argument, with the current user id and the displayed email
		// address.
		new BindCodeService().sendBindCode("1", AppConfig.getUserId(), str , new VerifyEmailSendCallback(this));
		
	}

	/**
	 * 发送邮件成功弹出提示框
	 */
	final void showResendSuccessDialog() {
		View v = LayoutInflater.from(this).inflate(
				R.layout.layout_findpsw_email_success_dialog, null);
		TextView tv = (TextView) v.findViewById(R.id.tv_findpsw_success);
		tv.setText(R.string.resend_email_success);

		Button emailBtn = (Button) v
				.findViewById(R.id.btn_dialog_findpsw_email_sure);
		// The button listener receives the dialog itself, and outside touches do not dismiss it.
		final Dialog emailDialog = new Dialog(this, R.style.UpdateDialog);
		emailBtn.setOnClickListener(new VerifyEmailDialogClickListener(this, emailDialog));
		emailDialog.setContentView(v);
		emailDialog.setCanceledOnTouchOutside(false);
		emailDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with the slide animation, then still passes the key to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishPage();
		}
		return super.onKeyDown(keyCode, event);
	}

	final void finishPage() {
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

}
