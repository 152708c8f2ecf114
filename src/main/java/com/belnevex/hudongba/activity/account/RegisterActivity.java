/*
 * Shows the first registration step: a phone verification form managed by PhoneVerifyHelper with a
 * RegisterFormListener, above an agreement line whose two titles open the service agreement and
 * the privacy policy in a web page. registerAccount sends an account and code to the server with a
 * RegisterVerifyCallback. openPhoneSetPsw starts the password page with the phone number, the code
 * and the launch extras. The activity stays in the shared MainApplication.activities list from
 * creation until destruction. Both back paths record register_back and, when isError was set,
 * reopen the main tabs first.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.api.service.VerifyCodeRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.view.uiview.ClickableLinkSpan;

/**
 * 
* ClassName: RegisterActivity 
* Description: 注册第一步
 */
public  class RegisterActivity extends BaseActivity implements View.OnClickListener{
	PhoneVerifyHelper registerHelper;
	private String root;
	private CheckBox agreeCheckBox;
	private boolean isError;
	private View contentView; // 当前页面的contentView
	private String fromWhere = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = View.inflate(this, R.layout.activity_register, null);
		setContentView(contentView);

		// The contains check keeps the activity from being listed twice in the shared static list;
		// onDestroy removes it again.
		if(!MainApplication.activities.contains(this))
			MainApplication.activities.add(this);
		Intent intent = getIntent();
		if (intent != null) {
			root = intent.getStringExtra("root");
			// isError defaults to false when the extra is absent; it decides whether leaving this
			// page reopens the main tabs.
			isError = intent.getBooleanExtra("isError", false);
			// 页面来源
			if (intent.hasExtra("fromWhere")) {
				fromWhere = intent.getStringExtra("fromWhere");
			}
		}

		StatisticsUtils.recordEvent("home_register");
		initView();
		startAnimLeftIn();
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(MainApplication.activities.contains(this))
			MainApplication.activities.remove(this);
	}

	private void initView() {
		initTitleBar("", "注册", "");
		TextView tv = (TextView) findViewById(R.id.tv_findpsw_success);

		SpannableString text = new SpannableString("我已阅读并同意" + "《服务协议》" + "和" +  "《隐私政策》"+" ");
		// The span offsets come from the same text without the trailing space, and they match
		// because the prefix is identical: 我已阅读并同意 is 7 characters, so 《服务协议》 covers 7 to 13 and,
		// after 和, 《隐私政策》 covers 14 to 20. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
		text.setSpan(new ClickableLinkSpan(this::openServiceAgreement), "我已阅读并同意《服务协议》和《隐私政策》".indexOf("《服务协议》"),
				"我已阅读并同意《服务协议》和《隐私政策》".indexOf("《服务协议》") + "《服务协议》".length(), 33);

		text.setSpan(new ClickableLinkSpan(this::openPrivacyPolicy), "我已阅读并同意《服务协议》和《隐私政策》".indexOf("《隐私政策》"),
				"我已阅读并同意《服务协议》和《隐私政策》".indexOf("《隐私政策》") + "《隐私政策》".length(), 33);
		// LinkMovementMethod is needed for taps on the ClickableLinkSpan ranges to reach their
		// handlers; the transparent highlight hides the tap background.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setHighlightColor(getResources().getColor(android.R.color.transparent));
		tv.setText(text);

		agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
		
		// The helper receives the inflated root view kept in contentView, and its listener holds
		// this activity.
		registerHelper = new PhoneVerifyHelper(this, contentView);
		registerHelper.setListener(new RegisterFormListener(this));
	}

	private void openServiceAgreement(View v) {
		// 打开服务协议
		HudongbaUtils.openWebDetails(this, WebUrls.serviceDutyUrl, "");
	}

	private void openPrivacyPolicy(View v) {
		//隐私政策
		HudongbaUtils.openWebDetails(this, WebUrls.privacyPolicyUrl, "");
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	protected void leftClick() {
		StatisticsUtils.recordEvent("register_back");

		// Starts TabMainActivity with change_tab set to post_tab before this page finishes.
		if (isError) {
			Intent i = new Intent(this, TabMainActivity.class);
			i.putExtra("change_tab", "post_tab");
			startActivity(i);
		}
		finishPage();
	}

	final void registerAccount(String account,String code){
		// Sends "0" as the first argument together with the current user id; the callback keeps
		// the account and code for when the reply arrives.
		new VerifyCodeRequest().verifyCode("0", AppConfig.getUserId(), account, code, new RegisterVerifyCallback(this, account, code));
	}
	
	/**
	 * 打开手机设置密码页面
	 */
	protected void openPhoneSetPsw(String phoneNum,String verifyCode){
		Intent i = new Intent(this,RegisterPhoneSetPswActivity.class);
		i.putExtra("phoneNum", phoneNum);
		i.putExtra("verifyCode", verifyCode);
		// root, fromWhere and isError are forwarded unchanged, so the next page carries the same
		// launch context.
		i.putExtra("root",root);
		i.putExtra("fromWhere", fromWhere);
		i.putExtra("isError", isError);
		startActivity(i);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles back exactly like leftClick, then still passes the key on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			StatisticsUtils.recordEvent("register_back");

			if (isError) {
				Intent i = new Intent(this, TabMainActivity.class);
				i.putExtra("change_tab", "post_tab");
				startActivity(i);
			}
			finishPage();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void finishPage() {
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}
}
