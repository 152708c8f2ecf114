/*
 * Runs the phone-change step where the user enters a code sent to the current number, which
 * arrives in the "phoneNum" extra. On creation the screen adds itself to the shared
 * MainApplication.activities list, and onDestroy removes it. It then shows the number in a tip and
 * starts a countdown that locks the resend button. On confirm, the input is checked locally
 * against a five-digit pattern and sent through VerifyCodeWithOldAddressRequest, with
 * ChangePhoneSubmitCallback receiving the result. goToNewPhone passes the same number on to
 * ChangePhoneNewActivity, and resending goes through ModifyCodeService only while a network is
 * available.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.ModifyCodeService;
import app.api.service.VerifyCodeWithOldAddressRequest;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.CountdownTimer;
import com.trello.rxlifecycle.android.ActivityEvent;

/**
 * 更换手机 - 输入验证码
 */
public class ChangePhoneVerifyCodeActivity extends BaseActivity implements View.OnClickListener{
		
	/**
	 * Current phone number from the "phoneNum" extra. It is null if the extra is missing and is
	 * used as-is in the tip and in both requests.
	 */
	private String phoneNum;
	
	private TextView tipView;
	private EditText codeInput;
	private Button getVerifyButton, sureButton;
	
	private String verifyCode;
	/**
	 * Full-string match of exactly five digits: "12345" passes, while "1234" and "123456" fail.
	 */
	public final String verifyCodePattern = "^\\d{5}$"; // 验证码5位数字
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpsw_phone_verify);
		// The guard keeps this screen from being listed twice.
		// ChangePhoneVerifyCodeNewActivity.finishChange walks this list and finishes every entry.
		if (!MainApplication.activities.contains(this)) {
			MainApplication.activities.add(this);
		}
		Intent intent = getIntent();
		phoneNum = intent.getStringExtra("phoneNum");
		initViews();
		// Slide-in entry animation; closePage plays the mirrored pair on exit.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (MainApplication.activities.contains(this)) {
			MainApplication.activities.remove(this);
		}
	}
	
	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.tv_title_bar_title);
		titleView.setText(R.string.enter_verify);
		
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		backLayout.setVisibility(View.VISIBLE);
		
        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);
        
		Button skipButton = (Button) findViewById(R.id.btn_title_bar_skip);
		skipButton.setVisibility(View.GONE);
		
		tipView = (TextView) findViewById(R.id.tv_phone_verify_tip);
		codeInput = (EditText) findViewById(R.id.et_phone_verify);
		getVerifyButton = (Button) findViewById(R.id.btn_phone_getverify);
		sureButton = (Button) findViewById(R.id.btn_phone_verify_sure);
		
		// The string resource is a format template, and phoneNum fills its placeholder.
		tipView.setText(String.format(getResources().getString(R.string.tip_verify_sended), phoneNum));
		
		// The tip already says a code was sent, so the resend button starts locked until the
		// countdown completes.
		startCountdown();
		
		backLayout.setOnClickListener(this);
		getVerifyButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_bar_back:
			closePage();
			break;
		case R.id.btn_phone_getverify: // 获取验证码
			sendCode();
			break;
		case R.id.btn_phone_verify_sure: // 确定
			hideKeyboard();
			submitCode(); 
			break;
		default:
			break;
        }
	}
	
	/**
	 * 提交验证码 
	 */
	private void submitCode() {
		// Surrounding spaces are dropped. The empty check runs first, so blank input gets its own
		// prompt instead of the format error.
		verifyCode = codeInput.getText().toString().trim();
		if ("".equals(verifyCode)) {
			showToast(R.string.pl_enter_verify, Toast.LENGTH_SHORT);
		} else if (!verifyCode.matches(verifyCodePattern)) {
			showToast(R.string.verify_error, Toast.LENGTH_SHORT);
		} else {
			verifyPhone(phoneNum, verifyCode); // 验证手机
		}
	}
	
	/**
	 * 验证手机号<br>
	 */
	private void verifyPhone(String phoneNum, String code) {
	    VerifyCodeWithOldAddressRequest service = new VerifyCodeWithOldAddressRequest();
	    // The fifth argument is an empty string here. ChangePhoneVerifyCodeNewActivity passes the
	    // old number in that position instead.
	    service.verifyCode("1", AppUtils.getUserId(), phoneNum, code, "", new ChangePhoneSubmitCallback(this));
	}
	
	/**
	 * 发送验证码<br>
	 */
	private void sendCode() {
		// When offline, only a toast is shown and no request is built.
		if (CommonUtils.isNetworkAvailable(this)) {
		    ModifyCodeService api = new ModifyCodeService();
		    api.sendModifyCode("1", AppUtils.getUserId(), phoneNum, "", new SendVerifyCodeCallback(this));
        } else {
        	showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
        }
	}
	
	protected void goToNewPhone() {
		Intent intent = new Intent(this, ChangePhoneNewActivity.class);
		// Forwards the current number so the next screen has it.
		intent.putExtra("phoneNum", phoneNum);
		startActivity(intent);
	}
	
	final void startCountdown() {
		// setCountUp(false) makes the timer count down. doOnSubscribe greys out and locks the
		// button as soon as the subscription starts, before the first tick.
		// bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so no tick
		// touches released views.
		CountdownTimer.builder().setCountUp(false).build().start().doOnSubscribe(() -> {
			getVerifyButton.setFocusable(false);
			getVerifyButton.setClickable(false);
			getVerifyButton.setTextColor(getResources().getColor(R.color.verify_send_color));
			getVerifyButton.setBackgroundResource(R.drawable.button_disabled_bg);
		}).compose(bindUntilEvent(ActivityEvent.DESTROY)) //生命周期
				.subscribe(Number -> {
					// Each emitted number is inserted as text into the seconds template shown on
					// the button.
					getVerifyButton.setText(String.format(getResources().getString(R.string.reget_after_seconds), Number + ""));
				}, ThrowableExtension::printStackTrace, () -> {
					getVerifyButton.setFocusable(true); //获取焦点
					getVerifyButton.setClickable(true); //可点击
					getVerifyButton.setText(R.string.get_verify); //设置文字
					getVerifyButton.setTextColor(getResources().getColor(R.color.white_color));  //设置文字颜色
					getVerifyButton.setBackgroundResource(R.drawable.btn_dark_bg_selector);  //设置按钮样式
				});
	}
	
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	// Uses the code field's window token; the flag 0 asks for no special hide behaviour.
    	imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 返回键
			// The hardware back key goes through closePage, so it gets the same reverse animation
			// as the title-bar back.
			closePage();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
    private void closePage() {
		finish();
		// Called right after finish, so the reverse slide replaces the default exit animation.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

}
