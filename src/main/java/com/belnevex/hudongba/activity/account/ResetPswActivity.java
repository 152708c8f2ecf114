/*
 * Change-password page: the user enters the old password and a new one twice. The form is checked
 * locally, then UpdatePasswordRequest2 submits it for the current user and ResetPswCallback
 * handles the reply. The hardware back key is routed to the title bar's leftClick.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.api.service.UpdatePasswordRequest2;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;

/**
 * 
* ClassName: ResetPswActivity 
* Description: 修改密码
 */
public class ResetPswActivity extends BaseActivity implements
		View.OnClickListener {

	/** 原密码 */
	private EditText oldPswEdit;
	/** 新密码 */
	private EditText newPswEdit;
	/** 确认密码 */
	private EditText confirmPswEdit;
	/** 上下文 */
	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_psw);

		initView();

		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	private void initView() {
		initTitleBar("", "修改密码", "");
		
		oldPswEdit = (EditText) findViewById(R.id.et_reset_psw_old);
		newPswEdit = (EditText) findViewById(R.id.et_reset_psw_new);
		confirmPswEdit = (EditText) findViewById(R.id.et_reset_psw_confirm);

		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) { // 点击Ok按钮
			hideKeyboard();
			validateAndReset();
		}
	}

	/**
	 * 验证表单并提交数据
	 */
	private void validateAndReset() {
		String oldStr = oldPswEdit.getText().toString().trim();
		String newStr = newPswEdit.getText().toString().trim();
		String confStr = confirmPswEdit.getText().toString().trim();

		// Only presence is checked for the old password. The new one must be 6 to 16 characters
		// after trimming and must equal the trimmed confirmation. The first failure shows a hint
		// dialog and stops.
		if ("".equals(oldStr)) {
			showHintDialog(R.string.enter_old_psw_pls);
			return;
		}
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
		if(!newStr.equals(confStr)) {
			showHintDialog(R.string.confirm_psw_error);
			return;
		}

		resetPassword(oldStr, newStr);
		
	}

	
	private void resetPassword(String oldStr,String newStr) {
		// Passes false as the fourth argument, where SetPswActivity passes true to the same
		// request.
		new UpdatePasswordRequest2().requestUpdatePassword(AppConfig.getUserId(), oldStr, newStr, false, new ResetPswCallback(this));
	}

	private void hideKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Hides the keyboard through each field's window token in turn, whichever field had focus.
		manager.hideSoftInputFromWindow(oldPswEdit.getWindowToken(), 0);
		manager.hideSoftInputFromWindow(newPswEdit.getWindowToken(), 0);
		manager.hideSoftInputFromWindow(confirmPswEdit.getWindowToken(), 0);
	}

	@Override
	public void onBackPressed() {
		// Makes the system back key behave like the title bar back button.
		leftClick();
	}
}
