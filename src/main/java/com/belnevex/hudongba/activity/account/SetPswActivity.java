/*
 * Sets a new password. Two matching entries of 6 to 16 characters are sent with
 * UpdatePasswordRequest2, together with the old password from the launch intent, which defaults to
 * empty. Both back paths end in onBackPressed, which closes BindPhoneActivity,
 * LoginAccountCheckActivity and PhoneCheckActivity through ActivityStack before this page animates
 * out.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.api.service.UpdatePasswordRequest2;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.mine.ActivityStack;
import com.belnevex.hudongba.utils.AppConfig;

public class SetPswActivity extends BaseActivity implements View.OnClickListener {

	/** 新密码 */
	private EditText newPswEdit;
	/** 确认密码 */
	private EditText confirmPswEdit;
	/** 上下文 */
	Context context = this;
	/** 原密码 */
	private String oldPassword = "";
	/** 来源 */
	String fromPage = "";
    /** 手机号码 */
	String phoneNumber = "";
	/** 密码类型 */
	String pswType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_psw);

		readIntent();

		initView();

		startAnimLeftIn();
	}

	private void readIntent() {
		Intent i = getIntent();
		// Each extra is read independently, and any that is absent keeps its empty-string default
		// instead of becoming null.
		if (i.hasExtra("old")) {
			oldPassword = i.getStringExtra("old");
		} if (i.hasExtra("from")) {
			fromPage = i.getStringExtra("from");
		} if (i.hasExtra("phoneNum")) {
			phoneNumber = i.getStringExtra("phoneNum");
		} if (i.hasExtra("type")) {
			pswType = i.getStringExtra("type");
		}
	}

	private void initView() {
		initTitleBar("", "设置密码", "");

		newPswEdit = (EditText) findViewById(R.id.et_reset_psw_new);
		confirmPswEdit = (EditText) findViewById(R.id.et_reset_psw_confirm);

		findViewById(R.id.btn_ok).setOnClickListener(this);
	}
	
	@Override
	protected void leftClick() {
		// Routes the title bar back to onBackPressed, so both exits close the same earlier pages.
		onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) { // 点击确认按钮提交设置
			hideKeyboard();
			submitPsw();
		}
	}

	/**
	 * 验证设置密码是否合法并提交
	 */
	private void submitPsw() {
		String newStr = newPswEdit.getText().toString().trim();
		String confStr = confirmPswEdit.getText().toString().trim();

		// The first failure shows a hint dialog and stops; for example, "12345" (5 characters) and
		// "1234567890abcdefg" (17) both fail the length check.
		if ("".equals(newStr)) {
			showHintDialog(R.string.enter_new_psw_pls);
			return;
		}
		if (newStr.length() < 6 || newStr.length() > 16) {
			showHintDialog(R.string.psw_error);
			return;
		}
		if ("".equals(confStr)) {
			showHintDialog(R.string.enter_new_psw_agein_pls);
			return;
		}
		if (!newStr.equals(confStr)) {
			showHintDialog(R.string.confirm_psw_error);
			return;
		}

		resetPsw(oldPassword, newStr);
	}
	
	/**
	 * 提交用户修改的数据
	 * @param oldStr 原密码
	 * @param newStr 新密码
	 */
	private void resetPsw(String oldStr,String newStr) {
		// The true fourth argument differs from ResetPswActivity, which sends false;
		// SetPswCallback handles the reply.
		new UpdatePasswordRequest2().requestUpdatePassword(AppConfig.getUserId(), oldStr, newStr, true, new SetPswCallback(this));
		

	}

	private void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(newPswEdit.getWindowToken(), 0);
		manager.hideSoftInputFromWindow(confirmPswEdit.getWindowToken(), 0);
	}

	@Override
	public void onBackPressed() {
			// Closes the listed earlier pages before finishing this one, so going back does not
			// land on them.
			ActivityStack.finishActivityOfClass(BindPhoneActivity.class);
			ActivityStack.finishActivityOfClass(LoginAccountCheckActivity.class);
			ActivityStack.finishActivityOfClass(PhoneCheckActivity.class);

			finishAnimRightOut();
	}
}
