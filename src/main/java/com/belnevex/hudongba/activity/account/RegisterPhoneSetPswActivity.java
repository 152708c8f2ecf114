/*
 * Final registration step: it collects a nickname and a password typed twice, checks them locally,
 * and registers the phone number and verification code received from the previous page through
 * RegisterUserService. A click on the register button goes to submitRegister, which stops at the
 * first failed check with a toast. Otherwise it continues to registerWithPhone, whose
 * RegisterLoginCallback receives the nickname and password. goBack and the back key both record
 * registerPwd_back and slide the page out to the right.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import app.api.service.RegisterUserService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.WebUrls;

/**
 * 
* ClassName: RegisterPhoneSetPswActivity 
* Description: 设置密码
 */
public class RegisterPhoneSetPswActivity extends BaseLoginActivity implements
		View.OnClickListener {

	/** 昵称 */
	private EditText nicknameEdit;
	/** 密码 */
	private EditText pswEdit;
	/** 确认密码 */
	private EditText confirmEdit;
	/** 电话号码 */
	private String phoneNum;
	/** 验证码 */
	private String verifyCode;
	/** 上下文 */
	Context context = this;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_phone_setpsw);

		Intent i = getIntent();
		
		// phoneNum and verifyCode are taken from the intent as they are and used only when the
		// form is submitted.
		phoneNum = i.getStringExtra("phoneNum");
		verifyCode = i.getStringExtra("verifyCode");
		requestQqUserInfo();

		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化标题栏和输入框
	 */
	private void requestQqUserInfo() {
		// Sets the title and binds the three inputs; the register button and the statement text
		// both route to onClick.
		initTitleBar("", "注册", "");

		nicknameEdit = (EditText) findViewById(R.id.et_phone_nickname);
		pswEdit = (EditText) findViewById(R.id.et_phone_psw);
		confirmEdit = (EditText) findViewById(R.id.et_phone_confirm);

		findViewById(R.id.btn_phone_regist).setOnClickListener(this);
		findViewById(R.id.tv_msg_statement).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_phone_regist) { // 点击完成按钮（注册）
			hideKeyboard();
			submitRegister();
			StatisticsUtils.recordEvent("registerPwd_sure");
		}else if (v.getId() == R.id.tv_msg_statement){
			StatisticsUtils.recordEvent("registerPwd_agreement");
			HudongbaUtils.openWebDetails(context, WebUrls.serviceDutyUrl, "");
		}
	}

	@Override
	protected void goBack() {
		finishPage();
		StatisticsUtils.recordEvent("registerPwd_back");
	}

	/**
	 * 点击完成注册
	 */
	private void submitRegister() {
		String name = nicknameEdit.getText().toString().trim();
		String psw = pswEdit.getText().toString().trim();
		String confirm = confirmEdit.getText().toString().trim();

		// Checks run in this order, and the first failure returns with a toast: network, empty
		// nickname, nickname over 20 characters, empty password, password outside 6 to 16
		// characters, empty confirmation, mismatch. All inputs are trimmed first, so " abc123 "
		// counts as six characters.
		if (!HudongbaUtils.isNetworkAvailable(this)) {
			showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
			return;
		}
		if ("".equals(name)) {
			showToast(R.string.enter_nickname_pls, Toast.LENGTH_SHORT);
			return;
		}
		if (name.length() > 20) {
			showToast(R.string.nickname_too_long, Toast.LENGTH_SHORT);
			return;
		}
		if ("".equals(psw)) {
			showToast(R.string.pl_enter_psw, Toast.LENGTH_SHORT);
			return;
		}
		if (psw.length() < 6 || psw.length() > 16) {
			showToast(R.string.psw_error, Toast.LENGTH_SHORT);
			return;
		}
		if ("".equals(confirm)) {
			showToast(R.string.pl_enter_psw_again, Toast.LENGTH_SHORT);
			return;
		}
		// The comparison uses trimmed text, so entries that differ only by surrounding spaces
		// match.
		if (!psw.equals(confirm)){
			showToast(R.string.psw_again_error, Toast.LENGTH_SHORT);
			return;
		}

		// 通过手机注册
		registerWithPhone(phoneNum, name, psw, verifyCode);
	}

	/**
	 * 通过手机注册
	 */
	private void registerWithPhone(String phoneNum, String nick, String psw, String code) {
		
		// The argument order differs from this method's, with the password placed before the
		// nickname; the callback keeps nick and psw for use after the reply.
		new RegisterUserService().registerUser(phoneNum, psw, nick, code, new RegisterLoginCallback(this, nick, psw));
	}

	private void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Each field's window token is passed in turn, so the keyboard closes whichever field had
		// focus.
		manager.hideSoftInputFromWindow(nicknameEdit.getWindowToken(), 0);
		manager.hideSoftInputFromWindow(pswEdit.getWindowToken(), 0);
		manager.hideSoftInputFromWindow(confirmEdit.getWindowToken(), 0);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key records the event and finishes, then still lets the superclass handle the
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			StatisticsUtils.recordEvent("registerPwd_back");
			finishPage();
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void finishPage() {
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

}
