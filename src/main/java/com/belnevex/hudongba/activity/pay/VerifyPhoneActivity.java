/*
 * Verifies a phone number for binding to the current user. Asking for a code checks only network
 * availability before sending, and a SendVerifyCodeCallback gets the reply. startCountdown locks
 * the get-code button while its timer runs. Submit checks both fields against the patterns before
 * sending them for verification through a VerifyPhoneCallback. Text watchers recolour the submit
 * button once both fields have text, but that is only a visual cue, because submission still runs
 * every check.
 */
package com.belnevex.hudongba.activity.pay;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.BindCodeService;
import app.api.service.VerifyCodeRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CountdownTimer;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.trello.rxlifecycle.android.ActivityEvent;

public class VerifyPhoneActivity extends BaseActivity implements View.OnClickListener{
	
	private Button commitButton;
	private EditText phoneInput;		//手机号输入框
	private EditText verifyCodeInput;	//验证码输入框
	Button getVerifyButton;				//获取验证码按钮
	private String fromWhere;
	
	/**
	 * Accepts an optional +86 or 86 prefix, then a 1 and exactly ten more digits. An eleven-digit
	 * number starting with 1 therefore passes, and a ten-digit one fails.
	 */
	public final String phonePattern = "^((\\+86)|(86))?(1)\\d{10}$";
	/**
	 * Exactly five digits: "12345" passes, while "1234" and "123456" fail.
	 */
	public final String codePattern = "^\\d{5}$";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_phone);
		
		// Adds this screen to the shared list only once, so the title bar back can finish it
		// together with the other listed screens.
		if(!MainApplication.activities.contains(this)){
			MainApplication.activities.add(this);
		}
			
		readIntent();		
		initViews();
		initWatchers();
		
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	private void readIntent() {
		if(getIntent()!=null){
			fromWhere = getIntent().getStringExtra("fromWhere");
		}
	}
	
	private void initViews() {
		TextView tvBarTitle = ((TextView) findViewById(R.id.tv_title_bar_title));
		tvBarTitle.setText("验证手机号");
		LinearLayout backView = ((LinearLayout) findViewById(R.id.layout_title_bar_back));
		backView.setVisibility(View.VISIBLE);
		getVerifyButton=(Button)findViewById(R.id.btn_phone_getverify);
		TextView backText = ((TextView) findViewById(R.id.tv_title_bar_back_text));
		backText.setText(R.string.back);
		commitButton = (Button)findViewById(R.id.btn_title_bar_skip);
		commitButton.setText(R.string.commite);
		commitButton.setVisibility(View.VISIBLE);
		phoneInput= (EditText)findViewById(R.id.et_phone);
		verifyCodeInput=(EditText)findViewById(R.id.et_phone_verify);
		
		backView.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		getVerifyButton.setOnClickListener(this);
	}
	
	private void initWatchers() {
		commitButton.setTextColor(getResources().getColor(R.color.light_gray_text_color));
		commitButton.setBackgroundResource(R.drawable.title_bar_skip_down);
		
		phoneInput.addTextChangedListener(new PhoneNumberWatcher(VerifyPhoneActivity.this));
		// Only the code field uses InputWatcher; the phone field has its own watcher.
		verifyCodeInput.addTextChangedListener(new InputWatcher());
	}

	@Override
	public void onClick(View view) {
		
		int id = view.getId();
		
		if (id == R.id.layout_title_bar_back) {//返回
			// The title bar back finishes every activity in the shared list, while the back key
			// finishes only this one.
			for(Activity activity : MainApplication.activities){
				activity.finish();
			}
			finishAnimRightOut();
		} else if (id == R.id.btn_title_bar_skip) {//提交按钮
			checkAndSubmit();
		} else if (id == R.id.btn_phone_getverify) {//获取验证码
			sendVerifyCode();
		}
	}

	/**
	 * 检查格式并提交绑定
	 */
	private void checkAndSubmit() {
		
		// Both values are trimmed first, so surrounding spaces do not make the patterns fail.
		String vCode = verifyCodeInput.getText().toString().trim();

		String strPhone = phoneInput.getText().toString().trim();
		
		// Checks run in order and stop at the first failure with a toast: empty phone, bad phone,
		// empty code, bad code.
		if(StringHelper.isBlankOrNull(strPhone)){
			showToast(R.string.pl_enter_phone_number,Toast.LENGTH_SHORT);
			return;
		}
		
		if (!strPhone.matches(phonePattern)) {
			showToast(R.string.phone_error,Toast.LENGTH_SHORT);
			return;
		}
		
		if(StringHelper.isBlankOrNull(vCode)){
			showToast(R.string.pl_enter_verify,Toast.LENGTH_SHORT);
			return;
		}
		
		if (!vCode.matches(codePattern)) {
			showToast(R.string.verify_error,Toast.LENGTH_SHORT);
			return;
		}
		
		bindPhone(strPhone,vCode);
	}

	/**
	 * 绑定手机号
	 */
	private void bindPhone(String strPhone, String vCode) {
		// Sends "1" as the first argument, the same value sendVerifyCode uses.
		new VerifyCodeRequest().verifyCode("1",AppConfig.getUserId(), strPhone, vCode, new VerifyPhoneCallback(this, strPhone, vCode));
	}

	/**
	 * 发送验证码
	 */
	private void sendVerifyCode() {
		if (!HudongbaUtils.isNetworkAvailable(this)) {
			showToast(R.string.send_error_later,Toast.LENGTH_SHORT);
			return;
		}

		// The trimmed phone is sent without the phonePattern check that submit applies.
		String inputPhone = phoneInput.getText().toString().trim();
		new BindCodeService().sendBindCode("1",AppConfig.getUserId(), inputPhone, new SendVerifyCodeCallback(this));
	}
	
	final void startCountdown() {
		
		// The button is disabled on subscribe, each emitted value updates its label, and
		// completion re-enables it. Binding to DESTROY stops emissions once the activity is
		// destroyed. An error is only printed, and it leaves the button disabled.
		CountdownTimer.builder().setCountUp(true).build().start()
			.doOnSubscribe(() -> disableVerifyButton())
			.compose(bindUntilEvent(ActivityEvent.DESTROY))
			.subscribe(second -> showCountdown(second), Throwable::printStackTrace, ()-> enableVerifyButton());
	
	}
	
	private void disableVerifyButton() {
		getVerifyButton.setFocusable(false);
		getVerifyButton.setClickable(false);
		getVerifyButton.setTextColor(getResources().getColor(R.color.verify_gray_text_color));
		getVerifyButton.setBackgroundResource(R.drawable.verify_bg_disable_btn_3r);
	}
	
	private void showCountdown(Long second) {
		// The count is turned into a string and put into the resource's format template.
		String countdownText = String.format(getResources().getString(R.string.pay_reget_after_seconds), second + "");
		getVerifyButton.setText(countdownText);
	}
	
	private void enableVerifyButton() {
		getVerifyButton.setFocusable(true);
		getVerifyButton.setClickable(true);
		getVerifyButton.setText("获取验证码");
		getVerifyButton.setTextColor(getResources().getColor(R.color.white_color));
		getVerifyButton.setBackgroundResource(R.drawable.btn_blue_selector_3r);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only plays the exit animation; super.onKeyDown still runs for the back key.
			finishAnimRightOut();
			break;

		}
		return super.onKeyDown(keyCode, event);
	}

	private class InputWatcher implements TextWatcher {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// no implementation
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
										int after) {
			// no implementation
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Runs after every edit of the code field.
			updateCommitState();
		}

	}

	final void updateCommitState() {
		
		String verifyCode = verifyCodeInput.getText().toString();
		
		String phoneNumber = phoneInput.getText().toString();
		
		// Only emptiness is checked here. For example, a one-digit code with any phone text
		// already makes the button look active, and checkAndSubmit does the real validation.
		if (verifyCode.length() > 0 && phoneNumber.length() > 0) {
			commitButton.setBackgroundResource(R.drawable.btn_title_bar_skip_new);
			commitButton.setTextColor(getResources().getColor(R.color.white_color));
		} else {
			commitButton.setTextColor(getResources().getColor(R.color.light_gray_text_color));
			commitButton.setBackgroundResource(R.drawable.title_bar_skip_down);
		}
	}
	
}
