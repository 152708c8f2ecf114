/*
 * Sets a password without asking the user for the old one: the old value comes from the "old"
 * intent extra and is sent along with the typed new password. It reuses the reset-password layout,
 * hides the old-password field and its divider, and turns the title-bar skip button into the
 * commit button. Submitting checks the new and confirm fields locally, then calls
 * UpdatePasswordRequest2, with ResetPswCallback handling the reply. Unlike the phone-change
 * screens, it does not register in MainApplication.activities.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.UpdatePasswordRequest2;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppUtils;

/**
 * 设置密码 --其他平台不用设置原密码
 */
public class SetPswOtherPlatActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Value of the "old" extra. It is forwarded unchanged as the old password and is null if the
	 * extra is absent.
	 */
	private String oldPassword;
	Context context = this;
	
	private Button commitButton;
	private EditText newPsw, confirmPsw, oldPsw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_psw);
		readIntent();
		initViews();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	
	private void readIntent() {
		Intent intent = getIntent();
		oldPassword = intent.getStringExtra("old");
	}
	
	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.tv_title_bar_title);
		titleView.setText(R.string.setting_password);
		
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		backLayout.setVisibility(View.VISIBLE);
		
        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);
        
        // The layout's skip button becomes the submit control, so onClick handles
        // btn_title_bar_skip as "commit".
        commitButton = (Button) findViewById(R.id.btn_title_bar_skip);
        commitButton.setText(R.string.commite);
        commitButton.setVisibility(View.VISIBLE);
        
		oldPsw = (EditText) findViewById(R.id.et_reset_psw_old);
		View divider1 = findViewById(R.id.v_reset_psw_divider_1);
		newPsw = (EditText) findViewById(R.id.et_reset_psw_new);
		confirmPsw = (EditText) findViewById(R.id.et_reset_psw_confirm);
		
		TextView tv_reset_psw = (TextView) findViewById(R.id.tv_reset_psw);
		tv_reset_psw.setVisibility(View.VISIBLE);
		newPsw.setHint(R.string.setting_password);
		
		// The old-password field and its divider are hidden because the old value comes from the
		// intent, not from user input.
		oldPsw.setVisibility(View.GONE);
		divider1.setVisibility(View.GONE);
		
		backLayout.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		
		// Each of the three fields gets its own watcher instance.
		oldPsw.addTextChangedListener(new PswInputWatcher());
		newPsw.addTextChangedListener(new PswInputWatcher());
		confirmPsw.addTextChangedListener(new PswInputWatcher());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_bar_skip:
			hideKeyboard();
			submitNewPsw();
			break;
		case R.id.layout_title_bar_back:
			closePage();
			break;
		default:
			break;
		}

	}
	
	private void submitNewPsw() { // 提交密码
		// Both inputs are trimmed, so "  abc123  " is checked as "abc123", which has length 6.
		String newStr = newPsw.getText().toString().trim();
		String confirmStr = confirmPsw.getText().toString().trim();

		if ("".equals(newStr)) {
			showToast(R.string.enter_new_psw_pls, Toast.LENGTH_SHORT);
		} else if (newStr.length() < 6 || newStr.length() > 16) {
			showToast(R.string.psw_error, Toast.LENGTH_SHORT);
		} else if ("".equals(confirmStr)) {
			showToast(R.string.enter_new_psw_agein_pls, Toast.LENGTH_SHORT);
		} else if (!newStr.equals(confirmStr)) {
			showToast(R.string.confirm_psw_error, Toast.LENGTH_SHORT);
		} else {
			resetPassword(oldPassword, newStr);
		}
	}
	
	private void resetPassword(String oldPwd, String newPwd) {
	    // Sends the stored old password rather than any field content, plus the trimmed new one;
	    // the boolean argument is true here.
	    new UpdatePasswordRequest2().requestUpdatePassword(AppUtils.getUserId(), oldPwd, newPwd, true, new ResetPswCallback(this));
	}
	
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	// Calls hide once with each visible field's window token.
    	imm.hideSoftInputFromWindow(newPsw.getWindowToken(), 0);
    	imm.hideSoftInputFromWindow(confirmPsw.getWindowToken(), 0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 返回键
			// The back key goes through closePage for the reverse slide animation.
			closePage();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	final void closePage() {
		finish();
		// Overrides the default exit animation immediately after finish().
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}
	
	/**
	 * Each instance reads all three fields after any edit, not only the field it is attached to,
	 * including the hidden old-password field.
	 */
	private class PswInputWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String oldStr = oldPsw.getText().toString();
			String newStr = newPsw.getText().toString();
			String confirmStr = confirmPsw.getText().toString();

			if (oldStr.length() > 0 && newStr.length() > 0
					&& confirmStr.length() > 0) {
			}
		}
	}

}
